/*
 * Service type record with a numeric id and two names, filled by the three-argument constructor or
 * by setters after the empty one.
 */
package com.almevio.paymate.entities;

public class Servicetype {

	int servicetypeid=0;
	String servicetypename;
	String servicetypenamealt;
	/**
	 * The empty constructor leaves servicetypeid at 0 and both names null.
	 */
	public Servicetype() {
		
	}
	public Servicetype(int servicetypeid,String servicetypename,String servicetypenamealt) {
		this.servicetypeid=servicetypeid;
		this.servicetypename=servicetypename;
		this.servicetypenamealt=servicetypenamealt;
		
	}
	public int getServicetypeid() {
		return servicetypeid;
	}
	public void setServicetypeid(int servicetypeid) {
		this.servicetypeid = servicetypeid;
	}
	public String getServicetypename() {
		return servicetypename;
	}
	public void setServicetypename(String servicetypename) {
		this.servicetypename = servicetypename;
	}
	public String getServicetypenamealt() {
		return servicetypenamealt;
	}
	public void setServicetypenamealt(String servicetypenamealt) {
		this.servicetypenamealt = servicetypenamealt;
	}
	
}
