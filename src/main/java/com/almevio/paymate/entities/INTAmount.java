/*
 * Holds one amount record keyed by country and operator ids: a live flag as text, a target
 * currency code, fixed and with-profit prices in USD and KWD fields, an exchange rate and a target
 * amount. Each value is stored exactly as set and nothing is computed, so TargetAmount does not
 * follow from CurrentExRate unless the caller sets both consistently. String constants hold texts
 * matching the field names, each with a static get_ accessor returning that text, and TB_Name
 * holds "INTAmount".
 */
package com.almevio.paymate.entities;

public class INTAmount 
{
	public static final String TB_Name="INTAmount";
	public static final String _CountryId="CountryId";
	public static final String _OperatorId="OperatorId";
	public static final String _IsLive="IsLive";
	public static final String _TargetCurrencyCode="TargetCurrencyCode";
	public static final String _FixedPrice="FixedPrice";
	public static final String _WithProfitinUSD="WithProfitinUSD";
	public static final String _FixedPriceKWD="FixedPriceKWD";
	public static final String _WithProfitinKWD="WithProfitinKWD";
	
	public static final String _CurrentExRate="CurrentExRate";
	public static final String _TargetAmount="TargetAmount";
	
	
	private int CountryId=0;
	private int OperatorId=0;
	/**
	 * IsLive is a String, not a boolean, and starts null, so compare it with a constant-first
	 * equals to avoid a NullPointerException.
	 */
	private String IsLive;
	private String TargetCurrencyCode;
	/**
	 * Prices are double with default 0, so a price never set reads 0, the same as a real zero
	 * price.
	 */
	private double FixedPrice=0;
	private double WithProfitinUSD=0;
	private double FixedPriceKWD=0;
	private double WithProfitinKWD=0;
	/**
	 * CurrentExRate is only stored; no method here multiplies it with a price.
	 */
	private double CurrentExRate=0;
	private double TargetAmount=0;
	
	
	public int getCountryId() {
		return CountryId;
	}
	public void setCountryId(int countryId) {
		CountryId = countryId;
	}
	public int getOperatorId() {
		return OperatorId;
	}
	public void setOperatorId(int operatorId) {
		OperatorId = operatorId;
	}
	public String getIsLive() {
		return IsLive;
	}
	public void setIsLive(String isLive) {
		IsLive = isLive;
	}
	public String getTargetCurrencyCode() {
		return TargetCurrencyCode;
	}
	public void setTargetCurrencyCode(String targetCurrencyCode) {
		TargetCurrencyCode = targetCurrencyCode;
	}
	public double getFixedPrice() {
		return FixedPrice;
	}
	public void setFixedPrice(double fixedPrice) {
		FixedPrice = fixedPrice;
	}
	public double getWithProfitinUSD() {
		return WithProfitinUSD;
	}
	public void setWithProfitinUSD(double withProfitinUSD) {
		WithProfitinUSD = withProfitinUSD;
	}
	public double getFixedPriceKWD() {
		return FixedPriceKWD;
	}
	public void setFixedPriceKWD(double fixedPriceKWD) {
		FixedPriceKWD = fixedPriceKWD;
	}
	public double getWithProfitinKWD() {
		return WithProfitinKWD;
	}
	public void setWithProfitinKWD(double withProfitinKWD) {
		WithProfitinKWD = withProfitinKWD;
	}
	public double getCurrentExRate() {
		return CurrentExRate;
	}
	public void setCurrentExRate(double currentExRate) {
		CurrentExRate = currentExRate;
	}
	public double getTargetAmount() {
		return TargetAmount;
	}
	public void setTargetAmount(double targetAmount) {
		TargetAmount = targetAmount;
	}
	/**
	 * @return the tB_Name
	 */
	public static String getTB_Name() {
		// Static and independent of any instance: always returns "INTAmount".
		return TB_Name;
	}
	/**
	 * @return the countryId
	 */
	public static String get_CountryId() {
		return _CountryId;
	}
	/**
	 * @return the operatorId
	 */
	public static String get_OperatorId() {
		return _OperatorId;
	}
	/**
	 * @return the isLive
	 */
	public static String get_IsLive() {
		return _IsLive;
	}
	/**
	 * @return the targetCurrencyCode
	 */
	public static String get_TargetCurrencyCode() {
		return _TargetCurrencyCode;
	}
	/**
	 * @return the fixedPrice
	 */
	public static String get_FixedPrice() {
		return _FixedPrice;
	}
	/**
	 * @return the withProfitinUSD
	 */
	public static String get_WithProfitinUSD() {
		return _WithProfitinUSD;
	}
	/**
	 * @return the fixedPriceKWD
	 */
	public static String get_FixedPriceKWD() {
		return _FixedPriceKWD;
	}
	/**
	 * @return the withProfitinKWD
	 */
	public static String get_WithProfitinKWD() {
		return _WithProfitinKWD;
	}
	/**
	 * @return the currentExRate
	 */
	public static String get_CurrentExRate() {
		return _CurrentExRate;
	}
	/**
	 * @return the targetAmount
	 */
	public static String get_TargetAmount() {
		// Returns the field name "TargetAmount", not an amount; getTargetAmount gives a record's
		// value.
		return _TargetAmount;
	}
}
