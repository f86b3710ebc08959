/*
 * Shows a remote page from Globals.WS_URL.arabunion inside a WebView with JavaScript enabled. An
 * inner WebViewClient shows a non-cancelable loading dialog when each page starts and dismisses it
 * when that page finishes. The toolbar heading is chosen from the global language at creation. The
 * refresh listener updates only the heading and does not reload the page.
 */
package com.almevio.paymate.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.almevio.paymate.BaseFragment.BaseFragment;
import com.almevio.paymate.R;
import com.almevio.paymate.Services.FragmentRefreshListener;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.widget.progress.AVLoadingIndicatorDialog;

public class Arabunionfragment extends BaseFragment {

    View view;
    Context context;
    WebView webView;
    /**
     * Created once per view and shared with WebviewsClient, which shows and dismisses it for every
     * page load.
     */
    AVLoadingIndicatorDialog avLoadingIndicatorDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_arabunion, container, false);
        context = getActivity();
        avLoadingIndicatorDialog = new AVLoadingIndicatorDialog(context);
        webView = (WebView) view.findViewById(R.id.webView);
        // A wide viewport lets the page's own viewport settings control its layout width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(Globals.WS_URL.arabunion);
        // The client is attached right after the first load request, and the reload that follows
        // runs with it in place, so the loading dialog callbacks apply to that load.
        webView.setWebViewClient(new WebviewsClient());
        webView.reload();
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context, R.string.Arabunion));
        } else {
            AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context, R.string.Arabunionar));
        }

        ((AppcontainerActivity) getActivity()).setFragmentRefreshListener(new FragmentRefreshListener() {
            @Override
            public void onrefresh() {
                if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                    AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context, R.string.Arabunion));
                } else {
                    AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context, R.string.Arabunionar));
                }
            }
        });


        return view;
    }

    /**
     * Inner, non-static class so it can reach the fragment's dialog, context and webView.
     */
    public class WebviewsClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // English uses the literal "Loading"; any other language uses the loadingar string
            // resource.
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                avLoadingIndicatorDialog.setMessage("Loading");
            } else {
                avLoadingIndicatorDialog.setMessage(Utility.getStringVal(context, R.string.loadingar));
            }
            // Not cancelable, so a back press does not close it; it stays up until onPageFinished
            // dismisses it.
            avLoadingIndicatorDialog.setCancelable(false);
            avLoadingIndicatorDialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link followed in the page is loaded into this same WebView, once.
            webView.loadUrl(url);
            // Returning true tells the WebView the URL has been handled here, so it does not also
            // load it itself.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Paired with show() in onPageStarted, so the dialog stays open only for the duration
            // of each load.
            avLoadingIndicatorDialog.dismiss();
        }
    }


}
