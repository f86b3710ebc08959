/*
 * Holds one selection's details as strings: account number, country name, mobile format, operator
 * name, target currency code, target amount, and fixed and with-profit prices in USD and KWD. The
 * accessors only store and return, with no conversion between the two price pairs.
 */
package com.almevio.paymate.entities;

public class SelectedINTInfo {
	/**
	 * No field has an initializer, so each getter returns null until its setter runs.
	 */
	private String AccountNumber;
	private String CountryName;
	private String MobileFormat;
	private String OperatorName;
	private String TargetCurrencyCode;
	/**
	 * The prices and TargetAmount are strings, so any comparison or sum needs parsing first. The
	 * class keeps whatever text it is given, including non-numeric text.
	 */
	private String FixedPrice;
	private String WithProfitinUSD;
	private String FixedPriceKWD;
	private String WithProfitinKWD;
	private String TargetAmount;
	
	
	public String getAccountNumber() {
		return AccountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}
	public String getCountryName() {
		return CountryName;
	}
	public void setCountryName(String countryName) {
		CountryName = countryName;
	}
	public String getMobileFormat() {
		return MobileFormat;
	}
	public void setMobileFormat(String mobileFormat) {
		MobileFormat = mobileFormat;
	}
	public String getOperatorName() {
		return OperatorName;
	}
	public void setOperatorName(String operatorName) {
		OperatorName = operatorName;
	}
	public String getTargetCurrencyCode() {
		return TargetCurrencyCode;
	}
	public void setTargetCurrencyCode(String targetCurrencyCode) {
		TargetCurrencyCode = targetCurrencyCode;
	}
	public String getFixedPrice() {
		return FixedPrice;
	}
	public void setFixedPrice(String fixedPrice) {
		FixedPrice = fixedPrice;
	}
	public String getWithProfitinUSD() {
		return WithProfitinUSD;
	}
	public void setWithProfitinUSD(String withProfitinUSD) {
		WithProfitinUSD = withProfitinUSD;
	}
	public String getFixedPriceKWD() {
		return FixedPriceKWD;
	}
	public void setFixedPriceKWD(String fixedPriceKWD) {
		FixedPriceKWD = fixedPriceKWD;
	}
	public String getWithProfitinKWD() {
		return WithProfitinKWD;
	}
	public void setWithProfitinKWD(String withProfitinKWD) {
		WithProfitinKWD = withProfitinKWD;
	}
	public String getTargetAmount() {
		return TargetAmount;
	}
	public void setTargetAmount(String targetAmount) {
		TargetAmount = targetAmount;
	}
	
	
}
