/*
 * Row model for a payment option tied to a service. Static constants name the table and its
 * columns, static getters return those names, and instance fields with accessors carry one row's
 * values. Nothing is computed or validated, and the min, max and charge amounts are floats stored
 * exactly as given.
 */
package com.almevio.paymate.entities;

public class PGList {
	public static final String TB_Name="PGList";
	public static final String _PGServiceID="PGServiceID";
	public static final String _ServiceID="ServiceID";
	public static final String _PaymentID="PaymentID";
	public static final String _ServiceChargeType="ServiceChargeType";
	public static final String _MinValue="MinValue";
	public static final String _MaxValue="MaxValue";
	public static final String _ServiceCharge="ServiceCharge";
	public static final String _PGName="PGName";
	public static final String _PGNameAlt=" PGNameAlt";

	/**
	 * reg_require has no column constant and no initializer, so it reads 0 until setReg_require
	 * runs.
	 */
	private int reg_require;
	public int getReg_require() {
		return reg_require;
	}
	public void setReg_require(int reg_require) {
		this.reg_require = reg_require;
	}

	/**
	 * The int ids start at 0 and the names start empty, so an unset row gives 0 or an empty
	 * string, never null, unless null is set.
	 */
	private int PGServiceID=0;
	private int ServiceID=0;
	private int PaymentID=0;
	private int ServiceChargeType=0;
	/**
	 * MinValue, MaxValue and ServiceCharge are floats, so a value such as 0.1 is held only
	 * approximately. 0.00f and 0 both start them at zero.
	 */
	private float MinValue=0.00f;
	private float MaxValue=0.00f;
	private float ServiceCharge=0;
	private String PGName="";
	private String PGNameAlt="";
	/**
	 * ViewOrder also has no column constant; it starts at 0 and is only stored and returned.
	 */
	private int ViewOrder=0;
	
	public int getViewOrder() {
		return ViewOrder;
	}
	public void setViewOrder(int viewOrder) {
		ViewOrder = viewOrder;
	}
	public int getPGServiceID() {
		return PGServiceID;
	}
	public void setPGServiceID(int pGServiceID) {
		PGServiceID = pGServiceID;
	}
	public int getServiceID() {
		return ServiceID;
	}
	public void setServiceID(int serviceID) {
		ServiceID = serviceID;
	}
	public int getPaymentID() {
		return PaymentID;
	}
	public void setPaymentID(int paymentID) {
		PaymentID = paymentID;
	}
	public int getServiceChargeType() {
		return ServiceChargeType;
	}
	public void setServiceChargeType(int serviceChargeType) {
		ServiceChargeType = serviceChargeType;
	}
	public float getMinValue() {
		return MinValue;
	}
	public void setMinValue(float minValue) {
		MinValue = minValue;
	}
	public float getMaxValue() {
		return MaxValue;
	}
	public void setMaxValue(float maxValue) {
		MaxValue = maxValue;
	}
	public float getServiceCharge() {
		return ServiceCharge;
	}
	public void setServiceCharge(float serviceCharge) {
		ServiceCharge = serviceCharge;
	}
	public String getPGName() {
		return PGName;
	}
	public void setPGName(String pGName) {
		PGName = pGName;
	}
	public String getPGNameAlt() {
		return PGNameAlt;
	}
	public void setPGNameAlt(String pGNameAlt) {
		PGNameAlt = pGNameAlt;
	}
	/**
	 * These static getters only return the name constants, so get_X() and _X give the same string.
	 * No getter exists for a ViewOrder or reg_require column name.
	 */
	public static String getTB_Name() {
		return TB_Name;
	}
	public static String get_MaxValue() {
		return _MaxValue;
	}
	public static String get_MinValue() {
		return _MinValue;
	}
	public static String get_PGName() {
		return _PGName;
	}
	public static String get_PGNameAlt() {
		return _PGNameAlt;
	}
	public static String get_PGServiceID() {
		return _PGServiceID;
	}
	public static String get_PaymentID() {
		return _PaymentID;
	}
	public static String get_ServiceCharge() {
		return _ServiceCharge;
	}
	public static String get_ServiceChargeType() {
		return _ServiceChargeType;
	}
	public static String get_ServiceID() {
		return _ServiceID;
	}
		
}
