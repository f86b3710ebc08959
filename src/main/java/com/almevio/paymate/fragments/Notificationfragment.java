/*
 * Lists the stored notifications and turns a tap on one into navigation toward the offer it
 * describes. onCreateView loads the notifications from DataBaseHelper, moves every mode 0 entry to
 * mode 1 in the database, sets the language-dependent texts and installs the item click handler.
 * The handler checks the notification date against the current time, reads the action code (5, 8
 * or 6) and looks up the matching dashboard service. It then opens another fragment, asks the user
 * to register, or starts one of the two inner AsyncTask classes. Those tasks call the web service
 * off the main thread and, in onPostExecute, write into the database and into static holders such
 * as Globals, Constants and CurrentServiceData before opening the next fragment. Each fragment
 * opened here is pushed onto AppcontainerActivity.fragmentStack, either through addFragment or
 * through a replace transaction committed with commitAllowingStateLoss.
 */
package com.almevio.paymate.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.almevio.paymate.BaseFragment.BaseFragment;
import com.almevio.paymate.R;
import com.almevio.paymate.Responseparser.Webserviceparser;
import com.almevio.paymate.Services.FragmentRefreshListener;
import com.almevio.paymate.Utilities.Constants;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Networksupport;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.Utilities.Xmldatas;
import com.almevio.paymate.Webhelper.WebServicehelper;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.adapter.Notificationlistadapter;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.CheckRequestedResponseData;
import com.almevio.paymate.entities.CurrentServiceData;
import com.almevio.paymate.entities.CustomerBalancePoints;
import com.almevio.paymate.entities.DashBoardService;
import com.almevio.paymate.entities.MobileHeader;
import com.almevio.paymate.entities.Notification;
import com.almevio.paymate.entities.VoucherList;
import com.almevio.paymate.entities.WalletAmount;
import com.almevio.paymate.widget.progress.AVLoadingIndicatorDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The views, the database helper and the header snapshot are instance fields so that the click
 * listener and the non-static inner task classes can reach them through the enclosing fragment.
 */
public class Notificationfragment extends BaseFragment {
    /**
     * Holds the hosting activity from onCreateView onward. Dialogs, parsers, fonts and the
     * database helper all use it, so it is null until that method has run.
     */
    Context context;

    View notificationfrag;

    /**
     * Created in onCreateView. The click handler, getServicelist and both tasks read and write the
     * database through this one instance.
     */
    DataBaseHelper dataBaseHelper;

    ListView lv_notification;
    /**
     * Created only when at least one notification exists, so it stays null when the no-data text
     * is shown.
     */
    Notificationlistadapter notificationlistadapter;

    String date_early = "";
    /**
     * Read once in onCreateView. Each registration check below, and the account number set in
     * CheckRequestedVoucherAsync, comes from this object rather than from a fresh database read on
     * each tap.
     */
    MobileHeader mobileHeader;

    /**
     * The same activity as context, typed as FragmentActivity so the hand-built transactions can
     * call getSupportFragmentManager.
     */
    FragmentActivity act;
    TextView textView_header, textView_nodata;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        notificationfrag = inflater.inflate(R.layout.layout_notificationdialog, container, false);
        lv_notification = (ListView) notificationfrag.findViewById(R.id.lv_notification);
        context = getActivity();
        act = getActivity();
        textView_header = (TextView) notificationfrag.findViewById(R.id.textView_header);
        textView_nodata = (TextView) notificationfrag.findViewById(R.id.textView_nodata);

        textView_header.setTypeface(Utility.getRobotoFont(context));
        textView_nodata.setTypeface(Utility.getRobotoFont(context));
        dataBaseHelper = new DataBaseHelper(context);
        // Final because the anonymous click listener captures it. The adapter is built from this
        // same list, so a clicked position indexes straight into it.
        final List<Notification> allnot = dataBaseHelper.getNotifications();
        List<DashBoardService> dashBoardServices_empty = new ArrayList<DashBoardService>();
        AppcontainerActivity.hideHeadingOntoolbar();
        // English texts are hardcoded. Any other Language value takes the Arabic string resources.
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            AppcontainerActivity.setHeadingOntoolbar("Notifications");
            textView_nodata.setText("No Notifications found");
        } else {
            AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context, R.string.notificationAr));
            textView_nodata.setText(Utility.getStringVal(context, R.string.noNotificationsfoundAr));
        }
        ((AppcontainerActivity) getActivity()).setFragmentRefreshListener(new FragmentRefreshListener() {
            @Override
            public void onrefresh() {
                if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                    AppcontainerActivity.setHeadingOntoolbar("Notifications");
                    textView_nodata.setText("No Notifications found");

                } else {
                    AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context, R.string.notificationAr));
                    textView_nodata.setText(Utility.getStringVal(context, R.string.noNotificationsfoundAr));

                }
            }
        });
        mobileHeader = dataBaseHelper.getallheader();
        // With an empty list only the no-data text is visible and no adapter is attached. The
        // click listener is still installed, but the list is hidden, so no item can be tapped.
        if (allnot.size() > 0) {
            for (Notification notification : allnot) {
                // Only notifications still at mode 0 are switched to 1 and written back. The
                // in-memory objects passed to the adapter carry the new mode too, and a later
                // visit finds them at 1 and skips the write.
                if (notification.getMode() == 0) {
                    notification.setMode(1);
                    dataBaseHelper.updateNotifications(notification);
                }
            }
            textView_nodata.setVisibility(View.GONE);
            lv_notification.setVisibility(View.VISIBLE);
            notificationlistadapter = new Notificationlistadapter(context, allnot);
            lv_notification.setAdapter(notificationlistadapter);
        } else {
            textView_nodata.setVisibility(View.VISIBLE);
            lv_notification.setVisibility(View.GONE);
        }
        // Each tap reads the notification's ids and action code, then branches. Actions 5 and 8
        // navigate directly, and action 6 first asks the server about stock. An expired offer
        // shows an alert instead.
        lv_notification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set to -1 on every tap, whatever the action or outcome of the tap.
                Constants.backfrom = -1;
                Notification notification = allnot.get(position);
                try {
                    Date mydate;
                    Calendar cal = Calendar.getInstance();
                    mydate = cal.getTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyy HH:mm:ss a");
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+3"));
                    String cur = sdf.format(mydate);
                    Date date1 = sdf.parse(cur);
                    Date curr_date1 = sdf.parse(notification.getDate().toString());
                } catch (Exception e) {

                }

                // Copied out of the notification once so the branches and the task constructor
                // work on plain values. The price is kept as text and parsed back to a double
                // before the request is built.
                final int vouchertypeid, companyid, serviceid, servicetypeid, voucherid;
                String VoucherPrice;
                String date, curr_date;
                int vouchercount;

                vouchertypeid = notification.getVouchertypeid();
                companyid = notification.getCompanyid();
                serviceid = notification.getServiceid();
                servicetypeid = notification.getServicetypeid();
                VoucherPrice = String.valueOf(notification.getVoucherprice());
                voucherid = notification.getVoucherid();
                date = notification.getDate();
                curr_date = notification.getCurr_date();

                try {

                    // The offer is still valid while its date lies after the current time in GMT+3
                    Date mydate;
                    Calendar cal = Calendar.getInstance();
                    mydate = cal.getTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyy HH:mm:ss a");
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+3"));
                    // Formatting the current time with the pattern and parsing it back drops the
                    // milliseconds, so both dates are compared at whole-second precision in the
                    // same fixed GMT+3 zone.
                    String cur = sdf.format(mydate);
                    Date date1 = sdf.parse(cur);
                    // Throws ParseException if the stored date text does not match the pattern, or
                    // NullPointerException if it is null. The outer catch only logs it, so such a
                    // tap does nothing visible.
                    Date curr_date1 = sdf.parse(notification.getDate().toString());
                    vouchercount = notification.getVouchercount();

                    // Loaded once per tap. Cases 5 and 6 search this list, while case 8 loads its
                    // own copy.
                    List<DashBoardService> dashBoardServices = dataBaseHelper.setdatasToDashboard();

                    // Action codes other than 5, 8 and 6 match no case, and the tap has no effect
                    // beyond the Constants.backfrom reset.
                    switch (notification.getAction()) {
                        case 5:
                            // after is strict, so a notification whose date equals the current
                            // second counts as expired and reaches the alert branch.
                            if (curr_date1.after(date1)) {
                                // Stored before any service lookup, so it stays set even when no
                                // dashboard entry matches below.
                                Constants.VoucherTypeid = vouchertypeid;
                                // Utility vouchers match the company first, then the service. An
                                // entry whose company status is not 1 is skipped and the loop
                                // moves on, so if no entry qualifies nothing opens and no alert is
                                // shown.
                                if (servicetypeid == Globals.ServiceType.UtilityVouchers) {
                                    for (DashBoardService dashBoardService : dashBoardServices) {
                                        if (dashBoardService.getCompanyID() == companyid) {
                                            if (dashBoardService.getCompanyStatus() == 1) {
                                                if (dashBoardService.getServiceID() == serviceid) {
                                                    if (dashBoardService.getServiceStatus() == 1) {
                                                        // An Is_required value of "1" puts the registration
                                                        // check in front of the voucher tabs. Any other
                                                        // value opens the same Vouchertabfragment without
                                                        // it.
                                                        if (dashBoardService.getIs_required().equalsIgnoreCase("1")) {

                                                            if (mobileHeader.is_Registered()) {

                                                                // Company and service ids go into static Constants
                                                                // as well as into the bundle, so the next fragment
                                                                // has them either way.
                                                                Constants.Clientidforvoucherlist = companyid;
                                                                Constants.serviceid = serviceid;
                                                                Bundle bundle = new Bundle();
                                                                bundle.putInt("Clientid", companyid);
                                                                bundle.putInt("Serviceid", serviceid);
                                                                Fragment fragment = new Vouchertabfragment();
                                                                addFragment(fragment, AppcontainerActivity.fragmentStack, getActivity(), bundle);

                                                            } else {
                                                                ShowAlertDialogForRegistration(context);
                                                            }

                                                        } else {
                                                            Constants.Clientidforvoucherlist = companyid;
                                                            Constants.serviceid = serviceid;
                                                            Bundle bundle = new Bundle();
                                                            bundle.putInt("Clientid", companyid);
                                                            bundle.putInt("Serviceid", serviceid);
                                                            Fragment fragment = new Vouchertabfragment();
                                                            addFragment(fragment, AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                                        }
                                                    } else {
                                                        // A service that matched but whose status is not 1
                                                        // opens the maintenance screen instead.
                                                        Fragment fragment = new UndermaintannanceFragment();
                                                        Bundle bundle = new Bundle();
                                                        addFragment(fragment, AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                                    }
                                                    // This break leaves the for loop, not the switch.
                                                    // Only the first entry with the matching company, an
                                                    // active company and the matching service is acted
                                                    // on.
                                                    break;
                                                }
                                            }
                                        }

                                    }
                                } else if (servicetypeid == Globals.ServiceType.TelecomServices || servicetypeid == Globals.ServiceType.OnlineServices) {
                                    Constants.companyid = companyid;
                                    Constants.comingfrom = 2;
                                    for (DashBoardService dashBoardService : dashBoardServices) {
                                        if (dashBoardService.getServiceID() == serviceid) {
                                            if (dashBoardService.getServiceStatus() == 1) {
                                                if (dashBoardService.getIs_required().equalsIgnoreCase("1")) {
                                                    if (mobileHeader.is_Registered()) {
                                                        Constants.serviceid = serviceid;
                                                        Bundle bundle = new Bundle();
                                                        bundle.putInt("offer", 2);
                                                        Fragment fragment = new CompanyFragment();
                                                        addFragment(fragment, AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                                    } else {

                                                        ShowAlertDialogForRegistration(context);
                                                    }
                                                } else {
                                                    Constants.serviceid = serviceid;
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("offer", 2);
                                                    Fragment fragment = new CompanyFragment();
                                                    addFragment(fragment, AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                                }

                                            } else {
                                                Fragment fragment = new UndermaintannanceFragment();
                                                Bundle bundle = new Bundle();
                                                addFragment(fragment, AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                            }
                                            break;
                                        }
                                    }
                                } else if (servicetypeid == 7) {

                                    if (mobileHeader.is_Registered()) {
                                        if (Utility.CheckNetConnection(context)) {
                                            E_walletBalanceasync e_walletBalanceasync = new E_walletBalanceasync();
                                            // executeOnExecutor with THREAD_POOL_EXECUTOR runs
                                            // this request on the shared pool. The voucher check
                                            // further down uses plain execute, which queues on the
                                            // serial executor.
                                            e_walletBalanceasync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Xmldatas.get_Ewalletbalancedata());

                                        } else {
                                            new Networksupport(context).showConnectionerrordialog();
                                        }

                                    } else {
                                        ShowAlertDialogForRegistration(context);
                                    }
                                } else if (servicetypeid == Globals.ServiceType.Alacarte) {
                                    for (DashBoardService dashBoardService : dashBoardServices) {
                                        if (dashBoardService.getServiceID() == serviceid) {
                                            if (dashBoardService.getServiceStatus() == 1) {
                                                if (dashBoardService.getIs_required().equalsIgnoreCase("1")) {
                                                    if (mobileHeader.is_Registered()) {
                                                        Bundle bundle = new Bundle();
                                                        Fragment fragment = new FruitArtfragment();
                                                        addFragment(fragment, AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                                    } else {

                                                        ShowAlertDialogForRegistration(context);
                                                    }
                                                } else {
                                                    Bundle bundle = new Bundle();
                                                    Fragment fragment = new FruitArtfragment();
                                                    addFragment(fragment, AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                                }

                                            } else {
                                                Bundle bundle = new Bundle();
                                                Fragment fragment = new CompanyFragment();
                                                addFragment(fragment, AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                            }
                                            // Ends the search at the first service whose id
                                            // matches, whichever branch ran.
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // Expired offers get the same alert in cases 5, 8 and 6: the
                                // English text is hardcoded, and the Arabic text comes from the
                                // resources.
                                if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                                    Utility.showAlertDialog(context, "Paymate", "Sorry offer is expired");
                                } else {
                                    Utility.showAlertDialog(context, "Paymate", Utility.getStringVal(context, R.string.offerexpireAr));

                                }
                            }
                            break;
                        // For this action voucherid serves as the Countryid argument. A value of 0
                        // opens GlobalTopupFragment with empty arguments, and any other value
                        // opens INTOperatorfragment for that id.
                        case 8:
                            if (curr_date1.after(date1)) {
                                // Reads the dashboard services again through the same query
                                // instead of reusing dashBoardServices.
                                List<DashBoardService> servicelist = dataBaseHelper.setdatasToDashboard();

                                for (DashBoardService dashBoardService : servicelist) {
                                    if (dashBoardService.getServiceID() == serviceid) {
                                        // Both the company status and the service status must be
                                        // 1. Each failing level opens the maintenance screen, and
                                        // every path through a matched entry ends with a break out
                                        // of the loop.
                                        if (dashBoardService.getCompanyStatus() == 1) {
                                            if (dashBoardService.getServiceStatus() == 1) {
                                                if (dashBoardService.getIs_required().equalsIgnoreCase("1")) {
                                                    if (mobileHeader.is_Registered()) {
                                                        if (voucherid == 0) {
                                                            Fragment fragment = new GlobalTopupFragment();

                                                            // These branches build the transaction by hand
                                                            // instead of calling addFragment. They replace the
                                                            // container, push onto fragmentStack and then call
                                                            // commitAllowingStateLoss, which commits even after
                                                            // the activity state has been saved.
                                                            FragmentTransaction fragmentTransaction = act.getSupportFragmentManager().beginTransaction();
                                                            fragmentTransaction.replace(R.id.container, fragment);
                                                            Bundle arguments = new Bundle();
                                                            // setArguments is called before the commit, while
                                                            // the fragment is not yet attached, which is when
                                                            // the framework accepts new arguments.
                                                            fragment.setArguments(arguments);
                                                            AppcontainerActivity.fragmentStack.push(fragment);
                                                            fragmentTransaction.commitAllowingStateLoss();
                                                        } else {

                                                            Fragment fragment = new INTOperatorfragment();
                                                            Bundle args = new Bundle();
                                                            args.putInt("Countryid", voucherid);
                                                            FragmentTransaction fragmentTransaction = act.getSupportFragmentManager().beginTransaction();
                                                            fragmentTransaction.replace(R.id.container, fragment);
                                                            fragment.setArguments(args);
                                                            AppcontainerActivity.fragmentStack.push(fragment);
                                                            fragmentTransaction.commitAllowingStateLoss();

                                                        }
                                                    } else {
                                                        ShowAlertDialogForRegistration(context);
                                                    }
                                                    // Leaves the service loop after the first matching
                                                    // entry, once either fragment has opened or the
                                                    // registration dialog has shown.
                                                    break;
                                                } else {
                                                    if (voucherid == 0) {
                                                        Fragment fragment = new GlobalTopupFragment();

                                                        FragmentTransaction fragmentTransaction = act.getSupportFragmentManager().beginTransaction();
                                                        fragmentTransaction.replace(R.id.container, fragment);
                                                        Bundle arguments = new Bundle();
                                                        fragment.setArguments(arguments);
                                                        AppcontainerActivity.fragmentStack.push(fragment);
                                                        fragmentTransaction.commitAllowingStateLoss();
                                                    } else {

                                                        Fragment fragment = new INTOperatorfragment();
                                                        Bundle args = new Bundle();
                                                        args.putInt("Countryid", voucherid);
                                                        FragmentTransaction fragmentTransaction = act.getSupportFragmentManager().beginTransaction();
                                                        fragmentTransaction.replace(R.id.container, fragment);
                                                        fragment.setArguments(args);
                                                        AppcontainerActivity.fragmentStack.push(fragment);
                                                        fragmentTransaction.commitAllowingStateLoss();

                                                    }
                                                    break;
                                                }
                                            } else {
                                                // The service is inactive although its company is
                                                // active, so the maintenance screen opens through
                                                // the same hand-built transaction.
                                                Fragment fragment = new UndermaintannanceFragment();
                                                FragmentTransaction fragmentTransaction = act.getSupportFragmentManager().beginTransaction();
                                                fragmentTransaction.replace(R.id.container, fragment);
                                                Bundle arguments = new Bundle();
                                                fragment.setArguments(arguments);
                                                AppcontainerActivity.fragmentStack.push(fragment);
                                                fragmentTransaction.commitAllowingStateLoss();
                                                break;
                                            }
                                        } else {
                                            // The company is inactive, so the maintenance screen
                                            // opens and the loop ends.
                                            Fragment fragment = new UndermaintannanceFragment();
                                            FragmentTransaction fragmentTransaction = act.getSupportFragmentManager().beginTransaction();
                                            fragmentTransaction.replace(R.id.container, fragment);
                                            Bundle arguments = new Bundle();
                                            fragment.setArguments(arguments);
                                            AppcontainerActivity.fragmentStack.push(fragment);
                                            fragmentTransaction.commitAllowingStateLoss();
                                            break;

                                        }
                                    }
                                }


                            } else {
                                if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                                    Utility.showAlertDialog(context, "Paymate", "Sorry offer is expired");
                                } else {
                                    Utility.showAlertDialog(context, "Paymate", Utility.getStringVal(context, R.string.offerexpireAr));

                                }
                            }
                            break;
                        // Buying a voucher directly. The voucher is loaded into
                        // Globals.selected_voucherList before the expiry check, so that global
                        // changes even when the offer turns out to be expired.
                        case 6:
                            Globals.selected_voucherList = dataBaseHelper.getVoucherbyid(voucherid);
                            if (curr_date1.after(date1)) {

                                // Matches on service id, then requires both the company status and
                                // the service status to be 1. Only the first entry with a matching
                                // id is considered.
                                for (DashBoardService dashBoardService : dashBoardServices) {

                                    if (dashBoardService.getServiceID() == serviceid) {
                                        if (dashBoardService.getCompanyStatus() == 1) {
                                            if (dashBoardService.getServiceStatus() == 1) {
                                                if (dashBoardService.getIs_required().equalsIgnoreCase("1")) {
                                                    if (mobileHeader.is_Registered()) {
                                                        // The stock request is only started with a
                                                        // connection. Without one, the connection error
                                                        // dialog is shown and no task runs.
                                                        if (Utility.CheckNetConnection(context)) {
                                                            try {
                                                                int count = vouchercount;
                                                                // CustomerID is stored as text. A non-numeric value
                                                                // throws NumberFormatException, which the inner
                                                                // catch swallows, so the tap ends without any
                                                                // message.
                                                                int customerId = Integer.parseInt(Globals.AuthHeaderVariables.CustomerID);
                                                                double price = Double.parseDouble(VoucherPrice);

                                                                // Xmldatas builds the request body from the
                                                                // customer, the voucher, the count and the unit
                                                                // price. The task's doInBackground sends it to the
                                                                // checkrequest method.
                                                                String requestxml = Xmldatas.checkrequestedCards(customerId, voucherid, count, price);
                                                                // Set before the task starts because onPostExecute
                                                                // compares Globals.Voucher_count with the stock the
                                                                // server reports.
                                                                Globals.Voucher_count = vouchercount;

                                                                // total is the unit price times the count, taken
                                                                // from the notification. For example, a price of 2.5
                                                                // and a count of 4 give a total of 10.0.
                                                                CheckRequestedVoucherAsync checkRequestedVoucherAsync = new CheckRequestedVoucherAsync(count, price * count, serviceid, voucherid, VoucherPrice);
                                                                checkRequestedVoucherAsync.execute(requestxml);
                                                            } catch (Exception e) {

                                                            }
                                                        } else {
                                                            new Networksupport(context).showConnectionerrordialog();
                                                        }
                                                    } else {


                                                        // A required service with an unregistered user gets
                                                        // the registration dialog and no stock request.
                                                        ShowAlertDialogForRegistration(context);
                                                    }
                                                } else {
                                                    // When registration is not required, the same stock
                                                    // request is built and sent without checking
                                                    // mobileHeader.
                                                    if (Utility.CheckNetConnection(context)) {

                                                        try {
                                                            int count = vouchercount;
                                                            int customerId = Integer.parseInt(Globals.AuthHeaderVariables.CustomerID);
                                                            double price = Double.parseDouble(VoucherPrice);

                                                            String requestxml = Xmldatas.checkrequestedCards(customerId, voucherid, count, price);
                                                            Globals.Voucher_count = vouchercount;
                                                            CheckRequestedVoucherAsync checkRequestedVoucherAsync = new CheckRequestedVoucherAsync(count, price * count, serviceid, voucherid, VoucherPrice);
                                                            checkRequestedVoucherAsync.execute(requestxml);
                                                        } catch (Exception e) {

                                                        }
                                                    } else {
                                                        new Networksupport(context).showConnectionerrordialog();
                                                    }

                                                }
                                            } else {

                                                // The service status is not 1, so the maintenance
                                                // screen opens through addFragment with an empty
                                                // bundle.
                                                Fragment fragment = new UndermaintannanceFragment();
                                                addFragment(fragment, AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                                            }

                                        } else {
                                            Fragment fragment = new UndermaintannanceFragment();
                                            addFragment(fragment, AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                                        }
                                        // Leaves the service loop after the first entry whose id
                                        // matches, whichever branch ran.
                                        break;
                                    }
                                }
                            } else {
                                if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                                    Utility.showAlertDialog(context, "Paymate", "Sorry offer is expired");
                                } else {
                                    Utility.showAlertDialog(context, "Paymate", Utility.getStringVal(context, R.string.offerexpireAr));

                                }
                            }

                            break;
                    }

                } catch (Exception e) {
                    // Any exception in the tap handling is only logged, so a failed tap leaves the
                    // screen unchanged.
                    Log.e("msg", e.toString());
                }


            }
        });
        return notificationfrag;
    }

    /**
     * Returns the dashboard services whose company id equals clientid, in database order. The list
     * is new on each call and is empty, not null, when nothing matches.
     */
    public List<DashBoardService> getServicelist(int clientid) {
        List<DashBoardService> servicelist = new ArrayList<DashBoardService>();
        for (DashBoardService dashBoardService : dataBaseHelper.setdatasToDashboard()) {
            if (dashBoardService.getCompanyID() == clientid) {
                servicelist.add(dashBoardService);
            }
        }
        return servicelist;
    }

    /**
     * Asks the server whether the requested number of vouchers is available, then fills
     * CurrentServiceData and opens SummaryFragment. The fields keep the values from the tap,
     * though onPostExecute may replace VoucherPrice and total with the server price.
     */
    private class CheckRequestedVoucherAsync extends AsyncTask<String, String, String> {
        int count, ServiceID, voucherid;
        double total;
        String VoucherPrice;
        AVLoadingIndicatorDialog progressDialog;


        /**
         * Both callers pass total as the unit price times the count, and pass VoucherPrice as the
         * same price in text form.
         */
        public CheckRequestedVoucherAsync(int count, double total, int ServiceID, int voucherid, String VoucherPrice) {
            this.count = count;
            this.total = total;
            this.ServiceID = ServiceID;
            this.voucherid = voucherid;
            this.VoucherPrice = VoucherPrice;

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built with the fragment's context on the main thread. setCancelable(false) keeps
            // back presses from closing it, so only onPostExecute dismisses it.
            progressDialog = new AVLoadingIndicatorDialog(context);

            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                progressDialog.setMessage("Checking........");

            } else {
                progressDialog.setMessage(Utility.getStringVal(context, R.string.checkingar));

            }
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            WebServicehelper webServicehelper = new WebServicehelper();
            // Runs on a worker thread with the XML passed to execute. onPostExecute treats a null
            // result as a failed call.
            return webServicehelper.getResponsefromurl(params[0], Globals.methodes.checkrequest);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before parsing so that any alert or the next fragment
            // appears without it.
            progressDialog.dismiss();
            if (s != null) {
                Webserviceparser ws = new Webserviceparser(s, context);
                CheckRequestedResponseData checkRequestedResponseData = ws.CheckRequestedVoucherparse();
                // Both the flag and the code must be 1 to go on. Otherwise the alert shows
                // getStockDesc from the response.
                if (checkRequestedResponseData.getFlag() == 1) {
                    if (checkRequestedResponseData.getCode() == 1) {


                        // The voucher is read again here rather than using the copy stored at tap
                        // time, and it becomes the selected voucher.
                        VoucherList voucherList = dataBaseHelper.getVoucherbyid(voucherid);
                        Globals.selected_voucherList = voucherList;
                        // Target type 2 skips the stock check. For example, a count of 5 against a
                        // stock of 3 shows the stock message for type 1 but continues for type 2.
                        if (Globals.Voucher_count > checkRequestedResponseData.getCurrentStock() && voucherList.getTargetType() != 2) {
                            Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.app_name), checkRequestedResponseData.getStockDesc());

                        } else {
                            // An online price status of 0 means the server price replaces the
                            // stored one. The voucher is updated and read back, and VoucherPrice
                            // and total are overwritten, so TranAmount and Total below use the
                            // server price.
                            if (checkRequestedResponseData.getActualOnlinePriceStatus() == 0) {
                                voucherList.setActualPrice(checkRequestedResponseData.getActualOnlinePrice());
                                int vid = voucherList.getVoucherID();
                                dataBaseHelper.updateVouchers(voucherList);
                                VoucherList voucherList1 = dataBaseHelper.getVoucherbyid(vid);
                                Globals.selected_voucherList = voucherList1;
                                VoucherPrice = String.valueOf(voucherList1.getActualPrice());
                                total = voucherList1.getActualPrice() * count;

                            }
                            // No break here, so if several entries share the service id, the last
                            // one sets CurrentServiceData and selected_dashboardservice. If none
                            // match, those static holders are not written.
                            List<DashBoardService> dashBoardServices = dataBaseHelper.setdatasToDashboard();

                            for (DashBoardService dashBoardService : dashBoardServices) {
                                if (dashBoardService.getServiceID() == ServiceID) {
                                    Globals.selected_dashboardservice = dashBoardService;
                                    CurrentServiceData
                                            .setCategoryID(dashBoardService.getCategoryID());
                                    CurrentServiceData.setClientID(dashBoardService.getCompanyID());
                                    CurrentServiceData.setDescription("");
                                    CurrentServiceData.setDescriptionAr("");
                                    CurrentServiceData.setID(dashBoardService.getServiceID());
                                    CurrentServiceData.setName(dashBoardService.getServiceDesc());
                                    CurrentServiceData.setNameAr(dashBoardService.getServiceDescAlt());
                                    CurrentServiceData.setServiceTypeID(dashBoardService.getServiceTypeID());
                                    CurrentServiceData.setServicesAllowCredit(dashBoardService.getAllowCredit());
                                    CurrentServiceData.setServicesAllowKNET(dashBoardService.getAllowKNET());
                                    CurrentServiceData.setServicesCode(dashBoardService.getServicesCode());
                                    CurrentServiceData.setServicesMinimumKNETAmt(dashBoardService.getMinimumKNETAmt());
                                    // Startswith is fixed to "965" and AccountNumber to the mobile
                                    // number from the header snapshot. The descriptions and email
                                    // are cleared, and PaymentType is set to 0.
                                    CurrentServiceData.setStartswith("965");
                                    CurrentServiceData.setViewOrder(dashBoardService.getServiceViewOrder());
                                    CurrentServiceData.setAccountNumber(mobileHeader.getHeadermobile());
                                    CurrentServiceData.setEmailID("");
                                    CurrentServiceData.setVoucherID(voucherid);
                                    CurrentServiceData.setServiceURL(dashBoardService.getServiceURL());
                                    CurrentServiceData.setPaymentType(0);
                                    // TranAmount is the unit price, possibly just updated from the
                                    // server, while the count goes separately into Count. Total in
                                    // the bundle carries the product of the two.
                                    CurrentServiceData.setTranAmount(Double.parseDouble(VoucherPrice));
                                    CurrentServiceData.setCount(Globals.Voucher_count);
                                }
                            }
                            // Copies the unit amount just stored into Constants for code outside
                            // this fragment.
                            Constants.tran_amount = CurrentServiceData.getTranAmount();
                            Fragment fragment = new SummaryFragment();

                            // Uses the same hand-built replace, push and commitAllowingStateLoss
                            // sequence as action 8.
                            FragmentTransaction fragmentTransaction = act.getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.container, fragment);
                            Bundle arguments = new Bundle();
                            // total is the amount computed when the notification was tapped, or
                            // the server price times the count when the price changed above.
                            arguments.putDouble("Total", total);
                            fragment.setArguments(arguments);
                            AppcontainerActivity.fragmentStack.push(fragment);
                            fragmentTransaction.commitAllowingStateLoss();

                        }
                    } else {
                        // The flag is 1 but the code is not 1, so the server's stock description
                        // is shown and nothing opens.
                        Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.app_name), checkRequestedResponseData.getStockDesc()
                        );
                    }
                } else {
                    // The flag is not 1, and the same stock description alert is shown.
                    Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.app_name), checkRequestedResponseData.getStockDesc());

                }
            } else {
                // A null response shows the connection error dialog only when the connection check
                // passes. Otherwise nothing is shown.
                if (Utility.CheckNetConnection(context)) {
                    new Networksupport(context).showConnectionerrordialog();
                }
            }

        }
    }


    /**
     * Fetches the wallet balance and points, stores them in the database, then opens
     * WalletFragment for a service of company 30. The lint suppression covers a non-static
     * AsyncTask holding a reference to this fragment until it finishes.
     */
    @SuppressLint("StaticFieldLeak")
    public class E_walletBalanceasync extends AsyncTask<String, String, String> {
        AVLoadingIndicatorDialog avLoadingIndicatorDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created with the fragment's context. Unlike the voucher check, setCancelable is not
            // called here.
            avLoadingIndicatorDialog = new AVLoadingIndicatorDialog(context);
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                avLoadingIndicatorDialog.setMessage("Loading.....");

            } else {
                avLoadingIndicatorDialog.setMessage(Utility.getStringVal(context, R.string.loadingar));

            }
            avLoadingIndicatorDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            WebServicehelper webServicehelper = new WebServicehelper();
            // Sends the wallet balance request XML from Xmldatas to the
            // Wallet_CustomerBalancePoints method on a worker thread.
            return webServicehelper.getResponsefromurl(params[0], Globals.methodes.Wallet_CustomerBalancePoints);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed before any result handling, on success and on failure alike.
            avLoadingIndicatorDialog.dismiss();
            if (s != null) {
                Webserviceparser webserviceparser = new Webserviceparser(s, context);
                CustomerBalancePoints customerBalancePoints = webserviceparser.getEWalletBalance();
                // Both the flag and the code must be 1. Otherwise the alert shows the response's
                // description.
                if (customerBalancePoints.getFlag() == 1) {
                    if (customerBalancePoints.getCode() == 1) {
                        // The balance is passed as its string form. The saved row is then read
                        // back through getWalletamount, so the bundle carries what the database
                        // holds rather than the raw response values.
                        String amount = String.valueOf(customerBalancePoints.getCurrentBalanceAmount());
                        int points = customerBalancePoints.getLastPoints(), equalPoint = customerBalancePoints.getMinimumPointsToRedeem();
                        dataBaseHelper.addWalletAmount(amount, points, equalPoint);

                        WalletAmount walletAmount = dataBaseHelper.getWalletamount();
                        double totalamount = walletAmount.getBalance();
                        int points1 = walletAmount.getPoints(), equalPoint1 = walletAmount.getMinimumPointsToRedeem();

                        Bundle bundle = new Bundle();
                        bundle.putInt("points", points1);
                        bundle.putDouble("Amount", totalamount);
                        bundle.putInt("MinimumPointsToRedeem", equalPoint1);
                        // Company id 30 is passed as a literal, and the loop below takes its
                        // services from this filtered list.
                        List<DashBoardService> dashBoardServices = getServicelist(30);
                        if (dashBoardServices.size() > 0) {
                            // Only the first service is examined, because the break at the end of
                            // the loop body runs on every path.
                            for (DashBoardService dashBoardService : dashBoardServices) {
                                if (dashBoardService.getCompanyStatus() == 1) {
                                    if (dashBoardService.getServiceStatus() == 1) {
                                        if (dashBoardService.getIs_required().equalsIgnoreCase("1")) {
                                            // A required service with an unregistered user gets
                                            // the registration dialog instead of the wallet
                                            // screen.
                                            if (mobileHeader.is_Registered()) {
                                                bundle.putInt("Serviceid", dashBoardService.getServiceID());
                                                Fragment fragment = new WalletFragment();
                                                addFragment(fragment, AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                            } else {
                                                ShowAlertDialogForRegistration(context);
                                            }
                                        } else {
                                            bundle.putInt("Serviceid", dashBoardService.getServiceID());
                                            Fragment fragment = new WalletFragment();
                                            addFragment(fragment, AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                        }

                                    } else {
                                        Fragment fragment = new UndermaintannanceFragment();
                                        addFragment(fragment, AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                                    }

                                } else {
                                    Fragment fragment = new UndermaintannanceFragment();
                                    addFragment(fragment, AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                                }

                                break;
                            }
                        } else {
                            // If company 30 has no services, the maintenance screen opens even
                            // though the balance was already stored.
                            Fragment fragment = new UndermaintannanceFragment();
                            addFragment(fragment, AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                        }
                    } else {
                        Utility.showAlertDialog(context, "Paymate", customerBalancePoints.getDescription());
                    }
                } else {
                    Utility.showAlertDialog(context, "Paymate", customerBalancePoints.getDescription());
                }
            } else {
                // As in the voucher check, a null response shows the connection dialog only when
                // the connection check passes.
                if (Utility.CheckNetConnection(context)) {
                    new Networksupport(context).showConnectionerrordialog();
                }
            }
        }
    }
}
