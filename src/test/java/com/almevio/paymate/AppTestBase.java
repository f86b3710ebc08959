/*
 * Base for Robolectric tests that drive the whole app against a local backend server. Before each
 * test it starts the server once per JVM, copies the server's URLs into the app's static
 * Globals.WS_URL fields and clears the stored token. Helpers launch the splash and follow its
 * hand-off to the main activity, tap drawer rows, read OTP codes out of the server log, and pump
 * the main looper while background work finishes. waitFor and idle are the only synchronisation:
 * they interleave looper idling with real sleeps, because network calls run on other threads.
 */
package com.almevio.paymate;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.almevio.paymate.FCMServices.MyFirebaseInstanceIDService;
import com.almevio.paymate.Utilities.Constants;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Webhelper.WebServicehelper;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.activities.SplashActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import paymate.server.PaymateServer;

/**
 * Runs the app as the phone would: the stand-in backend on a loopback port, Globals.WS_URL pointed
 * at it, the app launched from its splash. Each test gets a new installation (Robolectric gives it
 * fresh app data); the backend and the app's statics live on between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Shared by every test in the JVM. It is started on port 0 so the system picks a free port,
     * and it is never stopped here.
     */
    protected static PaymateServer server;
    /**
     * The main activity from the last startApp, kept so the next launch can send it to the
     * background first.
     */
    private ActivityController<AppcontainerActivity> shown;

    @Before
    public void pointAppAtBackend() throws Exception {
        if (server == null) {
            server = PaymateServer.start(0);
        }
        Map<String, String> urls = PaymateServer.urls(server.base);
        // Rewritten before every test, because some tests point URL at a closed port and do not
        // restore it.
        Globals.WS_URL.URL = urls.get("URL");
        Globals.WS_URL.KNETURL = urls.get("KNETURL");
        Globals.WS_URL.KNETFinalURL = urls.get("KNETFinalURL");
        Globals.WS_URL.AppImages = urls.get("AppImages");
        Globals.WS_URL.customerimageUrl = urls.get("customerimageUrl");
        Globals.WS_URL.webview_url = urls.get("webview_url");
        Globals.WS_URL.arabunion = urls.get("arabunion");
        // Cleared so a token from an earlier test is not seen; each test delivers its own through
        // deliverPushToken.
        Globals.tokenid = "";
    }

    /** FCM's part: hands the app a push token. */
    protected void deliverPushToken(String token) {
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onNewToken(token);
    }

    /** Launches the splash and follows the start to the main screen. */
    protected AppcontainerActivity startApp() {
        return startApp(new Intent());
    }

    protected AppcontainerActivity startApp(Intent intent) {
        // The start hands on to the main screen; other started intents (permission requests) are passed over.
        ShadowApplication started = shadowOf(RuntimeEnvironment.getApplication());
        // Drops launches queued by earlier starts, so only this start's intents are scanned.
        started.clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        // Polls the queued started intents, passing over any that do not target the main activity,
        // until one does. That intent, with its extras, then builds the real main activity.
        Intent next = waitFor(() -> {
            Intent i = started.getNextStartedActivity();
            return i != null && i.getComponent() != null
                    && i.getComponent().getClassName().equals(AppcontainerActivity.class.getName()) ? i : null;
        });
        if (shown != null && !shown.get().isFinishing()) {
            shown.pause().stop(); // as on the phone, the earlier main screen goes to the background
        }
        shown = Robolectric.buildActivity(AppcontainerActivity.class, next).setup();
        idle();
        return shown.get();
    }

    /** Taps a drawer entry, found by its icon. */
    protected void drawer(AppcontainerActivity app, int icon) {
        ListView list = app.findViewById(R.id.list_slidermenu);
        // The drawer rows follow Constants.Navigationlist.arr_img, so the icon's index in that
        // array is the row to tap.
        int position = Arrays.asList(Constants.Navigationlist.arr_img).indexOf(icon);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /**
     * Counts, per mobile number, how many codes have already been handed out, so repeated otp
     * calls return successive codes.
     */
    private final Map<String, Integer> smsRead = new HashMap<>();

    /** The next code the backend "sent by SMS" to the number, read from its log as it arrives. */
    protected String otp(String mobile) {
        Pattern sms = Pattern.compile("SMS to " + mobile + ": OTP (\\d+)");
        // Claims the next index before waiting. The first call for a number returns code 0 and the
        // second returns code 1, even if the second SMS has not arrived yet.
        int read = smsRead.getOrDefault(mobile, 0);
        smsRead.put(mobile, read + 1);
        return waitFor(() -> {
            List<String> codes = new ArrayList<>();
            // The whole log is rescanned on each poll, so codes are numbered in log order.
            for (String line : server.log()) {
                Matcher m = sms.matcher(line);
                if (m.find()) codes.add(m.group(1));
            }
            return codes.size() > read ? codes.get(read) : null;
        });
    }

    /** Posts the app's envelope for a call to the backend, as WebServicehelper does. */
    protected static String soap(String envelope, String method) {
        return new WebServicehelper().getResponsefromurl(envelope, method);
    }

    /** The screen on top of the main screen's stack. */
    protected Fragment top() {
        return AppcontainerActivity.fragmentStack.peek();
    }

    /** Runs the main looper and waits, while the background tasks work, until the value is there. */
    protected <T> T waitFor(Supplier<T> value) {
        // Sets a 20-second limit; each round idles the main looper, checks the value, then sleeps
        // 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            // Null and Boolean.FALSE both mean "not yet", so boolean conditions can be passed as
            // suppliers. Any other value, Boolean.TRUE included, ends the wait and is returned.
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            sleep(20);
        }
        // fail throws AssertionError, so the null return is never reached.
        fail("timed out waiting");
        return null;
    }

    /** Lets the main looper and the background tasks settle for a while. */
    protected void idle() {
        // Twenty-five rounds of idling plus a 20 ms sleep give background threads about half a
        // second to post their results.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Rethrown unchecked so the helpers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
