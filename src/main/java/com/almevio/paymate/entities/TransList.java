/*
 * Represents one entry of a transaction list as an instance with its own fields, each read and
 * written through a getter and setter that store the value unchanged. Static final strings
 * alongside hold field names as text, mostly spelled as the fields are.
 */
package com.almevio.paymate.entities;

public class TransList {
	
	public static final String TB_Name="TransList";

    public static final String _ID="ID";
	
	/**
	 * Every field has an initializer, so a new instance holds zeros and empty strings rather than
	 * nulls until its setters fill it.
	 */
	private int ID=0;
	private int serviceid=0;
	private int transid=0;
	private int Status=0;
	private String trandate="";
	private String servicename="";
	private String pgstring="";
	private String other="";
	private String servicenamealt="";
	private String tockentime="";
	private String tockennumber="";
	private String tockenid="";
	/**
	 * payment_status is public, unlike the private fields, so it can be changed directly as well
	 * as through setPayment_status.
	 */
	public int payment_status=0;
	/**
	 * These three constants do not match their fields' spelling. paymentstatus holds
	 * "Payment_status" with a capital P, Total_count holds "count", and Tokenstatus holds
	 * "Tokenstatus" while the field is tokenstatus. A case-sensitive comparison against the field
	 * names would therefore not match.
	 */
	public static final String paymentstatus="Payment_status";
	public static final String Total_count="count";
	public static final String Tokenstatus="Tokenstatus";
	private double tranamount=0.0;
	private String token_accnumber="";
	private int count=0;
	private int tokenstatus=0;
	

public int getTokenstatus() {
		return tokenstatus;
	}

	public void setTokenstatus(int tokenstatus) {
		this.tokenstatus = tokenstatus;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

public int getPayment_status() {
		return payment_status;
	}

	public void setPayment_status(int payment_status) {
		this.payment_status = payment_status;
	}

public int getID() {
		return ID;
	}

	/**
	 * The parameter iD differs from the field ID only in case, so the bare assignment reaches the
	 * field.
	 */
	public void setID(int iD) {
		ID = iD;
	}

	public int getServiceid() {
		return serviceid;
	}

	public void setServiceid(int serviceid) {
		this.serviceid = serviceid;
	}

	public int getTransid() {
		return transid;
	}

	public void setTransid(int transid) {
		this.transid = transid;
	}

	public String getTrandate() {
		return trandate;
	}

	public void setTrandate(String trandate) {
		this.trandate = trandate;
	}

	public String getServicename() {
		return servicename;
	}

	public void setServicename(String servicename) {
		this.servicename = servicename;
	}

	public String getPgstring() {
		return pgstring;
	}

	public void setPgstring(String pgstring) {
		this.pgstring = pgstring;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public String getServicenamealt() {
		return servicenamealt;
	}

	public void setServicenamealt(String servicenamealt) {
		this.servicenamealt = servicenamealt;
	}

	public double getTranamount() {
		return tranamount;
	}

	public void setTranamount(double tranamount) {
		this.tranamount = tranamount;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}
	public String getTockentime() {
		return tockentime;
	}

	public void setTockentime(String tockentime) {
		this.tockentime = tockentime;
	}

	public String getTockennumber() {
		return tockennumber;
	}

	public void setTockennumber(String tockennumber) {
		this.tockennumber = tockennumber;
	}
	public String getTockenid() {
		return tockenid;
	}

	public void setTockenid(String tockenid) {
		this.tockenid = tockenid;
	}
	
	/**
	 * Each underscore constant, like _ID at the top, spells its field exactly, including Status
	 * with a capital S. count, tokenstatus and payment_status have no underscore form.
	 */
	public static final String _serviceid="serviceid";   
	public static final String _transid="transid";
	public static final String _trandate="trandate";
	public static final String _servicename="servicename";
	public static final String _pgstring="pgstring";
	public static final String _other="other";
	public static final String _servicenamealt="servicenamealt";
	public static final String _tranamount="tranamount";
	public static final String _Status="Status";
	public static final String _tockentime="tockentime";
	public static final String _tockennumber="tockennumber";
	public static final String _tockenid="tockenid";
	

}
