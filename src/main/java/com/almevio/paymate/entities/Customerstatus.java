/*
 * Bundles five status values for a customer: install status, email verification, registration,
 * must-update status and current version. All five are strings, so values such as isemailverified
 * compare as text, not as booleans. The five-argument constructor sets them in field order, and
 * the empty constructor leaves each one null until a setter runs. The fields are package-private,
 * so code in the same package can also write them directly.
 */
package com.almevio.paymate.entities;

public class Customerstatus {
     String installstatus ;
     String isemailverified;
    String Isuserregistered;
     String mustupdatestatus;
    String currentversion;

    public Customerstatus() {

    }

    /**
     * The arguments follow field order. All five are strings, so swapping two of them compiles
     * without error and stores the values under the wrong names.
     */
    public Customerstatus(String installstatus, String isEmailverified, String isuserRegistred, String mustupdatestatus, String currentversion) {
        this.installstatus = installstatus;
        this.isemailverified = isEmailverified;
        this.Isuserregistered = isuserRegistred;
        this.mustupdatestatus = mustupdatestatus;
        this.currentversion = currentversion;
    }

    public String getInstallstatus() {
        return installstatus;
    }

    public void setInstallstatus(String installstatus) {
        this.installstatus = installstatus;
    }

    public String getIsemailverified() {
        return isemailverified;
    }

    public void setIsemailverified(String isemailverified) {
        this.isemailverified = isemailverified;
    }

    public String getIsuserregistered() {
        return Isuserregistered;
    }

    public void setIsuserregistered(String isuserregistered) {
        this.Isuserregistered = isuserregistered;
    }

    public String getMustupdatestatus() {
        return mustupdatestatus;
    }

    public void setMustupdatestatus(String mustupdatestatus) {
        this.mustupdatestatus = mustupdatestatus;
    }

    /**
     * currentversion is a string, so comparing versions as text orders "10" before "9".
     */
    public String getCurrentversion() {
        return currentversion;
    }

    public void setCurrentversion(String currentversion) {
        this.currentversion = currentversion;
    }
}
