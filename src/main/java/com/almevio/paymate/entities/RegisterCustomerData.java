/*
 * Keeps registration progress in public static fields that can be read and written directly or
 * through the static accessors, so there is one shared copy for the whole process. The booleans
 * start false, the numbers 0 and Description empty. A value stays until something overwrites it,
 * so a new registration sees whatever the last one left unless the fields are set again.
 */
package com.almevio.paymate.entities;

public class RegisterCustomerData {
    public static int flag;

    public static int getFlag() {
        return flag;
    }

    public static void setFlag(int flag) {
        RegisterCustomerData.flag = flag;
    }

    public static int getCode() {
        return code;
    }

    public static void setCode(int code) {
        RegisterCustomerData.code = code;
    }

    public static int code;

    public static int steps;
    public static int getSteps() {
        return steps;
    }

    public static void setSteps(int steps) {
        RegisterCustomerData.steps = steps;
    }

    public static String Description = "";
    public static String getDescription() {
        return Description;
    }

    public static void setDescription(String description) {
        Description = description;
    }

    /**
     * OTPFlagGenerated starts false and is changed only by direct assignment or by its setter.
     */
    public static boolean OTPFlagGenerated;


    public static boolean isOTPFlagGenerated() {
        return OTPFlagGenerated;
    }
    public static void setOTPFlagGenerated(boolean OTPFlagGenerated) {
        RegisterCustomerData.OTPFlagGenerated = OTPFlagGenerated;
    }

    /**
     * OTPTimeLimit is a long and RandomNoLimit an int. Nothing here enforces a range or unit, so
     * the caller decides what they measure.
     */
    public static long OTPTimeLimit;
    public static long getOTPTimeLimit() {
        return OTPTimeLimit;
    }

    public static void setOTPTimeLimit(long OTPTimeLimit) {
        RegisterCustomerData.OTPTimeLimit = OTPTimeLimit;
    }



   public static int RandomNoLimit;
    public static int getRandomNoLimit() {
        return RandomNoLimit;
    }

    public static void setRandomNoLimit(int randomNoLimit) {
        RandomNoLimit = randomNoLimit;
    }

    public static boolean CustomerStatus;
    public static boolean isCustomerStatus() {
        return CustomerStatus;
    }
    public static void setCustomerStatus(boolean CustomerStatus) {
        RegisterCustomerData.CustomerStatus = CustomerStatus;
    }






}
