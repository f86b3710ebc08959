/*
 * Shows a payment summary for the service held in CurrentServiceData, lets the user pick a payment
 * gateway from a bottom-sheet list, and submits the payment to the web service. onCreateView reads
 * the amount from the fragment arguments, fills the header, rows and gateway list, and wires the
 * gateway card and submit button. Both pickers pass the chosen gateway to handlePGListClick, which
 * stores it in list_pg and Globals.selectedpglist and sets servicecharge and total. Submit either
 * reopens the picker or sends the request, directly or through showDialog when Globals.SMSFlag is
 * 1. Each send saves the account number per service and runs SubmitPaymentasync, which records a
 * local transaction and opens GateWayFragment. Static Globals and CurrentServiceData fields must
 * be filled before onCreateView runs.
 */
package com.almevio.paymate.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.InputFilter;
import android.text.Selection;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.almevio.paymate.BaseFragment.BaseFragment;
import com.almevio.paymate.R;
import com.almevio.paymate.Responseparser.Webserviceparser;
import com.almevio.paymate.Services.FragmentRefreshListener;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Networksupport;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.Utilities.Xmldatas;
import com.almevio.paymate.Webhelper.WebServicehelper;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.adapter.PGlistAdapter;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.CurrentServiceData;
import com.almevio.paymate.entities.DashBoardService;
import com.almevio.paymate.entities.MobileHeader;
import com.almevio.paymate.entities.PGList;
import com.almevio.paymate.entities.ServiceAccNumber;
import com.almevio.paymate.entities.SubmitPaymentResult;
import com.almevio.paymate.entities.SubmitpaymentRequest;
import com.almevio.paymate.entities.TransList;
import com.almevio.paymate.entities.WalletAmount;
import com.almevio.paymate.preference.Paymatepreference;
import com.almevio.paymate.widget.progress.AVLoadingIndicatorDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

/**
 * Keeps the views, the chosen gateway and the amounts as fields so that the listeners built in
 * onCreateView and the methods below share them. amount is the base sum from the arguments, total
 * is what the wallet balance is compared with, and servicecharge is what goes into the request as
 * TranCharge.
 */
public class SummaryFragment extends BaseFragment {
    View view;
    ImageView imgheader;
    TextView lblheader, textView_amount, textView_price, textView_servicename, textView_serviceheader, textView_amountheader, textView_servicecharge, textView_servicechargeheader, textView_totalcharge, textView_totalheader;
    Context context;
    DataBaseHelper dataBaseHelper;
    TextView textView_paymenttypeheader, textView_priceheader, textView_Countheader, textView_count, textView_mobilenumberheader, textView_mobilenumber;
    TextView colon1, colon3, colon5, colon7, colon9, colon10, colon11;
    LinearLayout mobile_layout, Count_layout_en;
    PGlistAdapter pGlistAdapter;
    /**
     * Base address for images; the header image and the gateway image each append a code and an ID
     * to it.
     */
    String url = Globals.WS_URL.AppImages;
    DashBoardService dashBoard;
    Button button_submit;
    /**
     * Gateway list in display order, with the wallet entry moved to the front when the balance
     * covers the amount. Positions clicked in either dialog index straight into this list.
     */
    List<PGList> actualpg;
    /**
     * Base amount read from the "Total" argument; every total and charge below is derived from it.
     */
    double amount = 0;
    ImageView imageView_paymentgateway;
    /**
     * Gateway used by the submit request. It starts as the first entry of actualpg and is replaced
     * by each pick.
     */
    PGList list_pg;
    MobileHeader mobileHeader;
    ServiceAccNumber serviceAccNumber;
    int p = -1;


    double servicecharge = 0.00d;
    double total = 0.00d;

    /**
     * Tapping this card opens the gateway picker.
     */
    CardView card_linerlayout;


    /**
     * Stays 0 until a gateway is picked in one of the dialogs. While it is 0 the submit button
     * opens the picker; once it is 1 the button submits with list_pg.
     */
    int selectioncode = 0;

    LinearLayout layoutservice_en, price_layout_en, layout_amount_en;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Picks the English or Arabic layout. Both layouts must define every view ID looked up
        // below, because a missing one leaves a null field and setfont or a later setText call
        // throws a NullPointerException.
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            view = inflater.inflate(R.layout.layout_summary, container, false);
        } else {
            view = inflater.inflate(R.layout.layout_summaryar, container, false);
        }


        // The caller must pass a Bundle with a "Total" double. A null Bundle throws here, and a
        // missing key reads as 0.0.
        Bundle args = getArguments();
        amount = args.getDouble("Total");
        // Both globals start at the base amount; handlePGListClick later overwrites
        // totalAmount_includecharge with total.
        Globals.CurrentTotalamount = Globals.totalAmount_includecharge = amount;

        context = getActivity();

        dataBaseHelper = new DataBaseHelper(context);

        //get device informations
        mobileHeader = dataBaseHelper.getallheader();
        // Clears InitPayID before any submission; SubmitPaymentasync stores the ID returned by the
        // service here.
        Globals.InitPayID = 0;
        serviceAccNumber = new ServiceAccNumber();


        colon1 = (TextView) view.findViewById(R.id.colon1);
        colon3 = (TextView) view.findViewById(R.id.colon3);
        colon5 = (TextView) view.findViewById(R.id.colon5);
        colon7 = (TextView) view.findViewById(R.id.colon7);
        colon9 = (TextView) view.findViewById(R.id.colon9);
        colon10 = (TextView) view.findViewById(R.id.colon10);
        colon11 = (TextView) view.findViewById(R.id.colon11);

        layoutservice_en = (LinearLayout) view.findViewById(R.id.layoutservice_en);
        imageView_paymentgateway = (ImageView) view.findViewById(R.id.imageView_paymentgateway);
        price_layout_en = (LinearLayout) view.findViewById(R.id.price_layout_en);
        textView_priceheader = (TextView) view.findViewById(R.id.textView_priceheader);
        textView_price = (TextView) view.findViewById(R.id.textView_price);

        layout_amount_en = (LinearLayout) view.findViewById(R.id.layout_amount_en);

        card_linerlayout = (CardView) view.findViewById(R.id.card_linerlayout);
        lblheader = (TextView) view.findViewById(R.id.lblheader);
        textView_serviceheader = (TextView) view.findViewById(R.id.textView_serviceheader);
        textView_servicename = (TextView) view.findViewById(R.id.textView_servicename);

        button_submit = (Button) view.findViewById(R.id.button_submit);

        textView_amountheader = (TextView) view.findViewById(R.id.textView_amountheader);
        textView_amount = (TextView) view.findViewById(R.id.textView_amount);

        textView_servicechargeheader = (TextView) view.findViewById(R.id.textView_servicechargeheader);
        textView_servicecharge = (TextView) view.findViewById(R.id.textView_servicecharge);

        textView_totalheader = (TextView) view.findViewById(R.id.textView_totalheader);
        textView_totalcharge = (TextView) view.findViewById(R.id.textView_totalcharge);

        mobile_layout = (LinearLayout) view.findViewById(R.id.mobile_layout);
        Count_layout_en = (LinearLayout) view.findViewById(R.id.Count_layout_en);

        textView_Countheader = (TextView) view.findViewById(R.id.textView_Countheader);
        textView_count = (TextView) view.findViewById(R.id.textView_count);

        textView_mobilenumberheader = (TextView) view.findViewById(R.id.textView_mobilenumberheader);
        textView_mobilenumber = (TextView) view.findViewById(R.id.textView_mobilenumber);


        textView_paymenttypeheader = (TextView) view.findViewById(R.id.textView_paymenttypeheader);


        // Applies the Roboto typeface to every label and value in the array, so each entry must be
        // non-null.
        TextView[] txt_array = new TextView[]{colon1, colon3, colon5, colon7, colon9, colon10, colon11, textView_price, textView_priceheader, lblheader, textView_serviceheader, textView_servicename, textView_amountheader, textView_amount, textView_servicechargeheader, textView_servicecharge, textView_totalheader, textView_totalcharge, textView_totalcharge, textView_Countheader, textView_count, textView_mobilenumberheader, textView_mobilenumber, textView_paymenttypeheader};
        setfont(txt_array);

        // Makes the host activity show its navigation drawer.
        AppcontainerActivity.shownav_Drawer();


        // Row visibility depends on the service type. Vouchers and Alacarte orders show the count
        // row instead of the account number. OnlineServices with ID 15 hides the account, count
        // and price rows. Every other type shows the account number.
        if (CurrentServiceData.getServiceTypeID() == Globals.ServiceType.UtilityVouchers || CurrentServiceData.getServiceTypeID() == Globals.ServiceType.Alacarte) {
            mobile_layout.setVisibility(View.GONE);
            Count_layout_en.setVisibility(View.VISIBLE);
            textView_count.setText(String.valueOf(CurrentServiceData.getCount()));
            // The unit price row is shown only for more than one item. For example, count 3 shows
            // the voucher's actual price for UtilityVouchers or the TranAmount for Alacarte, while
            // count 1 hides the row.
            if (CurrentServiceData.getCount() > 1) {
                if (CurrentServiceData.getServiceTypeID() == Globals.ServiceType.UtilityVouchers) {
                    textView_price.setText(Utility.FormatAmountToString(Globals.selected_voucherList.getActualPrice()) + " KD");
                } else {
                    textView_price.setText(Utility.FormatAmountToString(CurrentServiceData.getTranAmount()) + " KD");
                }
            } else {
                price_layout_en.setVisibility(View.GONE);
            }
        } else if (CurrentServiceData.getServiceTypeID() == Globals.ServiceType.OnlineServices) {
            if (CurrentServiceData.getID() == 15) {
                mobile_layout.setVisibility(View.GONE);
                Count_layout_en.setVisibility(View.GONE);
                price_layout_en.setVisibility(View.GONE);
            } else {
                mobile_layout.setVisibility(View.VISIBLE);
                Count_layout_en.setVisibility(View.GONE);
                price_layout_en.setVisibility(View.GONE);
                // For OnlineServices the account number comes from Globals.INTSelectedInfo rather
                // than from CurrentServiceData.
                textView_mobilenumber.setText(Globals.INTSelectedInfo.getAccountNumber());
            }

        } else {
            mobile_layout.setVisibility(View.VISIBLE);
            Count_layout_en.setVisibility(View.GONE);
            price_layout_en.setVisibility(View.GONE);
            textView_mobilenumber.setText(CurrentServiceData.getAccountNumber());
        }


        dashBoard = Globals.selected_dashboardservice;

        imgheader = (ImageView) view.findViewById(R.id.imgheader);
        actualpg = new ArrayList<>();
        button_submit.setTypeface(Utility.getRobotoFont(context));
        // The amount row shows the base amount, formatted by Utility.FormatAmountToString with a "
        // KD" suffix.
        textView_amount.setText(Utility.FormatAmountToString(amount) + " KD");


        // The gateways offered are those attached to the selected dashboard service. An empty list
        // leaves actualpg empty, and then list_pg is never set.
        ArrayList<PGList> pgListDt = Globals.selected_dashboardservice.getPGListDt();


        // The wallet balance is read once here only to order the list; both dialogs read it again
        // when a pick is made.
        WalletAmount walletamount = dataBaseHelper.getWalletamount();


        for (int i = 0; i < pgListDt.size(); i++) {

            PGList list = pgListDt.get(i);

            // Payment ID 5 is the entry compared against the wallet balance. When the balance
            // covers the amount it is inserted at index 0 and becomes the default gateway;
            // otherwise it keeps its place among the appended entries. Example: balance 12.000 and
            // amount 7.500 put it first, while balance 5.000 leaves it where the service listed
            // it.
            if (list.getPaymentID() == 5) {
                if (walletamount.getBalance() >= amount) {
                    selectioncode = 0;
                    actualpg.add(0, list);
                } else {
                    actualpg.add(list);
                }
            } else {
                actualpg.add(list);
            }

        }
        // The adapter is built on the same list instance and the amount. Both dialogs reuse this
        // single adapter, so onItemClick positions match actualpg.
        pGlistAdapter = new PGlistAdapter(context, 0, actualpg, amount);


        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            textView_paymenttypeheader.setText("PaymentType");
        } else {
            textView_paymenttypeheader.setText(R.string.paymenttypear);
        }

        ((AppcontainerActivity) getActivity()).setFragmentRefreshListener(new FragmentRefreshListener() {
            // Registered with the host activity so it can redraw this screen's texts on request.
            // The English branch only refreshes the texts. The Arabic branch also hides the
            // amount, service, count and account rows, and hides the price row when the count is
            // above 1 or the type is OnlineServices.
            @Override
            public void onrefresh() {
                if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                    AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context, R.string.Summary));
                    if (CurrentServiceData.getServiceTypeID() == Globals.ServiceType.UtilityVouchers) {
                        lblheader.setText(Globals.selected_voucherList.getVoucherName());
                    } else if (CurrentServiceData.getServiceTypeID() == Globals.ServiceType.Alacarte) {
                        lblheader.setText(Globals.selected_fruitart.getName());
                    } else {
                        lblheader.setText(Globals.selected_dashboardservice.getCompanyName());
                    }

                    textView_servicename.setText(CurrentServiceData.getName());
                    button_submit.setText(R.string.submit);
                    textView_paymenttypeheader.setText("PaymentType");


                } else {

                    AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context, R.string.Ar_Summary));
                    if (CurrentServiceData.getServiceTypeID() == Globals.ServiceType.UtilityVouchers) {
                        lblheader.setText(Globals.selected_voucherList.getVoucherNameAlt());
                    } else if (CurrentServiceData.getServiceTypeID() == Globals.ServiceType.Alacarte) {
                        lblheader.setText(Globals.selected_fruitart.getNameAlt());
                    } else {
                        lblheader.setText(Globals.selected_dashboardservice.getCompanyNameAlt());
                    }
                    textView_servicename.setText(CurrentServiceData.getNameAr());
                    button_submit.setText(R.string.submitar);
                    textView_paymenttypeheader.setText(R.string.paymenttypear);
                    if (CurrentServiceData.getCount() > 1) {
                        price_layout_en.setVisibility(View.GONE);
                    }


                    layout_amount_en.setVisibility(View.GONE);
                    layoutservice_en.setVisibility(View.GONE);


                    Count_layout_en.setVisibility(View.GONE);

                    // In the Arabic refresh every branch from here on leaves mobile_layout hidden.
                    // textView_count and textView_mobilenumber still receive values even though
                    // their rows are gone.
                    if (CurrentServiceData.getServiceTypeID() == Globals.ServiceType.UtilityVouchers) {

                        mobile_layout.setVisibility(View.GONE);
                        Count_layout_en.setVisibility(View.GONE);

                        textView_count.setText(String.valueOf(CurrentServiceData.getCount()));
                    } else {
                        mobile_layout.setVisibility(View.GONE);
                        Count_layout_en.setVisibility(View.GONE);
                        textView_mobilenumber.setText(CurrentServiceData.getAccountNumber());
                    }
                    if (CurrentServiceData.getServiceTypeID() == Globals.ServiceType.OnlineServices) {
                        if (CurrentServiceData.getID() == 15) {
                            mobile_layout.setVisibility(View.GONE);
                            price_layout_en.setVisibility(View.GONE);
                        } else {
                            mobile_layout.setVisibility(View.GONE);
                            price_layout_en.setVisibility(View.GONE);
                        }
                    }

                }
            }
        });


        // Sets the same header, service name and button texts as the refresh listener, once at
        // creation. The row visibility chosen above is left unchanged.
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context, R.string.Summary));
            if (CurrentServiceData.getServiceTypeID() == Globals.ServiceType.UtilityVouchers) {
                lblheader.setText(Globals.selected_voucherList.getVoucherName());
            } else if (CurrentServiceData.getServiceTypeID() == Globals.ServiceType.Alacarte) {
                lblheader.setText(Globals.selected_fruitart.getName());
            } else {
                lblheader.setText(Globals.selected_dashboardservice.getCompanyName());
            }

            textView_servicename.setText(CurrentServiceData.getName());
            button_submit.setText(R.string.submit);
            textView_paymenttypeheader.setText("PaymentType");


        } else {

            AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context, R.string.Ar_Summary));
            if (CurrentServiceData.getServiceTypeID() == Globals.ServiceType.UtilityVouchers) {
                lblheader.setText(Globals.selected_voucherList.getVoucherNameAlt());
            } else if (CurrentServiceData.getServiceTypeID() == Globals.ServiceType.Alacarte) {
                lblheader.setText(Globals.selected_fruitart.getNameAlt());
            } else {
                lblheader.setText(Globals.selected_dashboardservice.getCompanyNameAlt());
            }

            textView_servicename.setText(CurrentServiceData.getNameAr());
            button_submit.setText(R.string.submitar);
            textView_paymenttypeheader.setText(R.string.paymenttypear);

        }


        // The header image URL depends on the type. Vouchers use url + VoucherImageCode + voucher
        // ID + ".png". Alacarte uses the MiscServiceImages folder with CurrentServiceData's
        // voucher ID + ".jpg". Other types use ClientImageCode + company ID + ".png". Example:
        // voucher ID 42 loads url + VoucherImageCode + "42.png".
        if (CurrentServiceData.getServiceTypeID() == Globals.ServiceType.UtilityVouchers) {
            AppcontainerActivity.imageLoader.displayImage(url + Globals.VoucherImageCode + Globals.selected_voucherList.getVoucherID() + ".png", imgheader, AppcontainerActivity.options);
        } else if (CurrentServiceData.getServiceTypeID() == Globals.ServiceType.Alacarte) {
            AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages + "MiscServiceImages/" + CurrentServiceData.getVoucherID() + ".jpg", imgheader, AppcontainerActivity.options);
        } else {
            AppcontainerActivity.imageLoader.displayImage(url + Globals.ClientImageCode + Globals.selected_dashboardservice.getCompanyID() + ".png", imgheader, AppcontainerActivity.options);
        }


        // Preselects the first gateway so the submit path has a list_pg before the user picks one.
        // selectioncode stays 0, so the first submit tap still opens the picker.
        if (actualpg.size() > 0) {
            list_pg = actualpg.get(0);
            Globals.selectedpglist = list_pg;
        }


        // Before any gateway is picked the charge shows 0 and total equals amount. For example,
        // amount 7.5 gives total 7.5, displayed as the formatted value followed by " KD ".
        textView_servicecharge.setText(Utility.FormatAmountToString(0.00d) + " KD");
        total = (amount + 0.00d);

        textView_totalcharge.setText(Utility.FormatAmountToString(total) + " KD ");


        // Tapping the gateway card opens the picker as a full-size dialog anchored at the bottom.
        // A fresh layout and Dialog are built on each tap, but the adapter and actualpg are shared
        // with the submit button's picker.
        card_linerlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                View view = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_pglistdialog, null);

                ListView listView_pglist = (ListView) view.findViewById(R.id.listview_pglist);

                listView_pglist.setAdapter(pGlistAdapter);
                TextView textView_heading = (TextView) view.findViewById(R.id.textView_heading);
                textView_heading.setTypeface(Utility.getRobotoFont(context));
                if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                    textView_heading.setText("Choose payment gateway");
                } else
                    textView_heading.setText(R.string.choosepgatewayar);

                final Dialog mBottomSheetDialog = new Dialog(context,
                        R.style.MaterialDialogSheet);
                mBottomSheetDialog.setContentView(view);
                mBottomSheetDialog.setCancelable(true);
                mBottomSheetDialog.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
                mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                mBottomSheetDialog.show();


                // A pick here sets selectioncode to 1 in every case except one: a registered user
                // picking the wallet without enough balance. In that case the dialog also stays
                // open.
                listView_pglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        list_pg = actualpg.get(position);

                        // A wallet pick reads a fresh balance from the database each time and
                        // shows the wallet image before any check is made.
                        if (list_pg.getPaymentID() == 5) {

                            WalletAmount walletAmount = dataBaseHelper.getWalletamount();
                            AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages + Globals.PGImageCode + list_pg.getPaymentID() + ".png", imageView_paymentgateway, AppcontainerActivity.options);


                            // An unregistered user who picks the wallet gets the registration
                            // alert, but the wallet is still applied as the gateway. Submit later
                            // stops at the registration check only if this gateway's Reg_require
                            // is 1.
                            if (!mobileHeader.is_Registered()) {
                                mBottomSheetDialog.dismiss();
                                ShowAlertDialogForRegistration(context);
                                handlePGListClick(actualpg.get(position));

                                selectioncode = 1;

                                if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                                    textView_paymenttypeheader.setText(list_pg.getPGName());
                                } else {
                                    textView_paymenttypeheader.setText(list_pg.getPGNameAlt());
                                }
                            } else {


                                // The balance is compared with total, which equals amount at this
                                // point in every path, since handlePGListClick and the initial
                                // setup both set total to amount. Example: balance 5.000 against
                                // total 7.500 keeps the dialog open.
                                if (walletAmount.getBalance() >= total) {
                                    mBottomSheetDialog.dismiss();
                                    handlePGListClick(actualpg.get(position));


                                    selectioncode = 1;


                                    AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages + Globals.PGImageCode + list_pg.getPaymentID() + ".png", imageView_paymentgateway, AppcontainerActivity.options);


                                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                                        textView_paymenttypeheader.setText(list_pg.getPGName());
                                    } else {
                                        textView_paymenttypeheader.setText(list_pg.getPGNameAlt());
                                    }
                                } else {

                                    // The balance cannot cover the total: the earlier pick stays.
                                    list_pg = Globals.selectedpglist;
                                }
                            }
                        } else {


                            // A non-wallet gateway closes the dialog at once. The image and header
                            // text are updated before handlePGListClick runs.
                            mBottomSheetDialog.dismiss();

                            list_pg = actualpg.get(position);
                            selectioncode = 1;
                            AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages + Globals.PGImageCode + list_pg.getPaymentID() + ".png", imageView_paymentgateway, AppcontainerActivity.options);

                            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                                textView_paymenttypeheader.setText(list_pg.getPGName());
                            } else {
                                textView_paymenttypeheader.setText(list_pg.getPGNameAlt());
                            }

                            // All three branches end in handlePGListClick; Reg_require and
                            // registration only decide whether the registration alert is shown
                            // first.
                            if (list_pg.getReg_require() == 1) {
                                if (!mobileHeader.is_Registered()) {
                                    ShowAlertDialogForRegistration(context);
                                    handlePGListClick(actualpg.get(position));
                                } else {
                                    handlePGListClick(actualpg.get(position));
                                }
                            } else {
                                handlePGListClick(actualpg.get(position));
                            }
                        }
                    }
                });
            }
        });

        // Submit does one of two jobs depending on selectioncode. With no pick yet it opens the
        // same gateway picker. After a pick it checks registration and sends the payment.
        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (selectioncode == 0) {

                    View view = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_pglistdialog, null);

                    ListView listView_pglist = (ListView) view.findViewById(R.id.listview_pglist);

                    listView_pglist.setAdapter(pGlistAdapter);
                    TextView textView_heading = (TextView) view.findViewById(R.id.textView_heading);
                    textView_heading.setTypeface(Utility.getRobotoFont(context));
                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                        textView_heading.setText("Choose payment gateway");
                    } else
                        textView_heading.setText(R.string.choosepgatewayar);

                    final Dialog mBottomSheetDialog = new Dialog(context,
                            R.style.MaterialDialogSheet);
                    mBottomSheetDialog.setContentView(view);
                    mBottomSheetDialog.setCancelable(true);
                    mBottomSheetDialog.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
                    mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                    mBottomSheetDialog.show();


                    // Mirrors the card picker, with two differences. An unregistered wallet pick
                    // does not set selectioncode. A registered wallet pick with too little balance
                    // still passes the wallet to handlePGListClick while the dialog stays open.
                    listView_pglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {


                            list_pg = actualpg.get(position);
                            if (actualpg.get(position).getPaymentID() == 5) {
                                WalletAmount walletAmount = dataBaseHelper.getWalletamount();
                                AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages + Globals.PGImageCode + list_pg.getPaymentID() + ".png", imageView_paymentgateway, AppcontainerActivity.options);


                                if (!mobileHeader.is_Registered()) {
                                    mBottomSheetDialog.dismiss();
                                    ShowAlertDialogForRegistration(context);
                                    handlePGListClick(actualpg.get(position));

                                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                                        textView_paymenttypeheader.setText(list_pg.getPGName());
                                    } else {
                                        textView_paymenttypeheader.setText(list_pg.getPGNameAlt());
                                    }
                                } else {
                                    if (walletAmount.getBalance() >= total) {
                                        mBottomSheetDialog.dismiss();
                                        handlePGListClick(actualpg.get(position));


                                        selectioncode = 1;


                                        AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages + Globals.PGImageCode + list_pg.getPaymentID() + ".png", imageView_paymentgateway, AppcontainerActivity.options);


                                        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                                            textView_paymenttypeheader.setText(list_pg.getPGName());
                                        } else {
                                            textView_paymenttypeheader.setText(list_pg.getPGNameAlt());
                                        }
                                    } else {


                                        // The wallet becomes list_pg and Globals.selectedpglist
                                        // here, but selectioncode is unchanged, so the next submit
                                        // tap opens the picker again.
                                        handlePGListClick(actualpg.get(position));
                                    }
                                }
                            } else {


                                // The header text is set from list_pg before it is reassigned
                                // below. Both refer to actualpg.get(position), so the text matches
                                // the final pick.
                                if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                                    textView_paymenttypeheader.setText(list_pg.getPGName());
                                } else {
                                    textView_paymenttypeheader.setText(list_pg.getPGNameAlt());
                                }


                                mBottomSheetDialog.dismiss();


                                list_pg = actualpg.get(position);


                                selectioncode = 1;

                                AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages + Globals.PGImageCode + list_pg.getPaymentID() + ".png", imageView_paymentgateway, AppcontainerActivity.options);


                                if (list_pg.getReg_require() == 1) {
                                    if (mobileHeader.is_Registered()) {
                                        handlePGListClick(actualpg.get(position));
                                    } else {
                                        ShowAlertDialogForRegistration(context);
                                        handlePGListClick(actualpg.get(position));
                                    }
                                } else {
                                    handlePGListClick(actualpg.get(position));
                                }
                            }
                        }
                    });

                } else {


                    // A gateway with Reg_require 1 needs a registered device header. An
                    // unregistered user only sees the alert, and nothing is sent.
                    if (list_pg.getReg_require() == 1) {


                        if (!mobileHeader.is_Registered()) {
                            ShowAlertDialogForRegistration(context);
                        } else {
                            // With SMSFlag 1 the account number is collected in showDialog, which
                            // builds and sends its own request. Otherwise the request is built
                            // here from CurrentServiceData.
                            if (Globals.SMSFlag == 1) {
                                showDialog();
                            } else {
                                // The request carries CurrentServiceData's TranAmount rather than
                                // amount. TranCharge is String.valueOf(servicecharge), the value
                                // handlePGListClick left: for example "0.25" for a Flat charge of
                                // 0.25, or "0.0" before any pick and for payment ID 3.
                                SubmitpaymentRequest myrequestparams = new SubmitpaymentRequest();
                                myrequestparams.setServiceID(CurrentServiceData.getID());
                                myrequestparams.setLocalContactNumber(CurrentServiceData.getAccountNumber());
                                myrequestparams.setServicesCode(CurrentServiceData.getServicesCode());
                                myrequestparams.setServiceTypeID(CurrentServiceData.getServiceTypeID());
                                myrequestparams.setPaymentType(list_pg.getPaymentID());
                                myrequestparams.setPriceID("0");
                                myrequestparams.setTranAmount(Utility.FormatAmountToString(CurrentServiceData.getTranAmount()));
                                myrequestparams.setTranCharge(String.valueOf(servicecharge));
                                myrequestparams.setTranFees("0");
                                myrequestparams.setAccountNumber(CurrentServiceData.getAccountNumber());
                                // The language setting must be a numeric string here; otherwise
                                // Integer.parseInt throws NumberFormatException and nothing is
                                // sent.
                                myrequestparams.setLangUsed(Integer.parseInt(Globals.AuthHeaderVariables.Language));
                                myrequestparams.setVoucherTypeID(CurrentServiceData.getVoucherID());
                                myrequestparams.setCount(CurrentServiceData.getCount());
                                myrequestparams.setEmailId(CurrentServiceData.getEmailID());

                                // Service ID 15 also sends Globals.amountindollar as ExtraParam1.
                                // ExtraParam2 to ExtraParam5 are "0.000" in every case.
                                if (CurrentServiceData.getID() == 15) {
                                    myrequestparams.setExtraParam1(String.valueOf(Globals.amountindollar));
                                }
                                myrequestparams.setExtraParam2("0.000");
                                myrequestparams.setExtraParam3("0.000");
                                myrequestparams.setExtraParam4("0.000");
                                myrequestparams.setExtraParam5("0.000");


                                // The XML body is built before the account row is saved, and the
                                // save does not change the request.
                                String xmlbody = Xmldatas.getSubmitpaymentdata(myrequestparams);
                                serviceAccNumber = dataBaseHelper.getServiceAccnumber(CurrentServiceData.getID());


                                // When the record returned for this service carries a different
                                // service ID, a new row is added. When the IDs match, the stored
                                // row for that ID is updated with the current account number and
                                // an empty email.
                                if (serviceAccNumber.getServiceid() != CurrentServiceData.getID()) {
                                    serviceAccNumber.setServiceid(CurrentServiceData.getID());
                                    serviceAccNumber.setAccNumber(CurrentServiceData.getAccountNumber());
                                    serviceAccNumber.setEmailid("");
                                    dataBaseHelper.addServiceAccnumber(serviceAccNumber);
                                } else {
                                    // This local variable shadows the field, so the field keeps
                                    // the record read from the database while the update uses a
                                    // new object.
                                    ServiceAccNumber serviceAccNumber = new ServiceAccNumber();
                                    serviceAccNumber.setServiceid(CurrentServiceData.getID());
                                    serviceAccNumber.setAccNumber(CurrentServiceData.getAccountNumber());
                                    serviceAccNumber.setEmailid("");
                                    dataBaseHelper.updateServiceAccnumber(CurrentServiceData.getID(), serviceAccNumber);
                                }

                                // The account row is stored even without a connection; only the
                                // network call depends on CheckNetConnection.
                                if (Utility.CheckNetConnection(context)) {
                                    SubmitPaymentasync gateway = new SubmitPaymentasync();
                                    gateway.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, xmlbody);
                                } else {
                                    Networksupport networksupport = new Networksupport(context);
                                    networksupport.showConnectionerrordialog();
                                }
                            }
                        }
                    } else {
                        if (Globals.SMSFlag == 1) {
                            showDialog();
                        } else {


                            MobileHeader mobileobject = dataBaseHelper.getallheader();


                            SubmitpaymentRequest myrequestparams = new SubmitpaymentRequest();
                            myrequestparams.setServiceID(CurrentServiceData.getID());
                            myrequestparams.setLocalContactNumber(CurrentServiceData.getAccountNumber());
                            myrequestparams.setServicesCode(CurrentServiceData.getServicesCode());
                            myrequestparams.setServiceTypeID(CurrentServiceData.getServiceTypeID());
                            myrequestparams.setPaymentType(list_pg.getPaymentID());
                            myrequestparams.setPriceID("0");
                            myrequestparams.setTranAmount(Utility.FormatAmountToString(CurrentServiceData.getTranAmount()));
                            myrequestparams.setTranCharge(String.valueOf(servicecharge));
                            myrequestparams.setTranFees("0");
                            myrequestparams.setAccountNumber(CurrentServiceData.getAccountNumber());
                            myrequestparams.setLangUsed(Integer.parseInt(Globals.AuthHeaderVariables.Language));
                            myrequestparams.setVoucherTypeID(CurrentServiceData.getVoucherID());
                            myrequestparams.setCount(CurrentServiceData.getCount());
                            myrequestparams.setEmailId(CurrentServiceData.getEmailID());

                            if (CurrentServiceData.getID() == 15) {
                                myrequestparams.setExtraParam1(String.valueOf(Globals.amountindollar));
                            }
                            myrequestparams.setExtraParam2("0.000");
                            myrequestparams.setExtraParam3("0.000");
                            myrequestparams.setExtraParam4("0.000");
                            myrequestparams.setExtraParam5("0.000");


                            /** Save Service Number and Email into DB **/
                            serviceAccNumber = dataBaseHelper.getServiceAccnumber(CurrentServiceData.getID());
                            // Same add-or-update rule as in the registered branch above, keyed on
                            // the current service ID.
                            if (serviceAccNumber.getServiceid() != CurrentServiceData.getID()) {


                                serviceAccNumber.setServiceid(CurrentServiceData.getID());
                                serviceAccNumber.setAccNumber(CurrentServiceData.getAccountNumber());
                                serviceAccNumber.setEmailid("");
                                dataBaseHelper.addServiceAccnumber(serviceAccNumber);
                            } else {

                                ServiceAccNumber serviceAccNumber = new ServiceAccNumber();
                                serviceAccNumber.setServiceid(CurrentServiceData.getID());
                                serviceAccNumber.setAccNumber(CurrentServiceData.getAccountNumber());
                                serviceAccNumber.setEmailid("");
                                dataBaseHelper.updateServiceAccnumber(CurrentServiceData.getID(), serviceAccNumber);
                            }

                            // In this path the XML body is built only when a connection is
                            // available.
                            if (Utility.CheckNetConnection(context)) {

                                String xmlbody = Xmldatas.getSubmitpaymentdata(myrequestparams);
                                SubmitPaymentasync gateway = new SubmitPaymentasync();
                                gateway.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, xmlbody);
                            } else {
                                Networksupport networksupport = new Networksupport(context);
                                networksupport.showConnectionerrordialog();
                            }
                        }
                    }
                }
            }
        });


        return view;
    }


    /**
     * Applies a picked gateway by storing it in list_pg and Globals.selectedpglist, then setting
     * servicecharge and total. In every branch total becomes amount, and the charge label is
     * written after servicecharge is set to 0.00, so it reads "0.0 KD". The branches differ only
     * in the servicecharge value left for the submit request.
     */
    private void handlePGListClick(PGList pgList) {

        list_pg = pgList;
        Globals.selectedpglist = list_pg;
        // Payment ID 3 reads two string preferences. Both branches end with servicecharge at 0.00,
        // so this gateway sends a charge of "0.0".
        if (list_pg.getPaymentID() == 3) {

            String knetminlimit = new Paymatepreference(context).getStringval(Globals.Updationkeys.MinimumTranAmountLimit).trim();
            String knetservicecharge = new Paymatepreference(context).getStringval(Globals.Updationkeys.KnetServiceCharge).trim();


            // Both preferences must hold parseable numbers. An empty or non-numeric value throws
            // NumberFormatException, and the pick is not applied.
            double knetminlimit_amount = Double.parseDouble(knetminlimit);
            double knetservicecharge_amount = Double.parseDouble(knetservicecharge);
            // Example: minimum 5.000 and amount 3.000 take the first branch, while amount 8.000
            // takes the second. The two differ only in which charge is assigned before it is reset
            // to 0.00.
            if (amount < knetminlimit_amount) {

                servicecharge = knetservicecharge_amount;
                total = amount;

                servicecharge = 0.00d;
                textView_servicecharge.setText(servicecharge + " KD");
                textView_totalcharge.setText(Utility.FormatAmountToString(total) + " KD ");

                CurrentServiceData.getCount();

            } else {
                servicecharge = list_pg.getServiceCharge();
                total = amount;

                servicecharge = 0.00d;
                textView_servicecharge.setText(servicecharge + " KD");
                textView_totalcharge.setText(Utility.FormatAmountToString(total) + " KD ");

                CurrentServiceData.getCount();

            }
        } else {
            // Other gateways keep a non-zero servicecharge after the labels are written. Ratio
            // leaves the per-unit ratio charge, Flat leaves the flat charge, and any other type
            // leaves the per-unit amount plus the charge.
            if (list_pg.getServiceChargeType() == Globals.ServiceChargeType.Ratio) {
                servicecharge = (amount) * list_pg.getServiceCharge();
                total = amount;
                servicecharge = 0.00d;
                textView_servicecharge.setText(servicecharge + " KD");
                textView_totalcharge.setText(Utility.FormatAmountToString(total) + " KD ");


                // Example: amount 10.000, count 2 and ratio 0.02 give (10.000 / 2) * 0.02 = 0.1. A
                // count of 0 divides a double by zero, giving Infinity or NaN rather than an
                // exception.
                servicecharge = (amount / CurrentServiceData.getCount()) * list_pg.getServiceCharge();

            } else if (list_pg.getServiceChargeType() == Globals.ServiceChargeType.Flat) {

                // The flat charge is assigned, cleared for the label, then assigned again on the
                // last line, so the request carries list_pg.getServiceCharge() unchanged.
                servicecharge = list_pg.getServiceCharge();
                total = (amount);
                servicecharge = 0.00d;
                textView_servicecharge.setText(servicecharge + " KD");
                textView_totalcharge.setText(Utility.FormatAmountToString(total) + " KD ");

                CurrentServiceData.getCount();

                servicecharge = list_pg.getServiceCharge();


            } else {
                servicecharge = list_pg.getServiceCharge();
                total = amount;
                servicecharge = 0.00d;
                textView_servicecharge.setText(servicecharge + " KD");
                textView_totalcharge.setText(Utility.FormatAmountToString(total) + " KD ");


                // Example: amount 10.000, count 2 and charge 0.5 give 5.000 + 0.5 = 5.5, which is
                // sent as TranCharge "5.5".
                servicecharge = (amount / CurrentServiceData.getCount()) + list_pg.getServiceCharge();
            }
        }
        // Keeps the global total in step with the pick; after every branch above it equals amount.
        Globals.totalAmount_includecharge = total;

    }

    /**
     * Sets the Roboto typeface on each view in order. A null entry throws a NullPointerException
     * and stops the loop.
     */
    public void setfont(TextView[] txt_array) {
        for (int i = 0; i < txt_array.length; i++) {

            txt_array[i].setTypeface(Utility.getRobotoFont(context));

        }
    }

    /**
     * Asks for the 8-character contact number when Globals.SMSFlag is 1, prefilled with the
     * registered header number or the number last stored for this service. Save checks the number,
     * stores it for unregistered users, copies it into CurrentServiceData, builds the submit
     * request and starts SubmitPaymentasync. Cancel only closes the dialog.
     */
    public void showDialog() {

        //initialization
        final Dialog dialog = new Dialog(context);
        // The no-title feature must be requested before setContentView; Android throws an
        // AndroidRuntimeException if content is added first.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            dialog.setContentView(R.layout.layout_refnumber);
        } else {
            dialog.setContentView(R.layout.layout_refnumberar);

        }

        TextView txtheader = (TextView) dialog.findViewById(R.id.txtheader);
        TextView txtmsg = (TextView) dialog.findViewById(R.id.txtmsg);
        txtheader.setTypeface(Utility.getRobotoFont(context));
        txtmsg.setTypeface(Utility.getRobotoFont(context));

        // The Alacarte message is chosen from the dashboard service's type, not
        // CurrentServiceData's. Other types keep the layout's own text.
        if (Globals.selected_dashboardservice.getServiceTypeID() == Globals.ServiceType.Alacarte) {
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                txtmsg.setText("Fruit Art team will contact you on below number");
            } else
                txtmsg.setText(Utility.getStringVal(context,R.string.fruitartmsgAr));

        }


        final EditText txt_accountnumber = (EditText) dialog.findViewById(R.id.txt_accountnumber);
        txt_accountnumber.setTypeface(Utility.getRobotoFont(context));
        // The filter caps input at 8 characters, matching the exact length required on Save.
        txt_accountnumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        // Registered users start with their header mobile number. Others get the number stored for
        // this service, and that record stays in the serviceAccNumber field for the Save handler's
        // add-or-update choice.
        if (mobileHeader.is_Registered()) {


            txt_accountnumber.setText(mobileHeader.getHeadermobile());
        } else {
            serviceAccNumber = dataBaseHelper.getServiceAccnumber(CurrentServiceData.getID());
            txt_accountnumber.setText(serviceAccNumber.getAccNumber());

        }
        // Move the cursor to the end of the text
        int end = (txt_accountnumber.getText().toString()).length();
        Selection.setSelection(txt_accountnumber.getText(), end);


        txtmsg.setTypeface(Utility.getRobotoFont(context));
        txtheader.setTypeface(Utility.getRobotoFont(context));
        Button SettingsActivity_BtnSave = (Button) dialog.findViewById(R.id.SettingsActivity_BtnSave);
        final Button BtnCancel_Summary = (Button) dialog.findViewById(R.id.BtnCancel_Summary);

        BtnCancel_Summary.setTypeface(Utility.getRobotoFont(context));
        SettingsActivity_BtnSave.setTypeface(Utility.getRobotoFont(context));

        BtnCancel_Summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        SettingsActivity_BtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Three checks run in order, and each failure shows the same invalid-number alert:
                // the text is not empty, it has 8 characters after trimming, and its first
                // character is 5, 6 or 9.
                if (!txt_accountnumber.getText().toString().equalsIgnoreCase("")) {
                    if (txt_accountnumber.getText().toString().trim().length() == 8) {
                        // indexOf returns the first character's position within "569". For
                        // example, "51234567" gives 0 and passes, while "41234567" gives -1 and
                        // fails.
                        if ("569".indexOf(txt_accountnumber.getText().toString().substring(0, 1)) >= 0) {

                            // Only unregistered users have the number saved per service, using the
                            // record loaded when the dialog opened.
                            if (!mobileHeader.is_Registered()) {
                                if (serviceAccNumber.getServiceid() != CurrentServiceData.getID()) {


                                    serviceAccNumber.setServiceid(CurrentServiceData.getID());
                                    serviceAccNumber.setAccNumber(txt_accountnumber.getText().toString());
                                    serviceAccNumber.setEmailid("");

                                    dataBaseHelper.addServiceAccnumber(serviceAccNumber);
                                } else {
                                    ServiceAccNumber serviceAccNumber = new ServiceAccNumber();
                                    serviceAccNumber.setServiceid(CurrentServiceData.getID());
                                    serviceAccNumber.setAccNumber(txt_accountnumber.getText().toString());
                                    serviceAccNumber.setEmailid("");
                                    dataBaseHelper.updateServiceAccnumber(CurrentServiceData.getID(), serviceAccNumber);
                                }


                            }


                            MobileHeader mobileobject = dataBaseHelper.getallheader();


                            SubmitpaymentRequest myrequestparams = new SubmitpaymentRequest();
                            // The account number in CurrentServiceData is overwritten with the
                            // entered one, so SubmitPaymentasync records that number in the local
                            // transaction.
                            CurrentServiceData.setAccountNumber(txt_accountnumber.getText().toString());
                            myrequestparams.setServiceID(CurrentServiceData.getID());
                            myrequestparams.setServicesCode(CurrentServiceData.getServicesCode());
                            myrequestparams.setServiceTypeID(CurrentServiceData.getServiceTypeID());
                            myrequestparams.setPaymentType(list_pg.getPaymentID());
                            myrequestparams.setPriceID("0");
                            myrequestparams.setTranAmount(Utility.FormatAmountToString(CurrentServiceData.getTranAmount()));
                            myrequestparams.setTranCharge(String.valueOf(servicecharge));
                            myrequestparams.setTranFees("0");
                            myrequestparams.setAccountNumber(txt_accountnumber.getText().toString());
                            myrequestparams.setLangUsed(Integer.parseInt(Globals.AuthHeaderVariables.Language));
                            myrequestparams.setVoucherTypeID(CurrentServiceData.getVoucherID());
                            myrequestparams.setCount(CurrentServiceData.getCount());
                            // The email comes from the stored device header here, not from
                            // CurrentServiceData as in the direct submit paths.
                            myrequestparams.setEmailId(mobileobject.getEmail());


                            // Unlike the direct submit paths, ExtraParam1 is set in every case
                            // here: amountindollar for service ID 15, otherwise "0.000".
                            myrequestparams.setExtraParam1(CurrentServiceData.getID() == 15 ? String.valueOf(Globals.amountindollar) : "0.000");
                            myrequestparams.setExtraParam2("0.000");
                            myrequestparams.setExtraParam3("0.000");
                            myrequestparams.setExtraParam4("0.000");
                            myrequestparams.setExtraParam5("0.000");
                            String xmlbody = Xmldatas.getSubmitpaymentdata(myrequestparams);


                            // The dialog closes before the connection check. With no connection
                            // the user sees the error dialog and has to start again from the
                            // submit button.
                            dialog.dismiss();
                            if (Utility.CheckNetConnection(context)) {
                                SubmitPaymentasync gateway = new SubmitPaymentasync();
                                gateway.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, xmlbody);
                            } else {
                                Networksupport networksupport = new Networksupport(context);
                                networksupport.showConnectionerrordialog();
                            }
                        } else {
                            // The message is picked by comparing the language with Globals.Arabic;
                            // any other language value gets the English text.
                            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {
                                Utility.showAlertDialog(context, "", "\u0627\u0644\u0631\u0642\u0645 \u063a\u064a\u0631 \u0635\u062d\u064a\u062d");
                            } else {
                                Utility.showAlertDialog(context, "", "Invalid mobile number");
                            }
                        }
                    } else {
                        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {
                            Utility.showAlertDialog(context, "", "\u0627\u0644\u0631\u0642\u0645 \u063a\u064a\u0631 \u0635\u062d\u064a\u062d");
                        } else {
                            Utility.showAlertDialog(context, "", "Invalid mobile number");
                        }
                    }
                } else {
                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {
                        Utility.showAlertDialog(context, "", "\u0627\u0644\u0631\u0642\u0645 \u063a\u064a\u0631 \u0635\u062d\u064a\u062d");
                    } else {
                        Utility.showAlertDialog(context, "", "Invalid mobile number");
                    }
                }
            }
        });

        dialog.show();
    }


    /**
     * Posts the submit-payment XML off the main thread. When a reply arrives it records the
     * transaction locally and opens GateWayFragment. As an inner class it reads the fragment's
     * context and dataBaseHelper directly.
     */
    @SuppressLint("StaticFieldLeak")
    public class SubmitPaymentasync extends AsyncTask<String, String, String> {
        /**
         * Replaced by the parsed reply in onPostExecute; the initial object is never read.
         */
        SubmitPaymentResult submitPaymentResult = new SubmitPaymentResult();
        AVLoadingIndicatorDialog progressDialog;

        /**
         * A non-cancelable progress dialog blocks the screen until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new AVLoadingIndicatorDialog(context);
            progressDialog.setCancelable(false);
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                progressDialog.setMessage("Loading........");
            } else
                progressDialog.setMessage(Utility.getStringVal(context, R.string.loadingar));

            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the XML body. The helper's return value, which may be null, is passed
            // to onPostExecute.
            return new WebServicehelper().getResponsefromurl(params[0], Globals.methodes.submitpayment);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressDialog.dismiss();
            // A non-null reply is parsed by Webserviceparser into a SubmitPaymentResult, whose
            // query string and InitPayID drive the rest of this branch.
            if (s != null) {
                Webserviceparser myparser = new Webserviceparser(s, context);
                submitPaymentResult = myparser.getSubmitPaymentResult();

                Bundle b = new Bundle();
                String trandate = "";

                // The gateway URL is KNETURL followed by the returned QsData; the same QsData is
                // stored with the transaction.
                String pgstring = submitPaymentResult.getQsData();
                b.putString("Url", Globals.WS_URL.KNETURL + pgstring);
                b.putInt("Initpayid", submitPaymentResult.getInitPayID());
                Globals.InitPayID = submitPaymentResult.getInitPayID();
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so 1 is added before the month name is looked up;
                // for example, the fourth month reads 3 and becomes 4.
                int month = cal.get(Calendar.MONTH) + 1;
                int date = cal.get(Calendar.DAY_OF_MONTH);
                Date dateObj = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");


                String trantime = sdf.format(dateObj);

                // The stored date is the day, the month name and the year, then "#" and a 12-hour
                // time in the default locale. Day 5, month 4 and time 02:07:09 PM give "5 " +
                // getmonthname(4) + " " + year + "#02:07:09 PM".
                trandate = date + " " + Utility.getmonthname(month) + " " + year + "#" + trantime;
                TransList transList = new TransList();
                transList.setOther(CurrentServiceData.getAccountNumber());
                transList.setPgstring(pgstring);
                transList.setServiceid(CurrentServiceData.getID());
                transList.setServicename(CurrentServiceData.getName());
                transList.setServicenamealt(CurrentServiceData.getNameAr());
                transList.setTrandate(trandate);
                transList.setTransid(submitPaymentResult.getInitPayID());
                transList.setTranamount(CurrentServiceData.getTranAmount());
                // The row starts with status 0 and empty token fields, and its ID is the returned
                // InitPayID.
                transList.setStatus(0);
                transList.setCount(CurrentServiceData.getCount());
                transList.setTockentime("");
                transList.setTockennumber("");
                transList.setTockenid("");
                transList.setTokenstatus(0);
                dataBaseHelper.addTransaction(transList);
                // Opens GateWayFragment on the host activity's fragment stack, with a bundle
                // holding the URL and the InitPayID.
                addFragment(new GateWayFragment(), AppcontainerActivity.fragmentStack, getActivity(), b);
            } else {
                // A null reply shows the connection error only when the network check passes.
                // Without a network, the user sees nothing beyond the closed progress dialog.
                if (Utility.CheckNetConnection(context)) {
                    Networksupport networksupport = new Networksupport(context);
                    networksupport.showConnectionerrordialog();
                }


            }
        }
    }

}
