/*
 * Builds the home dashboard: it inflates the layout, binds every label and tile, copies the stored
 * device header into static auth variables, loads a WebView with a JavaScript bridge and starts a
 * background balance request for registered users. Every tile and label then gets a click handler
 * that first runs a forced-update gate. Past the gate, it looks up dashboard service rows by
 * company id in the local database and opens the service's fragment, a registration prompt or a
 * maintenance fragment. The balance task fills the points, amount and threshold fields that the
 * wallet handlers later pack into bundles.
 */
package com.almevio.paymate.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almevio.paymate.BaseFragment.BaseFragment;
import com.almevio.paymate.R;
import com.almevio.paymate.Responseparser.Webserviceparser;
import com.almevio.paymate.Services.FragmentRefreshListener;
import com.almevio.paymate.Utilities.Constants;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.Utilities.Xmldatas;
import com.almevio.paymate.Webhelper.WebServicehelper;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.CustomerBalancePoints;
import com.almevio.paymate.entities.DashBoardService;
import com.almevio.paymate.entities.MobileHeader;
import com.almevio.paymate.entities.WalletAmount;
import com.almevio.paymate.javascript.WebviewInterface;
import com.almevio.paymate.preference.Paymatepreference;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen fragment. Navigation goes through the inherited addFragment with
 * AppcontainerActivity.fragmentStack, and every per-tap decision is made from rows in the local
 * database rather than from a network call.
 */
public class Homefragment extends BaseFragment {
    /**
     * Root of the inflated layout. setAllViews and every findViewById call search inside it, so it
     * has to be assigned before setAllViews runs.
     */
    View view;
    /**
     * Labels whose text is switched between English and Arabic resources, both in onCreateView and
     * again in the refresh listener. Most of them are also tappable and open the same screen as
     * the tile beside them.
     */
    TextView fruitarttext,e_voucher_text,e_wallet_text,e_wallet_amount,global_topup_text,cashuservicetext,arab_union_text,zain_text,oreedo_text,viva_text;
    Context context;
    /**
     * Image tiles bound in setAllViews, except button_fruitart, which onCreateView binds itself
     * before attaching its listener.
     */
    ImageButton button_fruitart,button_evoucher,button_globaltopup,button_cashu,button_arabunion,button_viva,button_zain,button_oreedo;
    Button btn_addewallet;
    /**
     * One helper serves the device header, the dashboard service rows and the stored wallet
     * balance. It is created from the activity context in onCreateView.
     */
    DataBaseHelper dataBaseHelper;
    List<DashBoardService> d_Services;
    Dialog mBottomSheetDialog;
    /**
     * Header row read from the database in onCreateView. Its registration flag decides whether the
     * balance is fetched and whether registration-only services open. Its version string feeds the
     * update gate in every click handler.
     */
    MobileHeader mobileHeader;
    FrameLayout framelayout_fruitart,framelayout_arabunion;
    /**
     * Containers recoloured per theme. layout_walletbalance is instead hidden when a registered
     * user is offline.
     */
    LinearLayout framelayout_cashu,layout_walletbalance,framelayout_oreedo,framelayout_zain,framelayout_evoucher,framelayout_globaltopup,framelayout_viva;
    Paymatepreference paymatepreference;
    /**
     * Start page of the embedded WebView, taken from Globals.WS_URL. WebViewController compares
     * every navigated link against it to decide whether the link stays inside the WebView.
     */
    String weburl;
    WebView webView;
    /**
     * Request code for the combined permission request. onRequestPermissionsResult matches on the
     * literal 11, so changing this value means changing that case as well.
     */
    int REQUEST_ID_MULTIPLE_PERMISSIONS = 11;
    String text="";
    /**
     * Points, balance and redeem threshold all stay zero until E_walletBalanceasync succeeds. The
     * wallet handlers copy whatever is here at tap time, so a tap before the response arrives
     * sends zeros to WalletFragment.
     */
    int points=0;
    double amount=0.00;
    int MinimumPointsToRedeem=0;
    ImageView e_wallet_image;
    int PERMISSION_REQUEST_CODE = 112;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view to the
        // container itself. Attaching it here as well would give the view a parent twice.
        view=inflater.inflate(R.layout.layout_homelarge,container,false);
        // The hosting activity serves as the context for the database, preferences, dialogs and
        // intents. That includes the ones raised later from the async task and from the WebView
        // client.
        context=getActivity();
        dataBaseHelper=new DataBaseHelper(context);
        // Must run after the inflate and the helper creation, and before the WebView setup and the
        // language checks below. It binds webView and fills Globals.AuthHeaderVariables.Language
        // from the header.
        setAllViews();
        Constants.backfrom=-1;
        paymatepreference=new Paymatepreference(context);
        // Fills the field. setAllViews reads the header into a local variable of its own, so this
        // is the copy the click handlers and the registration check use.
        mobileHeader=dataBaseHelper.getallheader();
        framelayout_fruitart=(FrameLayout)view.findViewById(R.id.framelayout_fruitart);
        String themecolor=paymatepreference.getcolour(Constants.Colour_key);
        if(themecolor.equals("#684180")) {

        }
        else if(themecolor.equals("#607D8B")){

        }

        weburl= Globals.WS_URL.webview_url;
        // All WebView setup sits in one try, so an exception from any setting or from the load
        // leaves the page blank but lets the rest of the screen build.
        try{

             // Dataentered is a static one-shot flag. When it has been set elsewhere, the cache is
             // dropped once here and the flag is cleared, so later visits load from cache again.
             if(Globals.Dataentered)
             {
                 // Passing true also deletes the cached files on disk, not only the in-memory
                 // cache.
                 webView.clearCache(true);
                 Globals.Dataentered=false;
             }


            // Exposes WebviewInterface to page scripts under the global name native. It is added
            // before loadUrl because injected objects only become visible to pages loaded after
            // the call.
            webView.addJavascriptInterface(new WebviewInterface(context,webView,getActivity()),"native");
            // Wide viewport together with overview mode makes the page lay out at its declared
            // width and then zoom out to fit the screen.
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setAllowFileAccess(true);
            // The app cache is kept under the app's private cache directory, so it is removed
            // together with the app's cache data.
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setAppCachePath(context.getCacheDir().getAbsolutePath());
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setJavaScriptEnabled(true);
            // LOAD_DEFAULT follows normal HTTP caching. With no connection the mode switches to
            // LOAD_CACHE_ELSE_NETWORK, so a previously cached page can still be shown, even if it
            // is stale.
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            if(!Utility.CheckNetConnection(context))
            {
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            // Installed before the load, so the very first redirect already goes through the
            // same-origin check.
            webView.setWebViewClient(new WebViewController());
            webView.loadUrl(weburl);
            webView.reload();
        }
        catch (Exception ex)
        {

        }

        // Static call on the host activity that hides the toolbar heading while home is shown.
        AppcontainerActivity.hideHeadingOntoolbar();
        // Reporting the screen name needs the host to be an AppcontainerActivity. Any exception is
        // caught so it cannot stop the view setup.
        try
        {
            ((AppcontainerActivity)getActivity()).setAnalyticScreen("Home");
        }
        catch (Exception ex){

        }

        // Bound here rather than in setAllViews. It must still come before the setOnClickListener
        // call further down.
        button_fruitart=(ImageButton)view.findViewById(R.id.button_fruitart);

        fruitarttext=(TextView)view.findViewById(R.id.fruitarttext);
        // These containers must be bound before the theme colouring below, which calls
        // setBackgroundColor on each of them.
        framelayout_evoucher=(LinearLayout)view.findViewById(R.id.framelayout_evoucher);
        framelayout_globaltopup=(LinearLayout)view.findViewById(R.id.framelayout_globaltopup);
        framelayout_oreedo=(LinearLayout)view.findViewById(R.id.framelayout_oreedo);
        framelayout_zain=(LinearLayout)view.findViewById(R.id.framelayout_zain);
        framelayout_cashu=(LinearLayout)view.findViewById(R.id.framelayout_cashu);
        framelayout_viva=(LinearLayout)view.findViewById(R.id.framelayout_viva);
        framelayout_arabunion=(FrameLayout)view.findViewById(R.id.framelayout_arabunion);
        // Three outcomes. Registered and online starts the balance request. Registered and offline
        // hides the balance row. Not registered shows a formatted zero balance and never contacts
        // the server.
        if(mobileHeader.is_Registered()){
            if(Utility.CheckNetConnection(context))
            {
                // THREAD_POOL_EXECUTOR lets this task run in parallel instead of queueing behind
                // other AsyncTasks on the default serial executor. The XML body built by Xmldatas
                // arrives in doInBackground as strings[0].
                new E_walletBalanceasync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Xmldatas.get_Ewalletbalancedata());
            }
            else
            {
                // Registered users who are offline see no balance row at all, rather than a stale
                // or zero figure.
                layout_walletbalance.setVisibility(View.GONE);
            }
        }
        else{
            // Unregistered users get a zero figure without any network call, and the wallet fields
            // keep their default of zero.
            setZerobalanceewallet();
        }
        // Language was copied from the header by setAllViews. Any value other than
        // Globals.English, compared ignoring case, selects the resources whose names carry the Ar
        // suffix.
        if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
            e_voucher_text.setText(R.string.evoucher);
            e_wallet_text.setText(R.string.eWallet);
            global_topup_text.setText(R.string.GlobalTopup);
            arab_union_text.setText(R.string.Arabunion);
            cashuservicetext.setText(R.string.Cashu);
            zain_text.setText(R.string.zain);
            oreedo_text.setText(R.string.ooredoo);
            viva_text.setText(R.string.viva);
        }
        else{
            e_voucher_text.setText(R.string.evoucherAr);
            e_wallet_text.setText(R.string.eWalletAr);
            global_topup_text.setText(R.string.GlobalTopupAr);
            arab_union_text.setText(R.string.Arabunionar);
            cashuservicetext.setText(R.string.CashuAr);
            zain_text.setText(R.string.zainAr);
            oreedo_text.setText(R.string.OoreedooAr);
            viva_text.setText(R.string.VivaAr);
        }

        // Only two stored theme values are recognised; for any other value the containers keep the
        // backgrounds defined in the layout. Color.parseColor only accepts well-formed colour
        // strings, so every literal here must stay in that form.
        String colors=paymatepreference.getcolour(Constants.Colour_key);
        if(colors.equals("#684180")) {
            framelayout_zain.setBackgroundColor(Color.parseColor("#957bb7"));
            framelayout_viva.setBackgroundColor(Color.parseColor("#fcb249"));
            framelayout_cashu.setBackgroundColor(Color.parseColor("#088abe"));
            framelayout_arabunion.setBackgroundColor(Color.parseColor("#dbc146"));
            framelayout_evoucher.setBackgroundColor(Color.parseColor("#f87e01"));
            framelayout_oreedo.setBackgroundColor(Color.parseColor("#db303d"));
            framelayout_globaltopup.setBackgroundColor(Color.parseColor("#307777"));
            framelayout_fruitart.setBackgroundColor(Color.parseColor("#684180"));

        }
        else if(colors.equals("#607D8B")){

            framelayout_zain.setBackgroundColor(Color.parseColor("#3cb8b0"));
            framelayout_viva.setBackgroundColor(Color.parseColor("#cf6395"));
            framelayout_cashu.setBackgroundColor(Color.parseColor("#eab021"));
            framelayout_arabunion.setBackgroundColor(Color.parseColor("#cab787"));
            framelayout_evoucher.setBackgroundColor(Color.parseColor("#f48789"));
            framelayout_oreedo.setBackgroundColor(Color.parseColor("#db303d"));
            framelayout_globaltopup.setBackgroundColor(Color.parseColor("#427fbe"));
            framelayout_fruitart.setBackgroundColor(Color.parseColor("#8BC34A"));
        }
        // Runtime permissions exist from API 23; older versions grant them at install time
        if (Build.VERSION.SDK_INT >= 23) {

           checkAndRequestPermissions();
        }
        else {
            // Sets, all at once, the same five preference flags that onRequestPermissionsResult
            // sets one by one. Below API 23 the permissions declared in the manifest are already
            // granted.
            paymatepreference.setboolean(Globals.Permissionkeys.permissionkeycontacts,true);
            paymatepreference.setboolean(Globals.Permissionkeys.permissionkeywrite,true);
            paymatepreference.setboolean(Globals.Permissionkeys.permissionkeycall,true);
            paymatepreference.setboolean(Globals.Permissionkeys.permissionkeyreceivesms,true);
            paymatepreference.setboolean(Globals.Permissionkeys.permissionkeylocation,true);
        }

        ((AppcontainerActivity)getActivity()).setFragmentRefreshListener(new FragmentRefreshListener() {
            // The host activity calls onrefresh through the listener registered here. It only
            // re-applies the label text, so a language change shows without rebuilding the
            // fragment.
            @Override
            public void onrefresh() {
                if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
                    e_voucher_text.setText(R.string.evoucher);
                    e_wallet_text.setText(R.string.eWallet);
                    global_topup_text.setText(R.string.GlobalTopup);
                    arab_union_text.setText(R.string.Arabunion);
                    cashuservicetext.setText(R.string.Cashu);
                    zain_text.setText(R.string.zain);
                    oreedo_text.setText(R.string.ooredoo);
                    viva_text.setText(R.string.viva);
                }
                else{
                    e_voucher_text.setText(R.string.evoucherAr);
                    e_wallet_text.setText(R.string.eWalletAr);
                    global_topup_text.setText(R.string.GlobalTopupAr);
                    arab_union_text.setText(R.string.Arabunionar);
                    cashuservicetext.setText(R.string.CashuAr);
                    zain_text.setText(R.string.zainAr);
                    oreedo_text.setText(R.string.OoreedooAr);
                    viva_text.setText(R.string.VivaAr);
                }
            }
        });
        // Every tile handler starts with the same update gate. Past it, this one takes the rows
        // for company id 32 and lets the first row decide: both the company and the service must
        // be active, and then either the registration check runs or FruitArtfragment opens with
        // that row's Serviceid. For example, a first row with CompanyStatus 1 and ServiceStatus 0
        // opens UndermaintannanceFragment, and an empty row list does the same.
        button_fruitart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The gate needs both the static mustupdatestatus flag and a header version lower
                // than Globals.curr_version. The header string must parse as a decimal, since
                // parseDouble throws on anything else. Example: header 2.1 against current 2.2
                // shows the update dialog, while 2.2 or a false flag goes straight on.
                if (Globals.mustupdatestatus &&Double.parseDouble(mobileHeader.getHeaderversion()) < Globals.curr_version) {

                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                        // In English the button captions are plain literals. The Arabic branch
                        // reads every caption from string resources.
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.En_updatemsg), "Yes", "No");
                    } else {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name),
                                Utility.getStringVal(context, R.string.Ar_updatemsg), Utility.getStringVal(context, R.string.yesarabic),
                                Utility.getStringVal(context, R.string.noarabic));
                    }

                } else {
                    List<DashBoardService> service_details = getServicelist(32);

                    if (service_details.size() > 0) {

                        for (DashBoardService servicelist : service_details) {
                            if (servicelist.getCompanyStatus() == 1) {
                                if (servicelist.getServiceStatus()==1) {
                                    // Is_required is compared as a string, ignoring case, so only
                                    // "1" marks the service as registration-only. Any other value
                                    // opens it without checking registration.
                                    if (servicelist.getIs_required().equalsIgnoreCase("1")) {
                                        if (!mobileHeader.is_Registered()) {
                                            ShowAlertDialogForRegistration(context);
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("Serviceid", servicelist.getServiceID());
                                            // The Serviceid key carries the first row's service id
                                            // into the fragment that opens.
                                            addFragment(new FruitArtfragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                        }


                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("Serviceid", servicelist.getServiceID());
                                        addFragment(new FruitArtfragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                    }
                                } else {
                                    addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                                }

                            } else {

                                addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                            }
                            // Because of the break, only the first row returned for the company is
                            // ever considered. When a company has several services, the order in
                            // which the database helper returns rows decides the outcome.
                            break;
                        }
                    }

                    else {

                        addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                    }
                }
            }
        });
        // Runs the same flow as the image tile above, so the label and the tile always lead to the
        // same place. A change to one has to be repeated in the other.
        fruitarttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globals.mustupdatestatus &&Double.parseDouble(mobileHeader.getHeaderversion()) < Globals.curr_version) {

                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.En_updatemsg), "Yes", "No");
                    } else {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name),
                                Utility.getStringVal(context, R.string.Ar_updatemsg), Utility.getStringVal(context, R.string.yesarabic),
                                Utility.getStringVal(context, R.string.noarabic));
                    }

                } else {
                    List<DashBoardService> service_details = getServicelist(32);

                    if (service_details.size() > 0) {

                        for (DashBoardService servicelist : service_details) {
                            if (servicelist.getCompanyStatus() == 1) {
                                if (servicelist.getServiceStatus()==1) {
                                    if (servicelist.getIs_required().equalsIgnoreCase("1")) {
                                        if (!mobileHeader.is_Registered()) {
                                            ShowAlertDialogForRegistration(context);
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("Serviceid", servicelist.getServiceID());
                                            addFragment(new FruitArtfragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                        }


                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("Serviceid", servicelist.getServiceID());
                                        addFragment(new FruitArtfragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                    }
                                } else {
                                    addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                                }

                            } else {

                                addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                            }
                            break;
                        }
                    }

                    else {

                        addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                    }
                }
            }
        });

        // No database lookup here. Once the update gate passes, Evoucherfragment always opens with
        // an empty bundle, whatever the registration or service status.
        button_evoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Globals.mustupdatestatus &&Double.parseDouble(mobileHeader.getHeaderversion()) < Globals.curr_version) {

                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.En_updatemsg), "Yes", "No");
                    } else {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name),
                                Utility.getStringVal(context, R.string.Ar_updatemsg), Utility.getStringVal(context, R.string.yesarabic),
                                Utility.getStringVal(context, R.string.noarabic));
                    }

                } else {
                    addFragment(new Evoucherfragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                }

            }
        });
        // Wallet flow for company id 30. The bundle is filled from the fields with points, Amount
        // and MinimumPointsToRedeem before the lookup, and Serviceid is added only on the paths
        // that open WalletFragment. Registration is checked only when the first row's Is_required
        // is "1".
        e_wallet_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Globals.mustupdatestatus &&Double.parseDouble(mobileHeader.getHeaderversion()) < Globals.curr_version) {

                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.En_updatemsg), "Yes", "No");
                    } else {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name),
                                Utility.getStringVal(context, R.string.Ar_updatemsg), Utility.getStringVal(context, R.string.yesarabic),
                                Utility.getStringVal(context, R.string.noarabic));
                    }

                } else {
                    // Bundle keys are case-sensitive, so the receiving side has to use exactly
                    // these spellings, including the capital A in Amount and the lower-case
                    // points.
                    Bundle bundle=new Bundle();
                    bundle.putInt("points",points);
                    bundle.putDouble("Amount",amount);
                    bundle.putInt("MinimumPointsToRedeem",MinimumPointsToRedeem);
                    int companyid = 30;

                    List<DashBoardService> service_details = getServicelist(companyid);

                    if (service_details.size() > 0) {

                        for (DashBoardService servicelist : service_details) {
                            if (servicelist.getCompanyStatus() == 1) {
                                if (servicelist.getServiceStatus()==1) {
                                    if (servicelist.getIs_required().equalsIgnoreCase("1")) {
                                        if (!mobileHeader.is_Registered()) {
                                            ShowAlertDialogForRegistration(context);
                                        } else {

                                            bundle.putInt("Serviceid", servicelist.getServiceID());
                                            addFragment(new WalletFragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                        }


                                    } else {

                                        bundle.putInt("Serviceid", servicelist.getServiceID());
                                        addFragment(new WalletFragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                    }
                                }
                                else {

                                    // Maintenance paths get a fresh empty bundle, so none of the
                                    // balance values reach UndermaintannanceFragment.
                                    addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                                }

                            } else {

                                addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                            }
                            break;
                        }
                    }

                    else {

                        addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                    }
                }


            }
        });
        // Tapping the balance amount runs the same wallet flow as the wallet label, with identical
        // bundle keys and checks.
        e_wallet_amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Globals.mustupdatestatus &&Double.parseDouble(mobileHeader.getHeaderversion()) < Globals.curr_version) {

                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.En_updatemsg), "Yes", "No");
                    } else {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name),
                                Utility.getStringVal(context, R.string.Ar_updatemsg), Utility.getStringVal(context, R.string.yesarabic),
                                Utility.getStringVal(context, R.string.noarabic));
                    }

                } else {
                    Bundle bundle=new Bundle();
                    bundle.putInt("points",points);
                    bundle.putDouble("Amount",amount);
                    bundle.putInt("MinimumPointsToRedeem",MinimumPointsToRedeem);
                    int companyid = 30;

                    List<DashBoardService> service_details = getServicelist(companyid);

                    if (service_details.size() > 0) {

                        for (DashBoardService servicelist : service_details) {
                            if (servicelist.getCompanyStatus() == 1) {
                                if (servicelist.getServiceStatus()==1) {
                                    if (servicelist.getIs_required().equalsIgnoreCase("1")) {
                                        if (!mobileHeader.is_Registered()) {
                                            ShowAlertDialogForRegistration(context);
                                        } else {

                                            bundle.putInt("Serviceid", servicelist.getServiceID());
                                            addFragment(new WalletFragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                        }


                                    } else {

                                        bundle.putInt("Serviceid", servicelist.getServiceID());
                                        addFragment(new WalletFragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                    }
                                }
                                else {

                                    addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                                }

                            } else {

                                addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                            }
                            break;
                        }
                    }

                    else {

                        addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                    }
                }


            }
        });
        // Label counterpart of the e-voucher tile. It opens Evoucherfragment directly once the
        // update gate passes.
        e_voucher_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globals.mustupdatestatus &&Double.parseDouble(mobileHeader.getHeaderversion()) < Globals.curr_version) {

                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.En_updatemsg), "Yes", "No");
                    } else {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name),
                                Utility.getStringVal(context, R.string.Ar_updatemsg), Utility.getStringVal(context, R.string.yesarabic),
                                Utility.getStringVal(context, R.string.noarabic));
                    }

                } else {
                    addFragment(new Evoucherfragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                }
            }
        });
        // Company id 22 is also written to the static Constants.companyid before the lookup, so it
        // is set even when the maintenance screen ends up opening. Unlike the wallet flow, only
        // the first row's ServiceStatus is checked, not its CompanyStatus. GlobalTopupFragment
        // receives an empty bundle.
        global_topup_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globals.mustupdatestatus &&Double.parseDouble(mobileHeader.getHeaderversion()) < Globals.curr_version) {

                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.En_updatemsg), "Yes", "No");
                    } else {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name),
                                Utility.getStringVal(context, R.string.Ar_updatemsg), Utility.getStringVal(context, R.string.yesarabic),
                                Utility.getStringVal(context, R.string.noarabic));
                    }

                } else {
                    Bundle bundle=new Bundle();
                    int companyid = 22;
                    Constants.companyid= companyid;
                    List<DashBoardService> service_details = getServicelist(companyid);

                    if (service_details.size() > 0) {

                        for (DashBoardService servicelist : service_details) {
                            if (servicelist.getServiceStatus()==1) {
                                if (servicelist.getIs_required().equalsIgnoreCase("1")) {
                                    if (!mobileHeader.is_Registered()) {
                                        ShowAlertDialogForRegistration(context);
                                    } else {
                                        addFragment(new GlobalTopupFragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                    }


                                } else {
                                    addFragment(new GlobalTopupFragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                }
                            }
                            else {

                                addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());

                            }
                            break;
                        }
                    }

                    else {

                        addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                    }



                }
            }
        });
        // Tile counterpart of the label handler above, with the same company id, checks and
        // target.
        button_globaltopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globals.mustupdatestatus && Double.parseDouble(mobileHeader.getHeaderversion()) < Globals.curr_version) {

                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.En_updatemsg), "Yes", "No");
                    } else {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name),
                                Utility.getStringVal(context, R.string.Ar_updatemsg), Utility.getStringVal(context, R.string.yesarabic),
                                Utility.getStringVal(context, R.string.noarabic));
                    }

                } else {
                    Bundle bundle=new Bundle();
                    int companyid = 22;
                    Constants.companyid= companyid;
                    List<DashBoardService> service_details = getServicelist(companyid);

                    if (service_details.size() > 0) {

                        for (DashBoardService servicelist : service_details) {
                            if (servicelist.getServiceStatus()==1) {
                                if (servicelist.getIs_required().equalsIgnoreCase("1")) {
                                    if (!mobileHeader.is_Registered()) {
                                        ShowAlertDialogForRegistration(context);
                                    } else {
                                        addFragment(new GlobalTopupFragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                    }


                                } else {
                                    addFragment(new GlobalTopupFragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                }
                            }
                            else {

                                addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());

                            }
                            break;
                        }
                    }

                    else {

                        addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                    }

                }
            }
        });

        // Company flow for id 4. The first row's CompanyDisplayStatus must be 1, and then its
        // CompanyStatus must be 1, to open CompanyFragment; there is no registration check and no
        // service-level check. For example, display 1 with status 0 opens the maintenance screen,
        // and so does display 0 whatever the status.
        cashuservicetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globals.mustupdatestatus && Double.parseDouble(mobileHeader.getHeaderversion()) < Globals.curr_version) {

                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.En_updatemsg), "Yes", "No");
                    } else {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name),
                                Utility.getStringVal(context, R.string.Ar_updatemsg), Utility.getStringVal(context, R.string.yesarabic),
                                Utility.getStringVal(context, R.string.noarabic));
                    }

                } else {
                    Bundle bundle=new Bundle();
                    int companyid = 4;
                    // The bundle handed on is empty, so the static Constants.companyid written
                    // here is the only company value this handler publishes for the next screen.
                    Constants.companyid= companyid;
                    List<DashBoardService> service_details = getServicelist(companyid);

                    if (service_details.size() > 0) {

                        for (DashBoardService servicelist : service_details) {
                            if (servicelist.getCompanyDisplayStatus() == 1) {
                                if(servicelist.getCompanyStatus()==1){
                                    addFragment(new CompanyFragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                }

                                else{
                                    addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());

                                }

                            } else {


                                addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                            }
                            break;
                        }
                    }

                    else {

                        addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                    }
                }


            }
        });
        // Same company flow as the handler above, for company id 3, again setting
        // Constants.companyid before the lookup.
        button_viva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globals.mustupdatestatus &&Double.parseDouble(mobileHeader.getHeaderversion()) < Globals.curr_version) {

                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.En_updatemsg), "Yes", "No");
                    } else {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name),
                                Utility.getStringVal(context, R.string.Ar_updatemsg), Utility.getStringVal(context, R.string.yesarabic),
                                Utility.getStringVal(context, R.string.noarabic));
                    }

                } else {
                    Bundle bundle=new Bundle();
                    int companyid = 3;
                    Constants.companyid= companyid;
                    List<DashBoardService> service_details = getServicelist(companyid);

                    if (service_details.size() > 0) {

                        for (DashBoardService servicelist : service_details) {

                            if (servicelist.getCompanyDisplayStatus() == 1) {
                                if(servicelist.getCompanyStatus()==1){
                                    addFragment(new CompanyFragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                }

                                else{
                                    addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());

                                }

                            } else {

                                addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                            }
                            break;
                        }
                    }

                    else {

                        addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                    }
                }


            }
        });

        // Label counterpart of the tile above, for company id 3, with the same display and status
        // checks.
        viva_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globals.mustupdatestatus &&Double.parseDouble(mobileHeader.getHeaderversion()) < Globals.curr_version) {
                    {
                        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                            showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.En_updatemsg), "Yes", "No");
                        } else {
                            showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name),
                                    Utility.getStringVal(context, R.string.Ar_updatemsg), Utility.getStringVal(context, R.string.yesarabic),
                                    Utility.getStringVal(context, R.string.noarabic));
                        }
                    }
                } else {
                    Bundle bundle=new Bundle();
                    int companyid = 3;
                    Constants.companyid= companyid;
                    List<DashBoardService> service_details = getServicelist(companyid);

                    if (service_details.size() > 0) {

                        for (DashBoardService servicelist : service_details) {

                            if (servicelist.getCompanyDisplayStatus() == 1) {
                                if(servicelist.getCompanyStatus()==1){
                                    addFragment(new CompanyFragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                }

                                else{
                                    addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());

                                }

                            } else {

                                addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                            }
                            break;
                        }
                    }

                    else {

                        addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                    }
                }

            }
        });

        // Same company flow for company id 1: display status first, then company status, then
        // CompanyFragment with an empty bundle.
        button_zain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Globals.mustupdatestatus &&Double.parseDouble(mobileHeader.getHeaderversion()) < Globals.curr_version) {

                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.En_updatemsg), "Yes", "No");
                    } else {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name),
                                Utility.getStringVal(context, R.string.Ar_updatemsg), Utility.getStringVal(context, R.string.yesarabic),
                                Utility.getStringVal(context, R.string.noarabic));
                    }

                } else {
                    Bundle bundle=new Bundle();
                    int companyid = 1;
                    Constants.companyid= companyid;
                    List<DashBoardService> service_details = getServicelist(companyid);

                    if (service_details.size() > 0) {

                        for (DashBoardService servicelist : service_details) {
                            if (servicelist.getCompanyDisplayStatus() == 1) {
                                if(servicelist.getCompanyStatus()==1){
                                    addFragment(new CompanyFragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                }

                                else{
                                    addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());

                                }
                            }
                            else {

                                addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                            }
                            break;
                        }
                    }

                    else {

                        addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                    }
                }

            }
        });
        // Label counterpart of the tile above for company id 1. It writes the same static company
        // id before the lookup.
        zain_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Globals.mustupdatestatus &&Double.parseDouble(mobileHeader.getHeaderversion()) < Globals.curr_version) {

                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.En_updatemsg), "Yes", "No");
                    } else {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name),
                                Utility.getStringVal(context, R.string.Ar_updatemsg), Utility.getStringVal(context, R.string.yesarabic),
                                Utility.getStringVal(context, R.string.noarabic));
                    }

                } else {
                    Bundle bundle=new Bundle();

                    int companyid = 1;
                    Constants.companyid= companyid;
                    List<DashBoardService> service_details = getServicelist(companyid);

                    if (service_details.size() > 0) {

                        for (DashBoardService servicelist : service_details) {
                            if (servicelist.getCompanyDisplayStatus() == 1) {
                                if(servicelist.getCompanyStatus()==1){
                                    addFragment(new CompanyFragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                }

                                else{
                                    addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());

                                }
                            }
                            else {

                                addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                            }
                            break;
                        }
                    }

                    else {

                        addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                    }


                }
            }
        });
        // Company flow for company id 2, with the same display-then-status decision on the first
        // row.
        oreedo_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Globals.mustupdatestatus &&Double.parseDouble(mobileHeader.getHeaderversion()) < Globals.curr_version) {

                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.En_updatemsg), "Yes", "No");
                    } else {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name),
                                Utility.getStringVal(context, R.string.Ar_updatemsg), Utility.getStringVal(context, R.string.yesarabic),
                                Utility.getStringVal(context, R.string.noarabic));
                    }

                } else {
                    Bundle bundle=new Bundle();
                    int companyid = 2;
                    Constants.companyid= companyid;
                    List<DashBoardService> service_details = getServicelist(companyid);

                    if (service_details.size() > 0) {

                        for (DashBoardService servicelist : service_details) {
                            if (servicelist.getCompanyDisplayStatus() == 1) {
                                if(servicelist.getCompanyStatus()==1){
                                    addFragment(new CompanyFragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                }

                                else{
                                    addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());

                                }
                            }
                            else {

                                addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                            }
                            break;
                        }
                    }

                    else {

                        addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                    }


                }
            }
        });
        // Tile counterpart of the label above for company id 2.
        button_oreedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Globals.mustupdatestatus &&Double.parseDouble(mobileHeader.getHeaderversion()) < Globals.curr_version) {

                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.En_updatemsg), "Yes", "No");
                    } else {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name),
                                Utility.getStringVal(context, R.string.Ar_updatemsg), Utility.getStringVal(context, R.string.yesarabic),
                                Utility.getStringVal(context, R.string.noarabic));
                    }

                } else {
                    Bundle bundle=new Bundle();

                    int companyid = 2;
                    Constants.companyid= companyid;
                    List<DashBoardService> service_details = getServicelist(companyid);

                    if (service_details.size() > 0) {

                        for (DashBoardService servicelist : service_details) {
                            if (servicelist.getCompanyDisplayStatus() == 1) {
                                if(servicelist.getCompanyStatus()==1){
                                    addFragment(new CompanyFragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                }

                                else{
                                    addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());

                                }
                            }
                            else {

                                addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                            }
                            break;
                        }
                    }

                    else {

                        addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                    }


                }
            }
        });
        // Tile counterpart of the cashuservicetext handler, for company id 4.
        button_cashu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Globals.mustupdatestatus &&Double.parseDouble(mobileHeader.getHeaderversion()) < Globals.curr_version) {

                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.En_updatemsg), "Yes", "No");
                    } else {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name),
                                Utility.getStringVal(context, R.string.Ar_updatemsg), Utility.getStringVal(context, R.string.yesarabic),
                                Utility.getStringVal(context, R.string.noarabic));
                    }

                } else {
                    Bundle bundle=new Bundle();

                    int companyid = 4;
                    Constants.companyid= companyid;
                    List<DashBoardService> service_details = getServicelist(companyid);

                    if (service_details.size() > 0) {

                        for (DashBoardService servicelist : service_details) {
                            if (servicelist.getCompanyDisplayStatus() == 1) {
                                if(servicelist.getCompanyStatus()==1){
                                    addFragment(new CompanyFragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                }

                                else{
                                    addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());

                                }
                            }
                            else {

                                addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                            }
                            break;
                        }
                    }
                    else {

                        addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                    }



                }
            }
        });

        // Add-money button. It marks Constants.walletfragment_comingfrom as 0, then runs the
        // wallet flow for company id 30 with the same bundle keys. This path checks only the first
        // row's CompanyStatus, not its ServiceStatus. With an inactive service it still opens
        // WalletFragment, where the wallet label would show the maintenance screen.
        btn_addewallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Globals.mustupdatestatus &&Double.parseDouble(mobileHeader.getHeaderversion()) < Globals.curr_version) {

                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.En_updatemsg), "Yes", "No");
                    } else {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name),
                                Utility.getStringVal(context, R.string.Ar_updatemsg), Utility.getStringVal(context, R.string.yesarabic),
                                Utility.getStringVal(context, R.string.noarabic));
                    }

                } else {
                    // Set only after the gate passes, so showing the update dialog leaves the
                    // value untouched.
                    Constants.walletfragment_comingfrom=0;
                    Bundle bundle=new Bundle();
                    bundle.putInt("points",points);
                    bundle.putDouble("Amount",amount);
                    bundle.putInt("MinimumPointsToRedeem",MinimumPointsToRedeem);

                    int companyid = 30;

                    List<DashBoardService> service_details = getServicelist(companyid);

                    if (service_details.size() > 0) {

                        for (DashBoardService servicelist : service_details) {
                            if (servicelist.getCompanyStatus() == 1) {
                                if (servicelist.getIs_required().equalsIgnoreCase("1")) {
                                    if (!mobileHeader.is_Registered()) {
                                        ShowAlertDialogForRegistration(context);
                                    } else {
                                        bundle.putInt("Serviceid", servicelist.getServiceID());
                                        addFragment(new WalletFragment(), AppcontainerActivity.fragmentStack, getActivity(),bundle);
                                    }


                                } else {
                                    bundle.putInt("Serviceid", servicelist.getServiceID());
                                    addFragment(new WalletFragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                }
                            } else {

                                addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                            }
                            break;
                        }
                    }

                    else {

                        addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                    }
                }
            }
        });
        // Opens Arabunionfragment directly once the update gate passes, with no database lookup
        // and no registration check.
        button_arabunion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Globals.mustupdatestatus &&Double.parseDouble(mobileHeader.getHeaderversion()) < Globals.curr_version) {

                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.En_updatemsg), "Yes", "No");
                    } else {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name),
                                Utility.getStringVal(context, R.string.Ar_updatemsg), Utility.getStringVal(context, R.string.yesarabic),
                                Utility.getStringVal(context, R.string.noarabic));
                    }

                } else {
                    addFragment(new Arabunionfragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                }



            }
        });
        // Label counterpart of the tile above, with the same gate and target.
        arab_union_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Globals.mustupdatestatus &&Double.parseDouble(mobileHeader.getHeaderversion()) < Globals.curr_version) {

                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.En_updatemsg), "Yes", "No");
                    } else {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name),
                                Utility.getStringVal(context, R.string.Ar_updatemsg), Utility.getStringVal(context, R.string.yesarabic),
                                Utility.getStringVal(context, R.string.noarabic));
                    }

                } else {
                    addFragment(new Arabunionfragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                }



            }
        });
        // The wallet image runs the full wallet flow, with the same company, service and
        // registration checks as the wallet label.
        e_wallet_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Globals.mustupdatestatus &&Double.parseDouble(mobileHeader.getHeaderversion()) < Globals.curr_version) {

                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.En_updatemsg), "Yes", "No");
                    } else {
                        showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name),
                                Utility.getStringVal(context, R.string.Ar_updatemsg), Utility.getStringVal(context, R.string.yesarabic),
                                Utility.getStringVal(context, R.string.noarabic));
                    }

                } else {
                    Bundle bundle=new Bundle();
                    bundle.putInt("points",points);
                    bundle.putDouble("Amount",amount);
                    bundle.putInt("MinimumPointsToRedeem",MinimumPointsToRedeem);
                    int companyid = 30;

                    List<DashBoardService> service_details = getServicelist(companyid);

                    if (service_details.size() > 0) {

                        for (DashBoardService servicelist : service_details) {
                            if (servicelist.getCompanyStatus() == 1) {
                                if (servicelist.getServiceStatus()==1) {
                                    if (servicelist.getIs_required().equalsIgnoreCase("1")) {
                                        if (!mobileHeader.is_Registered()) {
                                            ShowAlertDialogForRegistration(context);
                                        } else {

                                            bundle.putInt("Serviceid", servicelist.getServiceID());
                                            addFragment(new WalletFragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                        }


                                    } else {

                                        bundle.putInt("Serviceid", servicelist.getServiceID());
                                        addFragment(new WalletFragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                    }

                                }

                                else {

                                    addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                                }

                            } else {

                                addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                            }
                            break;
                        }
                    }

                    else {

                        addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), new Bundle());
                    }



                }
            }
        });
        // The returned view is the one inflated above. All the listeners hold references into it
        // and to this fragment's fields.
        return view;
    }

    /**
     * Collects every listed permission that is not yet granted and, if there are any, asks for all
     * of them in one request with REQUEST_ID_MULTIPLE_PERMISSIONS, returning false. It returns
     * true only when nothing is missing. For example, with location and both SMS permissions
     * denied, the list becomes ACCESS_FINE_LOCATION, READ_SMS, RECEIVE_SMS and one request is
     * sent.
     */
    private boolean checkAndRequestPermissions() {
        int readsmspermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS);
        int getaccounts = ContextCompat.checkSelfPermission(context, android.Manifest.permission.GET_ACCOUNTS);
        int writepermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int callphonepermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
        int receivesmspermission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS);
        int locationpermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int networkstatepermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);

        int wakelockpermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WAKE_LOCK);
        // The order of the checks below sets the order of names in the request array.
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (wakelockpermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WAKE_LOCK);
        }
        if (networkstatepermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if (locationpermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (getaccounts != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.GET_ACCOUNTS);
        }
        if (writepermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readsmspermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_SMS);
        }
        if (receivesmspermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECEIVE_SMS);
        }
        if (callphonepermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }
        // An empty list means every permission is already granted, so no dialog appears.
        if (!listPermissionsNeeded.isEmpty()) {
            // Calling the fragment's own requestPermissions routes the answer back to this
            // fragment's onRequestPermissionsResult.
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Handles the answer to the combined request. An empty grantResults array, which happens when
     * the request is interrupted, changes nothing. Each granted permission sets its preference
     * flag to true, and a denial leaves the flag as it was, so a flag that has been set is never
     * cleared here. READ_SMS and ACCESS_NETWORK_STATE have no flag. Example: GET_ACCOUNTS granted
     * and CALL_PHONE denied sets only the contacts flag.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // This literal must equal REQUEST_ID_MULTIPLE_PERMISSIONS. Other request codes fall
            // through the switch untouched.
            case 11:
                if (grantResults.length > 0) {

                    // permissions and grantResults are parallel arrays, so index i pairs each name
                    // with its own result.
                    for (int i = 0; i < permissions.length; i++) {
                        if (permissions[i].equals(android.Manifest.permission.ACCESS_NETWORK_STATE)) {
                            int networkSTatE = grantResults[i];
                        }
                        if (permissions[i].equals(android.Manifest.permission.GET_ACCOUNTS)) {

                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Log.e("msg", "accounts granted");
                                paymatepreference.setboolean(Globals.Permissionkeys.permissionkeycontacts,true);
                            }

                        }
                        else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Log.e("msg", "storage granted");
                                paymatepreference.setboolean(Globals.Permissionkeys.permissionkeywrite,true);
                            }
                        }
                        else if (permissions[i].equals(Manifest.permission.CALL_PHONE)) {

                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                                Log.e("msg", "call granted");
                                paymatepreference.setboolean(Globals.Permissionkeys.permissionkeycall,true);
                            }
                        }
                        else if (permissions[i].equals(Manifest.permission.RECEIVE_SMS)) {

                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                                Log.e("msg", "sms granted");
                                paymatepreference.setboolean(Globals.Permissionkeys.permissionkeyreceivesms,true);
                            }
                        }

                        else if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {

                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Log.e("msg", "location granted");
                                paymatepreference.setboolean(Globals.Permissionkeys.permissionkeylocation,true);

                            }
                        }
                        else if (permissions[i].equals(Manifest.permission.WAKE_LOCK)) {

                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Log.e("msg", "location granted");

                            }
                        }

                    }
                }
        }
    }
    /**
     * Binds the views by id, applies the shared typeface from Utility to the labels and the add
     * button, and copies every header column into the static Globals.AuthHeaderVariables. It needs
     * view, context and dataBaseHelper to be set first. It reads the header into a local variable,
     * so the mobileHeader field is still unset when it returns.
     */
    public void setAllViews(){
        MobileHeader mobileHeader=dataBaseHelper.getallheader();
        webView=(WebView)view.findViewById(R.id.web_view);
        layout_walletbalance=(LinearLayout)view.findViewById(R.id.layout_walletbalance);
        e_wallet_text=(TextView)view.findViewById(R.id.e_wallet_text);
        e_wallet_text.setTypeface(Utility.getRobotoFont(context));
        e_wallet_amount=(TextView)view.findViewById(R.id.e_wallet_amount);
        e_wallet_amount.setTypeface(Utility.getRobotoFont(context));
        btn_addewallet=(Button)view.findViewById(R.id.btn_addewallet);
        btn_addewallet.setTypeface(Utility.getRobotoFont(context));
        e_voucher_text=(TextView)view.findViewById(R.id.e_vouchertext);
        e_voucher_text.setTypeface(Utility.getRobotoFont(context));
        global_topup_text=(TextView)view.findViewById(R.id.globaltext);
        global_topup_text.setTypeface(Utility.getRobotoFont(context));
        cashuservicetext=(TextView)view.findViewById(R.id.cashuservicetext);
        cashuservicetext.setTypeface(Utility.getRobotoFont(context));
        arab_union_text=(TextView)view.findViewById(R.id.arabuniontext);
        arab_union_text.setTypeface(Utility.getRobotoFont(context));
        zain_text=(TextView)view.findViewById(R.id.Zaintext);
        zain_text.setTypeface(Utility.getRobotoFont(context));
        oreedo_text=(TextView)view.findViewById(R.id.oreedotext);
        oreedo_text.setTypeface(Utility.getRobotoFont(context));
        viva_text=(TextView)view.findViewById(R.id.vivatext);
        viva_text.setTypeface(Utility.getRobotoFont(context));
        button_evoucher=(ImageButton)view.findViewById(R.id.button_evoucher);

        button_globaltopup=(ImageButton)view.findViewById(R.id.button_globaltopup);
        button_cashu=(ImageButton)view.findViewById(R.id.button_cashu);
        button_viva=(ImageButton)view.findViewById(R.id.button_viva);
        button_zain=(ImageButton)view.findViewById(R.id.button_zain);
        button_oreedo=(ImageButton)view.findViewById(R.id.button_oreedo);

        button_arabunion=(ImageButton)view.findViewById(R.id.button_arabunion);
        e_wallet_image=(ImageView)view.findViewById(R.id.e_wallet_image);
        // These statics are overwritten every time the home view is built, so values changed in
        // the database take effect the next time this fragment is created. Language in particular
        // decides which label set is chosen right afterwards.
        Globals.AuthHeaderVariables.AppTypeID=mobileHeader.getHeaderapptypeid();
        Globals.AuthHeaderVariables.DeviceID=mobileHeader.getHeaderdeviceid();
        Globals.AuthHeaderVariables.Version=mobileHeader.getHeaderversion();
        Globals.AuthHeaderVariables.WSDLKey=mobileHeader.getHeaderwsdlkey();
        Globals.AuthHeaderVariables.DeviceType=mobileHeader.getHeaderdevicetype();
        Globals.AuthHeaderVariables.ChannelID=mobileHeader.getHeaderchannelid();
        Globals.AuthHeaderVariables.MobileNumber=mobileHeader.getHeadermobile();
        Globals.AuthHeaderVariables.Language=mobileHeader.getHeaderlanguage();
        Globals.AuthHeaderVariables.CustomerID=mobileHeader.getHeadercustomerid();
        Globals.AuthHeaderVariables.MacAddress=mobileHeader.getHeadermac();
    }
    /**
     * Walks every dashboard row from the database and keeps the rows whose company id equals the
     * argument, in the helper's order. It returns a new list on each call, and an empty list when
     * nothing matches, which the handlers treat as maintenance. Example: rows with company ids 30,
     * 22, 30 and the argument 30 give a two-row list, of which the handlers use only the first.
     */
    public List<DashBoardService> getServicelist(int companyid){
        List<DashBoardService> servicedetails=new ArrayList<>();
        int c_id;
        // The helper is queried afresh on every call, so each tap reflects the rows currently
        // stored.
        for(DashBoardService dashBoardService:dataBaseHelper.setdatasToDashboard()){
            c_id=dashBoardService.getCompanyID();
            if(c_id==companyid){
                servicedetails.add(dashBoardService);
            }
        }
        return servicedetails;
    }

    /**
     * Inner, non-static task, so it holds a reference to the fragment and writes straight into its
     * fields and views. The lint annotation silences the warning about that reference.
     */
    @SuppressLint("StaticFieldLeak")
    public class E_walletBalanceasync extends AsyncTask<String,String,String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        /**
         * Runs on a worker thread and returns the raw response string from the helper. No views
         * are touched here.
         */
        @Override
        protected String doInBackground(String... strings) {
            WebServicehelper webServicehelper=new WebServicehelper();
            // The method name from Globals.methodes selects the server operation. The request body
            // is the string passed to executeOnExecutor.
            return webServicehelper.getResponsefromurl(strings[0], Globals.methodes.Wallet_CustomerBalancePoints);
        }

        /**
         * Runs on the main thread. A null response leaves the balance text and fields unchanged.
         * Otherwise the response flag and code must both be 1 to store and show the balance; any
         * other combination shows a zero balance and an alert with the response description.
         * Example: flag 1 with code 0 gives the zero display plus the alert.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            CustomerBalancePoints balance;
            if(s!=null)
            {
                Webserviceparser webserviceparser=new Webserviceparser(s,context);
                balance =webserviceparser.getEWalletBalance();
                if(balance.getFlag()==1)
                {
                    if(balance.getCode()==1)
                    {
                        // The balance is written to the database first and then read back, so the
                        // screen and the wallet fields show the stored row rather than the raw
                        // parsed values.
                        dataBaseHelper.addWalletAmount(String.valueOf(balance.getCurrentBalanceAmount()),balance.getLastPoints(),balance.getMinimumPointsToRedeem());
                        WalletAmount stored_balanceamount=dataBaseHelper.getWalletamount();
                        // The raw number is shown first. It is replaced by the formatted amount
                        // with the " KD" suffix only when a company-30 row has ServiceStatus 1;
                        // with no such row the unformatted value stays.
                        e_wallet_amount.setText(String.valueOf(stored_balanceamount.getBalance()));
                        // From here on, the wallet handlers pack these fields into their bundles.
                        amount=stored_balanceamount.getBalance();
                        points=stored_balanceamount.getPoints();
                        MinimumPointsToRedeem=stored_balanceamount.getMinimumPointsToRedeem();
                        List<DashBoardService> service_details = getServicelist(30);

                        if (service_details.size() > 0) {

                            // This loop has no break, so the formatted text is set once per active
                            // row. With several active rows the final text is the same.
                            for (DashBoardService servicelist : service_details) {
                                if (servicelist.getServiceStatus()==1) {
                                    e_wallet_amount.setText(Utility.FormatAmountToString(stored_balanceamount.getBalance())+" KD");

                                }
                            }
                        }

                        }


                    else{

                        setZerobalanceewallet();
                        // The alert shows the description returned in the same response, so the
                        // user sees the server's own reason.
                        Utility.showAlertDialog(context,"Paymate",balance.getDescription());
                    }
                }
                else
                {
                    setZerobalanceewallet();
                    Utility.showAlertDialog(context,"Paymate",balance.getDescription());
                }
            }

        }
    }

    /**
     * Shows a zero balance through the same formatter and suffix as a real one. The points, amount
     * and threshold fields are not reset.
     */
    public void setZerobalanceewallet(){
        e_wallet_amount.setText(Utility.FormatAmountToString(0.00)+" KD");

    }


    /**
     * Keeps navigation that stays on the start page's scheme, host and port inside the WebView.
     * Every other link goes to whatever app handles ACTION_VIEW for it.
     */
    public class WebViewController extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        /**
         * Returning true in both branches tells the WebView not to load the URL itself.
         * Same-origin links are loaded explicitly and the rest go out through an intent. If no app
         * can open a link, the exception from startActivity is caught and the tap does nothing.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isWebviewHost(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception ex) {

                    }
                }
                return true;

        }

        /**
         * Compares scheme and host ignoring case, and the port exactly. Uri.getPort returns -1
         * when no port is written, so a link with an explicit default port does not match a start
         * URL without one. Example: the same host with http against https returns false. A null
         * url, a null start URL or a start URL without a host all return false.
         */
        private boolean isWebviewHost(String url) {
            if (url == null || weburl == null) {
                return false;
            }
            // Both strings are parsed again on every navigation, so a change to weburl applies to
            // the next link check.
            Uri base = Uri.parse(weburl);
            Uri target = Uri.parse(url);
            return base.getHost() != null
                    && base.getHost().equalsIgnoreCase(target.getHost())
                    && base.getScheme().equalsIgnoreCase(target.getScheme())
                    && base.getPort() == target.getPort();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    }
    /**
     * Prompt shown by every tile and label when the update gate trips. The positive button opens
     * the store page for the app's package through a market: URI. The negative one only closes the
     * dialog, leaving the user on home, where the next tap shows it again.
     */
    public void showAlertforversionupdation(String title, String message, String posbtn, String negbtn)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);
        // Back presses and outside taps cannot close it, so the user has to pick one of the two
        // buttons.
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(
                posbtn,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The package name is written out here, so it has to match the application
                        // id for the store to open the right page.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.almevio.paymate")));

                    }
                });

        builder.setNegativeButton(
                negbtn,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // show both creates the dialog from the builder and displays it in one step.
        builder.show();
    }
}
