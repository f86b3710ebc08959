/*
 * End-to-end payment tests. Each path starts on the home screen of a fresh install, fills the
 * service screen, reaches the summary, picks a gateway and ends at the receipt, checking the
 * screen, the backend log and the local transaction table. The field app holds the running main
 * activity set by begin; the helpers tap, type and read views on it, idling after each action so
 * background calls can finish. The gateway helper takes the page URL the gateway screen loaded,
 * pays it with a POST to the server's test endpoint if asked, then feeds the return URL to the
 * WebView's client as a browser would.
 */
package com.almevio.paymate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.almevio.paymate.Responseparser.Webserviceparser;
import com.almevio.paymate.Utilities.Constants;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Xmldatas;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.PGList;
import com.almevio.paymate.entities.SubmitProcessResult;
import com.almevio.paymate.entities.SubmitpaymentRequest;
import com.almevio.paymate.entities.TransList;
import com.almevio.paymate.entities.VoucherList;
import com.almevio.paymate.fragments.CompanyFragment;
import com.almevio.paymate.fragments.GateWayFragment;
import com.almevio.paymate.fragments.Homefragment;
import com.almevio.paymate.fragments.RecieptFragment;
import com.almevio.paymate.fragments.SummaryFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Paying: one test per path, from the home screen to its result, then the rules the paths rest
 * on. The test plays the gateway: it pays through the gateway stand-in's own call (or not) and
 * hands the WebView's client the return URL.
 */
public class PayTest extends AppTestBase {

    /**
     * Set by begin or startApp. Every helper reads views from it, so a test must call begin first.
     */
    AppcontainerActivity app;

    /** Bills: a refused number, then a valid one paid through KNET to the receipt and home. */
    @Test
    public void billPayFromTheZainTileToAPaidReceipt() throws Exception {
        begin("token-bill");
        tap(R.id.button_zain);
        type(R.id.editText_mobile, "51234567");
        // The first number gets the account refusal and Pay stays disabled; the second number
        // fetches the amount due.
        assertEquals("Invalid account number for Zain Bill Payment", waitFor(() -> alertText()));
        assertFalse(app.findViewById(R.id.button_pay).isEnabled());
        type(R.id.editText_mobile, "91234567");
        waitFor(() -> text(R.id.curr_balance).contains("due amount"));
        // The text is matched exactly, including the double space before the colon.
        assertEquals("Your due amount  : 17.500", text(R.id.curr_balance));
        type(R.id.editText_amount, "10");
        tap(R.id.button_pay);
        assertTrue(top() instanceof SummaryFragment);
        assertEquals("Zain", text(R.id.lblheader));
        assertEquals("91234567", text(R.id.textView_mobilenumber));
        assertEquals("10.000 KD", text(R.id.textView_amount));
        tap(R.id.button_submit);
        chooseGateway("KNET");
        tap(R.id.button_submit);
        gateway(true);
        assertTrue(waitFor(() -> top() instanceof RecieptFragment));
        assertEquals(View.VISIBLE, app.findViewById(R.id.layout_paytxtheader).getVisibility());
        assertEquals("Zain Bill Payment", text(R.id.textView_servicename));
        assertEquals("91234567", text(R.id.textView_mobiletext));
        assertEquals("10.000 KD", text(R.id.textView_amounttext));
        // The transaction code comes from the backend's success result.
        assertTrue(text(R.id.textView_transationtext).startsWith("TC"));
        assertEquals(3, SubmitProcessResult.getPaymentType());
        tap(R.id.button_receipt);
        assertTrue(top() instanceof Homefragment);
    }

    /** CashU refill, account validated, dollars converted, the summary in KD. */
    @Test
    public void cashURefillConvertsTheDollarAmountForTheSummary() {
        begin("token-cashu");
        tap(R.id.button_cashu);
        type(R.id.BalanceCheckActivity_TxtMob, "4111111111111111");
        // The holder line appears once the backend accepts the 16-digit account.
        assertEquals("Account Holder : CashU member 1111", waitFor(() -> nonEmpty(R.id.accountholder)));
        type(R.id.txtamount, "50");
        // 50 dollars shows as 15.250 KD, which is 0.305 per dollar; the summary carries this
        // converted value.
        assertEquals(" Amount (KD) : 15.250", waitFor(() -> nonEmpty(R.id.amountindolar)));
        tap(R.id.Btn_continue);
        assertTrue(top() instanceof SummaryFragment);
        assertEquals("15.250 KD", text(R.id.textView_amount));
        // This refill shows no mobile row on the summary.
        assertEquals(View.GONE, app.findViewById(R.id.mobile_layout).getVisibility());
    }

    /** The e-voucher grid searched by company, a tab per voucher type, the stock check, a count. */
    @Test
    public void eVoucherGridSearchesTabsAndChecksTheStock() {
        begin("token-grid");
        tap(R.id.button_evoucher);
        ((SearchView) app.findViewById(R.id.searchView1)).setQuery("tun", false);
        idle();
        GridView grid = app.findViewById(R.id.recycler_view_voucher);
        assertEquals(1, grid.getAdapter().getCount());
        tapText(grid, "iTunes");
        TabLayout tabs = app.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        idle();
        tapText(app.findViewById(R.id.pager), "iTunes 15 GBP");
        // The voucher on the second tab is refused as out of stock when submitted.
        tap(dialog(), R.id.button_submit);
        assertEquals("Out of stock", waitFor(() -> alertText()));
        tabs.getTabAt(0).select();
        idle();
        tapText(app.findViewById(R.id.pager), "iTunes 25 USD");
        Dialog count = dialog();
        // One add raises the count to 2, giving 2 × 8.000 = 16.000, which the summary repeats.
        tap(count, R.id.button_add);
        assertEquals("16.000 KD", text(count, R.id.textView_totalprice));
        tap(count, R.id.button_submit);
        assertTrue(waitFor(() -> top() instanceof SummaryFragment));
        assertEquals("iTunes 25 USD", text(R.id.lblheader));
        assertEquals("2", text(R.id.textView_count));
        assertEquals("8.000 KD", text(R.id.textView_price));
        assertEquals("16.000 KD", text(R.id.textView_amount));
    }

    /** An operator's voucher tab, two vouchers, the payment left unpaid, the failed receipt. */
    @Test
    public void operatorVoucherTabToAnUnpaidPaymentsFailedReceipt() throws Exception {
        begin("token-tab");
        tap(R.id.button_oreedo);
        ((TabLayout) app.findViewById(R.id.tab_layout)).getTabAt(0).select();
        idle();
        ListView list = app.findViewById(R.id.lv_vouchers);
        assertEquals(2, list.getAdapter().getCount());
        tapText(list, "Ooredoo Data 5 KD");
        // The count dialog is looked up again for each tap. Add makes the count 2, so the total
        // logged is 2 × 5 = 10.000 KD.
        tap(dialog(), R.id.button_add);
        tap(dialog(), R.id.button_submit);
        assertTrue(waitFor(() -> top() instanceof SummaryFragment));
        assertEquals("Ooredoo Data 5 KD", text(R.id.lblheader));
        tap(R.id.button_submit);
        chooseGateway("KNET");
        tap(R.id.button_submit);
        // false leaves the payment unpaid but still hands back the return URL.
        String qs = gateway(false);
        // The payment id is read from the QsData string, from index 2 up to the first 'x'. The log
        // line ties that id to the service, the amount and the gateway.
        assertTrue(server.log().contains("payment " + qs.substring(2, qs.indexOf('x')) + " (Ooredoo Vouchers, 10.000 KD, KNET) created, QsData " + qs));
        assertTrue(waitFor(() -> top() instanceof RecieptFragment));
        assertEquals(View.VISIBLE, app.findViewById(R.id.layout_paytxtheader_failed).getVisibility());
        assertEquals(View.GONE, app.findViewById(R.id.layout_paytxtheader).getVisibility());
        assertEquals("Try Again", text(R.id.button_receipt));
        assertEquals(0xffb3373c, ((TextView) app.findViewById(R.id.textView_amounttext)).getCurrentTextColor());
        assertEquals("10.000 KD", text(R.id.textView_amounttext));
        // The stored transaction keeps status 0 for the unpaid payment.
        assertEquals(0, new DataBaseHelper(app).getAlltranslist().get(0).getPayment_status());
        tap(R.id.button_receipt);
        assertTrue(top() instanceof Homefragment);
    }

    /** The summary's gateway, the SMS number the service asks for, SubmitPayment, the stored transaction, the gateway screen. */
    @Test
    public void summaryAsksForTheSmsNumberStoresTheTransactionAndOpensTheGateway() throws Exception {
        begin("token-summary");
        tap(R.id.button_evoucher);
        tapText(app.findViewById(R.id.recycler_view_voucher), "CashU");
        // This company shows its cards in gridView_cardlist instead of tabs.
        assertEquals(View.VISIBLE, app.findViewById(R.id.gridView_cardlist).getVisibility());
        tapText(app.findViewById(R.id.gridView_cardlist), "CashU 20 USD");
        tap(dialog(), R.id.button_submit);
        assertTrue(waitFor(() -> top() instanceof SummaryFragment));
        // Tapping the gateway card opens the sheet directly, before any submit.
        tap(R.id.card_linerlayout);
        chooseGateway("KNET");
        assertEquals("KNET", text(R.id.textView_paymenttypeheader));
        tap(R.id.button_submit);
        // Submit asks for an SMS number. One starting with 4 is refused with an alert, and one
        // starting with 5 goes on to the gateway.
        Dialog sms = dialog();
        ((EditText) sms.findViewById(R.id.txt_accountnumber)).setText("41234567");
        tap(sms, R.id.SettingsActivity_BtnSave);
        assertEquals("Invalid mobile number", alertText());
        ((EditText) sms.findViewById(R.id.txt_accountnumber)).setText("51234567");
        tap(sms, R.id.SettingsActivity_BtnSave);
        // null stops on the loaded page, so only the created payment and the stored transaction
        // are checked.
        String qs = gateway(null);
        assertTrue(server.log().contains("payment " + qs.substring(2, qs.indexOf('x')) + " (CashU Cards, 6.200 KD, KNET) created, QsData " + qs));
        TransList t = new DataBaseHelper(app).getAlltranslist().get(0);
        // The transaction is stored before payment, with the QsData, the SMS number in Other and
        // status 0.
        assertEquals(qs, t.getPgstring());
        assertEquals("51234567", t.getOther());
        assertEquals(0, t.getPayment_status());
    }

    /** Vouchers: a paid return asks ProcessServerCardRequest for the cards; the receipt and the stored status follow. */
    @Test
    public void paidVoucherReturnProcessesTheCardRequest() throws Exception {
        begin("token-card");
        tap(R.id.button_evoucher);
        tapText(app.findViewById(R.id.recycler_view_voucher), "PlayStation");
        ((TabLayout) app.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        tapText(app.findViewById(R.id.pager), "PS Plus 3 Months");
        // With nothing to count, the tap leads straight to the summary, with no count dialog.
        assertTrue(waitFor(() -> top() instanceof SummaryFragment));
        tap(R.id.button_submit);
        chooseGateway("KNET");
        tap(R.id.button_submit);
        gateway(true);
        assertTrue(waitFor(() -> top() instanceof RecieptFragment));
        assertEquals(View.VISIBLE, app.findViewById(R.id.layout_paytxtheader).getVisibility());
        assertEquals("PS Plus 3 Months", text(R.id.textView_servicename));
        assertEquals("8.000 KD", text(R.id.textView_amounttext));
        assertEquals("1", text(R.id.textView_counttext));
        // After a paid return, the card request fills the serial and the PIN.
        assertTrue(SubmitProcessResult.getSerialNo().startsWith("SN1103"));
        assertEquals(14, SubmitProcessResult.getPin().length());
        assertEquals(1, new DataBaseHelper(app).getAlltranslist().get(0).getPayment_status());
    }

    // ---- the rules the paths rest on ----

    /** The summary: the wallet first when its balance covers the amount, the wallet needs registration, KNET's charge. */
    @Test
    public void summaryOrdersTheGatewaysAndShowsTheCharge() {
        begin("token-order");
        // A stored wallet balance of 20.000 covers a 20 KD bill, and the summary preselects
        // gateway id 5. At 20.5 the amount exceeds the balance and id 3 is preselected.
        new DataBaseHelper(app).addWalletAmount("20.000", 0, 10);
        tap(R.id.button_zain);
        billToSummary("20");
        assertEquals(5, Globals.selectedpglist.getPaymentID());
        tap(R.id.button_submit);
        assertEquals("Paymate Wallet", ((PGList) ((ListView) dialog().findViewById(R.id.listview_pglist)).getAdapter().getItem(0)).getPGName());
        chooseGateway("Paymate Wallet");
        // Choosing the wallet while unregistered shows the registration prompt instead.
        assertEquals("Sorry,Registration is required to use this service.Do you want to register now ?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        tap(R.id.card_linerlayout);
        chooseGateway("KNET");
        assertEquals("0.0 KD", text(R.id.textView_servicecharge));
        // The displayed total keeps its trailing space; Globals.totalAmount_includecharge holds
        // the same number.
        assertEquals("20.000 KD ", text(R.id.textView_totalcharge));
        assertEquals(20.0, Globals.totalAmount_includecharge, 0);
        app.onBackPressed();
        idle();
        billToSummary("20.5");
        assertEquals(3, Globals.selectedpglist.getPaymentID());
    }

    /** A registered customer whose wallet cannot cover the amount: the wallet picked on the card is not taken. */
    @Test
    public void walletThatCannotCoverTheAmountIsNotTaken() {
        begin("token-short");
        // Registers a customer straight through the backend calls, with the OTP read from the SMS
        // log, and then launches the app again.
        soap(Xmldatas.RegisterCustomerData("51260011", "Short User", "short@mail.example", "0"), Globals.methodes.RegisterCustomer);
        soap(Xmldatas.getVerifycustomerdata("Short User", Integer.parseInt(otp("51260011")), Globals.AuthHeaderVariables.MacAddress, ""),
                Globals.methodes.VerifyCustomerWithOtpCode);
        app = startApp();
        tap(R.id.button_zain);
        billToSummary("20");
        tap(R.id.card_linerlayout);
        chooseGateway("Paymate Wallet");
        // The wallet is not taken, so the selected id stays 3.
        assertEquals(3, Globals.selectedpglist.getPaymentID());
        tap(R.id.button_submit);
        assertTrue(top() instanceof SummaryFragment);
        // Submit reopens the gateway sheet instead of leaving the summary.
        assertEquals("Choose payment gateway", text(dialog(), R.id.textView_heading));
    }

    /** In Arabic, a bill paid beyond its amount shows the credit as a balance, not as an amount due. */
    @Test
    public void arabicCreditIsShownAsABalance() throws Exception {
        begin("token-credit");
        // The language is a static global, so the finally block restores English for later tests.
        Globals.AuthHeaderVariables.Language = Globals.Arabic;
        try {
            tap(R.id.button_zain);
            type(R.id.editText_mobile, "97654321");
            assertEquals("المبلغ المستحق:17.500", waitFor(() -> nonEmpty(R.id.curr_balance)));
            // Paying 20.000 on a 17.500 bill outside the app leaves the account 2.500 in credit.
            // The next lookup must show it as a balance.
            pay("97654321", "20.000");
            type(R.id.editText_mobile, "97654321");
            // Waits for text ending in 2.500, because the field may still show the earlier text at
            // first.
            assertEquals("الرصيد:2.500", waitFor(() -> text(R.id.curr_balance).endsWith("2.500") ? text(R.id.curr_balance) : null));
        } finally {
            Globals.AuthHeaderVariables.Language = Globals.English;
        }
    }

    /** Bill pay: the number's first digit is checked here, the amount against the service's range (inclusive). */
    @Test
    public void billPayChecksTheNumberAndTheAmountRange() {
        begin("token-range");
        tap(R.id.button_zain);
        type(R.id.editText_mobile, "12345678");
        assertEquals("Invalid mobile number", alertText());
        assertEquals(View.INVISIBLE, app.findViewById(R.id.curr_balance).getVisibility());
        type(R.id.editText_mobile, "91234567");
        waitFor(() -> app.findViewById(R.id.button_pay).isEnabled());
        // 0.5 and 301 lie just outside the inclusive range 1 to 300. Each is refused and the
        // screen stays, while 300 is accepted below.
        for (String amount : new String[]{"0.5", "301"}) {
            // Resetting keeps each round from reading the previous round's alert.
            ShadowAlertDialog.reset();
            type(R.id.editText_amount, amount);
            tap(R.id.button_pay);
            assertEquals("The amount should be in between 1 and 300 KD", alertText());
            assertTrue(top() instanceof CompanyFragment);
        }
        type(R.id.editText_amount, "300");
        tap(R.id.button_pay);
        assertTrue(top() instanceof SummaryFragment);
    }

    /** CashU: the backend refuses a bad account; dollars outside 5-500 are refused here, also on Continue. */
    @Test
    public void cashUChecksTheAccountAndTheDollarRange() {
        begin("token-cashu-range");
        tap(R.id.button_cashu);
        // Differs from the valid account only in the last digit. The refusal also fills the holder
        // line and keeps the amount field disabled.
        type(R.id.BalanceCheckActivity_TxtMob, "4111111111111112");
        assertEquals("Invalid account number for CashU Top-up", waitFor(() -> alertText()));
        assertEquals("Invalid account number for CashU Top-up", text(R.id.accountholder));
        assertFalse(app.findViewById(R.id.txtamount).isEnabled());
        type(R.id.BalanceCheckActivity_TxtMob, "4111111111111111");
        waitFor(() -> app.findViewById(R.id.txtamount).isEnabled());
        // 500 is the top of the range and converts to 152.500 KD at 0.305 per dollar. 501 is
        // refused and clears the converted text.
        type(R.id.txtamount, "500");
        assertEquals(" Amount (KD) : 152.500", waitFor(() -> nonEmpty(R.id.amountindolar)));
        type(R.id.txtamount, "501");
        assertEquals("The amount should be in between 5 and 500 KD", alertText());
        assertEquals("", text(R.id.amountindolar));
        // The reset proves the next alert comes from Continue.
        ShadowAlertDialog.reset();
        tap(R.id.Btn_continue);
        assertEquals("The amount should be in between 5 and 500 KD", alertText());
        assertTrue(top() instanceof CompanyFragment);
    }

    /** The voucher count stops at the voucher's maximum; a count above the stock is refused; the backend's price replaces a stale one. */
    @Test
    public void voucherCountStockAndPriceChecks() {
        begin("token-count");
        DataBaseHelper db = new DataBaseHelper(app);
        // Gives voucher 101 a stale stored price of 9 before its list is opened.
        VoucherList stale = db.getVoucherbyid(101);
        stale.setActualPrice(9);
        db.updateVouchers(stale);
        tap(R.id.button_zain);
        ((TabLayout) app.findViewById(R.id.tab_layout)).getTabAt(0).select();
        idle();
        tapText(app.findViewById(R.id.lv_vouchers), "Zain 5 KD");
        Dialog count = dialog();
        // Five adds from a count of 1 stop at the maximum of 5 and show the warning. Removing one
        // gives 4 × 5.000 = 20.000 and clears the warning.
        for (int i = 0; i < 5; i++) {
            tap(count, R.id.button_add);
        }
        assertEquals("5", text(count, R.id.txt_vouchercount));
        assertEquals("Maximum purchase count reached", text(count, R.id.textView_warn));
        tap(count, R.id.button_remove);
        assertEquals("20.000 KD", text(count, R.id.textView_totalprice));
        assertEquals("", text(count, R.id.textView_warn));
        tap(count, R.id.button_submit);
        // The backend's stock of 2 refuses a count of 4.
        assertEquals("Only 2 left in stock", waitFor(() -> alertText()));
        tapText(app.findViewById(R.id.lv_vouchers), "Zain 1 KD");
        // The dialog still shows the stale 9.000 from the database. On submit, the backend's 1.000
        // appears on the summary and is written back to voucher 101.
        assertEquals("9.000 KD", text(dialog(), R.id.textView_totalprice));
        tap(dialog(), R.id.button_submit);
        assertTrue(waitFor(() -> top() instanceof SummaryFragment));
        assertEquals("1.000 KD", text(R.id.textView_amount));
        assertEquals(1.0, db.getVoucherbyid(101).getActualPrice(), 0);
    }

    /** SubmitProcess's parser: TransDate stores the status and time read before it into the transaction of InitPayID; success needs a TransCode. */
    @Test
    public void submitProcessParserStoresTheStatusReadBeforeTransDate() {
        Context c = RuntimeEnvironment.getApplication();
        DataBaseHelper db = new DataBaseHelper(c);
        // Two transactions show that only the one named by Globals.InitPayID is touched; the
        // asserts find 4242 at index 1.
        for (int id : new int[]{4242, 4243}) {
            TransList t = new TransList();
            t.setTransid(id);
            db.addTransaction(t);
        }
        Globals.InitPayID = 4242;
        // With a TransCode the parser returns true. The status and the time read before TransDate
        // are stored, with the time joined to the date by '#'.
        assertTrue(new Webserviceparser(result("<PaymentStatus>1</PaymentStatus><TransTime>10:00:00 AM</TransTime>"
                + "<TransDate>1 Mar 2024</TransDate><TransCode>TC1</TransCode>"), c).getSubmitprocessResult());
        assertEquals(1, db.getAlltranslist().get(1).getPayment_status());
        assertEquals("1 Mar 2024#10:00:00 AM", db.getAlltranslist().get(1).getTrandate());
        assertEquals(0, db.getAlltranslist().get(0).getPayment_status());
        // Without a TransCode the result is false, status 0 is stored, and the transaction code is
        // reset to empty.
        assertFalse(new Webserviceparser(result("<PaymentStatus>0</PaymentStatus><TransTime>11:00:00 AM</TransTime>"
                + "<TransDate>2 Mar 2024</TransDate>"), c).getSubmitprocessResult());
        assertEquals(0, db.getAlltranslist().get(1).getPayment_status());
        assertEquals("", SubmitProcessResult.getTrans_code()); // the failed receipt shows no earlier code
    }

    // ---- helpers: the user's and the host's parts ----

    /** From the bill-pay tab: a valid Zain number and an amount, then Pay. */
    void billToSummary(String amount) {
        type(R.id.editText_mobile, "91234567");
        waitFor(() -> app.findViewById(R.id.button_pay).isEnabled());
        type(R.id.editText_amount, amount);
        tap(R.id.button_pay);
        assertTrue(top() instanceof SummaryFragment);
    }

    /** The customer pays a Zain bill at the gateway, outside the app. */
    void pay(String account, String amount) throws Exception {
        // Fills the static request fields, which other code shares, builds the SubmitPayment
        // envelope, takes QsData from the reply, and POSTs it to the gateway's test endpoint.
        SubmitpaymentRequest.setServiceID(2);
        SubmitpaymentRequest.setPaymentType(3);
        SubmitpaymentRequest.setTranAmount(amount);
        SubmitpaymentRequest.setAccountNumber(account);
        Matcher qs = Pattern.compile("<QsData>(.*?)</QsData>").matcher(soap(Xmldatas.getSubmitpaymentdata(new SubmitpaymentRequest()), Globals.methodes.submitpayment));
        assertTrue(qs.find());
        HttpURLConnection c = (HttpURLConnection) new URL(server.base + "/gateway/testpay?QsData=" + qs.group(1)).openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
    }

    static String result(String body) {
        // Wraps the given body in the SOAP envelope and R/RResult elements that the parser test
        // hands to Webserviceparser.
        return "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><R><RResult>" + body
                + "</RResult></R></soap:Body></soap:Envelope>";
    }

    void begin(String token) {
        // Resets static navigation state an earlier test may have left behind, before the app
        // starts.
        Constants.backfrom = -1;
        Constants.VoucherTypeid = 0;
        deliverPushToken(token);
        app = startApp();
    }

    void tap(int id) {
        app.findViewById(id).performClick();
        idle();
    }

    void type(int id, String s) {
        ((EditText) app.findViewById(id)).setText(s);
        idle();
    }

    String text(int id) {
        return ((TextView) app.findViewById(id)).getText().toString();
    }

    String nonEmpty(int id) {
        String t = text(id);
        return t.isEmpty() ? null : t;
    }

    void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    String alertText() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : text(d, R.id.textView_msg);
    }

    String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Taps the clickable view that shows this text (a list row or grid cell). */
    void tapText(View root, String label) {
        View top = root.getRootView();
        // Lays the whole window out at 480 by 800 so the lists and grids create their rows before
        // the search.
        top.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 480, 800);
        View v = find(root, label);
        // Climbs from the matched label to the nearest ancestor with a click listener, the row or
        // the cell.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    View find(View v, String label) {
        // A depth-first search; matches that are not shown are skipped, so only what the user
        // could see gets tapped.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(label) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Picks a row of the summary's gateway sheet. */
    void chooseGateway(String name) {
        ListView list = dialog().findViewById(R.id.listview_pglist);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((PGList) list.getAdapter().getItem(i)).getPGName().equals(name)) {
                // The click passes no row view, so only the position reaches the listener; every
                // row with the name is clicked.
                list.performItemClick(null, i, i);
            }
        }
        idle();
    }

    /**
     * The gateway's part for the payment the gateway screen loaded: its page loads, then it is paid
     * (true) or left unpaid (false) and the WebView is handed the return URL; null stays on the page.
     */
    String gateway(Boolean pay) throws Exception {
        waitFor(() -> top() instanceof GateWayFragment);
        WebView web = app.findViewById(R.id.webView_payment);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.startsWith(Globals.WS_URL.KNETURL));
        // The page URL is KNETURL followed by the QsData, so the rest after the prefix is the
        // payment's string.
        String qs = url.substring(Globals.WS_URL.KNETURL.length());
        // Start and finish are reported as a WebView would, so the screen's page callbacks run.
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        if (pay == null) {
            return qs;
        }
        if (pay) {
            HttpURLConnection c = (HttpURLConnection) new URL(server.base + "/gateway/testpay?QsData=" + qs).openConnection();
            c.setRequestMethod("POST");
            assertEquals(200, c.getResponseCode());
        }
        String back = Globals.WS_URL.KNETFinalURL + "?QsData=" + qs;
        // The return URL is offered to shouldOverrideUrlLoading first. If the client does not take
        // it, it is treated as a loaded page and its callbacks fire.
        if (!client.shouldOverrideUrlLoading(web, back)) {
            client.onPageStarted(web, back, null);
            client.onPageFinished(web, back);
        }
        return qs;
    }
}
