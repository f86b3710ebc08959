/*
 * Renders transactions as list rows and, for rows with status 0, lets the user request a token.
 * For each row, getView inflates an English or Arabic layout. It then finds the transaction's
 * service among the dashboard services read through DataBaseHelper, which gives the company id,
 * service code and name, and loads the company image through the shared loader in
 * AppcontainerActivity. The support button and the message text open the same dialog. Its OK
 * button passes the transaction and the XML built by Xmldatas to the OnAdapterRefreshListener. No
 * state passes between rows except fields that each getView call overwrites.
 */
package com.almevio.paymate.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almevio.paymate.R;
import com.almevio.paymate.Services.OnAdapterRefreshListener;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.Utilities.Xmldatas;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.DashBoardService;
import com.almevio.paymate.entities.MobileHeader;
import com.almevio.paymate.entities.TransList;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class TransactionlistAdapter extends BaseAdapter {
    Context context;
    List<TransList> tr_list;
    int token;
    FragmentActivity activity;
    /**
     * Replaced on every getView call; the click listeners read this field when clicked, so they
     * use the helper made for the most recently built row.
     */
    DataBaseHelper dataBaseHelper;
    OnAdapterRefreshListener onAdapterRefreshListener;
    /**
     * Overwritten by each getView call, so after a pass they point at the last row's layouts; each
     * row's visibility is set through them before the next row is built.
     */
    LinearLayout support_layout, support_layout_token;

    public TransactionlistAdapter(Context context, List<TransList> tr_list, int token, FragmentActivity activity, OnAdapterRefreshListener onAdapterRefreshListener) {
        this.context = context;
        this.tr_list = tr_list;
        this.token = token;
        this.activity = activity;
        this.onAdapterRefreshListener = onAdapterRefreshListener;

    }


    @Override
    public int getCount() {
        return tr_list.size();
    }

    @Override
    public Object getItem(int position) {
        return tr_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id matches the same transaction only while the list
        // order stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh row is inflated every time, so appended text,
        // listeners and visibility from an earlier row never carry over.
        dataBaseHelper = new DataBaseHelper(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        // Any language other than English gets the Arabic layout.
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            view = layoutInflater.inflate(R.layout.layout_transationadapter, parent, false);
        } else {
            view = layoutInflater.inflate(R.layout.layout_transactionadapter_ar, parent, false);
        }

        final TransList transList = tr_list.get(position);
        support_layout_token = (LinearLayout) view.findViewById(R.id.support_layout_token);
        support_layout = (LinearLayout) view.findViewById(R.id.support_layout);
        final TextView imgButtonMsg = (TextView) view.findViewById(R.id.textView_imgbuttonmsg);
        TextView textView_imgbuttontokenmsg = (TextView) view.findViewById(R.id.textView_imgbuttontokenmsg);
        textView_imgbuttontokenmsg.setTypeface(Utility.getRobotoFont(context));
        imgButtonMsg.setTypeface(Utility.getRobotoFont(context));
        TextView transactionid_txt = (TextView) view.findViewById(R.id.textView_transactionid);
        TextView date_txt = (TextView) view.findViewById(R.id.textView_date);
        TextView amount_txt = (TextView) view.findViewById(R.id.textView_amount);
        TextView servicename_txt = (TextView) view.findViewById(R.id.textView_servicename);
        final TextView textView_servicecode = (TextView) view.findViewById(R.id.textView_servicecode);
        final ImageView img_service = (ImageView) view.findViewById(R.id.img_service);
        ImageButton button_support_token = (ImageButton) view.findViewById(R.id.button_support_token);
        ImageButton button_support = (ImageButton) view.findViewById(R.id.button_support);
        TextView time_txt = (TextView) view.findViewById(R.id.textView_time);
        // Status 1 shows the token support area unless the token status is 6, which falls back to
        // the plain support area; every other status shows the plain support area. For example
        // status 1 with token status 6 shows button_support, but tapping it does nothing because
        // the click handlers act only on status 0.
        if (transList.getStatus() == 1) {
            support_layout.setVisibility(View.GONE);
            support_layout_token.setVisibility(View.VISIBLE);
            if (transList.getTokenstatus() == 6) {
                support_layout.setVisibility(View.VISIBLE);
                support_layout_token.setVisibility(View.GONE);
            }
        } else {
            support_layout.setVisibility(View.VISIBLE);
            support_layout_token.setVisibility(View.GONE);
        }
        // The last matching service wins. With no match, id stays 0 and matchedService stays an empty
        // DashBoardService. The image URL then ends in "Cl0.png" and the name comes from that
        // empty entity.
        List<DashBoardService> d_list = dataBaseHelper.setdatasToDashboard();
        DashBoardService matchedService = new DashBoardService();
        int id = 0;
        for (DashBoardService c_dlist : d_list) {
            if (c_dlist.getServiceID() == (transList.getServiceid())) {
                id = c_dlist.getCompanyID();
                textView_servicecode.setText(c_dlist.getServicesCode());
                matchedService = c_dlist;
            }
        }
        // English shows the company name, and every other language shows the alternate name.
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            servicename_txt.setText(matchedService.getCompanyName());
        } else {
            servicename_txt.setText(matchedService.getCompanyNameAlt());
        }
        // The URL is the app image base, then the client image code, the matched company id and
        // ".png"; loading is asynchronous and reports through the listener below.
        AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages + Globals.ClientImageCode + id + ".png", img_service, AppcontainerActivity.options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Once the image arrives, the service code text shown in its place is hidden and
                // the image gets a white background; a failed load changes nothing, so the code
                // stays visible.
                textView_servicecode.setVisibility(View.GONE);
                img_service.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        TextView mobile_txt = (TextView) view.findViewById(R.id.textView_mobile);

        transactionid_txt.setTypeface(Utility.getRobotoFont(context));
        date_txt.setTypeface(Utility.getRobotoFont(context));
        time_txt.setTypeface(Utility.getRobotoFont(context));
        amount_txt.setTypeface(Utility.getRobotoFont(context));
        servicename_txt.setTypeface(Utility.getRobotoFont(context));
        textView_servicecode.setTypeface(Utility.getRobotoFont(context));
        mobile_txt.setTypeface(Utility.getRobotoFont(context));

        // Only rows with status 0 react; a click on any other row is ignored.
        button_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (transList.getStatus() == 0) {
                    // The header is read at click time, so a registration made after the list was
                    // built is reflected in the prefilled number.
                    final MobileHeader mobileHeader = dataBaseHelper.getallheader();
                    Dialog dialog = new Dialog(context);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    // The layout is chosen by testing for English, but the message below tests for
                    // Arabic, so a third language gets the Arabic layout with the English message.
                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                        dialog.setContentView(R.layout.layout_refnumber);
                    } else {
                        dialog.setContentView(R.layout.layout_refnumberar);
                    }

                    TextView txtheader = (TextView) dialog.findViewById(R.id.txtheader);

                    TextView txtmsg = (TextView) dialog.findViewById(R.id.txtmsg);

                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {
                        txtmsg.setText(Utility.getStringVal(context, R.string.tokenrefinfoAr));
                    } else {
                        txtmsg.setText(Utility.getStringVal(context, R.string.tokenrefinfo));
                    }


                    final EditText txt_accountnumber = (EditText) dialog.findViewById(R.id.txt_accountnumber);
                    txt_accountnumber.setTypeface(Utility.getRobotoFont(context));
                    txtheader.setTypeface(Utility.getRobotoFont(context));
                    txtmsg.setTypeface(Utility.getRobotoFont(context));
                    // A registered user gets the header mobile prefilled; otherwise the field gets
                    // the transaction's other field, the same value the row shows as its mobile.
                    if (mobileHeader.is_Registered()) {
                        txt_accountnumber.setText(mobileHeader.getHeadermobile());
                    } else {
                        txt_accountnumber.setText(transList.getOther());
                    }
                    // Moves the cursor to the end of the prefilled text so typing continues after
                    // it.
                    int editlength = txt_accountnumber.getText().toString().length();
                    Selection.setSelection(txt_accountnumber.getText(), editlength);
                    txtmsg.setTypeface(Utility.getRobotoFont(context));

                    txtheader.setTypeface(Utility.getRobotoFont(context));
                    Button btn_ok = (Button) dialog.findViewById(R.id.SettingsActivity_BtnSave);
                    btn_ok.setTypeface(Utility.getRobotoFont(context));
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog closes first; the token request is then built from the
                            // transaction's pg string and whatever the field holds now, edited or
                            // empty. The listener receives the transaction, that XML and the
                            // context.
                            dialog.dismiss();
                            String generatetoken;
                            generatetoken = Xmldatas.getGenerateTokendata(transList.getPgstring(), txt_accountnumber.getText().toString());
                            onAdapterRefreshListener.OnClickToken(transList, generatetoken, context);
                        }
                    });
                    Button btn_cancel = (Button) dialog.findViewById(R.id.BtnCancel_Summary);
                    btn_cancel.setTypeface(Utility.getRobotoFont(context));
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancel only closes the dialog; the listener is not called.
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        // Repeats the support button's dialog flow, so tapping the message text behaves the same
        // way; a change to one handler must also be made to the other.
        imgButtonMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (transList.getStatus() == 0) {
                    final MobileHeader mobileHeader = dataBaseHelper.getallheader();
                    Dialog dialog = new Dialog(context);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                        dialog.setContentView(R.layout.layout_refnumber);
                    } else {
                        dialog.setContentView(R.layout.layout_refnumberar);
                    }

                    TextView txtheader = (TextView) dialog.findViewById(R.id.txtheader);

                    TextView txtmsg = (TextView) dialog.findViewById(R.id.txtmsg);

                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {
                        txtmsg.setText(Utility.getStringVal(context, R.string.tokenrefinfoAr));
                    } else {
                        txtmsg.setText(Utility.getStringVal(context, R.string.tokenrefinfo));
                    }


                    final EditText txt_accountnumber = (EditText) dialog.findViewById(R.id.txt_accountnumber);
                    txt_accountnumber.setTypeface(Utility.getRobotoFont(context));
                    txtheader.setTypeface(Utility.getRobotoFont(context));
                    txtmsg.setTypeface(Utility.getRobotoFont(context));
                    if (mobileHeader.is_Registered()) {
                        txt_accountnumber.setText(mobileHeader.getHeadermobile());
                    } else {
                        txt_accountnumber.setText(transList.getOther());
                    }
                    int editlength = txt_accountnumber.getText().toString().length();
                    Selection.setSelection(txt_accountnumber.getText(), editlength);
                    txtmsg.setTypeface(Utility.getRobotoFont(context));

                    txtheader.setTypeface(Utility.getRobotoFont(context));
                    Button btn_ok = (Button) dialog.findViewById(R.id.SettingsActivity_BtnSave);
                    btn_ok.setTypeface(Utility.getRobotoFont(context));
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            String generatetoken;
                            generatetoken = Xmldatas.getGenerateTokendata(transList.getPgstring(), txt_accountnumber.getText().toString());
                            onAdapterRefreshListener.OnClickToken(transList, generatetoken, context);
                        }
                    });
                    Button btn_cancel = (Button) dialog.findViewById(R.id.BtnCancel_Summary);
                    btn_cancel.setTypeface(Utility.getRobotoFont(context));
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        // Appends to the label text already in the layout; because the row is freshly inflated the
        // id is added once, e.g. transaction 1234 adds " 1234" after the label.
        transactionid_txt.append(" " + String.valueOf(transList.getTransid()));

        String trandate = transList.getTrandate();
        // trandate must hold date and time separated by "#"; without a "#" the split yields one
        // element and reading index 1 throws ArrayIndexOutOfBoundsException.
        String[] convertdate = trandate.split("#");
        date_txt.setText(convertdate[0]);
        time_txt.setText(convertdate[1]);
        // The amount is formatted by Utility and always gets the " KD" suffix, whatever the
        // language.
        amount_txt.setText(Utility.FormatAmountToString(transList.getTranamount()) + " KD");
        mobile_txt.setText(transList.getOther());


        return view;
    }
}
