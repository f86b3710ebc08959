/*
 * Checks the app's start. The first start installs a customer with a positive id, stores the
 * catalogue, opens home, registers the push token with the backend and fills the drawer menu. A
 * second start keeps the customer and the catalogue size. A separate test shows that screens can
 * call the backend before the push token arrives, and that a late token is still registered for
 * the customer.
 */
package com.almevio.paymate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.almevio.paymate.Utilities.Constants;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.fragments.Homefragment;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartInstallsThenASecondStartGoesStraightHome() {
        deliverPushToken("token-start");
        AppcontainerActivity app = startApp();

        DataBaseHelper db = new DataBaseHelper(app);
        String customer = db.getallheader().getHeadercustomerid();
        // The id from the install is parsed as an integer and must be positive.
        assertTrue(Integer.parseInt(customer) > 0);
        assertTrue(db.setdatasToDashboard().size() > 0);
        assertTrue(top() instanceof Homefragment);
        assertEquals("PM " + customer, ((TextView) app.findViewById(R.id.textView_customerid)).getText().toString());
        // The backend logs each push-token registration with the customer and the token, and that
        // line is waited for.
        waitFor(() -> server.log().contains("push token of customer " + customer + ": token-start"));

        DrawerLayout drawer = app.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false); // nothing draws here, so no slide animation
        idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ListView menu = app.findViewById(R.id.list_slidermenu);
        // The drawer menu has one entry per name in arr_navnames, and the first is Home.
        assertEquals(Constants.Navigationlist.arr_navnames.length, menu.getCount());
        TextView first = menu.getAdapter().getView(0, null, menu).findViewById(R.id.textView_menuname);
        assertEquals("Home", first.getText().toString());

        // The second start asks only for changes since the stored update and keeps the stored catalogue.
        int services = db.setdatasToDashboard().size();
        // A non-empty stored last date is what lets the second start ask only for changes.
        assertTrue(db.getallheader().getLastdate().length() > 0);
        AppcontainerActivity again = startApp();
        DataBaseHelper db2 = new DataBaseHelper(again);
        assertEquals(customer, db2.getallheader().getHeadercustomerid());
        assertEquals(services, db2.setdatasToDashboard().size());
        assertTrue(top() instanceof Homefragment);
    }

    /** While the start waits for FCM's token, the screens' calls go through; the token is registered once it comes. */
    @Test
    public void callsGoThroughWhileThePushTokenIsAwaited() {
        AppcontainerActivity app = startApp();
        String customer = new DataBaseHelper(app).getallheader().getHeadercustomerid();

        // The fruit-art tile is opened while no token has yet been delivered; its grid gaining an
        // adapter shows that its backend call went through.
        top().getView().findViewById(R.id.button_fruitart).performClick();
        waitFor(() -> ((GridView) top().getView().findViewById(R.id.gridView_fruitart)).getAdapter() != null);
        deliverPushToken("token-late");
        // The token delivered afterwards must still reach the backend for the same customer.
        waitFor(() -> server.log().contains("push token of customer " + customer + ": token-late"));
    }
}
