/*
 * Keeps the app's local SQLite store: onCreate builds sixteen tables, and the public methods copy
 * entity objects into rows and rows back into entities. Writers fill ContentValues by column name
 * inside a transaction that is marked successful only when no exception is thrown before that
 * call. Readers run raw SELECT statements and map columns by position, so the column order in the
 * CREATE statements is part of every reader's contract. Most methods assign the shared database
 * field at their start and close it before returning. The two dashboard readers join ServicesList,
 * VoucherList and PGList in Java by ServiceID to build one nested object per service.
 */
package com.almevio.paymate.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.entities.ContactUs;
import com.almevio.paymate.entities.DashBoardService;
import com.almevio.paymate.entities.Fruitart;
import com.almevio.paymate.entities.INTAmount;
import com.almevio.paymate.entities.INTCountry;
import com.almevio.paymate.entities.INTOperator;
import com.almevio.paymate.entities.MobileHeader;
import com.almevio.paymate.entities.Notification;
import com.almevio.paymate.entities.PGList;
import com.almevio.paymate.entities.Passbook;
import com.almevio.paymate.entities.ServiceAccNumber;
import com.almevio.paymate.entities.TransList;
import com.almevio.paymate.entities.VoucherList;
import com.almevio.paymate.entities.WalletAmount;

import java.util.ArrayList;
import java.util.List;

/**
 * As a SQLiteOpenHelper subclass, it has the platform call onCreate when the file named
 * DATABASE_NAME does not exist yet and onUpgrade when the file's stored version is lower than
 * DATABASE_VERSION; both happen lazily on the first getWritableDatabase call.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    // Database Version
    private static final int DATABASE_VERSION = 8;
    // Database Name
    public static final String DATABASE_NAME = "paymate_rev3.0";
    /**
     * Handle shared by the methods. Each method overwrites it with getWritableDatabase before use,
     * and most close it before returning, so its value between calls carries no meaning and no
     * method depends on it being open when called.
     */
    SQLiteDatabase database;
    Context context;

    /**
     * Passes a null CursorFactory, so the platform's default cursors are used. Nothing is opened
     * here; the file is created or upgraded only on the first getWritableDatabase call made by one
     * of the methods below.
     */
    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }


    /**
     * Runs once, on the first open of a fresh file, inside the transaction SQLiteOpenHelper wraps
     * around it. If any CREATE statement throws, that transaction is rolled back and none of the
     * tables is kept.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Readers depend on this column order: getallheader reads id at 0, macaddress at 5,
        // customerid at 7, name at 13 and the four flag columns at 14 to 17. The flags are stored
        // as the text true or false rather than as numbers.
        String CREATE_CUSTOMER_TABLE = "CREATE TABLE [Customer] ([id] INTEGER, [apptypeid] TEXT , [deviceid] TEXT , [language] TEXT , [lastupdated] TEXT, [macaddress] TEXT, [mobileno] TEXT, [customerid] TEXT, [version] TEXT, [wsdlkey] TEXT , [email] TEXT , [devicetype] TEXT, [channelid] TEXT, [name] TEXT,[installstatus] TEXT, [isemailverified] TEXT,[Isuserregistered] TEXT, [mustupdatestatus] TEXT,[currentversion] TEXT, [customerimage] BLOB)";
        // One row per payment option, linked to its service by ServiceID. The dashboard readers
        // fetch these rows per service ordered by ViewOrder and read indexes 0 to 10, with
        // PGRegistrationRequired at 9 and ViewOrder at 10.
        String CREATE_PGLIST_TABLE = "CREATE TABLE [PGList] ([PGServiceID] INT, [ServiceID] INT, [MinValue] REAL, [MaxValue] REAL, [PaymentID] int, [PGName] TEXT, [PGNameAlt] TEXT, [ServiceCharge] REAL, [ServiceChargeType] int,[PGRegistrationRequired] INT,[ViewOrder] INT )";
        // Forty-four columns, read by position 0 to 43 in both dashboard readers, so a new column
        // has to go at the end or every later index shifts. ServiceTypeID at index 3 decides
        // whether vouchers are attached to the service when it is read back.
        String CREATE_SERVICESLIST_TABLE = "CREATE TABLE [ServicesList] ([CategoryID] int, [ServiceID] INT, [CompanyID] INT, [ServiceTypeID] INT, [AllowCash] INT, [AllowCredit] INT, [AllowKNET] INT, [ServiceViewOrder] INT, [CompanyViewOrder] INT, [ServiceTypeViewOrder] INT, [CategoryViewOrder] INT, [ServiceDisplayStatus] int, [CategoryDisplayStatus] int, [ServiceTypeDisplayStatus] int, [CompanyDisplayStatus] int, [ServiceStatus] int, [CompanyStatus] int, [CategoryStatus] int, [ServiceTypeStatus] int, [MinimumKNETAmt] REAL, [CategoryCode] TEXT, [CategoryName] TEXT, [CategoryNameAlt] TEXT, [CategoryDesc] TEXT, [CategoryDescAlt] TEXT, [ServicesCode] TEXT, [ServiceName] TEXT, [ServiceNameAlt] TEXT, [ServiceDesc] TEXT, [ServiceDescAlt] TEXT, [ServiceSupport] TEXT, [ServiceSupportAlt] TEXT, [CompanyCode] TEXT, [CompanyName] TEXT, [CompanyNameAlt] TEXT, [ServiceTypeName] TEXT, [ServiceTypeNameAlt] TEXT, [ServiceTypeDesc] TEXT, [ServiceTypeDescAlt] TEXT, [MaxPayAmount] real, [MinPayAmount] real, [AllowFraction] int, [ServiceURL] TEXT, [IsRegistrationrequired] int)";
        // tranamount is a TEXT column: the writers store String.valueOf of a double, so 12.5 is
        // kept as "12.5", and the readers turn it back into a number with getDouble. Updates find
        // their rows by transid, which has no uniqueness constraint.
        String CREATE_TRANSACTIONLIST_TABLE = "CREATE TABLE [TransList] ([ID] INTEGER , [serviceid] INT, [transid] INT, [trandate] TEXT, [servicename] TEXT, [tranamount] TEXT, [pgstring] TEXT, [other] TEXT, [servicenamealt] TEXT, [Status] int, [tockentime] TEXT, [tockennumber] TEXT, [tockenid] TEXT, [Payment_status] int, [count] int,[Tokenstatus] int)";
        // Twenty-six columns read by index 0 to 25. MaximumPurchaseCount at 21 and TargetType at
        // 22 are int columns that the readers fetch as strings and convert with Integer.parseInt.
        String CREATE_VOUCHERLIST_TABLE = "CREATE TABLE [VoucherList] ([ServiceID] INT , [VoucherID] INT, [VoucherViewOrder] INT, [PromotionStatus] INT, [VoucherTypeDisplayStatus] INT , [VoucherTypeStatus] INT, [Price] REAL, [ActualPrice] REAL, [VoucherCode] TEXT, [VoucherCustSupport] TEXT, [VoucherCustSupportAlt] TEXT, [VoucherDesc] TEXT, [VoucherDescAlt] TEXT, [VoucherName] TEXT, [VoucherNameAlt] TEXT, [PromotionImage] TEXT, [PromotionText] TEXT, [VoucherTypeID] int, [VoucherTypeImageURL] TEXT, [VoucherTypeName] TEXT, [VoucherTypeNameAlt] TEXT,[MaximumPurchaseCount] int,[TargetType] int,[VoucherTypeViewOrder] int,[OfferStartDt] TEXT,[OfferEndDt] TEXT)";
        // No key is declared, so one service can end up with several rows; getServiceAccnumber
        // returns the values of the last matching row its cursor visits.
        String CREATE_SERVICEACCNUMBER_TABLE = "CREATE TABLE [ServiceAccNumber] ([Serviceid] INT, [AccNumber] TEXT, [emailid] TEXT)";
        // ID is AUTOINCREMENT, so each new row gets a larger ID than any row stored before it.
        // getNotifications relies on that order to return the ten newest rows and delete the rest.
        String CREATE_NOTIFICATION_TABLE = "CREATE TABLE [Notification] ([ID] INTEGER PRIMARY KEY  AUTOINCREMENT, [Date] TEXT, [message] TEXT,[Url] TEXT,[Action] INT,[Vouchertypeid] INT,[Servicetypeid] INT,[serviceid] INT,[companyid] INT,[mobiletype] INT,[voucherid] INT,[vouchercount] INT,[Voucherprice] TEXT,[Mode] INT,[Recieveddate] TEXT)";
        // ID is assigned by AUTOINCREMENT; allcontactlist reads the fifteen columns back by index
        // in exactly this order, ID at 0 through Address at 14.
        String CREATE_CONTACTUS_TABLE = "CREATE TABLE [ContactUs] ([ID] INTEGER PRIMARY KEY AUTOINCREMENT, [CompanyName] TEXT, [CompanyNameAr] TEXT, [PhoneNumber] TEXT, [Fax] TEXT, [EmailID] TEXT, [Website] TEXT, [Facebook] TEXT, [Twitter] TEXT, [YouTube] TEXT, [GooglePlus] TEXT, [LinkedIn] TEXT, [Instagram] TEXT, [LastUpdatedDataSync] TEXT, [Address] TEXT)";
        // CountryId is the primary key, so inserting a country whose id is already stored fails.
        // SQLiteDatabase.insert reports that failure by returning -1 rather than throwing.
        String CREATE_INT_COUNTRY_TABLE = "CREATE TABLE [INTCountry] ([CountryId] INTEGER PRIMARY KEY , [CountryCode] TEXT, [CountryName] TEXT, [MobileFormat] TEXT)";
        // OperatorId is the primary key and follows the same rule. CountryId links each operator
        // to an INTCountry row and is the only filter getAlloperators applies.
        String CREATE_INT_OPERATOR_TABLE = "CREATE TABLE [INTOperator] ([OperatorId] INTEGER PRIMARY KEY , [CountryId] INTEGER, [OperatorCode] TEXT, [OperatorName] TEXT)";
        // No key at all: calling addINTAmount twice with the same operator and country stores two
        // rows. The reader filters on both ids and sorts by TargetAmount.
        String CREATE_INT_AMOUNT_TABLE = "CREATE TABLE [INTAmount] ([OperatorId] INTEGER , [CountryId] INTEGER, [FixedPrice] REAL, [WithProfitinUSD] REAL, [FixedPriceKWD] REAL, [WithProfitinKWD] REAL, [CurrentExRate] REAL, [IsLive] TEXT, [TargetAmount] REAL, [TargetCurrencyCode] TEXT)";
        String CREATE_TVCHANNEL_TABLE = "CREATE TABLE [TVChannel] ([ServiceID] INTEGER, [TVChannelID] INTEGER,[ChannelViewOrder] INTEGER, [PromotionStatus] INTEGER,[ChannelDisplayStatus] INTEGER, [ChannelStatus] INTEGER, [Price] REAL, [ChannelName] TEXT, [ChannelNameAlt] TEXT, [ChannelCode] TEXT, [ChannelDesc] TEXT, [ChannelDescAlt] TEXT, [ChannelImageURL] TEXT, [PromotionText] TEXT, [PromotionImage] TEXT)";
        // Amount and Points are TEXT and MinimumPointsToRedeem is INT; getWalletamount fetches all
        // three as strings and parses them, so each one has to hold a valid number.
        String CREATE_EWALLET_TABLE = "CREATE TABLE [EWalletAmount] ([Amount] TEXT, [Points] TEXT,[MinimumPointsToRedeem] INT)";
        // Single-column table for one stored string. deleteAppstatustable, addAppstatusdata and
        // getAppstatusurl together treat it as a slot: clear, store one value, read it back.
        String CREATE_APPSTATUS_TABLE = "CREATE TABLE AppStatus (  info TEXT ); ";
        // CustomerID is declared TEXT, yet getpassbook reads it with getInt, so it has to hold
        // numeric text to come back as a meaningful number.
        String CREATE_PASSBOOK_TABLE = "CREATE TABLE [Passbook] ([ID] INT, [CustomerID] TEXT, [Name] TEXT ,[PaymentType] INT, [TransactionType] TEXT,[TransactionDate] TEXT,[TransactionAmount] TEXT,[TransactionDescription] TEXT,[CurrentBalance] TEXT,[TransactionReference] TEXT,[TransactionTypeAr] TEXT,[TransactionDescriptionAr] TEXT)";
        // ProductCode is declared INT but is read back with getString, so a stored 101 comes back
        // as "101". The same statement appears in onUpgrade, and the two copies must stay
        // identical so fresh and upgraded installs end up with the same columns.
        String CREATE_FRUIT_TABLE = "CREATE TABLE [Fruitart] ([ID] INT, [serviceid] INT, [ProductID] INT ,[ProductCode] INT, [Name] TEXT,[NameAlt] TEXT,[Cost] TEXT,[ViewOrder] INT,[status] INT, [Maximumpurchasecount] INT)";
        // No table declares a reference to another, so the order of these statements does not
        // matter; only that each one runs exactly once on a fresh file.
        db.execSQL(CREATE_CUSTOMER_TABLE);
        db.execSQL(CREATE_PGLIST_TABLE);
        db.execSQL(CREATE_SERVICESLIST_TABLE);
        db.execSQL(CREATE_TRANSACTIONLIST_TABLE);
        db.execSQL(CREATE_VOUCHERLIST_TABLE);
        db.execSQL(CREATE_SERVICEACCNUMBER_TABLE);
        db.execSQL(CREATE_NOTIFICATION_TABLE);
        db.execSQL(CREATE_CONTACTUS_TABLE);
        db.execSQL(CREATE_INT_COUNTRY_TABLE);
        db.execSQL(CREATE_INT_OPERATOR_TABLE);
        db.execSQL(CREATE_INT_AMOUNT_TABLE);
        db.execSQL(CREATE_TVCHANNEL_TABLE);
        db.execSQL(CREATE_EWALLET_TABLE);
        db.execSQL(CREATE_APPSTATUS_TABLE);
        db.execSQL(CREATE_PASSBOOK_TABLE);
        db.execSQL(CREATE_FRUIT_TABLE);
    }

    /**
     * Runs the delete inside its own transaction. If the statement throws, the empty catch
     * swallows it, setTransactionSuccessful is skipped, and endTransaction rolls the delete back,
     * so the caller gets no sign that nothing was removed.
     */
    public void deletePglistRow(int serviceid) {
        database = this.getWritableDatabase();
        database.beginTransaction();
        try {
            // The match is on the ServiceID column. This removes every payment option of that
            // service.
            String select = "DELETE FROM PGList WHERE ServiceID = " + serviceid;
            database.execSQL(select);
            database.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            // endTransaction commits only when setTransactionSuccessful ran earlier in the try;
            // closing right after means the next method reopens the database through
            // getWritableDatabase.
            database.endTransaction();
            database.close();
        }
    }

    /**
     * Inserts one Fruitart row. Columns are named in ContentValues, so the order of the put calls
     * is free; the table has no key, so adding the same product twice stores it twice and
     * getAllfruitart lists it twice.
     */
    public void addFruitArt(Fruitart fruitart) {
        database = this.getWritableDatabase();
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("ID", fruitart.getId());
            values.put("serviceid", fruitart.getServiceid());
            values.put("ProductID", fruitart.getProductID());
            values.put("ProductCode", fruitart.getProductCode());
            values.put("Name", fruitart.getName());
            values.put("NameAlt", fruitart.getNameAlt());
            values.put("Cost", fruitart.getCost());
            values.put("ViewOrder", fruitart.getViewOrder());
            values.put("status", fruitart.getStatus());
            values.put("Maximumpurchasecount", fruitart.getMaximumpurchasecount());
            database.insert("Fruitart", null, values);
            database.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            database.endTransaction();
            database.close();
        }
    }

    /**
     * Returns every Fruitart row sorted by ViewOrder ascending, mapping columns 0 to 9 by index
     * into a new object per row. An empty table gives an empty list, not null.
     */
    public List<Fruitart> getAllfruitart() {
        database = this.getWritableDatabase();
        List<Fruitart> fruitartlist = new ArrayList<Fruitart>();
        String query = "select * from Fruitart Order by ViewOrder";
        // rawQuery returns a cursor positioned before the first row, so the first moveToNext in
        // the loop lands on row 0 and the loop ends when moveToNext returns false.
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null) {


            while (cursor.moveToNext()) {
                Fruitart fruitart = new Fruitart();
                fruitart.setId(cursor.getInt(0));
                fruitart.setServiceid(cursor.getInt(1));
                fruitart.setProductID(cursor.getInt(2));
                // ProductCode is an INT column fetched as a string; SQLite converts the stored
                // integer to its text form.
                fruitart.setProductCode(cursor.getString(3));
                fruitart.setName(cursor.getString(4));
                fruitart.setNameAlt(cursor.getString(5));
                fruitart.setCost(cursor.getString(6));
                fruitart.setViewOrder(cursor.getInt(7));
                fruitart.setStatus(cursor.getInt(8));
                fruitart.setMaximumpurchasecount(cursor.getInt(9));
                fruitartlist.add(fruitart);
            }
            cursor.close();
        }
        database.close();
        return fruitartlist;
    }

    /**
     * Adds one country. When CountryId is already stored, insert returns -1 without throwing, the
     * transaction is still marked successful, and the call ends with the old row unchanged and
     * nothing reported.
     */
    public void addCountrylist(INTCountry country) {
        database = this.getWritableDatabase();
        database.beginTransaction();

        try {
            ContentValues values = new ContentValues();
            values.put("CountryId", country.getCountryId());

            values.put("CountryCode", country.getCountryCode());
            values.put("CountryName", country.getName());
            values.put("MobileFormat", country.getMobileFormat());
            database.insert("INTCountry", null, values);
            database.setTransactionSuccessful();

        } catch (Exception e) {

        } finally {
            database.endTransaction();
            database.close();
        }
    }

    /**
     * Every row overwrites the same ContactUs object, so the result holds the values of the last
     * row the cursor visits. With an empty table it returns a fresh ContactUs on which no setter
     * was called.
     */
    public ContactUs allcontactlist() {
        ContactUs contactUs = new ContactUs();
        database = this.getWritableDatabase();
        String query = "select * from ContactUs";
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {

                // Indexes follow CREATE_CONTACTUS_TABLE; addContactus puts the fields by name in a
                // different order, which has no effect on how they are read here.
                contactUs.setID(cursor.getInt(0));
                contactUs.setCompanyName(cursor.getString(1));
                contactUs.setCompanyNameAr(cursor.getString(2));
                contactUs.setPhoneNumber(cursor.getString(3));
                contactUs.setFax(cursor.getString(4));
                contactUs.setEmailID(cursor.getString(5));
                contactUs.setWebsite(cursor.getString(6));
                contactUs.setFacebook(cursor.getString(7));
                contactUs.setTwitter(cursor.getString(8));
                contactUs.setYouTube(cursor.getString(9));
                contactUs.setGooglePlus(cursor.getString(10));
                contactUs.setLinkedIn(cursor.getString(11));
                contactUs.setInstagram(cursor.getString(12));
                contactUs.setLastUpdatedDataSync(cursor.getString(13));
                contactUs.setAddress(cursor.getString(14));
            }
            cursor.close();
        }
        database.close();
        return contactUs;
    }


    /**
     * ID is not put, so AUTOINCREMENT assigns it. Each call appends another row; because
     * allcontactlist keeps the last row it visits, clearing ContactUs with delete_Table before
     * adding keeps a single set of details.
     */
    public void addContactus(ContactUs contactUs) {
        database = this.getWritableDatabase();
        database.beginTransaction();

        try {
            ContentValues values = new ContentValues();
            values.put("Address", contactUs.getAddress());
            values.put("CompanyName", contactUs.getCompanyName());
            values.put("CompanyNameAr", contactUs.getCompanyNameAr());
            values.put("EmailID", contactUs.getEmailID());
            values.put("Facebook", contactUs.getFacebook());
            values.put("Fax", contactUs.getFax());
            values.put("GooglePlus", contactUs.getGooglePlus());
            values.put("Instagram", contactUs.getInstagram());
            values.put("LastUpdatedDataSync", contactUs.getLastUpdatedDataSync());
            values.put("LinkedIn", contactUs.getLinkedIn());
            values.put("PhoneNumber", contactUs.getPhoneNumber());
            values.put("Twitter", contactUs.getTwitter());
            values.put("Website", contactUs.getWebsite());
            values.put("YouTube", contactUs.getYouTube());
            // ContactUs has no unique column besides ID, so this insert cannot hit a constraint
            // and only fails if the database itself fails.
            database.insert("ContactUs", null, values);
            database.setTransactionSuccessful();

        } catch (Exception e) {

        } finally {
            database.endTransaction();
            database.close();
        }
    }


    /**
     * Returns every stored country as a new INTCountry per row. The query has no ORDER BY, so no
     * particular order is promised, and an empty table gives an empty list.
     */
    public List<INTCountry> getCountrylist() {
        database = this.getWritableDatabase();
        List<INTCountry> countrylist = new ArrayList<INTCountry>();
        String query = "select * from INTCountry";
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null) {


            while (cursor.moveToNext()) {
                INTCountry country = new INTCountry();
                // Columns 0 to 3 map to CountryId, CountryCode, CountryName and MobileFormat, the
                // last going to the object's name field through setName.
                country.setCountryId(cursor.getInt(0));
                country.setCountryCode(cursor.getString(1));
                country.setName(cursor.getString(2));
                country.setMobileFormat(cursor.getString(3));
                countrylist.add(country);
            }
            cursor.close();
        }
        database.close();
        return countrylist;
    }

    /**
     * Adds one operator. An OperatorId already stored makes insert return -1 without throwing, so
     * the existing row is kept and the transaction still commits without error.
     */
    public void addOperatorlist(INTOperator operator) {
        database = this.getWritableDatabase();
        database.beginTransaction();

        try {
            ContentValues values = new ContentValues();
            values.put("OperatorId", operator.getOperatorId());
            values.put("CountryId", operator.getCountryId());
            values.put("OperatorCode", operator.getOperatorCode());
            values.put("OperatorName", operator.getOperatorName());
            database.insert("INTOperator", null, values);
            database.setTransactionSuccessful();

        } catch (Exception e) {

        } finally {
            database.endTransaction();
            database.close();
        }
    }


    /**
     * id is a CountryId and is written into the SQL text as a number. Returns every operator of
     * that country in SQLite's own order; a country with no operators gives an empty list.
     */
    public List<INTOperator> getAlloperators(int id) {
        database = this.getWritableDatabase();
        List<INTOperator> operatorlist = new ArrayList<INTOperator>();
        String query = "select * from INTOperator where CountryId = " + id;
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                INTOperator operator = new INTOperator();
                operator.setOperatorId(cursor.getInt(0));
                operator.setCountryId(cursor.getInt(1));
                operator.setOperatorCode(cursor.getString(2));
                operator.setOperatorName(cursor.getString(3));
                operatorlist.add(operator);
            }
            cursor.close();
        }
        database.close();
        return operatorlist;
    }

    /**
     * Appends one amount row. Nothing is replaced, so loading the same list twice doubles every
     * entry that getAllintamount later returns for that operator and country.
     */
    public void addINTAmount(INTAmount amount) {
        database = this.getWritableDatabase();
        database.beginTransaction();

        try {
            ContentValues values = new ContentValues();
            values.put("CountryId", amount.getCountryId());
            values.put("CurrentExRate", amount.getCurrentExRate());
            values.put("FixedPrice", amount.getFixedPrice());
            values.put("FixedPriceKWD", amount.getFixedPriceKWD());
            values.put("IsLive", amount.getIsLive());
            values.put("OperatorId", amount.getOperatorId());
            values.put("TargetAmount", amount.getTargetAmount());
            values.put("TargetCurrencyCode", amount.getTargetCurrencyCode());
            values.put("WithProfitinKWD", amount.getWithProfitinKWD());
            values.put("WithProfitinUSD", amount.getWithProfitinUSD());
            database.insert("INTAmount", null, values);
            database.setTransactionSuccessful();

        } catch (Exception e) {

        } finally {
            database.endTransaction();
            database.close();
        }
    }


    /**
     * countryId filters on CountryId and operatorId on OperatorId. Amounts come in ascending
     * TargetAmount order.
     */
    public List<INTAmount> getAllintamount(int countryId, int operatorId) {
        database = this.getWritableDatabase();
        List<INTAmount> amountlist = new ArrayList<INTAmount>();
        String query = "Select * from INTAmount where OperatorId=" + operatorId + " and CountryId=" + countryId + " Order by TargetAmount";
        Cursor cursor = database.rawQuery(query, null);
        while (cursor.moveToNext()) {
            INTAmount amount = new INTAmount();
            amount.setOperatorId(cursor.getInt(0));
            amount.setCountryId(cursor.getInt(1));
            // Column order follows CREATE_INT_AMOUNT_TABLE: OperatorId at 0, CountryId at 1, then
            // the REAL prices and rate read with getDouble, IsLive at 7 as text and
            // TargetCurrencyCode at 9.
            amount.setFixedPrice(cursor.getDouble(2));
            amount.setWithProfitinUSD(cursor.getDouble(3));
            amount.setFixedPriceKWD(cursor.getDouble(4));
            amount.setWithProfitinKWD(cursor.getDouble(5));
            amount.setCurrentExRate(cursor.getDouble(6));
            amount.setIsLive(cursor.getString(7));
            amount.setTargetAmount(cursor.getDouble(8));
            amount.setTargetCurrencyCode(cursor.getString(9));
            amountlist.add(amount);
        }
        cursor.close();
        database.close();
        return amountlist;
    }

    /**
     * ID is not put, so AUTOINCREMENT gives the new row an ID larger than any before it, which
     * makes it the first entry getNotifications returns. getCurr_date is written into the
     * Recieveddate column.
     */
    public void addNotification(Notification notification) {
        database = this.getWritableDatabase();
        database.beginTransaction();


        try {
            ContentValues values = new ContentValues();
            values.put("Date", notification.getDate());
            values.put("message", notification.getMsg());
            values.put("Url", notification.getUrl());
            values.put("Action", notification.getAction());
            values.put("Vouchertypeid", notification.getVouchertypeid());
            values.put("Servicetypeid", notification.getServicetypeid());
            values.put("serviceid", notification.getServiceid());
            values.put("companyid", notification.getCompanyid());
            values.put("mobiletype", notification.getMobiletype());
            values.put("voucherid", notification.getVoucherid());
            values.put("vouchercount", notification.getVouchercount());
            values.put("Voucherprice", notification.getVoucherprice());
            values.put("Mode", notification.getMode());
            values.put("Recieveddate", notification.getCurr_date());
            database.insert("Notification", null, values);
            database.setTransactionSuccessful();

        } catch (Exception e) {

        } finally {
            database.endTransaction();
            database.close();
        }
    }

    /**
     * Reads the ten rows with the largest IDs, newest first, then trims the table to those rows.
     * Example: with IDs 1 to 13 stored, the list holds 13 down to 4 and IDs 1, 2 and 3 are
     * deleted; with 7 rows stored, the list holds all 7 and nothing is deleted.
     */
    public List<Notification> getNotifications() {
        database = this.getWritableDatabase();
        List<Notification> notificationlist = new ArrayList<Notification>();
        String query = "select * from Notification  Order by ID  desc Limit 10 ";
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null) {


            while (cursor.moveToNext()) {

                Notification notification = new Notification();
                // Indexes match CREATE_NOTIFICATION_TABLE: message at 2 goes into setMsg, Url at
                // 3, the int fields at 4 to 11 and 13, Voucherprice at 12 as text, and
                // Recieveddate at 14 into setCurr_date.
                notification.setId(cursor.getInt(0));
                notification.setDate(cursor.getString(1));
                notification.setMsg(cursor.getString(2));
                notification.setUrl(cursor.getString(3));
                notification.setAction(cursor.getInt(4));
                notification.setVouchertypeid(cursor.getInt(5));
                notification.setServicetypeid(cursor.getInt(6));
                notification.setServiceid(cursor.getInt(7));
                notification.setCompanyid(cursor.getInt(8));
                notification.setMobiletype(cursor.getInt(9));
                notification.setVoucherid(cursor.getInt(10));
                notification.setVouchercount(cursor.getInt(11));
                notification.setVoucherprice(cursor.getString(12));
                notification.setMode(cursor.getInt(13));
                notification.setCurr_date(cursor.getString(14));
                notificationlist.add(notification);
            }
            // LIMIT 10 caps the cursor at ten rows, so this test is true whenever the table holds
            // ten or more rows. The delete runs after every row has been copied into the list, so
            // the returned list is not affected by it.
            if (cursor.getCount() == 10) {
                // The subquery selects the same ten IDs the list was built from, so exactly the
                // rows that were not returned are removed. This statement runs outside any
                // transaction on the handle that is closed just after.
                String sql = "Delete From Notification where ID not in (select ID from Notification  Order by ID desc Limit 10)";
                database.execSQL(sql);
            }

            cursor.close();

        }
        database.close();
        return notificationlist;
    }

    /**
     * Finds the row by ID and rewrites every other column from the object. An ID that matches no
     * row changes nothing and raises no error, so a notification has to be added before it can be
     * updated.
     */
    public void updateNotifications(Notification notification) {
        database = this.getWritableDatabase();
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("Date", notification.getDate());
            values.put("message", notification.getMsg());
            values.put("Url", notification.getUrl());
            values.put("Action", notification.getAction());
            values.put("Vouchertypeid", notification.getVouchertypeid());
            values.put("Servicetypeid", notification.getServicetypeid());
            values.put("serviceid", notification.getServiceid());
            values.put("companyid", notification.getCompanyid());
            values.put("mobiletype", notification.getMobiletype());
            values.put("voucherid", notification.getVoucherid());
            values.put("vouchercount", notification.getVouchercount());
            values.put("Voucherprice", notification.getVoucherprice());
            values.put("Mode", notification.getMode());
            values.put("Recieveddate", notification.getCurr_date());
            // ID is passed as a string argument; the INTEGER affinity of the ID column makes
            // SQLite compare it numerically, so "5" matches the row with ID 5.
            database.update("Notification", values, "ID=?", new String[]{String.valueOf(notification.getId())});
            database.setTransactionSuccessful();

        } catch (Exception e) {

        } finally {
            database.endTransaction();
            database.close();
        }
    }


    /**
     * Appends one wallet row. Points is an int stored in a TEXT column, so SQLite keeps it as
     * text; earlier rows are not removed, and getWalletamount takes its values from the last row
     * it visits.
     */
    public void addWalletAmount(String amount, int points, int minimum) {
        database = this.getWritableDatabase();
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("Amount", amount);
            values.put("Points", points);
            values.put("MinimumPointsToRedeem", minimum);
            database.insert("EWalletAmount", null, values);
            database.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            database.endTransaction();
            database.close();
        }
    }

    /**
     * Each row overwrites the same object, leaving the values of the last row visited. Example:
     * Amount "12.500", Points "40" and MinimumPointsToRedeem 100 give a balance of 12.5, 40 points
     * and a minimum of 100. An empty table returns a WalletAmount on which no setter was called.
     */
    public WalletAmount getWalletamount() {
        database = this.getWritableDatabase();
        WalletAmount walletamount = new WalletAmount();
        String getwallet = " SELECT * FROM EWalletAmount";
        Cursor cursor = database.rawQuery(getwallet, null);
        if (cursor.moveToFirst()) {
            do {
                // getString on the INT column MinimumPointsToRedeem returns its text, such as
                // "100", which Integer.parseInt turns back into 100; a null in any of the three
                // columns makes the parse throw out of this method.
                walletamount.setBalance(Double.parseDouble(cursor.getString(0)));
                walletamount.setPoints(Integer.parseInt(cursor.getString(1)));
                walletamount.setMinimumPointsToRedeem(Integer.parseInt(cursor.getString(2)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return walletamount;
    }

    /**
     * Column names come from constants on Passbook and must equal the names in
     * CREATE_PASSBOOK_TABLE. An unknown name makes insert return -1 and store nothing, while the
     * transaction still commits without reporting it.
     */
    public void addpassbook(Passbook passbook) {
        database = this.getWritableDatabase();
        database.beginTransaction();

        try {
            ContentValues values = new ContentValues();
            values.put(Passbook.passbookid, passbook.getID());
            values.put(Passbook.passbook_customerid, passbook.getCustomerID());
            values.put(Passbook.passbook_name, passbook.getName());
            values.put(Passbook.passbook_paymenttype, passbook.getPaymentType());
            values.put(Passbook.passbook_TransactionType, passbook.getTransactionType());
            values.put(Passbook.passbook_TransactionAmount, passbook.getTransactionAmount());
            values.put(Passbook.passbook_TransactionDate, passbook.getTransactionDate());
            values.put(Passbook.passbook_TransactionDescription, passbook.getTransactionDescription());
            values.put(Passbook.passbook_CurrentBalance, passbook.getCurrentBalance());
            values.put(Passbook.passbook_TransactionReference, passbook.getTransactionReference());
            values.put(Passbook.passbook_TransactionTypeAr, passbook.getTransactionTypeAr());
            values.put(Passbook.passbook_TransactionDescriptionAr, passbook.getTransactionDescriptionAr());
            database.insert(Passbook.tablename, null, values);
            database.setTransactionSuccessful();

        } catch (Exception e) {

        } finally {
            database.endTransaction();
            database.close();
        }
    }

    /**
     * Returns every Passbook row, in no promised order, mapping indexes 0 to 11. If reading throws
     * part way, the catch ends the loop and the rows already added are still returned.
     */
    public List<Passbook> getpassbook() {
        database = this.getWritableDatabase();
        String getpassbook = " SELECT * FROM Passbook";
        Cursor cursor = database.rawQuery(getpassbook, null);
        List<Passbook> passbooklist = new ArrayList<Passbook>();
        if (cursor != null) {
            try {

                while (cursor.moveToNext()) {
                    Passbook passbook1 = new Passbook();
                    passbook1.setID(cursor.getInt(0));
                    // CustomerID is stored as TEXT; getInt makes SQLite convert it, so "42"
                    // becomes 42 and text that does not start with a number becomes 0.
                    passbook1.setCustomerID(cursor.getInt(1));
                    passbook1.setName(cursor.getString(2));
                    passbook1.setPaymentType(cursor.getInt(3));
                    passbook1.setTransactionType(cursor.getString(4));
                    passbook1.setTransactionDate(cursor.getString(5));
                    passbook1.setTransactionAmount(cursor.getString(6));
                    passbook1.setTransactionDescription(cursor.getString(7));
                    passbook1.setCurrentBalance(cursor.getString(8));
                    passbook1.setTransactionReference(cursor.getString(9));
                    passbook1.setTransactionTypeAr(cursor.getString(10));
                    passbook1.setTransactionDescriptionAr(cursor.getString(11));
                    passbooklist.add(passbook1);
                }
                cursor.close();
            } catch (Exception e) {

            }
        }
        database.close();
        return passbooklist;
    }

    /**
     * Stores one Customer row. The id string is parsed after the transaction has begun, so a null
     * or non-numeric id throws NumberFormatException, which is caught, and nothing is stored.
     * Example: id "1" is stored as the integer 1.
     */
    public void addintoCustomer(MobileHeader customer) {
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("id", Integer.parseInt(customer.getId()));
            values.put("apptypeid", customer.getHeaderapptypeid());
            values.put("deviceid", customer.getHeaderdeviceid());
            values.put("language", customer.getHeaderlanguage());
            values.put("lastupdated", customer.getLastdate());
            values.put("macaddress", customer.getHeadermac());
            values.put("mobileno", customer.getHeadermobile());
            values.put("customerid", customer.getHeadercustomerid());
            values.put("version", customer.getHeaderversion());
            values.put("wsdlkey", customer.getHeaderwsdlkey());
            values.put("email", customer.getEmail());
            values.put("devicetype", customer.getHeaderdevicetype());
            values.put("channelid", customer.getHeaderchannelid());
            values.put("name", customer.getName());
            // String.valueOf on a boolean writes "true" or "false", the only forms getallheader's
            // Boolean.parseBoolean turns back into true and false.
            values.put("installstatus", String.valueOf(customer.isInstallstatus()));
            values.put("isemailverified", String.valueOf(customer.is_emailverified()));
            values.put("Isuserregistered", String.valueOf(customer.is_Registered()));
            values.put("mustupdatestatus", String.valueOf(customer.isMustupdatedstatus()));
            // currentversion is written here and in upDatecustomer, but getallheader does not read
            // it back into the header.
            values.put("currentversion", String.valueOf(customer.getCurr_version()));
            database.insert("Customer", null, values);
            database.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            database.endTransaction();
            database.close();
        }
    }

    /**
     * Removes every AppStatus row. Calling it before addAppstatusdata leaves exactly one row, so
     * getAppstatusurl then returns the newly stored string.
     */
    public void deleteAppstatustable() {
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();
            String deletetable = "DELETE FROM AppStatus";
            database.execSQL(deletetable);
            database.setTransactionSuccessful();
            // Logged only when the delete did not throw; the commit itself happens later, in
            // endTransaction in the finally block.
            Log.e("tabl", "deleted");
        } catch (Exception e) {

        } finally {
            database.endTransaction();
            database.close();
        }
    }

    /**
     * Appends the given string as a new row; older rows stay unless deleteAppstatustable ran
     * first.
     */
    public void addAppstatusdata(String url) {
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("info", url);
            database.insert("AppStatus", null, values);
            database.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            database.endTransaction();
            database.close();
        }
    }

    /**
     * Returns the info of the last row the cursor visits, or the empty string when AppStatus is
     * empty, so callers can test for an empty result rather than null.
     */
    public String getAppstatusurl() {
        database = this.getWritableDatabase();
        String url = "";
        String selectQuery = "SELECT * FROM AppStatus";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                url = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return url;
    }


    /**
     * Builds one DashBoardService per ServicesList row, sorted only by ServiceViewOrder, and
     * attaches each service's vouchers and payment options. setdatasToDashboard repeats this code
     * with a four-level sort, so a change to the row mapping has to be made in both methods.
     */
    public List<DashBoardService> getDashBoardforEvoucher() {
        List<DashBoardService> dashlist = new ArrayList<DashBoardService>();
        database = this.getWritableDatabase();
        try {
            // The whole body sits in one try: an exception at the outer level stops the loop and
            // returns the services built up to that point.
            String query = "select * from ServicesList Order by ServiceViewOrder";
            Cursor cursor = database.rawQuery(query, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DashBoardService dashservice1 = new DashBoardService();
                    // Indexes 0 to 43 follow CREATE_SERVICESLIST_TABLE column by column;
                    // IsRegistrationrequired at 43 is an int column fetched as a string for
                    // setIs_required.
                    dashservice1.setCategoryID(cursor.getInt(0));
                    dashservice1.setServiceID(cursor.getInt(1));
                    dashservice1.setCompanyID(cursor.getInt(2));
                    dashservice1.setServiceTypeID(cursor.getInt(3));
                    dashservice1.setAllowCash(cursor.getInt(4));
                    dashservice1.setAllowCredit(cursor.getInt(5));
                    dashservice1.setAllowKNET(cursor.getInt(6));
                    dashservice1.setServiceViewOrder(cursor.getInt(7));
                    dashservice1.setCompanyViewOrder(cursor.getInt(8));
                    dashservice1.setServiceTypeViewOrder(cursor.getInt(9));
                    dashservice1.setCategoryViewOrder(cursor.getInt(10));
                    dashservice1.setServiceDisplayStatus(cursor.getInt(11));
                    dashservice1.setCategoryDisplayStatus(cursor.getInt(12));
                    dashservice1.setServiceTypeDisplayStatus(cursor.getInt(13));
                    dashservice1.setCompanyDisplayStatus(cursor.getInt(14));
                    dashservice1.setServiceStatus(cursor.getInt(15));
                    dashservice1.setCompanyStatus(cursor.getInt(16));
                    dashservice1.setCategoryStatus(cursor.getInt(17));
                    dashservice1.setServiceTypeStatus(cursor.getInt(18));
                    dashservice1.setMinimumKNETAmt(cursor.getDouble(19));
                    dashservice1.setCategoryCode(cursor.getString(20));
                    dashservice1.setCategoryName(cursor.getString(21));
                    dashservice1.setCategoryNameAlt(cursor.getString(22));
                    dashservice1.setCategoryDesc(cursor.getString(23));
                    dashservice1.setCategoryDescAlt(cursor.getString(24));
                    dashservice1.setServicesCode(cursor.getString(25));
                    dashservice1.setServiceName(cursor.getString(26));
                    dashservice1.setServiceNameAlt(cursor.getString(27));
                    dashservice1.setServiceDesc(cursor.getString(28));
                    dashservice1.setServiceDescAlt(cursor.getString(29));
                    dashservice1.setServiceSupport(cursor.getString(30));
                    dashservice1.setServiceSupportAlt(cursor.getString(31));
                    dashservice1.setCompanyCode(cursor.getString(32));
                    dashservice1.setCompanyName(cursor.getString(33));
                    dashservice1.setCompanyNameAlt(cursor.getString(34));
                    dashservice1.setServiceTypeName(cursor.getString(35));
                    dashservice1.setServiceTypeNameAlt(cursor.getString(36));
                    dashservice1.setServiceTypeDesc(cursor.getString(37));
                    dashservice1.setServiceTypeDescAlt(cursor.getString(38));
                    dashservice1.setMaxPayAmount(cursor.getDouble(39));
                    dashservice1.setMinPayAmount(cursor.getDouble(40));
                    dashservice1.setAllowFraction(cursor.getInt(41));
                    dashservice1.setServiceURL(cursor.getString(42));
                    dashservice1.setIs_required(cursor.getString(43));
                    Cursor vouchercursor;
                    // Only services whose type equals Globals.ServiceType.UtilityVouchers query
                    // VoucherList; every other service ends up with an empty voucher list rather
                    // than null.
                    if (dashservice1.getServiceTypeID() != Globals.ServiceType.UtilityVouchers) {
                        vouchercursor = null;
                    } else {
                        // Vouchers are sorted by VoucherTypeViewOrder and then by VoucherViewOrder
                        // inside each type. This query runs while the outer services cursor is
                        // still open on the same database handle.
                        String vouchersql = "select * from VoucherList where ServiceID = " + dashservice1.getServiceID() + " order by VoucherTypeViewOrder ,VoucherViewOrder ASC";
                        vouchercursor = database.rawQuery(vouchersql, null);
                    }
                    ArrayList<VoucherList> voucherlist = new ArrayList<VoucherList>();
                    VoucherList dashvoucher1 = new VoucherList();
                    try {
                        if (vouchercursor != null) {
                            while (vouchercursor.moveToNext()) {
                                dashvoucher1 = new VoucherList();
                                dashvoucher1.setServiceID(vouchercursor.getInt(0));
                                dashvoucher1.setVoucherID(vouchercursor.getInt(1));
                                dashvoucher1.setVoucherViewOrder(vouchercursor.getInt(2));
                                dashvoucher1.setPromotionStatus(vouchercursor.getInt(3));
                                dashvoucher1.setVoucherTypeDisplayStatus(vouchercursor.getInt(4));
                                dashvoucher1.setVoucherTypeStatus(vouchercursor.getInt(5));
                                dashvoucher1.setPrice(vouchercursor.getDouble(6));
                                dashvoucher1.setActualPrice(vouchercursor.getDouble(7));
                                dashvoucher1.setVoucherCode(vouchercursor.getString(8));
                                dashvoucher1.setVoucherCustSupport(vouchercursor.getString(9));
                                dashvoucher1.setVoucherCustSupportAlt(vouchercursor.getString(10));
                                dashvoucher1.setVoucherDesc(vouchercursor.getString(11));
                                dashvoucher1.setVoucherDescAlt(vouchercursor.getString(12));
                                dashvoucher1.setVoucherName(vouchercursor.getString(13));
                                dashvoucher1.setVoucherNameAlt(vouchercursor.getString(14));
                                dashvoucher1.setPromotionImage(vouchercursor.getString(15));
                                dashvoucher1.setPromotionText(vouchercursor.getString(16));
                                dashvoucher1.setVoucherTypeID(vouchercursor.getInt(17));
                                dashvoucher1.setVoucherTypeImageURL(vouchercursor.getString(18));
                                dashvoucher1.setVoucherTypeName(vouchercursor.getString(19));
                                dashvoucher1.setVoucherTypeNameAlt(vouchercursor.getString(20));
                                // These two int columns are fetched as strings and parsed. A null
                                // or non-numeric value makes parseInt throw, and the catch below
                                // ends the voucher loop early, keeping the vouchers already added
                                // for this service.
                                dashvoucher1.setMaximumPurchaseCount(Integer.parseInt(vouchercursor.getString(21)));
                                dashvoucher1.setTargetType(Integer.parseInt(vouchercursor.getString(22)));
                                dashvoucher1.setVoucherTypeViewOrder(vouchercursor.getInt(23));
                                dashvoucher1.setOfferStartDt(vouchercursor.getString(24));
                                dashvoucher1.setOfferEndDt(vouchercursor.getString(25));
                                voucherlist.add(dashvoucher1);
                            }
                            if (vouchercursor != null) {
                                vouchercursor.close();
                            }
                        }
                    } catch (Exception e) {

                    }
                    // Payment options are fetched for every service, whatever its type, ordered by
                    // ViewOrder; a service with no PGList rows gets an empty list.
                    String getpglist = "select * from PGList where ServiceID = " + dashservice1.getServiceID() + " Order by ViewOrder";
                    Cursor pgcursor = database.rawQuery(getpglist, null);
                    ArrayList<PGList> pglist = new ArrayList<PGList>();
                    PGList pglist1 = new PGList();
                    if (pgcursor != null) {
                        try {
                            while (pgcursor.moveToNext()) {
                                pglist1 = new PGList();
                                pglist1.setPGServiceID(pgcursor.getInt(0));
                                pglist1.setServiceID(pgcursor.getInt(1));
                                // MinValue, MaxValue and ServiceCharge are REAL columns read with
                                // getFloat, so each value is narrowed to float precision on the
                                // way in.
                                pglist1.setMinValue(pgcursor.getFloat(2));
                                pglist1.setMaxValue(pgcursor.getFloat(3));
                                pglist1.setPaymentID(pgcursor.getInt(4));
                                pglist1.setPGName(pgcursor.getString(5));
                                pglist1.setPGNameAlt(pgcursor.getString(6));
                                pglist1.setServiceCharge(pgcursor.getFloat(7));
                                pglist1.setServiceChargeType(pgcursor.getInt(8));
                                // Index 9 is PGRegistrationRequired, the column addPglist fills
                                // from getReg_require.
                                pglist1.setReg_require(pgcursor.getInt(9));
                                pglist1.setViewOrder(pgcursor.getInt(10));
                                pglist.add(pglist1);
                            }

                            if (pgcursor != null) {
                                pgcursor.close();
                            }
                        } catch (Exception e) {

                        }
                    }

                    // Both lists are new for each service, so no two DashBoardService objects
                    // share a voucher or payment-option list.
                    dashservice1.setChildDt(voucherlist);
                    dashservice1.setPGListDt(pglist);

                    dashlist.add(dashservice1);
                }
                cursor.close();

            }
            database.close();
        } catch (Exception e) {

        }
        return dashlist;
    }


    /**
     * Same assembly as getDashBoardforEvoucher, but services are ordered by ServiceTypeViewOrder,
     * then CategoryViewOrder, then CompanyViewOrder, then ServiceViewOrder. Example: a service
     * with ServiceTypeViewOrder 1 comes before one with 2 even if its own ServiceViewOrder is
     * larger.
     */
    public List<DashBoardService> setdatasToDashboard() {
        List<DashBoardService> dashlist = new ArrayList<DashBoardService>();
        database = this.getWritableDatabase();
        try {
            // Each later key only breaks ties left by the ones before it, so services stay grouped
            // by type, then by category inside a type, then by company inside a category.
            String query = "select * from ServicesList Order by ServiceTypeViewOrder , CategoryViewOrder , CompanyViewOrder , ServiceViewOrder";
            Cursor cursor = database.rawQuery(query, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DashBoardService dashservice1 = new DashBoardService();
                    dashservice1.setCategoryID(cursor.getInt(0));
                    dashservice1.setServiceID(cursor.getInt(1));
                    dashservice1.setCompanyID(cursor.getInt(2));
                    dashservice1.setServiceTypeID(cursor.getInt(3));
                    dashservice1.setAllowCash(cursor.getInt(4));
                    dashservice1.setAllowCredit(cursor.getInt(5));
                    dashservice1.setAllowKNET(cursor.getInt(6));
                    dashservice1.setServiceViewOrder(cursor.getInt(7));
                    dashservice1.setCompanyViewOrder(cursor.getInt(8));
                    dashservice1.setServiceTypeViewOrder(cursor.getInt(9));
                    dashservice1.setCategoryViewOrder(cursor.getInt(10));
                    dashservice1.setServiceDisplayStatus(cursor.getInt(11));
                    dashservice1.setCategoryDisplayStatus(cursor.getInt(12));
                    dashservice1.setServiceTypeDisplayStatus(cursor.getInt(13));
                    dashservice1.setCompanyDisplayStatus(cursor.getInt(14));
                    dashservice1.setServiceStatus(cursor.getInt(15));
                    dashservice1.setCompanyStatus(cursor.getInt(16));
                    dashservice1.setCategoryStatus(cursor.getInt(17));
                    dashservice1.setServiceTypeStatus(cursor.getInt(18));
                    dashservice1.setMinimumKNETAmt(cursor.getDouble(19));
                    dashservice1.setCategoryCode(cursor.getString(20));
                    dashservice1.setCategoryName(cursor.getString(21));
                    dashservice1.setCategoryNameAlt(cursor.getString(22));
                    dashservice1.setCategoryDesc(cursor.getString(23));
                    dashservice1.setCategoryDescAlt(cursor.getString(24));
                    dashservice1.setServicesCode(cursor.getString(25));
                    dashservice1.setServiceName(cursor.getString(26));
                    dashservice1.setServiceNameAlt(cursor.getString(27));
                    dashservice1.setServiceDesc(cursor.getString(28));
                    dashservice1.setServiceDescAlt(cursor.getString(29));
                    dashservice1.setServiceSupport(cursor.getString(30));
                    dashservice1.setServiceSupportAlt(cursor.getString(31));
                    dashservice1.setCompanyCode(cursor.getString(32));
                    dashservice1.setCompanyName(cursor.getString(33));
                    dashservice1.setCompanyNameAlt(cursor.getString(34));
                    dashservice1.setServiceTypeName(cursor.getString(35));
                    dashservice1.setServiceTypeNameAlt(cursor.getString(36));
                    dashservice1.setServiceTypeDesc(cursor.getString(37));
                    dashservice1.setServiceTypeDescAlt(cursor.getString(38));
                    dashservice1.setMaxPayAmount(cursor.getDouble(39));
                    dashservice1.setMinPayAmount(cursor.getDouble(40));
                    dashservice1.setAllowFraction(cursor.getInt(41));
                    dashservice1.setServiceURL(cursor.getString(42));
                    dashservice1.setIs_required(cursor.getString(43));
                    Cursor vouchercursor;
                    // As in the other dashboard reader, vouchers are loaded only for the
                    // UtilityVouchers service type; every other type gets an empty list.
                    if (dashservice1.getServiceTypeID() != Globals.ServiceType.UtilityVouchers) {
                        vouchercursor = null;
                    } else {
                        String vouchersql = "select * from VoucherList where ServiceID = " + dashservice1.getServiceID() + " order by VoucherTypeViewOrder ,VoucherViewOrder ASC";
                        vouchercursor = database.rawQuery(vouchersql, null);
                    }
                    ArrayList<VoucherList> voucherlist = new ArrayList<VoucherList>();
                    VoucherList dashvoucher1 = new VoucherList();
                    try {
                        if (vouchercursor != null) {
                            while (vouchercursor.moveToNext()) {
                                dashvoucher1 = new VoucherList();
                                dashvoucher1.setServiceID(vouchercursor.getInt(0));
                                dashvoucher1.setVoucherID(vouchercursor.getInt(1));
                                dashvoucher1.setVoucherViewOrder(vouchercursor.getInt(2));
                                dashvoucher1.setPromotionStatus(vouchercursor.getInt(3));
                                dashvoucher1.setVoucherTypeDisplayStatus(vouchercursor.getInt(4));
                                dashvoucher1.setVoucherTypeStatus(vouchercursor.getInt(5));
                                dashvoucher1.setPrice(vouchercursor.getDouble(6));
                                dashvoucher1.setActualPrice(vouchercursor.getDouble(7));
                                dashvoucher1.setVoucherCode(vouchercursor.getString(8));
                                dashvoucher1.setVoucherCustSupport(vouchercursor.getString(9));
                                dashvoucher1.setVoucherCustSupportAlt(vouchercursor.getString(10));
                                dashvoucher1.setVoucherDesc(vouchercursor.getString(11));
                                dashvoucher1.setVoucherDescAlt(vouchercursor.getString(12));
                                dashvoucher1.setVoucherName(vouchercursor.getString(13));
                                dashvoucher1.setVoucherNameAlt(vouchercursor.getString(14));
                                dashvoucher1.setPromotionImage(vouchercursor.getString(15));
                                dashvoucher1.setPromotionText(vouchercursor.getString(16));
                                dashvoucher1.setVoucherTypeID(vouchercursor.getInt(17));
                                dashvoucher1.setVoucherTypeImageURL(vouchercursor.getString(18));
                                dashvoucher1.setVoucherTypeName(vouchercursor.getString(19));
                                dashvoucher1.setVoucherTypeNameAlt(vouchercursor.getString(20));
                                // A value that fails parseInt ends this service's voucher loop
                                // through the catch below, keeping the vouchers added before it.
                                dashvoucher1.setMaximumPurchaseCount(Integer.parseInt(vouchercursor.getString(21)));
                                dashvoucher1.setTargetType(Integer.parseInt(vouchercursor.getString(22)));
                                dashvoucher1.setVoucherTypeViewOrder(vouchercursor.getInt(23));
                                dashvoucher1.setOfferStartDt(vouchercursor.getString(24));
                                dashvoucher1.setOfferEndDt(vouchercursor.getString(25));
                                voucherlist.add(dashvoucher1);
                            }
                            if (vouchercursor != null) {
                                vouchercursor.close();
                            }
                        }
                    } catch (Exception e) {

                    }
                    // Payment options are loaded for every service regardless of type and sorted
                    // by ViewOrder.
                    String getpglist = "select * from PGList where ServiceID = " + dashservice1.getServiceID() + " Order by ViewOrder";
                    Cursor pgcursor = database.rawQuery(getpglist, null);
                    ArrayList<PGList> pglist = new ArrayList<PGList>();
                    PGList pglist1 = new PGList();
                    if (pgcursor != null) {
                        try {
                            while (pgcursor.moveToNext()) {
                                pglist1 = new PGList();
                                pglist1.setPGServiceID(pgcursor.getInt(0));
                                pglist1.setServiceID(pgcursor.getInt(1));
                                pglist1.setMinValue(pgcursor.getFloat(2));
                                pglist1.setMaxValue(pgcursor.getFloat(3));
                                pglist1.setPaymentID(pgcursor.getInt(4));
                                pglist1.setPGName(pgcursor.getString(5));
                                pglist1.setPGNameAlt(pgcursor.getString(6));
                                pglist1.setServiceCharge(pgcursor.getFloat(7));
                                pglist1.setServiceChargeType(pgcursor.getInt(8));
                                pglist1.setReg_require(pgcursor.getInt(9));
                                pglist1.setViewOrder(pgcursor.getInt(10));
                                pglist.add(pglist1);
                            }

                            if (pgcursor != null) {
                                pgcursor.close();
                            }
                        } catch (Exception e) {

                        }
                    }

                    // The voucher list goes to setChildDt and the payment options to setPGListDt
                    // before the service is added to the result.
                    dashservice1.setChildDt(voucherlist);
                    dashservice1.setPGListDt(pglist);

                    dashlist.add(dashservice1);
                }
                cursor.close();

            }
            // Runs only when the outer loop finishes without an exception reaching the outer
            // catch.
            database.close();
        } catch (Exception e) {

        }
        return dashlist;
    }

    /**
     * Fills one VoucherList from the rows whose VoucherID matches; with several matches the last
     * one visited wins, and with none the object stays as constructed. The offer dates at indexes
     * 24 and 25 are not read here.
     */
    public VoucherList getVoucherbyid(int id) {
        database = this.getWritableDatabase();
        String sql = " select * from VoucherList where VoucherID =" + id;
        Cursor cursor = database.rawQuery(sql, null);
        VoucherList vouchers = new VoucherList();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                vouchers.setServiceID(cursor.getInt(0));
                vouchers.setVoucherID(cursor.getInt(1));
                vouchers.setVoucherViewOrder(cursor.getInt(2));
                vouchers.setPromotionStatus(cursor.getInt(3));
                vouchers.setVoucherTypeDisplayStatus(cursor.getInt(4));
                vouchers.setVoucherTypeStatus(cursor.getInt(5));
                vouchers.setPrice(cursor.getDouble(6));
                vouchers.setActualPrice(cursor.getDouble(7));
                vouchers.setVoucherCode(cursor.getString(8));
                vouchers.setVoucherCustSupport(cursor.getString(9));
                vouchers.setVoucherCustSupportAlt(cursor.getString(10));
                vouchers.setVoucherDesc(cursor.getString(11));
                vouchers.setVoucherDescAlt(cursor.getString(12));
                vouchers.setVoucherName(cursor.getString(13));
                vouchers.setVoucherNameAlt(cursor.getString(14));
                vouchers.setPromotionImage(cursor.getString(15));
                vouchers.setPromotionText(cursor.getString(16));
                vouchers.setVoucherTypeID(cursor.getInt(17));
                vouchers.setVoucherTypeImageURL(cursor.getString(18));
                vouchers.setVoucherTypeName(cursor.getString(19));
                vouchers.setVoucherTypeNameAlt(cursor.getString(20));
                // No catch surrounds these parses, so a MaximumPurchaseCount or TargetType value
                // that is not an integer raises NumberFormatException to the caller.
                vouchers.setMaximumPurchaseCount(Integer.parseInt(cursor.getString(21)));
                vouchers.setTargetType(Integer.parseInt(cursor.getString(22)));
                vouchers.setVoucherTypeViewOrder(cursor.getInt(23));


            }
            cursor.close();


        }
        database.close();

        return vouchers;
    }

    /**
     * Inserts one ServicesList row with all 44 columns put by name. The table has no key, so
     * storing the same ServiceID twice makes both dashboard readers return that service twice.
     */
    public void addDashboardservice(DashBoardService dash) {
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("CategoryID", dash.getCategoryID());
            values.put("ServiceID", dash.getServiceID());
            values.put("CompanyID", dash.getCompanyID());
            values.put("ServiceTypeID", dash.getServiceTypeID());
            values.put("AllowCash", dash.getAllowCash());
            values.put("AllowCredit", dash.getAllowCredit());
            values.put("AllowKNET", dash.getAllowKNET());
            values.put("ServiceViewOrder", dash.getServiceViewOrder());
            values.put("CompanyViewOrder", dash.getCompanyViewOrder());
            values.put("ServiceTypeViewOrder", dash.getServiceTypeViewOrder());
            values.put("CategoryViewOrder", dash.getCategoryViewOrder());
            values.put("ServiceDisplayStatus", dash.getServiceDisplayStatus());
            values.put("CategoryDisplayStatus", dash.getCategoryDisplayStatus());
            values.put("ServiceTypeDisplayStatus", dash.getServiceTypeDisplayStatus());
            values.put("CompanyDisplayStatus", dash.getCompanyDisplayStatus());
            values.put("ServiceStatus", dash.getServiceStatus());
            values.put("CompanyStatus", dash.getCompanyStatus());
            values.put("CategoryStatus", dash.getCategoryStatus());
            values.put("ServiceTypeStatus", dash.getServiceTypeStatus());
            values.put("MinimumKNETAmt", dash.getMinimumKNETAmt());
            values.put("CategoryCode", dash.getCategoryCode());
            values.put("CategoryName", dash.getCategoryName());
            values.put("CategoryNameAlt", dash.getCategoryNameAlt());
            values.put("CategoryDesc", dash.getCategoryDesc());
            values.put("CategoryDescAlt", dash.getCategoryDescAlt());
            values.put("ServicesCode", dash.getServicesCode());
            values.put("ServiceName", dash.getServiceName());
            values.put("ServiceNameAlt", dash.getServiceNameAlt());
            values.put("ServiceDesc", dash.getServiceDesc());
            values.put("ServiceDescAlt", dash.getServiceDescAlt());
            values.put("ServiceSupport", dash.getServiceSupport());
            values.put("ServiceSupportAlt", dash.getServiceSupportAlt());
            values.put("CompanyCode", dash.getCompanyCode());
            values.put("CompanyName", dash.getCompanyName());
            values.put("CompanyNameAlt", dash.getCompanyNameAlt());
            values.put("ServiceTypeName", dash.getServiceTypeName());
            values.put("ServiceTypeNameAlt", dash.getServiceTypeNameAlt());
            values.put("ServiceTypeDesc", dash.getServiceTypeDesc());
            values.put("ServiceTypeDescAlt", dash.getServiceTypeDescAlt());
            values.put("MaxPayAmount", dash.getMaxPayAmount());
            values.put("MinPayAmount", dash.getMinPayAmount());
            values.put("AllowFraction", dash.getAllowFraction());
            values.put("ServiceURL", dash.getServiceURL());
            // getIs_required is stored in the int column IsRegistrationrequired; the dashboard
            // readers fetch it back with getString.
            values.put("IsRegistrationrequired", dash.getIs_required());
            database.insert("ServicesList", null, values);
            database.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            database.endTransaction();
            database.close();
        }
    }

    /**
     * Appends one account row for a service. An existing row for the same Serviceid is not
     * replaced; updateServiceAccnumber changes a stored row instead.
     */
    public void addServiceAccnumber(ServiceAccNumber serviceAccNumber) {
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("Serviceid", serviceAccNumber.getServiceid());
            values.put("AccNumber", serviceAccNumber.getAccNumber());
            values.put("emailid", serviceAccNumber.getEmailid());
            database.insert("ServiceAccNumber", null, values);
            database.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            database.endTransaction();
            database.close();
        }
    }


    /**
     * Copies the matching rows into one object in turn, so the last row visited wins. An unknown
     * id returns a ServiceAccNumber on which no setter was called.
     */
    public ServiceAccNumber getServiceAccnumber(int id) {
        String alltransaction = "select * from ServiceAccNumber where Serviceid = " + id;
        database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(alltransaction, null);
        ServiceAccNumber serviceAccNumber = new ServiceAccNumber();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    serviceAccNumber.setServiceid(cursor.getInt(0));
                    serviceAccNumber.setAccNumber(cursor.getString(1));
                    serviceAccNumber.setEmailid(cursor.getString(2));
                }
                cursor.close();
            } catch (Exception e) {

            } catch (Throwable e) {
                // An Exception while reading is caught above and the method goes on to close and
                // return; any other Throwable, such as an Error, closes the database here and is
                // rethrown to the caller.
                database.close();
                throw e;
            }

        }

        database.close();
        return serviceAccNumber;
    }


    /**
     * Rewrites all three columns of every row whose Serviceid equals oldServiceid. If no row
     * matches, nothing is changed and no error is raised, so the caller cannot tell an update from
     * a no-op.
     */
    public void updateServiceAccnumber(int oldServiceid, ServiceAccNumber serviceAccNumber) {
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("Serviceid", serviceAccNumber.getServiceid());
            values.put("AccNumber", serviceAccNumber.getAccNumber());
            values.put("emailid", serviceAccNumber.getEmailid());
            // The match uses oldServiceid. The values may carry a different Serviceid,
            // which moves the row to that service.
            database.update("ServiceAccNumber", values, "Serviceid=?", new String[]{String.valueOf(oldServiceid)});

            database.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            database.endTransaction();
            database.close();
        }
    }


    /**
     * Appends one VoucherList row with all 26 columns. A voucher stored twice appears twice in the
     * dashboard lists; updateVouchers changes a stored voucher by matching its VoucherID.
     */
    public void addVouchers(VoucherList voucher) {
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("Price", voucher.getPrice());
            values.put("ActualPrice", voucher.getActualPrice());
            values.put("ServiceID", voucher.getServiceID());
            values.put("VoucherID", voucher.getVoucherID());
            values.put("VoucherViewOrder", voucher.getVoucherViewOrder());
            values.put("VoucherTypeDisplayStatus", voucher.getVoucherTypeDisplayStatus());
            values.put("VoucherTypeStatus", voucher.getVoucherTypeStatus());
            values.put("VoucherTypeID", voucher.getVoucherTypeID());
            values.put("VoucherCode", voucher.getVoucherCode());
            values.put("VoucherName", voucher.getVoucherName());
            values.put("VoucherNameAlt", voucher.getVoucherNameAlt());
            values.put("VoucherTypeName", voucher.getVoucherTypeName());
            values.put("VoucherTypeNameAlt", voucher.getVoucherTypeNameAlt());
            values.put("VoucherDesc", voucher.getVoucherDesc());
            values.put("VoucherDescAlt", voucher.getVoucherDescAlt());
            values.put("VoucherCustSupport", voucher.getVoucherCustSupport());
            values.put("VoucherCustSupportAlt", voucher.getVoucherCustSupportAlt());
            values.put("PromotionImage", voucher.getPromotionImage());
            values.put("PromotionText", voucher.getPromotionText());
            values.put("PromotionStatus", voucher.getPromotionStatus());
            values.put("VoucherTypeImageURL", voucher.getVoucherTypeImageURL());
            values.put("MaximumPurchaseCount", voucher.getMaximumPurchaseCount());
            values.put("TargetType", voucher.getTargetType());
            values.put("VoucherTypeViewOrder", voucher.getVoucherTypeViewOrder());
            values.put("OfferStartDt", voucher.getOfferStartDt());
            values.put("OfferEndDt", voucher.getOfferEndDt());
            database.insert("VoucherList", null, values);
            database.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            database.endTransaction();
            database.close();
        }
    }

    /**
     * Appends one payment option for pgList's ServiceID. Since deletePglistRow removes every
     * option of a service, replacing a service's options is done by deleting them and adding each
     * one again.
     */
    public void addPglist(PGList pgList) {
        database = this.getWritableDatabase();
        database.beginTransaction();

        try {
            ContentValues values = new ContentValues();
            values.put("MaxValue", pgList.getMaxValue());
            values.put("MinValue", pgList.getMinValue());
            values.put("PGName", pgList.getPGName());
            values.put(" PGNameAlt", pgList.getPGNameAlt());
            values.put("PGServiceID", pgList.getPGServiceID());
            values.put("PaymentID", pgList.getPaymentID());
            values.put("ServiceCharge", pgList.getServiceCharge());
            values.put("ServiceChargeType", pgList.getServiceChargeType());
            values.put("ServiceID", pgList.getServiceID());
            // getReg_require goes into PGRegistrationRequired, which the dashboard readers read
            // back at index 9 into setReg_require.
            values.put("PGRegistrationRequired", pgList.getReg_require());
            values.put("ViewOrder", pgList.getViewOrder());
            database.insert("PGList", null, values);
            database.setTransactionSuccessful();

        } catch (Exception e) {

        } finally {
            database.endTransaction();
            database.close();
        }
    }

    /**
     * Called inside SQLiteOpenHelper's transaction for any install whose stored version is below
     * DATABASE_VERSION. It only creates the Fruitart table; every other table and its rows are
     * kept as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("Paymate", "Upgrading database from version "  + oldVersion + " to "  + newVersion + ", which will destroy all old data");

        // This statement must stay identical to CREATE_FRUIT_TABLE in onCreate so upgraded and
        // fresh installs have the same Fruitart columns in the same order.
        String CREATE_FRUIT_TABLE = "CREATE TABLE [Fruitart] ([ID] INT, [serviceid] INT, [ProductID] INT ,[ProductCode] INT, [Name] TEXT,[NameAlt] TEXT,[Cost] TEXT,[ViewOrder] INT,[status] INT, [Maximumpurchasecount] INT)";
        db.execSQL(CREATE_FRUIT_TABLE);
    }
    /**
     * Rewrites every row with the voucher's VoucherID. OfferStartDt and OfferEndDt are not put, so
     * they keep their stored values; the other 24 columns, VoucherID included, are overwritten
     * from the object.
     */
    public void updateVouchers(VoucherList voucher) {
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("Price", voucher.getPrice());
            values.put("ActualPrice", voucher.getActualPrice());
            values.put("ServiceID", voucher.getServiceID());
            values.put("VoucherID", voucher.getVoucherID());
            values.put("VoucherViewOrder", voucher.getVoucherViewOrder());
            values.put("VoucherTypeDisplayStatus", voucher.getVoucherTypeDisplayStatus());
            values.put("VoucherTypeStatus", voucher.getVoucherTypeStatus());
            values.put("VoucherTypeID", voucher.getVoucherTypeID());
            values.put("VoucherCode", voucher.getVoucherCode());
            values.put("VoucherName", voucher.getVoucherName());
            values.put("VoucherNameAlt", voucher.getVoucherNameAlt());
            values.put("VoucherTypeName", voucher.getVoucherTypeName());
            values.put("VoucherTypeNameAlt", voucher.getVoucherTypeNameAlt());
            values.put("VoucherDesc", voucher.getVoucherDesc());
            values.put("VoucherDescAlt", voucher.getVoucherDescAlt());
            values.put("VoucherCustSupport", voucher.getVoucherCustSupport());
            values.put("VoucherCustSupportAlt", voucher.getVoucherCustSupportAlt());
            values.put("PromotionImage", voucher.getPromotionImage());
            values.put("PromotionText", voucher.getPromotionText());
            values.put("PromotionStatus", voucher.getPromotionStatus());
            values.put("VoucherTypeImageURL", voucher.getVoucherTypeImageURL());
            values.put("MaximumPurchaseCount", voucher.getMaximumPurchaseCount());
            values.put("TargetType", voucher.getTargetType());
            values.put("VoucherTypeViewOrder", voucher.getVoucherTypeViewOrder());
            // VoucherID has no uniqueness constraint, so if addVouchers stored a voucher twice,
            // both copies are rewritten by this single update.
            database.update("VoucherList", values, "VoucherID=?", new String[]{String.valueOf(voucher.getVoucherID())});
            database.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            database.endTransaction();
            database.close();
        }
    }

    /**
     * Reads every Customer row into one MobileHeader, so the last row visited wins; an empty table
     * returns a MobileHeader with no setter called. The setters run in a different order from the
     * columns, but each index matches CREATE_CUSTOMER_TABLE.
     */
    public MobileHeader getallheader() {
        database = this.getWritableDatabase();
        String getcustomer = " SELECT * FROM Customer";
        Cursor cursor = database.rawQuery(getcustomer, null);
        MobileHeader header = new MobileHeader();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                header.setId(cursor.getString(0));
                header.setHeadercustomerid(cursor.getString(7));
                header.setHeaderapptypeid(cursor.getString(1));
                header.setHeaderchannelid(cursor.getString(12));
                header.setHeaderdeviceid(cursor.getString(2));
                header.setHeaderdevicetype(cursor.getString(11));
                header.setHeaderlanguage(cursor.getString(3));
                header.setHeaderwsdlkey(cursor.getString(9));
                header.setHeadermac(cursor.getString(5));
                header.setHeaderversion(cursor.getString(8));
                header.setHeadermobile(cursor.getString(6));
                header.setLastdate(cursor.getString(4));
                header.setEmail(cursor.getString(10));
                header.setName(cursor.getString(13));
                // Boolean.parseBoolean gives true only for the text "true" in any letter case;
                // null or any other text gives false.
                header.setIs_Registered(Boolean.parseBoolean(cursor.getString(16)));
                header.setMustupdatedstatus(Boolean.parseBoolean(cursor.getString(17)));
                header.setInstallstatus(Boolean.parseBoolean(cursor.getString(14)));
                header.setIs_emailverified(Boolean.parseBoolean(cursor.getString(15)));
            }
            cursor.close();

        }
        database.close();
        return header;
    }

    /**
     * Rewrites the Customer rows whose macaddress equals mac. id is set to 1 and macaddress takes
     * the header's value, so a header carrying a different MAC changes the key that later calls
     * must pass. With no matching row nothing changes, yet the success line is still logged.
     */
    public void upDatecustomer(String mac, MobileHeader customers) {
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("id", 1);
            values.put("apptypeid", customers.getHeaderapptypeid());
            values.put("deviceid", customers.getHeaderdeviceid());
            values.put("language", customers.getHeaderlanguage());
            values.put("lastupdated", customers.getLastdate());
            values.put("macaddress", customers.getHeadermac());
            values.put("mobileno", customers.getHeadermobile());
            values.put("customerid", customers.getHeadercustomerid());
            values.put("version", customers.getHeaderversion());
            values.put("wsdlkey", customers.getHeaderwsdlkey());
            values.put("email", customers.getEmail());
            values.put("devicetype", customers.getHeaderdevicetype());
            values.put("channelid", customers.getHeaderchannelid());
            values.put("name", customers.getName());
            values.put("installstatus", String.valueOf(customers.isInstallstatus()));
            values.put("isemailverified", String.valueOf(customers.is_emailverified()));
            values.put("Isuserregistered", String.valueOf(customers.is_Registered()));
            values.put("mustupdatestatus", String.valueOf(customers.isMustupdatedstatus()));
            values.put("currentversion", String.valueOf(customers.getCurr_version()));
            database.update("Customer", values, "macaddress=?", new String[]{mac});
            database.setTransactionSuccessful();
            Log.e("update success", "updated successfully");
        } catch (Exception e) {
            Log.e("update error", "Error in updation");
        } finally {
            database.endTransaction();
            database.close();
        }
    }

    /**
     * Removes every row of the named table but keeps the table itself. The name is used as given;
     * an unknown name raises an error that the catch swallows, leaving every table untouched.
     */
    public void delete_Table(String tablename) {
        database = this.getWritableDatabase();
        database.beginTransaction();
        try {
            database.delete(tablename, null, null);
            database.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            database.endTransaction();
            database.close();
        }
    }

    /**
     * Each row becomes a new TransList mapped by index; tranamount, a TEXT column, is read with
     * getDouble, so "12.5" becomes 12.5.
     */
    public List<TransList> getAlltokens() {
        database = this.getWritableDatabase();
        // This returns at most ten rows with Status 1, the newest (highest transid) first. ID is
        // never written, so it cannot order them.
        String alltransaction = "select * from TransList where Status = 1 Order by transid desc Limit 10 ";
        Cursor cursor = database.rawQuery(alltransaction, null);
        List<TransList> transactions = new ArrayList<TransList>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TransList transList = new TransList();
                transList.setID(cursor.getInt(0));
                transList.setServiceid(cursor.getInt(1));
                transList.setTransid(cursor.getInt(2));
                transList.setTrandate(cursor.getString(3));
                transList.setServicename(cursor.getString(4));
                transList.setTranamount(cursor.getDouble(5));
                transList.setPgstring(cursor.getString(6));
                transList.setOther(cursor.getString(7));
                transList.setServicenamealt(cursor.getString(8));
                // The getters run out of column order, with Payment_status at 13 and count at 14
                // before Status at 9; only the indexes matter, and they match
                // CREATE_TRANSACTIONLIST_TABLE.
                transList.setPayment_status(cursor.getInt(13));
                transList.setCount(cursor.getInt(14));
                transList.setStatus(cursor.getInt(9));
                transList.setTockentime(cursor.getString(10));
                transList.setTockennumber(cursor.getString(11));
                transList.setTockenid(cursor.getString(12));
                transList.setTokenstatus(cursor.getInt(15));
                transactions.add(transList);
            }
            if (cursor != null) {
                cursor.close();

            }
            database.close();
        }
        return transactions;
    }

    /**
     * Returns the ten rows with the largest transid whatever their Status, newest first, mapped
     * the same way as in getAlltokens. Example: with transid 1 to 15 stored, the list runs from 15
     * down to 6.
     */
    public List<TransList> getAlltranslist() {
        database = this.getWritableDatabase();
        String alltransaction = " select * from TransList  Order by transid desc Limit 10 ";
        Cursor cursor = database.rawQuery(alltransaction, null);
        List<TransList> transactions = new ArrayList<TransList>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TransList transList = new TransList();
                transList.setID(cursor.getInt(0));
                transList.setServiceid(cursor.getInt(1));
                transList.setTransid(cursor.getInt(2));
                transList.setTrandate(cursor.getString(3));
                transList.setServicename(cursor.getString(4));
                transList.setTranamount(cursor.getDouble(5));
                transList.setPgstring(cursor.getString(6));
                transList.setOther(cursor.getString(7));
                transList.setServicenamealt(cursor.getString(8));
                transList.setPayment_status(cursor.getInt(13));
                transList.setCount(cursor.getInt(14));
                transList.setStatus(cursor.getInt(9));
                transList.setTockentime(cursor.getString(10));
                transList.setTockennumber(cursor.getString(11));
                transList.setTockenid(cursor.getString(12));
                transList.setTokenstatus(cursor.getInt(15));
                transactions.add(transList);
            }
            if (cursor != null) {
                cursor.close();

            }
            database.close();
        }
        return transactions;
    }

    /**
     * Finds rows by transid and rewrites every column except ID. Several rows sharing one transid
     * are all rewritten; a transid that matches nothing changes nothing, though the success line
     * is still logged.
     */
    public void updateTransaction(TransList transaction) {
        database = this.getWritableDatabase();
        try {
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("other", transaction.getOther());
            values.put("pgstring", transaction.getPgstring());
            values.put("serviceid", transaction.getServiceid());
            values.put("servicename", transaction.getServicename());
            values.put("servicenamealt", transaction.getServicenamealt());
            values.put("trandate", transaction.getTrandate());
            values.put("transid", transaction.getTransid());
            // The amount is stored as text, so 7.25 becomes "7.25"; both list readers convert it
            // back with getDouble.
            values.put("tranamount", String.valueOf(transaction.getTranamount()));
            values.put("Status", transaction.getStatus());
            values.put("count", transaction.getCount());
            values.put("tockentime", transaction.getTockentime());
            values.put("tockennumber", transaction.getTockennumber());
            values.put("tockenid", transaction.getTockenid());
            values.put("Payment_status", transaction.getPayment_status());
            values.put("Tokenstatus", transaction.getTokenstatus());
            database.update("TransList", values, "transid=?", new String[]{String.valueOf(transaction.getTransid())});
            database.setTransactionSuccessful();
            Log.e("update success", "updated successfully");
        } catch (Exception e) {

        } finally {
            database.endTransaction();
            database.close();
        }
    }

    /**
     * Appends a row without checking whether its transid is already stored; with two rows sharing
     * a transid, a later updateTransaction rewrites both, and the list readers return both.
     */
    public void addTransaction(TransList transaction) {
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("other", transaction.getOther());
            values.put("pgstring", transaction.getPgstring());
            values.put("serviceid", transaction.getServiceid());
            values.put("servicename", transaction.getServicename());
            values.put("servicenamealt", transaction.getServicenamealt());
            values.put("trandate", transaction.getTrandate());
            values.put("transid", transaction.getTransid());
            // Same text conversion as in updateTransaction, so the readers see the amount as the
            // same double that was passed in.
            values.put("tranamount", String.valueOf(transaction.getTranamount()));
            values.put("Status", transaction.getStatus());
            values.put("count", transaction.getCount());
            values.put("tockentime", transaction.getTockentime());
            values.put("tockennumber", transaction.getTockennumber());
            values.put("tockenid", transaction.getTockenid());
            values.put("Payment_status", transaction.getPayment_status());
            values.put("Tokenstatus", transaction.getTokenstatus());
            database.insert("TransList", null, values);
            database.setTransactionSuccessful();
            Log.e("update success", "updated successfully");
        } catch (Exception e) {

        } finally {
            database.endTransaction();
            database.close();
        }
    }
}
