/*
 * Holds one online-service result in static fields, so all callers share a single status,
 * description, account number and holder until the next set. The strings start empty and Status
 * starts at 0.
 */
package com.almevio.paymate.entities;

public class OnlineService {
	static int Status;
	static String StatusDesc="";
	static String AccountNumber="";
	static String AccountHolder="";
	public static int getStatus() {
		return Status;
	}
	public static void setStatus(int status) {
		Status = status;
	}
	public static String getStatusDesc() {
		return StatusDesc;
	}
	public static void setStatusDesc(String statusDesc) {
		StatusDesc = statusDesc;
	}
	public static String getAccountNumber() {
		return AccountNumber;
	}
	
	public static void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}
	public static String getAccountHolder() {
		return AccountHolder;
	}
	public static void setAccountHolder(String accountHolder) {
		AccountHolder = accountHolder;
	}
	
	/**
	 * ExtraInfo is a static nested class with static fields of its own, so its string and number
	 * are one shared copy, kept apart from the outer fields and needing no outer instance.
	 */
	public static class ExtraInfo{
		static String ExtraStr="";
		static double ExtraNumeric;
		public static double getExtraNumeric() {
			return ExtraNumeric;
		}
		public static void setExtraNumeric(double extraNumeric) {
			ExtraNumeric = extraNumeric;
		}
		public static String getExtraStr() {
			return ExtraStr;
		}
		public static void setExtraStr(String extraStr) {
			ExtraStr = extraStr;
		}
		
	}
 
}
