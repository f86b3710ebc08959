/*
 * Holds the outcome of a payment submission as class-level static fields, so there is one copy per
 * loaded class and every caller reads whatever the last setter wrote. Each getter returns its
 * field and each setter overwrites it with no checks, conversion or copying, so a null passed in
 * is stored as is. The nested static classes ServiceResult and PGInfo keep their own groups of
 * values in the same shared way, separate from the outer fields. Nothing here resets any field, so
 * a value stays until it is set again.
 */
package com.almevio.paymate.entities;

public class SubmitProcessResult {
	
	/*Member variable definitions*/
   static public int Flag=0;
   /**
    * Numeric fields start at zero and text fields start empty, except StatusDescription and
    * emailId, which start as "Failed". A read made before any setter runs therefore sees a failure
    * text rather than an empty one.
    */
   static public int StatusCode=0;
   static public String StatusDescription="Failed";
   static public int Steps=0;
   /**
    * RemoteCommitTransactionID and PayID are ints, so an identifier above 2147483647 cannot be
    * held in them.
    */
   static public int RemoteCommitTransactionID=0;
   static public int PayID=0;
   /**
    * AmountPaid is a double, whereas the request class keeps its amounts as text such as "0.000".
    */
   static public double AmountPaid=0;
   static public String AccountNumber="";
   static public int PaymentType=0;
   static public String ServicesCode="";
   static public int PaymentStatus=0;
   static public String Authorization_Code="";
   /**
    * TranTime here and Transtime below are separate fields with separate accessors, so setting one
    * leaves the other unchanged.
    */
   static public String TranTime="";
   static public String emailId="Failed";
   static public String SerialNo="";
   static public String Password="";
   static public String Pin="";
   static public String mobilenumber="";
   static public String trans_code="";
   static public String Transtime="";
   static public String TransDate="";
   
	public static String getMobilenumber() {
	return mobilenumber;
}

	public static void setMobilenumber(String mobilenumber_) {
	SubmitProcessResult.mobilenumber = mobilenumber_;
}
 /*Date & Time*/
	public static String getTranstime() {
	return Transtime;
}

	public static void setTranstime(String transtime) {
	Transtime = transtime;
}
	public static String getTransDate() {
	return TransDate;
}

	public static void setTransDate(String transDate) {
	TransDate = transDate;
}
 /*Transaction Code*/
	public static String getTrans_code() {
	return trans_code;
}

	public static void setTrans_code(String trans_code) {
	// The class-name qualifier is needed because the parameter has the same name as the field.
	// Without it, the assignment would write the parameter back to itself and leave the field
	// untouched.
	SubmitProcessResult.trans_code = trans_code;
}

	
    static public int getFlag() {
	return Flag;
}

	public static void setFlag(int flag) {
	Flag = flag;
}

	public static int getStatusCode() {
	return StatusCode;
}

	public static void setStatusCode(int statusCode) {
	StatusCode = statusCode;
}

	public static String getStatusDescription() {
	return StatusDescription;
}

	public static void setStatusDescription(String statusDescription) {
	StatusDescription = statusDescription;
}

	public static int getSteps() {
	return Steps;
}

	public static void setSteps(int steps) {
	Steps = steps;
}

	public static int getRemoteCommitTransactionID() {
	return RemoteCommitTransactionID;
}

	public static void setRemoteCommitTransactionID(int remoteCommitTransactionID) {
	RemoteCommitTransactionID = remoteCommitTransactionID;
}

	public static int getPayID() {
	return PayID;
}

	public static void setPayID(int payID) {
	PayID = payID;
}

	public static double getAmountPaid() {
	return AmountPaid;
}

	public static void setAmountPaid(double amountPaid) {
	AmountPaid = amountPaid;
}

	public static String getAccountNumber() {
	return AccountNumber;
}

	public static void setAccountNumber(String accountNumber) {
	AccountNumber = accountNumber;
}

	public static int getPaymentType() {
	return PaymentType;
}

	public static void setPaymentType(int paymentType) {
	PaymentType = paymentType;
}

	public static String getServicesCode() {
	return ServicesCode;
}

	public static void setServicesCode(String servicesCode) {
	ServicesCode = servicesCode;
}

	public static int getPaymentStatus() {
	return PaymentStatus;
}

	public static void setPaymentStatus(int paymentStatus) {
	PaymentStatus = paymentStatus;
}

	public static String getAuthorization_Code() {
	return Authorization_Code;
}

	public static void setAuthorization_Code(String authorization_Code) {
	Authorization_Code = authorization_Code;
}

	public static String getTranTime() {
	return TranTime;
}

	public static void setTranTime(String tranTime) {
	TranTime = tranTime;
}

	public static String getEmailId() {
	return emailId;
}

	public static void setEmailId(String emailId) {
	SubmitProcessResult.emailId = emailId;
}

	public static String getSerialNo() {
	return SerialNo;
}

	public static void setSerialNo(String SerialNo) {
	SubmitProcessResult.SerialNo = SerialNo;
}

	public static String getPassword() {
	return Password;
}

	public static void setPassword(String password) {
	Password = password;
}


	public static String getPin() {
	return Pin;
}

	public static void setPin(String pin) {
	Pin = pin;
}

	/*Fields for Service Result*/
   static public class ServiceResult
   {
  	/**
  	 * These are statics of the nested class, shared process-wide and independent of the outer
  	 * fields. Status starts as "Failed", and SubscriberBalance is held as the text "0" rather than
  	 * a number, so callers parse or format it themselves.
  	 */
  	static public String Status="Failed";
  	static public String SubscriberBalance="0";
  	static public String ClientRetnVal="";
  	static public String ErrorMsg="";
	  
  	public static String getStatus() {
	return Status;
    }

	public static void setStatus(String status) {
		Status = status;
	}

	public static String getSubscriberBalance() {
		return SubscriberBalance;
	}

	public static void setSubscriberBalance(String subscriberBalance) {
		SubscriberBalance = subscriberBalance;
	}

	public static String getClientRetnVal() {
		return ClientRetnVal;
	}

	public static void setClientRetnVal(String clientRetnVal) {
		ClientRetnVal = clientRetnVal;
	}

	public static String getErrorMsg() {
		return ErrorMsg;
	}

	public static void setErrorMsg(String errorMsg) {
		ErrorMsg = errorMsg;
	}

}
/* For Payment gateway servers*/   
    static public class PGInfo
   {
    /**
     * All five PGInfo fields start empty and are set one at a time. Each setter qualifies the
     * field with PGInfo because the parameter has the same name and would otherwise only assign to
     * itself.
     */
    static public String paymentID="";
    static public String result="";
    static public String auth="";
    static public String ref="";
    static public String trackid="";
	  
    public static String getPaymentID() {
		return paymentID;
	}
	public static void setPaymentID(String paymentID) {
		PGInfo.paymentID = paymentID;
	}
	public static String getResult() {
		return result;
	}
	public static void setResult(String result) {
		PGInfo.result = result;
	}
	public static String getAuth() {
		return auth;
	}
	public static void setAuth(String auth) {
		PGInfo.auth = auth;
	}
	
	public static String getRef() {
		return ref;
	}

	public static void setRef(String ref) {
		PGInfo.ref = ref;
	}
	
	public static String getTrackid() {
		return trackid;
	}
	public static void setTrackid(String trackid) {
		PGInfo.trackid = trackid;
	}

}
   
}
