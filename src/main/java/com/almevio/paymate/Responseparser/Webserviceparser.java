/*
 * Turns XML replies from the payment web service into app state: status values, stored rows and
 * the next request to send. Each instance holds one reply string. Each parse method builds its own
 * parser over that string, which is a pull parser everywhere except appInstallparse, where it is a
 * DOM parser. The methods act on element names as their tags close and push values into static
 * holder classes, Globals fields, SQLite tables through DataBaseHelper, or a returned object. The
 * Context and DataBaseHelper are static and replaced by each constructor, so the static
 * Callwebservicefromurl uses whichever instance was built last. getAppstatusUrl and
 * appInstallparse chain the next request through Webservicecallasync, and generateToken sets
 * Globals.InitPayID, which processResult and getSubmitprocessResult later use to find the stored
 * transaction to update.
 */
package com.almevio.paymate.Responseparser;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.Utilities.Xmldatas;
import com.almevio.paymate.Webserviceasync.Webservicecallasync;
import com.almevio.paymate.Xmlparsersupport.Xmlparser;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.database.DataManager;
import com.almevio.paymate.entities.Cashuamount;
import com.almevio.paymate.entities.CheckRequestedResponseData;
import com.almevio.paymate.entities.ContactUs;
import com.almevio.paymate.entities.CurrentServiceData;
import com.almevio.paymate.entities.CustomerBalancePoints;
import com.almevio.paymate.entities.CustomerSupport;
import com.almevio.paymate.entities.DashBoardService;
import com.almevio.paymate.entities.Fruitart;
import com.almevio.paymate.entities.INTAmount;
import com.almevio.paymate.entities.INTCountry;
import com.almevio.paymate.entities.INTOperator;
import com.almevio.paymate.entities.MobileHeader;
import com.almevio.paymate.entities.PGList;
import com.almevio.paymate.entities.Passbook;
import com.almevio.paymate.entities.RegisterCustomerData;
import com.almevio.paymate.entities.SubmitPaymentResult;
import com.almevio.paymate.entities.SubmitProcessResult;
import com.almevio.paymate.entities.TransList;
import com.almevio.paymate.entities.ValidateAccountResult;
import com.almevio.paymate.entities.VerifyOtpdata;
import com.almevio.paymate.entities.VoucherList;
import com.almevio.paymate.fragments.FruitArtfragment;
import com.almevio.paymate.preference.Paymatepreference;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Webserviceparser {
    /**
     * The raw reply text. Every parse method reads it from the start with a new parser, so calling
     * two methods on one instance, or one method twice, sees the same input each time.
     */
    String data;
    /**
     * Assigned only by methods that open a writable database (getAppstatusUrl, Re_enablecustomer,
     * appInstallparse, VerifyResponseparser). appInstallparse is the one that inserts and queries
     * through it.
     */
    DataManager dbManager;
    /**
     * Static, so it is shared by every instance and outlives each one; the constructor overwrites
     * it. checkPlayServices casts it to Activity, so the Context passed in must be an Activity
     * whenever that check runs.
     */
    static Context context;
    /**
     * Static like context and rebuilt by each constructor. The static Callwebservicefromurl
     * depends on it, so at least one Webserviceparser must have been constructed before that call,
     * or the field is still null.
     */
    static DataBaseHelper dbHelper;
    /**
     * Request code handed to the Play Services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Every method works on the string given here, and the Context also reaches the next request
     * that getAppstatusUrl and appInstallparse start.
     */
    public Webserviceparser(String data, Context c) {
        this.data = data;

        // Clears the shared completion flag each time a parser is created for a new reply.
        Globals.wsflag.ws_completionflag = false;
        context = c;
        // A new DataBaseHelper per instance is stored in the static field, so instances created
        // earlier also switch to this helper.
        dbHelper = new DataBaseHelper(context);
    }

    /**
     * Reads AppStatusURL, runs a Play Services version check, then picks the next request. With no
     * stored customer ID (a value of 0 or below) it saves the URL and sends appinstall; otherwise
     * it replaces the stored URL and asks for the dashboard from the header's last update date. An
     * exception in the outer block is only logged and stops the chain, so no follow-up request is
     * sent.
     */
    public void getAppstatusUrl() {
        String appstatusurl = "", tag = null;
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            // data.getBytes() encodes with the platform default charset. Passing null as the
            // encoding to setInput lets the parser detect the encoding from the bytes or the XML
            // declaration.
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data.getBytes());
            // With namespace processing off, getName returns the name as written, prefix included,
            // so a prefixed element such as a:Flag would not match the plain names compared below.
            // Every pull-parse method in this class uses the same setting.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(byteArrayInputStream, null);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            dbManager = new DataManager(context, db);
            int eventType = parser.getEventType();
            // Every pull-parse method here follows this loop: TEXT events keep the latest text in
            // tag, and END_TAG events act on that text by element name. For an element with no
            // text of its own, tag still holds whatever text came before it, such as whitespace
            // between tags.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for TEXT and document events. It is only dereferenced in the
                // END_TAG branch, where it is set.
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        tag = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        // If several AppStatusURL elements appear, the last one wins.
                        if (name.equals("AppStatusURL")) {
                            appstatusurl = tag;
                        }
                        break;
                }
                eventType = parser.next();
            }
            try {
                // Only check Play Services availability on newer Play Services versions
                PackageInfo pinfo = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
                // Integer division drops the remainder before the comparison. A versionCode of
                // 12345678 gives 12, which is above 7.5; 6999999 gives 6, which is not.
                int versionCode = pinfo.versionCode / 1000000;
                if (versionCode > 7.5) {
                    // checkPlayServices runs before the flag is set, so if it throws (for example
                    // when a non-Activity context fails the cast), the catch below leaves
                    // Googleplayupdatestatus unchanged. Otherwise the flag ends false when the
                    // check ran and true when the quotient was 7 or lower.
                    checkPlayServices();
                    Globals.Googleplayupdatestatus = false;
                } else {
                    Globals.Googleplayupdatestatus = true;
                }
            } catch (Exception e) {

            }
            // The stored header decides which request follows; a null customer ID is treated as
            // "0".
            MobileHeader header = dbHelper.getallheader();
            Globals.AuthHeaderVariables.CustomerID = (String) Utility.isNull(header.getHeadercustomerid(), "0");

            // Integer.parseInt throws on a non-numeric ID. That jumps to the outer catch, so
            // neither request is sent.
            if (Integer.parseInt(Globals.AuthHeaderVariables.CustomerID) <= 0) {
                try {
                    // An empty AppStatusURL leaves both the stored URL and Globals.WS_URL.URL as
                    // they were.
                    if (!appstatusurl.equalsIgnoreCase("")) {
                        // In this branch the URL is added without clearing the table first. The
                        // endpoint for later requests is then read back from the table rather than
                        // taken from appstatusurl directly.
                        dbHelper.addAppstatusdata(appstatusurl);
                        Globals.WS_URL.URL = dbHelper.getAppstatusurl();
                    }
                } catch (Exception e) {
                }

                // A device without a customer ID goes through the appinstall call instead of the
                // dashboard call.
                new Webservicecallasync(Xmldatas.appinstalldata(), Globals.methodes.appinstall, context).execute();
            } else {
                if (!appstatusurl.equalsIgnoreCase("")) {
                    // Deleting first means the new URL replaces the stored rows rather than
                    // joining them.
                    dbHelper.deleteAppstatustable();
                    dbHelper.addAppstatusdata(appstatusurl);
                    Globals.WS_URL.URL = dbHelper.getAppstatusurl();
                }
                // An empty last date is sent when the header has none. The second argument is 0
                // here and in every other dashboard request built in this class.
                String lastupdatedate = (String) Utility.isNull(header.getLastdate(), "");
                new Webservicecallasync(Xmldatas.getXmlgetdashboarddata(lastupdatedate, 0), Globals.methodes.getDash, context).execute();
            }
            db.close();
        } catch (Exception e) {
            // Errors are only logged; the caller gets no result to check.
            Log.e("errefs", e.toString());
        }
    }

    /**
     * Repeats the routing tail of getAppstatusUrl with the URL already stored, without parsing any
     * reply: appinstall when the global customer ID is 0 or below, otherwise a dashboard request
     * with the header's last date. It reads Globals.AuthHeaderVariables.CustomerID as it already
     * stands, so that must have been filled beforehand, and it needs the static dbHelper from an
     * earlier construction.
     */
    public static void Callwebservicefromurl() {
        String appstatusurl = dbHelper.getAppstatusurl();
        // This parse is not inside a try, so a non-numeric ID throws out to the caller.
        if (Integer.parseInt(Globals.AuthHeaderVariables.CustomerID) <= 0) {
            try {
                if (!appstatusurl.equalsIgnoreCase("")) {
                    Globals.WS_URL.URL = dbHelper.getAppstatusurl();
                }
            } catch (Exception e) {

            }
            new Webservicecallasync(Xmldatas.appinstalldata(), Globals.methodes.appinstall, context).execute();

        } else {
            // Also outside any try, so an exception from the header lookup below reaches the
            // caller.
            if (!appstatusurl.equalsIgnoreCase("")) {
                Globals.WS_URL.URL = dbHelper.getAppstatusurl();
            }
            MobileHeader header = dbHelper.getallheader();
            String lastupdatedate = (String) Utility.isNull(header.getLastdate(), "");
            new Webservicecallasync(Xmldatas.getXmlgetdashboarddata(lastupdatedate, 0), Globals.methodes.getDash, context).execute();
        }
    }


    /**
     * Resets the static ContactUs status, then fills one ContactUs instance and stores it each
     * time an Address element closes, so Address has to come last in each record. A parse error
     * ends the loop silently; rows added before the error stay.
     */
    public void parseContactusdata() {
        ContactUs.setDes("");
        ContactUs.setCode(0);
        ContactUs.setFlag(0);
        String tag = null;
        // One object serves every record, so a record that omits a field keeps the value an
        // earlier record set.
        ContactUs us = new ContactUs();
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data.getBytes());
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(byteArrayInputStream, null);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        tag = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equals("Flag")) {
                            // Flag, Code and Description go to static setters, not to us, so they
                            // describe the whole reply rather than one record.
                            ContactUs.setFlag(Integer.parseInt(tag));
                        } else if (name.equals("Code")) {
                            ContactUs.setCode(Integer.parseInt(tag));
                        } else if (name.equals("Description")) {
                            ContactUs.setDes(tag);
                        } else if (name.equals("CompanyName")) {
                            us.setCompanyName(tag);
                        } else if (name.equals("CompanyNameAr")) {
                            us.setCompanyNameAr(tag);
                        } else if (name.equals("PhoneNumber")) {
                            us.setPhoneNumber(tag);
                        } else if (name.equals("Fax")) {
                            us.setFax(tag);
                        } else if (name.equals("EmailID")) {
                            us.setEmailID(tag);
                        } else if (name.equals("Website")) {
                            us.setWebsite(tag);
                        } else if (name.equals("Facebook")) {
                            us.setFacebook(tag);
                        } else if (name.equals("Twitter")) {
                            us.setTwitter(tag);
                        } else if (name.equals("GooglePlus")) {
                            us.setGooglePlus(tag);
                        } else if (name.equals("LinkedIn")) {
                            us.setLinkedIn(tag);
                        } else if (name.equals("Instagram")) {
                            us.setInstagram(tag);
                        } else if (name.equals("LastUpdatedDataSync")) {
                            us.setLastUpdatedDataSync(tag);
                        } else if (name.equals("Address")) {
                            us.setAddress(tag);
                            // Storing here rather than after the loop lets one reply carry several
                            // contact records.
                            dbHelper.addContactus(us);
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Fills a new CustomerBalancePoints from the reply. When Flag and Code both read 1, it
     * replaces the EWalletAmount table with the new balance, last points and minimum redeem
     * points. The object is returned even after an error, holding whatever fields were set before
     * it.
     */
    public CustomerBalancePoints getEWalletBalance() {
        String tag = null;
        CustomerBalancePoints customerbalance = new CustomerBalancePoints();
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data.getBytes());
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(byteArrayInputStream, null);
            int eventType = parser.getEventType();
            // Counts table wipes, so the check below deletes at most once per reply.
            int wipes = 0;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        tag = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equals("Flag")) {
                            customerbalance.setFlag(Integer.parseInt(tag));
                        } else if (name.equals("Code")) {
                            customerbalance.setCode(Integer.parseInt(tag));
                        } else if (name.equals("Description")) {
                            customerbalance.setDescription(tag);
                        } else if (name.equals("LastPoints")) {
                            // LastPoints and MinimumPointsToRedeem are parsed as ints, so decimal
                            // text such as 10.5 throws and ends the parse before the insert after
                            // the loop.
                            customerbalance.setLastPoints(Integer.parseInt(tag));
                        } else if (name.equals("CurrentBalanceAmount")) {
                            // Double.parseDouble accepts decimal text such as 12.500. Non-numeric
                            // text throws and ends the parse before the insert after the loop.
                            customerbalance.setCurrentBalanceAmount(Double.parseDouble(tag));
                        } else if (name.equals("MinimumPointsToRedeem")) {
                            customerbalance.setMinimumPointsToRedeem(Integer.parseInt(tag));
                        }
                        // This runs on every closing tag; wipes limits the table wipe to the first
                        // time both Flag and Code read 1. Stored balance rows therefore stay when
                        // the response reports anything else.
                        if (customerbalance.getFlag() == 1 && customerbalance.getCode() == 1 && wipes == 0) {
                            dbHelper.delete_Table("EWalletAmount");
                            wipes++;
                        }
                        break;
                }
                eventType = parser.next();
            }
            // Stored only when Flag and Code read 1, so a failed response leaves the stored
            // balance as it was.
            if (customerbalance.getFlag() == 1 && customerbalance.getCode() == 1) {
                // The balance is passed as text through String.valueOf, so 12.5 becomes "12.5".
                dbHelper.addWalletAmount(String.valueOf(customerbalance.getCurrentBalanceAmount()), customerbalance.getLastPoints(), customerbalance.getMinimumPointsToRedeem());
            }
        } catch (Exception e) {

        }
        return customerbalance;
    }

    /**
     * Status-only parse: Flag, Code and Description are read into a new CustomerSupport, any other
     * element is ignored, and nothing is stored.
     */
    public CustomerSupport getCustomerSupport() {
        String tag = null;
        CustomerSupport customerSupport = new CustomerSupport();
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data.getBytes());
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(byteArrayInputStream, null);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        tag = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equals("Flag")) {
                            customerSupport.setFlag(Integer.parseInt(tag));
                        } else if (name.equals("Code")) {
                            customerSupport.setCode(Integer.parseInt(tag));
                        } else if (name.equals("Description")) {
                            customerSupport.setDescription(tag);
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {

        }
        return customerSupport;
    }

    /**
     * Stores passbook entries. The static Passbook status is reset to 0 and refilled, the Passbook
     * table is cleared at the first entry of a successful reply, and each entry is inserted when
     * its CurrentBalance closes. Flag and Code must close before the first ID for the clear to
     * happen. In a reply where they are not both 1, entries are still inserted, next to the rows
     * already there.
     */
    public void getPassbookData() {
        String tag = null;
        // flag and code mirror the static status so the clear check can run without reading it
        // back; wipes limits the delete to one per reply.
        int code = 0, flag = 0, wipes = 0, steps = 0;
        try {
            Passbook.setFlag(0);
            Passbook.setCode(0);
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data.getBytes());
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(byteArrayInputStream, null);
            ArrayList<Passbook> passbooks = new ArrayList<Passbook>();
            // One Passbook object is refilled for every entry, so an entry missing a field carries
            // the previous entry's value.
            Passbook pass = new Passbook();
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        tag = parser.getText();
                        break;

                    case XmlPullParser.END_TAG:
                        if (name.equals("Flag")) {
                            flag = Integer.parseInt(tag);
                            Passbook.setFlag(flag);
                        } else if (name.equals("Code")) {
                            code = Integer.parseInt(tag);
                            Passbook.setCode(code);
                        } else if (name.equals("Steps")) {
                            steps = Integer.parseInt(tag);
                        } else if (name.equals("Description")) {

                        } else if (name.equals("ID")) {
                            // Checked at every ID, but wipes limits the delete to the first entry.
                            if (flag == 1 && code == 1 && wipes == 0) {
                                dbHelper.delete_Table(Passbook.tablename);
                                wipes++;
                            }
                            pass.setID(Integer.parseInt(tag));
                        } else if (name.equals("CustomerID")) {
                            pass.setCustomerID(Integer.parseInt(tag));
                        } else if (name.equals("Name")) {
                            pass.setName(tag);
                        } else if (name.equals("TransactionReference")) {
                            pass.setTransactionReference(tag);
                        } else if (name.equals("PaymentType")) {
                            pass.setPaymentType(Integer.parseInt(tag));
                        } else if (name.equals("TransactionTypeEn")) {
                            pass.setTransactionType(tag);
                        } else if (name.equals("TransactionTypeAr")) {
                            pass.setTransactionTypeAr(tag);
                        } else if (name.equals("TransactionDescriptionAr")) {
                            pass.setTransactionDescriptionAr(tag);
                        } else if (name.equals("TransactionDate")) {
                            pass.setTransactionDate(tag);
                        } else if (name.equals("TransactionAmount")) {
                            pass.setTransactionAmount(tag);
                        } else if (name.equals("TransactionDescriptionEn")) {
                            pass.setTransactionDescription(tag);
                        } else if (name.equals("CurrentBalance")) {
                            pass.setCurrentBalance(tag);
                            // CurrentBalance closes an entry; elements after it belong to the next
                            // one.
                            dbHelper.addpassbook(pass);
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same balance fields as getEWalletBalance without MinimumPointsToRedeem, and nothing is
     * written to the database.
     */
    public CustomerBalancePoints parseWallet_PointsRedeem() {
        // Like getEWalletBalance, this returns a new object on each call, and the object comes
        // back with partial fields if parsing fails.
        String tag = null;
        CustomerBalancePoints customerbalance = new CustomerBalancePoints();
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data.getBytes());
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(byteArrayInputStream, null);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        tag = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equals("Flag")) {
                            customerbalance.setFlag(Integer.parseInt(tag));
                        } else if (name.equals("Code")) {
                            customerbalance.setCode(Integer.parseInt(tag));
                        } else if (name.equals("Description")) {
                            customerbalance.setDescription(tag);
                        } else if (name.equals("LastPoints")) {
                            customerbalance.setLastPoints(Integer.parseInt(tag));
                        } else if (name.equals("CurrentBalanceAmount")) {
                            customerbalance.setCurrentBalanceAmount(Double.parseDouble(tag));
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {

        }
        return customerbalance;
    }

    /**
     * Returns true when the last CustomerID element closes after Flag and Code both read 1. In
     * that case the header's customer ID is replaced with the new value and saved, keyed by
     * header.getHeadermac(). Otherwise the description is passed to Utility.showAlertDialog and
     * the result is false. With no CustomerID element, or on any exception, the result is false.
     */
    public boolean Re_enablecustomer() {
        boolean flag1 = false;
        String tag = null;
        try {
            String des = "";
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data.getBytes());
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(byteArrayInputStream, null);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            dbManager = new DataManager(context, db);
            int eventType = parser.getEventType();
            int flag = 0;
            int code = 0;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        tag = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equals("Flag")) {
                            flag = Integer.parseInt(tag);
                        } else if (name.equals("Code")) {
                            code = Integer.parseInt(tag);
                        } else if (name.equals("Description")) {
                            // Description must close before CustomerID for the alert to show this
                            // reply's text; otherwise the alert gets the empty string des starts
                            // with.
                            des = tag;
                        } else if (name.equals("CustomerID")) {
                            // Flag and Code must already have closed. If CustomerID comes first,
                            // both are still 0 and the failure branch runs.
                            if (flag == 1 && code == 1) {
                                MobileHeader header = dbHelper.getallheader();
                                header.setHeadercustomerid(tag);
                                dbHelper.upDatecustomer(header.getHeadermac(), header);
                                flag1 = true;
                            } else {
                                flag1 = false;
                                Utility.showAlertDialog(context, "Paymate", des);
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            flag1 = false;
        }
        return flag1;
    }

    /**
     * Uses the DOM-based Xmlparser instead of a pull parser and reads the first APPInstallResult
     * element. When Flag and Code are both 1, it inserts a Customer row built from the
     * Globals.AuthHeaderVariables values plus the returned CustomerID. Whatever the outcome, it
     * then reloads the customer ID and last update date from the Customer table and asks for the
     * dashboard. It returns true in every case, including after an exception.
     */
    public boolean appInstallparse() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            dbManager = new DataManager(context, db);
            Xmlparser parser = new Xmlparser();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data.getBytes());
            // getElementsByTagName returns matches in document order, and only item(0), the first,
            // is read.
            NodeList listAppinstall = parser.getDomElement(data).getElementsByTagName("APPInstallResult");
            Element e = (Element) listAppinstall.item(0);
            int flag = Integer.parseInt(parser.getValue(e, "Flag"));
            int code = Integer.parseInt(parser.getValue(e, "Code"));
            String des = parser.getValue(e, "Description");
            if (flag == 1 && code == 1) {
                String customerid = parser.getValue(e, "CustomerID");
                String date = parser.getValue(e, "InstalDate");
                ContentValues val = new ContentValues();
                val.put("apptypeid", Globals.AuthHeaderVariables.AppTypeID);
                val.put("channelid", Globals.AuthHeaderVariables.ChannelID);
                val.put("customerid", customerid);
                // Set at once, but overwritten two statements later by the value read back from
                // the Customer table.
                Globals.AuthHeaderVariables.CustomerID = customerid;
                val.put("deviceid", Globals.AuthHeaderVariables.DeviceID);
                val.put("devicetype", Globals.AuthHeaderVariables.DeviceType);
                val.put("email", "");
                val.put("language", Globals.AuthHeaderVariables.Language);
                val.put("lastupdated", "");
                val.put("macaddress", Globals.AuthHeaderVariables.MacAddress);
                val.put("mobileno", Globals.AuthHeaderVariables.MacAddress);
                val.put("version", Globals.AuthHeaderVariables.Version);
                val.put("wsdlkey", Globals.AuthHeaderVariables.WSDLKey);
                dbManager.insertMember("Customer", val);
            }
            // No stored ID becomes "0" and no stored date becomes "", the same fallbacks
            // getAppstatusUrl uses.
            Globals.AuthHeaderVariables.CustomerID = (String) Utility.isNull(dbManager.getdata("Customer", "customerid", "1=1"), "0");
            String lastupdatedate = (String) Utility.isNull(dbManager.getdata("Customer", "lastupdated", "1=1"), "");
            // Sent even when the install reply was not a success, using whatever Customer row
            // already exists.
            new Webservicecallasync(Xmldatas.getXmlgetdashboarddata(lastupdatedate, 0), Globals.methodes.getDash, context).execute();
            db.close();

        } catch (Exception e) {
            // An exception before the request skips it, yet the method still returns true.
            Log.e("Error webparser 643", e.toString());
        }
        return true;
    }

    /**
     * Parses a miscellaneous-services dashboard reply into FruitArtfragment's static fields and
     * list, and into the PGList table. Product entries begin at ID and are appended at
     * IsHomeDeliveryAvailable; payment-gateway entries are filled from PGServiceID on and stored
     * at ViewOrder. The static list is cleared only if at least one ID appears, so a reply with no
     * products leaves the previous list in place.
     */
    public void GetDashBoardForMiscellaneousServicesparse() {
        String tag = null;
        DashBoardService ds = new DashBoardService();
        PGList ps = new PGList();
        // flistclears and pgdeletes limit the list clear and the PG delete to once per reply;
        // serviceid remembers the latest ServiceID for linking PG rows.
        int flistclears = 0, pgdeletes = 0, serviceid = 0;
        Fruitart art = new Fruitart();

        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data.getBytes());
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(byteArrayInputStream, null);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        tag = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equals("Flag")) {
                            // Status goes straight into FruitArtfragment's static fields, so it
                            // reflects this reply as soon as each tag closes.
                            FruitArtfragment.flag = Integer.parseInt(tag);

                        } else if (name.equals("Code")) {
                            FruitArtfragment.code = Integer.parseInt(tag);
                        } else if (name.equals("Description")) {
                            FruitArtfragment.desc = tag;
                        } else if (name.equals("ID")) {
                            if (flistclears == 0) {
                                FruitArtfragment.flist.clear();
                                flistclears++;
                            }
                            // A fresh Fruitart per entry, so items already in the list keep their
                            // own values.
                            art = new Fruitart();
                            art.setId(Integer.parseInt(tag));
                        } else if (name.equals("ServiceID")) {
                            art.setServiceid(Integer.parseInt(tag));
                            serviceid = Integer.parseInt(tag);

                        } else if (name.equals("ProductID")) {
                            art.setProductID(Integer.parseInt(tag));
                        } else if (name.equals("ProductCode")) {
                            art.setProductCode(tag);
                        } else if (name.equals("Name")) {
                            art.setName(tag);
                        } else if (name.equals("NameAlt")) {
                            art.setNameAlt(tag);
                        } else if (name.equals("Cost")) {
                            art.setCost(tag);
                        } else if (name.equals("Description1")) {
                            art.setDescription1(tag);
                        } else if (name.equals("Description2")) {
                            art.setDescription2(tag);
                        } else if (name.equals("ProductViewOrder")) {
                            art.setViewOrder(Integer.parseInt(tag));
                        } else if (name.equals("MaximumPurchaseCount")) {
                            art.setMaximumpurchasecount(Integer.parseInt(tag));
                        } else if (name.equalsIgnoreCase("IsHomeDeliveryAvailable")) {
                            art.setIsHomeDeliveryAvailable(Integer.parseInt(tag));
                            FruitArtfragment.flist.add(art);
                        } else if (name.equals("PGServiceID")) {
                            if (pgdeletes == 0) {
                                // Removes the PG rows of the service seen most recently, before
                                // this reply's rows are added. ServiceID must close before the
                                // first PGServiceID; otherwise serviceid is still 0 here.
                                dbHelper.deletePglistRow(serviceid);
                                pgdeletes = pgdeletes + 1;

                            }
                            ps.setPGServiceID(Integer.parseInt(tag));
                        } else if (name.equals("PaymentID")) {
                            ps.setPaymentID(Integer.parseInt(tag));
                        } else if (name.equals("PGName")) {
                            ps.setPGName(tag);
                        } else if (name.equals("PGNameAlt")) {
                            ps.setPGNameAlt(tag);
                        } else if (name.equals("MinValue")) {
                            ps.setMinValue(Float.parseFloat(tag));
                        } else if (name.equals("MaxValue")) {
                            ps.setMaxValue(Float.parseFloat(tag));
                        } else if (name.equals("ServiceCharge")) {
                            ps.setServiceCharge(Float.parseFloat(tag));
                        } else if (name.equals("ServiceChargeType")) {
                            ps.setServiceChargeType(Integer.parseInt(tag));
                        } else if (name.equals("PGRegistrationRequired")) {
                            // The PG row is linked to the latest ServiceID, which must therefore
                            // close before PGRegistrationRequired.
                            ps.setServiceID(serviceid);
                            ps.setReg_require(Integer.parseInt(tag));
                        } else if (name.equals("ViewOrder")) {
                            ps.setViewOrder(Integer.parseInt(tag));
                            // ViewOrder closes a PG entry and starts a new PGList.
                            // ProductViewOrder is a different name, so product entries never reach
                            // this branch.
                            dbHelper.addPglist(ps);
                            ps = new PGList();
                        } else if (name.equalsIgnoreCase("SMSFlag")) {
                            // Also matched ignoring case. CheckRequestedVoucherparse writes the
                            // same global, so the reply parsed last decides its value.
                            Globals.SMSFlag = Integer.parseInt(tag);
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            Log.e("fruitmsg", e.toString());
        }
    }


    /**
     * Parses the main dashboard: app status values into Globals and the stored header, two amount
     * limits into preferences, and the service catalogue into the local tables. The first
     * CategoryID clears the service-related tables. Then each service is stored at
     * RegistrationRequired, each voucher at VoucherTypeViewOrder when its service has the
     * utility-voucher type, and each payment gateway at ViewOrder. An exception ends the parse
     * silently; rows written before it stay.
     */
    public void getDashboardparse() {
        String tag = null;
        String install_status = "", is_regis = "", is_emailverified = "";
        // The header is read once before parsing and saved back at MustUpdateStatus with the
        // status fields set.
        MobileHeader header = dbHelper.getallheader();
        DashBoardService ds = new DashBoardService();
        VoucherList voucherList = new VoucherList();
        PGList ps = new PGList();
        // wipes limits the table clear to once per reply; serviceid carries the latest ServiceID
        // into voucher and PG rows.
        int wipes = 0, serviceid = 0;
        String updatedon = null;
        boolean isinstall = false;
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data.getBytes());
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(byteArrayInputStream, null);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        tag = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equals("Flag")) {
                            int flag = Integer.parseInt(tag);
                        } else if (name.equals("Code")) {
                            int code = Integer.parseInt(tag);
                        } else if (name.equals("Description")) {

                        }
                        if (name.equals("UpdatedOn")) {
                            updatedon = tag;
                        } else if (name.equals("PrevVesion")) {

                        } else if (name.equals("InstallStatus")) {
                            // The InstallStatus text is kept in install_status and written to the
                            // header as the install status when MustUpdateStatus closes.
                            isinstall = Boolean.parseBoolean(tag);
                            install_status = tag;
                            Globals.installstatus = isinstall;
                        } else if (name.equals("IsRegistered")) {
                            is_regis = tag;
                        } else if (name.equals("IsEmailVerified")) {
                            is_emailverified = tag;
                        } else if (name.equals("CurrentVersion")) {
                            Globals.curr_version = Double.parseDouble(tag);
                        } else if (name.equals("MustUpdateStatus")) {
                            // Boolean.parseBoolean gives true only for the text "true" in any
                            // case, so a missing or empty value becomes false. InstallStatus,
                            // IsRegistered, IsEmailVerified and UpdatedOn must close before this
                            // tag to be saved with it.
                            Globals.mustupdatestatus = Boolean.parseBoolean(tag);
                            header.setInstallstatus(Boolean.parseBoolean(install_status));
                            header.setIs_emailverified(Boolean.parseBoolean(is_emailverified));
                            header.setIs_Registered(Boolean.parseBoolean(is_regis));
                            header.setMustupdatedstatus(Boolean.parseBoolean(tag));
                            // The last update date moves forward only when the install status is
                            // true; otherwise the header keeps its previous date.
                            if (isinstall) {
                                header.setLastdate(updatedon);
                            }
                            dbHelper.upDatecustomer(header.getHeadermac(), header);
                        } else if (name.equals("MinimumTranAmountLimit")) {
                            // Trimmed before parsing. A value of 0 or below keeps the earlier
                            // preference, and the trimmed text, not the parsed number, is what
                            // gets stored: " 0.250 " is saved as "0.250".
                            String value = tag.trim();
                            double limit = Double.parseDouble(value);
                            if (limit > 0) {
                                Paymatepreference preference = new Paymatepreference(context);
                                preference.addStringval("MinimumTranAmountLimit", value);

                            }
                        } else if (name.equals("KnetServiceCharge")) {
                            // Same rule as the minimum limit: stored as trimmed text, and only
                            // when above zero.
                            double charge = 0;
                            String value = tag.trim();
                            charge = Double.parseDouble(value);
                            if (charge > 0) {
                                Paymatepreference preference = new Paymatepreference(context);
                                preference.addStringval("KnetServiceCharge", value);
                            }
                        } else if (name.equals("CategoryID")) {
                            // First category in the response: clear cached service data
                            if (wipes == 0) {
                                try {
                                    context.getCacheDir().delete();
                                } catch (Exception e) {

                                }

                                // A reply without any CategoryID leaves all of these tables
                                // untouched.
                                dbHelper.delete_Table("ServicesList");
                                dbHelper.delete_Table("VoucherList");
                                dbHelper.delete_Table("PGList");
                                dbHelper.delete_Table("INTCountry");
                                dbHelper.delete_Table("ServicesList");
                                dbHelper.delete_Table("INTOperator");
                                dbHelper.delete_Table("TVChannel");
                                dbHelper.delete_Table("INTAmount");
                                dbHelper.delete_Table("ContactUs");
                                dbHelper.delete_Table("ContactUs");
                                wipes++;

                            }
                            // Set at every CategoryID, so it is true once any category has been
                            // parsed; this method never clears it.
                            Globals.Dataentered = true;
                            ds.setCategoryID(Integer.parseInt(tag));

                        } else if (name.equals("ServiceID")) {
                            // Kept outside ds so that vouchers and PG rows closing later can be
                            // linked to this service.
                            serviceid = Integer.parseInt(tag);
                            ds.setServiceID(Integer.parseInt(tag));
                        } else if (name.equals("CompanyID")) {
                            ds.setCompanyID(Integer.parseInt(tag));
                        } else if (name.equals("ServiceTypeID")) {
                            ds.setServiceTypeID(Integer.parseInt(tag));
                        } else if (name.equals("AllowCash")) {
                            ds.setAllowCash(Integer.parseInt(tag));
                        } else if (name.equals("AllowCredit")) {
                            ds.setAllowCredit(Integer.parseInt(tag));
                        } else if (name.equals("AllowKNET")) {
                            ds.setAllowKNET(Integer.parseInt(tag));
                        } else if (name.equals("ServiceViewOrder")) {
                            ds.setServiceViewOrder(Integer.parseInt(tag));
                        } else if (name.equals("CompanyViewOrder")) {
                            ds.setCompanyViewOrder(Integer.parseInt(tag));
                        } else if (name.equals("ServiceTypeViewOrder")) {
                            ds.setServiceTypeViewOrder(Integer.parseInt(tag));
                        } else if (name.equals("CategoryViewOrder")) {
                            ds.setCategoryViewOrder(Integer.parseInt(tag));
                        } else if (name.equals("ServiceDisplayStatus")) {
                            ds.setServiceDisplayStatus(Integer.parseInt(tag));
                        } else if (name.equals("CategoryDisplayStatus")) {
                            ds.setCategoryDisplayStatus(Integer.parseInt(tag));
                        } else if (name.equals("ServiceTypeDisplayStatus")) {
                            ds.setServiceTypeDisplayStatus(Integer.parseInt(tag));
                        } else if (name.equals("CompanyDisplayStatus")) {
                            ds.setCompanyDisplayStatus(Integer.parseInt(tag));
                        } else if (name.equals("ServiceStatus")) {
                            ds.setServiceStatus(Integer.parseInt(tag));
                        } else if (name.equals("CompanyStatus")) {
                            ds.setCompanyStatus(Integer.parseInt(tag));
                        } else if (name.equals("CategoryStatus")) {
                            ds.setCategoryStatus(Integer.parseInt(tag));
                        } else if (name.equals("ServiceTypeStatus")) {
                            ds.setServiceTypeStatus(Integer.parseInt(tag));
                        } else if (name.equals("MinimumKNETAmt")) {
                            ds.setMinimumKNETAmt(Double.parseDouble(tag));
                        } else if (name.equals("CategoryCode")) {
                            ds.setCategoryCode(tag);
                        } else if (name.equals("CategoryName")) {
                            ds.setCategoryName(tag);
                        } else if (name.equals("CategoryNameAlt")) {
                            ds.setCategoryNameAlt(tag);
                        } else if (name.equals("CategoryDesc")) {
                            ds.setCategoryDesc(tag);
                        } else if (name.equals("CategoryDescAlt")) {
                            ds.setCategoryDescAlt(tag);
                        } else if (name.equals("ServicesCode")) {
                            ds.setServicesCode(tag);
                        } else if (name.equals("ServiceName")) {
                            ds.setServiceName(tag);
                        } else if (name.equals("ServiceNameAlt")) {
                            ds.setServiceNameAlt(tag);
                        } else if (name.equals("ServiceDesc")) {
                            ds.setServiceDesc(tag);
                        } else if (name.equals("ServiceDescAlt")) {
                            ds.setServiceDescAlt(tag);
                        } else if (name.equals("ServiceSupport")) {
                            ds.setServiceSupport(tag);
                        } else if (name.equals("ServiceSupportAlt")) {
                            ds.setServiceSupportAlt(tag);
                        } else if (name.equals("CompanyCode")) {
                            ds.setCompanyCode(tag);
                        } else if (name.equals("CompanyName")) {
                            ds.setCompanyName(tag);
                        } else if (name.equals("CompanyNameAlt")) {
                            ds.setCompanyNameAlt(tag);
                        } else if (name.equals("ServiceTypeName")) {
                            ds.setServiceTypeName(tag);
                        } else if (name.equals("ServiceTypeNameAlt")) {
                            ds.setServiceTypeNameAlt(tag);
                        } else if (name.equals("ServiceTypeDesc")) {
                            ds.setServiceTypeDesc(tag);
                        } else if (name.equals("ServiceTypeDescAlt")) {
                            ds.setServiceTypeDescAlt(tag);
                        } else if (name.equals("MaxPayAmount")) {
                            ds.setMaxPayAmount(Double.parseDouble(tag));
                        } else if (name.equals("MinPayAmount")) {
                            ds.setMinPayAmount(Double.parseDouble(tag));
                        } else if (name.equals("AllowFraction")) {
                            ds.setAllowFraction(Integer.parseInt(tag));
                        } else if (name.equals("ServiceURL")) {
                            ds.setServiceURL(tag);
                        } else if (name.equals("RegistrationRequired")) {
                            // RegistrationRequired closes the service fields and stores ds. The
                            // same ds stays in use until a PG ViewOrder replaces it, so its
                            // service type is still there for the voucher check below.
                            ds.setIs_required(tag);
                            dbHelper.addDashboardservice(ds);
                        } else if (name.equals("VoucherCode")) {
                            voucherList.setVoucherCode(tag);
                        } else if (name.equals("VoucherCustSupport")) {
                            voucherList.setVoucherCustSupport(tag);
                        } else if (name.equals("VoucherCustSupportAlt")) {
                            voucherList.setVoucherCustSupportAlt(tag);
                        } else if (name.equals("VoucherDesc")) {
                            voucherList.setVoucherDesc(tag);
                        } else if (name.equals("VoucherDescAlt")) {
                            voucherList.setVoucherDescAlt(tag);
                        } else if (name.equals("VoucherID")) {
                            voucherList.setVoucherID(Integer.parseInt(tag));
                        } else if (name.equals("OfferStartDt")) {
                            voucherList.setOfferStartDt(tag);
                        } else if (name.equals("OfferEndDt")) {
                            voucherList.setOfferEndDt(tag);
                        } else if (name.equals("VoucherName")) {
                            voucherList.setVoucherName(tag);
                        } else if (name.equals("VoucherNameAlt")) {
                            voucherList.setVoucherNameAlt(tag);
                        } else if (name.equals("ActualPrice")) {
                            voucherList.setActualPrice(Double.parseDouble(tag));
                        } else if (name.equals("VoucherViewOrder")) {
                            voucherList.setVoucherViewOrder(Integer.parseInt(tag));
                        } else if (name.equals("PromotionImage")) {
                            voucherList.setPromotionImage(tag);
                        } else if (name.equals("PromotionStatus")) {
                            voucherList.setPromotionStatus(Integer.parseInt(tag));
                        } else if (name.equals("PromotionText")) {
                            voucherList.setPromotionText(tag);
                        } else if (name.equals("VoucherTypeDisplayStatus")) {
                            voucherList.setVoucherTypeDisplayStatus(Integer.parseInt(tag));
                        } else if (name.equals("VoucherTypeStatus")) {
                            voucherList.setVoucherTypeStatus(Integer.parseInt(tag));
                        } else if (name.equals("Price")) {
                            voucherList.setPrice(Double.parseDouble(tag));
                        } else if (name.equals("VoucherTypeID")) {
                            voucherList.setVoucherTypeID(Integer.parseInt(tag));
                        } else if (name.equals("VoucherTypeImageURL")) {
                            voucherList.setVoucherTypeImageURL(tag);
                        } else if (name.equals("VoucherTypeName")) {
                            voucherList.setVoucherTypeName(tag);
                        } else if (name.equals("VoucherTypeNameAlt")) {
                            voucherList.setVoucherTypeNameAlt(tag);
                        } else if (name.equals("MaximumPurchaseCount")) {
                            voucherList.setMaximumPurchaseCount(Integer.parseInt(tag));
                        } else if (name.equals("TargetType")) {
                            voucherList.setTargetType(Integer.parseInt(tag));
                        } else if (name.equals("VoucherTypeViewOrder")) {
                            // VoucherTypeViewOrder closes a voucher. Only vouchers whose current
                            // service (ds) has the type Globals.ServiceType.UtilityVouchers are
                            // stored; the rest are parsed and dropped.
                            voucherList.setServiceID(serviceid);
                            voucherList.setVoucherTypeViewOrder(Integer.parseInt(tag));
                            if (ds.getServiceTypeID() == Globals.ServiceType.UtilityVouchers) {
                                dbHelper.addVouchers(voucherList);
                            }
                        } else if (name.equals("PGServiceID")) {
                            ps.setPGServiceID(Integer.parseInt(tag));
                        } else if (name.equals("PaymentID")) {
                            ps.setPaymentID(Integer.parseInt(tag));
                        } else if (name.equals("PGName")) {
                            ps.setPGName(tag);
                        } else if (name.equals("PGNameAlt")) {
                            ps.setPGNameAlt(tag);
                        } else if (name.equals("MinValue")) {
                            ps.setMinValue(Float.parseFloat(tag));
                        } else if (name.equals("MaxValue")) {
                            ps.setMaxValue(Float.parseFloat(tag));
                        } else if (name.equals("ServiceCharge")) {
                            ps.setServiceCharge(Float.parseFloat(tag));
                        } else if (name.equals("ServiceChargeType")) {
                            ps.setServiceChargeType(Integer.parseInt(tag));
                        } else if (name.equals("PGRegistrationRequired")) {
                            ps.setServiceID(serviceid);
                            ps.setReg_require(Integer.parseInt(tag));
                        } else if (name.equals("ViewOrder")) {
                            // ViewOrder closes a PG row and resets voucherList, ds and ps
                            // together. Until then, every voucher of a service refills one
                            // VoucherList, so a voucher missing a field carries it from the one
                            // before. A service with no PG rows also passes its ds on to the next
                            // service's fields.
                            ps.setViewOrder(Integer.parseInt(tag));
                            dbHelper.addPglist(ps);
                            voucherList = new VoucherList();
                            ds = new DashBoardService();
                            ps = new PGList();
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Stores the customer's transaction history. Status goes to the static RegisterCustomerData,
     * and each transaction is built in one reused TransList and inserted when its Qty closes.
     * Nothing is deleted from the table first.
     */
    public void Getparsecustomertransactions() {
        String tag = null;
        // Both values carry across records, so a record without TransTime or CurrentTokenID uses
        // the previous record's value.
        String CurrentTokenID = "", time = "";
        try {
            String tokenTime = "";
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data.getBytes());
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(byteArrayInputStream, null);
            TransList transList = new TransList();
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        tag = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equals("Flag")) {
                            RegisterCustomerData.setFlag(Integer.parseInt(tag));
                        } else if (name.equals("Code")) {
                            RegisterCustomerData.setCode(Integer.parseInt(tag));
                        } else if (name.equals("Steps")) {
                            RegisterCustomerData.setSteps(Integer.parseInt(tag));
                        } else if (name.equals("Description")) {
                            RegisterCustomerData.setDescription(tag);
                        } else if (name.equals("ID")) {
                            transList.setTransid(Integer.parseInt(tag));
                        } else if (name.equals("ServiceID")) {
                            transList.setServiceid(Integer.parseInt(tag));
                        } else if (name.equals("TransTime")) {
                            time = tag;
                        } else if (name.equals("TransDate")) {
                            // TransTime must close before TransDate. The stored text is the date,
                            // "#", then the time: date "D" and time "T" give "D#T".
                            transList.setTrandate(tag + "#" + time);
                        } else if (name.equals("ServiceName")) {
                            transList.setServicename(tag);
                        } else if (name.equals("TranAmount")) {
                            transList.setTranamount(Double.parseDouble(tag));
                        } else if (name.equals("pgString")) {
                            transList.setPgstring(tag);
                        } else if (name.equals("ServiceNamealt")) {
                            transList.setServicenamealt(tag);
                        } else if (name.equals("CurrentTokenID")) {
                            transList.setTockenid(tag);
                            CurrentTokenID = tag;
                        } else if (name.equals("TockenNumber")) {
                            transList.setTockennumber(tag);
                        } else if (name.equals("TockenTime")) {
                            tokenTime = tag;
                        } else if (name.equals("TockenDate")) {
                            // The token date and time are joined the same way, with TockenTime
                            // closing before TockenDate.
                            transList.setTockentime(tag + "#" + tokenTime);
                        } else if (name.equals("other")) {
                            transList.setOther(tag);
                        } else if (name.equals("Qty")) {
                            transList.setCount(Integer.parseInt(tag));
                            // Status is 1 for any token ID except "0", including an empty one.
                            if (!CurrentTokenID.equalsIgnoreCase("0")) {
                                transList.setStatus(1);
                            } else {
                                transList.setStatus(0);
                            }
                            dbHelper.addTransaction(transList);
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Resets the static Cashuamount, then takes Code, Description and AmountInKD from the reply.
     * No Flag element is read, so the flag stays at the 0 set here after every call.
     */
    public void GetRefillCashUAmountResponse() {
        String tag = null;
        Cashuamount.setAmount(0.0);
        Cashuamount.setFlag(0);
        Cashuamount.setCode(0);
        Cashuamount.setDescription("");
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data.getBytes());
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(byteArrayInputStream, null);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        tag = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equals("Code")) {
                            Cashuamount.setCode(Integer.parseInt(tag));
                        } else if (name.equals("Description")) {
                            Cashuamount.setDescription(tag);
                        } else if (name.equals("AmountInKD")) {
                            // Parsed as a double, so text such as 5.000 becomes 5.0.
                            Cashuamount.setAmount(Double.parseDouble(tag));
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Builds a new CheckRequestedResponseData with every field set to zero or empty, then
     * overwrites each field from its element. The object is returned even if parsing fails,
     * keeping the defaults for fields not yet reached.
     */
    public CheckRequestedResponseData CheckRequestedVoucherparse() {

        String tag = null;
        CheckRequestedResponseData crd = new CheckRequestedResponseData();
        crd.setFlag(0);
        crd.setSMSFlag(0);
        crd.setStockDesc("");
        crd.setCurrentStock(0);
        crd.setVoucherID(0);
        crd.setCode(0);
        crd.setDescription("");
        crd.setSteps(0);
        crd.setActualOnlinePrice(0.0);
        crd.setActualOnlinePriceStatus(0);
        try {

            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data.getBytes());
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(byteArrayInputStream, null);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        tag = parser.getText();
                        break;

                    case XmlPullParser.END_TAG:
                        if (name.equals("Flag")) {
                            crd.setFlag(Integer.parseInt(tag));
                        } else if (name.equals("Steps")) {
                            crd.setSteps(Integer.parseInt(tag));
                        } else if (name.equals("Code")) {
                            crd.setCode(Integer.parseInt(tag));
                        } else if (name.equals("Description")) {
                            crd.setDescription(tag);
                        } else if (name.equals("VoucherTypeDetailsID")) {
                            // VoucherTypeDetailsID is what gets stored as the voucher ID.
                            crd.setVoucherID(Integer.parseInt(tag));

                        } else if (name.equals("CurrentStock")) {
                            crd.setCurrentStock(Integer.parseInt(tag));
                        } else if (name.equals("StockDesc")) {
                            crd.setStockDesc(tag);
                        } else if (name.equals("SMSFlag")) {
                            crd.setSMSFlag(Integer.parseInt(tag));
                            // Also copied to the global SMSFlag, which
                            // GetDashBoardForMiscellaneousServicesparse sets as well, so the reply
                            // parsed last decides it.
                            Globals.SMSFlag = Integer.parseInt(tag);
                        } else if (name.equals("ActualOnlinePrice")) {
                            crd.setActualOnlinePrice(Double.parseDouble(tag));
                        } else if (name.equals("ActualOnlinePriceStatus")) {
                            crd.setActualOnlinePriceStatus(Integer.parseInt(tag));
                        }
                        break;

                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            Log.e("msg", "jhhh" + e.toString());
        }
        return crd;

    }

    /**
     * Stores international top-up amounts for the given country and operator. Amount elements are
     * read only once Flag and Code have both closed as 1. Each amount starts at FixedPrice and is
     * stored at TargetCurrencyCode with the two IDs passed in. Returns true when at least one
     * amount was stored, and that stays true even if a later element throws.
     */
    public boolean parseAmountlist(int countryId, int operatorid) {
        boolean flag = false;
        int Successflag = 0, code = 0;
        String tag = null;
        INTAmount intamount = null;
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data.getBytes());
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(byteArrayInputStream, null);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        tag = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equals("Flag")) {
                            Successflag = Integer.parseInt(tag);
                        } else if (name.equals("Description")) {

                        } else if (name.equals("Code")) {
                            code = Integer.parseInt(tag);
                        }
                        // Checked at every closing tag. If Flag or Code closes after the amounts,
                        // none of the amounts are read.
                        if (Successflag == 1 && code == 1) {
                            if (name.equals("FixedPrice")) {
                                // A new INTAmount per amount, so amounts stored earlier keep their
                                // own values.
                                intamount = new INTAmount();
                                intamount.setFixedPrice(Double.parseDouble(tag));
                            } else if (name.equals("WithProfitinUSD")) {
                                intamount.setWithProfitinUSD(Double.parseDouble(tag));
                            } else if (name.equals("FixedPriceKWD")) {
                                intamount.setFixedPriceKWD(Double.parseDouble(tag));

                            } else if (name.equals("WithProfitinKWD")) {
                                intamount.setWithProfitinKWD(Double.parseDouble(tag));
                            } else if (name.equals("CurrentExRate")) {
                                intamount.setCurrentExRate(Double.parseDouble(tag));
                            } else if (name.equals("IsLive")) {
                                intamount.setIsLive(tag);
                            } else if (name.equals("TargetAmount")) {
                                intamount.setTargetAmount(Double.parseDouble(tag));
                            } else if (name.equals("TargetCurrencyCode")) {
                                intamount.setTargetCurrencyCode(tag);
                                intamount.setCountryId(countryId);
                                intamount.setOperatorId(operatorid);
                                dbHelper.addINTAmount(intamount);
                                flag = true;
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            Log.e("msg", e.toString());

        }
        return flag;
    }


    /**
     * Stores the operators of a country. Unlike the country and amount parsers, it stores
     * operators whatever the status says. Each operator starts at OperatorId and is stored at Name
     * with the country ID passed in. Returns true if any operator was stored, or if the last Flag
     * and the first Code both read 1.
     */
    public boolean parseOperatorlist(int countryId) {
        boolean flag = false;
        int Successflag = 0, code = 0, countrystatus = 0;
        String tag = null;
        INTOperator intOperator = null;
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data.getBytes());
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(byteArrayInputStream, null);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        tag = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equals("Flag")) {
                            Successflag = Integer.parseInt(tag);
                        } else if (name.equals("Description")) {

                        } else if (name.equals("Code")) {
                            // Only the first Code element is the response status
                            if (countrystatus == 0) {
                                code = Integer.parseInt(tag);
                                countrystatus++;
                            }
                        }
                        // Name must follow OperatorId within an operator. A Name that closes
                        // before any OperatorId finds intOperator still null, which throws and
                        // ends the parse.
                        if (name.equals("OperatorId")) {
                            intOperator = new INTOperator();
                            intOperator.setOperatorId(Integer.parseInt(tag));
                        } else if (name.equals("Name")) {
                            intOperator.setOperatorName(tag);
                            intOperator.setCountryId(countryId);
                            dbHelper.addOperatorlist(intOperator);
                            flag = true;
                        }
                        break;
                }
                eventType = parser.next();
            }
            if (Successflag == 1 && code == 1) {
                flag = true;
            }
        } catch (Exception e) {
            Log.e("msg", e.toString());

        }
        return flag;
    }

    /**
     * Stores the country list once Flag and Code have closed as 1. Each country starts at
     * CountryId and is stored at MobileFormat. Returns true when at least one country was stored;
     * parse errors are swallowed.
     */
    public boolean parseCountrylist() {
        boolean flag = false;
        int Successflag = 0, code = 0;
        String tag = null;
        INTCountry intcountry = null;
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data.getBytes());
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(byteArrayInputStream, null);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        tag = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equals("Flag")) {
                            Successflag = Integer.parseInt(tag);
                        } else if (name.equals("Description")) {

                        } else if (name.equals("Code")) {
                            code = Integer.parseInt(tag);
                        }
                        if (Successflag == 1 && code == 1) {
                            if (name.equals("CountryId")) {
                                intcountry = new INTCountry();
                                intcountry.setCountryId(Integer.parseInt(tag));
                            } else if (name.equals("CountryCode")) {
                                intcountry.setCountryCode(tag);
                            } else if (name.equals("Name")) {
                                intcountry.setName(tag);
                            } else if (name.equals("MobileFormat")) {
                                intcountry.setMobileFormat(tag);
                                // MobileFormat closes a country, so it must be the last of its
                                // four fields.
                                dbHelper.addCountrylist(intcountry);
                                flag = true;
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {

        }
        return flag;
    }

    /**
     * Reads one ExtraNumeric value into the static CurrentServiceData subscriber ID, but only
     * after a Code of 1 has closed; Flag is parsed but does not gate it. Returns true if such a
     * value was taken.
     */
    public boolean parseINTnumber() {

        String tag = null;
        boolean flag = false;
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data.getBytes());
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(byteArrayInputStream, null);
            int eventType = parser.getEventType();
            int code = 0;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        tag = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equals("Flag")) {
                            int success = Integer.parseInt(tag);
                        } else if (name.equals("Code")) {
                            code = Integer.parseInt(tag);
                        }
                        if (code == 1) {
                            if (name.equals("ExtraNumeric")) {
                                CurrentServiceData.setSubscriberid(tag);
                                flag = true;
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {

        }

        return flag;
    }

    /**
     * Reads the payment submission reply into a new SubmitPaymentResult: Steps, LimitStatus,
     * QsData and InitPayID. Flag, Code and Description are not copied. Because the object is new
     * on each call, nothing needs resetting; after an error it holds the fields parsed so far.
     */
    public SubmitPaymentResult getSubmitPaymentResult() {
        String tag = null;
        SubmitPaymentResult submitPaymentResult = new SubmitPaymentResult();

        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data.getBytes());
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(byteArrayInputStream, null);
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        tag = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equals("Flag")) {
                        } else if (name.equals("Steps")) {
                            submitPaymentResult.setSteps(Integer.parseInt(tag));
                        } else if (name.equals("LimitStatus")) {
                            submitPaymentResult.setLimitStatus(tag);
                        } else if (name.equals("QsData")) {
                            submitPaymentResult.setQsData(tag);
                        } else if (name.equals("InitPayID")) {
                            submitPaymentResult.setInitPayID(Integer.parseInt(tag));
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {

        }
        return submitPaymentResult;
    }

    /**
     * Validates an account. It resets the static ValidateAccountResult, records Flag, Code and
     * Description, and reads the account details only while the stored Code and Flag are both 1.
     * Returns true when SubscriberID was read under that condition and no later closing tag found
     * the status other than 1 and 1.
     */
    public boolean getValidateAccountresult() {
        int success_flag = 0, flag = 0, code = 0;
        String tag = null, acc_holder = "";
        boolean flag1 = false;
        // Code is reset to 0, so the detail gate stays closed until this reply's Code reads 1.
        ValidateAccountResult.setCode(0);
        ValidateAccountResult.setDescription("");
        ValidateAccountResult.setBilledAmount(0.0);
        ValidateAccountResult.setCompany("");
        ValidateAccountResult.setCurrentBalance(0.0);
        ValidateAccountResult.setMobileType("");
        ValidateAccountResult.setStatus(0);
        ValidateAccountResult.setSubscriberID(0.0);
        ValidateAccountResult.setUnbilledAmount(0.0);
        ValidateAccountResult.setServiceStatus("");
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data.getBytes());
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(byteArrayInputStream, null);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        tag = parser.getText();
                        break;

                    case XmlPullParser.END_TAG:
                        if (name.equals("Flag")) {
                            success_flag = Integer.parseInt(tag);
                            ValidateAccountResult.setFlag(Integer.parseInt(tag));
                        } else if (name.equals("Code")) {
                            code = Integer.parseInt(tag);
                            ValidateAccountResult.setCode(Integer.parseInt(tag));
                        } else if (name.equals("Description")) {
                            ValidateAccountResult.setDescription(tag);
                        }

                        // Evaluated at every closing tag, and any tag closing outside the status
                        // clears flag. A Code of 0 closing after SubscriberID therefore makes the
                        // result false.
                        if (ValidateAccountResult.getCode() == 1
                                && ValidateAccountResult.getFlag() == 1) {
                            if (name.equals("Company")) {
                                ValidateAccountResult.setCompany(tag);
                            } else if (name.equals("MobileType")) {
                                ValidateAccountResult.setMobileType(tag);
                            } else if (name.equals("CurrentBalance")) {
                                ValidateAccountResult.setCurrentBalance(Double
                                        .parseDouble(tag));
                            } else if (name.equals("BilledAmount")) {
                                ValidateAccountResult.setBilledAmount(Double
                                        .parseDouble(tag));
                            } else if (name.equals("UnbilledAmount")) {
                                ValidateAccountResult.setUnbilledAmount(Double
                                        .parseDouble(tag));
                            } else if (name.equals("SubscriberID")) {
                                // SubscriberID is held as a double, so an ID such as 12345678
                                // turns into the text 1.2345678E7 if converted straight back to a
                                // string.
                                ValidateAccountResult.setSubscriberID(Double
                                        .parseDouble(tag));
                                flag = 1;
                            } else if (name.equals("AccountHolder")) {
                                acc_holder = tag;
                                ValidateAccountResult
                                        .setAcc_holder(acc_holder);
                            }

                        } else {
                            flag = 0;
                        }

                        break;
                }
                eventType = parser.next();
            }
            if (flag == 1) {
                flag1 = true;
            } else {
                flag1 = false;
            }
        } catch (Exception e) {

        }
        return flag1;
    }

    /**
     * Completes a transaction token. It resets the shared result fields. The first TockenID that
     * closes after Flag and Code read 1 marks transList as tokened with the current device time,
     * saves it and records its ID in Globals.InitPayID. A TockenStatus of 6 marks the matching
     * stored rows. When ShowReciept reads 1, the receipt fields are copied into
     * SubmitProcessResult and the matching dashboard service into CurrentServiceData. Returns true
     * only if a TockenID closed with status 1 and 1.
     */
    public boolean generateToken(TransList transList) {
        // A helper separate from the static one; it is used for every database call in this
        // method.
        DataBaseHelper localDbHelper = new DataBaseHelper(context);
        boolean flag = false;
        try {
            XmlPullParser parser;
            int eventType;
            String tag = null;
            // tokenupdates and statusupdates limit the token save and the status-6 update to once
            // per reply.
            int success = 0, code = 0, tokenupdates = 0, statusupdates = 0;
            // Read at every closing tag below, so a previous response's values must not carry over.
            Globals.TokenInfo.TockenStatus = "";
            Globals.TokenInfo.ShowReciept = 0;
            CurrentServiceData.setName("");
            CurrentServiceData.setNameAr("");
            SubmitProcessResult.PGInfo.setAuth("");
            SubmitProcessResult.PGInfo.setPaymentID("");
            SubmitProcessResult.PGInfo.setRef("");
            SubmitProcessResult.PGInfo.setResult("");
            SubmitProcessResult.PGInfo.setTrackid("");
            SubmitProcessResult.setPayID(0);
            SubmitProcessResult.setAmountPaid(0.0);
            CurrentServiceData.setTranAmount(0.0);
            SubmitProcessResult.setAccountNumber("");
            SubmitProcessResult.setPaymentType(0);
            SubmitProcessResult.setPaymentStatus(0);
            SubmitProcessResult.setServicesCode("");
            SubmitProcessResult.setTranTime("");
            SubmitProcessResult.setEmailId("");
            SubmitProcessResult.setSerialNo("");
            SubmitProcessResult.setAccountNumber("");
            SubmitProcessResult.setPin("");
            SubmitProcessResult.setPassword("");

            CurrentServiceData.setCategoryID(0);
            CurrentServiceData.setClientID(0);
            CurrentServiceData.setDescription("");
            CurrentServiceData.setDescriptionAr("");
            CurrentServiceData.setID(0);
            CurrentServiceData.setName("");
            CurrentServiceData.setNameAr("");
            CurrentServiceData.setServiceTypeID(0);
            CurrentServiceData.setServicesAllowCredit(0);
            CurrentServiceData.setServicesAllowKNET(0);
            CurrentServiceData.setServicesCode("");
            CurrentServiceData.setServicesMinimumKNETAmt(0.0);
            // The default prefix is set to "965" here and again for any matched service below.
            CurrentServiceData.setStartswith("965");
            CurrentServiceData.setViewOrder(0);
            CurrentServiceData.setAccountNumber("");

            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            parser = pullParserFactory.newPullParser();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data.getBytes());
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(byteArrayInputStream, null);
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        tag = parser.getText();
                        break;

                    case XmlPullParser.END_TAG:
                        if (name.equals("Flag")) {
                            success = Integer.parseInt(tag);
                        } else if (name.equals("Code")) {
                            code = Integer.parseInt(tag);
                        } else if (name.equals("Steps")) {
                            int x = Integer.parseInt(tag);
                        } else if (name.equals("Description")) {
                            // Written to the global token info directly. It is not reset
                            // beforehand, so a reply without Description keeps the previous text.
                            Globals.TokenInfo.description = tag;
                        } else if (name.equals("TockenID")) {
                            // A TockenID that closes before Flag and Code are both 1 is ignored,
                            // and flag stays false unless a later TockenID qualifies.
                            if (success == 1 && code == 1) {
                                if (tokenupdates == 0) {
                                    flag = true;
                                    String currentdate = "";
                                    Calendar c = Calendar.getInstance();
                                    int year = c.get(Calendar.YEAR);
                                    // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12 for
                                    // Utility.getmonthname.
                                    int month = c.get(Calendar.MONTH) + 1;
                                    int day = c.get(Calendar.DAY_OF_MONTH);

                                    Date date = new Date();
                                    // hh is the 12-hour clock and a is the AM/PM marker, so
                                    // 15:07:09 is formatted as "03:07:09 PM" in an English default
                                    // locale.
                                    String time = new SimpleDateFormat("hh:mm:ss a").format(date);
                                    String monthName = Utility.getmonthname(month);
                                    // For day 5 the result reads "5 " + month name + " " + year +
                                    // "#" + time, the same "#" joining used for stored transaction
                                    // dates.
                                    currentdate = day + " " + monthName + " " + year + "#" + time;

                                    transList.setStatus(1);
                                    transList.setTockenid(tag);
                                    transList.setTockentime(currentdate);
                                    transList.setTranamount(Double.valueOf(transList.getTranamount()));
                                    localDbHelper.updateTransaction(transList);
                                    // processResult and getSubmitprocessResult find the stored
                                    // transaction to update through this ID.
                                    Globals.InitPayID = transList.getTransid();
                                    // The names are set from transList here; if ShowReciept later
                                    // reads 1, the matched service's values overwrite them.
                                    CurrentServiceData.setName(transList.getServicename());
                                    CurrentServiceData.setNameAr(transList.getServicenamealt());
                                    tokenupdates++;
                                    flag = true;
                                } else {
                                    flag = true;
                                }
                            }
                        } else if (name.equals("TockenStatus")) {
                            Globals.TokenInfo.TockenStatus = tag;
                        } else if (name.equals("TockenDescription")) {
                            Globals.TokenInfo.TockenDescription = tag;
                        } else if (name.equals("ShowReciept")) {
                            Globals.TokenInfo.ShowReciept = Integer.parseInt(tag);
                        }

                        // Checked on every closing tag; statusupdates limits the update to once per
                        // response. Every stored row whose ID equals transList's ID gets token
                        // status 6.
                        if (Globals.TokenInfo.TockenStatus.equals("6") && statusupdates == 0) {
                            List<TransList> list = localDbHelper.getAlltranslist();
                            for (int l = 0; l < list.size(); l++) {
                                TransList tl = list.get(l);
                                if (tl.getTransid() == transList.getTransid()) {
                                    Globals.InitPayID = transList.getTransid();
                                    tl.setTokenstatus(6);
                                    localDbHelper.updateTransaction(tl);
                                }
                            }
                            statusupdates++;
                        }

                        // ShowReciept is reset to 0 at the start, so receipt fields are taken only
                        // from tags that close after ShowReciept has read 1. The block below then
                        // runs again at every later closing tag.
                        if (Globals.TokenInfo.ShowReciept == 1) {

                            if (name.equals("auth")) {
                                SubmitProcessResult.PGInfo.setAuth(tag);
                            } else if (name.equals("paymentID")) {
                                SubmitProcessResult.PGInfo.setPaymentID(tag);
                            } else if (name.equals("ref")) {
                                SubmitProcessResult.PGInfo.setRef(tag);
                            } else if (name.equals("result")) {
                                SubmitProcessResult.PGInfo.setResult(tag);
                            } else if (name.equals("trackid")) {
                                SubmitProcessResult.PGInfo.setTrackid(tag);
                            } else if (name.equals("PayID")) {
                                SubmitProcessResult.setPayID(Integer
                                        .parseInt(tag));
                            } else if (name.equals("AmountPaid")) {
                                SubmitProcessResult.setAmountPaid(Double
                                        .parseDouble(tag));
                                // The paid amount is also copied to
                                // Globals.totalAmount_includecharge, read from the static field
                                // just set.
                                Globals.totalAmount_includecharge = SubmitProcessResult.AmountPaid;
                            } else if (name.equals("AccountNumber")) {
                                SubmitProcessResult.setAccountNumber(tag);
                            } else if (name.equals("PaymentType")) {
                                SubmitProcessResult.setPaymentType(Integer
                                        .parseInt(tag));

                                // Scans every PG entry of every dashboard service. When several
                                // share the payment ID, the last match becomes
                                // Globals.selectedpglist; with no match it keeps its previous
                                // value.
                                for (DashBoardService d : localDbHelper
                                        .setdatasToDashboard()) {

                                    List<PGList> pgList = d.getPGListDt();
                                    for (int h = 0; h < pgList.size(); h++) {
                                        PGList pgl = pgList.get(h);
                                        if (pgl.getPaymentID() == Integer.parseInt(tag)) {
                                            Globals.selectedpglist = pgl;
                                        }
                                    }
                                }
                            } else if (name.equals("PaymentStatus")) {
                                SubmitProcessResult.setPaymentStatus(Integer
                                        .parseInt(tag));
                            } else if (name.equals("ServicesCode")) {
                                SubmitProcessResult.setServicesCode(tag);
                            } else if (name.equals("TransCode")) {
                                SubmitProcessResult.setTrans_code(tag);
                            } else if (name.equals("TransTime")) {
                                SubmitProcessResult.setTranstime(tag);
                            } else if (name.equals("TransDate")) {
                                SubmitProcessResult.setTransDate(tag);
                            } else if (name.equals("emailId")) {
                                SubmitProcessResult.setEmailId(tag);
                            } else if (name.equals("SerialNo")) {
                                SubmitProcessResult.setSerialNo(tag);
                            } else if (name.equals("Pin")) {
                                SubmitProcessResult.setPin(tag);
                            } else if (name.equals("Password")) {
                                SubmitProcessResult.setPassword(tag);

                            }
                            // Runs at each closing tag in this block, so an account number from an
                            // AccountNumber element is replaced at once by transList's token
                            // number.
                            SubmitProcessResult.setAccountNumber(transList.getTockennumber());

                            // Copies the stored service whose ID equals transList's service ID
                            // into CurrentServiceData, with the count taken from transList.
                            for (DashBoardService d : localDbHelper
                                    .setdatasToDashboard()) {
                                Globals.selected_dashboardservice = d;
                                if (d.getServiceID() == transList.getServiceid()) {
                                    CurrentServiceData.setCategoryID(d.getCategoryID());
                                    CurrentServiceData.setClientID(d.getCompanyID());
                                    CurrentServiceData.setDescription(d.getServiceDesc());
                                    CurrentServiceData.setDescriptionAr(d.getServiceDescAlt());
                                    CurrentServiceData.setID(d.getServiceID());
                                    CurrentServiceData.setName(d.getServiceDesc());
                                    CurrentServiceData.setNameAr(d.getServiceDescAlt());
                                    CurrentServiceData.setServiceTypeID(d
                                            .getServiceTypeID());
                                    CurrentServiceData.setServicesAllowCredit(d
                                            .getAllowCredit());
                                    CurrentServiceData.setServicesAllowKNET(d.getAllowKNET());
                                    CurrentServiceData.setServicesCode(d.getServicesCode());
                                    CurrentServiceData.setServicesMinimumKNETAmt(d.getMinimumKNETAmt());
                                    CurrentServiceData.setStartswith("965");
                                    CurrentServiceData.setViewOrder(d.getServiceViewOrder());
                                    CurrentServiceData.setAccountNumber(SubmitProcessResult.getAccountNumber());
                                    CurrentServiceData.setCount(transList.getCount());

                                }
                            }

                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * Resets the static RegisterCustomerData, then copies the registration reply into it: status,
     * Steps, the OTP flag and limits, and CustomerStatus. The booleans read true only for the text
     * "true" in any case. OTPTimeLimit is read as a long and RandomNoLimit as an int; non-numeric
     * text ends the parse with the remaining fields still at their reset values.
     */
    public void getReg_CusResult() {
        String tag = null;
        try {
            RegisterCustomerData.setFlag(0);
            RegisterCustomerData.setCode(0);
            RegisterCustomerData.setSteps(0);
            RegisterCustomerData.setDescription("");
            RegisterCustomerData.setOTPFlagGenerated(false);
            RegisterCustomerData.setCustomerStatus(false);
            RegisterCustomerData.setOTPTimeLimit(0L);
            RegisterCustomerData.setRandomNoLimit(0);
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory
                    .newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                    data.getBytes());
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(byteArrayInputStream, null);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        tag = parser.getText();
                        break;

                    case XmlPullParser.END_TAG:
                        if (name.equals("Flag")) {
                            RegisterCustomerData.setFlag(Integer.parseInt(tag));
                        } else if (name.equals("Code")) {
                            RegisterCustomerData.setCode(Integer.parseInt(tag));
                        } else if (name.equals("Steps")) {
                            RegisterCustomerData.setSteps(Integer.parseInt(tag));
                        } else if (name.equals("Description")) {
                            RegisterCustomerData.setDescription(tag);
                        } else if (name.equals("OTPFlagGenerated")) {
                            RegisterCustomerData.setOTPFlagGenerated(Boolean.parseBoolean(tag));
                        } else if (name.equals("OTPTimeLimit")) {
                            RegisterCustomerData.setOTPTimeLimit(Long.parseLong(tag));
                        } else if (name.equals("RandomNoLimit")) {
                            RegisterCustomerData.setRandomNoLimit(Integer
                                    .parseInt(tag));
                        } else if (name.equals("CustomerStatus")) {
                            RegisterCustomerData.setCustomerStatus(Boolean.parseBoolean(tag));
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Handles the OTP verification reply. Status goes into the static VerifyOtpdata, except Steps,
     * which goes into RegisterCustomerData. The customer's transaction history goes into the
     * TransList table, built as in Getparsecustomertransactions. When the returned customer ID
     * differs from the one in the stored header, the TransList table is cleared once before rows
     * are added.
     */
    public void VerifyResponseparser() {
        try {
            VerifyOtpdata.setDescription("");
            VerifyOtpdata.setFlag(0);
            VerifyOtpdata.setCus_id(0);
            VerifyOtpdata.setCode(0);
            VerifyOtpdata.setSteps(0);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            dbManager = new DataManager(context, db);
            // The header is read before parsing, so the comparison below uses the customer ID
            // stored before this reply.
            MobileHeader header = dbHelper.getallheader();

            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data.getBytes());
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(byteArrayInputStream, null);
            ContentValues values = new ContentValues();
            String tag = null, time = "", tokenTime = "";
            TransList transList = new TransList();
            int eventType = parser.getEventType();
            String CurrentTokenID = "";
            int wipes = 0;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        tag = parser.getText();
                        break;

                    case XmlPullParser.END_TAG:
                        if (name.equals("Flag")) {
                            VerifyOtpdata.setFlag(Integer.parseInt(tag));
                        } else if (name.equals("Steps")) {
                            RegisterCustomerData.setSteps(Integer.parseInt(tag));
                        } else if (name.equals("Code")) {
                            VerifyOtpdata.setCode(Integer.parseInt(tag));
                        } else if (name.equals("Description")) {
                            VerifyOtpdata.setDescription(tag);
                        } else if (name.equals("CustomerID")) {
                            // Parsed as an int and compared as text, so a stored ID of "0042" does
                            // not match 42 and the table is cleared.
                            VerifyOtpdata.setCus_id(Integer.parseInt(tag));
                            // A different customer logged in: drop the stored transactions once
                            if (!header.getHeadercustomerid().equalsIgnoreCase(String.valueOf(VerifyOtpdata.getCus_id()))) {
                                if (wipes == 0) {
                                    // CustomerID must close before the first transaction record,
                                    // because rows inserted before it would be removed by this
                                    // delete.
                                    dbHelper.delete_Table("TransList");
                                    wipes++;
                                }
                            }
                        } else if (name.equals("ID")) {
                            transList.setTransid(Integer.parseInt(tag));
                        } else if (name.equals("ServiceID")) {
                            transList.setServiceid(Integer.parseInt(tag));
                        } else if (name.equals("TransTime")) {
                            time = tag;
                        } else if (name.equals("TransDate")) {
                            transList.setTrandate(tag + "#" + time);
                        } else if (name.equals("ServiceName")) {
                            transList.setServicename(tag);
                        } else if (name.equals("TranAmount")) {
                            transList.setTranamount(Double.parseDouble(tag));
                        } else if (name.equals("pgString")) {
                            transList.setPgstring(tag);
                        } else if (name.equals("ServiceNamealt")) {
                            transList.setServicenamealt(tag);
                        } else if (name.equals("CurrentTokenID")) {
                            transList.setTockenid(tag);
                            CurrentTokenID = tag;
                        } else if (name.equals("TockenNumber")) {
                            transList.setTockennumber(tag);
                        } else if (name.equals("TockenTime")) {
                            tokenTime = tag;
                        } else if (name.equals("TockenDate")) {
                            transList.setTockentime(tag + "#" + tokenTime);
                        } else if (name.equals("other")) {
                            transList.setOther(tag);
                        } else if (name.equals("Qty")) {
                            transList.setCount(Integer.parseInt(tag));
                            // Same status rule as the history parser: any CurrentTokenID other
                            // than "0" gives status 1.
                            if (!CurrentTokenID.equalsIgnoreCase("0")) {
                                transList.setStatus(1);
                            } else {
                                transList.setStatus(0);
                            }
                            dbHelper.addTransaction(transList);
                        }
                        break;
                }
                eventType = parser.next();
            }
            db.close();
        } catch (Exception e) {

        }
    }

    /**
     * Parses the payment processing reply into the static SubmitProcessResult after resetting it.
     * At TransDate it writes the payment status and the "date#time" text onto every stored
     * transaction whose ID equals Globals.InitPayID, so generateToken must have set that ID first
     * for a row to match. Flag is reset but never read, so it stays 0.
     */
    public void processResult() {
        String tag = null;
        SubmitProcessResult.setFlag(0);
        SubmitProcessResult.setStatusCode(0);
        SubmitProcessResult.setStatusDescription("");
        SubmitProcessResult.setSteps(0);
        SubmitProcessResult.PGInfo.setAuth("");
        SubmitProcessResult.PGInfo.setPaymentID("");
        SubmitProcessResult.PGInfo.setRef("");
        SubmitProcessResult.PGInfo.setResult("");
        SubmitProcessResult.PGInfo.setTrackid("");
        SubmitProcessResult.setPaymentStatus(0);
        SubmitProcessResult.setSerialNo("");
        SubmitProcessResult.setPin("");
        SubmitProcessResult.setPassword("");
        SubmitProcessResult.setPayID(0);
        SubmitProcessResult.setRemoteCommitTransactionID(0);
        SubmitProcessResult.setTranTime("");
        SubmitProcessResult.setTransDate("");
        SubmitProcessResult.setTranstime("");
        SubmitProcessResult.setTrans_code("");
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data.getBytes());
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(byteArrayInputStream, null);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        tag = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equals("Code")) {
                            SubmitProcessResult.setStatusCode(Integer.parseInt(tag));
                        } else if (name.equals("Description")) {
                            SubmitProcessResult.setStatusDescription(tag);
                        } else if (name.equals("Steps")) {
                            SubmitProcessResult.setSteps(Integer.parseInt(tag));
                        } else if (name.equals("paymentID")) {
                            SubmitProcessResult.PGInfo.setPaymentID(tag);
                        } else if (name.equals("result")) {
                            SubmitProcessResult.PGInfo.setResult(tag);
                        } else if (name.equals("auth")) {
                            SubmitProcessResult.PGInfo.setAuth(tag);
                        } else if (name.equals("ref")) {
                            SubmitProcessResult.PGInfo.setRef(tag);
                        } else if (name.equals("trackid")) {
                            SubmitProcessResult.PGInfo.setTrackid(tag);
                        } else if (name.equals("PaymentStatus")) {
                            SubmitProcessResult.setPaymentStatus(Integer.parseInt(tag));
                        } else if (name.equals("SerialNo")) {
                            SubmitProcessResult.setSerialNo(tag);
                        } else if (name.equals("Password")) {
                            SubmitProcessResult.setPassword(tag);
                        } else if (name.equals("Pin")) {
                            SubmitProcessResult.setPin(tag);
                        } else if (name.equals("RemoteInitTransactionID")) {
                            // RemoteInitTransactionID and RemoteCommitTransactionID fill the same
                            // field, so whichever closes later is kept.
                            SubmitProcessResult.setRemoteCommitTransactionID(Integer.parseInt(tag));
                        } else if (name.equals("RemoteCommitTransactionID")) {
                            SubmitProcessResult.setRemoteCommitTransactionID(Integer.parseInt(tag));
                        } else if (name.equals("TransTime")) {
                            SubmitProcessResult.setTranstime(tag);
                        } else if (name.equals("TransDate")) {
                            // PaymentStatus and TransTime must close before TransDate, because
                            // their current values are what get written to the rows.
                            SubmitProcessResult.setTransDate(tag);
                            List<TransList> tlist = dbHelper.getAlltranslist();
                            for (int l = 0; l < tlist.size(); l++) {
                                TransList tl = tlist.get(l);
                                if (tl.getTransid() == Globals.InitPayID) {
                                    tl.setPayment_status(SubmitProcessResult.getPaymentStatus());
                                    // Uses the static fields rather than tag: the date is the one
                                    // just set and the time is the last TransTime read, so "D" and
                                    // "T" give "D#T".
                                    tl.setTrandate(SubmitProcessResult.TransDate + "#" + SubmitProcessResult.Transtime);
                                    dbHelper.updateTransaction(tl);
                                }
                            }
                        } else if (name.equals("emailId")) {
                            SubmitProcessResult.setEmailId(tag);
                        } else if (name.equals("AccountNumber")) {
                            SubmitProcessResult.setAccountNumber(tag);
                        } else if (name.equals("Amount")) {
                            // Here the amount comes from an element named Amount;
                            // getSubmitprocessResult reads AmountPaid instead.
                            SubmitProcessResult.setAmountPaid(Double.parseDouble(tag));
                        } else if (name.equals("PaymentTypeID")) {
                            SubmitProcessResult.setPaymentType(Integer.parseInt(tag));
                        } else if (name.equals("TransCode")) {
                            SubmitProcessResult.setTrans_code(tag);
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Performs the same reset as processResult, reads mostly the same fields and makes the same
     * InitPayID row update at TransDate. Code, Description and Steps are not read, so they keep
     * their reset values. Returns true once TransCode closes, and false if any exception occurs,
     * even after TransCode.
     */
    public boolean getSubmitprocessResult() {
        String tag = null;
        boolean flag = false;

        SubmitProcessResult.setFlag(0);
        SubmitProcessResult.setStatusCode(0);
        SubmitProcessResult.setStatusDescription("");
        SubmitProcessResult.setSteps(0);
        SubmitProcessResult.PGInfo.setAuth("");
        SubmitProcessResult.PGInfo.setPaymentID("");
        SubmitProcessResult.PGInfo.setRef("");
        SubmitProcessResult.PGInfo.setResult("");
        SubmitProcessResult.PGInfo.setTrackid("");
        SubmitProcessResult.setPaymentStatus(0);
        SubmitProcessResult.setSerialNo("");
        SubmitProcessResult.setPin("");
        SubmitProcessResult.setPassword("");
        SubmitProcessResult.setPayID(0);
        SubmitProcessResult.setRemoteCommitTransactionID(0);
        SubmitProcessResult.setTranTime("");
        SubmitProcessResult.setTransDate("");
        SubmitProcessResult.setTranstime("");
        SubmitProcessResult.setTrans_code("");
        try {
            XmlPullParserFactory pullParserFactory;
            pullParserFactory = XmlPullParserFactory.newInstance();

            XmlPullParser parser = pullParserFactory.newPullParser();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                    data.getBytes());
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(byteArrayInputStream, null);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        tag = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equals("paymentID")) {
                            SubmitProcessResult.PGInfo.setPaymentID(tag);
                        } else if (name.equals("result")) {
                            SubmitProcessResult.PGInfo.setResult(tag);
                        } else if (name.equals("auth")) {
                            SubmitProcessResult.PGInfo.setAuth(tag);
                        } else if (name.equals("ref")) {
                            SubmitProcessResult.PGInfo.setRef(tag);
                        } else if (name.equals("trackid")) {
                            SubmitProcessResult.PGInfo.setTrackid(tag);
                        } else if (name.equals("PaymentStatus")) {
                            SubmitProcessResult.setPaymentStatus(Integer
                                    .parseInt(tag));
                        }

                        else if (name.equals("RemoteInitTransactionID")) {
                            SubmitProcessResult
                                    .setRemoteCommitTransactionID(Integer
                                            .parseInt(tag));
                        } else if (name.equals("RemoteCommitTransactionID")) {
                            SubmitProcessResult
                                    .setRemoteCommitTransactionID(Integer
                                            .parseInt(tag));
                        } else if (name.equals("TransTime")) {
                            SubmitProcessResult.setTranstime(tag);
                        } else if (name.equals("TransDate")) {
                            SubmitProcessResult.setTransDate(tag);

                            List<TransList> tlist = dbHelper.getAlltranslist();

                            for (int l = 0; l < tlist.size(); l++) {
                                TransList tl = tlist.get(l);
                                if (tl.getTransid() == Globals.InitPayID) {
                                    tl.setPayment_status(SubmitProcessResult
                                            .getPaymentStatus());
                                    tl.setTrandate(SubmitProcessResult.TransDate
                                            + "#"
                                            + SubmitProcessResult.Transtime);
                                    dbHelper.updateTransaction(tl);
                                }
                            }

                        } else if (name.equals("emailId")) {
                            SubmitProcessResult.setEmailId(tag);
                        } else if (name.equals("AccountNumber")) {
                            SubmitProcessResult.setAccountNumber(tag);
                        } else if (name.equals("AmountPaid")) {
                            SubmitProcessResult.setAmountPaid(Double
                                    .parseDouble(tag));
                        } else if (name.equals("PaymentTypeID")) {
                            SubmitProcessResult.setPaymentType(Integer
                                    .parseInt(tag));
                        } else if (name.equals("TransCode")) {
                            SubmitProcessResult.setTrans_code(tag);
                            // TransCode sets the result; elements after it are still parsed.
                            flag = true;
                        }
                        break;
                }
                eventType = parser.next();
            }

        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }


    /**
     * Returns true only when Play Services reports SUCCESS. For an error the user can resolve, it
     * shows the Play Services error dialog, which needs context to be an Activity; for any other
     * error it logs that the device is unsupported. Both error cases return false.
     */
    public boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability
                .getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                // The cast throws ClassCastException for a non-Activity context; getAppstatusUrl
                // catches that around its call.
                googleAPI.getErrorDialog((Activity) context, result,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i("msg", "This device is not supported.");

            }
            return false;
        }
        return true;
    }
}
