/*
 * Holds mutable static state that screens share: the dashboard services picked, the current
 * service, company, operator and amounts, where navigation came from, fields of an incoming
 * notification, wallet figures and the drawer menu's icons and labels. No field is synchronized or
 * reset here, so whatever code writes a field last decides what every later reader sees.
 */
package com.almevio.paymate.Utilities;

import com.almevio.paymate.R;
import com.almevio.paymate.entities.DashBoardService;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    public static List<DashBoardService> Selecteddashboard = new ArrayList<>();
    /**
     * Raw List with no initializer, so it stays null until some code assigns it.
     */
    public static List ChildDt;

    public static int currentservicetype = 0;

    /**
     * Starts as an empty DashBoardService rather than null, so readers can use it before any
     * selection is made.
     */
    public static DashBoardService selected_dashBoardService = new DashBoardService();

    public static int companyid = 0;
    public static double tran_amount = 0;





    public static int Clientidforvoucherlist;
    public static int Serviceid = 0;
    public static int comingfrom = 0;
    public static int VoucherTypeid = 0;


    public static int serviceid;
    public static String Colour_key = "Colour";
    public static String permissionkeyfor_contacts = "Emailread";
    public static String permissionkeyforwrite = "screenshot";
    public static String permissioncontact = "callog";
    public static int countryid = 0;
    public static int operatorid = 0;
    public static double targetamount = 0.00;
    /**
     * Starts at -1, unlike the other origin markers here, which start at 0.
     */
    public static int backfrom = -1;
    public static String Permissionkey = "Permisiongranted";
    public static int walletfragment_comingfrom = 0;
    public static int Passbookfragment_comingfrom = 0;


    public static int backpressed = 0;
    public static int voucher_tab = 0;
    public static int totalcount_notification = 0;
    public static int comingfromnotification =0;
    public static class Constats_fornotification{

        public static double total ;
        public static int  action ;
        public static int  serviceid ;
        public static int  servicetypeid ;
        public static int  companyid ;
        public static int  vouchercount ;
        public static int  voucherid ;
        public static int  vouchertypeid ;
        public static  String endDate="";
        public  static  double  voucherprice ;
    }

    public static class Wallet{
        public static int points;
        public static int minimumpoints;
        public static int serviceid;
        public static double amount;

    }
    /**
     * Navigation List data Initialisation
     */

    public static class Navigationlist{

        /**
         * Parallel to both name arrays: entry i of arr_img, arr_navnames and arr_navnames_ar
         * describes the same menu item, and all three hold 11 entries, so adding or moving an item
         * means editing all three together.
         */
        public static Integer[] arr_img = {R.drawable.home
                , R.drawable.transactions
                , R.drawable.wallet
                , R.drawable.support
                , R.drawable.passbook
                , R.drawable.whitebackgroundtxtstyle
                , R.drawable.share
                , R.drawable.aboutus
                , R.drawable.envelope
                , R.drawable.changelang,
                R.drawable.settings};

        /**
         * Index 5 has an empty label, and index 9 shows the other language's name, so the Arabic
         * list holds English text at that index.
         */
        public static String[] arr_navnames = {"Home", "Transactions", "E-vallet", "Support","Passbook",""
                , "Share", "About us", "Contact us", "اللغة العربية", "Settings"};

        public static String[] arr_navnames_ar = {"الصفحة الرئيسية", "العمليات", "المحفظة الإلكترونية", "الدعم الفني","وصل الدفع","", "مشاركة", "نبذة عنا",
                "الإتصال بنا", "Switch to English", "إعدادات"};

    }

    public static boolean getActive =   false;
}
