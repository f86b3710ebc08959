/*
 * Holds one ContactUs row. Static final constants name the table and its columns, private instance
 * fields hold one value per column, and getters and setters move those values. Three static status
 * values (des, flag and code) are shared by every instance and every caller, so setting them for
 * one response overwrites them for all readers. Column constants keep the fields' capitalisation,
 * so _CompanyNameAr names the CompanyNameAr column.
 */
package com.almevio.paymate.entities;

public class ContactUs {
    /**
     * TB_Name is the table name, and each underscore-prefixed constant is a column name spelled
     * exactly like its field. Using these constants keeps query text and field names in step.
     */
    public static final String TB_Name = "ContactUs";
    public static final String _CompanyName = "CompanyName";
    public static final String _CompanyNameAr = "CompanyNameAr";
    public static final String _PhoneNumber = "PhoneNumber";
    public static final String _Fax = "Fax";
    public static final String _EmailID = "EmailID";
    public static final String _Website = "Website";
    public static final String _Facebook = "Facebook";
    public static final String _Twitter = "Twitter";
    public static final String _YouTube = "YouTube";
    public static final String _GooglePlus = "GooglePlus";
    public static final String _LinkedIn = "LinkedIn";
    public static final String _Instagram = "Instagram";
    public static final String _LastUpdatedDataSync = "LastUpdatedDataSync";
    public static final String _Address = "Address";
    public static final String _ID = "ID";
    /**
     * des, flag and code belong to the class, not to a row. For example, ContactUs.setFlag(1) is
     * seen by every other caller and instance until the next call sets it again.
     */
    public static String des = "";
    public static int flag = 0;
    public static int code = 0;
    /**
     * Per-row strings default to empty and ID defaults to 0, so a partly filled object returns
     * null from a getter only when null was set explicitly.
     */
    private String CompanyName = "";
    private String CompanyNameAr = "";
    private String PhoneNumber = "";
    private String Fax = "";
    private String EmailID = "";
    private String Website = "";
    private String Facebook = "";
    private String Twitter = "";
    private String YouTube = "";
    private String GooglePlus = "";
    private String LinkedIn = "";
    private String Instagram = "";
    private String LastUpdatedDataSync = "";
    private String Address = "";
    private int ID = 0;

    /**
     * The static status accessors read and write the shared fields with no synchronisation. Two
     * threads setting flag and des can therefore leave values that came from different calls.
     */
    public static String getDes() {
        return des;
    }

    public static void setDes(String des) {
        ContactUs.des = des;
    }

    public static int getFlag() {
        return flag;
    }

    public static void setFlag(int flag) {
        ContactUs.flag = flag;
    }

    public static int getCode() {
        return code;
    }

    public static void setCode(int code) {
        ContactUs.code = code;
    }

    /**
     * Instance accessors store and return column values unchanged, with no trimming or format
     * check on phone, email or link text.
     */
    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getCompanyNameAr() {
        return CompanyNameAr;
    }

    public void setCompanyNameAr(String companyNameAr) {
        CompanyNameAr = companyNameAr;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getFax() {
        return Fax;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    public String getFacebook() {
        return Facebook;
    }

    public void setFacebook(String facebook) {
        Facebook = facebook;
    }

    public String getTwitter() {
        return Twitter;
    }

    public void setTwitter(String twitter) {
        Twitter = twitter;
    }

    public String getYouTube() {
        return YouTube;
    }

    public void setYouTube(String youTube) {
        YouTube = youTube;
    }

    public String getGooglePlus() {
        return GooglePlus;
    }

    public void setGooglePlus(String googlePlus) {
        GooglePlus = googlePlus;
    }

    public String getLinkedIn() {
        return LinkedIn;
    }

    public void setLinkedIn(String linkedIn) {
        LinkedIn = linkedIn;
    }

    public String getInstagram() {
        return Instagram;
    }

    public void setInstagram(String instagram) {
        Instagram = instagram;
    }

    public String getLastUpdatedDataSync() {
        return LastUpdatedDataSync;
    }

    public void setLastUpdatedDataSync(String lastUpdatedDataSync) {
        LastUpdatedDataSync = lastUpdatedDataSync;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    /**
     * getID returns this row's numeric ID, which starts at 0 until setID runs.
     */
    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    /**
     * getId is static and returns the column name "ID", whereas getID is the instance getter for
     * the row's number. The two differ only in letter case, so a call with the wrong case compiles
     * but returns something else.
     */
    public static String getId() {
        return _ID;
    }

    public static String getTB_Name() {
        return TB_Name;
    }

    /**
     * The static column-name getters start at _PhoneNumber. The two company-name columns are
     * reached through their constants directly.
     */
    public static String get_PhoneNumber() {
        return _PhoneNumber;
    }

    public static String get_Fax() {
        return _Fax;
    }

    public static String get_EmailID() {
        return _EmailID;
    }

    public static String get_Website() {
        return _Website;
    }

    public static String get_Facebook() {
        return _Facebook;
    }

    public static String get_Twitter() {
        return _Twitter;
    }

    public static String get_YouTube() {
        return _YouTube;
    }

    public static String get_GooglePlus() {
        return _GooglePlus;
    }

    public static String get_LinkedIn() {
        return _LinkedIn;
    }

    public static String get_Instagram() {
        return _Instagram;
    }

    public static String get_LastUpdatedDataSync() {
        return _LastUpdatedDataSync;
    }

    public static String get_Address() {
        return _Address;
    }
}
