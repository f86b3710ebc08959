/*
 * Shows the confirmation screen for an international mobile top-up, then collects and checks the
 * recipient number before moving on to payment. onCreateView reads the service, country, operator
 * and target amount from its arguments and looks each one up in the global lists and the local
 * database. It shows the details in an English or an Arabic layout and sizes the number field from
 * the country's mobile format. Once a full-length number is typed, it sends that number to a web
 * service through INTValidateasync, and only a positive reply shows the Pay button. Pay checks the
 * local contact and email, copies the selection into the static CurrentServiceData and
 * Globals.INTSelectedInfo holders, and pushes SummaryFragment.
 */
package com.almevio.paymate.fragments;

import android.Manifest;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.CurrentServiceData;
import com.almevio.paymate.entities.DashBoardService;
import com.almevio.paymate.entities.INTAmount;
import com.almevio.paymate.entities.INTCountry;
import com.almevio.paymate.entities.INTOperator;
import com.almevio.paymate.entities.MobileHeader;
import com.almevio.paymate.entities.SelectedINTInfo;
import com.almevio.paymate.entities.ServiceAccNumber;
import com.almevio.paymate.preference.Paymatepreference;
import com.almevio.paymate.widget.progress.AVLoadingIndicatorDialog;

/**
 * Keeps its lookup results and view references in instance fields. They are filled once in
 * onCreateView and then read by the text watcher, the Pay click handler and the async task.
 */
public class INTValidatefragment extends BaseFragment {

    View view;
    /**
     * Holds the entry from Globals.DataList.INTAmount_info whose target amount equals TargetAmount
     * exactly. It supplies every price field sent in the request and copied on Pay.
     */
    INTAmount AmountData;
    INTCountry CountryData;
    INTOperator OperatorData;
    ImageView img_country, image_operator;
    /**
     * Stay 0 until onCreateView reads them from the arguments. Bundle.getInt also returns 0 for a
     * missing key, so a missing id matches nothing, or matches an entry whose id is 0.
     */
    int ServiceID = 0, CountryId = 0, ClientID = 0, OperatorID = 0;
    double TargetAmount = 0;
    MobileHeader mobileHeader;
    Paymatepreference paymatepreference;
    ServiceAccNumber serviceAccNumber;
    DataBaseHelper dataBaseHelper;
    FragmentActivity act;
    /**
     * Holds the number of digits the user must type, which is the full format length minus the
     * prefix length. It caps the number field and is the exact length that triggers validation and
     * that Pay accepts.
     */
    int MobileNumberLen = 0;
    /**
     * Replaced in onCreateView by the part of the country format before the first 'x'. It is
     * joined to the typed digits to form the full account number.
     */
    String MobileFormat = "+";
    Context context;
    Button BalanceCheckActivity_BtnPay;
    EditText BalanceCheckActivity_TxtMob,txtlocalcontactnumber, BalanceCheckActivity_TxtEmail;
    GridView gridView;
    LinearLayout layout_ar,layout_en;
    CardView card_view;
    TextView txtcolon1,txtcolon2,txtcolon3,txtcolon4,txtcolon5,txtcolon6,txtcolon7,txtcolon8;
    TextView txtmobileformat,txtCountry, txtOperator, txtAmount, lblTargetAmt, txtTargetAmt, country_header, operator_header, amount_header;
    TextView txtCountry_ar,country_header_ar, txtOperator_ar, operator_header_ar, txtAmount_ar, amount_header_ar, lblTargetAmt_ar, txtTargetAmt_ar;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout holds parallel English and Arabic blocks (layout_en and layout_ar), and only
        // one of them is made visible further down.
        view = inflater.inflate(R.layout.layout_intavalidate, container, false);

        gridView = (GridView) view.findViewById(R.id.gridView);
        img_country = (ImageView) view.findViewById(R.id.img_country);

        card_view = (CardView) view.findViewById(R.id.card_view);
        image_operator = (ImageView) view.findViewById(R.id.image_operator);

        context = getActivity();
        paymatepreference = new Paymatepreference(context);

        Bundle bundle = getArguments();

        // getArguments() must not be null here, so callers have to pass a bundle with these keys.
        ServiceID = bundle.getInt("serviceID");
        CountryId = bundle.getInt("CountryId");
        ClientID = bundle.getInt("ClientID");
        OperatorID = bundle.getInt("OperatorId");
        TargetAmount = bundle.getDouble("TargetAmount");
        // Copies the service id and target amount into static Constants fields, so other screens
        // can read them after this fragment is gone.
        Constants.targetamount = TargetAmount;
        Constants.serviceid = ServiceID;

        dataBaseHelper = new DataBaseHelper(context);


        // Any exception from the cast or the analytics call is ignored, so screen tracking never
        // stops the view from being built.
        try {
            ((AppcontainerActivity) getActivity()).setAnalyticScreen("Global Topup");
        } catch (Exception e) {
        }

        // Reads the stored account number for this service and the header record. Which one fills
        // the local contact field depends on the header's registered flag below.
        serviceAccNumber = dataBaseHelper.getServiceAccnumber(ServiceID);
        mobileHeader = dataBaseHelper.getallheader();

        // Builds each image URL as base path + image code + numeric id + ".png". For example,
        // country 5 becomes AppImages + CountryImageCode + "5.png".
        AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages + Globals.CountryImageCode + CountryId + ".png", img_country, AppcontainerActivity.options);
        AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages + Globals.OperatorImageCode + OperatorID + ".png", image_operator, AppcontainerActivity.options);

        this.act = getActivity();

        layout_ar = (LinearLayout) view.findViewById(R.id.layout_ar);
        layout_en = (LinearLayout) view.findViewById(R.id.layout_en);

        txtcolon1 = (TextView) view.findViewById(R.id.txtcolon1);
        txtcolon2 = (TextView) view.findViewById(R.id.txtcolon2);
        txtcolon3 = (TextView) view.findViewById(R.id.txtcolon3);
        txtcolon4 = (TextView) view.findViewById(R.id.txtcolon4);
        txtcolon5 = (TextView) view.findViewById(R.id.txtcolon5);
        txtcolon6 = (TextView) view.findViewById(R.id.txtcolon6);
        txtcolon7 = (TextView) view.findViewById(R.id.txtcolon7);
        txtcolon8 = (TextView) view.findViewById(R.id.txtcolon8);

        txtcolon1.setTypeface(Utility.getRobotoFont(context));
        txtcolon2.setTypeface(Utility.getRobotoFont(context));
        txtcolon3.setTypeface(Utility.getRobotoFont(context));
        txtcolon4.setTypeface(Utility.getRobotoFont(context));
        txtcolon5.setTypeface(Utility.getRobotoFont(context));
        txtcolon6.setTypeface(Utility.getRobotoFont(context));
        txtcolon7.setTypeface(Utility.getRobotoFont(context));
        txtcolon8.setTypeface(Utility.getRobotoFont(context));



        // Tapping the card hides the soft keyboard. Returning false leaves the touch unconsumed,
        // so the card's child views still receive it.
        card_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View currentFocus = ((AppcontainerActivity) context).getCurrentFocus();
                if (currentFocus != null) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }

                return false;
            }
        });

        txtmobileformat = (TextView) view.findViewById(R.id.txtmobileformat);
        txtCountry = (TextView) view.findViewById(R.id.txtCountry);
        txtOperator = (TextView) view.findViewById(R.id.txtOperator);
        txtAmount = (TextView) view.findViewById(R.id.txtAmount);
        lblTargetAmt = (TextView) view.findViewById(R.id.lblTargetAmt);
        txtTargetAmt = (TextView) view.findViewById(R.id.txtTargetAmt);
        country_header = (TextView) view.findViewById(R.id.country_header);
        operator_header = (TextView) view.findViewById(R.id.operator_header);
        amount_header = (TextView) view.findViewById(R.id.amount_header);

        BalanceCheckActivity_TxtMob = (EditText) view.findViewById(R.id.BalanceCheckActivity_TxtMob);
        txtlocalcontactnumber = (EditText) view.findViewById(R.id.txtlocalcontactnumber);

        BalanceCheckActivity_TxtEmail = (EditText) view.findViewById(R.id.BalanceCheckActivity_TxtEmail);
        BalanceCheckActivity_BtnPay = (Button) view.findViewById(R.id.BalanceCheckActivity_BtnPay);

        // A registered user gets the header's mobile number and email. Otherwise the local contact
        // field gets the service's stored account number, and the email field gets the device
        // email only when the contacts preference flag is set and GET_ACCOUNTS is granted.
        if(mobileHeader.is_Registered())
        {
            txtlocalcontactnumber.setText(mobileHeader.getHeadermobile());
            BalanceCheckActivity_TxtEmail.setText(mobileHeader.getEmail());
        }
        else
        {
            txtlocalcontactnumber.setText(serviceAccNumber.getAccNumber());

            if (paymatepreference.getBoolean(Globals.Permissionkeys.permissionkeycontacts)) {
                if (Utility.checkPermission(context, Manifest.permission.GET_ACCOUNTS)) {
                    BalanceCheckActivity_TxtEmail.setText(Utility.GetEmailID(context));

                }
            }
        }

        txtCountry_ar = (TextView) view.findViewById(R.id.txtCountry_ar);
        country_header_ar = (TextView) view.findViewById(R.id.country_header_ar);
        txtOperator_ar = (TextView) view.findViewById(R.id.txtOperator_ar);
        operator_header_ar = (TextView) view.findViewById(R.id.operator_header_ar);
        txtAmount_ar = (TextView) view.findViewById(R.id.txtAmount_ar);
        amount_header_ar = (TextView) view.findViewById(R.id.amount_header_ar);
        txtTargetAmt_ar = (TextView) view.findViewById(R.id.txtTargetAmt_ar);
        lblTargetAmt_ar = (TextView) view.findViewById(R.id.lblTargetAmt_ar);

        txtCountry_ar.setTypeface(Utility.getRobotoFont(context));
        country_header_ar.setTypeface(Utility.getRobotoFont(context));
        txtOperator_ar.setTypeface(Utility.getRobotoFont(context));
        operator_header_ar.setTypeface(Utility.getRobotoFont(context));
        txtAmount_ar.setTypeface(Utility.getRobotoFont(context));
        amount_header_ar.setTypeface(Utility.getRobotoFont(context));
        txtTargetAmt_ar.setTypeface(Utility.getRobotoFont(context));
        lblTargetAmt_ar.setTypeface(Utility.getRobotoFont(context));



        txtmobileformat.setTypeface(Utility.getRobotoFont(context));
        txtCountry.setTypeface(Utility.getRobotoFont(context));
        txtOperator.setTypeface(Utility.getRobotoFont(context));
        txtAmount.setTypeface(Utility.getRobotoFont(context));
        lblTargetAmt.setTypeface(Utility.getRobotoFont(context));
        txtTargetAmt.setTypeface(Utility.getRobotoFont(context));
        BalanceCheckActivity_TxtMob.setTypeface(Utility.getRobotoFont(context));
        txtlocalcontactnumber.setTypeface(Utility.getRobotoFont(context));
        BalanceCheckActivity_TxtEmail.setTypeface(Utility.getRobotoFont(context));
        BalanceCheckActivity_BtnPay.setTypeface(Utility.getRobotoFont(context));
        country_header.setTypeface(Utility.getRobotoFont(context));
        operator_header.setTypeface(Utility.getRobotoFont(context));
        amount_header.setTypeface(Utility.getRobotoFont(context));

        ((AppcontainerActivity) getActivity()).setFragmentRefreshListener(new FragmentRefreshListener() {
            // Registered with the hosting activity so the language can be applied again without
            // rebuilding the view. It repeats the language branch that runs once below.
            @Override
            public void onrefresh() {
                // In English the Arabic block is hidden and English hints are set. In Arabic,
                // string resources and literal Arabic text are used and the title goes on the
                // shared toolbar.
                if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                    layout_ar.setVisibility(View.GONE);
                    layout_en.setVisibility(View.VISIBLE);
                    BalanceCheckActivity_TxtMob.setHint("Mobile Number");
                    txtlocalcontactnumber.setHint("Local Contact Number");
                    BalanceCheckActivity_TxtEmail.setHint("Email");
                    lblTargetAmt.setText("Target Amount");
                    AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context,R.string.GlobalTopup));
                    BalanceCheckActivity_BtnPay.setText("Pay");

                } else {
                    layout_ar.setVisibility(View.VISIBLE);
                    layout_en.setVisibility(View.GONE);
                    BalanceCheckActivity_TxtMob.setHint(R.string.mob_ar);
                    txtlocalcontactnumber.setHint("رقم الهاتف المحلي");
                    BalanceCheckActivity_TxtEmail.setHint(R.string.emailar);
                    lblTargetAmt_ar.setText("مبلغ الشحن ");
                    AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context,R.string.GlobalTopupAr));
                    BalanceCheckActivity_BtnPay.setText(R.string.payar);

                }
            }
        });
        // The Pay button starts invisible. INVISIBLE keeps its layout space, so the screen does
        // not shift when validation later shows it.
        HidePayButton();
        // Scans every dashboard service and fills the static CurrentServiceData from the one
        // matching both ClientID and ServiceID. There is no break, so if several rows match, the
        // last one wins.
        for (DashBoardService dashBoardService : dataBaseHelper.setdatasToDashboard()) {
            if (dashBoardService.getCompanyID() == ClientID) {
                if (dashBoardService.getServiceID() == ServiceID) {
                    Globals.selected_dashboardservice = dashBoardService;
                    CurrentServiceData.setCategoryID(dashBoardService.getCategoryID());
                    CurrentServiceData.setClientID(dashBoardService.getCompanyID());
                    CurrentServiceData.setDescription(dashBoardService.getServiceDesc());
                    CurrentServiceData.setDescriptionAr(dashBoardService.getServiceDescAlt());
                    CurrentServiceData.setID(ServiceID);
                    CurrentServiceData.setName(dashBoardService.getServiceName());
                    CurrentServiceData.setNameAr(dashBoardService.getServiceNameAlt());
                    CurrentServiceData.setServiceTypeID(dashBoardService.getServiceTypeID());
                    CurrentServiceData.setServicesAllowCredit(dashBoardService.getAllowCredit());
                    CurrentServiceData.setServicesAllowKNET(dashBoardService.getAllowKNET());
                    CurrentServiceData.setServicesCode(dashBoardService.getServicesCode());
                    CurrentServiceData.setServicesMinimumKNETAmt(dashBoardService.getMinimumKNETAmt());
                    CurrentServiceData.setStartswith("123456789");
                    CurrentServiceData.setViewOrder(dashBoardService.getServiceViewOrder());
                    // Email, charge, payment type and transaction amount are reset to empty or
                    // zero here. The Pay handler later fills the email and amount.
                    CurrentServiceData.setEmailID("");
                    CurrentServiceData.setServiceCharge(0);
                    CurrentServiceData.setPaymentType(0);
                    CurrentServiceData.setTranAmount(0);
                    CurrentServiceData.setMaxPayAmount(dashBoardService.getMaxPayAmount());
                    CurrentServiceData.setMinPayAmount(dashBoardService.getMinPayAmount());
                    CurrentServiceData.setServiceURL(dashBoardService.getServiceURL());
                    CurrentServiceData.setCount(1);
                }

            }
        }
        // Each lookup loop stops at its first match. If no entry matches, the field stays null, so
        // the global lists must already hold the chosen country, operator and amount.
        for (INTCountry country : Globals.DataList.INTCountry_info) {

            if (country.getCountryId() == CountryId) {
                CountryData = country;
                break;
            }
        }

        for (INTOperator operator : Globals.DataList.INTOperator_info) {

            if (operator.getOperatorId() == OperatorID) {
                OperatorData = operator;
                break;
            }
        }

        for (INTAmount amount : Globals.DataList.INTAmount_info) {

            // Compares doubles with ==, so the bundle's TargetAmount must be the exact value
            // stored in the list entry.
            if (amount.getTargetAmount() == TargetAmount) {
                AmountData = amount;
                break;
            }
        }
        // Runs the same language choice as the refresh listener so the first display matches the
        // current language.
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            layout_ar.setVisibility(View.GONE);
            layout_en.setVisibility(View.VISIBLE);
            BalanceCheckActivity_TxtMob.setHint("Mobile Number");
            txtlocalcontactnumber.setHint("Local Contact Number");
            BalanceCheckActivity_TxtEmail.setHint("Email");
            lblTargetAmt.setText("Target Amount");
            AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context,R.string.GlobalTopup));
            BalanceCheckActivity_BtnPay.setText("Pay");

        } else {
            layout_ar.setVisibility(View.VISIBLE);
            layout_en.setVisibility(View.GONE);
            BalanceCheckActivity_TxtMob.setHint(R.string.mob_ar);
            txtlocalcontactnumber.setHint("رقم الهاتف المحلي");
            BalanceCheckActivity_TxtEmail.setHint(R.string.emailar);
            lblTargetAmt_ar.setText("مبلغ الشحن ");
            AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context,R.string.GlobalTopupAr));
            BalanceCheckActivity_BtnPay.setText(R.string.payar);

        }

        // The target amount is shown with the target currency code appended directly and no space.
        // The charged amount comes from getWithProfitinKWD and gets the " KD" suffix. Both layouts
        // get the same text.
        txtTargetAmt.setText(Utility.FormatAmountToString(AmountData.getTargetAmount()) + AmountData.getTargetCurrencyCode());
        txtAmount.setText(Utility.FormatAmountToString(AmountData.getWithProfitinKWD()) + " KD");
        txtOperator.setText(OperatorData.getOperatorName());
        txtCountry.setText(CountryData.getName());

        txtTargetAmt_ar.setText(Utility.FormatAmountToString(AmountData.getTargetAmount()) + AmountData.getTargetCurrencyCode());
        txtAmount_ar.setText(Utility.FormatAmountToString(AmountData.getWithProfitinKWD()) + " KD");
        txtOperator_ar.setText(OperatorData.getOperatorName());
        txtCountry_ar.setText(CountryData.getName());

        // The prefix is the part of the format before the first 'x'; the remaining digits are user input
        MobileFormat = CountryData.getMobileFormat().split("x")[0];
        // Worked example: a format of "12xxxxxxx" gives MobileFormat "12" and a length of 9 - 2 =
        // 7 digits. A format with no leading prefix gives an empty MobileFormat, so the whole
        // format length is required.
        MobileNumberLen = CountryData.getMobileFormat().trim().length() - MobileFormat.trim().length();
        // The length filter stops typing past MobileNumberLen characters, so the == check in the
        // watcher marks a complete number.
        BalanceCheckActivity_TxtMob.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MobileNumberLen)});
        txtmobileformat.setText( " +" + MobileFormat);
        BalanceCheckActivity_TxtMob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Every edit hides Pay first, so the button is visible only after the current
            // full-length number has been checked.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                HidePayButton();
                if (BalanceCheckActivity_TxtMob.getText().length() > 0) {

                    if (BalanceCheckActivity_TxtMob.getText().toString().length() == MobileNumberLen) {
                        // The account number is stored as prefix + digits before the server
                        // replies. On Pay it is replaced by the local contact number.
                        CurrentServiceData.setAccountNumber(MobileFormat + BalanceCheckActivity_TxtMob.getText().toString());

                        // Builds the XML request from the full number, the contact fields and the
                        // country, operator and price values. Xmldatas decides the request layout.
                        String request = Xmldatas.ValidateINTdata(ServiceID, MobileFormat + BalanceCheckActivity_TxtMob.getText().toString(),
                                txtlocalcontactnumber.getText().toString(),
                                BalanceCheckActivity_TxtEmail.getText().toString(), CountryData.getCountryId(), OperatorData.getOperatorId(),
                                AmountData.getTargetAmount(), CountryData.getName(), OperatorData.getOperatorName(), AmountData.getFixedPrice(),
                                AmountData.getWithProfitinUSD(), AmountData.getFixedPriceKWD(), AmountData.getWithProfitinKWD());

                        // Each edit that leaves the field at full length, including replacing one
                        // digit, starts its own task on the thread pool. The keyboard is hidden
                        // whether or not the network is available.
                        if (Utility.CheckNetConnection(context)) {

                            new INTValidateasync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
                            InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);

                        } else {


                            InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);

                            // Without a connection no request is sent, so Pay stays hidden until
                            // the number is edited again while online.
                            Networksupport networksupport = new Networksupport(context);
                            networksupport.showConnectionerrordialog();
                        }

                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        BalanceCheckActivity_BtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A number shorter than MobileNumberLen makes the click do nothing, with no
                    // message. The button is normally hidden in that state anyway.
                    if (BalanceCheckActivity_TxtMob.getText().toString().length() == MobileNumberLen) {
                        if (txtlocalcontactnumber.getText().toString().trim().length() > 0 ) {
                            // The trimmed local contact must be exactly 8 characters. An empty
                            // field gets the "enter number" alert, and any other length gets the
                            // "invalid number" alert, each in the current language.
                            if (txtlocalcontactnumber.getText().toString().trim().length() == 8) {

                                String Email = BalanceCheckActivity_TxtEmail.getText().toString();
                                // The email check only requires a non-empty value containing '@'.
                                // The error text comes from the English resource in both
                                // languages.
                                if (TextUtils.isEmpty(Email)) {
                                    BalanceCheckActivity_TxtEmail.setError(getString(R.string.En_error_invalid_emailTxt));
                                    return;
                                } else if (!Email.contains("@")) {
                                    BalanceCheckActivity_TxtEmail.setError(getString(R.string.En_error_invalid_emailTxt));
                                    return;
                                }
                                // Focus moves to the contact field and the keyboard is hidden
                                // through the email field's window token before the screen
                                // changes.
                                txtlocalcontactnumber.requestFocus();
                                InputMethodManager mgr = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                                mgr.hideSoftInputFromWindow(BalanceCheckActivity_TxtEmail.getWindowToken(), 0);
                                CurrentServiceData.setEmailID(BalanceCheckActivity_TxtEmail.getText().toString());
                                Globals.BackPressed = true;
                                // CurrentServiceData's account number becomes the local contact
                                // number here, while the international number goes into
                                // INTSelectedInfo below. The amount charged is the KWD price with
                                // profit.
                                CurrentServiceData.setAccountNumber(txtlocalcontactnumber.getText().toString());
                                CurrentServiceData.setTranAmount(AmountData.getWithProfitinKWD());

                                // A new SelectedINTInfo replaces the previous global one on every
                                // Pay. Its numeric fields are stored as strings through "" +
                                // value, so 5.0 becomes "5.0".
                                Globals.INTSelectedInfo = new SelectedINTInfo();
                                // The prefix is worked out again from the country format, the same
                                // way as MobileFormat, so the stored number matches the one that
                                // was validated.
                                Globals.INTSelectedInfo.setAccountNumber(CountryData.getMobileFormat().split("x")[0] + BalanceCheckActivity_TxtMob.getText().toString());
                                Globals.INTSelectedInfo.setCountryName(CountryData.getName());
                                Globals.INTSelectedInfo.setFixedPrice("" + AmountData.getFixedPrice());
                                Globals.INTSelectedInfo.setFixedPriceKWD("" + AmountData.getFixedPriceKWD());
                                Globals.INTSelectedInfo.setMobileFormat(CountryData.getMobileFormat().split("x")[0]);
                                Globals.INTSelectedInfo.setOperatorName(OperatorData.getOperatorName());
                                Globals.INTSelectedInfo.setTargetAmount("" + AmountData.getTargetAmount());
                                Globals.INTSelectedInfo.setTargetCurrencyCode(AmountData.getTargetCurrencyCode());
                                Globals.INTSelectedInfo.setWithProfitinKWD("" + AmountData.getWithProfitinKWD());
                                Globals.INTSelectedInfo.setWithProfitinUSD("" + AmountData.getWithProfitinUSD());
                                Constants.tran_amount = AmountData.getWithProfitinKWD();

                                // The summary screen receives the KWD total in its bundle under
                                // "Total". addFragment from BaseFragment pushes it onto the
                                // activity's shared fragment stack.
                                SummaryFragment fragment = new SummaryFragment();
                                Bundle bundle = new Bundle();
                                bundle.putDouble("Total", AmountData.getWithProfitinKWD());
                                addFragment(fragment, AppcontainerActivity.fragmentStack, getActivity(), bundle);

                            }

                            else {
                                if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {
                                    Utility.showAlertDialog(context, "Paymate", "الرقم غير صحيح");
                                } else {
                                    Utility.showAlertDialog(context, "Paymate", "Invalid mobile number");
                                }
                            }
                        } else {
                            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {
                                Utility.showAlertDialog(context, "Paymate", "أدخل رقم الموبايل");
                            } else {
                                Utility.showAlertDialog(context, "Paymate", "Enter Mobile number");
                            }
                        }
                    }


                }
                catch (Exception e){}

            }
        });
        return view;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the button keeps its place in the layout.
     */
    private void HidePayButton() {
        BalanceCheckActivity_BtnPay.setVisibility(View.INVISIBLE);
    }

    /**
     * Also gives the button focus once it appears.
     */
    private void ShowPayButton() {
        BalanceCheckActivity_BtnPay.setVisibility(View.VISIBLE);
        BalanceCheckActivity_BtnPay.requestFocus();
    }




    /**
     * Sends one validation request for the number the user typed. The XML request is passed as the
     * only parameter, a blocking dialog shows while it runs, and the parsed reply controls whether
     * Pay is shown.
     */
    public class INTValidateasync extends AsyncTask<String, String, String> {
        AVLoadingIndicatorDialog progressDialog;
        /**
         * Set from the parser's answer in onPostExecute. It stays false when the response is null.
         */
        boolean isValidNumber = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new AVLoadingIndicatorDialog(context);
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                progressDialog.setMessage("Loading....");
            } else {
                progressDialog.setMessage(Utility.getStringVal(context, R.string.loadingar));
            }
            // The dialog cannot be cancelled, so the user waits for the request to finish before
            // making more changes.
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {

            WebServicehelper webServicehelper = new WebServicehelper();
            // Runs off the main thread. params[0] is the XML request built in the text watcher,
            // sent with the INTValidateMobileNumber method name. A null result is treated as
            // failure in onPostExecute.
            return webServicehelper.getResponsefromurl(params[0], Globals.methodes.INTValidateMobileNumber);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before the result is parsed, so it closes even when the
            // response is null.
            progressDialog.dismiss();
            if (s != null) {
                Webserviceparser webserviceparser = new Webserviceparser(s, context);
                // A true result shows and focuses Pay. A false result keeps it hidden, which the
                // text watcher has already done.
                isValidNumber = webserviceparser.parseINTnumber();
                if(isValidNumber){
                    ShowPayButton();
                }
                else{
                    HidePayButton();
                }

            }else {
                // A null response shows the connection error dialog only when the device reports a
                // connection. Offline, no dialog is shown here, and Pay stays hidden.
                if (Utility.CheckNetConnection(context)) {
                    Networksupport networksupport = new Networksupport(context);
                    networksupport.showConnectionerrordialog();
                }

            }
        }
    }


}
