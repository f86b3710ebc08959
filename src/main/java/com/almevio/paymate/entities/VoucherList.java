/*
 * Holds one row of a voucher list table as a plain data object. Static string constants give the
 * table name and one column name per value, and each constant has a matching static get_ method
 * that returns it without needing an instance. Instance fields hold the values with a getter and
 * setter each. No method reads or writes more than one field, so fields can be filled in any order
 * and nothing ties one value to another.
 */
package com.almevio.paymate.entities;

/**
 * Voucher List Table
 */

public class VoucherList {
    /**
     * Table name, returned unchanged by getTB_Name.
     */
    public static final String TB_Name = "VoucherList";
    /**
     * Each column constant's text is the same as the name of the private field it matches, for
     * example _ServiceID is "ServiceID" for the ServiceID field.
     */
    public static final String _ServiceID = "ServiceID";
    public static final String _VoucherID = "VoucherID";
    public static final String _VoucherViewOrder = "VoucherViewOrder";
    public static final String _PromotionStatus = "PromotionStatus";
    public static final String _VoucherTypeDisplayStatus = "VoucherTypeDisplayStatus";
    public static final String _VoucherTypeStatus = "VoucherTypeStatus";
    public static final String _VoucherTypeID = "VoucherTypeID";
    public static final String _Price = "Price";
    public static final String _ActualPrice = "ActualPrice";
    public static final String _VoucherCode = "VoucherCode";
    public static final String _VoucherCustSupport = "VoucherCustSupport";
    public static final String _VoucherCustSupportAlt = "VoucherCustSupportAlt";
    public static final String _VoucherDesc = "VoucherDesc";
    public static final String _VoucherDescAlt = "VoucherDescAlt";
    public static final String _VoucherName = "VoucherName";
    public static final String _VoucherNameAlt = "VoucherNameAlt";
    public static final String _PromotionImage = "PromotionImage";
    public static final String _PromotionText = "PromotionText";
    public static final String _VoucherTypeImageURL = "VoucherTypeImageURL";
    public static final String _VoucherTypeName = "VoucherTypeName";
    public static final String _VoucherTypeNameAlt = "VoucherTypeNameAlt";
    /**
     * Defaults are 0 for ints, 0.00 for doubles and "" for strings, so getters on an object whose
     * setters were never called return these values rather than null. A setter given null stores
     * null, and the getter then returns it.
     */
    private int ServiceID = 0;
    private int VoucherID = 0;
    private int VoucherViewOrder = 0;
    private int PromotionStatus = 0;
    private int VoucherTypeDisplayStatus = 0;
    private int VoucherTypeStatus = 0;
    private int VoucherTypeID = 0;
    /**
     * Price and ActualPrice are separate doubles with no check or relation between them; each
     * setter stores exactly the value passed.
     */
    private double Price = 0.00;
    private double ActualPrice = 0.00;
    private String VoucherCode = "";
    private String VoucherCustSupport = "";
    private String VoucherCustSupportAlt = "";
    private String VoucherDesc = "";
    private String VoucherDescAlt = "";
    private String VoucherName = "";
    private String VoucherNameAlt = "";
    private String PromotionImage = "";
    private String PromotionText = "";
    private String VoucherTypeImageURL = "";
    private String VoucherTypeName = "";
    private String VoucherTypeNameAlt = "";
    /**
     * The offer start and end are kept as plain text with no parsing or format check, and unlike
     * the columns above they have no name constant or static get_ method.
     */
    private String OfferStartDt = "";

    /**
     * Returns the stored text as it is, "" until setOfferStartDt is called.
     */
    public String getOfferStartDt() {
        return OfferStartDt;
    }

    public void setOfferStartDt(String offerStartDt) {
        OfferStartDt = offerStartDt;
    }

    /**
     * Reads OfferEndDt, which is declared further down; Java allows methods to use fields declared
     * after them.
     */
    public String getOfferEndDt() {
        return OfferEndDt;
    }

    public void setOfferEndDt(String offerEndDt) {
        OfferEndDt = offerEndDt;
    }

    private String OfferEndDt = "";
    /**
     * These two fields and VoucherTypeViewOrder below are public, so callers can write them
     * directly as well as through their setters; both routes change the same value. None of the
     * three has a column name constant.
     */
    public int MaximumPurchaseCount = 0;
    public int TargetType = 0;


    /**
     * Returns the public VoucherTypeViewOrder field, which starts at 0.
     */
    public int getVoucherTypeViewOrder() {
        return VoucherTypeViewOrder;
    }

    public void setVoucherTypeViewOrder(int voucherTypeViewOrder) {
        VoucherTypeViewOrder = voucherTypeViewOrder;
    }

    /**
     * Public and separate from the private VoucherViewOrder field; setting one does not change the
     * other.
     */
    public int VoucherTypeViewOrder = 0;

    public int getServiceID() {
        return ServiceID;
    }

    public void setServiceID(int serviceID) {
        ServiceID = serviceID;
    }

    public int getVoucherID() {
        return VoucherID;
    }

    public void setVoucherID(int voucherID) {
        VoucherID = voucherID;
    }

    public int getVoucherViewOrder() {
        return VoucherViewOrder;
    }

    public void setVoucherViewOrder(int voucherViewOrder) {
        VoucherViewOrder = voucherViewOrder;
    }

    public int getPromotionStatus() {
        return PromotionStatus;
    }

    public void setPromotionStatus(int promotionStatus) {
        PromotionStatus = promotionStatus;
    }

    public int getVoucherTypeDisplayStatus() {
        return VoucherTypeDisplayStatus;
    }

    public void setVoucherTypeDisplayStatus(int voucherTypeDisplayStatus) {
        VoucherTypeDisplayStatus = voucherTypeDisplayStatus;
    }

    public int getVoucherTypeStatus() {
        return VoucherTypeStatus;
    }

    public void setVoucherTypeStatus(int voucherTypeStatus) {
        VoucherTypeStatus = voucherTypeStatus;
    }

    public int getVoucherTypeID() {
        return VoucherTypeID;
    }

    public void setVoucherTypeID(int voucherTypeID) {
        VoucherTypeID = voucherTypeID;
    }

    /**
     * Returns the stored double, 0.00 until setPrice is called.
     */
    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public double getActualPrice() {
        return ActualPrice;
    }

    public void setActualPrice(double actualPrice) {
        ActualPrice = actualPrice;
    }

    public String getVoucherCode() {
        return VoucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        VoucherCode = voucherCode;
    }

    public String getVoucherCustSupport() {
        return VoucherCustSupport;
    }

    public void setVoucherCustSupport(String voucherCustSupport) {
        VoucherCustSupport = voucherCustSupport;
    }

    public String getVoucherCustSupportAlt() {
        return VoucherCustSupportAlt;
    }

    public void setVoucherCustSupportAlt(String voucherCustSupportAlt) {
        VoucherCustSupportAlt = voucherCustSupportAlt;
    }

    public String getVoucherDesc() {
        return VoucherDesc;
    }

    public void setVoucherDesc(String voucherDesc) {
        VoucherDesc = voucherDesc;
    }

    public String getVoucherDescAlt() {
        return VoucherDescAlt;
    }

    public void setVoucherDescAlt(String voucherDescAlt) {
        VoucherDescAlt = voucherDescAlt;
    }

    public String getVoucherName() {
        return VoucherName;
    }

    public void setVoucherName(String voucherName) {
        VoucherName = voucherName;
    }

    public String getVoucherNameAlt() {
        return VoucherNameAlt;
    }

    public void setVoucherNameAlt(String voucherNameAlt) {
        VoucherNameAlt = voucherNameAlt;
    }

    public String getPromotionImage() {
        return PromotionImage;
    }

    public void setPromotionImage(String promotionImage) {
        PromotionImage = promotionImage;
    }

    public String getPromotionText() {
        return PromotionText;
    }

    public void setPromotionText(String promotionText) {
        PromotionText = promotionText;
    }

    public String getVoucherTypeImageURL() {
        return VoucherTypeImageURL;
    }

    public void setVoucherTypeImageURL(String voucherTypeImageURL) {
        VoucherTypeImageURL = voucherTypeImageURL;
    }

    public String getVoucherTypeName() {
        return VoucherTypeName;
    }

    public void setVoucherTypeName(String voucherTypeName) {
        VoucherTypeName = voucherTypeName;
    }

    public String getVoucherTypeNameAlt() {
        return VoucherTypeNameAlt;
    }

    public void setVoucherTypeNameAlt(String voucherTypeNameAlt) {
        VoucherTypeNameAlt = voucherTypeNameAlt;
    }

    /**
     * Returns the public MaximumPurchaseCount field, so a value written straight to the field
     * shows up here too.
     */
    public int getMaximumPurchaseCount() {
        return MaximumPurchaseCount;
    }

    public void setMaximumPurchaseCount(int maximumPurchaseCount) {
        MaximumPurchaseCount = maximumPurchaseCount;
    }

    /**
     * Same pattern as getMaximumPurchaseCount, for the public TargetType field.
     */
    public int getTargetType() {
        return TargetType;
    }

    public void setTargetType(int targetType) {
        TargetType = targetType;
    }

    /**
     * Static getters from here on return the constants above and need no instance, so column names
     * can be fetched before any object exists.
     */
    public static String getTB_Name() {
        return TB_Name;
    }

    public static String get_ActualPrice() {
        return _ActualPrice;
    }

    public static String get_Price() {
        return _Price;
    }

    public static String get_PromotionImage() {
        return _PromotionImage;
    }

    public static String get_PromotionStatus() {
        return _PromotionStatus;
    }

    public static String get_PromotionText() {
        return _PromotionText;
    }

    public static String get_ServiceID() {
        return _ServiceID;
    }

    public static String get_VoucherCode() {
        return _VoucherCode;
    }

    public static String get_VoucherCustSupport() {
        return _VoucherCustSupport;
    }

    public static String get_VoucherCustSupportAlt() {
        return _VoucherCustSupportAlt;
    }

    public static String get_VoucherDesc() {
        return _VoucherDesc;
    }

    public static String get_VoucherDescAlt() {
        return _VoucherDescAlt;
    }

    public static String get_VoucherID() {
        return _VoucherID;
    }

    public static String get_VoucherName() {
        return _VoucherName;
    }

    public static String get_VoucherNameAlt() {
        return _VoucherNameAlt;
    }

    public static String get_VoucherTypeDisplayStatus() {
        return _VoucherTypeDisplayStatus;
    }

    public static String get_VoucherTypeID() {
        return _VoucherTypeID;
    }

    public static String get_VoucherTypeImageURL() {
        return _VoucherTypeImageURL;
    }

    public static String get_VoucherTypeName() {
        return _VoucherTypeName;
    }

    public static String get_VoucherTypeNameAlt() {
        return _VoucherTypeNameAlt;
    }

    public static String get_VoucherTypeStatus() {
        return _VoucherTypeStatus;
    }

    public static String get_VoucherViewOrder() {
        return _VoucherViewOrder;
    }
}
