/*
 * Drives the app's registration flows end to end under Robolectric against the backend: filling
 * the user form, typing the SMS code, editing the profile, picking and cropping a profile photo,
 * re-enabling a device whose customer verified on another install, and upgrading from an older
 * app's database. Each test delivers a push token, starts the app, and then acts through small
 * helpers. openForm opens UserFragment from the drawer's user image, fillAndSubmit fills the three
 * fields of whatever fragment is on top, and typeCode finds the OTP dialog by its timer view.
 * Other installs talk to the backend through post, which swaps the static auth-header globals only
 * while the request XML is built.
 */
package com.almevio.paymate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Xmldatas;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.MobileHeader;
import com.almevio.paymate.entities.SubmitpaymentRequest;
import com.almevio.paymate.entities.TransList;
import com.almevio.paymate.fragments.Homefragment;
import com.almevio.paymate.fragments.UserFragment;
import com.almevio.paymate.preference.Paymatepreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Registration with the OTP, the profile and its photo, re-enabling a device, the upgrade from the old app. */
public class RegistrationTest extends AppTestBase {

    @Test
    public void registerWithTheCodeFromTheSms() {
        deliverPushToken("token-reg");
        AppcontainerActivity app = startApp();
        // The customer id given at install is read before registering, so the test can check that
        // verification keeps that id rather than issuing a new one.
        String customer = new DataBaseHelper(app).getallheader().getHeadercustomerid();

        openForm(app);
        fillAndSubmit("Sara", "51230001", "sara@mail.example");
        String code = otp("51230001");
        // First a code sure to be wrong is typed: "1001" when the real code is "1000", otherwise
        // "1000".
        typeCode(code.equals("1000") ? "1001" : "1000");
        // The wrong code must raise the alert yet leave the OTP dialog open, because the next
        // typeCode looks for that same dialog by its timer view.
        assertEquals("Wrong verification code", alertText());
        typeCode(code);

        MobileHeader header = new DataBaseHelper(app).getallheader();
        assertTrue(header.is_Registered());
        assertEquals(customer, header.getHeadercustomerid());
        assertEquals("51230001", header.getHeadermobile());
        assertEquals("sara@mail.example", header.getEmail());
        // The drawer's name field follows the registration without a restart.
        assertEquals("Sara", text(app, R.id.custmer_name));
        assertTrue(top() instanceof Homefragment);
    }

    @Test
    public void editTheProfileOfARegisteredUser() {
        deliverPushToken("token-edit");
        AppcontainerActivity app = startApp();
        // register returns only once Homefragment is on top and the stored header says registered,
        // so the form opened next is the registered user's form.
        register(app, "Omar", "51230002", "omar@mail.example");

        openForm(app);
        View form = top().getView();
        // For a registered user the form opens read-only, with submit disabled and labelled
        // Update. The edit button must be pressed first, or the fields and the button would stay
        // disabled for fillAndSubmit.
        assertFalse(form.findViewById(R.id.name).isEnabled());
        assertFalse(form.findViewById(R.id.submit_button).isEnabled());
        assertEquals("Omar", ((EditText) form.findViewById(R.id.name)).getText().toString());
        assertEquals("Update", ((TextView) form.findViewById(R.id.submit_button)).getText().toString());
        form.findViewById(R.id.edit).performClick();
        assertTrue(form.findViewById(R.id.name).isEnabled());
        fillAndSubmit("Omar Ali", "51230002", "omar.ali@mail.example");
        // An edit is confirmed with a new OTP for the same number, just like the first
        // registration.
        typeCode(otp("51230002"));

        MobileHeader header = new DataBaseHelper(app).getallheader();
        assertEquals("Omar Ali", header.getName());
        assertEquals("omar.ali@mail.example", header.getEmail());
        assertEquals("Omar Ali", text(app, R.id.custmer_name));
        assertTrue(top() instanceof Homefragment);
    }

    @Test
    public void profilePhotoFromTheGalleryIsCroppedSentAndShown() throws Exception {
        deliverPushToken("token-photo");
        AppcontainerActivity app = startApp();
        openForm(app);

        // The gallery's part: a 300x200 picture behind a content URI, handed back as the pick's result.
        Uri picture = Uri.parse("content://media/external/images/media/12");
        Bitmap wide = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        wide.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The shadow content resolver serves these PNG bytes for the URI, so the app decodes a
        // real 300x200 bitmap from the picked picture.
        shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        top().getView().findViewById(R.id.image_profilepic).performClick();
        // Tapping the photo must start a pick for result; that same intent is passed to
        // receiveResult so the result matches the pending request.
        Intent pick = shadowOf(app).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(app).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

        // The crop dialog appears after the pick returns. Its save button is pressed before the
        // form is submitted.
        Dialog crop = ShadowDialog.getLatestDialog();
        assertNotNull(crop.findViewById(R.id.cropImageView));
        crop.findViewById(R.id.button_save).performClick();
        fillAndSubmit("Huda", "51230003", "huda@mail.example");
        typeCode(otp("51230003"));

        // The uploaded picture must be a square with the side of dimen imgheight, whatever the
        // 300x200 source was. The backend serves it at customerimageUrl plus the customer id and
        // ".jpg".
        int side = (int) app.getResources().getDimension(R.dimen.imgheight);
        String customer = new DataBaseHelper(app).getallheader().getHeadercustomerid();
        try (InputStream in = new URL(Globals.WS_URL.customerimageUrl + customer + ".jpg").openStream()) {
            Bitmap sent = BitmapFactory.decodeStream(in);
            assertEquals(side, sent.getWidth());
            assertEquals(side, sent.getHeight());
        }
        View drawer = app.findViewById(R.id.navigation_header);
        ImageView shown = drawer.findViewById(R.id.image_profilepic);
        // The drawer picture loads asynchronously, so the test waits for a BitmapDrawable before
        // reading its width; once the picture is shown, the default user icon is hidden.
        waitFor(() -> shown.getDrawable() instanceof BitmapDrawable);
        assertEquals(400, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, drawer.findViewById(R.id.imageView_user).getVisibility());
    }

    @Test
    public void reEnableTheDeviceAfterTheCustomerMovedToAnotherInstall() {
        deliverPushToken("token-reenable");
        AppcontainerActivity app = startApp();
        register(app, "Ali", "51230004", "ali@mail.example");
        String customer = new DataBaseHelper(app).getallheader().getHeadercustomerid();

        // A second installation of the same customer verifies itself with the backend.
        assertEquals(customer, registerElsewhere("other-install-12", "51230004", "Ali"));

        // On the next start the app asks whether to re-enable the device; declining must finish
        // the activity.
        AppcontainerActivity closed = startApp();
        reEnableQuestion().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(closed.isFinishing());

        AppcontainerActivity again = startApp();
        reEnableQuestion().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The supplier yields null while the stored id still equals the old one, so waitFor keeps
        // polling until re-enabling has stored a new customer id, and then returns that id.
        String renewed = waitFor(() -> {
            String id = new DataBaseHelper(again).getallheader().getHeadercustomerid();
            return id.equals(customer) ? null : id;
        });
        // The drawer shows the new id with the "PM " prefix once the switch completes.
        waitFor(() -> ("PM " + renewed).equals(text(again, R.id.textView_customerid)));
        MobileHeader header = new DataBaseHelper(again).getallheader();
        // After re-enabling, the stored header has an empty name and a mobile equal to its mac, as
        // for an unregistered install.
        assertEquals("", header.getName());
        assertEquals(header.getHeadermac(), header.getHeadermobile());
        assertTrue(top() instanceof Homefragment);
    }

    @Test
    public void upgradeCopiesTheOldCustomerAndFetchesHisTransactions() {
        // The old app's install, with one payment, known to the backend.
        String oldMac = "old-app-12";
        // An install registers by posting appinstall with customer "0"; value pulls the CustomerID
        // that the backend assigned out of the response.
        String customer = value(post(oldMac, "0", Xmldatas::appinstalldata, Globals.methodes.appinstall), "CustomerID");
        String payment = pay(oldMac, customer);

        // The old app's database, with its Config table, is on the phone before the new app starts.
        Context context = RuntimeEnvironment.getApplication();
        // The old database is written at the very path and under the very name the new app uses,
        // before startApp, so the new app finds the Config table on its first open.
        File file = context.getDatabasePath(Globals.DataBase.DATABASE_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE Config (id TEXT, customerid TEXT, macaddress TEXT, mobileno TEXT, email TEXT, name TEXT)");
        ContentValues row = new ContentValues();
        row.put("id", "1");
        row.put("customerid", customer);
        row.put("macaddress", oldMac);
        row.put("mobileno", "51230005");
        row.put("email", "old@mail.example");
        row.put("name", "Old User");
        old.insert("Config", null, row);
        old.close();

        deliverPushToken("token-upgrade");
        AppcontainerActivity app = startApp();
        assertEquals("PM " + customer, text(app, R.id.textView_customerid));
        Paymatepreference preference = new Paymatepreference(app);
        // updatedkey turning false marks the end of the upgrade's transaction fetch; only after
        // that is the transaction list read.
        waitFor(() -> !preference.getBoolean(Globals.updatedkey));
        List<TransList> list = new DataBaseHelper(app).getAlltranslist();
        assertEquals(1, list.size());
        // The single fetched transaction must carry the id of the payment made from the old
        // install.
        assertEquals(Integer.parseInt(payment), list.get(0).getTransid());
        assertTrue(preference.getBoolean(Globals.Checkdbatfirst));
    }

    @Test
    public void registeringANumberOfAnotherInstallTakesThatCustomerAndReloads() {
        String mac = "known-install-12";
        // The number is registered on another install, with one payment, so the backend already
        // knows it under the customer known.
        String known = registerElsewhere(mac, "51230007", "Nour");
        String payment = pay(mac, known);

        deliverPushToken("token-known");
        AppcontainerActivity app = startApp();
        // Before registering, this install has its own, different customer id.
        assertNotEquals("PM " + known, text(app, R.id.textView_customerid));
        register(app, "Nour", "51230007", "nour@mail.example");

        // Registering that same number here switches the install to the known customer and loads
        // its payment. The drawer text is waited on because the switch completes asynchronously.
        waitFor(() -> ("PM " + known).equals(text(app, R.id.textView_customerid)));
        assertEquals(known, new DataBaseHelper(app).getallheader().getHeadercustomerid());
        List<TransList> list = new DataBaseHelper(app).getAlltranslist();
        assertEquals(1, list.size());
        assertEquals(Integer.parseInt(payment), list.get(0).getTransid());
        assertTrue(top() instanceof Homefragment);
    }

    @Test
    public void theFormRefusesEachBadFieldWithItsMessage() {
        deliverPushToken("token-form");
        AppcontainerActivity app = startApp();
        openForm(app);
        // Each row holds a name, a mobile and an email with exactly one of them bad, followed by
        // the alert that is expected; "5123" is too short, and "71230006" has the right length but
        // is still refused.
        String[][] cases = {
                {"Sara", "", "sara@mail.example", "Enter Mobile number"},
                {"Sara", "5123", "sara@mail.example", "Invalid mobile number"},
                {"Sara", "51230006", "", "Enter your e-mail id."},
                {"Sara", "51230006", "sara@mail", "Invalid e-Mail"},
                {"", "51230006", "sara@mail.example", "Enter your Name"},
                {"Sara", "71230006", "sara@mail.example", "Invalid mobile number"},
        };
        for (String[] c : cases) {
            fillAndSubmit(c[0], c[1], c[2]);
            // alertText dismisses each alert, so the next row starts with no dialog showing; the
            // mobile/email pair names the row if the assertion fails.
            assertEquals(c[1] + "/" + c[2], c[3], alertText());
        }
        // The backend logs "SMS to" plus the number for each code it sends; no entry may exist, so
        // a refused form never reaches the backend.
        assertFalse(server.log().stream().anyMatch(l -> l.contains("SMS to 51230006") || l.contains("SMS to 71230006")));
    }

    @Test
    public void leavingTheFormWithoutACodeStopsListeningForTheSms() {
        deliverPushToken("token-leave");
        AppcontainerActivity app = startApp();
        openForm(app);
        // Back is pressed with the OTP never requested or typed.
        app.onBackPressed();
        idle();
        assertTrue(top() instanceof Homefragment);
        // No receiver for incoming SMS may stay registered once the form is gone.
        assertFalse(shadowOf(app.getApplication()).hasReceiverForIntent(new Intent("android.provider.Telephony.SMS_RECEIVED")));
    }

    // ---- the user's steps ----

    private void openForm(AppcontainerActivity app) {
        // The drawer header's user image opens UserFragment; idle lets its views finish setting up
        // before they are filled.
        app.findViewById(R.id.imageView_user).performClick();
        waitFor(() -> top() instanceof UserFragment);
        idle();
    }

    private void fillAndSubmit(String name, String mobile, String email) {
        // The form is taken from the fragment on top, so this must follow openForm.
        View form = top().getView();
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.phonenum)).setText(mobile);
        ((EditText) form.findViewById(R.id.email)).setText(email);
        form.findViewById(R.id.submit_button).performClick();
    }

    private void register(AppcontainerActivity app, String name, String mobile, String email) {
        openForm(app);
        fillAndSubmit(name, mobile, email);
        typeCode(otp(mobile));
        // Both conditions are needed: the home screen alone can appear before the header is stored
        // as registered.
        waitFor(() -> top() instanceof Homefragment && new DataBaseHelper(app).getallheader().is_Registered());
    }

    /** Types the code into the OTP dialog (the one with the countdown). */
    private void typeCode(String code) {
        // Any showing dialog that has a timer view is taken as the OTP dialog; if several show,
        // the last one in the list wins.
        Dialog d = waitFor(() -> {
            Dialog otp = null;
            for (Dialog l : ShadowDialog.getShownDialogs()) {
                if (l.isShowing() && l.findViewById(R.id.textView_timer) != null) otp = l;
            }
            return otp;
        });
        ((EditText) d.findViewById(R.id.phonenum)).setText(code);
        // Only the text is set and no button is pressed, so the dialog acts on the text change;
        // idle lets that work run.
        idle();
    }

    /** The message of the app's alert on top. */
    private String alertText() {
        // The supplier yields null until the latest dialog is showing and has a textView_msg. It
        // dismisses that dialog before returning its text, so the next call waits for a new alert.
        return waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView msg = d == null || !d.isShowing() ? null : d.findViewById(R.id.textView_msg);
            if (msg == null) return null;
            d.dismiss();
            return msg.getText().toString();
        });
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // ---- another installation, talking to the backend itself ----

    /** Posts the app's envelope for a call, built with another install's header values. */
    private static String post(String mac, String customer, Supplier<String> xml, String method) {
        // The three static header values are saved, MacAddress and MobileNumber are both set to
        // the other install's mac, and all three are restored before sending. The built body keeps
        // the other install's values while the app's own globals end unchanged.
        String keepMac = Globals.AuthHeaderVariables.MacAddress, keepCustomer = Globals.AuthHeaderVariables.CustomerID;
        String keepMobile = Globals.AuthHeaderVariables.MobileNumber;
        Globals.AuthHeaderVariables.MacAddress = Globals.AuthHeaderVariables.MobileNumber = mac;
        Globals.AuthHeaderVariables.CustomerID = customer;
        String body = xml.get();
        Globals.AuthHeaderVariables.MacAddress = keepMac;
        Globals.AuthHeaderVariables.CustomerID = keepCustomer;
        Globals.AuthHeaderVariables.MobileNumber = keepMobile;
        return soap(body, method);
    }

    /** The re-enable question; the home screen's wallet fetch may show its own alert after it. */
    private static AlertDialog reEnableQuestion() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // The question is found among all shown dialogs by a message containing "not enabled",
            // since the home screen's wallet fetch may raise another alert after it.
            if (d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains("not enabled")) {
                return (AlertDialog) d;
            }
        }
        throw new AssertionError("no re-enable question");
    }

    /** Installs and registers the number on another phone; returns the customer id the backend verified. */
    private String registerElsewhere(String mac, String mobile, String name) {
        // Three calls in order: install with customer "0", register the number under that id, then
        // verify with the OTP the backend sent; the id returned is the one from the verify
        // response.
        String id = value(post(mac, "0", Xmldatas::appinstalldata, Globals.methodes.appinstall), "CustomerID");
        post(mac, id, () -> Xmldatas.RegisterCustomerData(mobile, name, "x@mail.example", "0"), Globals.methodes.RegisterCustomer);
        return value(post(mac, id, () -> Xmldatas.getVerifycustomerdata(name, Integer.parseInt(otp(mobile)), mac, ""),
                Globals.methodes.VerifyCustomerWithOtpCode), "CustomerID");
    }

    /** A Zain bill payment of the customer, made from his install; returns its id. */
    private static String pay(String mac, String customer) {
        // The payment's fields go through SubmitpaymentRequest's static setters before an instance
        // is passed to getSubmitpaymentdata; the response's InitPayID is later compared with a
        // stored transaction's getTransid.
        SubmitpaymentRequest.setServiceID(2);
        SubmitpaymentRequest.setPaymentType(3);
        SubmitpaymentRequest.setTranAmount("17.500");
        SubmitpaymentRequest.setAccountNumber("91234567");
        SubmitpaymentRequest.setCount(1);
        return value(post(mac, customer, () -> Xmldatas.getSubmitpaymentdata(new SubmitpaymentRequest()),
                Globals.methodes.submitpayment), "InitPayID");
    }

    private static String value(String xml, String element) {
        // Captures the text between the element's opening and closing tags, from the first match
        // only; for example "<CustomerID>42</CustomerID>" gives "42". If the element is missing,
        // the test fails with the whole XML as its message.
        Matcher m = Pattern.compile("<" + element + ">([^<]*)</" + element + ">").matcher(xml);
        assertTrue(xml, m.find());
        return m.group(1);
    }
}
