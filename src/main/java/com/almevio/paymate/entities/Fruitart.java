/*
 * Holds one product record: ids, a product code, names with an Alt variant, a cost, view order,
 * status, two descriptions, a home-delivery flag and a maximum purchase count, each behind a plain
 * getter and setter with no checks.
 */
package com.almevio.paymate.entities;

public class Fruitart {
	/**
	 * No access modifier, so classes in this package can read and write these fields directly,
	 * bypassing the setters.
	 */
	int id,maximumpurchasecount,serviceid;
	int ProductID;
	String ProductCode;
	String Name;
	String NameAlt;
	/**
	 * Cost is kept as text and starts null; any numeric use needs parsing by the caller.
	 */
	String Cost;
	int ViewOrder;
	int status;
	
	/**
	 * Only these two Strings start as ""; ProductCode, Name, NameAlt and Cost are null until set.
	 */
	String Description1="";
	String Description2="";
	public String getDescription1() {
		return Description1;
	}
	public void setDescription1(String description1) {
		Description1 = description1;
	}
	public String getDescription2() {
		return Description2;
	}
	public void setDescription2(String description2) {
		Description2 = description2;
	}
	int IsHomeDeliveryAvailable;
	public int getIsHomeDeliveryAvailable() {
		return IsHomeDeliveryAvailable;
	}
	public void setIsHomeDeliveryAvailable(int isHomeDeliveryAvailable) {
		IsHomeDeliveryAvailable = isHomeDeliveryAvailable;
	}
	public int getMaximumpurchasecount() {
		return maximumpurchasecount;
	}
	public void setMaximumpurchasecount(int maximumpurchasecount) {
		this.maximumpurchasecount = maximumpurchasecount;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getServiceid() {
		return serviceid;
	}
	public void setServiceid(int serviceid) {
		this.serviceid = serviceid;
	}
	public int getProductID() {
		return ProductID;
	}
	public void setProductID(int productID) {
		ProductID = productID;
	}
	public String getProductCode() {
		return ProductCode;
	}
	public void setProductCode(String productCode) {
		ProductCode = productCode;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getNameAlt() {
		return NameAlt;
	}
	public void setNameAlt(String nameAlt) {
		NameAlt = nameAlt;
	}
	public String getCost() {
		return Cost;
	}
	public void setCost(String cost) {
		Cost = cost;
	}
	public int getViewOrder() {
		return ViewOrder;
	}
	public void setViewOrder(int viewOrder) {
		ViewOrder = viewOrder;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
