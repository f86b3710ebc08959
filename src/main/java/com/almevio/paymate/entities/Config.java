/*
 * Describes the Config table in two ways. Static final constants give the table name and its
 * column names, and instance fields hold the values of one row. The constants can serve as column
 * keys, for example a ContentValues built with put(Config._mobileno, getMobileno()) and passed
 * with TB_Name to DataManager.insertdata. The static get_ methods only return those constants, so
 * Config.get_id() and Config._id are interchangeable. Instance values start at 0 or the empty
 * string.
 */
package com.almevio.paymate.entities;

import android.content.Context;

public class Config {
    /**
     * Each column constant is a lower-case identifier spelled like its instance field with a
     * leading underscore. For example, _deviceid pairs with the field deviceid, and _wsdlkey pairs
     * with wsdlkey.
     */
    public static final String TB_Name = "Config";
    public static final String _id = "id";
    public static final String _isregistered = "isregistered";
    public static final String _apptypeid = "apptypeid";
    public static final String _deviceid = "deviceid";
    public static final String _language = "language";
    public static final String _lastupdated = "lastupdated";
    public static final String _macaddress = "macaddress";
    public static final String _mobileno = "mobileno";
    public static final String _customerid = "customerid";
    public static final String _version = "version";
    public static final String _wsdlkey = "wsdlkey";
    public static final String _email = "email";
    public static final String _devicetype = "devicetype";
    public static final String _channelid = "channelid";
    public static final String _name = "name";
    /**
     * The Context is only stored and handed back through getContext and setContext. The object
     * keeps that reference for as long as it lives.
     */
    private Context context;
    /**
     * Only id and isregistered are ints. isregistered is an int rather than a boolean, so any
     * value can be stored, and it defaults to 0.
     */
    private int id = 0, isregistered = 0;
    /**
     * All remaining columns are kept as strings, including version, lastupdated and customerid.
     * Any numeric or date comparison on them needs parsing first, and they default to empty text,
     * not null.
     */
    private String apptypeid = "",
            deviceid = "",
            language = "",
            lastupdated = "",
            macaddress = "",
            mobileno = "",
            customerid = "",
            version = "",
            wsdlkey = "",
            email = "",
            devicetype = "",
            channelid = "",
            name = "";

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Instance getters and setters copy values in and out unchanged, with no trimming, validation
     * or null check.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsregistered() {
        return isregistered;
    }

    public void setIsregistered(int isregistered) {
        this.isregistered = isregistered;
    }

    public String getApptypeid() {
        return apptypeid;
    }

    public void setApptypeid(String apptypeid) {
        this.apptypeid = apptypeid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLastupdated() {
        return lastupdated;
    }

    public void setLastupdated(String lastupdated) {
        this.lastupdated = lastupdated;
    }

    public String getMacaddress() {
        return macaddress;
    }

    public void setMacaddress(String macaddress) {
        this.macaddress = macaddress;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getWsdlkey() {
        return wsdlkey;
    }

    public void setWsdlkey(String wsdlkey) {
        this.wsdlkey = wsdlkey;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Each static accessor returns exactly its constant. For example, get_wsdlkey() returns
     * "wsdlkey" and getTB_Name() returns "Config".
     */
    public static String getTB_Name() {
        return TB_Name;
    }

    public static String get_id() {
        return _id;
    }

    public static String get_isregistered() {
        return _isregistered;
    }

    public static String get_apptypeid() {
        return _apptypeid;
    }

    public static String get_deviceid() {
        return _deviceid;
    }

    public static String get_language() {
        return _language;
    }

    public static String get_lastupdated() {
        return _lastupdated;
    }

    public static String get_macaddress() {
        return _macaddress;
    }

    public static String get_mobileno() {
        return _mobileno;
    }

    public static String get_customerid() {
        return _customerid;
    }

    public static String get_version() {
        return _version;
    }

    public static String get_wsdlkey() {
        return _wsdlkey;
    }

    public static String get_email() {
        return _email;
    }

    public static String get_devicetype() {
        return _devicetype;
    }

    public static String get_channelid() {
        return _channelid;
    }

    public static String get_name() {
        return _name;
    }
}
