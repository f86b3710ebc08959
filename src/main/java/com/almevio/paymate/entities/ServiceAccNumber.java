/*
 * Row model pairing a service id with an account number and an email, with a table-name constant
 * and column-name constants, plus a slot holding an Android Context reference.
 */
package com.almevio.paymate.entities;

import android.content.Context;

public class ServiceAccNumber {

	public static final String TB_Name="ServiceAccNumber";
	
	public static final String _Serviceid="Serviceid";
	public static final String _AccNumber="AccNumber";
	public static final String _emailid="emailid";
	
	/**
	 * context starts null and is stored by reference, so this object keeps that Context reachable
	 * for as long as it lives.
	 */
	private Context context;
	
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	public int getServiceid() {
		return Serviceid;
	}
	public void setServiceid(int serviceid) {
		Serviceid = serviceid;
	}
	public String getAccNumber() {
		return AccNumber;
	}
	public void setAccNumber(String accNumber) {
		AccNumber = accNumber;
	}
	public String getEmailid() {
		return emailid;
	}
	public void setEmailid(String emailid) {
		this.emailid = emailid;
	}
	/**
	 * The field defaults are declared below the accessors: Serviceid 0 and both strings empty, so
	 * the getters return null only if null was set.
	 */
	private int Serviceid=0;
	private String AccNumber="";
	private String emailid="";
	
			
	
}
