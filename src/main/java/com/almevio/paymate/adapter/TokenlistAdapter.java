/*
 * Lists payment transactions, and tapping a row requests a token for that transaction from the web
 * service. Each row looks up its service in the local dashboard table to show the company name,
 * service code and logo. It also shows the transaction id, date and time, amount and mobile
 * number. A tap runs GeneratetokenAsync, which parses the reply into Globals.TokenInfo and
 * refreshes both lists through static fragment methods. It then either opens the receipt screen or
 * shows the token description. The two support_layout fields are shared and hold the views of the
 * last row built.
 */
package com.almevio.paymate.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almevio.paymate.R;
import com.almevio.paymate.Responseparser.Webserviceparser;
import com.almevio.paymate.Services.OnAdapterRefreshListener;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Networksupport;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.Utilities.Xmldatas;
import com.almevio.paymate.Webhelper.WebServicehelper;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.DashBoardService;
import com.almevio.paymate.entities.TransList;
import com.almevio.paymate.fragments.RecieptFragment;
import com.almevio.paymate.fragments.TokenlistFragment;
import com.almevio.paymate.fragments.TransactionListfragment;
import com.almevio.paymate.widget.progress.AVLoadingIndicatorDialog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class TokenlistAdapter extends BaseAdapter {
    Context context;
    List<TransList> transLists;
    OnAdapterRefreshListener onAdapterRefreshListener;
    FragmentActivity activity;
    DataBaseHelper dataBaseHelper;

    LinearLayout support_layout_token, support_layout;

    public TokenlistAdapter(Context context, List<TransList> transLists, FragmentActivity activity, OnAdapterRefreshListener onAdapterRefreshListener) {
        this.context = context;
        this.transLists = transLists;
        this.onAdapterRefreshListener=onAdapterRefreshListener;
        this.activity=activity;

    }

    @Override
    public int getCount() {
        return transLists.size();
    }

    @Override
    public Object getItem(int position) {
        return transLists.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new DataBaseHelper is created on every getView call and kept in the field.
        dataBaseHelper = new DataBaseHelper(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.layout_transationadapter, parent, false);


        support_layout_token = (LinearLayout) v.findViewById(R.id.support_layout_token);
        support_layout = (LinearLayout) v.findViewById(R.id.support_layout);
        final TransList transList = transLists.get(position);
        LinearLayout mainlayout = (LinearLayout) v.findViewById(R.id.main);

        ///////////fading the status wise transaction in list
        if (transList.getTokenstatus() == 6) {
            mainlayout.setAlpha(0.3f);
        }
        ////////////////////////////
        final TextView textView_transactionid = (TextView) v.findViewById(R.id.textView_transactionid);
        final TextView textView_date = (TextView) v.findViewById(R.id.textView_date);
        final TextView textView_amount = (TextView) v.findViewById(R.id.textView_amount);
        final TextView textView_service = (TextView) v.findViewById(R.id.textView_servicename);
        final TextView textView_servicecode = (TextView) v.findViewById(R.id.textView_servicecode);
        final TextView textView_time = (TextView) v.findViewById(R.id.textView_time);
        final ImageView img_service = (ImageView) v.findViewById(R.id.img_service);


        // Every dashboard service is loaded for each row. When several share the service id, the
        // last match wins. With no match, companyid stays 0 and matchedService is an empty
        // DashBoardService, so the logo URL uses 0 and the name comes from that empty object.
        List<DashBoardService> dashBoardServices = dataBaseHelper.setdatasToDashboard();
        DashBoardService matchedService = new DashBoardService();
        int companyid = 0;
        for (DashBoardService dashBoardService : dashBoardServices) {
            if (dashBoardService.getServiceID() == transList.getServiceid()) {
                companyid = dashBoardService.getCompanyID();
                textView_service.setText(dashBoardService.getCompanyName());
                textView_servicecode.setText(dashBoardService.getServicesCode());
                matchedService = dashBoardService;
            }
        }

        textView_transactionid.setTypeface(Utility.getRobotoFont(context));
        textView_date.setTypeface(Utility.getRobotoFont(context));
        textView_amount.setTypeface(Utility.getRobotoFont(context));
        textView_service.setTypeface(Utility.getRobotoFont(context));
        textView_servicecode.setTypeface(Utility.getRobotoFont(context));
        textView_time.setTypeface(Utility.getRobotoFont(context));

        // This overrides the company name set in the loop with the localized one. Only Arabic
        // selects the alternate name; every other language takes the English texts.
        if  (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)){
            textView_transactionid.setText("رقم العملية :");
            textView_service.setText(matchedService.getCompanyNameAlt());
        }else{
            textView_transactionid.setText("TransactionID :");
            textView_service.setText(matchedService.getCompanyName());
        }

        // The logo URL uses ClientImageCode and the company id. Only a completed load hides the
        // service code text and puts a white background behind the logo, so the code stays visible
        // as the fallback while loading or after a failure.
        AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages + Globals.ClientImageCode + companyid + ".png", img_service, AppcontainerActivity.options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                textView_servicecode.setVisibility(View.GONE);
                img_service.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        TextView textView_mobile = (TextView) v.findViewById(R.id.textView_mobile);
        textView_mobile.setTypeface(Utility.getRobotoFont(context));


        ImageButton button_support = (ImageButton) v.findViewById(R.id.button_support);

        // The support section is hidden on every row regardless of status.
        support_layout.setVisibility(View.GONE);
        // The whole row is clickable. The click captures this row's TransList, so the request
        // always refers to the tapped transaction.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, no request is built; only the connection error dialog is shown.
                if (Utility.CheckNetConnection(context)) {
                    String tokendata = Xmldatas.getGenerateTokendata(transList.getPgstring(), transList.getOther());
                    GeneratetokenAsync tokenasync = new GeneratetokenAsync(transList);
                    // The thread pool executor lets the task run in parallel rather than queued
                    // behind other AsyncTasks.
                    tokenasync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tokendata);

                } else {
                    Networksupport networksupport = new Networksupport(context);
                    networksupport.showConnectionerrordialog();
                }


            }
        });

        ///////setting the transaction id////
        textView_transactionid.append(String.valueOf(transList.getTransid()));
        ////////////////////////////////////
        String tokentime = transList.getTockentime();
        // The time string must contain "#" between date and time, or timeparts[1] throws
        // ArrayIndexOutOfBoundsException. "a#b" gives date a and time b.
        String[] timeparts = tokentime.split("#");
        textView_date.setText(timeparts[0]);
        // Any text after a second "#" is dropped, since only the first two pieces are used.
        textView_time.setText(timeparts[1]);


        ////setting the trasaction amount ///
        textView_amount.setText(Utility.FormatAmountToString(transList.getTranamount()) + " KD");


        ///setting the mobile number
        textView_mobile.setText(transList.getOther());

        // Every call returns a newly inflated row, because convertView is not reused.
        return v;
    }

    /**
     * An inner, non-static class, so it uses the adapter's context for dialogs and parsing and its
     * activity for the fragment transaction.
     */
    public class GeneratetokenAsync extends AsyncTask<String, String, String> {
        AVLoadingIndicatorDialog progressDialog;
        boolean success = false;
        TransList transList;


        public GeneratetokenAsync(TransList transList2) {
            this.transList = transList2;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog message is English text or the Arabic string resource, depending on the
            // global language.
            progressDialog = new AVLoadingIndicatorDialog(context);
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                progressDialog.setMessage("Loading....");
            }else{
                progressDialog.setMessage(Utility.getStringVal(context,R.string.loadingar));
            }
            // The dialog cannot be cancelled and stays up until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... url) {
            WebServicehelper wb = new WebServicehelper();
            // url[0] carries the request built in the click handler. A null return means no
            // response.
            return wb.getResponsefromurl(url[0], Globals.methodes.GenerateToken);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before any branch, so it never stays open whatever the
            // reply.
            progressDialog.dismiss();
            if (result != null) {
                Webserviceparser webserviceparser = new Webserviceparser(result, context);
                // On success, generateToken fills Globals.TokenInfo, which the checks below read.
                success = webserviceparser.generateToken(transList);
                if (success) {
                    // Both lists are refreshed through static methods on their fragments.
                    TransactionListfragment.updateTransactions();
                    TokenlistFragment.updateToken(context);

                    // TockenStatus is a string parsed to int, so a non-numeric value throws
                    // NumberFormatException here. Status 6 triggers a second transaction refresh.
                    if (Integer.parseInt(Globals.TokenInfo.TockenStatus) == 6) {
                        TransactionListfragment.updateTransactions();
                    }

                    // A ShowReciept of 1 replaces the container with a RecieptFragment that has an
                    // empty Bundle and pushes it onto AppcontainerActivity.fragmentStack.
                    // commitAllowingStateLoss lets the commit run even after the activity has
                    // saved its state.
                    if (Globals.TokenInfo.ShowReciept == 1) {
                        Fragment fragment = new RecieptFragment();
                        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.container, fragment);
                        Bundle b = new Bundle();
                        fragment.setArguments(b);
                        AppcontainerActivity.fragmentStack.push(fragment);
                        transaction.commitAllowingStateLoss();

                    } else {
                        Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.app_name), Globals.TokenInfo.TockenDescription);

                    }
                } else {
                    // On a failed parse the error text comes from Globals.TokenInfo.description.
                    Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.app_name), Globals.TokenInfo.description);
                }
            } else {
                if (Utility.CheckNetConnection(context)) {
                    Networksupport networksupport = new Networksupport(context);
                    networksupport.showConnectionerrordialog();
                }
            }
        }
    }
}
