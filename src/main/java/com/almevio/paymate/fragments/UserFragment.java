/*
 * Runs the screen where a customer registers, or edits name, mobile number, email and profile
 * photo, and carries that input through server calls and an optional one-time-code check.
 * onCreateView reads the stored header row from the local database and uses it to decide whether
 * the fields start locked (registered) or editable. The submit button validates the fields, builds
 * an XML payload that includes encodedImage, and runs RegisterCustomerasync. When the server asks
 * for a code, showOtpdialog opens a countdown dialog; the code is typed or filled in by the SMS
 * receiver, and reaching the set length starts VerifyOtpAsync, which saves the customer, refreshes
 * the global auth values and may chain GetDashboardasync. The photo path runs picker, then
 * onActivityResult, then ShowCropdialog, which sets encodedImage for the next submit, and the SMS
 * receiver registered in onCreateView is released in onDestroyView.
 */
package com.almevio.paymate.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.database.DataManager;
import com.almevio.paymate.entities.MobileHeader;
import com.almevio.paymate.entities.RegisterCustomerData;
import com.almevio.paymate.entities.VerifyOtpdata;
import com.almevio.paymate.preference.Paymatepreference;
import com.almevio.paymate.widget.progress.AVLoadingIndicatorDialog;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Several methods cast getActivity() or context to AppcontainerActivity, so this fragment only
 * works inside that activity; addFragment, used after registration, comes from BaseFragment.
 */
public class UserFragment extends BaseFragment {
    View view;
    LinearLayout
            main_layout;
    Context context;
    Handler handler;
    AlertDialog alertDialog;
    Button submit_button;
    DataBaseHelper dbHelper;
    SQLiteDatabase db;
    DataManager dbManager;
    MobileHeader mobileHeader;
    EditText editText_phone;
    CardView card_edit;
    /**
     * Request code for the gallery picker; onActivityResult only treats a result as a chosen photo
     * when its code equals this.
     */
    private static final int RESULT_LOAD_IMAGE = 1;
    byte[] imageBytes;
    Activity activity;
    List<String> mydata;
    /**
     * Compared against the request code in onRequestPermissionsResult to decide whether the email
     * field is filled from device accounts.
     */
    int PERMISSION_REQUEST_CODE = 112;
    EditText
            editText_name;
    Bitmap bitmap;
    ImageButton
            imageButton_edit;
    TextView textView_header;
    /**
     * Static so that DownloadImageTask, a static nested class with no fragment reference, can
     * switch this placeholder on or off after the download finishes.
     */
    static ImageView imageView_user;
    EditText editText_email;

    Thread thread;
    Paymatepreference paymatepreference;
    /**
     * Set to 1 once a photo has been picked and to 0 when the picker returns anything else.
     */
    int img_flag = 0;
    /**
     * Holds the Base64 JPEG of the cropped photo, or "0" when no photo is chosen; submit passes it
     * as is into the registration XML.
     */
    String encodedImage = "0";
    /**
     * Shows either the downloaded profile picture or the freshly cropped one; tapping it opens the
     * same picker as the placeholder.
     */
    static ImageView image_profilepic;
    /**
     * Created anew by each showOtpdialog call and null before the first; the SMS receiver writes
     * into whichever instance is current.
     */
    EditText editText_otp;

    /**
     * Hold the values last loaded from the header or last accepted by submit; they are written to
     * the database after a server success and shown in the code dialog texts.
     */
    String
            email = "",
            phone = "",
            name = "";


    /**
     * Runs once per view creation: it binds views, registers the SMS receiver, loads the header
     * row and attaches every click, touch and refresh listener used later.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_userfragment, container, false);

        submit_button = (Button) view.findViewById(R.id.submit_button);
        // context and activity both point at the host activity; later code casts context to
        // AppcontainerActivity and uses it to register and unregister the receiver.
        context = getActivity();
        activity = getActivity();
        card_edit = (CardView) view.findViewById(R.id.card_edit);

        // Restricting senders to holders of BROADCAST_SMS keeps ordinary apps from delivering a
        // fake SMS_RECEIVED to this receiver. It is unregistered when the view is destroyed.
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        context.registerReceiver(broadcastReceiver, intentFilter, Manifest.permission.BROADCAST_SMS, null);

        paymatepreference = new Paymatepreference(context);
        editText_name = (EditText) view.findViewById(R.id.name);

        editText_phone = (EditText) view.findViewById(R.id.phonenum);
        main_layout = (LinearLayout) view.findViewById(R.id.main_layout);
        editText_email = (EditText) view.findViewById(R.id.email);
        textView_header = (TextView) view.findViewById(R.id.textView_header);

        AppcontainerActivity.hideHeadingOntoolbar();

        imageButton_edit = (ImageButton) view.findViewById(R.id.edit);
        imageView_user = (ImageView) view.findViewById(R.id.imageView_user);

        AppcontainerActivity.shownav_Drawer();

        editText_name.setTypeface(Utility.getRobotoFont(context));
        editText_phone.setTypeface(Utility.getRobotoFont(context));
        submit_button.setTypeface(Utility.getRobotoFont(context));
        editText_email.setTypeface(Utility.getRobotoFont(context));
        textView_header.setTypeface(Utility.getRobotoFont(context));

        image_profilepic = (ImageView) view.findViewById(R.id.image_profilepic);

        dbHelper = new DataBaseHelper(context);
        // Opens the database once for the view; dbHelper is reused by the async tasks to read and
        // save the header row.
        db = dbHelper.getWritableDatabase();
        dbManager = new DataManager(context, db);
        handler = new Handler();
        // This header instance decides the registered state below and is the one VerifyOtpAsync
        // changes in place when the server returns a new customer id.
        mobileHeader = dbHelper.getallheader();

        // Any failure from the analytics call is swallowed so it cannot stop the screen from
        // building.
        try {
            ((AppcontainerActivity) this.getActivity())
                    .setAnalyticScreen("Registration");
        } catch (Exception e) {
        }

        // Any language value other than English takes the second branch, which reads text from
        // resources; the button label depends on whether the customer is already registered.
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {

            editText_name.setHint("Name");
            editText_phone.setHint("Mobile Number");
            editText_email.setHint("Email");
            if (!mobileHeader.is_Registered()) {
                submit_button.setText("Submit");
            } else {
                submit_button.setText("Update");
            }
            textView_header.setText("Register");

        } else {

            editText_name.setHint(R.string.nameAr);
            editText_phone.setHint(R.string.phonenumberAr);
            editText_email.setHint(R.string.emailar);
            if (!mobileHeader.is_Registered()) {
                submit_button.setText(R.string.ar_register);
            } else {
                submit_button.setText("تحديث");
            }
            textView_header.setText(R.string.arabicregistration);
        }

        ((AppcontainerActivity) this.getActivity())
                .setFragmentRefreshListener(new FragmentRefreshListener() {
                    // Reapplies the same hints and labels when the host activity signals a
                    // refresh, so a language change takes effect without rebuilding the view; this
                    // block and the one above must stay in step.
                    @Override
                    public void onrefresh() {
                        if (Globals.AuthHeaderVariables.Language
                                .equalsIgnoreCase(Globals.English)) {

                            editText_name.setHint("Name");
                            editText_phone.setHint("Mobile Number");
                            editText_email.setHint("Email");
                            if (!mobileHeader.is_Registered()) {
                                submit_button.setText("Submit");
                            } else {
                                submit_button.setText("Update");

                            }
                            textView_header.setText("Register");
                        } else {

                            editText_name.setHint(R.string.nameAr);
                            editText_phone
                                    .setHint(R.string.phonenumberAr);
                            editText_email
                                    .setHint(R.string.emailar);
                            if (!mobileHeader.is_Registered()) {
                                submit_button.setText(R.string.ar_register);
                            } else {
                                submit_button.setText("تحديث");
                            }
                            textView_header.setText(R.string.arabicregistration);
                        }
                    }
                });

        // Touching the background hides the soft keyboard for whatever view has focus; returning
        // false leaves the touch unconsumed so normal handling continues.
        main_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                View focusedView = ((AppcontainerActivity) UserFragment.this.context)
                        .getCurrentFocus();
                if (focusedView != null) {

                    InputMethodManager inputManager = (InputMethodManager) UserFragment.this.context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(
                            focusedView.getWindowToken(), 0);
                }
                return false;
            }
        });

        // The picture URL is the configured base plus the stored customer id plus ".jpg"; the
        // download runs for unregistered customers too, and a null result leaves the placeholder
        // visible.
        new DownloadImageTask(image_profilepic).
                execute(Globals.WS_URL.customerimageUrl + mobileHeader.getHeadercustomerid() + ".jpg");

        // A registered customer sees stored values in locked fields, and the submit button is
        // disabled and drawn at half opacity until the edit button unlocks them.
        if (mobileHeader.is_Registered()) {

            imageButton_edit.setVisibility(View.VISIBLE);
            card_edit.setVisibility(View.VISIBLE);

            email = mobileHeader.getEmail();
            name = mobileHeader.getName();
            phone = mobileHeader.getHeadermobile();
            imageView_user.setEnabled(false);
            image_profilepic.setEnabled(false);
            editText_name.setText(name);
            editText_phone.setText(phone);
            editText_email.setText(email);

            editText_name.setEnabled(false);
            editText_phone.setEnabled(false);
            editText_email.setEnabled(false);
            submit_button.setEnabled(false);
            submit_button.setAlpha(0.5f);
        } else {
            imageButton_edit.setVisibility(View.GONE);
            card_edit.setVisibility(View.GONE);

            // For a new customer the email is prefilled from device accounts only when the
            // accounts permission is held and the stored permission preference is true.
            if (Utility.checkPermission(context, Manifest.permission.GET_ACCOUNTS) && paymatepreference.getBoolean(Globals.Permissionkeys.permissionkeycontacts)) {

                email = Utility.GetEmailID(context);
                editText_email.setText(email);
            }

            submit_button.setEnabled(true);
            submit_button.setAlpha(1.0f);
            editText_name.setEnabled(true);
            editText_phone.setEnabled(true);
            editText_email.setEnabled(true);
            imageView_user.setEnabled(true);
            image_profilepic.setEnabled(true);
        }

        // Unlocks the form for editing; the email field is reset to the stored email while name
        // and phone keep the text already shown.
        imageButton_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imageButton_edit.setVisibility(View.GONE);
                card_edit.setVisibility(View.GONE);
                editText_email.setText(email);

                submit_button.setEnabled(true);
                submit_button.setAlpha(1.0f);
                editText_name.setEnabled(true);
                editText_phone.setEnabled(true);
                editText_email.setEnabled(true);
                imageView_user.setEnabled(true);
                image_profilepic.setEnabled(true);

            }
        });

        // Checks run in a fixed order (phone present, trimmed phone exactly 8 characters, email
        // present, email valid, name present, first digit allowed) and the first failing check
        // shows its alert and stops; for example "41234567" passes the length check but fails the
        // first-digit check.
        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editText_phone.getText().toString().trim().length() > 0) {

                    if (editText_phone.getText().toString().trim().length() == 8) {

                        if (editText_email.getText().toString().trim().length() > 0) {

                            if (Utility.EmailValidate(editText_email.getText().toString())) {

                                if (editText_name.getText().toString().trim().length() > 0) {

                                    // phone keeps the untrimmed text, so with a leading space its
                                    // first character is a space, which is not found in "569" and
                                    // leads to the invalid-number alert.
                                    phone = editText_phone.getText().toString();

                                    // indexOf returns 0 or more only when the first character is
                                    // 5, 6 or 9; phone cannot be empty here because its trimmed
                                    // length was already 8.
                                    if ("569".indexOf(phone.substring(0, 1)) >= 0) {

                                        name = editText_name.getText().toString();
                                        email = editText_email.getText().toString();

                                        if (Utility.CheckNetConnection(context)) {

                                            // The payload uses the current field text and
                                            // encodedImage; the thread-pool executor lets this
                                            // request run alongside other AsyncTasks instead of
                                            // waiting behind them.
                                            String xml = Xmldatas.RegisterCustomerData(phone, editText_name.getText().toString(), editText_email.getText().toString(), encodedImage);
                                            new RegisterCustomerasync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, xml);
                                        } else {
                                            new Networksupport(context).showConnectionerrordialog();
                                        }
                                    } else {
                                        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {

                                            Utility.showAlertDialog(context, "Paymate", "الرقم غير صحيح");
                                        } else {

                                            Utility.showAlertDialog(context, "Paymate", "Invalid mobile number");
                                        }
                                    }
                                } else {
                                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {

                                        Utility.showAlertDialog(context, "Paymate", Utility.getStringVal(context, R.string.edittexthintarabic));
                                    } else {
                                        Utility.showAlertDialog(context, "Paymate", "Enter your Name");
                                    }
                                }
                            } else {
                                if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {

                                    Utility.showAlertDialog(context, "Paymate", "بريد إلكتروني خاطئ");
                                } else {

                                    Utility.showAlertDialog(context, "Paymate", "Invalid e-Mail");
                                }
                            }
                        } else {
                            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {

                                Utility.showAlertDialog(context, "Paymate", "ادخل بريدك الالكتروني");
                            } else {

                                Utility.showAlertDialog(context, "Paymate", "Enter your e-mail id.");
                            }
                        }
                    } else {
                        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {

                            Utility.showAlertDialog(context, "Paymate", "الرقم غير صحيح");
                        } else {

                            Utility.showAlertDialog(context, "Payamate", "Invalid mobile number");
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
        });

        // The placeholder and the profile picture both open the gallery with the same request
        // code, so either leads to the same crop flow.
        imageView_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });

        image_profilepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });

        return view;
    }

    /**
     * Pairs with the registerReceiver call in onCreateView; context is the activity captured
     * there, so the receiver is released from the object that registered it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        context.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Only the first grant result is checked; on a grant the email field is filled from device
     * accounts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            editText_email.setText(Utility.GetEmailID(context));
            Utility.showSnackbar(context, "Permission Granted, Now you can access location data.", "ok");
        }
    }

    /**
     * A successful pick opens the crop dialog, which only sets encodedImage later when its save
     * button is pressed; any other outcome, including a different request code, clears the photo
     * state to "0".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {

            try {

                Uri selectedImage = data.getData();
                ShowCropdialog(selectedImage);
                img_flag = 1;

            } catch (Exception e) {
            }
        } else {
            img_flag = 0;
            encodedImage = "0";
            Log.e("not", "Do not get picture");
        }
    }

    /**
     * timeinsecond is the countdown start in seconds and numberlimit the exact length of the code;
     * the dialog cannot be cancelled, so it closes only when the timer runs out or a verification
     * succeeds.
     */
    public void showOtpdialog(long timeinsecond, final int numberlimit) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        final int horizontal_padding = (int) context
                .getResources().getDimension(R.dimen.activity_horizontal_margin);

        // Title view built in code so its colour, padding, size and font can be set; only the text
        // differs between the two branches.
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {

            TextView title = new TextView(context);
            title.setText("Verification");
            title.setBackgroundColor(Color.WHITE);
            title.setPadding(horizontal_padding, horizontal_padding, horizontal_padding, horizontal_padding);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.parseColor("#4ab967"));
            title.setTypeface(Utility.getRobotoFont(context));
            alertDialogBuilder.setCustomTitle(title);
            title.setTextSize(20);
        } else {

            TextView title = new TextView(context);
            title.setText("تأكيد الكود");
            title.setBackgroundColor(Color.WHITE);
            title.setPadding(horizontal_padding, horizontal_padding, horizontal_padding, horizontal_padding);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.parseColor("#4ab967"));
            title.setTextSize(20);
            title.setTypeface(Utility.getRobotoFont(context));
            alertDialogBuilder.setCustomTitle(title);
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_otpdialog, null);

        alertDialogBuilder.setView(view);
        final TextView textView_timer = (TextView) view.findViewById(R.id.textView_timer);
        // This is the field the SMS receiver fills; the watcher added below reacts to both typed
        // and received text.
        editText_otp = (EditText) view.findViewById(R.id.phonenum);
        TextView textView_phonemsgletter = (TextView) view.findViewById(R.id.textView_phonemsgletter);
        TextView textmsgemail = (TextView) view.findViewById(R.id.textmsgemail);
        textmsgemail.setTypeface(Utility.getRobotoFont(context));

        textView_phonemsgletter.setTypeface(Utility.getRobotoFont(context));

        // The English text appends the prefix and number after the resource string, while the
        // other branch centres the text and places the number before a reversed prefix.
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            textView_phonemsgletter.setText(R.string.phmsg);
            textView_phonemsgletter.append(" +965-" + phone);
            textmsgemail.setText("An email has been sent to " + email + " Check Your email and click the link we’ve sent you to verify it’s really you");

        } else {
            textView_phonemsgletter.setGravity(Gravity.CENTER);
            textmsgemail.setGravity(Gravity.CENTER);
            textView_phonemsgletter.setText(Utility.getStringVal(context, R.string.phonemsgarab) + phone + "-965+");
            textmsgemail.setText("تم إرسال إيميل إلى " + "\n" + email + "\nتحقق من بريدك الإلكتروني واضغط على الرابط للتأكد أن الحساب خاص بك");

        }

        textView_timer.setTypeface(Utility.getRobotoFont(context));
        textmsgemail.setTypeface(Utility.getRobotoFont(context));
        // The length filter caps input at numberlimit, so the watcher sees the full length exactly
        // when the code is complete; it also trims longer text set by the SMS receiver.
        editText_otp.setFilters(new InputFilter[]{new InputFilter.LengthFilter(numberlimit)});
        // alertDialog is shared with the crop dialog; assigning it here makes VerifyOtpAsync
        // dismiss this code dialog on success.
        alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        editText_otp.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change that leaves the text at full length, so deleting and
                // retyping one digit sends the request again.
                if (editText_otp.getText().toString().length() == numberlimit) {

                    // Parsing to int drops leading zeros, so "0427" is sent as 427; the field is
                    // expected to hold digits only.
                    int password = Integer.parseInt(editText_otp.getText().toString());

                    if (Utility.CheckNetConnection(context)) {

                        // The verification payload combines the name field, the parsed code, the
                        // device MAC from the header and the global token id.
                        String xml = Xmldatas.getVerifycustomerdata(editText_name.getText().toString(), password, mobileHeader.getHeadermac(), Globals.tokenid);
                        new VerifyOtpAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, xml);
                    } else {
                        new Networksupport(context).showConnectionerrordialog();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The countdown runs on its own thread and posts each tick to the main thread through
        // handler, since views may only be changed there; i runs from timeinsecond down to 0,
        // giving timeinsecond + 1 ticks one second apart.
        thread = new Thread(
                new Runnable() {
                    long
                            i = timeinsecond;

                    @Override
                    public void run() {

                        while (i >= 0) {
                            try {
                                Thread.sleep(1000);
                            } catch (Exception
                                    e) {

                            }
                            // k captures the value before decrement and is final so the posted
                            // Runnable can read it.
                            final long k = i--;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    // minute is total minutes minus whole hours times 60, and
                                    // second is total seconds minus whole minutes times 60; for k
                                    // = 125 this gives minute 2 and second 5, shown as "2:5"
                                    // without zero padding.
                                    long days = TimeUnit.SECONDS.toDays(k);
                                    long hours = TimeUnit.SECONDS.toHours(k);
                                    long minute = TimeUnit.SECONDS.toMinutes(k) - (TimeUnit.SECONDS.toHours(k) * 60);
                                    long second = TimeUnit.SECONDS.toSeconds(k) - (TimeUnit.SECONDS.toMinutes(k) * 60);

                                    // The last tick, k = 0, always reaches this branch and closes
                                    // the dialog; after it i is -1 and the loop ends.
                                    if (minute == 0 && second == 0) {

                                        alertDialog.dismiss();
                                    }
                                    textView_timer.setText(minute + ":" + second);
                                }
                            });

                        }
                    }
                }
        );
        thread.start();
        alertDialog.show();
    }

    /**
     * Decodes the image twice: first only its bounds, then pixels at a power-of-two sample size
     * chosen so neither side drops below 100 after scaling.
     */
    private Bitmap decodeUri(Uri uri) throws FileNotFoundException {

        BitmapFactory.Options o = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels; a second
        // stream is opened below because this one has been read.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(context.getContentResolver()
                .openInputStream(uri), null, o);

        final int REQUIRED_SIZE = 100;

        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;

        // Halves both sides while both halves stay at least 100; for 1000x800 it goes 500x400,
        // 250x200, 125x100, then stops because 62 is below 100, leaving scale 8.
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE
                    || height_tmp / 2 < REQUIRED_SIZE) {
                break;

            }

            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        return BitmapFactory.decodeStream(
                context.getContentResolver().openInputStream(uri), null, o2);
    }

    /**
     * Shows a crop dialog for the picked image; save turns the crop into a square of the imgheight
     * dimension, shows it and stores it as Base64 JPEG in encodedImage, while cancel leaves the
     * earlier photo state unchanged.
     */
    public void ShowCropdialog(Uri uri) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_photoeditor, null);
        alertDialogBuilder.setView(view);
        alertDialog = alertDialogBuilder.create();
        // Removing the title must happen before the dialog is shown, or the window rejects the
        // request.
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        final CropImageView cropImageView = (CropImageView) view.findViewById(R.id.cropImageView);

        try {
            // Loads the image off the main thread; an exception is swallowed and leaves the crop
            // view empty.
            cropImageView.setImageUriAsync(uri);
        } catch (Exception e) {
        }

        ImageButton imagebutton_cancel = (ImageButton) view.findViewById(R.id.button_cancel);

        ImageButton imagebutton_save = (ImageButton) view.findViewById(R.id.button_save);

        imagebutton_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();

                // Width and height both come from the imgheight dimension, so the crop is always
                // square.
                int height = (int) context
                        .getResources().getDimension(R.dimen.imgheight);

                int width = (int) context
                        .getResources().getDimension(R.dimen.imgheight);
                bitmap = cropImageView.getCroppedImage(width, height);

                Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);


                Path path = new Path();

                path.addCircle(((float) width - 1) / 2,
                        ((float) height - 1) / 2,
                        Math.min((float) width, (float) height) / 2,
                        Path.Direction.CCW);

                canvas.clipPath(path);
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, width, height), null);


                // The cropped bitmap replaces the profile picture and the placeholder is hidden,
                // so a later download result no longer matters for this view.
                image_profilepic.setImageBitmap(bitmap);

                imageView_user.setVisibility(View.GONE);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Quality 100 keeps the most JPEG detail; Base64.DEFAULT inserts line breaks into
                // the encoded text, which is sent in the next registration XML.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                imageBytes = stream.toByteArray();
                encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            }
        });

        imagebutton_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * AsyncTask for making registration asynchronously.
     */
    @SuppressLint("StaticFieldLeak")
    public class RegisterCustomerasync extends
            AsyncTask<String, String, String> {
        /**
         * Non-cancelable progress dialog shown from onPreExecute until onPostExecute, so the user
         * cannot resubmit during the request.
         */
        AVLoadingIndicatorDialog progressDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new AVLoadingIndicatorDialog(context);
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                progressDialog.setMessage("Loading........");
            } else {
                progressDialog.setMessage(Utility.getStringVal(context, R.string.loadingar));
            }
            progressDialog.setCancelable(false);

            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {

            WebServicehelper serviceHandler = new WebServicehelper();

            // Posts the XML to the RegisterCustomer method; onPostExecute treats a null return as
            // a failed connection.
            return serviceHandler.getResponsefromurl(params[0], Globals.methodes.RegisterCustomer);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressDialog.dismiss();

            // The parser stores its results in static fields on RegisterCustomerData, which are
            // read straight after; success needs both flag and code equal to 1.
            if (result != null) {
                new Webserviceparser(result, context).getReg_CusResult();
                if (RegisterCustomerData.getFlag() == 1
                        && RegisterCustomerData.getCode() == 1) {

                    // When the server asks for a code, its time limit and code length drive the
                    // countdown dialog; otherwise the profile is saved directly.
                    if (RegisterCustomerData.isOTPFlagGenerated()) {

                        showOtpdialog(RegisterCustomerData
                                .getOTPTimeLimit(), RegisterCustomerData.getRandomNoLimit());
                    } else {

                        // Reads a fresh header row and changes only email, name and mobile; the
                        // stored registered flag is left as it was.
                        MobileHeader mobileHeader = dbHelper.getallheader();

                        mobileHeader.setEmail(email);
                        mobileHeader.setName(name);
                        mobileHeader.setHeadermobile(phone);
                        dbHelper.upDatecustomer(mobileHeader.getHeadermac(), mobileHeader);
                        AppcontainerActivity.updateCustomer(context);
                        // Clearing the stack before adding Homefragment makes the home screen the
                        // new root.
                        AppcontainerActivity.fragmentStack.clear();

                        addFragment(new Homefragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                    }
                } else {
                    // A failed registration shows the server's own description text.
                    Utility.showAlertDialog(context, "Paymate", RegisterCustomerData.getDescription());
                }

            } else {
                // A null response opens the connection dialog only when the device reports a
                // connection; with no connection nothing is shown.
                if (Utility.CheckNetConnection(context)) {
                    new Networksupport(context).showConnectionerrordialog();
                }

            }
        }

    }

    @SuppressLint("StaticFieldLeak")
    public class VerifyOtpAsync extends AsyncTask<String, String, String> {

        /**
         * Same non-cancelable progress handling as the registration task, shown for the length of
         * the verification call.
         */
        AVLoadingIndicatorDialog progressDialog;

        protected void onPreExecute() {

            super.onPreExecute();
            progressDialog = new AVLoadingIndicatorDialog(context);
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                progressDialog.setMessage("Loading........");
            } else {
                progressDialog.setMessage(Utility.getStringVal(context, R.string.loadingar));
            }
            progressDialog.setCancelable(false);

            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            WebServicehelper serviceHandler = new WebServicehelper();

            // Sends the verification XML to the VerifyCustomerWithOtpCode method; a null return is
            // handled as a connection failure.
            return serviceHandler.getResponsefromurl(params[0], Globals.methodes.VerifyCustomerWithOtpCode);

        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            progressDialog.dismiss();
            if (result != null) {

                new Webserviceparser(result, context).VerifyResponseparser();

                // On success the code dialog held in alertDialog is closed before the profile is
                // saved.
                if (VerifyOtpdata.getFlag() == 1 && VerifyOtpdata.getCode() == 1) {

                    alertDialog.dismiss();

                    // Compares the stored customer id with the one the server returned; a
                    // different id saves the new identity and then loads dashboard data, while a
                    // matching id saves the profile and leaves the screen at once.
                    if (!mobileHeader.getHeadercustomerid().equalsIgnoreCase(String.valueOf(VerifyOtpdata.getCus_id()))) {

                        mobileHeader.setHeadercustomerid(String.valueOf(VerifyOtpdata
                                .getCus_id()));
                        mobileHeader.setEmail(email);
                        mobileHeader.setName(name);
                        mobileHeader.setHeadermobile(phone);
                        mobileHeader.setIs_Registered(true);
                        // Saves the changed header under the device MAC and marks the customer as
                        // registered.
                        dbHelper.upDatecustomer(mobileHeader.getHeadermac(), mobileHeader);

                        // Re-reading the saved row makes the global auth values, including
                        // Language, match exactly what was persisted.
                        MobileHeader header = dbHelper.getallheader();

                        Globals.AuthHeaderVariables.AppTypeID = header
                                .getHeaderapptypeid();
                        Globals.AuthHeaderVariables.DeviceID = header
                                .getHeaderdeviceid();
                        Globals.AuthHeaderVariables.Version = header
                                .getHeaderversion();
                        Globals.AuthHeaderVariables.WSDLKey = header
                                .getHeaderwsdlkey();
                        Globals.AuthHeaderVariables.DeviceType = header
                                .getHeaderdevicetype();
                        Globals.AuthHeaderVariables.ChannelID = header
                                .getHeaderchannelid();
                        Globals.AuthHeaderVariables.MobileNumber = header
                                .getHeadermobile();
                        Globals.AuthHeaderVariables.Language = header
                                .getHeaderlanguage();
                        Globals.AuthHeaderVariables.CustomerID = header
                                .getHeadercustomerid();
                        Globals.AuthHeaderVariables.MacAddress = header
                                .getHeadermac();


                        // The dashboard request is built from the header's last stored date and
                        // the value 5; GetDashboardasync leaves the screen when it ends.
                        String getdashboardxml = Xmldatas.getXmlgetdashboarddata(mobileHeader.getLastdate(), 5);

                        if (Utility.CheckNetConnection(context)) {

                            new GetDashboardasync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getdashboardxml);

                        } else {
                            new Networksupport(context).showConnectionerrordialog();
                        }

                    } else {

                        // Reads a fresh header row rather than using the field instance, then
                        // applies the same updates as the other branch.
                        MobileHeader mobileheader = dbHelper.getallheader();

                        mobileheader.setHeadercustomerid(String
                                .valueOf(VerifyOtpdata.getCus_id()));
                        mobileheader.setEmail(email);
                        mobileheader.setName(name);
                        mobileheader.setHeadermobile(phone);
                        mobileheader.setIs_Registered(true);
                        dbHelper.upDatecustomer(mobileheader.getHeadermac(), mobileheader);

                        MobileHeader header = dbHelper.getallheader();

                        Globals.AuthHeaderVariables.AppTypeID = header
                                .getHeaderapptypeid();
                        Globals.AuthHeaderVariables.DeviceID = header
                                .getHeaderdeviceid();
                        Globals.AuthHeaderVariables.Version = header
                                .getHeaderversion();
                        Globals.AuthHeaderVariables.WSDLKey = header
                                .getHeaderwsdlkey();
                        Globals.AuthHeaderVariables.DeviceType = header
                                .getHeaderdevicetype();
                        Globals.AuthHeaderVariables.ChannelID = header
                                .getHeaderchannelid();
                        Globals.AuthHeaderVariables.MobileNumber = header
                                .getHeadermobile();
                        Globals.AuthHeaderVariables.Language = header
                                .getHeaderlanguage();
                        Globals.AuthHeaderVariables.CustomerID = header
                                .getHeadercustomerid();
                        Globals.AuthHeaderVariables.MacAddress = header
                                .getHeadermac();
                        // The customer shown by the host activity is refreshed before going back
                        // to the previous screen.
                        AppcontainerActivity.updateCustomer(context);
                        ((AppcontainerActivity) context).onBackPressed();
                    }
                } else {

                    // A failed verification keeps the code dialog open and shows the server's
                    // description text over it.
                    Utility.showAlertDialog(context, "Paymate", VerifyOtpdata.getDescription());
                }
            } else {
                // As in the other tasks, the connection dialog appears for a null response only
                // while a connection is reported.
                if (Utility.CheckNetConnection(context)) {

                    new Networksupport(context).showConnectionerrordialog();
                }
            }
        }
    }

    /**
     * Fetches dashboard data after a new customer id is saved; on a response it parses it,
     * refreshes the host's customer display and goes back.
     */
    public class GetDashboardasync extends AsyncTask<String, String, String> {
        AVLoadingIndicatorDialog progressDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new AVLoadingIndicatorDialog(context);
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                progressDialog.setMessage("Loading........");
            } else {
                progressDialog.setMessage(Utility.getStringVal(context, R.string.loadingar));
            }
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            WebServicehelper serviceHandler = new WebServicehelper();

            // Sends the request to the getDash method; a null return means no response was
            // received.
            return serviceHandler.getResponsefromurl(params[0], Globals.methodes.getDash);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            if (result != null) {
                // The parser is run only for its side effects; its result is not checked before
                // leaving the screen.
                new Webserviceparser(result, context).getDashboardparse();

                AppcontainerActivity.updateCustomer(context);

                ((AppcontainerActivity) context).onBackPressed();

            } else {

                if (Utility.CheckNetConnection(context)) {

                    new Networksupport(context).showConnectionerrordialog();
                }
            }
        }
    }

    /**
     * Static so the task holds no reference to the fragment; it reaches the placeholder through
     * the static imageView_user field.
     */
    private static class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;

        public DownloadImageTask(ImageView imageView) {
            this.imageView = imageView;
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap image = null;
            // try-with-resources closes the URL stream on success or failure; any error is logged
            // and null is returned, which onPostExecute treats as no picture.
            try (InputStream in = new URL(urldisplay).openStream()) {
                image = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return image;
        }

        @Override
        protected void onPostExecute(Bitmap result) {

            if (result != null) {

                // The downloaded image is re-encoded as lossless PNG and decoded again before
                // drawing.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                result.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                Bitmap compressedBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

                // Draws the picture into a 400x400 bitmap clipped to a circle centred at 199.5
                // with radius 200, so the shown picture is round.
                Bitmap output = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);


                Path path = new Path();

                path.addCircle((400f - 1) / 2,
                        (400f - 1) / 2,
                        Math.min(400f, 400f) / 2,
                        Path.Direction.CCW);

                canvas.clipPath(path);
                canvas.drawBitmap(compressedBitmap, new Rect(0, 0, compressedBitmap.getWidth(), compressedBitmap.getHeight()), new Rect(0, 0, 400, 400), null);

                imageView.setImageBitmap(output);

                // With a picture shown the placeholder is hidden; a failed download makes the
                // placeholder visible again.
                imageView_user.setVisibility(View.GONE);
            } else {

                imageView_user.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the first number from messages sent by the configured source into the code field,
     * where the length filter and watcher turn it into a verification request.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action check matches the filter given at registration, so other broadcasts are
            // ignored.
            if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
                Bundle bundle = intent.getExtras();
                SmsMessage[] msgs;
                String msg_from = "";
                if (bundle != null) {
                    try {
                        // Each entry in "pdus" is one raw SMS part; every part is checked on its
                        // own, and a later matching part overwrites an earlier one.
                        Object[] pdus = (Object[]) bundle.get("pdus");
                        msgs = new SmsMessage[pdus.length];
                        for (int i = 0; i < msgs.length; i++) {
                            msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                            msg_from = msgs[i].getOriginatingAddress();
                            // The sender must equal Globals.msgsource, ignoring case; messages
                            // from anyone else are skipped.
                            if (msg_from.equalsIgnoreCase(Globals.msgsource)) {
                                String msgBody = msgs[i].getMessageBody();
                                // Takes the first run of digits, with an optional leading minus;
                                // for a body of "Code 4821 expires soon" it writes "4821".
                                Pattern p = Pattern.compile("-?\\d+");
                                Matcher m = p.matcher(msgBody);
                                if (m.find()) {
                                    editText_otp.setText(m.group());
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any error while reading the message, including an absent code field, is
                        // only logged.
                        Log.d("Exception caught", e.getMessage());
                    }
                }
            }
        }
    };

}
