/*
 * Starts the app once against the local backend and prints what a fresh start shows: the backend
 * address, the drawer's customer id, the home tiles that are visible, the wallet balance if shown,
 * and the stored catalogue grouped by company. It asserts nothing, so it serves only to show
 * output.
 */
package com.almevio.paymate;

import android.view.View;
import android.widget.TextView;

import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.DashBoardService;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The start example (README): the stand-in backend on loopback, the app pointed at it, FCM's push
 * token delivered, the splash launched, and what the home screen shows printed. Run on its own with
 * mvn test -Dtest=StartExample (the normal test run leaves it out).
 */
public class StartExample extends AppTestBase {

    @Test
    public void start() {
        System.out.println("Backend: " + server.base);
        deliverPushToken("example-token");
        AppcontainerActivity app = startApp();
        View home = top().getView();

        System.out.println("Drawer header: " + text(app, R.id.textView_customerid));
        StringBuilder tiles = new StringBuilder();
        for (int id : new int[]{R.id.Zaintext, R.id.oreedotext, R.id.vivatext, R.id.cashuservicetext,
                R.id.e_vouchertext, R.id.globaltext, R.id.fruitarttext, R.id.arabuniontext}) {
            TextView tile = home.findViewById(id);
            // Only tiles actually shown are listed, joined with commas.
            if (tile.isShown()) {
                tiles.append(tiles.length() > 0 ? ", " : "").append(tile.getText());
            }
        }
        System.out.println("Home tiles: " + tiles);
        View wallet = home.findViewById(R.id.layout_walletbalance);
        if (wallet.isShown()) {
            System.out.println(text(home, R.id.e_wallet_text) + ": " + text(home, R.id.e_wallet_amount));
        }
        // A LinkedHashMap keeps companies in the order the catalogue returns them, and each
        // company collects its service names.
        Map<String, StringBuilder> companies = new LinkedHashMap<>();
        for (DashBoardService s : new DataBaseHelper(app).setdatasToDashboard()) {
            StringBuilder names = companies.computeIfAbsent(s.getCompanyName(), k -> new StringBuilder());
            names.append(names.length() > 0 ? ", " : "").append(s.getServiceName());
        }
        System.out.println("Catalogue:");
        companies.forEach((company, services) -> System.out.println("  " + company + ": " + services));
        // The server is stopped and the field cleared before the test ends.
        server.stop();
        server = null;
    }

    private static String text(Object parent, int id) {
        // Accepts either a View or the activity, because the customer id lives in the activity
        // while the wallet fields live in the home fragment's view; any other type fails the cast.
        View v = parent instanceof View ? ((View) parent).findViewById(id) : ((AppcontainerActivity) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }
}
