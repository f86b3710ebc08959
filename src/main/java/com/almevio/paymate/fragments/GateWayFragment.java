/*
 * Hosts a payment gateway page in a WebView and, once the page navigates to the final URL held in
 * Globals.WS_URL.KNETFinalURL, reports the finished payment to the server and moves on to the
 * receipt screen. onCreateView reads the start URL and the payment id from the arguments, shows a
 * blocking loading dialog that WebClient.onPageFinished later dismisses, and then loads the page.
 * WebClient watches each navigation and uses the current service type from CurrentServiceData to
 * choose between ProcessServercardAsync and SubmitprocessAsync. Both tasks send a request built by
 * Xmldatas around init_payid, parse the reply with Webserviceparser and then add RecieptFragment.
 */
package com.almevio.paymate.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.almevio.paymate.BaseFragment.BaseFragment;
import com.almevio.paymate.R;
import com.almevio.paymate.Responseparser.Webserviceparser;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Networksupport;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.Utilities.Xmldatas;
import com.almevio.paymate.Webhelper.WebServicehelper;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.entities.CurrentServiceData;
import com.almevio.paymate.widget.progress.AVLoadingIndicatorDialog;

public class GateWayFragment extends BaseFragment {
    View view;
    AVLoadingIndicatorDialog progressDialog;
    Context context;
    WebView webView;
    /**
     * Payment id from the "Initpayid" argument, passed into every request built in WebClient;
     * Bundle.getInt yields 0 when the key is absent.
     */
    int init_payid = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_gateway, container, false);
        webView = (WebView) view.findViewById(R.id.webView_payment);
        context = getActivity();
        progressDialog = new AVLoadingIndicatorDialog(context);
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            progressDialog.setMessage("Loading.......");
        } else {
            progressDialog.setMessage(Utility.getStringVal(context, R.string.loadingar));
        }
        progressDialog.setCancelable(false);
        // The dialog cannot be cancelled by the user, so it stays up until
        // WebClient.onPageFinished dismisses it.
        progressDialog.show();
        // Arguments are required, carrying "Url" and "Initpayid"; without them getString is called
        // on null and onCreateView throws.
        Bundle bundle = this.getArguments();
        String url = bundle.getString("Url");
        init_payid = bundle.getInt("Initpayid");

        AppcontainerActivity.setHeadingOntoolbar("");
        AppcontainerActivity.hidenav_Drawer();
        // Any failure while reporting the analytics screen, for example when no gateway is
        // selected in Globals.selectedpglist, is swallowed so the page still loads.
        try {
            ((AppcontainerActivity) getActivity()).setAnalyticScreen(Globals.selectedpglist.getPGName());
        } catch (Exception ex) {

        }
        try {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            // The client is set before loadUrl so the very first navigation already passes through
            // WebClient.
            webView.setWebViewClient(new WebClient());
            webView.loadUrl(url);
        } catch (Exception ex) {

        }
        return view;
    }


    public class WebClient extends WebViewClient {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("loadurl", url);
            // A substring match, so a final URL carrying extra query parameters still counts as
            // the end of payment.
            if (url.contains(Globals.WS_URL.KNETFinalURL)) {
                // The WebView is hidden as soon as the final URL is seen, so the gateway's closing
                // page is never shown while the server request runs.
                webView.setVisibility(View.GONE);
                // Vouchers and a-la-carte items go through ProcessServerCard; they differ only in
                // where the item id comes from, selected_voucherList or selected_fruitart, and
                // both send Globals.Voucher_count.
                if ((CurrentServiceData.getServiceTypeID() == Globals.ServiceType.UtilityVouchers) || (CurrentServiceData.getServiceTypeID() == Globals.ServiceType.Alacarte)) {
                    if (Utility.CheckNetConnection(context)) {
                        if (CurrentServiceData.getServiceTypeID() == Globals.ServiceType.UtilityVouchers) {

                            String data = Xmldatas.getProcessServercardData(init_payid, Globals.selected_voucherList.getVoucherID(), Globals.Voucher_count);
                            new ProcessServercardAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
                        } else {
                            String data = Xmldatas.getProcessServercardData(init_payid, Globals.selected_fruitart.getId(), Globals.Voucher_count);
                            new ProcessServercardAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
                        }
                    } else {
                        new Networksupport(context).showConnectionerrordialog();
                    }
                } else if ((CurrentServiceData.getServiceTypeID() == Globals.ServiceType.TelecomServices) || (CurrentServiceData.getServiceTypeID() == 7) || (CurrentServiceData.getServiceTypeID() == Globals.ServiceType.OnlineServices)) {
                    String data = Xmldatas.getSubmitprocessdata(init_payid, CurrentServiceData.getSubscriberid());
                    if (Utility.CheckNetConnection(context)) {
                        new SubmitprocessAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
                    } else {
                        new Networksupport(context).showConnectionerrordialog();
                    }
                }
            }
            // The base WebViewClient returns false here, so the WebView still goes on to load
            // every URL, the final one included.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for every finished page, redirects included, so the dialog shown in
            // onCreateView is dismissed by the first page to finish.
            progressDialog.dismiss();
        }
    }

    /**
     * Sends the ProcessServerCard request for the XML built in WebClient and opens the receipt
     * screen once a reply arrives.
     */
    public class ProcessServercardAsync extends AsyncTask<String, String, String> {
        String response = null;
        /**
         * Each task keeps its own dialog, separate from the fragment's page-loading dialog.
         */
        AVLoadingIndicatorDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new AVLoadingIndicatorDialog(context);
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                progressDialog.setMessage("Loading.....");
            } else {
                progressDialog.setMessage(Utility.getStringVal(context, R.string.loadingar));
            }
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the UI thread; a null response is what onPostExecute treats as a failed
            // call.
            response = new WebServicehelper().getResponsefromurl(strings[0], Globals.methodes.ProcessServerCard);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // Any non-null reply leads to the receipt screen once processResult has run, whatever
            // the reply holds. On null the error dialog appears only while a connection exists;
            // offline, nothing is shown and the WebView stays hidden.
            if (s != null) {
                Webserviceparser parser = new Webserviceparser(s, context);
                parser.processResult();
                addFragment(new RecieptFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
            } else {
                if (Utility.CheckNetConnection(context)) {
                    new Networksupport(context).showConnectionerrordialog();
                }

            }

        }
    }

    /**
     * Same flow as ProcessServercardAsync, but for the submitprocess method and its own parser
     * call.
     */
    public class SubmitprocessAsync extends AsyncTask<String, String, String> {
        String response = null;
        AVLoadingIndicatorDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new AVLoadingIndicatorDialog(context);
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
                progressDialog.setMessage("Loading.....");

            }else {
                progressDialog.setMessage(Utility.getStringVal(context,R.string.loadingar));
            }
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            response =new WebServicehelper().getResponsefromurl(strings[0],Globals.methodes.submitprocess);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // Non-null replies go through getSubmitprocessResult and then the receipt screen. On
            // null, the error dialog appears only while the network check passes.
            if (s != null) {
                Webserviceparser parser = new Webserviceparser(s, context);
                parser.getSubmitprocessResult();
                addFragment(new RecieptFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());

            } else {
                if (Utility.CheckNetConnection(context)) {
                    new Networksupport(context).showConnectionerrordialog();
                }

            }
        }
    }
}
