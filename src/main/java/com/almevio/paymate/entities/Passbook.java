/*
 * Passbook entry model with two kinds of state. The static strings name a table and its columns,
 * and the static code and flag are shared by every instance, while the instance fields hold one
 * transaction row. Amounts, balance and date are kept as strings exactly as set, so no parsing or
 * formatting happens here. The accessors only store and return.
 */
package com.almevio.paymate.entities;

public class Passbook {
    /**
     * code and flag are static, so setting them for one entry changes the value every entry and
     * caller sees.
     */
    public static int code;
    public static int flag;
    /**
     * The column-name strings are public static but not final, so any class can reassign one and
     * every later reader gets the new name.
     */
    public static String passbookid = "ID";
    public static String passbook_TransactionType = "TransactionType";
    public static String passbook_TransactionTypeAr = "TransactionTypeAr";
    public static String passbook_TransactionDescription = "TransactionDescription";
    public static String passbook_TransactionDescriptionAr = "TransactionDescriptionAr";
    public static String passbook_TransactionReference = "TransactionReference";
    public static String passbook_TransactionDate = "TransactionDate";
    public static String passbook_TransactionAmount = "TransactionAmount";
    public static String passbook_CurrentBalance = "CurrentBalance";
    public static String passbook_customerid = "CustomerID";
    public static String passbook_name = "Name";
    public static String passbook_paymenttype = "PaymentType";
    public static String tablename = "Passbook";
    String TransactionReference;
    /**
     * The money and date fields are Strings, so any sum on CurrentBalance or TransactionAmount
     * needs parsing by the caller. A null or non-numeric value is stored as it is.
     */
    String CurrentBalance;
    String TransactionAmount;
    String TransactionDate;
    String TransactionDescription;
    String TransactionDescriptionAr;
    String TransactionType;
    String TransactionTypeAr;
    /**
     * ID, CustomerID and PaymentType are ints that default to 0, so an unset row reports 0 for
     * them.
     */
    int ID;
    int CustomerID;
    String Name;
    int PaymentType;

    public String getTransactionReference() {
        return TransactionReference;
    }

    public String getTransactionTypeAr() {
        return TransactionTypeAr;
    }

    public void setTransactionTypeAr(String transactionTypeAr) {
        TransactionTypeAr = transactionTypeAr;
    }

    public String getTransactionDescriptionAr() {
        return TransactionDescriptionAr;
    }

    public void setTransactionDescriptionAr(String transactionDescriptionAr) {
        TransactionDescriptionAr = transactionDescriptionAr;
    }

    public void setTransactionReference(String transactionReference) {
        TransactionReference = transactionReference;
    }

    public String getTransactionAmount() {
        return TransactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        TransactionAmount = transactionAmount;
    }

    public String getTransactionDescription() {
        return TransactionDescription;
    }

    public void setTransactionDescription(String transactionDescription) {
        TransactionDescription = transactionDescription;
    }

    public String getCurrentBalance() {
        return CurrentBalance;
    }

    public void setCurrentBalance(String currentBalance) {
        CurrentBalance = currentBalance;
    }

    /**
     * getFlag and setFlag are static and act on the shared flag, not on this entry; the same holds
     * for getCode and setCode.
     */
    public static int getFlag() {
        return flag;
    }

    public static void setFlag(int flag) {
        Passbook.flag = flag;
    }

    public static int getCode() {
        return code;
    }

    public static void setCode(int code) {
        Passbook.code = code;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }

    public String getTransactionType() {
        return TransactionType;
    }

    public void setTransactionType(String transactionType) {
        TransactionType = transactionType;
    }

    public int getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(int paymentType) {
        PaymentType = paymentType;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int customerID) {
        CustomerID = customerID;
    }

    public int getID() {
        return ID;
    }

    public void setID(int iD) {
        ID = iD;
    }

}
