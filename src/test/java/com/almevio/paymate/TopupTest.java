/*
 * Exercises payment screens reached from home tiles and from messages posted by the home WebView's
 * script through its "native" bridge: global top-up through to the receipt, products with their
 * count sheet, voucher offers with a price check, the arab union page, and which links stay in the
 * app. Helpers work on the fragment on top: view and text look inside top().getView(), while click
 * and pick act and then idle, so each step sees the screen that follows. msg builds the JSON the
 * page would send, and its Action picks the screen.
 */
package com.almevio.paymate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.almevio.paymate.Utilities.Constants;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.activities.ImagezoomActivity;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.VoucherList;
import com.almevio.paymate.fragments.Arabunionfragment;
import com.almevio.paymate.fragments.CompanyFragment;
import com.almevio.paymate.fragments.FruitArtfragment;
import com.almevio.paymate.fragments.GateWayFragment;
import com.almevio.paymate.fragments.GlobalTopupFragment;
import com.almevio.paymate.fragments.INTOperatorfragment;
import com.almevio.paymate.fragments.INTValidatefragment;
import com.almevio.paymate.fragments.INTamountfragment;
import com.almevio.paymate.fragments.RecieptFragment;
import com.almevio.paymate.fragments.SummaryFragment;
import com.almevio.paymate.fragments.UserFragment;
import com.almevio.paymate.fragments.Vouchertabfragment;
import com.almevio.paymate.javascript.WebviewInterface;
import com.almevio.paymate.widget.progress.AVLoadingIndicatorDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Global top-up, miscellaneous products, the home page's messages, Arab union. */
public class TopupTest extends AppTestBase {

    // ---- the paths ----

    @Test
    public void globalTopupFromTheHomeTileToTheReceipt() throws Exception {
        deliverPushToken("token-topup");
        startApp();

        click(R.id.button_globaltopup);
        assertTrue(top() instanceof GlobalTopupFragment);
        pick(R.id.gridView, 1);                       // Egypt
        assertTrue(top() instanceof INTOperatorfragment);
        pick(R.id.gridView, 0);                       // Vodafone Egypt
        assertTrue(top() instanceof INTamountfragment);
        pick(R.id.gridView, 0);                       // 25 EGP
        assertTrue(top() instanceof INTValidatefragment);
        // The validate screen shows the price of the picked amount in KD before any number is
        // typed.
        assertEquals("0.167 KD", text(R.id.txtAmount));
        fillNumbers("51234567", "1012345678");
        // Pay becomes visible only after the typed number has been checked.
        waitFor(() -> view(R.id.BalanceCheckActivity_BtnPay).getVisibility() == View.VISIBLE);
        click(R.id.BalanceCheckActivity_BtnPay);

        assertTrue(top() instanceof SummaryFragment);
        assertEquals("0.167 KD", text(R.id.textView_amount));
        // The summary shows the country's prefix 20 before the typed 1012345678.
        assertEquals("201012345678", text(R.id.textView_mobilenumber));
        click(R.id.button_submit);                    // no gateway picked yet: the chooser
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_pglist)).performItemClick(null, 0, 0); // KNET
        // With a gateway now picked, submit opens GateWayFragment.
        click(R.id.button_submit);
        waitFor(() -> top() instanceof GateWayFragment);

        // The query string is whatever follows the gateway base URL in the fragment's Url
        // argument. testPay pays it at the backend, and the WebView client is then given the final
        // URL with that QsData, as the gateway's redirect would be.
        String qs = top().getArguments().getString("Url").substring(Globals.WS_URL.KNETURL.length());
        assertEquals(200, testPay(qs));
        WebView web = (WebView) view(R.id.webView_payment);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Globals.WS_URL.KNETFinalURL + "?QsData=" + qs);
        waitFor(() -> top() instanceof RecieptFragment);
        idle();
        // The receipt shows the payment header along with the country, the full number and the
        // amount.
        assertEquals(View.VISIBLE, view(R.id.layout_paytxtheader).getVisibility());
        assertEquals("Egypt", text(R.id.lblCountryVal));
        assertEquals("201012345678", text(R.id.lblTNumberVal));
        assertEquals("0.167 KD", text(R.id.textView_amounttext));
    }

    @Test
    public void productsFromTheHomeTileToTheSummary() {
        deliverPushToken("token-products");
        // flist is static; it is cleared before start so the first product read comes from this
        // load and not from an earlier test.
        FruitArtfragment.flist.clear();
        AppcontainerActivity app = startApp();

        click(R.id.button_fruitart);
        assertTrue(top() instanceof FruitArtfragment);
        // products(null) takes the first adapter that appears.
        GridView grid = products(null);
        assertEquals("Fruit Basket Small", FruitArtfragment.flist.get(0).getName());
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) view(R.id.swipe);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        grid = products(grid.getAdapter());           // the list is loaded again, not added to

        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("12.500 KD", ((TextView) row.findViewById(R.id.textView_artamount)).getText().toString());
        // A touch down on an icon shows a popup with that product's text.
        touch(row.findViewById(R.id.img_home));
        assertEquals("Home delivery available", tooltip());
        touch(row.findViewById(R.id.img_more));
        assertEquals("Seasonal fruit, 2 kg", tooltip());

        row.findViewById(R.id.imageView_fruitimage).performClick();
        Intent zoom = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagezoomActivity.class.getName(), zoom.getComponent().getClassName());
        // The zoom intent carries the product id 1 under "Fruit", and the zoom screen requests the
        // image MiscServiceImages/1.jpg.
        assertEquals(1, zoom.getIntExtra("Fruit", 0));
        ImageLoader.getInstance().pause();            // keeps the image's request open to read it
        try {
            ImagezoomActivity zoomed = Robolectric.buildActivity(ImagezoomActivity.class, zoom).setup().get();
            assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) zoomed.findViewById(R.id.imageview))
                    .startsWith(Globals.WS_URL.AppImages + "MiscServiceImages/1.jpg"));
        } finally {
            // Resumed in finally so the shared loader is never left paused.
            ImageLoader.getInstance().resume();
        }

        // Tapping the row opens the count sheet at 1; one add gives 2 x 12.500 = 25.000.
        row.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.button_add).performClick();
        assertEquals("25.000 KD", ((TextView) sheet.findViewById(R.id.textView_totalprice)).getText().toString());
        sheet.findViewById(R.id.button_submit).performClick();
        idle();
        assertTrue(top() instanceof SummaryFragment);
        assertEquals("Fruit Basket Small", text(R.id.lblheader));
        assertEquals("2", text(R.id.textView_count));
        assertEquals("12.500 KD", text(R.id.textView_price));
        assertEquals("25.000 KD", text(R.id.textView_amount));
    }

    @Test
    public void homePageOfferChecksTheVoucherThenOpensTheSummary() {
        deliverPushToken("token-page");
        AppcontainerActivity app = startApp();
        WebviewInterface page = page();

        page.postMessage(msg(6, 1, 101, 2, "1.000", 1, 1, 1));   // two Zain 1 KD vouchers
        // Action 6 goes straight to the summary: 2 vouchers at 1.000 give 2.000.
        waitFor(() -> top() instanceof SummaryFragment);
        idle();
        assertEquals("Zain 1 KD", text(R.id.lblheader));
        assertEquals("2", text(R.id.textView_count));
        assertEquals("2.000 KD", text(R.id.textView_amount));

        // The stored price is out of date: the check brings the server's, and the total follows it.
        SummaryFragment first = (SummaryFragment) top();
        DataBaseHelper db = new DataBaseHelper(app);
        // The stored price of voucher 101 is lowered to 0.9, and the page posts 0.900 as well. The
        // check brings the server's 1.000, so the price reads 1.000 and the total 2 x 1.000 =
        // 2.000, not 1.800.
        VoucherList zain = db.getVoucherbyid(101);
        zain.setActualPrice(0.9);
        db.updateVouchers(zain);
        page.postMessage(msg(6, 1, 101, 2, "0.900", 1, 1, 1));
        // A new SummaryFragment instance must replace the first one.
        waitFor(() -> top() instanceof SummaryFragment && top() != first);
        idle();
        assertEquals("1.000 KD", text(R.id.textView_price));
        assertEquals("2.000 KD", text(R.id.textView_amount));
    }

    @Test
    public void arabUnionPageFromItsHomeTile() {
        deliverPushToken("token-arab");
        startApp();

        click(R.id.button_arabunion);
        assertTrue(top() instanceof Arabunionfragment);
        WebView web = (WebView) view(R.id.webView);
        // The fragment loads the arabunion URL into its WebView.
        assertEquals(Globals.WS_URL.arabunion, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client's page callbacks are called by hand: a start shows the loading dialog, and a
        // finish hides it again.
        client.onPageStarted(web, Globals.WS_URL.arabunion, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof AVLoadingIndicatorDialog);
        assertTrue(loading.isShowing());
        client.onPageFinished(web, Globals.WS_URL.arabunion);
        assertFalse(loading.isShowing());
    }

    /** A link in the home page stays in the app only on the page's own origin; the plain http page of its host opens outside. */
    @Test
    public void homePageKeepsOnlyItsOwnOriginInTheApp() {
        deliverPushToken("token-origin");
        // The home URL is switched to https before startApp, so the page's own origin is https.
        Globals.WS_URL.webview_url = Globals.WS_URL.webview_url.replace("http://", "https://");
        AppcontainerActivity app = startApp();
        WebView web = (WebView) view(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Earlier started activities are cleared, so the next one read is the one this link
        // starts.
        shadowOf(app).clearNextStartedActivities();

        String own = Globals.WS_URL.webview_url + "offers.html";
        // A link on the page's own origin is taken over and loaded in the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, own));
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        String plain = own.replace("https://", "http://");
        // The same host over plain http is also taken over, but is not loaded; the last loaded URL
        // stays the same and an ACTION_VIEW intent for it starts instead.
        assertTrue(client.shouldOverrideUrlLoading(web, plain));
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        Intent out = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals(plain, out.getDataString());
    }

    // ---- the rules they rest on ----

    /**
     * Action 5 by service type (a service needing registration prompts in the header's language),
     * 8 without a country, 9, 4 (only with the ringer on); a message missing a key does nothing.
     */
    @Test
    public void homePageMessagesOpenTheScreenOfTheirAction() throws Exception {
        deliverPushToken("token-actions");
        AppcontainerActivity app = startApp();
        WebviewInterface page = page();

        // Action 5 with service type 1 opens the voucher tabs.
        page.postMessage(msg(5, 1, 0, 0, "0", 1, 1, 1));
        idle();
        assertTrue(top() instanceof Vouchertabfragment);
        // Service type 3 opens the company screen and sets the static companyid from the message's
        // CompanyID, 1.
        page.postMessage(msg(5, 2, 0, 0, "0", 0, 1, 3));
        idle();
        assertTrue(top() instanceof CompanyFragment);
        assertEquals(1, Constants.companyid);
        ImageLoader.getInstance().pause();            // keeps the header image's request open to read it
        try {
            page.postMessage(msg(5, 27, 0, 0, "0", 0, 22, 4));   // the top-up company: one tab, already selected
            idle();
            assertTrue(top() instanceof CompanyFragment);
            String header = ImageLoader.getInstance().getLoadingUriForView((ImageView) view(R.id.imgheader));
            // The header image's name comes from the CompanyID, 22, as Cl22.png.
            assertTrue(header, header.startsWith(Globals.WS_URL.AppImages + "Cl22.png"));
        } finally {
            ImageLoader.getInstance().resume();
        }

        // Service type 7 needs registration, so an alert asks first; this first prompt is kept and
        // clicked later.
        page.postMessage(msg(5, 30, 0, 0, "0", 0, 30, 7));    // the wallet needs registration
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sorry,Registration is required to use this service.Do you want to register now ?", shadowOf(prompt).getMessage().toString());
        // With the header language set to Arabic the prompt comes in Arabic. The language is a
        // static global, so finally puts English back.
        Globals.AuthHeaderVariables.Language = Globals.Arabic;
        try {
            page.postMessage(msg(5, 30, 0, 0, "0", 0, 30, 7));
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("عذرا"));
        } finally {
            Globals.AuthHeaderVariables.Language = Globals.English;
        }
        Thread bridge = new Thread(() -> page.postMessage(msg(5, 30, 0, 0, "0", 0, 30, 7)));   // as the page's script calls it
        bridge.start();
        bridge.join();
        // A call from another thread shows its prompt only after idle runs the work it posted to
        // the main thread.
        idle();
        assertEquals("Sorry,Registration is required to use this service.Do you want to register now ?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Confirming the kept prompt opens the registration form.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(top() instanceof UserFragment);

        // Action 8 opens global top-up and sets companyid to 22.
        page.postMessage(msg(8, 27, 0, 0, "0", 0, 22, 4));
        idle();
        assertTrue(top() instanceof GlobalTopupFragment);
        assertEquals(22, Constants.companyid);
        // Action 9 opens the user form.
        page.postMessage(msg(9, 0, 0, 0, "0", 0, 0, 0));
        idle();
        assertTrue(top() instanceof UserFragment);
        // This message lacks most keys, so nothing changes and the user form stays on top.
        page.postMessage("{\"Action\":8,\"ServiceID\":27,\"CompanyID\":22}");
        idle();
        assertTrue(top() instanceof UserFragment);

        List<ShadowMediaPlayer> played = new ArrayList<>();
        // Each MediaPlayer created is recorded, and every source is given empty media info so that
        // it can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(shadow));
        page.postMessage(msg(4, 0, 0, 0, "0", 0, 0, 0));   // the ringer is silent: no sound
        assertEquals(0, played.size());
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        page.postMessage(msg(4, 0, 0, 0, "0", 0, 0, 0));
        assertEquals(ShadowMediaPlayer.State.STARTED, played.get(0).getState());
    }

    /**
     * Opened straight at a country's operators, the top-up finds its service by the message's
     * CompanyID and its country among the stored ones; then the number's form decides the request.
     */
    @Test
    public void topupFromThePageChecksTheNumberByTheCountryFormat() {
        deliverPushToken("token-number");
        startApp();
        Constants.companyid = 1;                      // left by an earlier flow
        Globals.selected_dashboardservice = null;
        Globals.DataList.INTCountry_info = new ArrayList<>();   // as in a new process
        page().postMessage(msg(8, 27, 2, 0, "0", 0, 22, 4));   // Egypt's operators
        idle();
        assertTrue(top() instanceof INTOperatorfragment);
        // The first operator is picked, and then the second amount, 50 EGP.
        pick(R.id.gridView, 0);
        pick(R.id.gridView, 1);                       // 50 EGP
        assertTrue(top() instanceof INTValidatefragment);
        assertEquals("Egypt", text(R.id.txtCountry));
        // The service is found through CompanyID 22 as service 27, and the country through the
        // stored list, which shows a " +20" format.
        assertEquals(27, Globals.selected_dashboardservice.getServiceID());
        assertEquals(" +20", text(R.id.txtmobileformat));

        EditText mobile = (EditText) view(R.id.BalanceCheckActivity_TxtMob);
        View pay = view(R.id.BalanceCheckActivity_BtnPay);
        mobile.setText("10123456789");                // the format leaves 10 digits to type
        assertEquals("1012345678", mobile.getText().toString());
        // A valid number starts a check whose loading dialog is waited out; Pay then shows.
        Dialog checked = validated();
        assertEquals(View.VISIBLE, pay.getVisibility());
        mobile.setText("101234567");                  // short: no request, Pay hidden
        idle();
        // The same latest dialog proves that no check was requested for the short number.
        assertSame(checked, ShadowDialog.getLatestDialog());
        assertEquals(View.INVISIBLE, pay.getVisibility());
        mobile.setText("1212345678");                 // an Orange number: refused
        // A new dialog means a check was made, but the refused number leaves Pay hidden.
        assertTrue(checked != validated());
        assertEquals(View.INVISIBLE, pay.getVisibility());

        mobile.setText("1012345678");
        // A valid, checked number is restored so that the later failures come only from the other
        // fields.
        validated();
        // The local contact number is checked on Pay: empty gives "Enter Mobile number", and 7
        // digits give "Invalid mobile number".
        fillNumbers("", "1012345678");
        click(R.id.BalanceCheckActivity_BtnPay);
        assertEquals("Enter Mobile number", alertMessage());
        fillNumbers("5123456", "1012345678");
        click(R.id.BalanceCheckActivity_BtnPay);
        assertEquals("Invalid mobile number", alertMessage());
        assertTrue(top() instanceof INTValidatefragment);
        fillNumbers("51234567", "1012345678");
        EditText email = (EditText) view(R.id.BalanceCheckActivity_TxtEmail);
        email.setText("ab.example");                  // no at sign
        click(R.id.BalanceCheckActivity_BtnPay);
        assertTrue(top() instanceof INTValidatefragment);
        // A bad email shows as an error on the field itself, not as an alert, and the screen
        // stays.
        assertEquals(top().getString(R.string.En_error_invalid_emailTxt), String.valueOf(email.getError()));
    }

    /**
     * Opened by the page's message (action 5, products): the count starts at 1 and stays between 1
     * and the product's maximum; the total is cost x count.
     */
    @Test
    public void productCountStaysBetweenOneAndTheMaximum() {
        deliverPushToken("token-count");
        startApp();
        // Action 5 with service 32 and service type 2 opens the product list.
        page().postMessage(msg(5, 32, 0, 0, "0", 0, 32, 2));
        idle();
        assertTrue(top() instanceof FruitArtfragment);
        GridView grid = products(null);
        grid.getAdapter().getView(2, null, grid).performClick();   // Chocolate Fruit Tray, 18.000, at most 2
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView count = sheet.findViewById(R.id.textView_actualcount), total = sheet.findViewById(R.id.textView_totalprice);
        TextView warn = sheet.findViewById(R.id.textView_warn);
        // Remove at count 1 keeps it at 1, with a total of 1 x 18.000.
        sheet.findViewById(R.id.button_remove).performClick();
        assertEquals("1", count.getText().toString());
        assertEquals("18.000 KD", total.getText().toString());
        sheet.findViewById(R.id.button_add).performClick();
        sheet.findViewById(R.id.button_add).performClick();
        // With a maximum of 2, the second add is refused: the count stays 2, the total is 2 x
        // 18.000 = 36.000, and the warning shows.
        assertEquals("2", count.getText().toString());
        assertEquals("36.000 KD", total.getText().toString());
        assertEquals("Maximum purchase count reached", warn.getText().toString());
        sheet.findViewById(R.id.button_remove).performClick();
        assertEquals("1", count.getText().toString());
        assertEquals("18.000 KD", total.getText().toString());
        // Going back below the maximum clears the warning.
        assertEquals("", warn.getText().toString());
    }

    // ---- helpers ----

    private View view(int id) {
        // Looks only inside the top fragment's view, so it fails once that fragment has no view.
        return top().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    /** Taps the item at position once the list's adapter is there. */
    private void pick(int id, int position) {
        // Yields null until the adapter exists and holds more than position items, so waitFor
        // keeps polling until the list is loaded.
        AdapterView<?> list = waitFor(() -> {
            AdapterView<?> l = (AdapterView<?>) view(id);
            return l.getAdapter() != null && l.getAdapter().getCount() > position ? l : null;
        });
        // The item click is sent with no row view and an id equal to the position.
        list.performItemClick(null, position, position);
        idle();
    }

    /** The product grid once a new list (other than the one given) is shown; three products. */
    private GridView products(Object before) {
        GridView grid = waitFor(() -> {
            GridView g = (GridView) view(R.id.gridView_fruitart);
            // A grid counts as reloaded only when its adapter differs from the one given, which
            // shows the list was replaced, not added to; exactly three products must follow.
            return g.getAdapter() != null && g.getAdapter() != before ? g : null;
        });
        assertEquals(3, grid.getAdapter().getCount());
        return grid;
    }

    /** Waits for the number's check (its loading dialog) to end; returns that dialog. */
    private Dialog validated() {
        // The dialog is taken when this is called, so the call must come right after the change
        // that starts the check; if no new dialog appeared, an already hidden earlier one returns
        // at once.
        Dialog d = ShadowDialog.getLatestDialog();
        waitFor(() -> !d.isShowing());
        idle();
        return d;
    }

    private void fillNumbers(String local, String mobile) {
        ((EditText) view(R.id.txtlocalcontactnumber)).setText(local);
        ((EditText) view(R.id.BalanceCheckActivity_TxtEmail)).setText("a@b.example");
        EditText m = (EditText) view(R.id.BalanceCheckActivity_TxtMob);
        // The mobile is set only when it differs, because setting it starts another number check.
        if (!m.getText().toString().equals(mobile)) {
            m.setText(mobile);
        }
    }

    private static void touch(View v) {
        // Only an ACTION_DOWN at 0,0 is sent, which is enough for the icon's tooltip.
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static String tooltip() {
        // The latest popup of the whole application must be showing, and its content view is a
        // TextView.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        return ((TextView) tip.getContentView()).getText().toString();
    }

    /** The message of the app's alert (Utility.showAlertDialog). */
    private static String alertMessage() {
        // Unlike the form alerts in the registration tests, this does not dismiss the alert, so
        // the latest dialog remains it.
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textView_msg)).getText().toString();
    }

    /** The page's script: the bridge the home WebView registers as "native". */
    private WebviewInterface page() {
        WebView web = (WebView) view(R.id.web_view);
        // The bridge is taken from the interfaces the shadow WebView has registered.
        return (WebviewInterface) shadowOf(web).getJavascriptInterface("native");
    }

    private static String msg(int action, int service, int offer, int count, String price, int voucherType, int company, int serviceType) {
        // For example msg(8, 27, 2, 0, "0", 0, 22, 4) sends Action 8, ServiceID 27,
        // VoucherTypeDtlsID 2, CompanyID 22 and ServiceTypeID 4, with an empty Message and
        // MobileType 0; the price is quoted as a string.
        return "{\"Action\":" + action + ",\"ServiceID\":" + service + ",\"VoucherTypeDtlsID\":" + offer + ",\"VoucherCount\":" + count
                + ",\"VoucherPrice\":\"" + price + "\",\"Message\":\"\",\"VoucherTypeID\":" + voucherType + ",\"CompanyID\":" + company
                + ",\"ServiceTypeID\":" + serviceType + ",\"MobileType\":0}";
    }

    /** The gateway's part: the customer pays on the gateway's page. */
    private static int testPay(String qs) throws Exception {
        // POSTs the query string to the backend's /gateway/testpay and returns the HTTP status,
        // which the caller expects to be 200.
        HttpURLConnection c = (HttpURLConnection) new URL(server.base + "/gateway/testpay?QsData=" + qs).openConnection();
        c.setRequestMethod("POST");
        return c.getResponseCode();
    }
}
