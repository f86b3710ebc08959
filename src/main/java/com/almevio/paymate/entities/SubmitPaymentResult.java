/*
 * Carries the fields of a payment submission result: Flag, QsData, MessageInfo, InitPayID, Steps
 * and LimitStatus, each stored and returned as set.
 */
package com.almevio.paymate.entities;

public class SubmitPaymentResult {
	
	int Flag;
	/**
	 * QsData and MessageInfo start empty, LimitStatus starts null and the ints start at 0, so
	 * whether an unset string reads null or empty depends on which field it is.
	 */
	String QsData="";
	String MessageInfo ="";
	int InitPayID;
	int Steps;
	String LimitStatus;
	
	public String getLimitStatus() {
		return LimitStatus;
	}
	public void setLimitStatus(String limitStatus) {
		LimitStatus = limitStatus;
	}
	public int getSteps() {
		return Steps;
	}
	public void setSteps(int steps) {
		Steps = steps;
	}
	public int getInitPayID() {
		return InitPayID;
	}
	public void setInitPayID(int initPayID) {
		InitPayID = initPayID;
	}
	public int getFlag() {
		return Flag;
	}
	public void setFlag(int flag) {
		Flag = flag;
	}
	public String getQsData() {
		return QsData;
	}
	public void setQsData(String qsData) {
		QsData = qsData;
	}
	public String getMessageInfo() {
		return MessageInfo;
	}
	public void setMessageInfo(String messageInfo) {
		MessageInfo = messageInfo;
	}
	
	

}
