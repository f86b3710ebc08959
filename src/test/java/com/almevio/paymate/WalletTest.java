/*
 * Drives the app's wallet, passbook, transaction and token screens end to end under Robolectric
 * against the test server from AppTestBase. Each test delivers a push token and starts the app,
 * seeds the backend with earlier payments through the same SOAP calls the app makes, then
 * registers a fresh customer so the wallet has an owner. Helpers chain through waitFor and idle:
 * screen and tab wait for a fragment with a view, alert reads and closes the latest alert, and
 * text reads any TextView. The last test skips the UI and runs the response parser against the
 * local database directly.
 */
package com.almevio.paymate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.almevio.paymate.Responseparser.Webserviceparser;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Xmldatas;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.SubmitpaymentRequest;
import com.almevio.paymate.entities.TransList;
import com.almevio.paymate.fragments.GateWayFragment;
import com.almevio.paymate.fragments.Homefragment;
import com.almevio.paymate.fragments.PassbookFragment;
import com.almevio.paymate.fragments.RecieptFragment;
import com.almevio.paymate.fragments.SummaryFragment;
import com.almevio.paymate.fragments.TokenlistFragment;
import com.almevio.paymate.fragments.TransactionFragment;
import com.almevio.paymate.fragments.TransactionListfragment;
import com.almevio.paymate.fragments.UserFragment;
import com.almevio.paymate.fragments.WalletFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wallet (balance, points, redeem, add money), passbook, transactions and tokens. The wallet needs a
 * registered customer: each test registers its install through the user form with a number of its
 * own. Earlier payments are the backend's state: submitted with the app's header and paid at the
 * gateway by the test.
 */
public class WalletTest extends AppTestBase {

    /**
     * Static, so every register call across the tests in this class takes a number no earlier test
     * has used; the backend keeps its state between tests, and reusing a number would mix wallets.
     */
    private static int nextMobile = 51300001;
    /**
     * The number registered by the current test, set in register and compared later with the
     * prefilled contact field and the server log.
     */
    private String mobile;

    /**
     * The 20.000 payment on service 30 becomes the balance, and the 12.000 payment on service 2
     * earns the 12 points asserted below. Both are made before registering, so the app shows them
     * on its first load.
     */
    @Test
    public void homeTileOpensTheWalletWithBalanceAndPoints() {
        AppcontainerActivity app = start("token-wallet");
        payment(30, 3, "20.000", "", true);
        payment(2, 3, "12.000", "91234567", true);
        register(app);

        assertEquals("20.000 KD", waitText(app.findViewById(R.id.e_wallet_amount), "20.000 KD"));
        app.findViewById(R.id.e_wallet_image).performClick();
        WalletFragment w = screen(WalletFragment.class);
        assertEquals("12", text(w, R.id.textView_valletpoints));
        assertEquals("20.000 KD", text(w, R.id.textV_amount));
    }

    /**
     * Redeem spends all points. The assertions show 12 points becoming 0.120 KD, that is 0.010 KD
     * per point, with the count dropping to 0.
     */
    @Test
    public void redeemTurnsPointsIntoBalance() {
        AppcontainerActivity app = start("token-redeem");
        payment(2, 3, "12.000", "91234567", true);
        register(app);

        drawer(app, R.drawable.wallet);
        WalletFragment w = screen(WalletFragment.class);
        assertEquals("12", text(w, R.id.textView_valletpoints));
        w.getView().findViewById(R.id.button_redeem).performClick();
        assertEquals("0.120 KD", waitText(w.getView().findViewById(R.id.textV_amount), "0.120 KD"));
        assertEquals("0", text(w, R.id.textView_valletpoints));
    }

    /**
     * A 9.500 payment earns 9 points, one below the minimum of 10 that register waits for. The
     * refusal must leave both points and balance as they were.
     */
    @Test
    public void redeemWithTooFewPointsShowsTheBackendsMessage() {
        AppcontainerActivity app = start("token-fewpoints");
        payment(2, 3, "9.500", "91234567", true);
        register(app);

        drawer(app, R.drawable.wallet);
        WalletFragment w = screen(WalletFragment.class);
        w.getView().findViewById(R.id.button_redeem).performClick();
        assertEquals("At least 10 points are needed to redeem", alert());
        assertEquals("9", text(w, R.id.textView_valletpoints));
        assertEquals("0.000 KD", text(w, R.id.textV_amount));
    }

    /**
     * The page loaded in the WebView must start with the gateway URL, and the rest of it is the
     * QsData. After the test pays it, the final URL is handed to the WebViewClient, as the gateway
     * would redirect there, which leads to the receipt.
     */
    @Test
    public void addMoneyPaysThroughTheGatewayAndTheBalanceShowsIt() {
        AppcontainerActivity app = start("token-addmoney");
        register(app);
        WebView web = addMoney(app, "15").getView().findViewById(R.id.webView_payment);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith(Globals.WS_URL.KNETURL));
        String qs = page.substring(Globals.WS_URL.KNETURL.length());
        assertEquals(200, testpay(qs));
        // Calling shouldOverrideUrlLoading directly stands in for the browser's redirect, since no
        // real page navigation runs under Robolectric.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Globals.WS_URL.KNETFinalURL + "?QsData=" + qs);

        RecieptFragment receipt = screen(RecieptFragment.class);
        assertEquals("Done", text(receipt, R.id.button_receipt));
        receipt.getView().findViewById(R.id.button_receipt).performClick();
        screen(Homefragment.class);
        assertEquals("15.000 KD", waitText(app.findViewById(R.id.e_wallet_amount), "15.000 KD"));
    }

    /**
     * The 490.000 top-up leaves 10 KD of room under the 500 cap. Trace: 600 and 0.5 fall outside
     * 1..500. 20 is in range but 490 + 20 = 510 exceeds the cap. An empty field is refused. 10
     * gives exactly 500 and reaches the summary.
     */
    @Test
    public void addMoneyRefusesAmountsOutsideTheLimits() {
        AppcontainerActivity app = start("token-limits");
        payment(30, 3, "490.000", "", true);
        register(app);
        drawer(app, R.drawable.wallet);
        WalletFragment w = screen(WalletFragment.class);
        EditText amount = w.getView().findViewById(R.id.editText_amount);
        View proceed = w.getView().findViewById(R.id.button_proceed);

        amount.setText("600");
        proceed.performClick();
        assertEquals("The amount should be in between 1 and 500 KD", alert());
        amount.setText("0.5");
        proceed.performClick();
        assertEquals("The amount should be in between 1 and 500 KD", alert());
        amount.setText("20");
        proceed.performClick();
        assertEquals("The amount being added to your Paymate Vallet would exceed the maximum allowed Paymate Vallet balance of 500.0", alert());
        amount.setText("5");
        // Checks that emptying the field after a valid value is refused rather than falling back
        // to the earlier 5.
        amount.setText("");                            // cleared after a valid amount
        proceed.performClick();
        assertEquals("The amount should be in between 1 and 500 KD", alert());
        amount.setText("10");
        proceed.performClick();
        screen(SummaryFragment.class);
    }

    /**
     * The payment with gateway 5 is made after registering, so it is charged to the new wallet:
     * 20.000 - 12.000 = 8.000. startApp is called again so the app reloads the changed balance.
     */
    @Test
    public void passbookShowsTheBalanceAndTellsCreditsFromDebits() {
        AppcontainerActivity app = start("token-passbook");
        payment(30, 3, "20.000", "", true);
        register(app);
        payment(2, 5, "12.000", "91234567", true);
        app = startApp();
        waitText(app.findViewById(R.id.e_wallet_amount), "8.000 KD");

        app.findViewById(R.id.e_wallet_image).performClick();
        screen(WalletFragment.class).getView().findViewById(R.id.button_passbook).performClick();
        PassbookFragment p = screen(PassbookFragment.class);
        GridView grid = p.getView().findViewById(R.id.gridView_passbook);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals("8.000 KD", text(p, R.id.textView_balance));
        assertEquals(2, grid.getAdapter().getCount());
        // Rows come newest first: row 0 is the 12.000 debit and row 1 the 20.000 credit. Each
        // shows only the icon matching its direction.
        View debit = grid.getAdapter().getView(0, null, grid), credit = grid.getAdapter().getView(1, null, grid);
        assertEquals("-12.000 KD", text(debit, R.id.textView_transactionAmount));
        assertEquals(View.VISIBLE, debit.findViewById(R.id.img_service_out).getVisibility());
        assertEquals(View.GONE, debit.findViewById(R.id.img_service).getVisibility());
        assertEquals("Balance : 8.000 KD", text(debit, R.id.textView_total));
        assertEquals("Top-up", text(credit, R.id.textView_desc));
        assertEquals("+20.000 KD", text(credit, R.id.textView_transactionAmount));
        assertEquals(View.VISIBLE, credit.findViewById(R.id.img_service).getVisibility());
        assertEquals(View.GONE, credit.findViewById(R.id.img_service_out).getVisibility());
    }

    /**
     * The second, unpaid summary from the wallet means the list holds more than the paid payment.
     * The asserts then check that row 0 is the paid one.
     */
    @Test
    public void transactionsListTokenisesATransactionAndShowsItsReceipt() {
        AppcontainerActivity app = start("token-trans");
        String qs = payment(2, 3, "17.500", "91234567", true);
        register(app);
        drawer(app, R.drawable.wallet); // a summary of another amount, left unpaid
        WalletFragment w = screen(WalletFragment.class);
        ((EditText) w.getView().findViewById(R.id.editText_amount)).setText("3");
        w.getView().findViewById(R.id.button_proceed).performClick();
        screen(SummaryFragment.class);

        drawer(app, R.drawable.transactions);
        GridView grid = tab(TransactionListfragment.class).getView().findViewById(R.id.gridView_transactionlist);
        GridView tokens = tab(TokenlistFragment.class).getView().findViewById(R.id.gridView_transactionlist);
        // The token tab has no adapter until a token exists; it is filled once the request below
        // succeeds.
        assertEquals(null, tokens.getAdapter());
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("Zain", text(row, R.id.textView_servicename));
        assertTrue(text(row, R.id.textView_date).matches("\\d{1,2} [A-Z][a-z]{2} \\d{4}"));
        assertEquals("17.500 KD", text(row, R.id.textView_amount));
        assertEquals("91234567", text(row, R.id.textView_mobile));
        row.findViewById(R.id.button_support).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The token dialog's contact field is prefilled with the registered number.
        assertEquals(mobile, ((EditText) d.findViewById(R.id.txt_accountnumber)).getText().toString());
        d.findViewById(R.id.SettingsActivity_BtnSave).performClick();

        RecieptFragment receipt = screen(RecieptFragment.class);
        assertEquals("Done", text(receipt, R.id.button_receipt));
        assertEquals("17.500 KD", text(receipt, R.id.textView_amounttext));
        // The payment id is read out of the QsData by this pattern and matched against the line
        // the server logs when the token is made.
        Matcher id = Pattern.compile("PM(\\d+)x").matcher(qs);
        assertTrue(id.find());
        assertTrue(server.log().stream().anyMatch(l -> l.endsWith(" for payment " + id.group(1) + ", contact " + mobile)));
        assertEquals(1, tokens.getAdapter().getCount());
        // The token row for the completed payment is drawn at alpha 0.3.
        assertEquals(0.3f, tokens.getAdapter().getView(0, null, tokens).findViewById(R.id.main).getAlpha(), 0.001);
    }

    /**
     * The token is generated directly over SOAP for an unpaid payment, with contact 51234567.
     * Clicking its row in the token tab must report that same token id and contact.
     */
    @Test
    public void tokenListAsksForTheTokenAgain() {
        AppcontainerActivity app = start("token-list");
        String qs = payment(2, 3, "8.500", "91234567", false);
        Matcher token = Pattern.compile("<TockenID>(\\d+)</TockenID>").matcher(soap(Xmldatas.getGenerateTokendata(qs, "51234567"), Globals.methodes.GenerateToken));
        assertTrue(token.find());
        register(app);

        drawer(app, R.drawable.transactions);
        ((TabLayout) screen(TransactionFragment.class).getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        GridView grid = tab(TokenlistFragment.class).getView().findViewById(R.id.gridView_transactionlist);
        assertEquals(1, grid.getAdapter().getCount());
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("8.500 KD", text(row, R.id.textView_amount));
        row.performClick();
        assertEquals("Token " + token.group(1) + " registered; our team will call you on 51234567", alert());
    }

    /**
     * Ten tokens are created over SOAP before registering, and an eleventh payment is submitted
     * from the app. The token tab must then show the app's 3.000 token first, not one of the ten
     * older ones.
     */
    @Test
    public void tokenListShowsTheLatestToken() {
        AppcontainerActivity app = start("token-latest");
        for (int i = 0; i < 10; i++) {
            soap(Xmldatas.getGenerateTokendata(payment(2, 3, "1.000", "91234567", false), "51234567"), Globals.methodes.GenerateToken);
        }
        register(app);
        addMoney(app, "3"); // an eleventh, submitted from the app and left unpaid

        drawer(app, R.drawable.transactions);
        GridView grid = tab(TransactionListfragment.class).getView().findViewById(R.id.gridView_transactionlist);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.textView_imgbuttonmsg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.SettingsActivity_BtnSave).performClick();
        assertTrue(alert().startsWith("Token "));
        ((TabLayout) screen(TransactionFragment.class).getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        GridView tokens = tab(TokenlistFragment.class).getView().findViewById(R.id.gridView_transactionlist);
        assertEquals("3.000 KD", text(tokens.getAdapter().getView(0, null, tokens), R.id.textView_amount));
    }

    /**
     * A four-digit contact is refused before any token is made, so the row's token layout stays
     * hidden. The message button with the prefilled number then succeeds and shows that layout.
     */
    @Test
    public void tokenRequestRefusesAWrongNumberAndTellsAnUnpaidOnesToken() {
        AppcontainerActivity app = start("token-refused");
        payment(2, 3, "8.500", "91234567", false);
        register(app);

        drawer(app, R.drawable.transactions);
        GridView grid = tab(TransactionListfragment.class).getView().findViewById(R.id.gridView_transactionlist);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.button_support).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.txt_accountnumber)).setText("1234");
        d.findViewById(R.id.SettingsActivity_BtnSave).performClick();
        assertEquals("Invalid mobile number", alert());
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.GONE, row.findViewById(R.id.support_layout_token).getVisibility());

        row.findViewById(R.id.textView_imgbuttonmsg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.SettingsActivity_BtnSave).performClick();
        String msg = alert();
        assertTrue(msg, msg.matches("Token \\d+ registered; our team will call you on " + mobile));
        assertEquals(View.VISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.support_layout_token).getVisibility());
    }

    /**
     * The push token must be delivered before the app starts, because startup reads it.
     */
    private AppcontainerActivity start(String token) {
        deliverPushToken(token);
        return startApp();
    }

    /** Registers this install through the user form with a number of its own, the code read from the "SMS". */
    private void register(AppcontainerActivity app) {
        // Taken before the form is filled so later asserts can compare against it.
        mobile = String.valueOf(nextMobile++);
        app.findViewById(R.id.imageView_user).performClick();
        View form = waitFor(() -> top() instanceof UserFragment ? top().getView() : null);
        ((EditText) form.findViewById(R.id.name)).setText("Wallet User");
        ((EditText) form.findViewById(R.id.phonenum)).setText(mobile);
        ((EditText) form.findViewById(R.id.email)).setText("wallet@mail.example");
        form.findViewById(R.id.submit_button).performClick();
        // The code dialog is recognised by its timer view. A plain dialog without one would not
        // count.
        Dialog d = waitFor(() -> {
            Dialog l = ShadowDialog.getLatestDialog();
            return l != null && l.isShowing() && l.findViewById(R.id.textView_timer) != null ? l : null;
        });
        ((EditText) d.findViewById(R.id.phonenum)).setText(otp(mobile));
        screen(Homefragment.class);
        // Registration is done only once the local database holds the wallet settings. Tests read
        // points right after, so returning earlier would race the load.
        waitFor(() -> new DataBaseHelper(app).getWalletamount().getMinimumPointsToRedeem() == 10);
    }

    /** An earlier payment on the backend: submitted with the app's header, paid at the gateway if asked. */
    /** From the drawer's wallet: the amount, the summary, the first gateway, to the gateway screen. */
    private GateWayFragment addMoney(AppcontainerActivity app, String amount) {
        // Submit is pressed twice. The first press opens the gateway list, where the first entry
        // is picked. The second press goes on to the gateway screen.
        drawer(app, R.drawable.wallet);
        WalletFragment w = screen(WalletFragment.class);
        ((EditText) w.getView().findViewById(R.id.editText_amount)).setText(amount);
        w.getView().findViewById(R.id.button_proceed).performClick();
        SummaryFragment summary = screen(SummaryFragment.class);
        summary.getView().findViewById(R.id.button_submit).performClick();
        ListView gateways = ShadowDialog.getLatestDialog().findViewById(R.id.listview_pglist);
        gateways.performItemClick(gateways.getAdapter().getView(0, null, gateways), 0, 0);
        summary.getView().findViewById(R.id.button_submit).performClick();
        return screen(GateWayFragment.class);
    }

    /**
     * The setters are static, so each call overwrites the request state left by the previous one.
     * Every field is set here so none leaks between payments. The QsData is cut from the SOAP
     * reply with a non-greedy match and returned, paid or not, for later token calls.
     */
    private String payment(int service, int gateway, String amount, String account, boolean pay) {
        SubmitpaymentRequest.setServiceID(service);
        SubmitpaymentRequest.setPaymentType(gateway);
        SubmitpaymentRequest.setTranAmount(amount);
        SubmitpaymentRequest.setAccountNumber(account);
        Matcher m = Pattern.compile("<QsData>(.*?)</QsData>").matcher(soap(Xmldatas.getSubmitpaymentdata(new SubmitpaymentRequest()), Globals.methodes.submitpayment));
        assertTrue(m.find());
        if (pay) {
            assertEquals(200, testpay(m.group(1)));
        }
        return m.group(1);
    }

    /** The gateway's part: the card holder pays. */
    private static int testpay(String qs) {
        // getResponseCode sends the POST with no body. Checked exceptions are rethrown unchecked
        // so callers can assert on the code alone.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.base + "/gateway/testpay?QsData="
                    + URLEncoder.encode(qs, StandardCharsets.UTF_8.name())).openConnection();
            c.setRequestMethod("POST");
            return c.getResponseCode();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Waits until the top fragment is of the given type and has a view, then runs idle so work it
     * started is finished before the caller reads it.
     */
    private <T extends Fragment> T screen(Class<T> type) {
        T f = waitFor(() -> type.isInstance(top()) && top().getView() != null ? type.cast(top()) : null);
        idle();
        return f;
    }

    /**
     * Looks only among the child fragments of the current top fragment, where the tab fragments
     * live, so the top must be the screen holding the tabs.
     */
    private <T extends Fragment> T tab(Class<T> type) {
        return waitFor(() -> {
            for (Fragment f : top().getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            }
            return null;
        });
    }

    /** The message of the alert on top, which is then closed. */
    private String alert() {
        // Only a showing alert with a message view counts. Because each read dismisses its alert,
        // the next call waits for a new one instead of reading the same one again.
        AlertDialog a = waitFor(() -> {
            AlertDialog l = ShadowAlertDialog.getLatestAlertDialog();
            return l != null && l.isShowing() && l.findViewById(R.id.textView_msg) != null ? l : null;
        });
        String msg = text(a.findViewById(R.id.textView_msg), 0);
        a.dismiss();
        return msg;
    }

    /** The view's text once it shows the expected one, or after a while, whatever it shows then. */
    private String waitText(View v, String expected) {
        // Gives the UI up to 20 idle rounds. The actual text is returned even on a mismatch, so
        // assertEquals reports what was shown.
        for (int i = 0; i < 20 && !expected.equals(text(v, 0)); i++) {
            idle();
        }
        return text(v, 0);
    }

    private static String text(Fragment f, int id) {
        return text(f.getView(), id);
    }

    /** A completed token (status 6) marks its own transaction only, not the next one asked for that fails. */
    @Test
    public void tokenStatusBelongsToItsOwnResponse() {
        // Two local rows, 5100 and 5101, are stored. The first gets a success reply with token
        // status 6, and the second gets a failure reply built by PayTest.result. Every stored row
        // is then checked: only 5100 may hold 6, and all others must stay 0.
        DataBaseHelper db = new DataBaseHelper(org.robolectric.RuntimeEnvironment.getApplication());
        TransList[] rows = new TransList[2];
        for (int i = 0; i < 2; i++) {
            rows[i] = new TransList();
            rows[i].setTransid(5100 + i);
            rows[i].setTranamount(1.0);
            db.addTransaction(rows[i]);
        }
        new Webserviceparser(PayTest.result("<Flag>1</Flag><Code>1</Code><TockenID>77</TockenID><TockenStatus>6</TockenStatus>"),
                org.robolectric.RuntimeEnvironment.getApplication()).generateToken(rows[0]);
        new Webserviceparser(PayTest.result("<Flag>0</Flag><Code>0</Code><Description>Unknown customer</Description>"),
                org.robolectric.RuntimeEnvironment.getApplication()).generateToken(rows[1]);
        for (TransList t : db.getAlltranslist()) {
            assertEquals(t.getTransid() == 5100 ? 6 : 0, t.getTokenstatus());
        }
    }

    private static String text(View v, int id) {
        // An id of 0 reads the given view itself rather than a child, which is how waitText and
        // alert pass a view they already hold.
        return ((TextView) (id == 0 ? v : v.findViewById(id))).getText().toString();
    }
}
