/*
 * Keeps one set of mobile-account values in static fields reached through static getters and
 * setters, so there is a single shared copy for the whole process. A write replaces what every
 * other reader sees, and the value stays until it is overwritten. Nothing is derived or checked
 * here.
 */
package com.almevio.paymate.entities;

import java.util.Date;

public class Mobile {
	/**
	 * The string statics start empty rather than null, so a read before any set returns an empty
	 * string.
	 */
	static String StatusDesc="";
	static String Company="";
	static String MobileType="";
	
	/**
	 * The number statics default to 0 until set, so an unset status or balance reads as 0 and not
	 * as missing.
	 */
	static int Status;
	static double CurrentBalance;
	static double BilledAmount;
	static double UnbilledAmount;
	static double SubscriberID;
	/**
	 * ExpireDate stays null until setExpireDate runs, and the getter hands back that same Date
	 * object, so changing it outside changes the stored value too.
	 */
	static Date ExpireDate;
	
	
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
