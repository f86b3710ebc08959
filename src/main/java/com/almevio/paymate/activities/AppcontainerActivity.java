package com.almevio.paymate.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.almevio.paymate.FCMServices.MyFirebaseMessagingService;
import com.almevio.paymate.FCMServices.NotificationBroadcastReceiver;
import com.almevio.paymate.PaymentApp.Payapp;
import com.almevio.paymate.R;
import com.almevio.paymate.Responseparser.Webserviceparser;
import com.almevio.paymate.Services.DrawerLocker;
import com.almevio.paymate.Services.FragmentRefreshListener;
import com.almevio.paymate.Utilities.Constants;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Networksupport;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.Utilities.Xmldatas;
import com.almevio.paymate.Webhelper.WebServicehelper;
import com.almevio.paymate.Webserviceasync.Webservicecallasync;
import com.almevio.paymate.adapter.NavigationdrawerAdapter;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.CheckRequestedResponseData;
import com.almevio.paymate.entities.CurrentServiceData;
import com.almevio.paymate.entities.CustomerBalancePoints;
import com.almevio.paymate.entities.DashBoardService;
import com.almevio.paymate.entities.MobileHeader;
import com.almevio.paymate.entities.Notification;
import com.almevio.paymate.entities.VoucherList;
import com.almevio.paymate.entities.WalletAmount;
import com.almevio.paymate.fragments.AboutusFragment;
import com.almevio.paymate.fragments.CompanyFragment;
import com.almevio.paymate.fragments.ContactusFragment;
import com.almevio.paymate.fragments.Evoucherfragment;
import com.almevio.paymate.fragments.FruitArtfragment;
import com.almevio.paymate.fragments.GlobalTopupFragment;
import com.almevio.paymate.fragments.Homefragment;
import com.almevio.paymate.fragments.INTOperatorfragment;
import com.almevio.paymate.fragments.INTValidatefragment;
import com.almevio.paymate.fragments.INTamountfragment;
import com.almevio.paymate.fragments.NoConnectionfragment;
import com.almevio.paymate.fragments.Notificationfragment;
import com.almevio.paymate.fragments.PassbookFragment;
import com.almevio.paymate.fragments.RecieptFragment;
import com.almevio.paymate.fragments.SettingsFragment;
import com.almevio.paymate.fragments.SummaryFragment;
import com.almevio.paymate.fragments.SupportFragment;
import com.almevio.paymate.fragments.TransactionFragment;
import com.almevio.paymate.fragments.UndermaintannanceFragment;
import com.almevio.paymate.fragments.UserFragment;
import com.almevio.paymate.fragments.Vouchertabfragment;
import com.almevio.paymate.fragments.WalletFragment;
import com.almevio.paymate.preference.Paymatepreference;
import com.almevio.paymate.textDecoration.CustomTypface;
import com.almevio.paymate.widget.progress.AVLoadingIndicatorDialog;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Stack;
import java.util.TimeZone;

/**
 * Implements DrawerLocker through setDrawerEnabled, which switches the toolbar button between the
 * drawer icon and a back arrow.
 */
public class AppcontainerActivity extends AppCompatActivity implements DrawerLocker  {

    /**
     * Set to this activity in onCreate and used by the static helpers, dialogs and async tasks;
     * being static, it always points at the most recently created instance.
     */
    static Context context;
     static DrawerLayout drawer;
    /**
     * Holds "en" or "ar": set from the stored header language in onCreate and flipped together
     * with Globals.AuthHeaderVariables.Language in the changelang drawer case.
     */
    public static String lang_change="";
    ListView list_slidermenu;
    Fragment newFragment = null;
    public static ActionBarDrawerToggle toggle;
    public static ImageLoader imageLoader;
    public static DisplayImageOptions options;
    public static Toolbar toolbar;
    static TextView custmer_name;
    static TextView textView_customerid;
    static LinearLayout navigation_header;
    static View nav_view;
    /**
     * Arms the double-press exit on the no-connection screen; onBackPressed sets it and a delayed
     * runnable clears it after 8000 ms.
     */
    boolean backpressed = false;
    /**
     * Hand-kept screen history whose top entry is the fragment in the container. addFragment
     * pushes; NavigationClick, onBackPressed and the async tasks pop or clear it. The click
     * handlers call peek(), which throws EmptyStackException on an empty stack, so the stack must
     * hold at least one entry; onCreate pushes Homefragment before any click can arrive.
     */
    public static Stack<Fragment> fragmentStack;
    boolean enabledfornavigation = false;
    MyFirebaseMessagingService myFirebaseMessagingService;
    public static ActionBar actionBar;
    boolean isregistered = false;
    public static  boolean registered_check;
     static TextView txtheading;
    /**
     * Cached customer header row: read in onCreate and re-read on drawer clicks and in
     * updateCustomer, so other members see the latest stored registration, version and language.
     */
    static MobileHeader mobileHeader;
    public static Window window;
    /**
     * Badge view inside the custom toolbar layout; it is assigned in setcustomToolbar and stays
     * null until that runs.
     */
    public TextView txt_count;
    Thread thread;
    Handler handler;
    static ImageView image_profilepic;
    static ImageView imageView_paymateicon;
    /**
     * Unread badge count: seeded from stored notifications in setcustomToolbar, raised by one per
     * broadcast in broadcastReceiver and reset to zero by removeNotificationcount.
     */
    public static int notification_count;
    Networksupport networksupport;
    static ImageView imageView_user;
    Dialog mBottomSheetDialog;
    Paymatepreference paymatepreference;
    boolean mIsStarting = true;
    int PERMISSION_REQUEST_CODE =1;
    /**
     * Set by a fragment through setFragmentRefreshListener; only the last one set is kept, and it
     * is told to refresh after a language switch.
     */
    FragmentRefreshListener fragmentRefreshListener;
    AppCompatActivity appCompatActivity;
    DataBaseHelper dataBaseHelper;
    int counter=0;

    /**
     * Builds the screen in a fixed order: header, tracker, toolbar and colours, drawer, click
     * listeners, drawer menu language, customer header views, token or re-enable step, store
     * prompt, Home, and finally the offer routing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appcontainer);
        dataBaseHelper=new DataBaseHelper(AppcontainerActivity.this);
        // The header is read first because the click listeners, the language branch and the
        // registration checks below all read mobileHeader.
        mobileHeader=dataBaseHelper.getallheader();

        // Any exception from setting up the tracker is caught and ignored, so analytics problems
        // never stop the screen from being built.
        try{
            Tracker t = ((Payapp) getApplication()).getTracker();
            // Set screen name.
            t.setScreenName(" PM - "+ Globals.AuthHeaderVariables.CustomerID);
            // Send a screen view.
            t.send(new HitBuilders.AppViewBuilder().build());
            // This screen name value will remain set on the tracker and sent with
            // hits until it is set to a new value or to null.

            // Reports app crashes to the GA account
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(t, Thread.getDefaultUncaughtExceptionHandler(), this));
            }catch (Exception e)
            {

                }


            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            handler = new Handler();
            // context must be set before Networksupport, Paymatepreference and setcustomToolbar,
            // which inflates the toolbar layout with LayoutInflater.from(context).
            context = AppcontainerActivity.this;
            networksupport=new Networksupport(context);
            Globals.Activeactivities.current_context = context;
            myFirebaseMessagingService = new MyFirebaseMessagingService();
            Globals.Activeactivities.activity_appcontainer = this;
            paymatepreference=new Paymatepreference(context);
        // The stored colour string goes through Color.parseColor for the toolbar, status bar and
        // drawer header; parseColor throws IllegalArgumentException on text it cannot read, such
        // as a colour code without its leading '#'.
        String colour=paymatepreference.getcolour(Constants.Colour_key);
        toolbar.setBackgroundColor(Color.parseColor(colour));
        // setStatusBarColor exists only from API 21, and the app draws the bar background only
        // with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so both calls sit behind the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = ((Activity) context).getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(colour));

        }

        // A new stack is created on every onCreate; because the field is static, this also
        // discards the history of any earlier instance.
        fragmentStack = new Stack<Fragment>();

        // setcustomToolbar assigns imageView_paymateicon and txtheading, so it has to run before
        // hideHeadingOntoolbar, which uses both.
        setcustomToolbar(getSupportActionBar());
        actionBar = getSupportActionBar();
        hideHeadingOntoolbar();

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            // The toggle ties the drawer to the toolbar's navigation button and is kept static so
            // hidenav_Drawer, shownav_Drawer and setDrawerEnabled can switch its indicator.
            toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                    R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // A non-empty stored status URL replaces Globals.WS_URL.URL before any web service call
        // made from this activity.
        if(dataBaseHelper.getAppstatusurl().length()!=0)
        {
            Globals.WS_URL.URL=dataBaseHelper.getAppstatusurl();
        }
        imageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disk and decoded as RGB_565, two bytes per pixel
        // instead of four for ARGB_8888, which halves bitmap memory.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.RGB_565)


                .build();

        // Bind the toolbar with the mainactivity using Drawer Layout

        drawer.setDrawerListener(toggle);
        // syncState sets the indicator to match the drawer's current open or closed state.
        toggle.syncState();
        custmer_name=(TextView)findViewById(R.id.custmer_name);
        imageView_user=(ImageView)findViewById(R.id.imageView_user);
        image_profilepic=(ImageView)findViewById(R.id.image_profilepic);
        navigation_header=(LinearLayout)findViewById(R.id.navigation_header);
        navigation_header.setBackgroundColor(Color.parseColor(colour));

        // Opens the profile screen from the drawer header. When Globals.mustupdatestatus is set
        // and the header version is below Globals.curr_version, for example header "1.2" against
        // 1.3, the update dialog is shown instead and nothing is pushed. Otherwise the drawer
        // closes and UserFragment is pushed unless it is already on top.
        imageView_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Globals.mustupdatestatus) {
                    // Double.parseDouble throws NumberFormatException if the stored header version
                    // is not numeric.
                    if(Double.parseDouble(mobileHeader.getHeaderversion())<Globals.curr_version)
                    {
                        //Here below two values for english and arabic alerts
                        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                            showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.En_updatemsg), "Yes", "No");
                        } else {
                            showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.Ar_updatemsg), Utility.getStringVal(context, R.string.yesarabic), Utility.getStringVal(context, R.string.noarabic));
                        }
                    }
                    else {
                        Fragment fragment = fragmentStack.peek();
                        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                        if (drawer.isDrawerOpen(GravityCompat.START))
                            drawer.closeDrawer(GravityCompat.START);
                        if (!(fragment instanceof UserFragment)) {
                            Fragment f = new UserFragment();
                            Bundle b = new Bundle();
                            addFragment(f, b);
                        }
                    }}
                else {
                    Fragment fragment = fragmentStack.peek();
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    if (drawer.isDrawerOpen(GravityCompat.START))
                        drawer.closeDrawer(GravityCompat.START);
                    if (!(fragment instanceof UserFragment)) {
                        Fragment f = new UserFragment();
                        Bundle b = new Bundle();
                        addFragment(f, b);
                    }
                }
                }
        });
        // Same gate as the user icon, except the drawer is closed before the version check, so it
        // closes even when the update dialog appears.
        image_profilepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = fragmentStack.peek();
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(GravityCompat.START))
                    drawer.closeDrawer(GravityCompat.START);
                if(Globals.mustupdatestatus) {
                    if(Double.parseDouble(mobileHeader.getHeaderversion())<Globals.curr_version)
                    {
                        //Here below two values for english and arabic alerts
                        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                            showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.En_updatemsg), "Yes", "No");
                        } else {
                            showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.Ar_updatemsg), Utility.getStringVal(context, R.string.yesarabic), Utility.getStringVal(context, R.string.noarabic));
                        }
                    }

                    else if (!(fragment instanceof UserFragment)) {
                        Fragment f = new UserFragment();
                        Bundle b = new Bundle();
                        addFragment(f, b);
                    }}
                else if (!(fragment instanceof UserFragment)) {
                    Fragment f = new UserFragment();
                    Bundle b = new Bundle();
                    addFragment(f, b);
                }
            }
        });


        // While the drawer indicator is disabled the toolbar button shows a back arrow, and this
        // listener makes its taps behave like the hardware back button.
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        list_slidermenu=(ListView)findViewById(R.id.list_slidermenu);
        // The same icon list is passed with either the English or the Arabic name list, so both
        // name arrays are used against one icon array.
        List<Integer> iconslist= Arrays.asList(Constants.Navigationlist.arr_img);
        List<String> arr_navname_list= Arrays.asList(Constants.Navigationlist.arr_navnames);
        List<String> arr_navname_list_ar= Arrays.asList(Constants.Navigationlist.arr_navnames_ar);

        // The header language is parsed as an integer: 0 selects the English names and
        // Globals.English, any other number the Arabic ones; a non-numeric value makes parseInt
        // throw NumberFormatException.
        if(Integer.parseInt(mobileHeader.getHeaderlanguage())==0)
        {
            lang_change="en";
            Globals.AuthHeaderVariables.Language=Globals.English;
            NavigationdrawerAdapter navigationdrawerAdapter = new NavigationdrawerAdapter(context, iconslist, arr_navname_list);
        list_slidermenu.setAdapter(navigationdrawerAdapter);
    }
        else
        {
            lang_change="ar";
            Globals.AuthHeaderVariables.Language=Globals.Arabic;
            NavigationdrawerAdapter navigationdrawerAdapter = new NavigationdrawerAdapter(context, iconslist, arr_navname_list_ar);
            list_slidermenu.setAdapter(navigationdrawerAdapter);
        }


        list_slidermenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Each row's tag carries its drawable resource id, and NavigationClick switches on
                // that id to pick the screen; rows tagged with whitebackgroundtxtstyle trigger no
                // navigation.
                final int drawable_Id=(int) view.getTag();
                // Any drawer click clears the notification badge, whether or not a screen opens.
                removeNotificationcount();

                final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);

                // Re-read so the version gate below compares against the latest stored header
                // version.
                mobileHeader=dataBaseHelper.getallheader();
                if(Globals.mustupdatestatus) {
                    if(Double.parseDouble(mobileHeader.getHeaderversion())<Globals.curr_version)
                    {
                        //Here below two values for english and arabic alerts
                        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                            showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.En_updatemsg), "Yes", "No");
                        } else {
                            showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.Ar_updatemsg), Utility.getStringVal(context, R.string.yesarabic), Utility.getStringVal(context, R.string.noarabic));
                        }
                    }
                    else {
                        // The keyboard is hidden before switching screens so it does not stay over
                        // the new fragment.
                        final Fragment fragment = fragmentStack.peek();
                        hideInputWindow();
                        if (drawable_Id != R.drawable.whitebackgroundtxtstyle) {
                            NavigationClick(drawable_Id, fragment);
                        }
                    }}
                else {
                    final Fragment fragment = fragmentStack.peek();
                    hideInputWindow();
                    if (drawable_Id != R.drawable.whitebackgroundtxtstyle) {
                        NavigationClick(drawable_Id, fragment);
                    }
                }

            }


        });


        textView_customerid=(TextView)findViewById(R.id.textView_customerid);
        // The name is filled only for registered customers; the customer id line below is set in
        // every case.
        if(mobileHeader.is_Registered()==true)
        {
            custmer_name.setText(mobileHeader.getName());
        }

        textView_customerid.setText("PM "+mobileHeader.getHeadercustomerid());//Appending 'PM' to customer id

        textView_customerid.setTypeface(Utility.getRobotoFont(context));

        custmer_name.setTypeface(Utility.getRobotoFont(context));

        // The picture URL is customerimageUrl followed by the customer id and ".jpg", so customer
        // id 1234 requests customerimageUrl + "1234.jpg"; the result replaces the placeholder only
        // when the download succeeds.
        if(mobileHeader.is_Registered()) {
            new DownloadImageTask(image_profilepic)
                    .execute(Globals.WS_URL.customerimageUrl + mobileHeader.getHeadercustomerid() + ".jpg");
        }
        // An installed header starts device registration for pushes; otherwise the customer is
        // asked to re-enable, and answering No closes the activity.
        if(mobileHeader.isInstallstatus())
        {
            // A token delivered on an earlier start is only in the preferences.
            Globals.tokenid = getSharedPreferences(Globals.SHARED_PREF, MODE_PRIVATE).getString("regId", Globals.tokenid);
            Checktokenidasync checktokenidasync = new Checktokenidasync();
            // Its own thread: the wait must not hold the serial executor that every other task uses.
            checktokenidasync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
        else
        {
            if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {
                showRegistrationalert(Utility.getStringVal(context, R.string.Ar_Renablemsg), Utility.getStringVal(context, R.string.app_name),Utility.getStringVal(context,R.string.yesarabic),Utility.getStringVal(context,R.string.noarabic));
            }
            else
            {
                showRegistrationalert(Utility.getStringVal(context, R.string.En_Renablemsg), Utility.getStringVal(context, R.string.app_name),"Yes","No");
            }
        }

        // The Yes button opens the store listing for Google Play services through a market URI; No
        // only dismisses.
        if (Globals.Googleplayupdatestatus)
        {
            android.app.AlertDialog.Builder alertdialogbuilder = new android.app.AlertDialog.Builder(context);
            alertdialogbuilder.setTitle("Paymate");
            alertdialogbuilder.setCancelable(false);
            alertdialogbuilder.setMessage("You Must update Google play service.Do you want to update now?");
            alertdialogbuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                            arg0.dismiss();
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms")));

                        }
                    });
            alertdialogbuilder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                            arg0.dismiss();
                        }
                    });
            alertdialogbuilder.show();
        }
        // The splash copied a customer from the old app: fetch his transaction history once.
        if (paymatepreference.getBoolean(Globals.updatedkey)) {
            // Transactionasync clears the preference flag only after a non-null response, so a
            // failed fetch is tried again on the next onCreate.
            new Transactionasync().execute();
        }
        // Home is pushed before the offer routing, so any offer screen opened below sits above it
        // and back returns to Home.
        Homefragment f = new Homefragment();
        addFragment(f, new Bundle());
            List<DashBoardService> dashBoardServices=dataBaseHelper.setdatasToDashboard();
            try {
                Date currentOfferTime = null, endtime = null;
                // For an offer with an end date, the current time is formatted and parsed with the
                // same pattern and GMT+3 zone as endDate, so both Dates are built the same way
                // before after() compares them; the offer counts as live only while endtime is the
                // later one.
                if (!Constants.Constats_fornotification.endDate.equals("")) {
                    Date date = Calendar.getInstance().getTime();
                    DateFormat dateFormat_gmt = new SimpleDateFormat("dd MMM yyy HH:mm:ss a");
                    dateFormat_gmt.setTimeZone(TimeZone.getTimeZone("GMT+3"));
                    currentOfferTime = dateFormat_gmt.parse(dateFormat_gmt.format(date));
                    endtime = dateFormat_gmt.parse(Constants.Constats_fornotification.endDate);
                }

                // Offer routing by action: 5 opens the screen for the offer's service type, 6
                // checks voucher stock and goes to the summary, 8 opens the international top-up
                // screens. In the live branches a dashboard row must match the offer, services
                // with Is_required "1" ask unregistered customers to register, and inactive
                // statuses open UndermaintannanceFragment.
                if (Constants.Constats_fornotification.action == 5) {
                    if (endtime.after(currentOfferTime)) {
                        // Utility vouchers: the loop looks for the offer's company; the first
                        // matching row whose company status is not 1 opens maintenance and stops,
                        // while active rows of that company are walked until one has the offer's
                        // service id.
                        if (Constants.Constats_fornotification.servicetypeid == Globals.ServiceType.UtilityVouchers) {
                            Constants.VoucherTypeid = Constants.Constats_fornotification.vouchertypeid;
                            for (DashBoardService dash : dashBoardServices) {
                                if (dash.getCompanyID() == Constants.Constats_fornotification.companyid) {
                                    if (dash.getCompanyStatus() == 1) {
                                        Constants.VoucherTypeid = Constants.Constats_fornotification.vouchertypeid;
                                        if (dash.getServiceID() == Constants.Constats_fornotification.serviceid) {
                                            if (dash.getServiceStatus() == 1) {
                                                // Is_required "1" means the service needs a
                                                // registered customer; unregistered ones get the
                                                // registration dialog instead of the voucher tabs.
                                                if (dash.getIs_required().equalsIgnoreCase("1")) {
                                                    if (!mobileHeader.is_Registered()) {
                                                        ShowAlertDialogForRegistration(context);
                                                    } else {
                                                        Constants.VoucherTypeid = Constants.Constats_fornotification.vouchertypeid;
                                                        Constants.Clientidforvoucherlist = Constants.Constats_fornotification.companyid;
                                                        Constants.serviceid = Constants.Constats_fornotification.serviceid;
                                                        // The voucher tab screen receives the company and
                                                        // service ids both in its bundle and in the static
                                                        // Constants fields, which onBackPressed and the
                                                        // language switch use to rebuild it.
                                                        Bundle bundle=new Bundle();
                                                        bundle.putInt("Clientid", Constants.Constats_fornotification.companyid);
                                                        bundle.putInt("Serviceid", Constants.Constats_fornotification.serviceid);
                                                        addFragment(new Vouchertabfragment(),bundle);
                                                    }
                                                } else {
                                                    Constants.VoucherTypeid = Constants.Constats_fornotification.vouchertypeid;
                                                    Constants.Clientidforvoucherlist = Constants.Constats_fornotification.companyid;
                                                    Constants.serviceid = Constants.Constats_fornotification.serviceid;
                                                    Bundle bundle=new Bundle();
                                                    bundle.putInt("Clientid", Constants.Constats_fornotification.companyid);
                                                    bundle.putInt("Serviceid", Constants.Constats_fornotification.serviceid);
                                                    addFragment(new Vouchertabfragment(),bundle);
                                                }
                                            } else {
                                                Bundle bundle = new Bundle();
                                                addFragment(new UndermaintannanceFragment(), bundle);
                                            }
                                            break;
                                        }
                                    } else {
                                        Bundle bundle = new Bundle();
                                        addFragment(new UndermaintannanceFragment(), bundle);
                                        break;
                                    }
                                }
                            }
                        } else if (Constants.Constats_fornotification.servicetypeid == Globals.ServiceType.Alacarte) {
                            for (DashBoardService dash : dashBoardServices) {
                                if (dash.getServiceID() == Constants.Constats_fornotification.serviceid) {
                                    if (dash.getServiceStatus() == 1) {
                                        if (dash.getIs_required().equalsIgnoreCase("1")) {
                                            if (!mobileHeader.is_Registered()) {
                                                ShowAlertDialogForRegistration(context);
                                            } else {
                                                Constants.serviceid = Constants.Constats_fornotification.serviceid;
                                                Bundle bundle = new Bundle();
                                                addFragment(new FruitArtfragment(), bundle);
                                            }
                                        } else {
                                            Constants.serviceid = Constants.Constats_fornotification.serviceid;
                                            Bundle bundle = new Bundle();
                                            addFragment(new FruitArtfragment(), bundle);
                                        }
                                    } else {
                                        Bundle bundle = new Bundle();
                                        addFragment(new UndermaintannanceFragment(), bundle);
                                    }
                                    break;
                                }
                            }
                        } else if (Constants.Constats_fornotification.servicetypeid == Globals.ServiceType.TelecomServices) {
                            Constants.companyid = Constants.Constats_fornotification.companyid;
                            for (DashBoardService dash : dashBoardServices) {
                                if (dash.getServiceID() == Constants.Constats_fornotification.serviceid) {
                                    if (dash.getServiceStatus() == 1) {
                                        if (dash.getIs_required().equalsIgnoreCase("1")) {
                                            if (!mobileHeader.is_Registered()) {
                                                ShowAlertDialogForRegistration(context);
                                            } else {
                                                Constants.serviceid = Constants.Constats_fornotification.serviceid;
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("offer",2);
                                                addFragment(new CompanyFragment(), bundle);
                                            }
                                        } else {
                                            Constants.serviceid = Constants.Constats_fornotification.serviceid;
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("offer",2);
                                            addFragment(new CompanyFragment(), bundle);
                                        }
                                    } else {
                                        Bundle bundle = new Bundle();
                                        addFragment(new UndermaintannanceFragment(), bundle);
                                    }
                                    break;
                                }
                            }
                        } else if (Constants.Constats_fornotification.servicetypeid == Globals.ServiceType.OnlineServices) {
                            // Online services branch on the offer's service id: 27 opens
                            // INTOperatorfragment with the offer's voucherid passed as Countryid,
                            // and 15 follows the telecom path into CompanyFragment.
                            if (Constants.Constats_fornotification.serviceid == 27) {
                                dashBoardServices=dataBaseHelper.setdatasToDashboard();
                                for (DashBoardService dash : dashBoardServices) {
                                    if (dash.getServiceID() == Constants.Constats_fornotification.serviceid) {
                                        if (dash.getCompanyStatus() == 1) {
                                            if (dash.getServiceStatus() == 1) {
                                                if (dash.getIs_required().equalsIgnoreCase("1")) {
                                                    if (!mobileHeader.is_Registered()) {
                                                        ShowAlertDialogForRegistration(context);
                                                    } else {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putInt("Countryid", Constants.Constats_fornotification.voucherid);
                                                        addFragment(new INTOperatorfragment(), bundle);
                                                    }
                                                    break;
                                                } else {
                                                    Bundle bundle=new Bundle();
                                                    bundle.putInt("Countryid",Constants.Constats_fornotification.voucherid);
                                                    addFragment(new INTOperatorfragment(),bundle);
                                                }
                                            } else {
                                                Bundle bundle = new Bundle();
                                                addFragment(new UndermaintannanceFragment(), bundle);
                                                break;
                                            }
                                        } else {
                                            Bundle bundle = new Bundle();
                                            addFragment(new UndermaintannanceFragment(), bundle);
                                            break;
                                        }
                                    }
                                }
                            } else if (Constants.Constats_fornotification.serviceid == 15) {
                                Constants.companyid = Constants.Constats_fornotification.companyid;
                                for (DashBoardService dash : dashBoardServices) {
                                    if (dash.getServiceID() == Constants.Constats_fornotification.serviceid) {
                                        if (dash.getServiceStatus() == 1) {
                                            if (dash.getIs_required().equalsIgnoreCase("1")) {
                                                if (!mobileHeader.is_Registered()) {
                                                    ShowAlertDialogForRegistration(context);
                                                } else {
                                                    Constants.serviceid = Constants.Constats_fornotification.serviceid;
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("offer",2);
                                                    addFragment(new CompanyFragment(), bundle);
                                                }
                                            } else {
                                                Constants.serviceid = Constants.Constats_fornotification.serviceid;
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("offer",2);
                                                addFragment(new CompanyFragment(), bundle);
                                            }
                                        } else {
                                            Bundle bundle = new Bundle();
                                            addFragment(new UndermaintannanceFragment(), bundle);
                                        }
                                        break;
                                    }
                                }
                            }
                        } else if (Constants.Constats_fornotification.servicetypeid == 7) {
                            if (mobileHeader.is_Registered()) {
                                if (Utility.CheckNetConnection(context)) {
                                    String data = Xmldatas.get_Ewalletbalancedata();
                                    E_walletBalanceasync walletBalanceasync = new E_walletBalanceasync();
                                    walletBalanceasync.execute(data);
                                } else {
                                    networksupport.showConnectionerrordialog();
                                }

                            } else {
                                ShowAlertDialogForRegistration(context);
                            }

                        }
                    } else {
                        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                            Utility.showAlertDialog(context, "Paymate", "Sorry offer is expired");
                        } else {
                            Utility.showAlertDialog(context, "Paymate", Utility.getStringVal(context,R.string.offerexpireAr));
                        }
                    }
                } else if (Constants.Constats_fornotification.action == 6) {
                    if (endtime.after(currentOfferTime)) {
                        for (DashBoardService dash : dashBoardServices) {
                            if (dash.getServiceID() == Constants.Constats_fornotification.serviceid) {
                                if (dash.getCompanyStatus() == 1) {
                                    if (dash.getServiceStatus() == 1) {
                                        if (dash.getIs_required().equalsIgnoreCase("1")) {
                                            if (!mobileHeader.is_Registered()) {
                                                ShowAlertDialogForRegistration(context);
                                            } else {
                                                if (Utility.CheckNetConnection(context)) {
                                                    // The voucher check uses the offer's numbers: total
                                                    // is vouchercount times voucherprice, so 3 vouchers
                                                    // at 2.5 give 7.5, and the count is cast to int for
                                                    // the task. The task runs on the thread pool so it
                                                    // does not wait behind other tasks on the serial
                                                    // executor.
                                                    int Customerid = Integer.parseInt(Globals.AuthHeaderVariables.CustomerID);
                                                    double count = Constants.Constats_fornotification.vouchercount;
                                                    double price = Constants.Constats_fornotification.voucherprice;
                                                    String check_request_data = Xmldatas.checkrequestedCards(Customerid, Constants.Constats_fornotification.voucherid, Constants.Constats_fornotification.vouchercount, price);
                                                    // Globals.Voucher_count is compared with the
                                                    // server's current stock in
                                                    // CheckRequestedVoucherAsync.
                                                    Globals.Voucher_count = Constants.Constats_fornotification.vouchercount;
                                                    double total = Constants.Constats_fornotification.vouchercount * price;
                                                    CheckRequestedVoucherAsync checkRequestedVoucherAsync = new CheckRequestedVoucherAsync((int) count, total,Constants.Constats_fornotification.serviceid,Constants.Constats_fornotification.voucherid,String.valueOf(Constants.Constats_fornotification.voucherprice));
                                                    checkRequestedVoucherAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, check_request_data);
                                                } else {
                                                    Networksupport n = new Networksupport(context);
                                                    n.showConnectionerrordialog();
                                                }
                                            }
                                        } else {
                                            if (Utility.CheckNetConnection(context)) {
                                                int Customerid = Integer.parseInt(Globals.AuthHeaderVariables.CustomerID);
                                                double count = Constants.Constats_fornotification.vouchercount;
                                                double price = Constants.Constats_fornotification.voucherprice;
                                                String check_request_data = Xmldatas.checkrequestedCards(Customerid, Constants.Constats_fornotification.voucherid, Constants.Constats_fornotification.vouchercount, price);
                                                Globals.Voucher_count = Constants.Constats_fornotification.vouchercount;
                                                double total = Constants.Constats_fornotification.vouchercount * price;
                                                CheckRequestedVoucherAsync checkRequestedVoucherAsync = new CheckRequestedVoucherAsync((int) count, total,Constants.Constats_fornotification.serviceid,Constants.Constats_fornotification.voucherid,String.valueOf(Constants.Constats_fornotification.voucherprice));
                                                checkRequestedVoucherAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, check_request_data);
                                            } else {
                                                Networksupport n = new Networksupport(context);
                                                n.showConnectionerrordialog();
                                            }

                                        }
                                    }
                                    else
                                    {
                                        Bundle bundle=new Bundle();
                                        addFragment(new UndermaintannanceFragment(),bundle);
                                    }
                                }
                                else
                                {
                                    Bundle bundle=new Bundle();
                                    addFragment(new UndermaintannanceFragment(),bundle);
                                }
                                break;
                            }
                        }
                    }
                    else {
                        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                            Utility.showAlertDialog(context, "Paymate", "Sorry offer is expired");
                        } else {
                            Utility.showAlertDialog(context, "Paymate", Utility.getStringVal(context,R.string.offerexpireAr));
                        }
                    }

                } else if (Constants.Constats_fornotification.action == 8) {

                    if (endtime.after(currentOfferTime)) {
                        // Constants.companyid is later passed as ClientID when onBackPressed
                        // rebuilds INTValidatefragment.
                        Constants.companyid = 22;
                        for (DashBoardService dash : dashBoardServices) {
                            if (dash.getServiceID() == Constants.Constats_fornotification.serviceid) {
                                if (dash.getCompanyStatus() == 1) {
                                    if (dash.getServiceStatus() == 1) {
                                        if (dash.getIs_required().equalsIgnoreCase("1")) {
                                            if (!mobileHeader.is_Registered()) {
                                                ShowAlertDialogForRegistration(context);
                                            } else {
                                                // A non-zero voucherid is passed as Countryid to
                                                // open the operator screen; zero opens
                                                // GlobalTopupFragment.
                                                if (Constants.Constats_fornotification.voucherid != 0) {
                                                    Bundle b = new Bundle();
                                                    b.putInt("Countryid", Constants.Constats_fornotification.voucherid);
                                                    addFragment(new INTOperatorfragment() ,b);
                                                } else {
                                                    Bundle b = new Bundle();
                                                    addFragment(new GlobalTopupFragment(), b);
                                                }
                                            }
                                        }
                                        else
                                        {
                                            if (Constants.Constats_fornotification.voucherid != 0) {
                                                Bundle b = new Bundle();
                                                b.putInt("Countryid", Constants.Constats_fornotification.voucherid);
                                                addFragment(new INTOperatorfragment() ,b);
                                            } else {
                                                Bundle b = new Bundle();
                                                addFragment(new GlobalTopupFragment(), b);
                                            }
                                        }
                                    } else {
                                        Bundle bundle = new Bundle();
                                        addFragment(new UndermaintannanceFragment(), bundle);
                                    }
                                } else {
                                    Bundle bundle = new Bundle();
                                    addFragment(new UndermaintannanceFragment(), bundle);
                                }
                                break;
                            }
                        }
                    }
                    else {
                        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                            Utility.showAlertDialog(context, "Paymate", "Sorry offer is expired");
                        } else {
                            Utility.showAlertDialog(context, "Paymate", Utility.getStringVal(context,R.string.offerexpireAr));
                        }
                    }
                }
            }
            catch (Exception e)
            {

            }
            // Constants.getActive stays true while this activity is alive; onBackPressed sets it
            // false before finishing from the no-connection screen.
            Constants.getActive=true;
    }
    /**
     * Opens the screen for a drawer item identified by its drawable id. Each screen case does
     * nothing when that screen's type is already the top fragment, otherwise it pushes a new
     * instance; share leaves the stack alone and changelang switches the language in place.
     */
    public void NavigationClick(int drawable_Id, Fragment fragment){
        switch (drawable_Id) {
            case R.drawable.home:
                if (fragment instanceof Homefragment) {

                } else {
                    // Clearing before the push leaves Home as the only entry, so the next back
                    // press reaches the finish branch in onBackPressed.
                    fragmentStack.clear();
                    Fragment f = new Homefragment();
                    Bundle b = new Bundle();
                    addFragment(f, b);
                }
                break;
            case R.drawable.wallet:

                if (fragment instanceof WalletFragment) {

                } else {
                    // walletfragment_comingfrom = 1 tells onBackPressed to drop this
                    // WalletFragment from the stack when the user leaves it.
                    Constants.walletfragment_comingfrom=1;
                    Bundle b = new Bundle();
                    // The bundle carries the cached wallet points and balance from the database,
                    // not a fresh server value.
                    List<DashBoardService> dashBoardServices=dataBaseHelper.setdatasToDashboard();
                    WalletAmount walletAmount=dataBaseHelper.getWalletamount();
                    b.putInt("points",walletAmount.getPoints());
                    b.putDouble("Amount",walletAmount.getBalance());
                    for (DashBoardService dash : dashBoardServices) {
                        // Rows with company id 30 drive the wallet screen: the first such row
                        // decides, and company display, company and service status must all be 1,
                        // or UndermaintannanceFragment opens with the same bundle. If no row has
                        // company id 30, nothing is pushed.
                        if (dash.getCompanyID() == 30) {
                            if (dash.getCompanyDisplayStatus() == 1) {
                                if (dash.getCompanyStatus() == 1) {
                                    if (dash.getServiceStatus() == 1) {
                                        if (dash.getIs_required().equalsIgnoreCase("1")) {
                                            if (!mobileHeader.is_Registered()) {
                                                ShowAlertDialogForRegistration(context);
                                            } else {
                                                b.putInt("Serviceid", dash.getServiceID());
                                                addFragment(new WalletFragment(), b);
                                            }
                                        } else {
                                            b.putInt("Serviceid", dash.getServiceID());
                                            addFragment(new WalletFragment(), b);
                                        }
                                    } else {
                                        addFragment(new UndermaintannanceFragment(), b);
                                    }
                                } else {
                                    addFragment(new UndermaintannanceFragment(), b);
                                }
                            } else {
                                addFragment(new UndermaintannanceFragment(), b);
                            }
                            break;
                        }
                    }
                }
                break;

            case R.drawable.passbook:
                if (fragment instanceof PassbookFragment) {

                } else {
                    // Passbookfragment_comingfrom = 1 marks a passbook opened from the drawer for
                    // removal on back, like the wallet flag.
                    Constants.Passbookfragment_comingfrom=1;
                    Fragment f = new PassbookFragment();
                    Bundle b = new Bundle();
                    addFragment(f, b);}
                break;

            case R.drawable.transactions:

                if (fragment instanceof TransactionFragment) {

                } else {
                    TransactionFragment f = new TransactionFragment();
                    Bundle b = new Bundle();
                    addFragment(f, b);

                }
                break;
            case R.drawable.settings:

                if (fragment instanceof SettingsFragment) {

                } else {
                    Fragment f = new SettingsFragment();
                    Bundle b = new Bundle();
                    addFragment(f, b);
                }
                break;
            case R.drawable.support:

                if (fragment instanceof SupportFragment) {

                } else {
                    Fragment f = new SupportFragment();
                    Bundle b = new Bundle();
                    addFragment(f, b);
                }

                break;
            case R.drawable.envelope:

                if (fragment instanceof ContactusFragment) {

                } else {
                    Fragment f = new ContactusFragment();
                    Bundle b = new Bundle();
                    addFragment(f, b);
                }
                break;
            case R.drawable.aboutus:
                if (fragment instanceof AboutusFragment) {

                } else {
                    Fragment f = new AboutusFragment();
                    Bundle b = new Bundle();
                    addFragment(f, b);
                }
                break;
            case R.drawable.share:
                Utility.shareMyApp(context);
                break;
            case R.drawable.changelang:
                // The local mobileHeader shadows the static field, so the static copy keeps the
                // old language until it is read again.
                MobileHeader mobileHeader=dataBaseHelper.getallheader();
                String lng_value="";
                List<Integer> iconslist= Arrays.asList(Constants.Navigationlist.arr_img);
                List<String> arr_navname_list= Arrays.asList(Constants.Navigationlist.arr_navnames);
                // Stored 0 switches to Arabic, anything else to English; the new value,
                // Globals.Arabic or Globals.English, is written into the header and saved with
                // upDatecustomer under the header's mac.
                if(Integer.parseInt(mobileHeader.getHeaderlanguage())==0)
                {
                    lng_value=Globals.Arabic;
                    lang_change="ar";
                    Globals.AuthHeaderVariables.Language=Globals.Arabic;
                    List<String> arr_navname_list_ar= Arrays.asList(Constants.Navigationlist.arr_navnames_ar);
                    NavigationdrawerAdapter navigationdrawerAdapter = new NavigationdrawerAdapter(context, iconslist, arr_navname_list_ar);
                    list_slidermenu.setAdapter(navigationdrawerAdapter);
                }
                else
                {

                    lang_change="en";
                    Globals.AuthHeaderVariables.Language=Globals.English;
                    lng_value=Globals.English;
                    NavigationdrawerAdapter navigationdrawerAdapter = new NavigationdrawerAdapter(context, iconslist, arr_navname_list);
                    list_slidermenu.setAdapter(navigationdrawerAdapter);
                }
                mobileHeader.setHeaderlanguage(lng_value);
                dataBaseHelper.upDatecustomer(mobileHeader.getHeadermac(),mobileHeader);
                // The registered fragment is told to refresh before the top screen is rebuilt, so
                // it can redraw its own texts.
                if (getFragmentRefreshListener() != null) {
                    getFragmentRefreshListener().onrefresh();
                }
                // Screens of the listed types are popped and replaced by a fresh instance, so they
                // are built again in the new language; any other top screen keeps its instance.
                // Vouchertabfragment is rebuilt only when Constants.voucher_tab is 1, from
                // Constants.Clientidforvoucherlist and Constants.serviceid, and SummaryFragment
                // gets Globals.CurrentTotalamount as its total.
                Fragment topFragment = fragmentStack.peek();

                if (topFragment instanceof TransactionFragment) {
                    fragmentStack.pop();
                    Fragment f = new TransactionFragment();
                    Bundle b = new Bundle();
                    addFragment(f, b);
                }
                else if (topFragment instanceof Vouchertabfragment) {
                    if (Constants.voucher_tab == 1) {
                        fragmentStack.pop();
                        Bundle b = new Bundle();
                        b.putInt("Clientid", Constants.Clientidforvoucherlist);
                        b.putInt("Serviceid", Constants.serviceid);
                        addFragment(new Vouchertabfragment(), b);
                    }
                }
                else if(topFragment instanceof CompanyFragment) {
                    fragmentStack.pop();
                    Bundle b = new Bundle();
                    addFragment(new CompanyFragment(), b);
                }
                else if (topFragment instanceof RecieptFragment) {
                    fragmentStack.pop();
                    Bundle b = new Bundle();
                    addFragment(new RecieptFragment(), b);
                }
                else if (topFragment instanceof ContactusFragment) {
                    fragmentStack.pop();
                    Bundle b = new Bundle();
                    addFragment(new ContactusFragment(), b);
                }
                else if (topFragment instanceof PassbookFragment) {
                    fragmentStack.pop();
                    Bundle b = new Bundle();
                    addFragment(new PassbookFragment(), b);
                }
                else if (topFragment instanceof SummaryFragment) {
                    fragmentStack.pop();
                    Bundle b = new Bundle();
                    b.putDouble("Total", Globals.CurrentTotalamount);
                    addFragment(new SummaryFragment(), b);

                }
                else if (topFragment instanceof SettingsFragment) {
                    fragmentStack.pop();
                    Bundle b = new Bundle();
                    addFragment(new SettingsFragment(), b);
                }
                else if (topFragment instanceof FruitArtfragment) {

                    fragmentStack.pop();

                    Bundle b = new Bundle();
                    addFragment(new FruitArtfragment(), b);

                }
                break;


        }
    }
    /**
     * Receivers are registered here and removed in onStop, so the badge and the in-app
     * notification dialog react only while the activity is started; both listen for the same
     * action, so every broadcast reaches both.
     */
    public void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        registerReceiver(broadcastReceiver, new IntentFilter(Globals.NOTIFICATION_ACTION));
        registerReceiver(notificationBroadcastReceiver, new IntentFilter(Globals.NOTIFICATION_ACTION));
    }
    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        unregisterReceiver(broadcastReceiver);
        unregisterReceiver(notificationBroadcastReceiver);
    }

    /**
     * Sets the name on the application's tracker and sends a screen view; the name stays on the
     * tracker for later hits until set again.
     */
    public void setAnalyticScreen(String name) {
        Tracker t = ((Payapp) getApplication()).getTracker();
        // Set screen name.
        t.setScreenName(name);
        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
    /**
     * Builds a non-cancelable update dialog with the given localized texts; the positive button
     * opens this app's store listing through a market URI, and the negative one only dismisses.
     */
    public void showAlertforversionupdation(String title,String Message,String yes,String No)
    {

        AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(context);
        alertdialogbuilder.setTitle(title);
        alertdialogbuilder.setCancelable(false);
        alertdialogbuilder.setMessage(Message);
        alertdialogbuilder.setPositiveButton(yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.almevio.paymate")));
                                            }
                });
        alertdialogbuilder.setNegativeButton(No,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        arg0.dismiss();
                    }
                });
        alertdialogbuilder.show();
    }
    /**
     * Back handling in order: an open drawer is closed and nothing else happens; with one stacked
     * screen or none the activity finishes. Otherwise the receipt screen sends the user home, and
     * other screens first drop drawer-opened entries, then pop the top and rebuild the screen
     * beneath it.
     */
    @Override
    public void onBackPressed() {
        hideInputWindow();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // More than one entry means there is a screen below the current one to go back to.
            if(fragmentStack.size()>1){

                Fragment topFragment = fragmentStack.peek();
                // On the no-connection screen the first press shows a snackbar and arms
                // backpressed for 8000 ms; a second press inside that window finishes the
                // activity. The method then goes on with the handling below.
                if(topFragment instanceof NoConnectionfragment)
                {
                    if (backpressed) {
                        Constants.getActive=false;
                        finish();
                    } else {
                        Utility.showSnackbar(context, "Press back button again to exit", "");
                        backpressed = true;
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                backpressed = false;
                            }
                        }, 8000);

                    }


                }
                // Leaving the receipt clears the whole history, resets the selected voucher and
                // service to new empty objects and shows Home, so back cannot return into the
                // finished purchase.
                if (topFragment instanceof RecieptFragment) {
                    fragmentStack.clear();
                    Globals.selected_voucherList=new VoucherList();
                    Globals.selected_dashboardservice=new DashBoardService();
                    Bundle b = new Bundle();
                    addFragment(new Homefragment(), b);
                }

                else {
                    // This loop drops screens opened from the drawer. Each match is removed at
                    // its index i, and i steps back so the entry that moves into its place is
                    // checked too.
                    for(int i=0;i<fragmentStack.size();i++) {
                        // Example: with [Home, Transaction, Settings, Company] the entry at 1 is
                        // removed and i steps back, so Settings, now at 1, is checked and removed
                        // too, leaving [Home, Company].
                        Fragment fragment=fragmentStack.get(i);
                        if(fragment instanceof TransactionFragment){
                            ft.remove(fragmentStack.remove(i--));}
                        else if(fragment instanceof WalletFragment){
                            // Wallet and passbook entries are dropped only when opened from the
                            // drawer; the flag is reset after the first removal, so a second such
                            // entry stays.
                            if(Constants.walletfragment_comingfrom==1) {
                                ft.remove(fragmentStack.remove(i--));
                                Constants.walletfragment_comingfrom=0;
                            }}
                        else if(fragment instanceof SupportFragment){
                            ft.remove(fragmentStack.remove(i--));}
                        else if(fragment instanceof PassbookFragment){
                            if(Constants.Passbookfragment_comingfrom==1) {
                                ft.remove(fragmentStack.remove(i--));
                                Constants.Passbookfragment_comingfrom=0;
                            }}
                        else if(fragment instanceof AboutusFragment){
                            ft.remove(fragmentStack.remove(i--));}
                        else if(fragment instanceof SettingsFragment){
                            ft.remove(fragmentStack.remove(i--));}
                    }
              // After the purge, an empty stack leads to nothing; a single entry is rebuilt
              // without being popped first; otherwise the top is popped and the new top is
              // rebuilt. Example: [Home, Company, Vouchertab] pops Vouchertab, then replaces
              // Company with a new CompanyFragment.
              if(fragmentStack.size()>0)
              {
                  Fragment fragment=null;
                  if(fragmentStack.size()==1)
                  {
                      fragment= fragmentStack.peek();
                  }
                  else {
                      // When the top is the no-connection screen nothing is popped, so the peek
                      // below returns that same screen, which matches no rebuild case and stays
                      // shown.
                      if (!(topFragment instanceof NoConnectionfragment)) {
                          fragment = fragmentStack.pop();
                          // Leaving the notification list also clears the badge.
                          if (fragment instanceof Notificationfragment) {
                              removeNotificationcount();
                          }
                      }
                      ft.remove(fragment);
                      fragment = fragmentStack.peek();
                  }
                  if(fragment!=null) {
                      // Each case pops the entry and pushes a new instance of the same class
                      // through addFragment, so the stack size stays the same and the screen
                      // reloads from arguments rebuilt out of static Constants fields rather than
                      // from its original bundle.
                      if (fragment instanceof Homefragment) {
                          // Pop then clear leaves only the new Home, as the Home drawer case does.
                          fragmentStack.pop();
                          fragmentStack.clear();
                          Fragment f = new Homefragment();
                          Bundle b = new Bundle();
                          addFragment(f, b);
                      } else if (fragment instanceof Evoucherfragment) {
                          fragmentStack.pop();
                          Fragment f = new Evoucherfragment();
                          Bundle b = new Bundle();
                          addFragment(f, b);
                      }
                      else if (fragment instanceof CompanyFragment) {

                          fragmentStack.pop();

                          Bundle b = new Bundle();
                          addFragment(new CompanyFragment(), b);
                      }
                      else if (fragment instanceof UserFragment) {

                          fragmentStack.pop();

                          Fragment f = new UserFragment();
                          Bundle b = new Bundle();
                          addFragment(f, b);
                      }
                      else if (fragment instanceof TransactionFragment) {

                          fragmentStack.pop();

                          Fragment f = new TransactionFragment();
                          Bundle b = new Bundle();
                          addFragment(f, b);
                      }
                      else if (fragment instanceof GlobalTopupFragment) {

                          fragmentStack.pop();

                          Fragment f = new GlobalTopupFragment();
                          Bundle b = new Bundle();
                          addFragment(f, b);
                      }
                      else if (fragment instanceof Notificationfragment) {

                          fragmentStack.pop();

                          Fragment f = new Notificationfragment();
                          Bundle b = new Bundle();
                          addFragment(f, b);
                      }
                      else if (fragment instanceof Vouchertabfragment) {
                          // Rebuilt from Constants.Clientidforvoucherlist and Constants.serviceid,
                          // which the voucher paths store when they open the tabs.
                          Bundle b = new Bundle();
                          b.putInt("Clientid", Constants.Clientidforvoucherlist);
                          b.putInt("Serviceid", Constants.serviceid);
                          fragmentStack.pop();
                          addFragment(new Vouchertabfragment(), b);
                      } else if (fragment instanceof SummaryFragment) {
                          fragmentStack.pop();

                          Bundle b = new Bundle();
                          // The summary total comes from Constants.tran_amount, which
                          // CheckRequestedVoucherAsync sets when it opens the summary.
                          b.putDouble("Total", Constants.tran_amount);
                          addFragment(new SummaryFragment(), b);
                      } else if (fragment instanceof PassbookFragment) {
                          fragmentStack.pop();

                          Fragment f = new PassbookFragment();
                          Bundle b = new Bundle();
                          addFragment(f, b);
                      } else if (fragment instanceof SupportFragment) {
                          fragmentStack.pop();

                          Fragment f = new SupportFragment();
                          Bundle b = new Bundle();
                          addFragment(f, b);
                      } else if (fragment instanceof SettingsFragment) {
                          fragmentStack.pop();

                          Fragment f = new SettingsFragment();
                          Bundle b = new Bundle();
                          addFragment(f, b);
                      } else if (fragment instanceof UndermaintannanceFragment) {
                          fragmentStack.pop();

                          Fragment f = new UndermaintannanceFragment();
                          Bundle b = new Bundle();
                          addFragment(f, b);
                      } else if (fragment instanceof AboutusFragment) {
                          fragmentStack.pop();

                          Fragment f = new AboutusFragment();
                          Bundle b = new Bundle();
                          addFragment(f, b);
                      }

                      else if (fragment instanceof INTOperatorfragment) {
                          // The international top-up screens are rebuilt from Constants.countryid,
                          // operatorid, serviceid, companyid and targetamount, which must still
                          // hold the values of the current purchase.
                          fragmentStack.pop();
                          Bundle bundle=new Bundle();
                          bundle.putInt("Countryid", Constants.countryid);
                          Fragment f = new INTOperatorfragment();
                          addFragment(f, bundle);
                      }
                      else if (fragment instanceof INTamountfragment) {
                          fragmentStack.pop();
                          Bundle bundle=new Bundle();
                          bundle.putInt("Countryid",Constants.countryid);
                          bundle.putInt("Operatorid",Constants.operatorid);
                          Fragment f = new INTamountfragment();
                          addFragment(f, bundle);
                      }
                      else if (fragment instanceof FruitArtfragment) {

                          fragmentStack.pop();

                          Bundle b = new Bundle();
                          addFragment(new FruitArtfragment(), b);

                      }
                      else if (fragment instanceof INTValidatefragment) {
                          fragmentStack.pop();
                          Fragment f = new INTValidatefragment();
                          Bundle b = new Bundle();
                          b.putInt("serviceID", Constants.serviceid);
                          b.putInt("CountryId", Constants.countryid);
                          b.putInt("ClientID", Constants.companyid);
                          b.putInt("OperatorId", Constants.operatorid);
                          b.putDouble("TargetAmount", Constants.targetamount);

                          addFragment(f, b);
                      }
                      else if (fragment instanceof WalletFragment) {

                          fragmentStack.pop();


                          // The wallet screen is rebuilt from cached wallet values and the first
                          // row with company id 30; if no such row exists, the entry is popped and
                          // nothing replaces it.
                          List<DashBoardService> dashBoardServices=dataBaseHelper.setdatasToDashboard();
                          Fragment f = new WalletFragment();
                          Bundle b = new Bundle();
                          WalletAmount walletAmount=dataBaseHelper.getWalletamount();
                          b.putInt("points",walletAmount.getPoints());
                          b.putDouble("Amount",walletAmount.getBalance());
                          for (DashBoardService dash : dashBoardServices) {
                              if (dash.getCompanyID() == 30) {
                                  b.putInt("Serviceid",dash.getServiceID());
                                  addFragment(f,b);
                                  break;
                              }
                          }}


                  }}
                }

            }
            else {
                    // With one stacked screen or none, back leaves the activity.
                    finish();

            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns a new list with the dashboard rows whose company id equals companyid, in database
     * order; no match gives an empty list.
     */
    public List<DashBoardService> getServicelist(int companyid){
        List<DashBoardService> dashBoardServices=new ArrayList<>();

        List<DashBoardService> masterservices=dataBaseHelper.setdatasToDashboard();

        for(DashBoardService mainservice :masterservices)
        {
            if(mainservice.getCompanyID()==companyid)
            {
                dashBoardServices.add(mainservice);
            }

        }
        return dashBoardServices;
    }

    private void applyFontToMenuItem(MenuItem menuItem) {
        Typeface robotoFont = Utility.getRobotoFont(context);
        SpannableString title = new SpannableString(menuItem.getTitle());
        title.setSpan(new CustomTypface("", robotoFont), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(title);
    }

    // Shows the in-app dialog when a push message arrives
    NotificationBroadcastReceiver notificationBroadcastReceiver = new NotificationBroadcastReceiver();

    // Updates the notification badge when a push message arrives
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each received push adds one to the static notification_count and shows the badge.
            // removeNotificationcount resets it to zero.
            if (intent.getAction().equals(Globals.NOTIFICATION_ACTION)) {
                        // txt_count is assigned in setcustomToolbar during onCreate, which runs
                        // before onStart registers this receiver.
                        txt_count.setVisibility(View.VISIBLE);
                          notification_count=notification_count+1;
                        txt_count.setText(String.valueOf(notification_count));
            }
        }
    };

    /**
     * Waits on a pool thread for the push token and then, on the main thread, registers the device
     * for notifications.
     */
    private class Checktokenidasync extends AsyncTask<String,String,String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            // Waits until the push token is available
            while(Globals.tokenid.equalsIgnoreCase(""))
            {
                try
                {
                    // The loop has no time limit: it checks Globals.tokenid once per 1000 ms sleep
                    // until the token is non-empty, so a token is picked up about a second after
                    // it is set; an exception from sleep is ignored and the loop goes on.
                    Thread.sleep(1000);

                }catch (Exception e)
                {


                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // installstatus is checked again on the static header, which may have been reloaded
            // while the task waited.
            if(mobileHeader.isInstallstatus())
            {
            // The request is built from the token and sent by Webservicecallasync under
            // Globals.methodes.Reg_devicenotification.
            String Registerdevice_content=Xmldatas.RegisterDeviceForNotificationdata(Globals.tokenid);
            Webservicecallasync webservicecallasync = new Webservicecallasync(Registerdevice_content, Globals.methodes.Reg_devicenotification, context);
            webservicecallasync.execute("");}

        }
    }

    public FragmentRefreshListener getFragmentRefreshListener() {
        return fragmentRefreshListener;
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setFragmentRefreshListener(FragmentRefreshListener fragmentRefreshListener) {
        this.fragmentRefreshListener = fragmentRefreshListener;
    }

    /**
     * The one way this class changes screens. Arguments are set, the container content is
     * replaced, and the same fragment is pushed, since push returns its argument; so the stack top
     * and the shown fragment are always the same object. Every caller in this class passes a newly
     * created fragment, so its arguments are set before it is ever added. commit() only schedules
     * the change, which the manager runs later on the main thread.
     */
    public void addFragment(Fragment f, Bundle b)
    {
        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        f.setArguments(b);
        ft.setCustomAnimations(R.anim.anim_in,R.anim.anim_out);
        ft.replace(R.id.container, fragmentStack.push(f));
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        ft.commit();

    }
    /**
     * Turns the action bar into the custom layout_toolbar view: title and logo hidden, home-as-up
     * enabled for the drawer toggle. It also assigns the static icon, heading and badge views and
     * sets the badge from the unread notifications in the database.
     */
    @SuppressLint("RestrictedApi")
    public void setcustomToolbar(ActionBar actionBar)
    {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDefaultDisplayHomeAsUpEnabled(true);


        LayoutInflater inflator = LayoutInflater.from(context);
        View v = inflator.inflate(R.layout.layout_toolbar, null);
        ImageButton imageButton_notification = (ImageButton) v.findViewById(R.id.imageView_notification);
         imageView_paymateicon=(ImageView) v.findViewById(R.id.imageView_paymateicon);
        txt_count=v.findViewById(R.id.txt_count);
        List<Notification> notificationList = dataBaseHelper.getNotifications();
        List<Notification> unread = new ArrayList<>();
        for (Notification no : notificationList) {
            // Stored notifications with mode 0 count as unread; for example 3 of them show a badge
            // of "3", and none leaves the badge as the layout defines it.
            if (no.getMode() == 0) {
                unread.add(no);
            }
        }
        // A push that arrives now counts on from the stored ones.
        notification_count = unread.size();
        if (unread.size() > 0)
        {
            txt_count.setVisibility(View.VISIBLE);
            txt_count.setText(String.valueOf(unread.size()));
        }
        txtheading=v.findViewById(R.id.txtheading);
        // Opens the notification list behind the same forced-update gate as the drawer and profile
        // clicks, and pushes nothing when the list is already on top.
        imageButton_notification.setOnClickListener(new View.OnClickListener() {
                        @Override
            public void onClick(View v) {
                hideInputWindow();
                // peek needs a non-empty stack, which holds once onCreate has pushed Home.
                Fragment fragment = fragmentStack.peek();

                if(Globals.mustupdatestatus) {
                    if(Double.parseDouble(mobileHeader.getHeaderversion())<Globals.curr_version)
                    {
                        //Here below two values for english and arabic alerts
                        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {

                            showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.En_updatemsg), "Yes", "No");
                        } else {

                            showAlertforversionupdation(Utility.getStringVal(context, R.string.app_name), Utility.getStringVal(context, R.string.Ar_updatemsg), Utility.getStringVal(context, R.string.yesarabic), Utility.getStringVal(context, R.string.noarabic));
                        }


                    }

                    else if (!(fragment instanceof Notificationfragment)) {
                        Fragment f = new Notificationfragment();
                        Bundle b = new Bundle();
                        addFragment(f, b);
                    }
                }
                else if (!(fragment instanceof Notificationfragment)) {
                    Fragment f = new Notificationfragment();
                    Bundle b = new Bundle();
                    addFragment(f, b);
                }
            }
        });
        // MATCH_PARENT width lets the custom view span the toolbar; its height wraps the content.
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        // Apply the custom view
        actionBar.setCustomView(v, layout);
        actionBar.show();
    }
    /**
     * Only the badge view and the in-memory count are reset; stored notifications keep their mode,
     * so the next setcustomToolbar counts them again.
     */
    public void removeNotificationcount(){

        txt_count.setVisibility(View.GONE);
        notification_count=0;
    }



    /**
     * Static so other screens can refresh the drawer header after the customer changes: it reads
     * the header through a new DataBaseHelper on the given context, always updates the id line
     * and, for registered customers, the name and the profile picture. It uses the static views,
     * so the activity must have been created first.
     */
    public static void updateCustomer(Context context) {

        DataBaseHelper db=new DataBaseHelper(context);
        mobileHeader= db.getallheader();
        textView_customerid.setText("PM "+mobileHeader.getHeadercustomerid());
        if(mobileHeader.is_Registered()==true)
        {
            custmer_name.setText(mobileHeader.getName());
            new DownloadImageTask(image_profilepic).execute(Globals.WS_URL.customerimageUrl+mobileHeader.getHeadercustomerid()+".jpg");
        }
        }


    /**
     * Asks for registration with a custom centred title in size 25 text; Yes pushes UserFragment,
     * No dismisses. The Arabic texts are used when the language equals Globals.Arabic and the
     * English ones otherwise, and both button labels are coloured through Html.fromHtml.
     */
    public void ShowAlertDialogForRegistration(Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {
            TextView myMsg = new TextView(context);
            myMsg.setGravity(Gravity.CENTER_HORIZONTAL);
            myMsg.setTextSize(25);
            myMsg.setText("تنبيه");
            builder.setCustomTitle(myMsg);
            builder.setMessage("عذرا ، يرجى التسجيل لاستخدام هذه الخدمة. هل تريد التسجيل الأن ؟");
            builder.setPositiveButton(Html.fromHtml("<font color='#1587ff'><b>"+Utility.getStringVal(context, R.string.yesarabic)+"</b></font>"),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Fragment f = new UserFragment();
                            Bundle b = new Bundle();
                            addFragment(f, b);
                        }
                    });
            builder.setNegativeButton(Html.fromHtml("<font color='#1587ff'><b>" +Utility.getStringVal(context, R.string.noarabic)+"</b></font>"),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
        else {

            // Set dialog title
            TextView myMsg = new TextView(context);
            myMsg.setText("Alert");
            myMsg.setGravity(Gravity.CENTER_HORIZONTAL);
            myMsg.setTextSize(25);
            builder.setCustomTitle(myMsg);

            // Set dialog message
            builder
                    .setMessage("Sorry,Registration is required to use this service.Do you want to register now ?");


            builder.setPositiveButton(Html.fromHtml("<font color='#1587ff'><b>YES</b></font>"),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Fragment f = new UserFragment();
                            Bundle b = new Bundle();
                            addFragment(f, b);
                        }
                    });
            builder.setNegativeButton(Html.fromHtml("<font color='#1587ff'><b>NO</b></font>"),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
        // Create alert dialog
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Recolours only the drawer header and the toolbar; the status bar keeps the colour set in
     * onCreate. The string must be one Color.parseColor accepts.
     */
    public static void setToolbarcolour(String colour){

        navigation_header.setBackgroundColor(Color.parseColor(colour));
        toolbar.setBackgroundColor(Color.parseColor(colour));
    }
    /**
     * Disabling the indicator shows the up arrow, whose taps the toolbar navigation listener sends
     * to onBackPressed.
     */
    public static void hidenav_Drawer() {
            toggle.setDrawerIndicatorEnabled(false);
            toggle.syncState();//to make a back arrow button type in toolbar.
    }
    public static void shownav_Drawer() {
        toggle.setDrawerIndicatorEnabled(true);
        toggle.syncState();//to make a navigation type in toolbar.
    }


    /**
     * Replaces the logo icon with a text heading in the font from Utility.getRobotoFont;
     * hideHeadingOntoolbar restores the logo.
     */
    public static void setHeadingOntoolbar(String heading)
    {
        imageView_paymateicon.setVisibility(View.GONE);
        txtheading.setVisibility(View.VISIBLE);
        txtheading.setText(heading);
        txtheading.setTypeface(Utility.getRobotoFont(context));
    }
    public static void hideHeadingOntoolbar()
    {
        imageView_paymateicon.setVisibility(View.VISIBLE);
        txtheading.setVisibility(View.GONE);

    }
    /**
     * Downloads one image on a background thread and shows it circle-cropped. It is static, so it
     * holds only the target ImageView and reaches the placeholder through the static
     * imageView_user.
     */
    private static class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap downloaded = null;
            // try-with-resources closes the stream even when decoding fails; any failure is logged
            // and leaves the result null.
            try (InputStream in = new java.net.URL(urldisplay).openStream()) {
                downloaded = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return downloaded;
        }

        protected void onPostExecute(Bitmap result) {
            // A null result leaves both the placeholder and the target unchanged; otherwise the
            // placeholder icon is hidden.
            if(result!=null){
                imageView_user.setVisibility(View.GONE);
                // The bitmap is compressed to PNG at quality 100 and decoded again, which gives a
                // separate bitmap to draw from.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                result.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                byte[] b = bytes.toByteArray();
                Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                // The output is a fixed 400 by 400 ARGB_8888 bitmap, so pixels outside the circle
                // stay transparent.
                Bitmap rbitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(rbitmap);
                Path path = new Path();
                // Clips the downloaded bitmap to a circle
                path.addCircle((float)(400-1)/2,
                        (float)(400-1)/2,
                        (float) Math.min(400,
                                400)/2,
                        Path.Direction.CCW);

                // With the clip in place, drawBitmap scales the whole source rectangle to 400 by
                // 400, so a 300 by 600 picture is stretched to a square before only the circle,
                // centre 199.5 and radius 200, is painted.
                c.clipPath(path);
                c.drawBitmap(bitmap, new Rect(0,0,bitmap.getWidth(),bitmap.getHeight()), new Rect(0,0,400,400), null);

                bmImage.setImageBitmap(rbitmap);
            }
        }
    }

    /**
     * Non-cancelable re-enable prompt: Yes starts RenableCustomerAsync when a connection is
     * available and shows the connection error dialog otherwise; No finishes the activity.
     */
    public void showRegistrationalert(String message,String title,String yes,String No)
    {

        AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(context);
        alertdialogbuilder.setTitle(title);
        alertdialogbuilder.setCancelable(false);
        alertdialogbuilder.setMessage(message);
        alertdialogbuilder.setPositiveButton(yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {


                        if (Utility.CheckNetConnection(context)) {

                            RenableCustomerAsync reEnableAsync = new RenableCustomerAsync();
                            reEnableAsync.execute("");
                                    }
                                    else
                                    {
                                        networksupport.showConnectionerrordialog();
                                    }

                    }
                });
        alertdialogbuilder.setNegativeButton(No,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        ((Activity) context).finish();
                    }
                });
        alertdialogbuilder.show();
    }


    /**
     * Re-enables the device with the server behind a non-cancelable progress dialog. On success it
     * clears the cached tables listed below and then decides from the stored customer id whether
     * to keep the customer and reload the dashboard or restart at the splash screen.
     */
    public class RenableCustomerAsync extends AsyncTask<String, String, String> {
        AVLoadingIndicatorDialog progressDialog;
        boolean re_enable=false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new AVLoadingIndicatorDialog(context);
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                progressDialog.setMessage("Loading....");
            } else {
                progressDialog.setMessage(Utility.getStringVal(context, R.string.loadingar));
            }
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            WebServicehelper webServicehelper = new WebServicehelper();
            // The request body comes from Xmldatas.getRe_Enablecustomerdata and is sent under
            // ReEnableDeviceWithNewCustomer.
            return webServicehelper.getResponsefromurl(Xmldatas.getRe_Enablecustomerdata(), Globals.methodes.ReEnableDeviceWithNewCustomer);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The progress dialog closes before the result is checked, so it goes away on every
            // outcome.
            progressDialog.dismiss();
            // A null response shows the connection error dialog only when CheckNetConnection
            // reports a connection; without one nothing is shown.
            if (s != null) {

                Webserviceparser webserviceparser = new Webserviceparser(s, context);
                re_enable=webserviceparser.Re_enablecustomer();
                // When the parser reports false, nothing further happens beyond the dialog
                // closing.
                if (re_enable) {
                    dataBaseHelper.delete_Table("ServicesList");
                    dataBaseHelper.delete_Table("VoucherList");
                    dataBaseHelper.delete_Table("PGList");
                    dataBaseHelper.delete_Table("INTCountry");
                    dataBaseHelper.delete_Table("ContactUs");
                    dataBaseHelper.delete_Table("INTAmount");
                    dataBaseHelper.delete_Table("INTCountry");
                    dataBaseHelper.delete_Table("INTOperator");
                    dataBaseHelper.delete_Table("TransList");
                    dataBaseHelper.delete_Table("ServiceAccNumber");


                    MobileHeader customerHeader=dataBaseHelper.getallheader();
                    String customerid=(String)Utility.isNull(customerHeader.getHeadercustomerid(),"0");
                    // A customer id above 0 keeps the customer: name and email are emptied, the
                    // mobile number is set to the header's mac value, the header is saved, the
                    // drawer header is refreshed and the dashboard is reloaded. An id of 0 or less
                    // deletes the Customer table and restarts at SplashActivity.
                    int numid=Integer.parseInt(customerid);
                    if(numid>0)
                    {customerHeader.setEmail("");
                    customerHeader.setName("");
                    customerHeader.setHeadermobile(customerHeader.getHeadermac());
                    dataBaseHelper.upDatecustomer(customerHeader.getHeadermac(),customerHeader);
                    updateCustomer(context);
                    MobileHeader mobileHeader1=dataBaseHelper.getallheader();
                    // Globals.AuthHeaderVariables is refreshed from the saved header before the
                    // dashboard request below is built.
                    Globals.AuthHeaderVariables.AppTypeID=mobileHeader1.getHeaderapptypeid();
                    Globals.AuthHeaderVariables.DeviceID=mobileHeader1.getHeaderdeviceid();
                    Globals.AuthHeaderVariables.Version=mobileHeader1.getHeaderversion();
                    Globals.AuthHeaderVariables.WSDLKey=mobileHeader1.getHeaderwsdlkey();
                    Globals.AuthHeaderVariables.DeviceType=mobileHeader1.getHeaderdevicetype();
                    Globals.AuthHeaderVariables.ChannelID=mobileHeader1.getHeaderchannelid();
                    Globals.AuthHeaderVariables.MobileNumber=mobileHeader1.getHeadermobile();
                    Globals.AuthHeaderVariables.Language=mobileHeader1.getHeaderlanguage();
                    Globals.AuthHeaderVariables.CustomerID=mobileHeader1.getHeadercustomerid();
                    Globals.AuthHeaderVariables.MacAddress=mobileHeader1.getHeadermac();
                if (Utility.CheckNetConnection(context)) {
                    GetDashboardasync getDashboardasync = new GetDashboardasync();
                    String dashboard_data = Xmldatas.getXmlgetdashboarddata("", 0);
                    getDashboardasync.execute(dashboard_data);
                } else {
                    Networksupport networksupport = new Networksupport(context);
                    networksupport.showConnectionerrordialog();
                }}
                    else {
                        dataBaseHelper.delete_Table("Customer");
                        context.startActivity(new Intent(context,SplashActivity.class));
                        finish();

                    }
                }
            } else {
                if (Utility.CheckNetConnection(context)) {
                    networksupport.showConnectionerrordialog();
                }

            }
        }
    }


    /**
     * Fetches the dashboard with the request passed as params[0], lets
     * Webserviceparser.getDashboardparse handle the response, then resets the history to a fresh
     * Home and refreshes the drawer header.
     */
    public class GetDashboardasync extends AsyncTask<String, String, String> {
        AVLoadingIndicatorDialog progressDialog;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new AVLoadingIndicatorDialog(context);
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                progressDialog.setMessage("Loading....");
            } else {
                progressDialog.setMessage(Utility.getStringVal(context, R.string.loadingar));
            }

            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            WebServicehelper webServicehelper = new WebServicehelper();
            return webServicehelper.getResponsefromurl(params[0], Globals.methodes.getDash);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            if (s != null) {

                Webserviceparser obj = new Webserviceparser(s, context);
                obj.getDashboardparse();

                Fragment f=new Homefragment();
                Bundle b = new Bundle();
                // Clearing before the push makes the new Home the only entry, so screens opened
                // before the reload cannot be reached by back.
                fragmentStack.clear();
                addFragment(f, b);

                updateCustomer(context);
                } else {
                if (Utility.CheckNetConnection(context)) {
                    networksupport.showConnectionerrordialog();
                }

            }
            }
    }

    /**
     * Downloads the customer's transactions and hands them to
     * Webserviceparser.Getparsecustomertransactions; Globals.updatedkey is cleared only after a
     * non-null response, so the fetch started in onCreate stops once one succeeds.
     */
    public class Transactionasync extends AsyncTask<String, String, String> {

        AVLoadingIndicatorDialog avLoadingIndicatorDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            avLoadingIndicatorDialog = new AVLoadingIndicatorDialog(context);
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                avLoadingIndicatorDialog.setMessage("Loading.....");
            } else {
                avLoadingIndicatorDialog.setMessage(Utility.getStringVal(context, R.string.loadingar));
            }
            avLoadingIndicatorDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            WebServicehelper webServicehelper = new WebServicehelper();

            // The customer id comes from the static header and is parsed as an int; a non-numeric
            // id throws NumberFormatException on the background thread.
            return webServicehelper.getResponsefromurl(Xmldatas.getcustomertransactions(Integer.parseInt(mobileHeader.getHeadercustomerid())), Globals.methodes.GetCustomerTransaction);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            avLoadingIndicatorDialog.dismiss();

            if (s != null) {

                Webserviceparser webserviceparser = new Webserviceparser(s, context);
                webserviceparser.Getparsecustomertransactions();

                paymatepreference.setboolean(Globals.updatedkey, false);
            } else {
                if (Utility.CheckNetConnection(context)) {
                    networksupport.showConnectionerrordialog();
                }

            }
        }
    }

    /**
     * DrawerLocker callback for fragments: true shows the drawer icon and false the back arrow, as
     * shownav_Drawer and hidenav_Drawer do.
     */
    @Override
    public void setDrawerEnabled(boolean enabled) {

        toggle.setDrawerIndicatorEnabled(enabled);
        toggle.syncState();
    }

    /**
     * Asks the server whether the requested vouchers can be bought and, on success, fills
     * CurrentServiceData and opens SummaryFragment. The fields carry the count, total, service id,
     * voucher id and unit price chosen by the caller.
     */
    private class CheckRequestedVoucherAsync extends AsyncTask<String,String,String>
    {
        AVLoadingIndicatorDialog progressDialog;
        int count;
        double total;
        int ServiceID;
        int voucherid;
        String VoucherPrice;

        public CheckRequestedVoucherAsync(int count, double total, int serviceid, int voucherid, String value) {
            this.count=count;
            this.total=total;
            ServiceID=serviceid;
            this.voucherid=voucherid;
            this.VoucherPrice=value;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new AVLoadingIndicatorDialog(context);
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                progressDialog.setMessage("Checking........");
            } else {
                progressDialog.setMessage(Utility.getStringVal(context, R.string.checkingar));
            }
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            WebServicehelper webServicehelper = new WebServicehelper();
            return webServicehelper.getResponsefromurl(params[0], Globals.methodes.checkrequest);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            if (s != null) {
                Webserviceparser webserviceparser = new Webserviceparser(s, context);
                CheckRequestedResponseData checkRequestedResponseData = webserviceparser.CheckRequestedVoucherparse();

                // Flag 1 with code 1 is success; any other pair shows the server's stock
                // description.
                if (checkRequestedResponseData.getFlag() == 1 && checkRequestedResponseData.getCode() == 1) {

                    // The voucher is loaded by id from the database and kept in
                    // Globals.selected_voucherList; its target type decides the stock check below.
                    VoucherList selected_voucher = dataBaseHelper.getVoucherbyid(voucherid);
                    Globals.selected_voucherList = selected_voucher;


                    // A requested count above current stock stops the purchase unless the
                    // voucher's target type is 2: 5 requested against a stock of 3 shows the stock
                    // message for type 1 but proceeds for type 2.
                    if (((Globals.Voucher_count > checkRequestedResponseData.getCurrentStock()) && (selected_voucher.getTargetType() != 2))) {

                        Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.app_name), checkRequestedResponseData.getStockDesc());
                    }


                   else {
                        // Price status 0 means the server's online price replaces the stored one.
                        // The voucher is saved and read back, and VoucherPrice takes the new value
                        // used for the transaction amount below; the total follows it.
                        if (checkRequestedResponseData.getActualOnlinePriceStatus() == 0) {
                            selected_voucher.setActualPrice(checkRequestedResponseData.getActualOnlinePrice());
                            int voucheridvalue = selected_voucher.getVoucherID();
                            dataBaseHelper.updateVouchers(selected_voucher);
                            selected_voucher = dataBaseHelper.getVoucherbyid(voucheridvalue);
                            Globals.selected_voucherList = selected_voucher;
                            VoucherPrice = String.valueOf(selected_voucher.getActualPrice());
                            // Example: a new online price of 4.0 with a count of 3 gives a total
                            // of 12.0.
                            total = selected_voucher.getActualPrice() * count;

                        }

                        List<DashBoardService> dashList = dataBaseHelper.setdatasToDashboard();

                        // The loop does not break, so if several dashboard rows share the service
                        // id, the last one's values remain in CurrentServiceData and
                        // Globals.selected_dashboardservice.
                        for (DashBoardService dbs : dashList) {
                            if (dbs.getServiceID() == ServiceID) {
                                //Setting selected service
                                Globals.selected_dashboardservice = dbs;
                                CurrentServiceData.setCategoryID(dbs.getCategoryID());
                                CurrentServiceData.setClientID(dbs.getCompanyID());
                                CurrentServiceData.setDescription("");
                                CurrentServiceData.setDescriptionAr("");
                                CurrentServiceData.setID(dbs.getServiceID());
                                CurrentServiceData.setName(dbs.getServiceDesc());
                                CurrentServiceData.setNameAr(dbs.getServiceDescAlt());
                                CurrentServiceData.setServiceTypeID(dbs.getServiceTypeID());
                                CurrentServiceData.setServicesAllowCredit(dbs.getAllowCredit());
                                CurrentServiceData.setServicesAllowKNET(dbs.getAllowKNET());
                                CurrentServiceData.setServicesCode(dbs.getServicesCode());
                                CurrentServiceData.setServicesMinimumKNETAmt(dbs.getMinimumKNETAmt());
                                CurrentServiceData.setStartswith("965");
                                CurrentServiceData.setViewOrder(dbs.getServiceViewOrder());
                                CurrentServiceData.setAccountNumber(mobileHeader.getHeadermobile());
                                CurrentServiceData.setEmailID("");
                                CurrentServiceData.setVoucherID(voucherid);
                                CurrentServiceData.setServiceURL(dbs.getServiceURL());
                                CurrentServiceData.setPaymentType(0);
                                // TranAmount is the unit price, with the count stored separately;
                                // the total for the summary travels in the bundle.
                                CurrentServiceData.setTranAmount(Double.parseDouble(VoucherPrice));
                                CurrentServiceData.setCount(count);
                            }
                        }
                        // onBackPressed reads Constants.tran_amount as the total when it rebuilds
                        // SummaryFragment.
                        Constants.tran_amount = CurrentServiceData.getTranAmount();
                        Fragment fragment = new SummaryFragment();
                        Bundle b = new Bundle();
                        b.putDouble("Total", total);
                        // addFragment sets the same bundle again; both calls happen before the
                        // fragment is added.
                        fragment.setArguments(b);
                        addFragment(fragment, b);
                    }
                } else {
                    Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.app_name), checkRequestedResponseData.getStockDesc());
                }
            } else {
                if (Utility.CheckNetConnection(context)) {
                    networksupport.showConnectionerrordialog();
                }
            }
        }
    }



    /**
     * Hides the soft keyboard from the focused view; with no focused view it does nothing.
     */
    public void hideInputWindow()
    {
        android.view.View v = this.getCurrentFocus();
        if (v != null)
        {
            InputMethodManager imm = (InputMethodManager)this.context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Fetches the wallet balance without a progress dialog and, on success, stores it and opens
     * the wallet screen behind the same status and registration checks as the drawer's wallet
     * item.
     */
    public class E_walletBalanceasync extends AsyncTask<String,String,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            WebServicehelper webServicehelper=new WebServicehelper();
            return webServicehelper.getResponsefromurl(params[0], Globals.methodes.Wallet_CustomerBalancePoints);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(s!=null) {
                Webserviceparser webserviceparser=new Webserviceparser(s, context);
                CustomerBalancePoints customerBalancePoints= webserviceparser.getEWalletBalance();

                if (customerBalancePoints.getFlag() == 1 && customerBalancePoints.getCode() == 1) {
                    // The balance is written as a string and then read back, so the bundle carries
                    // the values as stored in the database.
                    dataBaseHelper.addWalletAmount(String.valueOf(customerBalancePoints.getCurrentBalanceAmount()),customerBalancePoints.getLastPoints(),customerBalancePoints.getMinimumPointsToRedeem());

                    WalletAmount walletAmount=dataBaseHelper.getWalletamount();
                    double balance_amount=walletAmount.getBalance();
                    int points=walletAmount.getPoints();
                    int pointstoredeem=walletAmount.getMinimumPointsToRedeem();


                    Bundle b = new Bundle();
                    b.putInt("points",points);
                    b.putDouble("Amount",balance_amount);
                    b.putInt("MinimumPointsToRedeem",pointstoredeem);

                    // Wallet rows are those with company id 30; an empty list opens maintenance,
                    // otherwise only the first row is checked, since the loop always breaks after
                    // it.
                    List<DashBoardService> servicelist=getServicelist(30);
                    if(servicelist.size()>0){


                        for (DashBoardService dash : servicelist) {

                            if (dash.getCompanyStatus() == 1) {
                                if (dash.getServiceStatus() == 1) {
                                    if(dash.getIs_required().equalsIgnoreCase("1")) {
                                if (!mobileHeader.is_Registered()) {
                                    ShowAlertDialogForRegistration(context);
                                } else {
                                    b.putInt("Serviceid", dash.getServiceID());
                                    addFragment(new WalletFragment(), b);
                                }
                                    }
                                    else{
                                        b.putInt("Serviceid", dash.getServiceID());
                                        addFragment(new WalletFragment(), b);
                                    }
                            } else {
                                    addFragment(new UndermaintannanceFragment(), new Bundle());
                            }
                        } else {
                                addFragment(new UndermaintannanceFragment(), new Bundle());
                        }

                            break;


                        }

                    }
                    else
                    {
                        addFragment(new UndermaintannanceFragment(),new Bundle());
                    }


                                    }
                else {
                    // Any other flag and code pair shows the server's description in an alert.
                    Utility.showAlertDialog(context, "Paymate", customerBalancePoints.getDescription());
                }

            }
            else {
                if(Utility.CheckNetConnection(context))
                {
                    networksupport.showConnectionerrordialog();
                }
            }
        }

    }
}
