/*
 * Mutable bag of per-instance header and profile values, where each accessor only stores and
 * returns its field. Most strings start non-null, and some have preset values such as customer id
 * "0", language "0" and app type "1", so a fresh instance already carries those defaults. The
 * flags default to false, curr_version to 0.0, and image and headerdevicetype to null.
 */
package com.almevio.paymate.entities;

public class MobileHeader {
    private String id = "";
    /**
     * The ids, language and app type are held as text, not numbers, so compare the preset "0" and
     * "1" with equals, not ==.
     */
    private String headercustomerid = "0";
    private String headermac = "";
    private String headerlanguage = "0";
    private String headerapptypeid = "1";
    private String headerversion = "";
    private String headerwsdlkey = "";
    /**
     * Unlike the strings around it, this field has no initializer, so getHeaderdevicetype returns
     * null until its setter runs and callers must allow for null.
     */
    private String headerdevicetype;
    private String headerdeviceid = "";
    private String headermobile = "";
    private String headerchannelid = "";
    private String lastdate = "";
    private String name = "";
    private String email = "";
    /**
     * The four booleans, curr_version and image are package-private, so classes in this package
     * can read and write them directly as well as through the accessors.
     */
    boolean is_Registered = false;
    boolean mustupdatedstatus = false;
    boolean is_emailverified = false;
    boolean installstatus = false;
    /**
     * curr_version is a double, so a version stored here is a plain decimal number: 1.10 and 1.1
     * are the same value.
     */
    double curr_version = 0.0;
    byte[] image;

    /**
     * getImage and setImage pass the array reference itself, so a later change to the bytes on
     * either side shows in the other.
     */
    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    /**
     * Returns the registration flag set by setIs_Registered; it is false until that setter runs.
     */
    public boolean is_Registered() {
        return is_Registered;
    }

    public void setIs_Registered(boolean is_Registered) {
        this.is_Registered = is_Registered;
    }

    public boolean isMustupdatedstatus() {
        return mustupdatedstatus;
    }

    public void setMustupdatedstatus(boolean mustupdatedstatus) {
        this.mustupdatedstatus = mustupdatedstatus;
    }

    /**
     * Returns the email-verified flag, which is false until setIs_emailverified runs.
     */
    public boolean is_emailverified() {
        return is_emailverified;
    }

    public void setIs_emailverified(boolean is_emailverified) {
        this.is_emailverified = is_emailverified;
    }

    public boolean isInstallstatus() {
        return installstatus;
    }

    public void setInstallstatus(boolean installstatus) {
        this.installstatus = installstatus;
    }

    public double getCurr_version() {
        return curr_version;
    }

    public void setCurr_version(double curr_version) {
        this.curr_version = curr_version;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadercustomerid() {
        return headercustomerid;
    }

    public void setHeadercustomerid(String headercustomerid) {
        this.headercustomerid = headercustomerid;
    }

    public String getHeadermac() {
        return headermac;
    }

    public void setHeadermac(String headermac) {
        this.headermac = headermac;
    }

    public String getHeaderlanguage() {
        return headerlanguage;
    }

    public void setHeaderlanguage(String headerlanguage) {
        this.headerlanguage = headerlanguage;
    }

    public String getHeaderapptypeid() {
        return headerapptypeid;
    }

    public void setHeaderapptypeid(String headerapptypeid) {
        this.headerapptypeid = headerapptypeid;
    }

    public String getHeaderversion() {
        return headerversion;
    }

    public void setHeaderversion(String headerversion) {
        this.headerversion = headerversion;
    }

    public String getHeaderwsdlkey() {
        return headerwsdlkey;
    }

    public void setHeaderwsdlkey(String headerwsdlkey) {
        this.headerwsdlkey = headerwsdlkey;
    }

    public String getHeaderdevicetype() {
        return headerdevicetype;
    }

    public void setHeaderdevicetype(String headerdevicetype) {
        this.headerdevicetype = headerdevicetype;
    }

    public String getHeaderdeviceid() {
        return headerdeviceid;
    }

    public void setHeaderdeviceid(String headerdeviceid) {
        this.headerdeviceid = headerdeviceid;
    }

    public String getHeadermobile() {
        return headermobile;
    }

    public void setHeadermobile(String headermobile) {
        this.headermobile = headermobile;
    }

    public String getHeaderchannelid() {
        return headerchannelid;
    }

    public void setHeaderchannelid(String headerchannelid) {
        this.headerchannelid = headerchannelid;
    }

    public String getLastdate() {
        return lastdate;
    }

    public void setLastdate(String lastdate) {
        this.lastdate = lastdate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
