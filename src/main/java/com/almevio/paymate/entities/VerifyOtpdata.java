package com.almevio.paymate.entities;

/**
 * Static fields give one shared result per process. code, steps, flag and cus_id start at 0, and
 * Description starts empty.
 */
public class VerifyOtpdata {
	static public int code=0;
	static public int steps=0;
	static public String Description="";
	static public int cus_id=0;
	static public int flag=0;
public static int getFlag() {
	return flag;
}
public static void setFlag(int flag) {
	VerifyOtpdata.flag = flag;
}
public static int getCode() {
	return code;
}
public static void setCode(int code) {
	VerifyOtpdata.code = code;
}
public static int getSteps() {
	return steps;
}
public static void setSteps(int steps) {
	VerifyOtpdata.steps = steps;
}
public static String getDescription() {
	return Description;
}
public static void setDescription(String description) {
	Description = description;
}
public static int getCus_id() {
	return cus_id;
}
public static void setCus_id(int cus_id) {
	VerifyOtpdata.cus_id = cus_id;
}

}
