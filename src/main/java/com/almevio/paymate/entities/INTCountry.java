/*
 * Holds one country record (an int id, a country code, a name and a mobile format string) with
 * plain getters and setters, plus name constants and their static get_ accessors.
 */
package com.almevio.paymate.entities;

public class INTCountry {
	public static final String TB_Name="INTCountry";
	public static final String _CountryId="CountryId";
	public static final String _CountryCode="CountryCode";
	public static final String _CountryName="CountryName";
	public static final String _MobileFormat="MobileFormat";
	
	
	private int CountryId=0;
	/**
	 * String fields start null; only CountryId has a default, 0.
	 */
	private String CountryCode;
	/**
	 * The field is Name, but its constant _CountryName holds "CountryName", so the constant text
	 * does not match this field's name.
	 */
	private String Name;
	private String MobileFormat;
	
	
	public int getCountryId() {
		return CountryId;
	}
	public void setCountryId(int countryId) {
		CountryId = countryId;
	}
	public String getCountryCode() {
		return CountryCode;
	}
	public void setCountryCode(String countryCode) {
		CountryCode = countryCode;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getMobileFormat() {
		return MobileFormat;
	}
	public void setMobileFormat(String mobileFormat) {
		MobileFormat = mobileFormat;
	}
	/**
	 * @return the tB_Name
	 */
	public static String getTB_Name() {
		return TB_Name;
	}
	/**
	 * @return the countryId
	 */
	public static String get_CountryId() {
		return _CountryId;
	}
	/**
	 * @return the countryCode
	 */
	public static String get_CountryCode() {
		return _CountryCode;
	}
	/**
	 * @return the countryName
	 */
	public static String get_CountryName() {
		return _CountryName;
	}
	/**
	 * @return the mobileFormat
	 */
	public static String get_MobileFormat() {
		return _MobileFormat;
	}

}
