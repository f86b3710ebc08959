/*
 * Holds one record of service data: category, service, company and service-type ids, names and
 * descriptions with Alt twins, payment-allowance flags, view orders, display and status flags,
 * pay-amount limits and status fields, each behind a plain getter and setter. No method reads or
 * writes more than one field or checks its input, so any int, double or String, including null, is
 * stored as given. Public static final String constants hold texts equal to field names, each with
 * a static get_ accessor returning that text. Two public raw ArrayList fields, ChildDt and
 * PGListDt, let a record carry nested lists.
 */
package com.almevio.paymate.entities;

import java.util.ArrayList;

/**
 * No constructor is declared, so new DashBoardService() yields a record with every number 0, most
 * Strings "", and Isregistered, Installstatus, isemailverified, ChildDt and PGListDt null.
 */
public class DashBoardService 
{
	/**
	 * TB_Name holds "ServicesList", which differs from the class name; no instance field backs it,
	 * and getTB_Name returns it.
	 */
	public static final String TB_Name="ServicesList";
	/**
	 * Each _ constant holds the exact text of the instance field named like it without the
	 * underscore, e.g. _StatusFlag is "StatusFlag"; renaming a field leaves its constant's text
	 * unchanged.
	 */
	public static final String _StatusFlag="StatusFlag";
	public static final String _StatusSteps="StatusSteps";
	public static final String _StatusCode="StatusCode";
	public static final String _StatusDescription="StatusDescription";
	public static final String _CategoryID="CategoryID";
	public static final String _CategoryCode="CategoryCode";
	public static final String _CategoryName="CategoryName";
	public static final String _CategoryNameAlt="CategoryNameAlt";
	public static final String _CategoryDesc="CategoryDesc";
	public static final String _CategoryDescAlt="CategoryDescAlt";
	/**
	 * _ServicesCode keeps the plural form to match field ServicesCode, while _ServiceID and
	 * _ServiceName use the singular.
	 */
	public static final String _ServiceID="ServiceID";
	public static final String _ServicesCode="ServicesCode";
	public static final String _ServiceName="ServiceName";	
	public static final String _ServiceNameAlt="ServiceNameAlt";	
	public static final String _ServiceDesc="ServiceDesc";
	public static final String _ServiceDescAlt="ServiceDescAlt";	
	public static final String _CompanyID="CompanyID";
	public static final String _CompanyCode="CompanyCode";
	public static final String _CompanyName="CompanyName";
	public static final String _CompanyNameAlt="CompanyNameAlt";
	public static final String _ServiceTypeName="ServiceTypeName";
	public static final String _ServiceTypeNameAlt="ServiceTypeNameAlt";
	/**
	 * Constant order differs from field order (_ServiceTypeID sits after the type name constants);
	 * nothing here depends on either order.
	 */
	public static final String _ServiceTypeID="ServiceTypeID";
	public static final String _ServiceTypeDesc="ServiceTypeDesc";
	public static final String _ServiceTypeDescAlt="ServiceTypeDescAlt";
	public static final String _AllowCash="AllowCash";
	public static final String _AllowCredit="AllowCredit";
	public static final String _AllowKNET="AllowKNET";
	public static final String _ServiceURL="ServiceURL";
	public static final String _ServiceSupport="ServiceSupport";
	public static final String _ServiceSupportAlt="ServiceSupportAlt";
	public static final String _ServiceViewOrder="ServiceViewOrder";
	public static final String _CompanyViewOrder="CompanyViewOrder";
	public static final String _ServiceTypeViewOrder="ServiceTypeViewOrder";
	public static final String _CategoryViewOrder="CategoryViewOrder";
	/**
	 * Display-status and status constants name eight separate int fields, four of each kind.
	 */
	public static final String _ServiceDisplayStatus="ServiceDisplayStatus";
	public static final String _CategoryDisplayStatus="CategoryDisplayStatus";
	public static final String _ServiceTypeDisplayStatus="ServiceTypeDisplayStatus";
	public static final String _CompanyDisplayStatus="CompanyDisplayStatus";
	public static final String _ServiceStatus="ServiceStatus";
	public static final String _CompanyStatus="CompanyStatus";
	public static final String _CategoryStatus="CategoryStatus";
	public static final String _ServiceTypeStatus="ServiceTypeStatus";	
	/**
	 * _MinimumKNETAmt, _MaxPayAmount and _MinPayAmount name double fields; _AllowFraction names an
	 * int.
	 */
	public static final String _MinimumKNETAmt="MinimumKNETAmt";
	public static final String _MaxPayAmount="MaxPayAmount";
	public static final String _MinPayAmount="MinPayAmount";	
	public static final String _AllowFraction="AllowFraction";
	
	/**
	 * Status fields start at 0 and setters store any int, so a record that was never filled reads
	 * StatusCode 0 just like one explicitly set to 0.
	 */
	private int StatusFlag=0;
	private int StatusSteps=0;
	private int StatusCode=0;
	

	/**
	 * Identifiers default to 0; the class cannot tell an unset id from an id of 0.
	 */
	private int  CategoryID=0;
	private int ServiceID=0;
	private int CompanyID=0;
	private int ServiceTypeID=0;

	
	/**
	 * Payment allowances are ints, not booleans; no setter limits them, so a value such as 2 or -1
	 * is stored and returned unchanged.
	 */
	private int AllowCash=0;
	private int AllowCredit=0;
	private int AllowKNET=0;

	
	/**
	 * View orders are kept exactly as given; this class sorts nothing and accepts ties or negative
	 * numbers.
	 */
	private int ServiceViewOrder=0;
	private int CompanyViewOrder=0;
	private int ServiceTypeViewOrder=0;
	private int CategoryViewOrder=0;
	/**
	 * Display-status and status ints for service, category, service type and company are
	 * independent fields; changing one never touches the others.
	 */
	private int ServiceDisplayStatus=0;
	private int CategoryDisplayStatus=0;
	private int ServiceTypeDisplayStatus=0;
	private int CompanyDisplayStatus=0;
	private int ServiceStatus=0;
	private int CompanyStatus=0;
	private int CategoryStatus=0;
	private int ServiceTypeStatus=0;
	
	
	/**
	 * Amounts are double, so decimals are held approximately, e.g. 0.1 + 0.2 evaluates to
	 * 0.30000000000000004; nothing checks that MinPayAmount is at most MaxPayAmount or that values
	 * are non-negative.
	 */
	private double MinimumKNETAmt=0;
	private double MaxPayAmount=0;
	private double MinPayAmount=0;
	
	/**
	 * AllowFraction is an int flag with default 0 and no range check.
	 */
	private int AllowFraction=0;
	
	/**
	 * These Strings start as "" so getters return empty text rather than null until a setter is
	 * passed null.
	 */
	private String StatusDescription="";
	private String CategoryCode="";
	private String CategoryName="";
	private String CategoryNameAlt="";
	private String CategoryDesc="";
	private String CategoryDescAlt="";
	
	/**
	 * Each Name, Desc and Support field has an Alt twin that is set and read on its own; setting
	 * one leaves the other unchanged.
	 */
	private String ServicesCode="";
	private String ServiceName="";
	private String ServiceNameAlt="";
	private String ServiceDesc="";
	private String ServiceDescAlt="";
	private String ServiceSupport="";
	private String ServiceSupportAlt="";
	
	private String CompanyCode="";
	private String CompanyName="";
	private String CompanyNameAlt="";
	
	private String ServiceTypeName="";
	private String  ServiceTypeNameAlt="";
	private String ServiceTypeDesc="";
	private String ServiceTypeDescAlt="";
	
	/**
	 * ServiceURL is plain text; nothing here parses or validates it.
	 */
	private String ServiceURL="";
	/**
	 * Is_required starts as "" and, unlike the fields above, has no _ constant or static accessor.
	 */
	private String Is_required="";
	
	
	/**
	 * Isregistered and Installstatus have no initializer, so they are null until set; compare them
	 * null-safely.
	 */
	private String Isregistered;
	private String Installstatus;

	
	/**
	 * isemailverified is lower-case, starts null and has no _ constant.
	 */
	private String isemailverified;
	
	/**
	 * Each accessor from here to setIsemailverified reads or writes exactly one field with no
	 * checks or side effects.
	 */
	public int getStatusFlag() {
		return StatusFlag;
	}
	public void setStatusFlag(int statusFlag) {
		StatusFlag = statusFlag;
	}
	public int getStatusSteps() {
		return StatusSteps;
	}
	public void setStatusSteps(int statusSteps) {
		StatusSteps = statusSteps;
	}
	public int getStatusCode() {
		return StatusCode;
	}
	public void setStatusCode(int statusCode) {
		StatusCode = statusCode;
	}
	public int getCategoryID() {
		return CategoryID;
	}
	public void setCategoryID(int categoryID) {
		CategoryID = categoryID;
	}
	public int getServiceID() {
		return ServiceID;
	}
	public void setServiceID(int serviceID) {
		ServiceID = serviceID;
	}
	public int getCompanyID() {
		return CompanyID;
	}
	public void setCompanyID(int companyID) {
		CompanyID = companyID;
	}
	public int getServiceTypeID() {
		return ServiceTypeID;
	}
	public void setServiceTypeID(int serviceTypeID) {
		ServiceTypeID = serviceTypeID;
	}
	public int getAllowCash() {
		return AllowCash;
	}
	/**
	 * Stores the int as given; e.g. setAllowCash(2) makes getAllowCash() return 2.
	 */
	public void setAllowCash(int allowCash) {
		AllowCash = allowCash;
	}
	public int getAllowCredit() {
		return AllowCredit;
	}
	public void setAllowCredit(int allowCredit) {
		AllowCredit = allowCredit;
	}
	public int getAllowKNET() {
		return AllowKNET;
	}
	public void setAllowKNET(int allowKNET) {
		AllowKNET = allowKNET;
	}
	public int getServiceViewOrder() {
		return ServiceViewOrder;
	}
	public void setServiceViewOrder(int serviceViewOrder) {
		ServiceViewOrder = serviceViewOrder;
	}
	public int getCompanyViewOrder() {
		return CompanyViewOrder;
	}
	public void setCompanyViewOrder(int companyViewOrder) {
		CompanyViewOrder = companyViewOrder;
	}
	public int getServiceTypeViewOrder() {
		return ServiceTypeViewOrder;
	}
	public void setServiceTypeViewOrder(int serviceTypeViewOrder) {
		ServiceTypeViewOrder = serviceTypeViewOrder;
	}
	public int getCategoryViewOrder() {
		return CategoryViewOrder;
	}
	public void setCategoryViewOrder(int categoryViewOrder) {
		CategoryViewOrder = categoryViewOrder;
	}
	public int getServiceDisplayStatus() {
		return ServiceDisplayStatus;
	}
	public void setServiceDisplayStatus(int serviceDisplayStatus) {
		ServiceDisplayStatus = serviceDisplayStatus;
	}
	public int getCategoryDisplayStatus() {
		return CategoryDisplayStatus;
	}
	public void setCategoryDisplayStatus(int categoryDisplayStatus) {
		CategoryDisplayStatus = categoryDisplayStatus;
	}
	public int getServiceTypeDisplayStatus() {
		return ServiceTypeDisplayStatus;
	}
	public void setServiceTypeDisplayStatus(int serviceTypeDisplayStatus) {
		ServiceTypeDisplayStatus = serviceTypeDisplayStatus;
	}
	public int getCompanyDisplayStatus() {
		return CompanyDisplayStatus;
	}
	public void setCompanyDisplayStatus(int companyDisplayStatus) {
		CompanyDisplayStatus = companyDisplayStatus;
	}
	public int getServiceStatus() {
		return ServiceStatus;
	}
	public void setServiceStatus(int serviceStatus) {
		ServiceStatus = serviceStatus;
	}
	public int getCompanyStatus() {
		return CompanyStatus;
	}
	public void setCompanyStatus(int companyStatus) {
		CompanyStatus = companyStatus;
	}
	public int getCategoryStatus() {
		return CategoryStatus;
	}
	public void setCategoryStatus(int categoryStatus) {
		CategoryStatus = categoryStatus;
	}
	public int getServiceTypeStatus() {
		return ServiceTypeStatus;
	}
	public void setServiceTypeStatus(int serviceTypeStatus) {
		ServiceTypeStatus = serviceTypeStatus;
	}
	public double getMinimumKNETAmt() {
		return MinimumKNETAmt;
	}
	/**
	 * Accepts any double, including negative, NaN or infinite values, and stores it unchanged.
	 */
	public void setMinimumKNETAmt(double minimumKNETAmt) {
		MinimumKNETAmt = minimumKNETAmt;
	}
	public double getMaxPayAmount() {
		return MaxPayAmount;
	}
	/**
	 * No check against MinPayAmount: setting max 5.0 and then min 10.0 leaves min above max.
	 */
	public void setMaxPayAmount(double maxPayAmount) {
		MaxPayAmount = maxPayAmount;
	}
	public double getMinPayAmount() {
		return MinPayAmount;
	}
	public void setMinPayAmount(double minPayAmount) {
		MinPayAmount = minPayAmount;
	}
	public int getAllowFraction() {
		return AllowFraction;
	}
	public void setAllowFraction(int allowFraction) {
		AllowFraction = allowFraction;
	}
	public String getStatusDescription() {
		return StatusDescription;
	}
	public void setStatusDescription(String statusDescription) {
		StatusDescription = statusDescription;
	}
	public String getCategoryCode() {
		return CategoryCode;
	}
	public void setCategoryCode(String categoryCode) {
		CategoryCode = categoryCode;
	}
	public String getCategoryName() {
		return CategoryName;
	}
	/**
	 * Passing null replaces the "" default, after which getCategoryName returns null.
	 */
	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}
	public String getCategoryNameAlt() {
		return CategoryNameAlt;
	}
	public void setCategoryNameAlt(String categoryNameAlt) {
		CategoryNameAlt = categoryNameAlt;
	}
	public String getCategoryDesc() {
		return CategoryDesc;
	}
	public void setCategoryDesc(String categoryDesc) {
		CategoryDesc = categoryDesc;
	}
	public String getCategoryDescAlt() {
		return CategoryDescAlt;
	}
	public void setCategoryDescAlt(String categoryDescAlt) {
		CategoryDescAlt = categoryDescAlt;
	}
	public String getServicesCode() {
		return ServicesCode;
	}
	public void setServicesCode(String servicesCode) {
		ServicesCode = servicesCode;
	}
	public String getServiceName() {
		return ServiceName;
	}
	public void setServiceName(String serviceName) {
		ServiceName = serviceName;
	}
	public String getServiceNameAlt() {
		return ServiceNameAlt;
	}
	public void setServiceNameAlt(String serviceNameAlt) {
		ServiceNameAlt = serviceNameAlt;
	}
	public String getServiceDesc() {
		return ServiceDesc;
	}
	public void setServiceDesc(String serviceDesc) {
		ServiceDesc = serviceDesc;
	}
	public String getServiceDescAlt() {
		return ServiceDescAlt;
	}
	public void setServiceDescAlt(String serviceDescAlt) {
		ServiceDescAlt = serviceDescAlt;
	}
	public String getServiceSupport() {
		return ServiceSupport;
	}
	public void setServiceSupport(String serviceSupport) {
		ServiceSupport = serviceSupport;
	}
	public String getServiceSupportAlt() {
		return ServiceSupportAlt;
	}
	public void setServiceSupportAlt(String serviceSupportAlt) {
		ServiceSupportAlt = serviceSupportAlt;
	}
	public String getCompanyCode() {
		return CompanyCode;
	}
	public void setCompanyCode(String companyCode) {
		CompanyCode = companyCode;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public String getCompanyNameAlt() {
		return CompanyNameAlt;
	}
	public void setCompanyNameAlt(String companyNameAlt) {
		CompanyNameAlt = companyNameAlt;
	}
	public String getServiceTypeName() {
		return ServiceTypeName;
	}
	public void setServiceTypeName(String serviceTypeName) {
		ServiceTypeName = serviceTypeName;
	}
	public String getServiceTypeNameAlt() {
		return ServiceTypeNameAlt;
	}
	public void setServiceTypeNameAlt(String serviceTypeNameAlt) {
		ServiceTypeNameAlt = serviceTypeNameAlt;
	}
	public String getServiceTypeDesc() {
		return ServiceTypeDesc;
	}
	public void setServiceTypeDesc(String serviceTypeDesc) {
		ServiceTypeDesc = serviceTypeDesc;
	}
	public String getServiceTypeDescAlt() {
		return ServiceTypeDescAlt;
	}
	public void setServiceTypeDescAlt(String serviceTypeDescAlt) {
		ServiceTypeDescAlt = serviceTypeDescAlt;
	}
	public String getServiceURL() {
		return ServiceURL;
	}
	public void setServiceURL(String serviceURL) {
		ServiceURL = serviceURL;
	}
	public String getIs_required() {
		return Is_required;
	}
	public void setIs_required(String is_required) {
		Is_required = is_required;
	}
	public String getIsregistered() {
		return Isregistered;
	}
	public void setIsregistered(String isregistered) {
		Isregistered = isregistered;
	}
	public String getInstallstatus() {
		return Installstatus;
	}
	public void setInstallstatus(String installstatus) {
		Installstatus = installstatus;
	}
	public String getIsemailverified() {
		return isemailverified;
	}
	public void setIsemailverified(String isemailverified) {
		// this. is required because the parameter shares the field's name; a bare assignment would
		// write the parameter to itself and leave the field null.
		this.isemailverified = isemailverified;
	}
	/**
	 * ChildDt is public, so code can bypass the accessors; it starts null, so callers must check
	 * before iterating. As a raw ArrayList its elements come back as Object and need a cast.
	 */
	public ArrayList ChildDt=null;

	/**
	 * Returns the stored list itself, so adding to or removing from the result changes this
	 * record's list.
	 */
	public ArrayList getChildDt() {
		return ChildDt;
	}
	/**
	 * Stores the caller's reference without copying; later changes to that list show through
	 * getChildDt.
	 */
	public void setChildDt(ArrayList childDt) {
		ChildDt = childDt;
	}
		
	/**
	 * PGListDt follows the same rules as ChildDt: public, raw and null by default.
	 */
	public ArrayList PGListDt=null;

	public ArrayList getPGListDt() {
		return PGListDt;
	}
	/**
	 * The parameter is named _PGListDt, so no this. is needed; passing null resets the field to
	 * its default.
	 */
	public void setPGListDt(ArrayList _PGListDt) {
		PGListDt = _PGListDt;
	}
	/**
	 * @return the tB_Name
	 */
	public static String getTB_Name() {
		// Static and independent of any instance: always returns "ServicesList".
		return TB_Name;
	}
	/**
	 * @return the statusFlag
	 */
	public static String get_StatusFlag() {
		// Returns the text "StatusFlag", a field name, not any record's StatusFlag value, which
		// getStatusFlag gives; every get_ accessor below works the same way.
		return _StatusFlag;
	}
	/**
	 * @return the statusSteps
	 */
	public static String get_StatusSteps() {
		return _StatusSteps;
	}
	/**
	 * @return the statusCode
	 */
	public static String get_StatusCode() {
		return _StatusCode;
	}
	/**
	 * @return the statusDescription
	 */
	public static String get_StatusDescription() {
		return _StatusDescription;
	}
	/**
	 * @return the categoryID
	 */
	public static String get_CategoryID() {
		return _CategoryID;
	}
	/**
	 * @return the categoryCode
	 */
	public static String get_CategoryCode() {
		return _CategoryCode;
	}
	/**
	 * @return the categoryName
	 */
	public static String get_CategoryName() {
		return _CategoryName;
	}
	/**
	 * @return the categoryNameAlt
	 */
	public static String get_CategoryNameAlt() {
		return _CategoryNameAlt;
	}
	/**
	 * @return the categoryDesc
	 */
	public static String get_CategoryDesc() {
		return _CategoryDesc;
	}
	/**
	 * @return the categoryDescAlt
	 */
	public static String get_CategoryDescAlt() {
		return _CategoryDescAlt;
	}
	/**
	 * @return the serviceID
	 */
	public static String get_ServiceID() {
		// Returns "ServiceID"; getServiceID gives a record's id.
		return _ServiceID;
	}
	/**
	 * @return the servicesCode
	 */
	public static String get_ServicesCode() {
		return _ServicesCode;
	}
	/**
	 * @return the serviceName
	 */
	public static String get_ServiceName() {
		return _ServiceName;
	}
	/**
	 * @return the serviceNameAlt
	 */
	public static String get_ServiceNameAlt() {
		return _ServiceNameAlt;
	}
	/**
	 * @return the serviceDesc
	 */
	public static String get_ServiceDesc() {
		return _ServiceDesc;
	}
	/**
	 * @return the serviceDescAlt
	 */
	public static String get_ServiceDescAlt() {
		return _ServiceDescAlt;
	}
	/**
	 * @return the companyID
	 */
	public static String get_CompanyID() {
		return _CompanyID;
	}
	/**
	 * @return the companyCode
	 */
	public static String get_CompanyCode() {
		return _CompanyCode;
	}
	/**
	 * @return the companyName
	 */
	public static String get_CompanyName() {
		return _CompanyName;
	}
	/**
	 * @return the companyNameAlt
	 */
	public static String get_CompanyNameAlt() {
		return _CompanyNameAlt;
	}
	/**
	 * @return the serviceTypeName
	 */
	public static String get_ServiceTypeName() {
		return _ServiceTypeName;
	}
	/**
	 * @return the serviceTypeNameAlt
	 */
	public static String get_ServiceTypeNameAlt() {
		return _ServiceTypeNameAlt;
	}
	/**
	 * @return the serviceTypeID
	 */
	public static String get_ServiceTypeID() {
		return _ServiceTypeID;
	}
	/**
	 * @return the serviceTypeDesc
	 */
	public static String get_ServiceTypeDesc() {
		return _ServiceTypeDesc;
	}
	/**
	 * @return the serviceTypeDescAlt
	 */
	public static String get_ServiceTypeDescAlt() {
		return _ServiceTypeDescAlt;
	}
	/**
	 * @return the allowCash
	 */
	public static String get_AllowCash() {
		return _AllowCash;
	}
	/**
	 * @return the allowCredit
	 */
	public static String get_AllowCredit() {
		return _AllowCredit;
	}
	/**
	 * @return the allowKNET
	 */
	public static String get_AllowKNET() {
		// Returns "AllowKNET", not whether a record allows it.
		return _AllowKNET;
	}
	/**
	 * @return the serviceURL
	 */
	public static String get_ServiceURL() {
		return _ServiceURL;
	}
	/**
	 * @return the serviceSupport
	 */
	public static String get_ServiceSupport() {
		return _ServiceSupport;
	}
	/**
	 * @return the serviceSupportAlt
	 */
	public static String get_ServiceSupportAlt() {
		return _ServiceSupportAlt;
	}
	/**
	 * @return the serviceViewOrder
	 */
	public static String get_ServiceViewOrder() {
		return _ServiceViewOrder;
	}
	/**
	 * @return the companyViewOrder
	 */
	public static String get_CompanyViewOrder() {
		return _CompanyViewOrder;
	}
	/**
	 * @return the serviceTypeViewOrder
	 */
	public static String get_ServiceTypeViewOrder() {
		return _ServiceTypeViewOrder;
	}
	/**
	 * @return the categoryViewOrder
	 */
	public static String get_CategoryViewOrder() {
		return _CategoryViewOrder;
	}
	/**
	 * @return the serviceDisplayStatus
	 */
	public static String get_ServiceDisplayStatus() {
		return _ServiceDisplayStatus;
	}
	/**
	 * @return the categoryDisplayStatus
	 */
	public static String get_CategoryDisplayStatus() {
		return _CategoryDisplayStatus;
	}
	/**
	 * @return the serviceTypeDisplayStatus
	 */
	public static String get_ServiceTypeDisplayStatus() {
		return _ServiceTypeDisplayStatus;
	}
	/**
	 * @return the companyDisplayStatus
	 */
	public static String get_CompanyDisplayStatus() {
		return _CompanyDisplayStatus;
	}
	/**
	 * @return the serviceStatus
	 */
	public static String get_ServiceStatus() {
		return _ServiceStatus;
	}
	/**
	 * @return the companyStatus
	 */
	public static String get_CompanyStatus() {
		return _CompanyStatus;
	}
	/**
	 * @return the categoryStatus
	 */
	public static String get_CategoryStatus() {
		return _CategoryStatus;
	}
	/**
	 * @return the serviceTypeStatus
	 */
	public static String get_ServiceTypeStatus() {
		return _ServiceTypeStatus;
	}
	/**
	 * @return the minimumKNETAmt
	 */
	public static String get_MinimumKNETAmt() {
		// Returns "MinimumKNETAmt"; the double limit itself comes from getMinimumKNETAmt.
		return _MinimumKNETAmt;
	}
	/**
	 * @return the maxPayAmount
	 */
	public static String get_MaxPayAmount() {
		return _MaxPayAmount;
	}
	/**
	 * @return the minPayAmount
	 */
	public static String get_MinPayAmount() {
		return _MinPayAmount;
	}
	/**
	 * @return the allowFraction
	 */
	public static String get_AllowFraction() {
		// Last name accessor; Is_required, Isregistered, Installstatus, isemailverified, ChildDt
		// and PGListDt have no constants and so no get_ accessor.
		return _AllowFraction;
	}
}
