/*
 * Holds the fields of one payment request as static class-level values, so every caller shares a
 * single request. A setter overwrites a value for all readers until it is set again. The getters
 * and setters only read and write the matching field, with no validation or parsing.
 */
package com.almevio.paymate.entities;

public class SubmitpaymentRequest {
	
	/*Member variable definitions*/
   static public int ServiceID=0;
   /**
    * ServiceID, PaymentType, LangUsed, ServiceTypeID and VoucherTypeID are ints that start at 0,
    * which is what callers see if they read before setting.
    */
   static public int PaymentType=0;
   static public int LangUsed=0;
   static public int ServiceTypeID=0;
   static public int VoucherTypeID=0;
   /**
    * TranAmount, TranCharge, TranFees and PriceID keep money as text with three decimals, so
    * "0.000" is the unset value. The setters accept any string, and nothing here checks its format
    * or turns it into a number.
    */
   static public String TranAmount="0.000";
   static public String TranCharge="0.000";
   static public String TranFees="0.000";
   static public String AccountNumber="";
   static public String emailId="";
   static public String ServicesCode="";
   static public String PriceID="0.000";
   static public String LocalContactNumber="";
   /**
    * The five ExtraParam fields are free text that start empty, and no rule in this class ties any
    * of them to a meaning.
    */
   static public String ExtraParam1="";
   static public String ExtraParam2="";
   static public String ExtraParam3="";
   static public String ExtraParam4="";
   static public String ExtraParam5="";
   /**
    * count starts at 0 and changes only through setCount; nothing in this class increments it.
    */
   static public int count=0;
   
   public static int getServiceID() {
	return ServiceID;
}

	public static void setServiceID(int serviceID) {
	ServiceID = serviceID;
}

	public static int getPaymentType() {
	return PaymentType;
}

	public static void setPaymentType(int paymentType) {
	PaymentType = paymentType;
}

	public static int getLangUsed() {
	return LangUsed;
}

	public static void setLangUsed(int langUsed) {
	LangUsed = langUsed;
}

	public static int getServiceTypeID() {
	return ServiceTypeID;
}

	public static void setServiceTypeID(int serviceTypeID) {
	ServiceTypeID = serviceTypeID;
}

	public static int getVoucherTypeID() {
	return VoucherTypeID;
}

	public static void setVoucherTypeID(int voucherTypeID) {
	VoucherTypeID = voucherTypeID;
}

	public static String getTranAmount() {
	return TranAmount;
}

	public static void setTranAmount(String tranAmount) {
	TranAmount = tranAmount;
}

	public static String getTranCharge() {
	return TranCharge;
}

	public static void setTranCharge(String tranCharge) {
	TranCharge = tranCharge;
}

	public static String getTranFees() {
	return TranFees;
}

	public static void setTranFees(String tranFees) {
	TranFees = tranFees;
}

	public static String getAccountNumber() {
	return AccountNumber;
}

	public static void setAccountNumber(String accountNumber) {
	AccountNumber = accountNumber;
}

	public static String getEmailId() {
	return emailId;
}

	/**
	 * Unlike the other setters, this one names its parameter value, so the bare assignment reaches
	 * the static field directly.
	 */
	public static void setEmailId(String value) {
	emailId = value;
}

	public static String getServicesCode() {
	return ServicesCode;
}

	public static void setServicesCode(String servicesCode) {
	ServicesCode = servicesCode;
}

	public static String getPriceID() {
	return PriceID;
}

	public static void setPriceID(String priceID) {
	PriceID = priceID;
}

	public static String getLocalContactNumber() {
	return LocalContactNumber;
}

	public static void setLocalContactNumber(String localContactNumber) {
	LocalContactNumber = localContactNumber;
}

	public static String getExtraParam1() {
	return ExtraParam1;
}

	public static void setExtraParam1(String extraParam1) {
	ExtraParam1 = extraParam1;
}

	public static String getExtraParam2() {
	return ExtraParam2;
}

	public static void setExtraParam2(String extraParam2) {
	ExtraParam2 = extraParam2;
}

	public static String getExtraParam3() {
	return ExtraParam3;
}

	public static void setExtraParam3(String extraParam3) {
	ExtraParam3 = extraParam3;
}

	public static String getExtraParam4() {
	return ExtraParam4;
}

	public static void setExtraParam4(String extraParam4) {
	ExtraParam4 = extraParam4;
}

	public static String getExtraParam5() {
	return ExtraParam5;
}

	public static void setExtraParam5(String extraParam5) {
	ExtraParam5 = extraParam5;
}

	public static int getCount() {
	return count;
}

	public static void setCount(int count) {
	// The class name is needed here because the parameter count hides the static field of the same
	// name.
	SubmitpaymentRequest.count = count;
}

	   
}
