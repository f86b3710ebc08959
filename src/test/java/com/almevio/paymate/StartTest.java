package com.almevio.paymate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.fragments.Homefragment;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartInstallsThenASecondStartGoesStraightHome() {
        deliverPushToken("token-start");
        AppcontainerActivity app = startApp();

        String customer = new DataBaseHelper(app).getallheader().getHeadercustomerid();
        assertTrue(Integer.parseInt(customer) > 0);
        assertTrue(top() instanceof Homefragment);
        assertEquals("PM " + customer, ((TextView) app.findViewById(R.id.textView_customerid)).getText().toString());
        waitFor(() -> server.log().stream().anyMatch(l -> l.contains("token-start")));

        AppcontainerActivity again = startApp();
        assertEquals(customer, new DataBaseHelper(again).getallheader().getHeadercustomerid());
        assertTrue(top() instanceof Homefragment);
    }
}
