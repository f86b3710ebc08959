/*
 * Robolectric tests push data messages through the app's messaging service and check where each
 * offer lands. appInFront fakes whether the process is in front or in the background. A background
 * message must post one system notification, and launching its saved tap Intent must reach the
 * offer's screen. A foreground message must instead show an in-app dialog, raise the static badge
 * counter and send a broadcast. The helpers build the message map, clear the shade before each
 * delivery so exactly one notification is ever read, and a shadow hands broadcast receivers the
 * resumed Activity they were registered on.
 */
package com.almevio.paymate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.almevio.paymate.FCMServices.MyFirebaseMessagingService;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Xmldatas;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.activities.SplashActivity;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.fragments.CompanyFragment;
import com.almevio.paymate.fragments.GlobalTopupFragment;
import com.almevio.paymate.fragments.INTOperatorfragment;
import com.almevio.paymate.fragments.Notificationfragment;
import com.almevio.paymate.fragments.SummaryFragment;
import com.almevio.paymate.fragments.Vouchertabfragment;
import com.google.firebase.messaging.RemoteMessage;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

/** Push messages, the notifications list and the offers they open. */
@Config(shadows = PushTest.ShadowReceiverOnItsContext.class)
public class PushTest extends AppTestBase {

    /**
     * One day in milliseconds, 24 × 3600 × 1000 = 86,400,000. The L makes the product a long, so
     * end(DAY) and end(-DAY) can add it straight to currentTimeMillis.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * notification_count is static and outlives each test, so it is zeroed here. Without this, the
     * exact badge texts "1", "2" and "3" checked below would depend on earlier tests.
     */
    @Before
    public void freshBadge() {
        AppcontainerActivity.notification_count = 0;
    }

    @Test
    public void backgroundPushPostsANotificationWhoseTapOpensTheOffer() {
        // Each test delivers its own token before starting the app.
        deliverPushToken("token-push1");
        startApp();
        appInFront(false);
        receive(offer("iTunes cards this week", 5, 10, 20, 1, 11, 0, 0, "0", end(DAY)));

        Notification n = latestNotification();
        assertEquals("iTunes cards this week", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Passes whether no dialog was ever created or an earlier one is no longer showing, so a
        // background push must not leave one on screen.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // getSavedIntent gives the Intent the notification's PendingIntent wraps, and launching it
        // stands in for the user's tap.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        startApp(tap);
        assertTrue(top() instanceof Vouchertabfragment);
        // The pushed strings "10" and "20" must reach the fragment as int arguments.
        assertEquals(10, top().getArguments().getInt("Clientid"));
        assertEquals(20, top().getArguments().getInt("Serviceid"));
    }

    @Test
    public void foregroundPushShowsTheInAppDialogAndRaisesTheBadge() {
        deliverPushToken("token-push2");
        AppcontainerActivity app = startApp();
        // Before any push the counter is 0 and the badge is hidden, not shown as "0".
        assertEquals(View.GONE, app.txt_count.getVisibility());
        appInFront(true);

        receive(offer("Zain vouchers at 1 KD", 6, 1, 1, 1, 1, 101, 2, "1", end(DAY)));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Zain vouchers at 1 KD", text(dialog.findViewById(R.id.heading)));
        assertEquals(View.VISIBLE, app.txt_count.getVisibility());
        assertEquals("1", text(app.txt_count));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent is checked, since the push is assumed to be the most recent
        // sender.
        assertEquals(app.getPackageName(), sent.get(sent.size() - 1).getPackage()); // for this app alone

        receive(offer("Second offer", 8, 22, 27, 4, 0, 2, 0, "0", end(DAY)));
        idle();
        assertEquals("Second offer", text(ShadowDialog.getLatestDialog().findViewById(R.id.heading)));
        assertEquals("2", text(app.txt_count));
        // receive cleared the shade before the second push, so an empty list shows that this
        // foreground push posted no system notification.
        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    @Test
    public void notificationsListShowsPushesNewestFirstMarksThemReadAndOpensAnOffer() {
        deliverPushToken("token-push3");
        startApp();
        appInFront(false);
        receive(offer("Egypt top-up offer", 8, 22, 27, 4, 0, 2, 0, "0", end(DAY)));
        receive(offer("iTunes cards offer", 5, 10, 20, 1, 11, 0, 0, "0", end(DAY)));
        appInFront(true);

        // Both pushes came while the app was in the background, yet the badge on restart reads
        // "2", so background pushes count too.
        AppcontainerActivity app = startApp();
        assertEquals("2", text(app.txt_count));
        receive(offer("Ooredoo bill offer", 5, 2, 4, 3, 0, 0, 0, "0", end(DAY)));
        idle();
        assertEquals("3", text(app.txt_count));
        app.getSupportActionBar().getCustomView().findViewById(R.id.imageView_notification).performClick();
        idle();
        assertTrue(top() instanceof Notificationfragment);
        ListView list = top().getView().findViewById(R.id.lv_notification);
        // Three rows, newest first: the third push is row 0 and the first push is row 2.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Ooredoo bill offer", rowMessage(list, 0));
        assertEquals("iTunes cards offer", rowMessage(list, 1));
        assertEquals("Egypt top-up offer", rowMessage(list, 2));
        // Once the list has been opened, every stored row must have mode 1, which the test name
        // reads as marked read.
        for (com.almevio.paymate.entities.Notification row : new DataBaseHelper(app).getNotifications()) {
            assertEquals(1, row.getMode());
        }

        // Row 2 is the oldest push, the action 8 offer, whose only argument equal to the expected
        // Countryid 2 is its voucher value.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        idle();
        assertTrue(top() instanceof INTOperatorfragment);
        assertEquals(2, top().getArguments().getInt("Countryid"));

        // The map's own Total is 2 × 2 = "4.0", but the summary must show 2 × 1.000 = 2.0, so the
        // pushed price is not the one charged.
        receive(offer("Zain 1 KD at 2 KD", 6, 1, 1, 1, 1, 101, 2, "2", end(DAY)));   // the backend's price is 1.000
        idle();
        app.getSupportActionBar().getCustomView().findViewById(R.id.imageView_notification).performClick();
        idle();
        ListView again = top().getView().findViewById(R.id.lv_notification);
        // Row 0 is now the newest push, the one just received.
        again.performItemClick(again.getAdapter().getView(0, null, again), 0, 0);
        // The summary is awaited rather than asserted, because it only appears after the vouchers
        // are checked.
        waitFor(() -> top() instanceof SummaryFragment);
        assertEquals(2.0, top().getArguments().getDouble("Total"), 0.0001);
    }

    /** Action 3 after a cold start: reported with the stored customer, who is then shown unregistered. */
    @Test
    public void pushActionsOneAndThreeAreReportedToTheBackend() {
        deliverPushToken("token-push4");
        AppcontainerActivity app = startApp();
        // The customer id is read before registering; the server log lines below must name this
        // same id.
        final String customer = new DataBaseHelper(app).getallheader().getHeadercustomerid();
        soap(Xmldatas.RegisterCustomerData("51240004", "Push User", "push@mail.example", "0"), Globals.methodes.RegisterCustomer);
        soap(Xmldatas.getVerifycustomerdata("Push User", Integer.parseInt(otp("51240004")), Globals.AuthHeaderVariables.MacAddress, ""),
                Globals.methodes.VerifyCustomerWithOtpCode);
        // A fresh start must load a header that says registered, or action 3 below would have
        // nothing to undo.
        assertTrue(new DataBaseHelper(startApp()).getallheader().is_Registered());
        appInFront(false);

        // An empty EndDate: actions 1 and 3 carry no offer and no end date.
        receive(offer("Thank you for updating", 1, 0, 0, 0, 0, 0, 0, "0", ""));
        startApp(shadowOf(latestNotification().contentIntent).getSavedIntent());
        waitFor(() -> server.log().contains("push action 1 by customer " + customer));

        receive(offer("Please register again", 3, 0, 0, 0, 0, 0, 0, "0", ""));
        Globals.AuthHeaderVariables.CustomerID = ""; // the process ended: the header is not loaded yet
        Globals.AuthHeaderVariables.MacAddress = null;
        app = startApp(shadowOf(latestNotification().contentIntent).getSavedIntent());
        waitFor(() -> server.log().contains("push action 3 by customer " + customer));
        assertFalse(new DataBaseHelper(app).getallheader().is_Registered());
        // Clears earlier alerts so the latest one must come from the wallet entry.
        ShadowAlertDialog.reset();
        drawer(app, R.drawable.wallet);
        assertEquals("Sorry,Registration is required to use this service.Do you want to register now ?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Action 5 routes by service type (a wallet offer asks an unregistered customer to register), 6
     * checks the vouchers then opens the summary or shows the stock, 8 opens top-up.
     */
    @Test
    public void offersRouteByActionAndServiceType() {
        deliverPushToken("token-push5");
        startApp();
        appInFront(false);

        // Action 5 with service type 3 must open the company screen, whose "offer" argument 2
        // equals the service value passed.
        openLatest(offer("Zain bill", 5, 1, 2, 3, 0, 0, 0, "0", end(DAY)));
        assertTrue(top() instanceof CompanyFragment);
        assertEquals(2, top().getArguments().getInt("offer"));

        openLatest(offer("Two Zain 1 KD", 6, 1, 1, 1, 1, 101, 2, "1", end(DAY)));
        waitFor(() -> top() instanceof SummaryFragment);
        assertEquals(2.0, top().getArguments().getDouble("Total"), 0.0001);
        // A pushed price of 0.9 would make the map's Total 1.8, but the summary still shows 2.0,
        // so the stock price wins over the pushed one.
        openLatest(offer("Two Zain 1 KD, sent before a price change", 6, 1, 1, 1, 1, 101, 2, "0.9", end(DAY)));
        waitFor(() -> top() instanceof SummaryFragment);
        assertEquals(2.0, top().getArguments().getDouble("Total"), 0.0001);

        // Five vouchers of type 103 are asked for, and the expected alert says only 2 remain, so
        // no summary is opened.
        openLatest(offer("Five Zain 5 KD", 6, 1, 1, 1, 1, 103, 5, "5", end(DAY)));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Only 2 left in stock", alertMessage());

        openLatest(offer("Global top-up", 8, 22, 27, 4, 0, 0, 0, "0", end(DAY)));
        assertTrue(top() instanceof GlobalTopupFragment);

        // Service type 7 is the wallet case; the device here never registered, so the register
        // prompt is expected.
        openLatest(offer("Wallet bonus", 5, 30, 30, 7, 0, 0, 0, "0", end(DAY)));
        assertEquals("Sorry,Registration is required to use this service.Do you want to register now ?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** An offer past its end date shows the expiry alert instead of a screen, from the push and the list. */
    @Test
    public void expiredOffersShowTheExpiryAlert() {
        deliverPushToken("token-push6");
        startApp();
        appInFront(false);
        // Each row holds action, client, service and service type. The voucher fields below are
        // fixed, so the only difference between the three pushes is the route.
        int[][] offers = {{5, 10, 20, 1}, {6, 1, 1, 1}, {8, 22, 27, 4}};
        for (int[] o : offers) {
            // end(-DAY) puts the end date one day in the past.
            openLatest(offer("Old offer", o[0], o[1], o[2], o[3], 1, 101, 1, "1", end(-DAY)));
            assertFalse(top() instanceof Vouchertabfragment || top() instanceof SummaryFragment
                    || top() instanceof GlobalTopupFragment);
            assertEquals("Sorry offer is expired", alertMessage());
        }

        AppcontainerActivity app = startApp();
        app.getSupportActionBar().getCustomView().findViewById(R.id.imageView_notification).performClick();
        idle();
        ListView list = top().getView().findViewById(R.id.lv_notification);
        // Rows are clicked in list order, and the list stays on screen after every click because
        // each one only raises the alert.
        for (int row = 0; row < offers.length; row++) {
            // Resetting before each click makes alertMessage read this row's alert, not an earlier
            // row's.
            ShadowAlertDialog.reset();
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            idle();
            assertTrue(top() instanceof Notificationfragment);
            assertEquals("Sorry offer is expired", alertMessage());
        }
    }

    // ---------------------------------------------------------------- the host's part and helpers

    private static Map<String, String> offer(String message, int action, int client, int service, int serviceType,
                                             int voucherType, int voucher, int count, String price, String endDate) {
        // Every value goes in as a string, as a data message carries them. price must parse as a
        // double or this helper throws.
        Map<String, String> data = new HashMap<>();
        data.put("message", message);
        data.put("Action", String.valueOf(action));
        data.put("Clientid", String.valueOf(client));
        data.put("Serviceid", String.valueOf(service));
        data.put("Servicetypeid", String.valueOf(serviceType));
        data.put("vouchertypeid", String.valueOf(voucherType));
        data.put("voucherid", String.valueOf(voucher));
        data.put("Vouchercount", String.valueOf(count));
        data.put("VoucherPrice", price);
        // Total is count × price as Double.toString; for example count 2 and "1" give "2.0", and
        // count 0 and "0" give "0.0".
        data.put("Total", String.valueOf(count * Double.parseDouble(price)));
        data.put("EndDate", endDate);
        return data;
    }

    /** The offer's end, in the form and zone the sender uses, this far from now. */
    private static String end(long fromNow) {
        // HH gives a 24-hour time that is still followed by the a marker. yyy prints the full
        // year, and month names follow the default locale.
        SimpleDateFormat f = new SimpleDateFormat("dd MMM yyy HH:mm:ss a");
        // The zone is fixed at GMT+3, so the text is the same whatever the test machine's zone.
        f.setTimeZone(TimeZone.getTimeZone("GMT+3"));
        return f.format(new Date(System.currentTimeMillis() + fromNow));
    }

    /** FCM's part: delivers a data message to the app's messaging service (the user cleared the shade). */
    private static void receive(Map<String, String> data) {
        ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // setupService builds the service and runs its onCreate before the message is handed in,
        // as the system would.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("paymate", data));
    }

    /** A background push, then the user taps its notification. */
    private void openLatest(Map<String, String> data) {
        // Clears earlier alerts so alertMessage reads only what this tap caused.
        ShadowAlertDialog.reset();
        receive(data);
        startApp(shadowOf(latestNotification().contentIntent).getSavedIntent());
    }

    /** The system's view of the app's process: in front or in the background. */
    private static void appInFront(boolean front) {
        Context app = RuntimeEnvironment.getApplication();
        // The process list is replaced by this single entry, so any lookup of running processes
        // finds only the app, at the chosen importance.
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[]{app.getPackageName()});
        // IMPORTANCE_CACHED stands for the background case.
        p.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(p));
    }

    /**
     * The phone hands a registered receiver the context it was registered on (here the Activity,
     * which NotificationBroadcastReceiver casts to); Robolectric hands it the sender's context.
     */
    @Implements(BroadcastReceiver.class)
    public static class ShadowReceiverOnItsContext extends ShadowBroadcastReceiver {
        /**
         * Robolectric injects the receiver instance this shadow belongs to, so it can be matched
         * by identity in the registration list.
         */
        @RealObject
        BroadcastReceiver real;

        @Override
        public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
            // A receiver is matched when it is this very instance and was registered on the base
            // context of a resumed Activity. If several match, the last one wins; if none match,
            // the sender's context is kept.
            for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
                for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
                    if (w.broadcastReceiver == real && w.context == a.getBaseContext()) {
                        context = a;
                    }
                }
            }
            // The broadcast is then delivered as usual, only with the swapped context.
            super.onReceive(context, intent, abort);
        }
    }

    private static org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The one notification showing (receive clears the shade first). */
    private static Notification latestNotification() {
        List<Notification> all = notifications().getAllNotifications();
        // Exactly one is required; because receive cancels all first, a second one would mean one
        // push posted two.
        assertEquals(1, all.size());
        return all.get(0);
    }

    private static String rowMessage(ListView list, int row) {
        // A null convertView makes the adapter inflate a fresh row, so no recycled view hides the
        // row's real text.
        return text(list.getAdapter().getView(row, null, list).findViewById(R.id.textView_msg));
    }

    private static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The alert's message is read from its own layout's textView_msg view, not from the
        // AlertDialog message.
        return text(alert.findViewById(R.id.textView_msg));
    }

    private static String text(View v) {
        // Throws ClassCastException if the view found is not a TextView, and a
        // NullPointerException if it is missing.
        return ((TextView) v).getText().toString();
    }
}
