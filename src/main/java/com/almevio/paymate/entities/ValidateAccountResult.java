/*
 * Holds the result of an account check as static fields: one shared copy that every caller reads
 * and that each setter overwrites for all of them. The accessors pass values through unchanged.
 */
package com.almevio.paymate.entities;

import java.util.Date;

public class ValidateAccountResult {
	/*Member variable definitions*/
    static public int code=0;
    /**
     * Description starts as "Failed" while code, Status and flag start at 0, so a read made before
     * any setter yields a failure text. StatusDesc, ServiceStatus, Company, MobileType and
     * acc_holder start empty.
     */
    static public String Description="Failed";
    static public String StatusDesc="";
    static public int OnlineserviceStatus=0;
    static public String ServiceStatus="";
    static public String Company="";
    static public String MobileType="";
    static public int Status=0;
    static public double CurrentBalance=0;
    static public double BilledAmount=0;
    static public double UnbilledAmount=0;
    /**
     * SubscriberID is a double, so an identifier above 9007199254740992 can no longer be held as
     * an exact integer.
     */
    static public double SubscriberID=0;
    /**
     * ExpireDate has no initializer and stays null until setExpireDate runs. The getter returns
     * the same Date object that was stored, so changing that object afterwards changes what every
     * reader sees.
     */
    static public Date ExpireDate;
    static public String acc_holder="";
	static public int flag=0;
	
	public static int getFlag() {
		return flag;
	}
	
	public static String getAcc_holder() {
		return acc_holder;
	}

	public static void setAcc_holder(String acc_holder) {
		// The class-name qualifier is needed because the parameter has the field's name; the same
		// holds for setFlag and setCode.
		ValidateAccountResult.acc_holder = acc_holder;
	}

	public static void setFlag(int flag) {
		ValidateAccountResult.flag = flag;
	}




	public static int getOnlineserviceStatus() {
		return OnlineserviceStatus;
	}

	public static void setOnlineserviceStatus(int onlineserviceStatus) {
		OnlineserviceStatus = onlineserviceStatus;
	}

	public static String getServiceStatus() {
		return ServiceStatus;
	}

	public static void setServiceStatus(String serviceStatus) {
		ServiceStatus = serviceStatus;
	}

	public static int getCode() {
		return code;
	}

	public static void setCode(int code) {
		ValidateAccountResult.code = code;
	}

	public static String getDescription() {
		return Description;
	}

	public static void setDescription(String description) {
		Description = description;
	}

	public static String getStatusDesc() {
		return StatusDesc;
	}

	public static void setStatusDesc(String statusDesc) {
		StatusDesc = statusDesc;
	}

	public static String getCompany() {
		return Company;
	}

	public static void setCompany(String company) {
		Company = company;
	}

	public static String getMobileType() {
		return MobileType;
	}

	public static void setMobileType(String mobileType) {
		MobileType = mobileType;
	}

	public static int getStatus() {
		return Status;
	}

	public static void setStatus(int status) {
		Status = status;
	}

	public static double getCurrentBalance() {
		return CurrentBalance;
	}

	public static void setCurrentBalance(double currentBalance) {
		CurrentBalance = currentBalance;
	}

	public static double getBilledAmount() {
		return BilledAmount;
	}

	public static void setBilledAmount(double billedAmount) {
		BilledAmount = billedAmount;
	}

	public static double getUnbilledAmount() {
		return UnbilledAmount;
	}

	public static void setUnbilledAmount(double unbilledAmount) {
		UnbilledAmount = unbilledAmount;
	}

	
	
	public static double getSubscriberID() {
		return SubscriberID;
	}

	public static void setSubscriberID(double subscriberID) {
		SubscriberID = subscriberID;
	}
	
	public static Date getExpireDate() {
		return ExpireDate;
	}
	public static void setExpireDate(Date expireDate) {
		ExpireDate = expireDate;
	}

	
}
