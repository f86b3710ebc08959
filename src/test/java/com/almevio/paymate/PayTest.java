package com.almevio.paymate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.almevio.paymate.Utilities.Constants;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.fragments.GateWayFragment;
import com.almevio.paymate.fragments.Homefragment;
import com.almevio.paymate.fragments.RecieptFragment;
import com.almevio.paymate.fragments.SummaryFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

public class PayTest extends AppTestBase {

    AppcontainerActivity app;

    @Test
    public void billPayFromTheZainTileToAPaidReceipt() throws Exception {
        begin("token-bill");
        tap(R.id.button_zain);
        type(R.id.editText_mobile, "91234567");
        waitFor(() -> text(R.id.curr_balance).contains("due amount"));
        assertEquals("Your due amount  : 17.500", text(R.id.curr_balance));
        type(R.id.editText_amount, "10");
        tap(R.id.button_pay);
        assertTrue(top() instanceof SummaryFragment);
        assertEquals("91234567", text(R.id.textView_mobilenumber));
        assertEquals("10.000 KD", text(R.id.textView_amount));
        tap(R.id.button_submit);
        chooseGateway(0);
        tap(R.id.button_submit);
        String qs = gateway(true);
        assertTrue(waitFor(() -> top() instanceof RecieptFragment));
        assertEquals(View.VISIBLE, app.findViewById(R.id.layout_paytxtheader).getVisibility());
        assertEquals("10.000 KD", text(R.id.textView_amounttext));
        assertTrue(text(R.id.textView_transationtext).startsWith("TC"));
        tap(R.id.button_receipt);
        assertTrue(top() instanceof Homefragment);
    }

    // ---- helpers: the user's and the host's parts ----

    void begin(String token) {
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

    /** Picks a row of the summary's gateway sheet. */
    void chooseGateway(int position) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView list = sheet.findViewById(R.id.listview_pglist);
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    /** The gateway's part: pays (or not) the payment the gateway screen shows, then returns to the app. */
    String gateway(boolean pay) throws Exception {
        waitFor(() -> top() instanceof GateWayFragment);
        WebView web = app.findViewById(R.id.webView_payment);
        String url = shadowOf(web).getLastLoadedUrl();
        String qs = url.substring(Globals.WS_URL.KNETURL.length());
        if (pay) {
            HttpURLConnection c = (HttpURLConnection) new URL(server.base + "/gateway/testpay?QsData=" + qs).openConnection();
            c.setRequestMethod("POST");
            assertEquals(200, c.getResponseCode());
        }
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Globals.WS_URL.KNETFinalURL + "?QsData=" + qs);
        return qs;
    }
}
