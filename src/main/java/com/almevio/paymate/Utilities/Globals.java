/*
 * Holds process-wide static values: the language codes and current language, the values grouped
 * under AuthHeaderVariables, web service addresses and operation names, image code strings, the
 * database location, purchase amounts, and references to live activities and the current context.
 * Most fields are public and mutable, so whichever code writes one last decides what every later
 * reader sees; the final ones never change. Object fields without an initializer start as null and
 * numeric or boolean ones as 0 or false, and readers see those values until something assigns
 * them. Networksupport reads AuthHeaderVariables.Language and NetworkStatus.response_Status from
 * here to choose its message text.
 */
package com.almevio.paymate.Utilities;

import android.app.Activity;
import android.content.Context;

import com.almevio.paymate.entities.DashBoardService;
import com.almevio.paymate.entities.Fruitart;
import com.almevio.paymate.entities.INTAmount;
import com.almevio.paymate.entities.INTCountry;
import com.almevio.paymate.entities.INTOperator;
import com.almevio.paymate.entities.PGList;
import com.almevio.paymate.entities.SelectedINTInfo;
import com.almevio.paymate.entities.VoucherList;

import java.util.ArrayList;
import java.util.List;

/**
 * Globals class used as a platform for initialising global variables used in the application
 */
public class Globals {

    public final static String APPNAME = "Paymate";
    public static String STBNumber = "";
    public static int InitPayID;
    public static double CashuDollarAmount;
    public static Languages SelectedLanguage;
    public static VoucherList selected_voucherList = new VoucherList();
    /**
     * Null until assigned, unlike Constants.selected_dashBoardService, which starts as an empty
     * object.
     */
    public static DashBoardService selected_dashboardservice;
    public static boolean HomeKeyPressed;
    public static boolean BackPressed;
    public static double curr_version;
    public static boolean installstatus;
    public static String tokenid = "";

    public static int SMSFlag;
    public static double AmountInKD;
    public static String msgsource = "PayMate";
    public static double CurrentTotalamount = 0.0;
    /**
     * Number of vouchers or products in the purchase under way.
     */
    public static int Voucher_count;

    public static final String AESCryptPassword = "AES_PASSWORD_PLACEHOLDER";

    /**
     * String and int forms of the same codes: English is "0"/0 and Arabic "1"/1, and
     * AuthHeaderVariables.Language holds the string form, so changing one pair means changing the
     * other.
     */
    public static final String Arabic = "1";
    public static final String English = "0";
    public static final int ARABIC_I = 1;
    public static final int ENGLISH_I = 0;

    public static final String TAG = "Paymate";


    public static PGList selectedpglist = new PGList();
    public static Fruitart selected_fruitart = new Fruitart();
    public static SelectedINTInfo INTSelectedInfo;
    /**
     * Amountindoolar and amountindollar are separate fields, so writing one leaves the other
     * unchanged.
     */
    public static double Amountindoolar = 0.00;

    public static String Checkdbatfirst = "Checkdb";

    /**
     * Several of these codes share the prefix "Cl" (Cl, Clbg, Clfooterbg, Clheaderbg), so matching
     * by prefix instead of whole value would not tell them apart.
     */
    public static final String AmountImageCode = "Amtbg";
    public static final String CategoryImageCode = "Cat";
    public static final String ClientImageCode = "Cl";
    public static final String CountryImageCode = "CT";
    public static final String OperatorImageCode = "O";
    public static final String PGImageCode = "PG";
    public static final String ServiceImageCode = "S";
    public static final String VoucherTypeImageCode = "St";
    public static final String TVChannelImageCode = "TV";
    public static final String ClfooterbgCode = "Clfooterbg";
    public static final String ClheaderbgCode = "Clheaderbg";
    public static final String ClientBgImageCode = "Clbg";
    public static final String VoucherImageCode = "V";

    public static String updatedkey = "updated";


    public static boolean Dataentered;

    public static final String Settings_UpdateMode = "Update";
    public static final String Settings_RegisterMode = "Register";

    /**
     * Starts as English text whatever language is selected, until some code replaces it.
     */
    public static String Errormsgfromserver = "Can't Connect to Server";
    public static double amountindollar = 0.0;


    public static double totalAmount_includecharge = 0;
    public static boolean mustupdatestatus = false;
    public static boolean Googleplayupdatestatus = false;



    public static final String SHARED_PREF = "PayMate_firebase";
    public static final String REGISTRATION_COMPLETE = "registrationComplete.";
    public static String NOTIFICATION_ACTION = "DISPLAY_MESSAGE_ACTION.";
    /**
     * Constants for firebase commmunication
     **/
    public static String fcm_tag = "FCM_TAG.";
    public static String fcm_message = "FCM_MESSAGE.";
    public static String fcm_status = "FCM_STATUS.";

    public static String notify_count = "";

    public  static  boolean  needappPaused = false;
    public static  boolean  appPaused = false;

    public static boolean language;

    /**
     * Lists start empty rather than null, so readers can iterate them before any data arrives;
     * assigning a new list swaps it for every reader.
     */
    public static class DataList {

        public static List<DashBoardService> DashBoardService_info = new ArrayList<>();
        public static List<INTCountry> INTCountry_info =new ArrayList<>();
        public static List<INTOperator> INTOperator_info = new ArrayList<>();
        public static List<INTAmount> INTAmount_info = new ArrayList<>();
    }



    public static class AuthHeaderVariables {
        /**
         * Version and the IDs are strings, not numbers, so compare them with equals.
         */
        public static String Version = "5.8";
        public static String AppTypeID = "3";
        /**
         * Initialised from the English constant, so the app starts with Language "0" until
         * something assigns Arabic ("1"); Networksupport treats any value other than "0", ignoring
         * case, as Arabic.
         */
        public static String Language = English;
        public static String DeviceType = "Android";
        public static String CustomerID = "";
        public static String DeviceID = "1";
        /**
         * MacAddress and MobileNumber have no initializer and stay null until assigned, while
         * CustomerID starts as an empty string.
         */
        public static String MacAddress;
        public static String ChannelID = "2";
        public static String WSDLKey = "WSDL_KEY_PLACEHOLDER";
        public static String MobileNumber;
        public static String Appkey = "4";
    }


    /**
     * Purpose: initialising the ServiceType constants
     */
    public static class ServiceType {

        /**
         * Service type IDs run 1 to 5; Category uses the same range with different meanings, so 4
         * reads as OnlineServices in both but 1 is UtilityVouchers here and MobileServices there.
         */
        public static final int UtilityVouchers = 1;
        public static final int Alacarte = 2;
        public static final int TelecomServices = 3;
        public static final int OnlineServices = 4;
        public static final int Entertainment = 5;
    }


    public static class Category {

        public static final int MobileServices = 1;
        public static final int UtilityCards = 2;
        public static final int Finance = 3;
        public static final int OnlineServices = 4;
        public static final int ChannelService = 5;
    }




    public static class ServiceChargeType {

        /**
         * Ratio is 1 and Flat is 2; the 0 that a fresh int field holds matches neither.
         */
        public static final int Ratio = 1;
        public static final int Flat = 2;
    }

    public static class Updationkeys {

        /**
         * Each key's value equals its field name.
         */
        public static final String MinimumTranAmountLimit = "MinimumTranAmountLimit";
        public static final String KnetServiceCharge = "KnetServiceCharge";
    }



    public static class RequestData {
        public static String Current_Webservicedata = "";
    }

    public static class Permissionkeys {

        public static String permissionkeycall = "call phone";
        public static String permissionkeylocation = "location";
        public static String permissionkeywrite = "Write";
        public static String permissionkeycontacts = "Contacts";
        public static String permissionkeyreceivesms = "SMS";
    }


    /**
     * DataBase constants
     */
    public static class DataBase {
        /**
         * The path is relative (no leading slash) and ends with '/'. DATABASE_PATH + DATABASE_NAME
         * gives "data/data/com.almevio.paymate/databases/paymate", with the package name
         * embedded.
         */
        public static final String DATABASE_PATH = "data/data/com.almevio.paymate/databases/";
        public static final String DATABASE_NAME = "paymate";
    }


    /**
     * Web service urls
     */
    public static class WS_URL {

        /**
         * URL is a full endpoint; customerimageUrl, AppImages and webview_url end with '/', so a
         * file name appends directly; KNETURL ends with "QsData=", so its query value appends
         * directly; KNETFinalURL is a bare page name, not a full address.
         */
        public static String URL = "https://api.example/Service20160707/APIFetch1.asmx";
        public static String NAMESPACE = "http://ns.example/";
        public static String customerimageUrl = "https://api.example/CustomerImages/";
        public static String KNETURL = "https://api.example/GTPG/PGNavigator.aspx?QsData=";
        public static String KNETFinalURL = "MobileFinal.aspx";
        public static String AppImages = "https://api.example/PaymateImages4/Android/";
        public static String webview_url = "https://api.example/Slider1/";
        public static String arabunion = "http://cards.example/";
    }

    public static class methodes {

        public static String GetCustomerTransaction = "GetCustomerTransactions";
        public static String submitprocess = "SubmitProcess";
        public static String submitpayment = "SubmitPayment";
        public static String checkrequest = "ChekRequestedVoucherStatus";
        public static String validateaccount = "ValidateAccount";
        public static String GetDashBoardForMiscellaneousServices = "GetDashBoardForMiscellaneousServices";
        public static String INTValidateMobileNumber = "INTValidateMobileNumber";
        public static String GetRefillCashUAmount = "GetRefillCashUAmount";
        public  static  String  appinstall = "APPInstall";
        public static String ProcessServerCard = "ProcessServerCardRequest";
        public static String Reg_devicenotification = "RegisterDeviceForNotification";
        public static String PushActionPerformed = "PushActionPerformed" ;
        public static String GenerateToken = "GenerateTocken";
        /**
         * Holds the same value as Getintcountry, so either field names the same operation.
         */
        public static String getCountrylist = "GetINTCountryList";
        public static String GetINTOperatorList = "GetINTOperatorList";
        public static String ReEnableDeviceWithNewCustomer = "ReEnableDeviceWithNewCustomer";

        public static String GetINTAmountList = "GetINTAmountList";
        public static  String  appstatuscheckername =  "CheckVersionStatus";

        public static String getDash = "GetDashboard";
        public  static  String  Getintcountry =  "GetINTCountryList";



        public static String RegisterCustomer = "RegisterCustomer";
        public static String VerifyCustomerWithOtpCode= "VerifyCustomerWithOtpCode";
        public static String GetContactUs = "GetContactUs";
        public static String GetCustomerMessage = "GetCustomerMessage";


        public static String Wallet_CustomerBalancePoints = "Wallet_CustomerBalancePoints";

        public static String Wallet_CustomerPassbook  = "Wallet_CustomerPassbook";

        public static String Wallet_PointsRedeem  = "Wallet_PointsRedeem";


    }



    /**
     * Declaration order gives English ordinal 0 and Arabic ordinal 1, the same numbers as
     * ENGLISH_I and ARABIC_I.
     */
    public enum Languages {
        English,
        Arabic


    }




    public static class NetworkStatus {

        public static boolean NetworkStatus;
        /**
         * Defaults to 0; Networksupport compares it with 503 only when the device has a
         * connection.
         */
        public static int response_Status;
    }


    /**
     * Activity object references
     */
    public static class Activeactivities {
        /**
         * Static Activity and Context references, null until some code assigns them; each keeps
         * pointing at its object until reassigned.
         */
        public static Activity activity_appcontainer;
        public static Activity activity_splash;
        public static Activity activity_noconnection;
        public static boolean n_status = false;

        public static Context current_context;


    }



    public static class TokenInfo {

        /**
         * String fields start empty and ShowReciept starts at 0.
         */
        public static String TockenID = "";

        public static String TockenDescription = "";
        public static int ShowReciept;
        public static String TockenStatus = "";
        public static  String description  ="";

    }


    public static class FromService {

        public static int fromwhichservice;
    }

    public static class wsflag{
        public static boolean ws_completionflag;

    }
}
