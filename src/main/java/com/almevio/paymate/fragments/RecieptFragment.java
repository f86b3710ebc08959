/*
 * Shows the outcome of a submitted payment as a receipt screen, filling its labels from static
 * state in SubmitProcessResult, CurrentServiceData and Globals rather than from fragment
 * arguments. onCreateView picks a layout by language, applies success or failure styling from the
 * payment status, and shows or hides rows by service type and service ID. onResume then shows a
 * PIN snackbar for successful voucher payments and, after a two-second background wait, saves the
 * window as a PNG when storage permission is held and a stored preference flag is set. The button
 * clears the selected voucher and dashboard service and opens the home fragment.
 */
package com.almevio.paymate.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.almevio.paymate.BaseFragment.BaseFragment;
import com.almevio.paymate.R;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.entities.CurrentServiceData;
import com.almevio.paymate.entities.DashBoardService;
import com.almevio.paymate.entities.SubmitProcessResult;
import com.almevio.paymate.entities.VoucherList;
import com.almevio.paymate.preference.Paymatepreference;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;

public class RecieptFragment extends BaseFragment {

    TextView lblTAmount,
            textView_servicecode,
            LblCAccnumber,
            textView_paymenttypeheader,
            textView_counttext,
            textView_countheader,
            textView_amounttext,
            textView_amountheader,
            txt_accnumber,
            LblCAmountVal,
            lblTNumber,
            lblTNumberVal,
            lblTAmountVal,
            lblOperator,
            lblOperatorVal,
            lblCountry,
            lblCountryVal,
            txt_amountdollar,
            textView_paytxtheader,
            textView_paytxtheader_failed,
            textView_servicename,
            textView_timeheader,
            textView_time,
            textView_dateheader,
            textView_date,
            textView_customersupport,
            textView_transationheader,
            textView_transationtext, textView_mobileheader, textView_mobiletext;
    /**
     * Set to true only at the end of takeScreenshot, after the PNG is written, the snackbar shown
     * and the media scan broadcast sent.
     */
    boolean receiptSaved = false;

    LinearLayout Lnrintinfo, layout_paytxtheader, layout_paytxtheader_failed, mob_en,
            layout_count, amount_layout;
    /**
     * act and context both receive getActivity() in onCreateView; the background runnable in
     * onResume and takeScreenshot use them, so onCreateView must have run before onResume starts
     * that work.
     */
    FragmentActivity act;
    View view;
    Context context;
    ImageView imagView_paymenttype;
    TableRow TblRw_CashuAmount, TblRw_CashuAccnumber;
    Button button_receipt;
    Paymatepreference paymatepreference;
    TextView txt_colun1,
            txt_colun2,
            txt_colun3,
            txt_colun4,
            txt_colun5,
            txt_colun6,
            txt_colun7,
            txt_colun8,
            txt_colun9,
            txt_colun10;
    /**
     * Holds the latest background runnable; onResume replaces it with a new thread on every
     * resume.
     */
    Thread thread;
    // TableRow
    TableRow countr_row, op_row, target_row, amount_row;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Language is compared with Globals.English ignoring case, and any other value inflates
        // layout_recpar. Both layouts must define every ID looked up below, because the found
        // views are used without null checks.
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            view = inflater.inflate(R.layout.layout_recipt, container, false);
        } else {
            view = inflater.inflate(R.layout.layout_recpar, container, false);
        }

        AppcontainerActivity.shownav_Drawer();

        act = getActivity();
        context = getActivity();
        paymatepreference = new Paymatepreference(context);

        AppcontainerActivity.hideHeadingOntoolbar();
        layout_paytxtheader = (LinearLayout) view.findViewById(R.id.layout_paytxtheader);
        layout_paytxtheader_failed = (LinearLayout) view.findViewById(R.id.layout_paytxtheader_failed);


        button_receipt = (Button) view.findViewById(R.id.button_receipt);
        imagView_paymenttype = (ImageView) view.findViewById(R.id.imagView_paymenttype);
        Lnrintinfo = (LinearLayout) view.findViewById(R.id.Lnrintinfo);
        layout_count = (LinearLayout) view.findViewById(R.id.layout_count);
        mob_en = (LinearLayout) view.findViewById(R.id.mob_en);
        amount_layout = (LinearLayout) view.findViewById(R.id.amount_layout);

        TblRw_CashuAmount = (TableRow) view.findViewById(R.id.TblRw_CashuAmount);
        TblRw_CashuAccnumber = (TableRow) view.findViewById(R.id.TblRw_CashuAccnumber);
        lblTAmount = (TextView) view.findViewById(R.id.lblTAmount);
        lblTAmountVal = (TextView) view.findViewById(R.id.lblTAmountVal);

        textView_customersupport = (TextView) view.findViewById(R.id.textView_customersupport);

        // Count Layout
        countr_row = (TableRow) view.findViewById(R.id.countr_row);
        // The count row is hidden for every service type, and nothing later in this method shows
        // it again.
        countr_row.setVisibility(View.GONE);

        op_row = (TableRow) view.findViewById(R.id.op_row);
        target_row = (TableRow) view.findViewById(R.id.target_row);
        amount_row = (TableRow) view.findViewById(R.id.target_row);

        txt_colun1 = (TextView) view.findViewById(R.id.txt_colun1);
        txt_colun2 = (TextView) view.findViewById(R.id.txt_colun2);
        txt_colun3 = (TextView) view.findViewById(R.id.txt_colun3);
        txt_colun4 = (TextView) view.findViewById(R.id.txt_colun4);
        txt_colun5 = (TextView) view.findViewById(R.id.txt_colun5);
        txt_colun6 = (TextView) view.findViewById(R.id.txt_colun6);
        txt_colun7 = (TextView) view.findViewById(R.id.txt_colun7);
        txt_colun8 = (TextView) view.findViewById(R.id.txt_colun8);
        txt_colun9 = (TextView) view.findViewById(R.id.txt_colun9);
        txt_colun10 = (TextView) view.findViewById(R.id.txt_colun10);

        textView_servicename = (TextView) view.findViewById(R.id.textView_servicename);

        LblCAccnumber = (TextView) view.findViewById(R.id.LblCAccnumber);
        textView_servicecode = (TextView) view.findViewById(R.id.textView_servicecode);

        txt_accnumber = (TextView) view.findViewById(R.id.txt_accnumber);

        textView_paymenttypeheader = (TextView) view.findViewById(R.id.textView_paymenttypeheader);

        textView_counttext = (TextView) view.findViewById(R.id.textView_counttext);

        textView_countheader = (TextView) view.findViewById(R.id.textView_countheader);
        textView_amounttext = (TextView) view.findViewById(R.id.textView_amounttext);
        textView_amountheader = (TextView) view.findViewById(R.id.textView_amountheader);
        LblCAmountVal = (TextView) view.findViewById(R.id.LblCAmountVal);
        txt_amountdollar = (TextView) view.findViewById(R.id.txt_amountdollar);
        lblTNumberVal = (TextView) view.findViewById(R.id.lblTNumberVal);
        lblTNumber = (TextView) view.findViewById(R.id.lblTNumber);
        lblOperatorVal = (TextView) view.findViewById(R.id.lblOperatorVal);
        lblOperator = (TextView) view.findViewById(R.id.lblOperator);
        lblCountryVal = (TextView) view.findViewById(R.id.lblCountryVal);
        lblCountry = (TextView) view.findViewById(R.id.lblCountry);
        textView_paytxtheader = (TextView) view.findViewById(R.id.textView_paytxtheader);
        textView_paytxtheader_failed = (TextView) view.findViewById(R.id.textView_paytxtheader_failed);

        textView_dateheader = (TextView) view.findViewById(R.id.textView_dateheader);
        textView_date = (TextView) view.findViewById(R.id.textView_date);
        textView_timeheader = (TextView) view.findViewById(R.id.textView_timeheader);
        textView_time = (TextView) view.findViewById(R.id.textView_time);

        textView_transationheader = (TextView) view.findViewById(R.id.textView_transationheader);
        textView_transationtext = (TextView) view.findViewById(R.id.textView_transationtext);

        textView_mobileheader = (TextView) view.findViewById(R.id.textView_mobileheader);
        textView_mobiletext = (TextView) view.findViewById(R.id.textView_mobiletext);

        // Every view in this array gets the Roboto typeface through setfont, which runs after
        // context is set.
        TextView[] tvArray = new TextView[]{textView_customersupport, txt_colun1, txt_colun2, txt_colun3, txt_colun4, txt_colun5, txt_colun6, txt_colun7, txt_colun8, txt_colun9, txt_colun10, textView_servicename, lblTAmount, lblTAmountVal, textView_servicecode, LblCAccnumber, txt_accnumber,
                textView_paymenttypeheader, textView_counttext, textView_countheader, textView_amounttext, textView_amountheader,
                LblCAmountVal, txt_amountdollar, lblTNumberVal, lblTNumber, lblOperatorVal, lblOperator, lblCountryVal, lblCountry, textView_paytxtheader, textView_paytxtheader_failed,
                textView_dateheader, textView_date, textView_timeheader, textView_time, textView_transationheader, textView_transationtext, textView_mobileheader, textView_mobiletext};

        setfont(tvArray);


        // Date and time
        textView_date.setText(SubmitProcessResult.getTransDate());
        textView_time.setText(SubmitProcessResult.getTranstime());
        // Only status 1 gets the success styling and "Done" label; any other value, including 0,
        // gets the failure colors and a retry label.
        if (SubmitProcessResult.getPaymentStatus() == 1) {
            layout_paytxtheader.setVisibility(View.VISIBLE);
            layout_paytxtheader_failed.setVisibility(View.GONE);
            amount_layout.setBackgroundColor(Color.parseColor("#d6ffd5"));
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                button_receipt.setText("Done");
            } else {
                button_receipt.setText("أجل");
            }
        } else {
            layout_paytxtheader.setVisibility(View.GONE);
            layout_paytxtheader_failed.setVisibility(View.VISIBLE);
            amount_layout.setBackgroundColor(Color.parseColor("#fed4d5"));
            textView_amounttext.setTextColor(Color.parseColor("#b3373c"));
            textView_amountheader.setTextColor(Color.parseColor("#b3373c"));
            textView_countheader.setTextColor(Color.parseColor("#b3373c"));
            textView_counttext.setTextColor(Color.parseColor("#b3373c"));
            textView_customersupport.setTextColor(Color.parseColor("#b3373c"));
            button_receipt.setBackgroundColor(Color.parseColor("#f43a3b"));
            textView_paymenttypeheader.setTextColor(Color.parseColor("#b3373c"));

            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                button_receipt.setText("Try Again");
            } else {
                button_receipt.setText("حاول ثانية");
            }
            layout_paytxtheader_failed.setVisibility(View.VISIBLE);
            layout_paytxtheader.setVisibility(View.GONE);

        }

        // Transcation Id
        textView_transationtext.setText(SubmitProcessResult.getTrans_code());

        textView_mobiletext.setText(CurrentServiceData.getAccountNumber());

        // Shows the total including charges from Globals.totalAmount_includecharge, formatted by
        // Utility.FormatAmountToString, followed by " KD".
        textView_amounttext.setText(Utility.FormatAmountToString(Globals.totalAmount_includecharge) + " KD");

        textView_counttext.setText(String.valueOf(CurrentServiceData.getCount()));


        // The service name depends on language and type: vouchers use the voucher's alternate or
        // plain name, Alacarte uses the Arabic or plain description, and every other type uses the
        // Arabic or plain name. The voucher's customer-support text replaces the layout default
        // only when, after trimming, it is longer than one character, so a blank or one-character
        // value keeps the default.
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {
            if (CurrentServiceData.getServiceTypeID() == Globals.ServiceType.UtilityVouchers) {
                textView_servicename.setText(Globals.selected_voucherList.getVoucherNameAlt());
                if (Globals.selected_voucherList.getVoucherCustSupport().trim().length() > 1) {
                    textView_customersupport.setText(Globals.selected_voucherList.getVoucherCustSupport());
                }
            } else {
                if (CurrentServiceData.getServiceTypeID() == Globals.ServiceType.Alacarte) {
                    textView_servicename.setText(CurrentServiceData.getDescriptionAr());
                } else {
                    textView_servicename.setText(CurrentServiceData.getNameAr());
                }
            }
        } else {
            // Name is set first and then overwritten by whichever branch below applies.
            textView_servicename.setText(CurrentServiceData.getName());
            if (CurrentServiceData.getServiceTypeID() == Globals.ServiceType.UtilityVouchers) {
                textView_servicename.setText(Globals.selected_voucherList.getVoucherName());
                if (Globals.selected_voucherList.getVoucherCustSupport().trim().length() > 1) {
                    textView_customersupport.setText(Globals.selected_voucherList.getVoucherCustSupport());
                }
            } else {
                if (CurrentServiceData.getServiceTypeID() == Globals.ServiceType.Alacarte) {
                    textView_servicename.setText(CurrentServiceData.getDescription());
                } else {
                    textView_servicename.setText(CurrentServiceData.getName());
                }
            }

        }

        textView_mobiletext.setText(CurrentServiceData.getAccountNumber());


        // Vouchers show the count and mobile sections. Online services with ID 27 show the
        // international block filled from Globals.INTSelectedInfo, ID 15 shows the CashU rows, and
        // other online service IDs leave the layout's visibility as it is. All other service types
        // show only the mobile section.
        if (CurrentServiceData.getServiceTypeID() == Globals.ServiceType.UtilityVouchers) {
            layout_count.setVisibility(View.VISIBLE);
            mob_en.setVisibility(View.VISIBLE);
            Lnrintinfo.setVisibility(View.GONE);
            TblRw_CashuAmount.setVisibility(View.GONE);
            TblRw_CashuAccnumber.setVisibility(View.GONE);


        } else if (CurrentServiceData.getServiceTypeID() == Globals.ServiceType.OnlineServices)
        {
            if (CurrentServiceData.getID() == 27) {
                Lnrintinfo.setVisibility(View.VISIBLE);
                mob_en.setVisibility(View.GONE);
                textView_customersupport.setVisibility(View.GONE);
                lblCountryVal.setText(Globals.INTSelectedInfo.getCountryName());
                lblOperatorVal.setText(Globals.INTSelectedInfo.getOperatorName());
                lblTNumberVal.setText(Globals.INTSelectedInfo.getAccountNumber());
                // Target amount and currency code are joined by one space, so an amount of 10 with
                // code USD shows as "10 USD".
                lblTAmountVal.setText(Globals.INTSelectedInfo.getTargetAmount() + " " + Globals.INTSelectedInfo.getTargetCurrencyCode());
                TblRw_CashuAmount.setVisibility(View.GONE);
                TblRw_CashuAccnumber.setVisibility(View.GONE);
                layout_count.setVisibility(View.GONE);
            } else if (CurrentServiceData.getID() == 15) //  CASH U service
            {
                Lnrintinfo.setVisibility(View.GONE);
                textView_customersupport.setVisibility(View.GONE);
                mob_en.setVisibility(View.GONE);
                op_row.setVisibility(View.GONE);

                target_row.setVisibility(View.GONE);
                amount_row.setVisibility(View.GONE);
                TblRw_CashuAmount.setVisibility(View.VISIBLE);
                TblRw_CashuAccnumber.setVisibility(View.VISIBLE);
                LblCAccnumber.setText(CurrentServiceData.getAccountNumber());
                // The dollar amount comes from Globals.Amountindoolar and is followed by " $".
                LblCAmountVal.setText(Globals.Amountindoolar + " $");
                layout_count.setVisibility(View.GONE);
            }
        } else {
            TblRw_CashuAmount.setVisibility(View.GONE);
            TblRw_CashuAccnumber.setVisibility(View.GONE);
            layout_count.setVisibility(View.GONE);
            Lnrintinfo.setVisibility(View.GONE);
            textView_customersupport.setVisibility(View.GONE);
            mob_en.setVisibility(View.VISIBLE);
        }

        // The image URL is the AppImages base, then PGImageCode, then the payment type, then
        // ".png". The service code text is hidden only when the image loads; on failure or
        // cancellation it stays visible in place of the image.
        AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages + Globals.PGImageCode + SubmitProcessResult.getPaymentType() + ".png", imagView_paymenttype, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                textView_servicecode.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });


        if (CurrentServiceData.getServiceTypeID() == Globals.ServiceType.UtilityVouchers) {
            // After two seconds this runnable rechecks that the service is a voucher and the
            // payment succeeded, then shows "Pins sent" when more than one was bought and "Pin
            // sent" otherwise; any exception, including an interrupted sleep, is ignored.
            thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                        if (CurrentServiceData.getServiceTypeID() == Globals.ServiceType.UtilityVouchers && SubmitProcessResult.getPaymentStatus() == 1) {
                            if (CurrentServiceData.getCount() > 1) {
                                Utility.showSnackbar(context, " Pins sent to " + CurrentServiceData.getAccountNumber(), "OK");
                            } else {
                                Utility.showSnackbar(context, " Pin sent to " + CurrentServiceData.getAccountNumber(), "OK");
                            }
                        }

                    } catch (Exception e) {
                    }
                }
            });
        }

        // The same handler runs whether the button reads "Done" or the retry label: both replace
        // the selected voucher and dashboard service with fresh empty objects and open the home
        // fragment.
        button_receipt.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                Globals.selected_voucherList = new VoucherList();
                Globals.selected_dashboardservice = new DashBoardService();

                addFragment(new Homefragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
            }
        });


        button_receipt.setTypeface(Utility.getRobotoFont(context));


        return view;

    }

    @Override
    public void onResume() {

        super.onResume();

        // This runs on every resume, so returning to the screen shows the PIN snackbar again for a
        // successful voucher payment.
        if (SubmitProcessResult.getPaymentStatus() == 1 && CurrentServiceData.getServiceTypeID() == Globals.ServiceType.UtilityVouchers) {
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                Utility.showSnackbar(context, "PIN sent to " + CurrentServiceData.getAccountNumber(), "ok");
            } else {
                String str = "إرسال الرقم السري الى  " + CurrentServiceData.getAccountNumber();
                Utility.showSnackbar(context, str, "أجل");
            }

        }

        // After a 2-second pause in the background the receipt is captured on the UI thread. An
        // interrupted sleep is ignored and the capture still goes ahead.
        thread = new Thread(new Runnable() {


            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (Exception e) {
                }

                // Both the runtime storage permission and the stored preference flag must hold
                // before any capture. The checks run on the background thread, and the capture is
                // posted to the UI thread because drawing the window must happen there.
                if (Utility.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (paymatepreference.getBoolean(Globals.Permissionkeys.permissionkeywrite)) {

                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                takeScreenshot();
                            }
                        });
                    }
                }

            }
        });
        thread.start();


    }

    /**
     * Saves the window as PayMate/PayMateRcpt_<InitPayID>.png under external storage, for example
     * PayMateRcpt_1234.png for ID 1234. Nothing happens if that file already exists, so each
     * payment ID is captured at most once. Every exception is swallowed, and a failure leaves
     * receiptSaved false.
     */
    public void takeScreenshot() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PayMate";
        String fileName = path + File.separator + "PayMateRcpt_" + Globals.InitPayID + ".png";
        File pngfile = new File(fileName);
        if (!pngfile.exists()) {
            try {
                // The decor view covers the whole window, so the toolbar and navigation chrome end
                // up in the image as well as the receipt.
                View decorView = act.getWindow().getDecorView();
                decorView.setDrawingCacheEnabled(true);

                decorView.buildDrawingCache(true);
                int width = decorView.getWidth();
                int height = decorView.getHeight();
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // Copies the drawing cache into a new bitmap sized to the decor view's full width
                // and height; drawing the view onto this copy then renders its current state.
                Bitmap bitmap = Bitmap.createBitmap(decorView.getDrawingCache(), 0, 0, width, height);
                Canvas canvas = new Canvas(bitmap);
                decorView.draw(canvas);
                try {
                    String mPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PayMate";
                    File imageFile = new File(mPath);
                    // mkdir creates only the final PayMate directory, so the external storage root
                    // must already exist.
                    if (!imageFile.exists()) {
                        imageFile.mkdir();
                    }
                    mPath = mPath + File.separator + "PayMateRcpt_" + Globals.InitPayID + ".png";
                    imageFile = new File(mPath);
                    if (imageFile.exists()) {
                        imageFile.delete();
                    }
                    // try-with-resources closes the stream before the media scan broadcast, so the
                    // scanner sees a complete file.
                    try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                        int quality = 95;
                        bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
                    }


                    decorView.setDrawingCacheEnabled(false);
                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {
                        Utility.showSnackbar(context, "PayMateRcpt_" + Globals.InitPayID + ".png  إضغط على الشاشة لحفظ الصورة ", "أجل");
                    } else

                    {
                        Utility.showSnackbar(context, "Receipt PayMateRcpt_" + Globals.InitPayID + ".png saved to your gallery ", "OK");
                    }
                    // The broadcast makes the new PNG appear in the gallery, as the English
                    // snackbar says.
                    scanMedia(imageFile);
                    receiptSaved = true;
                } catch (Exception e) {
                } finally {
                    // Runs whether or not the save succeeded, releasing the drawing cache built
                    // above and turning caching off.
                    decorView.destroyDrawingCache();
                    decorView.setDrawingCacheEnabled(false);
                }
            } catch (Exception ex) {
            }
        }
    }


    /**
     * Applies the typeface from Utility.getRobotoFont(context) to each view in order; a null entry
     * or a null context before this call would stop it with an exception.
     */
    public void setfont(TextView[] tvArray) {
        for (TextView textView : tvArray) {
            textView.setTypeface(Utility.getRobotoFont(context));
        }
    }

    /**
     * Sends ACTION_MEDIA_SCANNER_SCAN_FILE with the file's URI so the media store indexes the
     * image. If building or sending the broadcast throws, its message is shown in a long toast
     * instead of being passed on.
     */
    private void scanMedia(File file) {
        try {
            Uri contentUri = Uri.fromFile(file);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
            context.sendBroadcast(mediaScanIntent);

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


}
