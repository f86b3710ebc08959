/*
 * Shows the wallet screen: cash and points balances read from the local database, a redeem button
 * that sends a request on a background task and updates both labels from the reply, a passbook
 * link, and an amount field for adding balance. onCreateView reads the bundle, then replaces
 * amount, points and MinimumPointsToRedeem with the stored wallet record. It finds the dashboard
 * service whose id matches the bundle's Serviceid and copies its limits into the static
 * CurrentServiceData. The text watcher checks each edit against those limits and the starting
 * balance, setting totalamountvalid and the transaction amount, which the proceed button needs
 * before it pushes a SummaryFragment. Labels are English or Arabic by the Globals language and are
 * applied again on each activity refresh.
 */
package com.almevio.paymate.fragments;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.almevio.paymate.activities.SplashActivity;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.CurrentServiceData;
import com.almevio.paymate.entities.CustomerBalancePoints;
import com.almevio.paymate.entities.DashBoardService;
import com.almevio.paymate.entities.MobileHeader;
import com.almevio.paymate.inputFilter.Decimalinputfilter;
import com.almevio.paymate.preference.Paymatepreference;
import com.almevio.paymate.widget.progress.AVLoadingIndicatorDialog;

import java.util.ArrayList;
import java.util.List;

public class WalletFragment extends BaseFragment {

    TextView textView_valletpoints, textV_amount, textView_heading, textV_pointstext, txt_loadmoneytitle;
    EditText editText_amount;
    Button button_redeem, button_passbook, button_proceed;
    /**
     * serviceid comes from the bundle's Serviceid key and picks the dashboard service below;
     * MinimumPointsToRedeem is first read from the bundle and then replaced by the database value.
     */
    int serviceid,MinimumPointsToRedeem;
    LinearLayout main_layout,point,cash;
    Context context;
    Paymatepreference paymatepreference;
    DataBaseHelper dataBaseHelper;
    /**
     * Both flags start false and the text watcher always sets them together; the proceed button
     * checks only totalamountvalid.
     */
    boolean amountvalid = false,totalamountvalid=false;
    MobileHeader mobileHeader;
    /**
     * amount starts as the bundle value, is replaced by the stored balance, and later holds the
     * entry parsed by the proceed button; walletamount keeps the bundle figure, which the text
     * watcher adds each entry to.
     */
    double amount = 0,walletamount=0;
    FragmentActivity activity;
    View wa_frag;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        wa_frag = inflater.inflate(R.layout.layout_walletmedium, container, false);
        textView_valletpoints = (TextView) wa_frag.findViewById(R.id.textView_valletpoints);
        editText_amount = (EditText) wa_frag.findViewById(R.id.editText_amount);
        main_layout = (LinearLayout) wa_frag.findViewById(R.id.main_layout);
        textView_heading = (TextView) wa_frag.findViewById(R.id.textView_heading);
        textV_pointstext = (TextView) wa_frag.findViewById(R.id.textV_pointstext);
        Globals.SMSFlag=0;
        point=(LinearLayout)wa_frag.findViewById(R.id.point);
        cash=(LinearLayout)wa_frag.findViewById(R.id.cash);
        txt_loadmoneytitle=(TextView)wa_frag.findViewById(R.id.txt_loadmoneytitle);

        activity = getActivity();

        button_redeem = (Button) wa_frag.findViewById(R.id.button_redeem);
        textV_amount = (TextView) wa_frag.findViewById(R.id.textV_amount);
        button_proceed = (Button) wa_frag.findViewById(R.id.button_proceed);
        button_passbook = (Button) wa_frag.findViewById(R.id.button_passbook);

        context = getActivity();
        paymatepreference = new Paymatepreference(context);
        AppcontainerActivity.hideHeadingOntoolbar();
        dataBaseHelper = new DataBaseHelper(context);

        mobileHeader = dataBaseHelper.getallheader();
        // The bundle is used without a null check, so arguments must be set before this fragment
        // is shown; keys that are absent read as 0.
        Bundle bundle = this.getArguments();
        amount = bundle.getDouble("Amount", 0);
        walletamount=amount;
        int points = bundle.getInt("points", 0);
        serviceid = bundle.getInt("Serviceid", 0);
        // Shares the bundle balance through static state so other screens can read it.
        Constants.Wallet.amount=amount;
        MinimumPointsToRedeem=bundle.getInt("MinimumPointsToRedeem",0);

        List<DashBoardService> sev = new ArrayList<>();
        List<DashBoardService> servicelist = new ArrayList<>();

        button_proceed.setTypeface(Utility.getRobotoFont(context));
        button_redeem.setTypeface(Utility.getRobotoFont(context));
        button_passbook.setTypeface(Utility.getRobotoFont(context));
        setfont(new TextView[]{textView_valletpoints, textV_amount, textView_heading, textV_pointstext,txt_loadmoneytitle});
        editText_amount.setTypeface(Utility.getRobotoFont(context));
        // The cast throws if the host is not an AppcontainerActivity; the empty catch lets the
        // screen still open, just without the analytics call.
        try {
            ((AppcontainerActivity) getActivity()).setAnalyticScreen("e-vallet");
        } catch (Exception e) {
        }

        // Any language other than English gets the Arabic headings and string resources.
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            AppcontainerActivity.setHeadingOntoolbar("E-vallet");
            textView_heading.setText("My Cash");
            textV_pointstext.setText("My Points");
            button_redeem.setText("Redeem");
            button_passbook.setText("Passbook");
            editText_amount.setHint("Enter Amount");
            button_proceed.setText("Continue");
            txt_loadmoneytitle.setText("Add Balance");

        } else {

            AppcontainerActivity.setHeadingOntoolbar("المحفظة الإلكترونية");
            textView_heading.setText(R.string.mycashAr);
            textV_pointstext.setText(R.string.mypointsar);
            button_redeem.setText(R.string.redeemar);
            button_passbook.setText("وصل الدفع");
            editText_amount.setHint(R.string.enteramountar);
            button_proceed.setText(R.string.continuear);
            txt_loadmoneytitle.setText(R.string.addbalancearabic);
        }

        // Touching the background hides the soft keyboard for whichever view has focus; returning
        // false leaves the event unconsumed, so the layout's normal touch handling still runs.
        main_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                View currentFocus = ((AppcontainerActivity) context).getCurrentFocus();
                if (currentFocus != null) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                return false;
            }
        });

    ((AppcontainerActivity) getActivity()).setFragmentRefreshListener(new FragmentRefreshListener() {
        // Called by the host activity on refresh; sets the same language-dependent labels as
        // above, so a language change shows up without recreating the view.
        @Override
        public void onrefresh() {

            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {

                AppcontainerActivity.setHeadingOntoolbar("E-vallet");
                textView_heading.setText("My Cash");
                textV_pointstext.setText("My Points");
                button_redeem.setText("Redeem");
                button_passbook.setText("Passbook");
                editText_amount.setHint("Enter Amount");
                button_proceed.setText("Continue");
                txt_loadmoneytitle.setText("Add Balance");

            } else {

                AppcontainerActivity.setHeadingOntoolbar("المحفظة الإلكترونية");
                textView_heading.setText(R.string.mycashAr);
                textV_pointstext.setText(R.string.mypointsar);
                button_redeem.setText(R.string.redeemar);
                button_passbook.setText("وصل الدفع");
                editText_amount.setHint(R.string.enteramountar);
                button_proceed.setText(R.string.continuear);
                txt_loadmoneytitle.setText(R.string.addbalancearabic);

            }
        }
    });
        // Each getWalletamount call reads the stored wallet record again; the labels show these
        // stored values, while walletamount still holds the bundle figure used by the text
        // watcher.
        MinimumPointsToRedeem=dataBaseHelper.getWalletamount().getMinimumPointsToRedeem();
        amount=dataBaseHelper.getWalletamount().getBalance();
        points= dataBaseHelper.getWalletamount().getPoints();
        // Static copy of the service id for later screens.
        Constants.Wallet.serviceid=serviceid;
        textView_valletpoints.setText(String.valueOf(points));
        textV_amount.setText(Utility.FormatAmountToString(amount) + " KD");
        List<DashBoardService> servicelists = dataBaseHelper.setdatasToDashboard();
        // Scans every stored dashboard service. On an id match, the service's AllowFraction sets
        // the keyboard type and input filter, and its fields fill the static CurrentServiceData
        // that the watcher, the proceed button and SummaryFragment read. With no match,
        // CurrentServiceData keeps the values it already held.
        for (DashBoardService dashBoardService : servicelists) {
            if (dashBoardService.getServiceID() == serviceid) {
                // AllowFraction above 0 allows a decimal point, and 0 gives whole numbers only;
                // for example, 3 allows decimal input and passes 3 to Decimalinputfilter.
                if (dashBoardService.getAllowFraction() > 0) {
                    editText_amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                } else {
                    editText_amount.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                int digits = dashBoardService.getAllowFraction();
                // setFilters replaces any filters declared in the layout with this single one.
                InputFilter[] filters = new InputFilter[1];
                filters[0] = new Decimalinputfilter(digits);
                editText_amount.setFilters(filters);

                Globals.selected_dashboardservice = dashBoardService;
                CurrentServiceData.setCategoryID(dashBoardService.getCategoryID());
                CurrentServiceData.setClientID(dashBoardService.getCompanyID());
                // Clears per-transaction fields so values from an earlier payment do not carry
                // over; TranAmount stays 0 until the text watcher accepts an entry.
                CurrentServiceData.setDescription("");
                CurrentServiceData.setDescriptionAr("");
                CurrentServiceData.setID(serviceid);
                CurrentServiceData.setName(dashBoardService.getServiceDesc());
                CurrentServiceData.setNameAr(dashBoardService.getServiceDescAlt());
                CurrentServiceData.setServiceTypeID(dashBoardService.getServiceTypeID());
                CurrentServiceData.setServicesAllowCredit(dashBoardService.getAllowCredit());
                CurrentServiceData.setServicesAllowKNET(dashBoardService.getAllowKNET());
                CurrentServiceData.setServicesCode(dashBoardService.getServicesCode());
                CurrentServiceData.setServicesMinimumKNETAmt(dashBoardService.getMinimumKNETAmt());
                CurrentServiceData.setStartswith("965");
                CurrentServiceData.setViewOrder(dashBoardService.getServiceViewOrder());
                // Starts as the header mobile; the proceed button replaces it with a blank when
                // the header is not registered.
                CurrentServiceData.setAccountNumber(mobileHeader.getHeadermobile());
                CurrentServiceData.setEmailID("");
                CurrentServiceData.setServiceCharge(0.0);
                CurrentServiceData.setPaymentType(0);
                CurrentServiceData.setTranAmount(0.0);
                CurrentServiceData.setMaxPayAmount(dashBoardService.getMaxPayAmount());
                CurrentServiceData.setMinPayAmount(dashBoardService.getMinPayAmount());
                CurrentServiceData.setServiceURL(dashBoardService.getServiceURL());
                CurrentServiceData.setAllowFraction(dashBoardService.getAllowFraction());
                CurrentServiceData.setCount(1);
                CurrentServiceData.setVoucherID(0);

            }
        }

        // Checks connectivity first, then builds the request body with Xmldatas and runs
        // RedeempointsAsync; without a connection only the connection error dialog appears.
        button_redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Utility.CheckNetConnection(context)) {

                    String data = Xmldatas.getRedeempointsdata();
                    new RedeempointsAsync().execute(data);

                } else {
                    new Networksupport(context).showConnectionerrordialog();
                }

            }

        });

        // Sets the shared comingfrom value to 0 before pushing a PassbookFragment with an empty
        // bundle onto the activity's fragment stack.
        button_passbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Constants.Passbookfragment_comingfrom=0;
                Fragment fragment = new PassbookFragment();
                Bundle bundle = new Bundle();
                addFragment(fragment, AppcontainerActivity.fragmentStack, activity, bundle);
            }

        });

        editText_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Reads the field rather than s and parses it. Only an entry within [min, max] goes on
            // to the balance check. Example with min 5, max 100 and walletamount 80: an entry of
            // 10 gives 90, so both flags become true and TranAmount becomes 10; an entry of 30
            // gives 110, so both become false. An empty field, text that does not parse, or an
            // entry outside [min, max] leaves the flags and TranAmount as they were.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = editText_amount.getText().toString();
                if (!text.equalsIgnoreCase("")) {
                    try {
                        double enteredAmount = Double.parseDouble(text);
                        if (enteredAmount <= CurrentServiceData.getMaxPayAmount() && CurrentServiceData.getMinPayAmount() <= enteredAmount) {
                            // the new wallet balance must also stay within the maximum
                            if(walletamount+enteredAmount<=CurrentServiceData.getMaxPayAmount()){
                                amountvalid = true;

                                totalamountvalid=true;
                                CurrentServiceData.setTranAmount(enteredAmount);
                            }else{
                                amountvalid = false;

                                totalamountvalid=false;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The proceed button needs both its own range check on the parsed text and the watcher's
        // totalamountvalid before it moves on.
        button_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty or unparsable text becomes 0, so it gets the range message whenever the
                // minimum is above 0.
                String text = editText_amount.getText().toString().trim();
                try {
                     amount = Double.parseDouble(text);
                } catch (Exception e) {
                    amount = 0;
                }
                if (amount <= CurrentServiceData.getMaxPayAmount() && CurrentServiceData.getMinPayAmount() <= amount) {
                    // The entry is in range but the watcher found that the balance plus the entry
                    // would pass the maximum, so the limit message is shown instead of moving on.
                    if (!totalamountvalid) {
                        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                            String msg = "The amount being added to your Paymate Vallet would exceed the maximum allowed Paymate Vallet balance of "+CurrentServiceData.getMaxPayAmount();
                            Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.app_name), msg);


                        } else {
                            String msg = "المبلغ المضاف الى محفظتك الإلكترونية بلغ الحد الأقصى المسموح به لإعادة شحن المحفظة وهو"+CurrentServiceData.getMaxPayAmount()+"دينار";
                            Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.app_name), msg);
                        }

                    }
                    else {
                        CurrentServiceData.setEmailID(editText_amount.getText().toString());
                        // Unregistered users get a single-space account number rather than the
                        // header mobile.
                        if (mobileHeader.is_Registered()) {
                            CurrentServiceData.setAccountNumber(mobileHeader.getHeadermobile());
                        } else {
                            CurrentServiceData.setAccountNumber(" ");
                        }
                        // Copies the amount the watcher accepted into shared static state for the
                        // summary flow.
                        Constants.tran_amount=CurrentServiceData.getTranAmount();
                        Fragment fragment=new SummaryFragment();
                        // Replaces the container and pushes the fragment on fragmentStack so the
                        // activity's back handling can find it; commitAllowingStateLoss lets the
                        // commit run even after the activity saved its state.
                        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.container, fragment);
                        Bundle bundle=new Bundle();
                        // SummaryFragment receives the accepted amount under the key Total.
                        bundle.putDouble("Total",CurrentServiceData.getTranAmount());
                        fragment.setArguments(bundle);
                        AppcontainerActivity.fragmentStack.push(fragment);
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                } else {
                    // This branch checks for Arabic, so any other language gets the English
                    // message.
                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {
                        // Keeps only the whole part of each limit for display by splitting its
                        // string on the dot, so 5.0 becomes 5 and 250.5 becomes 250.
                        String minamount = (CurrentServiceData.getMinPayAmount() + "").split("\\.")[0];
                        String maxamount = (CurrentServiceData.getMaxPayAmount() + "").split("\\.")[0];
                        Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.app_name), "المبلغ يجب ان يكون ما بين " + minamount + "   و " + maxamount + "دينار");
                    } else {
                        String minamount = (CurrentServiceData.getMinPayAmount() + "").split("\\.")[0];
                        String maxamount = (CurrentServiceData.getMaxPayAmount() + "").split("\\.")[0];
                        Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.app_name), "The amount should be in between " + minamount + " and " + maxamount + " KD");
                    }
                }

            }

        });


        return wa_frag;
    }

    /**
     * Sends the redeem request off the main thread behind a loading dialog, then applies the reply
     * to the points and cash labels on the main thread. As an inner class it uses the fragment's
     * context and views directly.
     */
    public class RedeempointsAsync extends AsyncTask<String, String, String> {
        AVLoadingIndicatorDialog progressDialog ;
        public RedeempointsAsync() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created from the fragment's context each time the task runs.
            progressDialog =  new AVLoadingIndicatorDialog(context);
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                progressDialog.setMessage("Loading........");
            } else {
                progressDialog.setMessage(Utility.getStringVal(context, R.string.loadingar));
            }

            // Not cancelable, so the user cannot dismiss it before the reply arrives and the
            // task's onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {


            // strings[0] is the request body built from Xmldatas; a null response is handled in
            // onPostExecute.
            WebServicehelper webServicehelper = new WebServicehelper();
            return webServicehelper.getResponsefromurl(strings[0], Globals.methodes.Wallet_PointsRedeem);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed first, so it goes away whatever the outcome.
            progressDialog.dismiss();
            // A null reply shows the connection dialog only while CheckNetConnection still reports
            // a connection; with no connection nothing is shown.
            if (s != null){
                Webserviceparser webserviceparser = new Webserviceparser(s,context);
                CustomerBalancePoints customerBalancePoints=webserviceparser.parseWallet_PointsRedeem();
                // Both Flag and Code must equal 1 for the labels to change; any other value shows
                // the reply's description in an alert.
                if (customerBalancePoints.getFlag()==1){
                    if (customerBalancePoints.getCode()==1){
                        textView_valletpoints.setText(String.valueOf(customerBalancePoints.getLastPoints()));
                        // The cash label is updated only if at least one stored service with
                        // company id 30 has status 1; each such service sets the same text again.
                        List<DashBoardService> servicelists = getServicelist(30);
                        if (servicelists.size() > 0) {
                            for (DashBoardService dashService : servicelists) {
                                if (dashService.getServiceStatus() == 1) {
                                    textV_amount.setText(Utility.FormatAmountToString(customerBalancePoints.getCurrentBalanceAmount()) + " KD");
                                }

                            }

                        }
                    }else {
                        Utility.showAlertDialog(context,"Paymate",customerBalancePoints.getDescription());
                    }
                }else {
                    Utility.showAlertDialog(context,"Paymate",customerBalancePoints.getDescription());
                }
            }else {
                if (Utility.CheckNetConnection(context)) {
                    new Networksupport(context).showConnectionerrordialog();
                }
            }

        }
    }

    /**
     * Applies the Roboto typeface to each view in order; a null element in the array throws.
     */
    public void setfont(TextView[] textv) {
        for (int i = 0; i < textv.length; i++) {
            textv[i].setTypeface(Utility.getRobotoFont(context));
        }
    }

    /**
     * Reads the full dashboard table on each call and returns a new list holding only services
     * with the given company id; the list is empty when none match.
     */
    public List<DashBoardService> getServicelist(int companyid) {
        List<DashBoardService> services = new ArrayList<>();
        List<DashBoardService> servicelists = dataBaseHelper.setdatasToDashboard();
        for (DashBoardService dashBoardService : servicelists) {
            if (dashBoardService.getCompanyID() == companyid) {
                services.add(dashBoardService);
            }
        }
        return services;
    }
    /**
     * Posts a notification that opens SplashActivity when tapped. Request code 0 with
     * FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its extras.
     */
    public void createNotification( String message) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.launcher)
                .setContentTitle("Paymate")
                .setContentText(message);

        Intent notificationIntent = new Intent(context, SplashActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);

// Add as notification
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 means each call replaces the notification posted before it instead of
        // adding another.
        manager.notify(1, mBuilder.build());
    }

}
