/*
 * Keeps the currently selected service as one global, static record. It holds identifiers (ID,
 * ClientID, CategoryID, VoucherID, vouchertypeid), display text, service settings such as
 * ServicesCode, Startswith and ServiceURL, and payment limits and amounts. There is no instance
 * state, so whichever caller last used a setter decides what every later reader sees. Values are
 * never reset here, so they remain from an earlier selection unless overwritten. The accessors
 * store and return values unchanged, and nothing here synchronises them across threads.
 */
package com.almevio.paymate.entities;

public class CurrentServiceData {
    /**
     * subscriberid starts as the text "0", while the other strings start empty and vouchertypeid
     * and count start at 0.
     */
    public static String subscriberid="0";
    public static int vouchertypeid=0;
    public static int count=0;
    /**
     * These ints have no initialiser and therefore start at 0 by the language default. After
     * launch, an unset ID looks the same as an ID that was set to 0.
     */
    public static int ID;
    public static int ServiceTypeID;
    /**
     * ServicesAllowKNET and ServicesAllowCredit are plain ints, not booleans, so any value they
     * receive is kept as given.
     */
    public static int ServicesAllowKNET;
    public static int VoucherID;
    public static int ServicesAllowCredit;
    public static int ViewOrder;
    public static int CategoryID;
    public static int ClientID;
    public static int PaymentType;
    public static String Name="";
    public static String NameAr="";
    public static String ImageUrl="";
    public static String ImageUrlAr="";
    public static String Description="";
    public static String DescriptionAr="";
    // Services
    public static String ServicesCode = "";
    public static String Startswith = "";
    public static String EmailID = "";
    public static String AccountNumber = "";
    public static String ServiceURL = "";
    /**
     * All amounts are doubles. Nothing here relates them, so MinPayAmount 5 with MaxPayAmount 0,
     * or a TranAmount outside that range, is stored exactly as given.
     */
    public static double ServicesMinimumKNETAmt=0;
    public static double TranAmount=0;
    public static double ServiceCharge=0;
    public static double MaxPayAmount=0;
    public static double MinPayAmount=0;
    /**
     * AllowFraction is an int flag kept as given. Nothing here rounds TranAmount or checks it
     * against this flag.
     */
    public static int  AllowFraction=0;

    public static String getSubscriberid() {
        return subscriberid;
    }

    /**
     * The method qualifies the field with the class name because the parameter has the same name
     * and would otherwise hide the static field.
     */
    public static void setSubscriberid(String subscriberid) {
        CurrentServiceData.subscriberid = subscriberid;
    }

    public static int getVouchertypeid() {
        return vouchertypeid;
    }

    public static void setVouchertypeid(int vouchertypeid) {
        CurrentServiceData.vouchertypeid = vouchertypeid;
    }

    public static int getCount() {
        return count;
    }

    public static void setCount(int count) {
        CurrentServiceData.count = count;
    }

    public static int getID() {
        return ID;
    }

    public static void setID(int ID) {
        CurrentServiceData.ID = ID;
    }

    public static int getServiceTypeID() {
        return ServiceTypeID;
    }

    /**
     * Where the parameter differs from the field only in case, the bare name already refers to the
     * static field. Here ServiceTypeID is the field and serviceTypeID is the argument.
     */
    public static void setServiceTypeID(int serviceTypeID) {
        ServiceTypeID = serviceTypeID;
    }

    public static int getServicesAllowKNET() {
        return ServicesAllowKNET;
    }

    public static void setServicesAllowKNET(int servicesAllowKNET) {
        ServicesAllowKNET = servicesAllowKNET;
    }

    public static int getVoucherID() {
        return VoucherID;
    }

    public static void setVoucherID(int voucherID) {
        VoucherID = voucherID;
    }

    public static int getServicesAllowCredit() {
        return ServicesAllowCredit;
    }

    public static void setServicesAllowCredit(int servicesAllowCredit) {
        ServicesAllowCredit = servicesAllowCredit;
    }

    public static int getViewOrder() {
        return ViewOrder;
    }

    public static void setViewOrder(int viewOrder) {
        ViewOrder = viewOrder;
    }

    public static int getCategoryID() {
        return CategoryID;
    }

    public static void setCategoryID(int categoryID) {
        CategoryID = categoryID;
    }

    public static int getClientID() {
        return ClientID;
    }

    public static void setClientID(int clientID) {
        ClientID = clientID;
    }

    public static int getPaymentType() {
        return PaymentType;
    }

    public static void setPaymentType(int paymentType) {
        PaymentType = paymentType;
    }

    public static String getName() {
        return Name;
    }

    public static void setName(String name) {
        Name = name;
    }

    public static String getNameAr() {
        return NameAr;
    }

    public static void setNameAr(String nameAr) {
        NameAr = nameAr;
    }

    public static String getImageUrl() {
        return ImageUrl;
    }

    public static void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public static String getImageUrlAr() {
        return ImageUrlAr;
    }

    public static void setImageUrlAr(String imageUrlAr) {
        ImageUrlAr = imageUrlAr;
    }

    public static String getDescription() {
        return Description;
    }

    public static void setDescription(String description) {
        Description = description;
    }

    public static String getDescriptionAr() {
        return DescriptionAr;
    }

    public static void setDescriptionAr(String descriptionAr) {
        DescriptionAr = descriptionAr;
    }

    public static String getServicesCode() {
        return ServicesCode;
    }

    public static void setServicesCode(String servicesCode) {
        ServicesCode = servicesCode;
    }

    public static String getStartswith() {
        return Startswith;
    }

    public static void setStartswith(String startswith) {
        Startswith = startswith;
    }

    public static String getEmailID() {
        return EmailID;
    }

    public static void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public static String getAccountNumber() {
        return AccountNumber;
    }

    public static void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public static String getServiceURL() {
        return ServiceURL;
    }

    public static void setServiceURL(String serviceURL) {
        ServiceURL = serviceURL;
    }

    public static double getServicesMinimumKNETAmt() {
        return ServicesMinimumKNETAmt;
    }

    public static void setServicesMinimumKNETAmt(double servicesMinimumKNETAmt) {
        ServicesMinimumKNETAmt = servicesMinimumKNETAmt;
    }

    public static double getTranAmount() {
        return TranAmount;
    }

    /**
     * Setting TranAmount leaves ServiceCharge unchanged. Any total, for example 10.0 plus 0.25
     * giving 10.25, has to be formed by the reader from the two fields.
     */
    public static void setTranAmount(double tranAmount) {
        TranAmount = tranAmount;
    }

    public static double getServiceCharge() {
        return ServiceCharge;
    }

    public static void setServiceCharge(double serviceCharge) {
        ServiceCharge = serviceCharge;
    }

    public static double getMaxPayAmount() {
        return MaxPayAmount;
    }

    public static void setMaxPayAmount(double maxPayAmount) {
        MaxPayAmount = maxPayAmount;
    }

    public static double getMinPayAmount() {
        return MinPayAmount;
    }

    public static void setMinPayAmount(double minPayAmount) {
        MinPayAmount = minPayAmount;
    }

    public static int getAllowFraction() {
        return AllowFraction;
    }

    public static void setAllowFraction(int allowFraction) {
        AllowFraction = allowFraction;
    }
}
