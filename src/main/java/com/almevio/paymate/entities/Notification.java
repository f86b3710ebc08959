/*
 * A plain record of fifteen fields, each with a getter and a setter. Values are stored as passed,
 * with no checks, so setMode(5), for example, is kept as 5.
 */
package com.almevio.paymate.entities;

/**
 * One stored push notification, a row of the Notification table. Mode 0 is unread and 1 is read.
 */
public class Notification {
    /**
     * Int fields start at 0 and string fields at null until their setters are called, so an
     * unfilled record reads id 0 and a null msg.
     */
    int id;
    /**
     * Both date fields are plain strings; nothing here parses or compares them.
     */
    String date;
    String msg;
    String url;
    /**
     * action is a plain int; its meaning is decided by the code that reads it.
     */
    int action;
    int vouchertypeid;
    int servicetypeid;
    int serviceid;
    int companyid;
    int mobiletype;
    int voucherid;
    int vouchercount;
    /**
     * Unlike the id and count fields, the voucher price is kept as a string, so no number
     * conversion happens here.
     */
    String voucherprice;
    int mode;
    String curr_date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getVouchertypeid() {
        return vouchertypeid;
    }

    public void setVouchertypeid(int vouchertypeid) {
        this.vouchertypeid = vouchertypeid;
    }

    public int getServicetypeid() {
        return servicetypeid;
    }

    public void setServicetypeid(int servicetypeid) {
        this.servicetypeid = servicetypeid;
    }

    public int getServiceid() {
        return serviceid;
    }

    public void setServiceid(int serviceid) {
        this.serviceid = serviceid;
    }

    public int getCompanyid() {
        return companyid;
    }

    public void setCompanyid(int companyid) {
        this.companyid = companyid;
    }

    public int getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(int mobiletype) {
        this.mobiletype = mobiletype;
    }

    public int getVoucherid() {
        return voucherid;
    }

    public void setVoucherid(int voucherid) {
        this.voucherid = voucherid;
    }

    public int getVouchercount() {
        return vouchercount;
    }

    public void setVouchercount(int vouchercount) {
        this.vouchercount = vouchercount;
    }

    public String getVoucherprice() {
        return voucherprice;
    }

    public void setVoucherprice(String voucherprice) {
        this.voucherprice = voucherprice;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getCurr_date() {
        return curr_date;
    }

    public void setCurr_date(String curr_date) {
        this.curr_date = curr_date;
    }
}
