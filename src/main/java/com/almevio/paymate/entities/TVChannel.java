/*
 * Describes one TV channel as an ordinary object. Each instance has its own private fields,
 * reached through paired getters and setters that store and return values unchanged. Below them,
 * static final string constants repeat each field's name, and static getters return those
 * constants. Code that needs a field's name as text can use a constant instead of writing the
 * literal.
 */
package com.almevio.paymate.entities;

public class TVChannel {

	
	/**
	 * The six int fields and Price start at zero. The string fields have no initializer and so
	 * stay null until set, meaning a name, code, description or image URL read before its setter
	 * runs comes back as null, not an empty string.
	 */
	private int ServiceID=0;
	private int TVChannelID=0;
	private int ChannelViewOrder=0;
	private int PromotionStatus=0;
	private int ChannelDisplayStatus=0;
	private int ChannelStatus=0;

	private String ChannelName;
	private String ChannelNameAlt;
	private String  ChannelCode;
	private String  ChannelDesc;
	private String  ChannelDescAlt;
	private String  ChannelImageURL;
	private String  PromotionText;
	private String  PromotionImage;
	/**
	 * Price is a double, so a value such as 0.1 is held as the nearest binary fraction rather than
	 * exactly.
	 */
	private double Price=0;
	
	
	public int getServiceID() {
		return ServiceID;
	}
	public void setServiceID(int serviceID) {
		ServiceID = serviceID;
	}
	public int getTVChannelID() {
		return TVChannelID;
	}
	/**
	 * The parameter tVChannelID differs from the field TVChannelID only in case, which is enough
	 * for Java to tell them apart, so the bare assignment writes the field.
	 */
	public void setTVChannelID(int tVChannelID) {
		TVChannelID = tVChannelID;
	}
	public int getChannelViewOrder() {
		return ChannelViewOrder;
	}
	public void setChannelViewOrder(int channelViewOrder) {
		ChannelViewOrder = channelViewOrder;
	}

	public int getPromotionStatus() {
		return PromotionStatus;
	}
	public void setPromotionStatus(int promotionStatus) {
		PromotionStatus = promotionStatus;
	}
	public int getChannelDisplayStatus() {
		return ChannelDisplayStatus;
	}
	public void setChannelDisplayStatus(int channelDisplayStatus) {
		ChannelDisplayStatus = channelDisplayStatus;
	}
	public int getChannelStatus() {
		return ChannelStatus;
	}
	public void setChannelStatus(int channelStatus) {
		ChannelStatus = channelStatus;
	}
	public String getChannelName() {
		return ChannelName;
	}
	public void setChannelName(String channelName) {
		ChannelName = channelName;
	}
	public String getChannelNameAlt() {
		return ChannelNameAlt;
	}
	public void setChannelNameAlt(String channelNameAlt) {
		ChannelNameAlt = channelNameAlt;
	}
	public String getChannelCode() {
		return ChannelCode;
	}
	public void setChannelCode(String channelCode) {
		ChannelCode = channelCode;
	}
	public String getChannelDesc() {
		return ChannelDesc;
	}
	public void setChannelDesc(String channelDesc) {
		ChannelDesc = channelDesc;
	}
	public String getChannelDescAlt() {
		return ChannelDescAlt;
	}
	public void setChannelDescAlt(String channelDescAlt) {
		ChannelDescAlt = channelDescAlt;
	}
	public String getChannelImageURL() {
		return ChannelImageURL;
	}
	public void setChannelImageURL(String channelImageURL) {
		ChannelImageURL = channelImageURL;
	}
	public String getPromotionText() {
		return PromotionText;
	}
	public void setPromotionText(String promotionText) {
		PromotionText = promotionText;
	}
	public String getPromotionImage() {
		return PromotionImage;
	}
	public void setPromotionImage(String promotionImage) {
		PromotionImage = promotionImage;
	}
	public double getPrice() {
		return Price;
	}
	public void setPrice(double price) {
		Price = price;
	}


	/**
	 * TB_Name holds "TVChannel", the same text as the class name. It is final, so getTB_Name
	 * always returns that value.
	 */
	public static final String TB_Name="TVChannel";
    public static String getTB_Name(){ return TB_Name;}
    
	/**
	 * Each constant below is its field's name spelled exactly as declared, capitals included.
	 * Renaming a field does not update its constant, so the two have to be changed together to
	 * stay matched.
	 */
	public static final String _ServiceID="ServiceID";   
	
	public static String get_ServiceID(){ return _ServiceID;}

	public static final String _TVChannelID="TVChannelID";
	public static String get_TVChannelID(){ return _TVChannelID;}
	
	public static final String _ChannelName="ChannelName";
	public static String get_ChannelName(){ return _ChannelName;}

	public static final String _ChannelNameAlt="ChannelNameAlt";
    public static String get_ChannelNameAlt(){ return _ChannelNameAlt;}

    public static final String _ChannelCode="ChannelCode";
    public static String get_ChannelCode(){ return _ChannelCode;}

    public static final String _ChannelDesc="ChannelDesc";
    public static String get_ChannelDesc(){ return _ChannelDesc;}
	
	public static final String _ChannelDescAlt="ChannelDescAlt";
	public static String get_ChannelDescAlt(){ return _ChannelDescAlt;}

	public static final String _ChannelImageURL="ChannelImageURL";
	public static String get_ChannelImageURL(){ return _ChannelImageURL;}

	public static final String _ChannelViewOrder="ChannelViewOrder";
	public static String get_ChannelViewOrder(){ return _ChannelViewOrder;}

	public static final String _PromotionStatus="PromotionStatus";
	public static String get_PromotionStatus(){ return _PromotionStatus;}

	public static final String _PromotionText="PromotionText";
	public static String get_PromotionText(){ return _PromotionText;}

	public static final String _PromotionImage="PromotionImage";
	public static String get_PromotionImage(){ return _PromotionImage;}

	public static final String _ChannelDisplayStatus="ChannelDisplayStatus";
	public static String get_ChannelDisplayStatus(){ return _ChannelDisplayStatus;}

	public static final String _ChannelStatus="ChannelStatus";
	public static String get_ChannelStatus(){ return _ChannelStatus;}

	/**
	 * The constants cover all fifteen instance fields, with Price the last of them.
	 */
	public static final String _Price="Price";
	public static String get_Price(){ return _Price;}

	   
}
