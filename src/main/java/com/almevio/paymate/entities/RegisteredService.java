/*
 * Links a customer id, a service id and a service type id, all held as strings. An instance is
 * built either at once through the three-argument constructor or field by field after the empty
 * one.
 */
package com.almevio.paymate.entities;

public class RegisteredService {
	String customerid;
	String serviceid;
	String servicetypeid;

	public RegisteredService(String customerid, String serviceid,
			String servicetypeid) {
		this.customerid = customerid;
		this.serviceid = serviceid;
		this.servicetypeid = servicetypeid;
	}

	/**
	 * Leaves all three fields null until their setters run.
	 */
	public RegisteredService() {
	}

	public String getServicetypeid() {
		return servicetypeid;
	}

	public void setServicetypeid(String servicetypeid) {
		this.servicetypeid = servicetypeid;
	}

	public String getCustomerid() {
		return customerid;
	}

	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}

	public String getserviceid() {
		return serviceid;
	}

	public void setserviceid(String serviceid) {
		this.serviceid = serviceid;
	}

}
