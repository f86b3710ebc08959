/*
 * Turns JSON messages posted by page script in a WebView into native screens of the app.
 * postMessage reads an action code and a set of ids from each message, looks the service up in the
 * dashboard rows held by DataBaseHelper, and checks company status, service status and whether
 * registration is required. It then swaps the fragment in R.id.container and pushes it onto
 * AppcontainerActivity.fragmentStack. Two actions first call a web service on an AsyncTask: one
 * checks voucher stock and price before the summary screen, the other loads the wallet balance
 * before the wallet screen. State for the screens it opens is handed over through static fields on
 * Constants, Globals and CurrentServiceData as well as fragment arguments.
 */
package com.almevio.paymate.javascript;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.almevio.paymate.R;
import com.almevio.paymate.Responseparser.Webserviceparser;
import com.almevio.paymate.Utilities.Constants;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Networksupport;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.Utilities.Xmldatas;
import com.almevio.paymate.Webhelper.WebServicehelper;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.activities.SplashActivity;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.CheckRequestedResponseData;
import com.almevio.paymate.entities.CurrentServiceData;
import com.almevio.paymate.entities.CustomerBalancePoints;
import com.almevio.paymate.entities.DashBoardService;
import com.almevio.paymate.entities.MobileHeader;
import com.almevio.paymate.entities.VoucherList;
import com.almevio.paymate.entities.WalletAmount;
import com.almevio.paymate.fragments.CompanyFragment;
import com.almevio.paymate.fragments.FruitArtfragment;
import com.almevio.paymate.fragments.GlobalTopupFragment;
import com.almevio.paymate.fragments.INTOperatorfragment;
import com.almevio.paymate.fragments.SummaryFragment;
import com.almevio.paymate.fragments.UndermaintannanceFragment;
import com.almevio.paymate.fragments.UserFragment;
import com.almevio.paymate.fragments.Vouchertabfragment;
import com.almevio.paymate.fragments.WalletFragment;
import com.almevio.paymate.widget.progress.AVLoadingIndicatorDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Bridge object for one WebView. It keeps the hosting activity for fragment transactions and
 * runOnUiThread, and the database helper for every service lookup made by the methods and tasks
 * below.
 */
public class WebviewInterface {
    Context context;
    WebView webView;
    DataBaseHelper dataBaseHelper;
    FragmentActivity act;
    /**
     * Voucher price times count from the latest action 6 message, kept so it can be handed to
     * CheckRequestedVoucherAsync; each action 6 overwrites it.
     */
    double total;
    /**
     * Loaded once in the constructor and not reloaded by any code here, so every is_Registered
     * check in this class reads this same object.
     */
    MobileHeader mobileHeader;

    /**
     * The context is used for dialogs, sounds, network checks and the database; act supplies the
     * fragment manager and the UI thread.
     */
    public WebviewInterface(Context context, WebView webView, FragmentActivity act) {
        this.context = context;
        this.webView = webView;
        this.dataBaseHelper = new DataBaseHelper(context);
        this.act = act;
        mobileHeader = dataBaseHelper.getallheader();
    }

    /**
     * The annotation makes this method callable from page script. The message must be a JSON
     * object with all ten keys read below. getInt and getString throw when a key is missing or has
     * the wrong type, so even action 4, which needs none of the other fields, is dropped by the
     * catch at the end when any key is absent.
     */
    @JavascriptInterface
    public void postMessage(final String message) {

        // Page script calls this on the WebView's bridge thread. The message is handled on the
        // main thread, where its screens and dialogs can be shown.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The posted Runnable calls this method again on the main thread, where the Looper
            // test passes. The return stops the bridge thread from handling the same message a
            // second time, so each message runs once.
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    postMessage(message);
                }
            });
            return;
        }
        if (message != null) {
            // The raw message is written to the log under the tag jsonmsg before parsing, so
            // malformed messages can be seen there even though the catch below drops them.
            Log.e("jsonmsg",message.toString());
        } else {
            Log.e("jsonmsg","no data");
        }
        try {

            JSONObject jsonObject = new JSONObject(message);
            // Action codes handled: 4 plays a sound, 5 opens a service by its service type, 6
            // checks a voucher and leads to the summary, 8 opens international top-up, 9 opens the
            // user screen. Any other value falls through the switch and nothing happens.
            int Action = jsonObject.getInt("Action");
            int ServiceID = jsonObject.getInt("ServiceID");
            // VoucherTypeDtlsID is used in two ways. In action 6 it is the voucher id for the
            // database lookup and the stock request; in action 8 it is a country id, where 0
            // selects the global top-up screen.
            int OfferID = jsonObject.getInt("VoucherTypeDtlsID");
            int count = jsonObject.getInt("VoucherCount");
            String VoucherPrice = jsonObject.getString("VoucherPrice");
            String Message = jsonObject.getString("Message");
            int Voucherid = jsonObject.getInt("VoucherTypeID");
            // CompanyID from the page is the company to match for utility vouchers and the value
            // stored in Constants.companyid for telecom, online and top-up services.
            int ClientID = jsonObject.getInt("CompanyID");
            int ServiceTypeID = jsonObject.getInt("ServiceTypeID");
            int Mobiletype = jsonObject.getInt("MobileType");

            switch (Action) {

                case 4:
                    Utility.playsound(context, R.raw.info);
                    break;
                case 5:
                    // Utility vouchers match on company id, company status 1 and service id. The
                    // other service types below match on service id alone.
                    if (ServiceTypeID == Globals.ServiceType.UtilityVouchers) {
                        // Constants.VoucherTypeid is set before the lookup, so it changes even
                        // when no dashboard row matches.
                        Constants.VoucherTypeid = Voucherid;
                        // Rows are scanned in database order. The break inside the service id
                        // match ends the loop at the first matching service of an active company;
                        // when nothing matches, no screen changes.
                        for (DashBoardService ob : dataBaseHelper.setdatasToDashboard()) {

                            if (ob.getCompanyID() == ClientID && ob.getCompanyStatus() == 1) {
                                if (ob.getServiceID() == ServiceID) {
                                    if (ob.getServiceStatus() == 1) {
                                        // Is_required "1" means the service needs a registered
                                        // user: registered users get the screen, others get the
                                        // registration dialog. Any other value opens the screen
                                        // with no check.
                                        if (ob.getIs_required().equalsIgnoreCase("1")) {

                                            if (mobileHeader.is_Registered()) {
                                                Constants.Clientidforvoucherlist = ClientID;
                                                Constants.serviceid = ServiceID;
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("Clientid", ClientID);
                                                bundle.putInt("Serviceid", ServiceID);
                                                Fragment fragment = new Vouchertabfragment();
                                                FragmentTransaction Transaction = act.getSupportFragmentManager().beginTransaction();
                                                Transaction.replace(R.id.container, fragment);
                                                // Arguments are set after replace but before commit;
                                                // the fragment is not attached until the transaction
                                                // runs, so they are in place when it starts.
                                                fragment.setArguments(bundle);
                                                // Every screen opened in this class is pushed onto
                                                // AppcontainerActivity.fragmentStack as well as
                                                // committed, so the stack and the container move
                                                // together.
                                                AppcontainerActivity.fragmentStack.push(fragment);

                                                // commitAllowingStateLoss lets the change go through
                                                // even after the activity has saved its state, where
                                                // commit would throw IllegalStateException; the
                                                // change may be lost if the activity is later
                                                // restored.
                                                Transaction.commitAllowingStateLoss();
                                            } else {
                                                ShowAlertDialogForRegistration();
                                            }
                                        } else {
                                            Constants.Clientidforvoucherlist = ClientID;
                                            Constants.serviceid = ServiceID;
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("Clientid", ClientID);
                                            bundle.putInt("Serviceid", ServiceID);
                                            Fragment fragment = new Vouchertabfragment();
                                            FragmentTransaction Transaction = act.getSupportFragmentManager().beginTransaction();
                                            Transaction.replace(R.id.container, fragment);
                                            fragment.setArguments(bundle);
                                            AppcontainerActivity.fragmentStack.push(fragment);

                                            Transaction.commitAllowingStateLoss();
                                        }
                                    } else {
                                        // A service whose status is not 1 shows the maintenance
                                        // screen instead of the voucher tabs.
                                        Bundle bundle = new Bundle();
                                        Fragment fragment = new UndermaintannanceFragment();
                                        FragmentTransaction Transaction = act.getSupportFragmentManager().beginTransaction();
                                        Transaction.replace(R.id.container, fragment);
                                        fragment.setArguments(bundle);
                                        AppcontainerActivity.fragmentStack.push(fragment);

                                        Transaction.commitAllowingStateLoss();

                                    }
                                    break;
                                }
                            }
                        }
                    } else if (ServiceTypeID == Globals.ServiceType.TelecomServices || ServiceTypeID == Globals.ServiceType.OnlineServices) {

                        Constants.companyid = ClientID;
                        Constants.comingfrom = 2;

                        for (DashBoardService ob : dataBaseHelper.setdatasToDashboard()) {

                            if (ob.getServiceID() == ServiceID) {
                                if (ob.getServiceStatus() == 1) {
                                    if (ob.getIs_required().equalsIgnoreCase("1")) {

                                        if (mobileHeader.is_Registered()) {
                                            Constants.serviceid=ServiceID;
                                            Bundle bundle = new Bundle();
                                            // CompanyFragment receives offer 2 in its arguments on
                                            // both the registered and the no-registration path.
                                            bundle.putInt("offer",2);
                                            Fragment fragment = new CompanyFragment();
                                            FragmentTransaction Transaction = act.getSupportFragmentManager().beginTransaction();
                                            Transaction.replace(R.id.container, fragment);
                                            fragment.setArguments(bundle);
                                            AppcontainerActivity.fragmentStack.push(fragment);

                                            Transaction.commitAllowingStateLoss();
                                        } else {
                                            ShowAlertDialogForRegistration();
                                        }
                                    } else {
                                        Constants.serviceid=ServiceID;
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("offer",2);
                                        Fragment fragment = new CompanyFragment();
                                        FragmentTransaction Transaction = act.getSupportFragmentManager().beginTransaction();
                                        Transaction.replace(R.id.container, fragment);
                                        fragment.setArguments(bundle);
                                        AppcontainerActivity.fragmentStack.push(fragment);

                                        Transaction.commitAllowingStateLoss();
                                    }
                                } else {
                                    // Only service status is tested on this path; company status
                                    // is not checked for telecom, online or à la carte services.
                                    Fragment fragment = new UndermaintannanceFragment();
                                    FragmentTransaction Transaction = act.getSupportFragmentManager().beginTransaction();
                                    Transaction.replace(R.id.container, fragment);
                                    fragment.setArguments(new Bundle());
                                    AppcontainerActivity.fragmentStack.push(fragment);

                                    Transaction.commitAllowingStateLoss();
                                }
                                break;
                            }
                        }

                    } else if (ServiceTypeID == Globals.ServiceType.Alacarte) {
                        // À la carte services open FruitArtfragment with empty arguments, under
                        // the same service status and registration rules as above.
                        for (DashBoardService ob : dataBaseHelper.setdatasToDashboard()) {

                            if (ob.getServiceID() == ServiceID) {
                                if (ob.getServiceStatus() == 1) {
                                    if (ob.getIs_required().equalsIgnoreCase("1")) {

                                        if (mobileHeader.is_Registered()) {
                                            Bundle bundle = new Bundle();
                                            Fragment fragment = new FruitArtfragment();
                                            FragmentTransaction Transaction = act.getSupportFragmentManager().beginTransaction();
                                            Transaction.replace(R.id.container, fragment);
                                            fragment.setArguments(bundle);
                                            AppcontainerActivity.fragmentStack.push(fragment);

                                            Transaction.commitAllowingStateLoss();
                                        } else {
                                            ShowAlertDialogForRegistration();
                                        }
                                    } else {
                                        Bundle bundle = new Bundle();
                                        Fragment fragment = new FruitArtfragment();
                                        FragmentTransaction Transaction = act.getSupportFragmentManager().beginTransaction();
                                        Transaction.replace(R.id.container, fragment);
                                        fragment.setArguments(bundle);
                                        AppcontainerActivity.fragmentStack.push(fragment);

                                        Transaction.commitAllowingStateLoss();
                                    }
                                } else {

                                    Fragment fragment = new UndermaintannanceFragment();
                                    FragmentTransaction Transaction = act.getSupportFragmentManager().beginTransaction();
                                    Transaction.replace(R.id.container, fragment);
                                    fragment.setArguments(new Bundle());
                                    AppcontainerActivity.fragmentStack.push(fragment);

                                    Transaction.commitAllowingStateLoss();

                                }
                                break;
                            }
                        }

                    } else if (ServiceTypeID == 7) {
                        // E-wallet

                        if (mobileHeader.is_Registered()) {
                            if (Utility.CheckNetConnection(context)) {
                                // The request body comes from Xmldatas; the response drives
                                // E_walletBalanceasync.onPostExecute, which picks the wallet or
                                // maintenance screen.
                                new E_walletBalanceasync().execute(Xmldatas.get_Ewalletbalancedata());
                            } else {
                                Networksupport networksupport = new Networksupport(context);
                                networksupport.showConnectionerrordialog();
                            }
                        } else {
                            ShowAlertDialogForRegistration();
                        }

                    }

                    break;
                case 6:

                    // The voucher is loaded by the id from the page, and its stored actual price
                    // replaces the VoucherPrice sent by the page, so the page's price field only
                    // has to be present.
                    List<DashBoardService> serviceList = dataBaseHelper.setdatasToDashboard();
                    Globals.selected_voucherList = dataBaseHelper.getVoucherbyid(OfferID);
                    VoucherPrice = String.valueOf(Globals.selected_voucherList.getActualPrice());
                    // Company status is tested before service status; either one not equal to 1
                    // shows maintenance. The break after the matching row means only the first row
                    // with this service id is used.
                    for (DashBoardService ob : serviceList) {

                        if (ob.getServiceID() == ServiceID) {
                            if (ob.getCompanyStatus() == 1) {
                                if (ob.getServiceStatus() == 1) {
                                    if (ob.getIs_required().equalsIgnoreCase("1")) {

                                        if (mobileHeader.is_Registered()) {
                                            if (Utility.CheckNetConnection(context)) {
                                                // CustomerID is held as a string. A non-numeric
                                                // value throws here and the outer catch logs it and
                                                // drops the message.
                                                int CustomerID = Integer.parseInt(Globals.AuthHeaderVariables.CustomerID);
                                                // Price is parsed from the stored price's string
                                                // form. Example: price 2.5 and count 4 give total
                                                // 10.0, and Globals.Voucher_count is set to 4.
                                                double Price = Double.parseDouble(VoucherPrice);
                                                String requestxml = Xmldatas.checkrequestedCards(CustomerID, OfferID, count, Price);
                                                // Globals.Voucher_count is set here because
                                                // CheckRequestedVoucherAsync reads it for the stock
                                                // check and for CurrentServiceData.setCount.
                                                Globals.Voucher_count = count;
                                                total = Price * count;
                                                // The price string goes with the task so it can be
                                                // the transaction amount unless the server reports a
                                                // different price.
                                                new CheckRequestedVoucherAsync(count, total, ServiceID, OfferID, VoucherPrice).execute(requestxml);

                                            } else {
                                                Networksupport networksupport = new Networksupport(context);
                                                networksupport.showConnectionerrordialog();
                                            }
                                        } else {
                                            ShowAlertDialogForRegistration();
                                        }
                                    } else {

                                        if (Utility.CheckNetConnection(context)) {
                                            int CustomerID = Integer.parseInt(Globals.AuthHeaderVariables.CustomerID);
                                            double Price = Double.parseDouble(VoucherPrice);
                                            String requestxml = Xmldatas.checkrequestedCards(CustomerID, OfferID, count, Price);
                                            Globals.Voucher_count = count;
                                            total = Price * count;
                                            new CheckRequestedVoucherAsync(count, total, ServiceID, OfferID, VoucherPrice).execute(requestxml);

                                        } else {
                                            Networksupport networksupport = new Networksupport(context);
                                            networksupport.showConnectionerrordialog();
                                        }
                                    }
                                } else {
                                    Fragment fragment = new UndermaintannanceFragment();
                                    FragmentTransaction Transaction = act.getSupportFragmentManager().beginTransaction();
                                    Transaction.replace(R.id.container, fragment);
                                    fragment.setArguments(new Bundle());
                                    AppcontainerActivity.fragmentStack.push(fragment);

                                    Transaction.commitAllowingStateLoss();
                                }

                            } else {
                                Fragment fragment = new UndermaintannanceFragment();
                                FragmentTransaction Transaction = act.getSupportFragmentManager().beginTransaction();
                                Transaction.replace(R.id.container, fragment);
                                fragment.setArguments(new Bundle());
                                AppcontainerActivity.fragmentStack.push(fragment);

                                Transaction.commitAllowingStateLoss();
                            }

                            break;
                        }
                    }
                    break;
                // Top-up needs company status and service status of the matching row to be 1, then
                // registration when Is_required is "1", before a top-up screen opens.
                case 8:
                    // INTamountfragment and INTValidatefragment find the top-up service by company.
                    Constants.companyid = ClientID;
                    for (DashBoardService ob : dataBaseHelper.setdatasToDashboard()) {

                        if (ob.getServiceID() == ServiceID) {
                            if (ob.getCompanyStatus() == 1) {
                                if (ob.getServiceStatus() == 1) {
                                    if (ob.getIs_required().equalsIgnoreCase("1")) {

                                        if (mobileHeader.is_Registered()) {
                                            // OfferID 0 opens the global top-up screen with no
                                            // arguments; any other value is passed as Countryid to
                                            // INTOperatorfragment.
                                            if (OfferID == 0) {
                                                Fragment fragment = new GlobalTopupFragment();
                                                FragmentTransaction Transaction = act.getSupportFragmentManager().beginTransaction();
                                                Transaction.replace(R.id.container, fragment);
                                                fragment.setArguments(new Bundle());
                                                AppcontainerActivity.fragmentStack.push(fragment);

                                                Transaction.commitAllowingStateLoss();
                                            } else {
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("Countryid", OfferID);
                                                Fragment fragment = new INTOperatorfragment();
                                                FragmentTransaction Transaction = act.getSupportFragmentManager().beginTransaction();
                                                Transaction.replace(R.id.container, fragment);
                                                fragment.setArguments(bundle);
                                                AppcontainerActivity.fragmentStack.push(fragment);

                                                Transaction.commitAllowingStateLoss();
                                            }

                                        } else {
                                            ShowAlertDialogForRegistration();
                                        }
                                        break;
                                    } else {

                                        if (OfferID == 0) {
                                            Fragment fragment = new GlobalTopupFragment();
                                            FragmentTransaction Transaction = act.getSupportFragmentManager().beginTransaction();
                                            Transaction.replace(R.id.container, fragment);
                                            fragment.setArguments(new Bundle());
                                            AppcontainerActivity.fragmentStack.push(fragment);

                                            Transaction.commitAllowingStateLoss();
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("Countryid", OfferID);
                                            Fragment fragment = new INTOperatorfragment();
                                            FragmentTransaction Transaction = act.getSupportFragmentManager().beginTransaction();
                                            Transaction.replace(R.id.container, fragment);
                                            fragment.setArguments(bundle);
                                            AppcontainerActivity.fragmentStack.push(fragment);

                                            Transaction.commitAllowingStateLoss();
                                        }
                                    }
                                } else {

                                    Fragment fragment = new UndermaintannanceFragment();
                                    FragmentTransaction Transaction = act.getSupportFragmentManager().beginTransaction();
                                    Transaction.replace(R.id.container, fragment);
                                    fragment.setArguments(new Bundle());
                                    AppcontainerActivity.fragmentStack.push(fragment);

                                    Transaction.commitAllowingStateLoss();
                                    break;
                                }

                            } else {
                                Fragment fragment = new UndermaintannanceFragment();
                                FragmentTransaction Transaction = act.getSupportFragmentManager().beginTransaction();
                                Transaction.replace(R.id.container, fragment);
                                fragment.setArguments(new Bundle());
                                AppcontainerActivity.fragmentStack.push(fragment);

                                Transaction.commitAllowingStateLoss();
                                break;
                            }

                        }
                    }
                    break;
                // Opens UserFragment with no database or registration check.
                case 9:
                    Fragment fragment = new UserFragment();
                    FragmentTransaction Transaction = act.getSupportFragmentManager().beginTransaction();
                    Transaction.replace(R.id.container, fragment);
                    fragment.setArguments(new Bundle());
                    AppcontainerActivity.fragmentStack.push(fragment);

                    Transaction.commitAllowingStateLoss();
                    break;

            }
        } catch (Exception e) {
            // Any failure while parsing or handling, such as a missing key, a null voucher or a
            // non-numeric CustomerID, is only logged; the page gets no reply.
            Log.e("jsonmsg", "message not handled", e);
        }


    }



    /**
     * Despite the parameter name, rows are matched on company id. Returns the matching rows in
     * database order, or an empty list when none match; the wallet task calls it with 30.
     */
    public List<DashBoardService> getServicelist(int ServiceTypeID) {

        List<DashBoardService> services = new ArrayList<>();
        for (DashBoardService serviceList : dataBaseHelper.setdatasToDashboard()) {
            if (serviceList.getCompanyID() == ServiceTypeID) {
                services.add(serviceList);
            }
        }
        return services;
    }
    /**
     * Runs the voucher check request. onPreExecute and onPostExecute run on the main thread and
     * doInBackground on a worker thread. All values come from postMessage at the time the task is
     * created.
     */
    private class CheckRequestedVoucherAsync extends AsyncTask<String, String, String> {
        int count;
        double total;
        AVLoadingIndicatorDialog progressDialog;
        int ServiceID;
        int voucherid;
        String VoucherPrice;

        /**
         * voucherTypeDtlsID is kept as voucherid; it is used to reload the voucher and becomes
         * CurrentServiceData's voucher id.
         */
        public CheckRequestedVoucherAsync(int count, double total, int serviceID, int voucherTypeDtlsID,String VoucherPrice) {
            this.count = count;
            this.total = total;
            ServiceID=serviceID;
            voucherid=voucherTypeDtlsID;
            this.VoucherPrice=VoucherPrice;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so it blocks the screen until onPostExecute dismisses
            // it, on success or failure.
            progressDialog = new AVLoadingIndicatorDialog(context);
            // Only English shows the literal text; any other language uses the Arabic string
            // resource.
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
            // A null result is treated in onPostExecute as a failed request.
            return webServicehelper.getResponsefromurl(params[0], Globals.methodes.checkrequest);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();

            if (s != null) {
                Webserviceparser webserviceparser = new Webserviceparser(s, context);
                CheckRequestedResponseData data = webserviceparser.CheckRequestedVoucherparse();
                // Flag 1 with code 1 means the server accepted the check; any other pair shows the
                // server's stock description.
                if (data.getFlag() == 1 && data.getCode() == 1) {

                    VoucherList selected_voucherList = dataBaseHelper.getVoucherbyid(voucherid);
                        // The stock test reads Globals.Voucher_count, not this task's count.
                        // Example: count 5 with current stock 3 shows the stock message, unless
                        // the voucher's target type is 2, which skips the stock test.
                        if (Globals.Voucher_count > data.getCurrentStock() && selected_voucherList.getTargetType()!=2) {

                            Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.app_name),data.getStockDesc());
                        } else {

                            // Status 0 makes the server price replace the stored one. Example:
                            // stored 2.5, server 3.0, count 4 gives VoucherPrice "3.0" and total
                            // 12.0. Otherwise the values from postMessage stand.
                            if(data.getActualOnlinePriceStatus()==0){
                                //update the voucher if changed in server
                                selected_voucherList.setActualPrice(data.getActualOnlinePrice());
                                int voucherID = selected_voucherList.getVoucherID();
                                // The voucher is written back and reloaded so
                                // Globals.selected_voucherList and later screens see the updated
                                // price.
                                dataBaseHelper.updateVouchers(selected_voucherList);
                                Globals.selected_voucherList = dataBaseHelper.getVoucherbyid(voucherID);
                                VoucherPrice = String.valueOf(Globals.selected_voucherList.getActualPrice());
                                total = Globals.selected_voucherList.getActualPrice() * count;
                            }
                            //Added the values for payment process

                            for (DashBoardService services : dataBaseHelper.setdatasToDashboard()) {
                                if (services.getServiceID() == ServiceID) {
                                    Globals.selected_dashboardservice = services;
                                    CurrentServiceData.setCategoryID(services.getCategoryID());
                                    CurrentServiceData.setClientID(services.getCompanyID());
                                    CurrentServiceData.setDescription("");
                                    CurrentServiceData.setDescriptionAr("");
                                    CurrentServiceData.setID(services.getServiceID());
                                    CurrentServiceData.setName(services.getServiceDesc());
                                    CurrentServiceData.setNameAr(services.getServiceDescAlt());
                                    CurrentServiceData.setServiceTypeID(services.getServiceTypeID());
                                    CurrentServiceData.setServicesAllowCredit(services.getAllowCredit());
                                    CurrentServiceData.setServicesAllowKNET(services.getAllowKNET());
                                    CurrentServiceData.setServicesCode(services.getServicesCode());
                                    CurrentServiceData.setServicesMinimumKNETAmt(services.getMinimumKNETAmt());
                                    CurrentServiceData.setStartswith("965");
                                    CurrentServiceData.setViewOrder(services.getServiceViewOrder());
                                    CurrentServiceData.setAccountNumber("");
                                    CurrentServiceData.setEmailID("");
                                    CurrentServiceData.setVoucherID(voucherid);
                                    CurrentServiceData.setServiceURL(services.getServiceURL());
                                    CurrentServiceData.setPaymentType(0);
                                    // The transaction amount is the unit price, not price times
                                    // count; the total reaches the summary through the bundle
                                    // instead.
                                    CurrentServiceData.setTranAmount(Double.parseDouble(VoucherPrice));
                                    CurrentServiceData.setCount(Globals.Voucher_count);
                                }
                            }

                            // Constants.tran_amount is copied from CurrentServiceData so both hold
                            // the same unit price.
                            Constants.tran_amount = CurrentServiceData.getTranAmount();
                            Fragment fragment = new SummaryFragment();
                            FragmentTransaction Transaction = act.getSupportFragmentManager().beginTransaction();
                            Transaction.replace(R.id.container, fragment);
                            Bundle bundle = new Bundle();
                            // total was computed in postMessage as price times count, and again
                            // from the server price when that replaced the stored one above.
                            bundle.putDouble("Total", total);
                            fragment.setArguments(bundle);
                            AppcontainerActivity.fragmentStack.push(fragment);
                            Transaction.commitAllowingStateLoss();
                        }


                } else {
                    // A rejected check shows the server's stock description with the app name as
                    // title.
                    Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.app_name), data.getStockDesc());
                }
            } else {
                // A null response shows the connection error dialog only when a connection is
                // reported; with no connection nothing is shown.
                if (Utility.CheckNetConnection(context)) {
                    Networksupport networksupport = new Networksupport(context);
                    networksupport.showConnectionerrordialog();
                }

            }
        }
    }
    //Webservice to get Wallet balance
    public class E_walletBalanceasync extends AsyncTask<String, String, String> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute.
         */
        AVLoadingIndicatorDialog avLoadingIndicatorDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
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
            return webServicehelper.getResponsefromurl(params[0], Globals.methodes.Wallet_CustomerBalancePoints);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            avLoadingIndicatorDialog.dismiss();
            if (s != null) {

                Webserviceparser webserviceparser = new Webserviceparser(s, context);
                CustomerBalancePoints customerBalancePoints = webserviceparser.getEWalletBalance();
                if (customerBalancePoints.getFlag() == 1 && customerBalancePoints.getCode() == 1) {

                    // The balance is stored as a string, then read back from the database, so the
                    // wallet screen gets the stored values, not the parsed response object.
                    dataBaseHelper.addWalletAmount(String.valueOf(customerBalancePoints.getCurrentBalanceAmount()), customerBalancePoints.getLastPoints(), customerBalancePoints.getMinimumPointsToRedeem());

                    WalletAmount walletAmount = dataBaseHelper.getWalletamount();
                    double balance = walletAmount.getBalance();
                    int points = walletAmount.getPoints();
                    int minimum = walletAmount.getMinimumPointsToRedeem();
                    Bundle bundle = new Bundle();
                    bundle.putInt("points", points);
                    bundle.putDouble("Amount", balance);
                    bundle.putInt("MinimumPointsToRedeem", minimum);

                    // Wallet rows are the dashboard rows whose company id is 30; an empty list
                    // opens the maintenance screen.
                    List<DashBoardService> services = getServicelist(30);
                    if (services.size() > 0) {

                        // The break at the end of the body means only the first wallet row decides
                        // the screen, whether that is the wallet, maintenance or the registration
                        // dialog.
                        for (DashBoardService service : services) {


                            if (service.getCompanyStatus() == 1) {
                                if (service.getServiceStatus() == 1) {
                                    if (service.getIs_required().equalsIgnoreCase("1")) {
                                        if (mobileHeader.is_Registered()) {

                                            // Serviceid is added to the shared bundle only on the
                                            // paths that open WalletFragment.
                                            bundle.putInt("Serviceid", service.getServiceID());
                                            Fragment fragment = new WalletFragment();
                                            FragmentTransaction Transaction = act.getSupportFragmentManager().beginTransaction();
                                            Transaction.replace(R.id.container, fragment);
                                            fragment.setArguments(bundle);
                                            AppcontainerActivity.fragmentStack.push(fragment);
                                            Transaction.commitAllowingStateLoss();

                                        } else {
                                            ShowAlertDialogForRegistration();
                                        }
                                    } else {
                                        bundle.putInt("Serviceid", service.getServiceID());
                                        Fragment fragment = new WalletFragment();
                                        FragmentTransaction Transaction = act.getSupportFragmentManager().beginTransaction();
                                        Transaction.replace(R.id.container, fragment);
                                        fragment.setArguments(bundle);
                                        AppcontainerActivity.fragmentStack.push(fragment);
                                        Transaction.commitAllowingStateLoss();
                                    }
                                } else {
                                    Fragment fragment = new UndermaintannanceFragment();
                                    FragmentTransaction Transaction = act.getSupportFragmentManager().beginTransaction();
                                    Transaction.replace(R.id.container, fragment);
                                    fragment.setArguments(new Bundle());
                                    AppcontainerActivity.fragmentStack.push(fragment);

                                    Transaction.commitAllowingStateLoss();
                                }
                            } else {
                                Fragment fragment = new UndermaintannanceFragment();
                                FragmentTransaction Transaction = act.getSupportFragmentManager().beginTransaction();
                                Transaction.replace(R.id.container, fragment);
                                fragment.setArguments(new Bundle());
                                AppcontainerActivity.fragmentStack.push(fragment);

                                Transaction.commitAllowingStateLoss();
                            }


                            break;
                        }

                    } else {
                        Fragment fragment = new UndermaintannanceFragment();
                        FragmentTransaction Transaction = act.getSupportFragmentManager().beginTransaction();
                        Transaction.replace(R.id.container, fragment);
                        fragment.setArguments(new Bundle());
                        AppcontainerActivity.fragmentStack.push(fragment);
                        Transaction.commitAllowingStateLoss();
                    }

                } else {
                    // A rejected balance request shows the server description under a fixed title.
                    Utility.showAlertDialog(context, "Paymate", customerBalancePoints.getDescription());
                }
            } else {
                // As in the voucher task, a null response shows the connection dialog only when a
                // connection is reported.
                if (Utility.CheckNetConnection(context)) {
                    Networksupport networksupport = new Networksupport(context);
                    networksupport.showConnectionerrordialog();
                }

            }
        }
    }
    /**
     * Posts a notification with the given text; tapping it opens SplashActivity. The fixed
     * notification id 1 makes each call replace the previous notification, and request code 0 with
     * FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its extras.
     */
    public void createNotification(String messageBody) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.launcher)
                .setContentTitle("Paymate")
                .setContentText(messageBody);

        Intent resultIntent = new Intent(context, SplashActivity.class);
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(context,
                        0,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1, mBuilder.build());

    }

    /**
     * Offers registration. The Arabic texts are used when the header language is Arabic,
     * English otherwise. In both, yes opens UserFragment and no only closes the dialog.
     */
    public void ShowAlertDialogForRegistration() {

        // Built on the stored context, so that context must be able to show dialogs.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // Only Arabic gets the Arabic texts here, while the loading dialogs show Arabic for any
        // language other than English.
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            title.setTextSize(25);
            title.setText("تنبيه");
            alertDialogBuilder.setCustomTitle(title);
            alertDialogBuilder.setMessage("عذرا ، يرجى التسجيل لاستخدام هذه الخدمة. هل تريد التسجيل الأن ؟");
            // Html.fromHtml styles the button label in bold blue; the label text comes from a
            // string resource.
            alertDialogBuilder.setPositiveButton(Html.fromHtml("<font color='#1587ff'><b>" + Utility.getStringVal(context, R.string.yesarabic) + "</b></font>"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Fragment fragment = new UserFragment();
                    Bundle bundle = new Bundle();
                    FragmentTransaction Transaction = act.getSupportFragmentManager().beginTransaction();
                    Transaction.replace(R.id.container, fragment);
                    fragment.setArguments(bundle);
                    // The yes button opens UserFragment and pushes it onto the fragment stack, the
                    // same as action 9.
                    AppcontainerActivity.fragmentStack.push(fragment);

                    Transaction.commitAllowingStateLoss();
                }
            });
            alertDialogBuilder.setNegativeButton(Html.fromHtml("<font color='#1587ff'><b>" + Utility.getStringVal(context, R.string.noarabic) + "</b></font>"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            // The no button only dismisses the dialog, so the current screen stays
                            // as it was.
                            dialog.dismiss();
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }else{
            TextView title = new TextView(context);
            title.setText("Alert");
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            title.setTextSize(25);
            alertDialogBuilder.setCustomTitle(title);
            alertDialogBuilder.setMessage("Sorry,Registration is required to use this service.Do you want to register now ?");
            // The English labels are literal text here, not string resources.
            alertDialogBuilder.setPositiveButton(Html.fromHtml("<font color='#1587ff'><b>YES</b></font>"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Fragment fragment = new UserFragment();
                    Bundle bundle = new Bundle();
                    FragmentTransaction Transaction = act.getSupportFragmentManager().beginTransaction();
                    Transaction.replace(R.id.container, fragment);
                    fragment.setArguments(bundle);
                    // As in the Arabic branch, yes pushes UserFragment onto the fragment stack
                    // before the commit.
                    AppcontainerActivity.fragmentStack.push(fragment);

                    Transaction.commitAllowingStateLoss();
                }
            });
            alertDialogBuilder.setNegativeButton(Html.fromHtml("<font color='#1587ff'><b>NO</b></font>"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.dismiss();
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }
}
