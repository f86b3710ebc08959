/*
 * Holds one service id, payment id and registration-required value as plain ints, all 0 until set.
 * The accessors only store and return them.
 */
package com.almevio.paymate.entities;

public class Pgservicestatus {
    int serviceid;
    int paymentid;
    int Pgregistrationrequired;

    public int getServiceid() {
        return serviceid;
    }

    public void setServiceid(int serviceid) {
        this.serviceid = serviceid;
    }

    public int getPaymentid() {
        return paymentid;
    }

    public void setPaymentid(int paymentid) {
        this.paymentid = paymentid;
    }

    public int getPgregistrationrequired() {
        return Pgregistrationrequired;
    }

    public void setPgregistrationrequired(int pgregistrationrequired) {
        Pgregistrationrequired = pgregistrationrequired;
    }

}
