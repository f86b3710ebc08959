/*
 * End-to-end tests of the drawer's side screens and the app's offline paths, each run on a fresh
 * install with its own push token. Each test taps through the real UI, then checks what the screen
 * shows, which intents it starts, what the backend logged and what the local database stored.
 * Offline cases are made in two ways: closedUrl yields a loopback URL on a port that was bound and
 * then closed again, and setNetwork flips the Wi-Fi and mobile state the system reports. Alerts
 * and the retry sheet are found by the views inside them.
 */
package com.almevio.paymate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.almevio.paymate.Utilities.Constants;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.activities.SplashActivity;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.fragments.AboutusFragment;
import com.almevio.paymate.fragments.ContactusFragment;
import com.almevio.paymate.fragments.Homefragment;
import com.almevio.paymate.fragments.NoConnectionfragment;
import com.almevio.paymate.fragments.SettingsFragment;
import com.almevio.paymate.fragments.SupportFragment;
import com.almevio.paymate.fragments.UndermaintannanceFragment;
import com.almevio.paymate.fragments.UserFragment;
import com.almevio.paymate.preference.Paymatepreference;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

/** The drawer's support, contact, about, settings, language and share entries; no connection; maintenance. */
public class DrawerScreensTest extends AppTestBase {

    @Test
    public void supportSendsARegisteredUsersFormAndClearsIt() {
        deliverPushToken("token-support");
        AppcontainerActivity app = startApp();
        // Registration comes first so the support form is filled from the stored profile, as the
        // next three asserts check.
        register(app, "Sara", "96543210", "sara@mail.example");

        drawer(app, R.drawable.support);
        View form = top().getView();
        assertEquals("Sara", text(form, R.id.name));
        assertEquals("96543210", text(form, R.id.phonenum));
        assertEquals("sara@mail.example", text(form, R.id.email));
        ((EditText) form.findViewById(R.id.editText_comments)).setText("My card did not arrive");
        form.findViewById(R.id.send_button).performClick();

        waitFor(() -> "Thank you, our team will contact you soon".equals(alert()));
        // The backend log line carries all four fields, in the shape name <email> number: message.
        assertTrue(server.log().contains("support message from Sara <sara@mail.example> 96543210: My card did not arrive"));
        assertEquals("", text(form, R.id.name));
        assertEquals("", text(form, R.id.phonenum));
        assertEquals("", text(form, R.id.editText_comments));
        // After sending, the name, number and comments are cleared, but the email is kept.
        assertEquals("sara@mail.example", text(form, R.id.email));
    }

    @Test
    public void contactUsFetchesOnceThenItsLinksStartIntentsAndTheMapShowsTheOffice() throws Exception {
        deliverPushToken("token-contact");
        AppcontainerActivity app = startApp();
        grantRequestedPermissions(app);

        drawer(app, R.drawable.envelope);
        ContactusFragment contact = (ContactusFragment) top();
        // The stored contact row has a positive ID only once the first fetch has been saved, so
        // this waits for that fetch.
        waitFor(() -> new DataBaseHelper(app).allcontactlist().getID() > 0);
        View v = contact.getView();
        // click returns the next activity the app started, so each link is checked by the action
        // and data of its intent.
        Intent call = click(app, v, R.id.img_phon);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:22000000", call.getDataString());
        Intent mail = click(app, v, R.id.email);
        // The mail link starts a wrapping intent; the send intent with the address is its
        // EXTRA_INTENT.
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@paymate.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("http://www.paymate.example", click(app, v, R.id.img_web).getDataString());
        assertEquals("https://facebook.com/paymate", click(app, v, R.id.iv_facebook).getDataString());
        assertEquals("http://instagram.com/_u/paymate", click(app, v, R.id.iv_instagram).getDataString());
        assertEquals("twitter://user?user_id=2000000001", click(app, v, R.id.iv_twitter).getDataString());

        SupportMapFragment mapFragment = (SupportMapFragment) contact.getChildFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        // The map is handed over through the main looper, so the looper is idled before map[0] is
        // read.
        mapFragment.getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        List<Marker> markers = map[0].getMarkers();
        assertEquals(1, markers.size());
        assertEquals("Example Trading", markers.get(0).getTitle());
        assertEquals(29.3421768, map[0].getCameraTarget().latitude, 1e-7);
        assertEquals(16f, map[0].getCameraZoom(), 0f);

        // A second visit reads the stored details: with the backend out of reach it shows no sheet.
        app.onBackPressed();
        idle();
        // With the backend unreachable, any network call would end in a sheet. The dialog count
        // staying the same shows that the second visit reads the stored details instead.
        Globals.WS_URL.URL = closedUrl();
        int dialogs = ShadowDialog.getShownDialogs().size();
        drawer(app, R.drawable.envelope);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals("http://www.paymate.example", click(app, top().getView(), R.id.img_web).getDataString());
    }

    @Test
    public void aboutUsShowsTheAssetPageOfTheCurrentLanguage() throws Exception {
        deliverPushToken("token-about");
        AppcontainerActivity app = startApp();

        drawer(app, R.drawable.aboutus);
        assertTrue(top() instanceof AboutusFragment);
        WebView page = top().getView().findViewById(R.id.webview_msg);
        // The page is checked by its loaded URL, and the asset is opened directly to prove it
        // exists and is not empty.
        assertEquals("file:///android_asset/www/aboutus.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(app.getString(R.string.aboutus), text(app.findViewById(R.id.txtheading)));
        try (InputStream in = app.getAssets().open("www/aboutus.html")) {
            assertTrue(in.available() > 0);
        }

        // The language entry rebuilds the screen on top, so the same WebView loads the Arabic
        // asset and the heading switches.
        drawer(app, R.drawable.changelang);
        assertEquals("file:///android_asset/www/aboutusar.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(app.getString(R.string.aboutus_ar), text(app.findViewById(R.id.txtheading)));
        try (InputStream in = app.getAssets().open("www/aboutusar.html")) {
            assertTrue(in.available() > 0);
        }
    }

    @Test
    public void settingsStoresTheChosenColourAndTheToolbarAndLaterScreensTakeIt() {
        deliverPushToken("token-settings");
        AppcontainerActivity app = startApp();

        drawer(app, R.drawable.settings);
        assertTrue(top() instanceof SettingsFragment);
        top().getView().findViewById(R.id.radio_purple).performClick();
        // The choice is stored as a hex string under Constants.Colour_key and is applied to the
        // toolbar at once.
        assertEquals("#684180", new Paymatepreference(app).getcolour(Constants.Colour_key));
        assertEquals(Color.parseColor("#684180"), ((ColorDrawable) app.findViewById(R.id.toolbar).getBackground()).getColor());

        app.onBackPressed();
        idle();
        assertTrue(top() instanceof Homefragment);
        // After going back, the home screen has rebuilt its tile with the new theme. A fresh
        // launch then reads the stored colour for the toolbar.
        assertEquals(Color.parseColor("#957bb7"), ((ColorDrawable) top().getView().findViewById(R.id.framelayout_zain).getBackground()).getColor());
        AppcontainerActivity again = startApp();
        assertEquals(Color.parseColor("#684180"), ((ColorDrawable) again.findViewById(R.id.toolbar).getBackground()).getColor());
    }

    @Test
    public void languageEntrySwitchesTheDrawerTheStoredHeaderAndTheScreenOnTop() {
        deliverPushToken("token-language");
        AppcontainerActivity app = startApp();

        drawer(app, R.drawable.changelang);
        // The header row stores the language as "1" after one tap and "0" after the next, so the
        // entry toggles.
        assertEquals("1", new DataBaseHelper(app).getallheader().getHeaderlanguage());
        assertEquals(Constants.Navigationlist.arr_navnames_ar[0], drawerName(app, 0));
        assertEquals(app.getString(R.string.zainAr), text(top().getView().findViewById(R.id.Zaintext)));

        drawer(app, R.drawable.changelang);
        assertEquals("0", new DataBaseHelper(app).getallheader().getHeaderlanguage());
        assertEquals("Home", drawerName(app, 0));
        assertEquals(app.getString(R.string.zain), text(top().getView().findViewById(R.id.Zaintext)));
    }

    @Test
    public void shareStartsTheChooserWithTheAppsTextAndLink() {
        deliverPushToken("token-share");
        AppcontainerActivity app = startApp();

        drawer(app, R.drawable.share);
        // Sharing starts a chooser and leaves the home screen on top; the wrapped send intent
        // carries the subject, the text and the link.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("PayMate", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("PayMate app for Online Payment"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://download.example/app"));
        assertTrue(top() instanceof Homefragment);
    }

    @Test
    public void aFailedCallOnTheMainScreenLeadsThroughRetryAndTheNoConnectionScreenBackHome() throws Exception {
        deliverPushToken("token-noconnection");
        AppcontainerActivity app = startApp();
        String backend = Globals.WS_URL.URL;
        // The real URL is kept so it can be restored later. The contact screen's fetch then fails
        // and shows the sheet.
        Globals.WS_URL.URL = closedUrl();

        drawer(app, R.drawable.envelope);
        Dialog sheet = waitFor(() -> sheet());
        assertEquals("Server not available", text(sheet.findViewById(R.id.textviewmsg)));
        // Retry on the sheet opens the no-connection screen and hides the toolbar.
        sheet.findViewById(R.id.button_retry).performClick();
        idle();
        assertTrue(top() instanceof NoConnectionfragment);
        assertEquals(View.GONE, app.findViewById(R.id.toolbar).getVisibility());

        Globals.WS_URL.URL = backend;
        // Advancing the looper clock by three seconds lets the no-connection screen's delayed
        // check run with the backend reachable again. It then returns home with a one-entry stack
        // and the toolbar visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> top() instanceof Homefragment);
        assertEquals(1, AppcontainerActivity.fragmentStack.size());
        assertEquals(View.VISIBLE, app.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void aServiceSwitchedOffInTheCatalogueOpensTheMaintenanceScreenFromItsTile() {
        deliverPushToken("token-maintenance");
        // The service is switched off before launch so the catalogue loaded at start already has
        // it off. The server is shared, so the finally block switches it back on for later tests.
        server.switchService(32, false);
        try {
            AppcontainerActivity app = startApp();
            top().getView().findViewById(R.id.button_fruitart).performClick();
            idle();
            assertTrue(top() instanceof UndermaintannanceFragment);
        } finally {
            server.switchService(32, true);
        }
    }

    @Test
    public void productsSpinnerStopsWhenTheLoadFailsAndWhenAPullFindsNoNetwork() throws Exception {
        deliverPushToken("token-products-spinner");
        AppcontainerActivity app = startApp();
        Globals.WS_URL.URL = closedUrl();
        top().getView().findViewById(R.id.button_fruitart).performClick();
        idle();
        SwipeRefreshLayout swipe = top().getView().findViewById(R.id.swipe);
        // The failed load must both stop the spinner and show the sheet.
        waitFor(() -> !swipe.isRefreshing() && sheet() != null);

        setNetwork(false);
        // A pull is simulated by setting the spinner and calling the listener read from the
        // private field mListener. With no network, the listener must stop the spinner at once.
        swipe.setRefreshing(true); // the user's pull
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        assertFalse(swipe.isRefreshing());
        setNetwork(true);
    }

    @Test
    public void leavingTheSplashsNoConnectionScreenKeepsTheAppClosedWhenTheNetworkReturns() throws Exception {
        deliverPushToken("token-offline-left");
        Globals.WS_URL.URL = closedUrl();
        setNetwork(false);
        // The splash is built with its controller kept, so it can be stopped and destroyed later.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        waitFor(() -> sheet()).findViewById(R.id.button_retry).performClick();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the animation ends, the wait starts

        // The user leaves by pressing back and the activity is destroyed before the network
        // returns. The loop below then idles for a second to show that no delayed task restarts
        // the splash.
        splash.onBackPressed();
        controller.pause().stop().destroy();
        setNetwork(true);
        // Turns true once the app notices the restored network.
        waitFor(() -> Globals.NetworkStatus.NetworkStatus);
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            idle();
        }
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    // ---- rules the screens rest on ----

    @Test
    public void supportFormChecksNameNumberEmailAndMessageInOrderAndShowsARefusal() {
        deliverPushToken("token-support-checks");
        AppcontainerActivity app = startApp();
        drawer(app, R.drawable.support);
        View form = top().getView();
        String[][] cases = {
                // name, number, e-mail, message, alert
                {"", "51234567", "a@mail.example", "Hi", "enter your name"},
                {"Ali", "", "a@mail.example", "Hi", "Invalid mobile"},
                {"Ali", "41234567", "a@mail.example", "Hi", "Invalid mobile"},
                {"Ali", "51234567", "", "Hi", "Invalid email"},
                {"Ali", "51234567", "a@mail", "Hi", "Invalid email"},
                {"Ali", "51234567", "a@mail.example", "", "Enter the comments"},
        };
        // Each row fills all four fields and expects the alert for the first rule that fails. The
        // fields before the tested one are valid, so each row tests one rule. The 41234567 number
        // is refused while 51234567 passes, so the first digit is checked.
        for (String[] c : cases) {
            fill(form, c);
            form.findViewById(R.id.send_button).performClick();
            assertEquals(c[0] + "/" + c[1] + "/" + c[2] + "/" + c[3], c[4], alert());
        }
        // None of the refused forms may have reached the backend.
        assertFalse(server.log().stream().anyMatch(l -> l.startsWith("support message from Ali")));

        // Only an empty message is refused here: blanks go to the backend, whose refusal is shown.
        fill(form, new String[]{"Ali", "51234567", "a@mail.example", "   "});
        form.findViewById(R.id.send_button).performClick();
        waitFor(() -> "Please enter your message".equals(alert()));
        // The form is cleared even when the backend refuses the message.
        assertEquals("", text(form, R.id.name));
    }

    @Test
    public void withoutNetworkTheSplashSheetSaysNoConnectionAndItsScreenWaitsThenRestartsTheSplash() throws Exception {
        deliverPushToken("token-offline");
        // With both the URL closed and the network down, the sheet reads "No Connection", where a
        // closed URL alone gives "Server not available".
        Globals.WS_URL.URL = closedUrl();
        setNetwork(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog sheet = waitFor(() -> sheet());
        assertEquals("No Connection", text(sheet.findViewById(R.id.textviewmsg)));
        sheet.findViewById(R.id.button_retry).performClick();
        idle();
        assertTrue(splash.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NoConnectionfragment);
        assertEquals(View.GONE, splash.findViewById(R.id.splash_text).getVisibility());

        // Three seconds of looper time plus idling must start nothing while the network stays
        // down. Restoring the network then starts SplashActivity again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idle();
        idle();
        assertNull(shadowOf(splash).getNextStartedActivity());

        setNetwork(true);
        Intent again = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(SplashActivity.class.getName(), again.getComponent().getClassName());
    }

    // ---- helpers ----

    private String drawerName(AppcontainerActivity app, int position) {
        // Builds the row for the position from the adapter instead of reading the visible list, so
        // no layout pass is needed.
        ListView list = app.findViewById(R.id.list_slidermenu);
        return text(list.getAdapter().getView(position, null, list).findViewById(R.id.textView_menuname));
    }

    /** Registers through the profile screen, reading the OTP from the backend's SMS log. */
    private void register(AppcontainerActivity app, String name, String mobile, String email) {
        app.findViewById(R.id.imageView_user).performClick();
        idle();
        View form = ((UserFragment) top()).getView();
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.phonenum)).setText(mobile);
        ((EditText) form.findViewById(R.id.email)).setText(email);
        form.findViewById(R.id.submit_button).performClick();
        // Waits for the last SMS line for this mobile number; the code is taken as its last four
        // characters.
        String sms = waitFor(() -> server.log().stream().filter(l -> l.startsWith("SMS to " + mobile + ": OTP ")).reduce((a, b) -> b).orElse(null));
        AlertDialog otp = waitFor(() -> ShadowAlertDialog.getLatestAlertDialog());
        ((EditText) otp.findViewById(R.id.phonenum)).setText(sms.substring(sms.length() - 4));
        waitFor(() -> new DataBaseHelper(app).getallheader().is_Registered());
        idle();
    }

    /** Grants what the home screen asked for, as the user would in the system's dialog. */
    private void grantRequestedPermissions(AppcontainerActivity app) {
        ShadowActivity.PermissionsRequest request = shadowOf(app).getLastRequestedPermission();
        shadowOf(app.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every requested
        // permission is reported as granted.
        app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
    }

    private Intent click(AppcontainerActivity app, View root, int id) {
        root.findViewById(id).performClick();
        idle();
        // Returns null if the tap started no activity.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void fill(View form, String[] c) {
        ((EditText) form.findViewById(R.id.name)).setText(c[0]);
        ((EditText) form.findViewById(R.id.phonenum)).setText(c[1]);
        ((EditText) form.findViewById(R.id.email)).setText(c[2]);
        ((EditText) form.findViewById(R.id.editText_comments)).setText(c[3]);
    }

    /** The message of the alert on top (Utility.showAlertDialog), or null. */
    private static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null unless the latest alert is showing and contains textView_msg, so alerts
        // without that view are ignored.
        return d == null || !d.isShowing() || d.findViewById(R.id.textView_msg) == null ? null : text(d.findViewById(R.id.textView_msg));
    }

    /** The no-connection sheet, once it shows. */
    private static Dialog sheet() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The sheet is recognised as the first showing dialog that has a retry button.
            if (d.isShowing() && d.findViewById(R.id.button_retry) != null) return d;
        }
        return null;
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String closedUrl() throws Exception {
        // Binds a free loopback port and closes the socket on return, so the URL names a port
        // nothing is listening on any more.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + s.getLocalPort() + "/soap";
        }
    }

    private static void setNetwork(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both transport types are set, so whichever one the app queries reports the same state.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        }
    }
}
