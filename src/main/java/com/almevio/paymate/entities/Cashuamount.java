/*
 * Holds one process-wide copy of description, flag, code and amount in static fields. Every caller
 * reads and overwrites the same values, the accessors add no checks, and the values last until
 * they are set again or the process ends.
 */
package com.almevio.paymate.entities;

public class Cashuamount {

    public   static String description="";
    public   static int flag=0;
    public   static int code=0;
    public   static double amount=0;

    public static String getDescription() {
        return description;
    }

    public static void setDescription(String description) {
        Cashuamount.description = description;
    }

    public static int getFlag() {
        return flag;
    }

    public static void setFlag(int flag) {
        Cashuamount.flag = flag;
    }

    public static int getCode() {
        return code;
    }

    public static void setCode(int code) {
        Cashuamount.code = code;
    }

    public static double getAmount() {
        return amount;
    }

    public static void setAmount(double amount) {
        Cashuamount.amount = amount;
    }
}
