/*
 * Shows a support contact form, prefills it from the stored mobile header or the device account,
 * and sends the message to the server. onCreateView binds the views and applies English or Arabic
 * labels, both once at creation and whenever the host activity fires its refresh listener. It also
 * wires the send button. The click handler checks each field in a fixed order and stops at the
 * first failure with an alert. Only when every check passes and the network is up does it build an
 * XML payload and start GetCustomermsgSupportAsync. That task shows a blocking progress dialog,
 * posts the payload on a worker thread and shows the server's description on the UI thread.
 */
package com.almevio.paymate.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import com.almevio.paymate.entities.CustomerSupport;
import com.almevio.paymate.entities.MobileHeader;
import com.almevio.paymate.preference.Paymatepreference;
import com.almevio.paymate.widget.progress.AVLoadingIndicatorDialog;

public class SupportFragment extends BaseFragment {
    Button send_button;
    EditText editText_comments;
    EditText name, email, phonenum;
    View view;
    Context context;
    Activity activity;
    /**
     * Loaded from the database in onCreateView; its registered state decides how the form is
     * prefilled.
     */
    MobileHeader mobileHeader;
    LinearLayout main_layout;
    DataBaseHelper dataBaseHelper;
    Paymatepreference paymatepreference;
     int PERMISSION_REQUEST_CODE=112;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_support, container, false);
        // context and activity both hold the hosting activity; the touch listener later casts
        // context to AppcontainerActivity, so this fragment has to be hosted there.
        context = getActivity();
        activity = getActivity();
        name = (EditText) view.findViewById(R.id.name);
        phonenum = (EditText) view.findViewById(R.id.phonenum);
        main_layout = (LinearLayout) view.findViewById(R.id.main_layout);
        email = (EditText) view.findViewById(R.id.email);
        editText_comments = (EditText) view.findViewById(R.id.editText_comments);
        send_button = (Button) view.findViewById(R.id.send_button);
        name.setTypeface(Utility.getRobotoFont(context));
        phonenum.setTypeface(Utility.getRobotoFont(context));
        email.setTypeface(Utility.getRobotoFont(context));
        editText_comments.setTypeface(Utility.getRobotoFont(context));
        send_button.setTypeface(Utility.getRobotoFont(context));
        AppcontainerActivity.shownav_Drawer();

        dataBaseHelper = new DataBaseHelper(context);
        mobileHeader = dataBaseHelper.getallheader();
        paymatepreference = new Paymatepreference(context);
        // A registered user gets name, mobile and email from the stored header. Otherwise only the
        // email can be filled, from the device account, and only when GET_ACCOUNTS is granted and
        // the contacts permission flag was saved as true.
        if (mobileHeader.is_Registered()) {
            name.setText(mobileHeader.getName());
            phonenum.setText(mobileHeader.getHeadermobile());
            email.setText(mobileHeader.getEmail());
        } else {
      if (Utility.checkPermission(context,Manifest.permission.GET_ACCOUNTS)) {
          if(paymatepreference.getBoolean(Globals.Permissionkeys.permissionkeycontacts)) {
              email.setText(Utility.GetEmailID(context));
          }
           }
        }
        /*
        Refresh the fragment based on the Language changed
         */
        ((AppcontainerActivity)getActivity()).setFragmentRefreshListener(new FragmentRefreshListener() {
            @Override
            public void onrefresh() {

                // Runs when the activity signals a language change and re-applies the same title,
                // hints and button text as the block below, so the two blocks have to be edited
                // together.
                if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
                    AppcontainerActivity.setHeadingOntoolbar("Support");
                    name.setHint("Name");
                    phonenum.setHint("Mobile Number");
                    email.setHint("Email");
                    editText_comments.setHint("Message");
                    send_button.setText("SEND");
                }else{
                    AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context,R.string.supportar));
                    name.setHint(R.string.nameAr);
                    phonenum.setHint(R.string.phonenumberAr);
                    email.setHint(R.string.emailar);
                    editText_comments.setHint(R.string.commentsar);
                    send_button.setText(R.string.sendAr);
                }

            }
        });

        // Applies the current language's labels at creation. Any language value other than
        // English, compared case-insensitively, takes the Arabic resource strings.
        if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
            AppcontainerActivity.setHeadingOntoolbar("Support");
            name.setHint("Name");
            phonenum.setHint("Mobile Number");
            email.setHint("Email");
            editText_comments.setHint("Message");
            send_button.setText("SEND");
        }else{
            AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context,R.string.supportar));
            name.setHint(R.string.nameAr);
            phonenum.setHint(R.string.phonenumberAr);
            email.setHint(R.string.emailar);
            editText_comments.setHint(R.string.commentsar);
            send_button.setText(R.string.sendAr);
        }

        main_layout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // Hides the soft keyboard when the background layout is touched, using whichever
                // view holds focus. Returning false leaves the touch unconsumed, so normal
                // handling still receives it.
                View view = ((AppcontainerActivity) context).getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                return false;
            }
        });

        send_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in a fixed order: name, mobile present, mobile's first digit, email
                // present, email format, message, then network. The first failure shows an alert
                // in the current language and nothing is sent.
                if (!name.getText().toString().equalsIgnoreCase("")) {

                    if (!phonenum.getText().toString().equalsIgnoreCase("")) {

                        // Accepts a mobile only if its first character is 5, 6 or 9. For
                        // "51234567", substring gives "5", indexOf returns 0 and the check passes;
                        // for "41234567" it returns -1. An empty mobile is rejected above, so
                        // substring(0, 1) is never reached with empty text.
                        if ("569".indexOf(phonenum.getText().toString().substring(0, 1)) >= 0) {

                            if (!email.getText().toString().equalsIgnoreCase("")) {

                                if (Utility.EmailValidate(email.getText().toString())) {

                                    if (!editText_comments.getText().toString().equalsIgnoreCase("")) {

                                        if (Utility.CheckNetConnection(context)) {
                                            // The payload is built from the raw field text with no
                                            // trimming, so a field holding only spaces counts as
                                            // filled in the checks above.
                                            String customermsg = Xmldatas.getCustomermsg(name.getText().toString(), email.getText().toString(), phonenum.getText().toString(), editText_comments.getText().toString());

                                            // Runs on AsyncTask's thread pool instead of the
                                            // default serial executor, so it does not wait behind
                                            // other AsyncTasks in the app.
                                            new GetCustomermsgSupportAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, customermsg);
                                        } else {
                                            new Networksupport(context).showConnectionerrordialog();
                                        }
                                    } else {


                                        if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
                                            Utility.showAlertDialog(context, "Paymate", "Enter the comments");
                                        }else {
                                            Utility.showAlertDialog(context, "Paymate", " أدخل الرسالة");
                                        }
                                    }
                                } else {

                                    if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){

                                        Utility.showAlertDialog(context, "Paymate", "Invalid email");
                                    }else {

                                        Utility.showAlertDialog(context, "Paymate", "بريد إلكتروني خاطئ");
                                    }
                                }
                            } else {
                                // An empty email gets the same "Invalid email" alert as a
                                // malformed one.
                                if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
                                    Utility.showAlertDialog(context, "Paymate", "Invalid email");
                                }else {
                                    Utility.showAlertDialog(context, "Paymate", "بريد إلكتروني خاطئ");
                                }
                            }
                        } else {
                            if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
                                Utility.showAlertDialog(context, "Paymate", "Invalid mobile");
                            }else {
                                Utility.showAlertDialog(context, "Paymate", "يرجى إدخال رقم الهاتف");
                            }
                        }
                    } else {

                        // An empty mobile gets the same alert as one with a wrong first digit.
                        if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
                            Utility.showAlertDialog(context, "Paymate", "Invalid mobile");
                        }else {
                            Utility.showAlertDialog(context, "Paymate", "يرجى إدخال رقم الهاتف");
                        }
                    }
                } else {
                    if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
                    Utility.showAlertDialog(context, "Paymate", "enter your name");
                    }else {
                        Utility.showAlertDialog(context, "Paymate", Utility.getStringVal(context, R.string.edittexthintarabic));
                    }
                }
            }
        });

        return view;
    }

    /**
     * A non-static inner task, so its callbacks can reach the fragment's context and form fields;
     * the lint warning about holding the enclosing fragment is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public class GetCustomermsgSupportAsync extends AsyncTask<String, String, String> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute, so it is shown and removed on
         * the UI thread around the background request.
         */
        AVLoadingIndicatorDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new AVLoadingIndicatorDialog(context);
            if(  Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
                progressDialog.setMessage("Loading........");
            }else {
                progressDialog.setMessage(Utility.getStringVal(context,R.string.loadingar));
            }
            // Not cancelable, so it stays up until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            WebServicehelper webServicehelper = new WebServicehelper();

            // params[0] is the XML built by Xmldatas.getCustomermsg; the helper's response string,
            // which may be null, is passed to onPostExecute.
            return webServicehelper.getResponsefromurl(params[0],Globals.methodes.GetCustomerMessage);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed before the result is handled, so the alert shown next is not left behind
            // the progress dialog.
            progressDialog.dismiss();

            if (s != null) {

                Webserviceparser parser = new Webserviceparser(s, context);

                CustomerSupport customerSupport = parser.getCustomerSupport();

                // All three outcomes show the server's description and clear name, mobile and
                // message but keep the email field. The outcomes are flag 1 with code 1, flag 1
                // with another code, and any other flag.
                if (customerSupport.getFlag() == 1) {
                    if (customerSupport.getCode() == 1) {
                        Utility.showAlertDialog(context, "Paymate", customerSupport.getDescription());
                        name.setText("");
                        phonenum.setText("");
                        editText_comments.setText("");
                    } else {

                        Utility.showAlertDialog(context, "Paymate", customerSupport.getDescription());
                        name.setText("");
                        phonenum.setText("");
                        editText_comments.setText("");
                    }
                } else {

                    Utility.showAlertDialog(context, "Paymate", customerSupport.getDescription());
                    name.setText("");
                    phonenum.setText("");
                    editText_comments.setText("");
                }
            } else {

                if (Utility.CheckNetConnection(context)) {

                    new Networksupport(context).showConnectionerrordialog();
                }
            }
        }
    }

}
