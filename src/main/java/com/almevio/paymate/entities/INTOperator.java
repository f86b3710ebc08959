/*
 * Plain data holder for one country and operator record. Static constants give a table name and
 * its column names, and instance fields with accessors hold one row's values. The accessors only
 * store and return, with no validation, so callers fill a row through the setters and read it back
 * through the getters.
 */
package com.almevio.paymate.entities;

public class INTOperator {
	/**
	 * Each column constant's text matches the name of the field it belongs to, so rename both
	 * together to keep them in step.
	 */
	public static final String TB_Name="INTOperator";
	public static final String _CountryId="CountryId";
	public static final String _OperatorId="OperatorId";
	public static final String _OperatorCode ="OperatorCode";
	public static final String _OperatorName="OperatorName";

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * flag and code are package-private and start at 0, so a reading of 0 means no setter has run
	 * yet.
	 */
	int flag=0;
	int code=0;
	private int CountryId=0;
	private int OperatorId=0;
	private String OperatorCode;
	private String OperatorName;

	public int getCountryId() {
		return CountryId;
	}
	public void setCountryId(int countryId) {
		CountryId = countryId;
	}
	public int getOperatorId() {
		return OperatorId;
	}
	public void setOperatorId(int operatorId) {
		OperatorId = operatorId;
	}
	public String getOperatorCode() {
		return OperatorCode;
	}
	public void setOperatorCode(String operatorCode) {
		OperatorCode = operatorCode;
	}
	public String getOperatorName() {
		return OperatorName;
	}
	public void setOperatorName(String operatorName) {
		OperatorName = operatorName;
	}
	
	
}
