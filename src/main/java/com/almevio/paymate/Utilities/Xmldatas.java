/*
 * Every public method is a one-liner. It passes a Globals.methodes name and alternating element
 * names and values to envelope. envelope writes the XML declaration, an AuthHeader built from the
 * current Globals.AuthHeaderVariables, and the body element with one child per pair, in the order
 * given. Header values are read when each request is built, so a change to the language or the
 * customer id shows in the next request. Values become text through String.valueOf, and then the
 * five XML special characters are escaped.
 */
package com.almevio.paymate.Utilities;

import com.almevio.paymate.entities.SubmitpaymentRequest;

/**
 * Xmldatas builds the SOAP 1.1 request body of each web service call. The header carries the
 * values of Globals.AuthHeaderVariables; the body holds one element named after the method (the
 * Globals.methodes value) in namespace Globals.WS_URL.NAMESPACE, with one child element per
 * parameter.
 */
public class Xmldatas {

    /**
     * Methods without parameters, like this one, send an empty body element that carries only the
     * method name.
     */
    public static String appinstalldata() {
        return envelope(Globals.methodes.appinstall);
    }

    public static String getXmlgetdashboarddata(String lastUpdated, int fromWhere) {
        // A null lastUpdated gives an empty LastUpdated element rather than leaving it out. An int
        // such as 2 is written as the plain digits, <FromWhere>2</FromWhere>.
        return envelope(Globals.methodes.getDash, "LastUpdated", lastUpdated, "FromWhere", fromWhere);
    }

    public static String RegisterCustomerData(String mobile, String name, String email, String image) {
        return envelope(Globals.methodes.RegisterCustomer, "MobileNumber", mobile, "CustomerName", name,
                "EmailID", email, "CustomerImage", image);
    }

    public static String getVerifycustomerdata(String name, int otpCode, String macAddress, String token) {
        return envelope(Globals.methodes.VerifyCustomerWithOtpCode, "CustomerName", name, "OTPCode", otpCode,
                "MacAddress", macAddress, "DeviceToken", token);
    }

    public static String getRe_Enablecustomerdata() {
        return envelope(Globals.methodes.ReEnableDeviceWithNewCustomer);
    }

    public static String RegisterDeviceForNotificationdata(String token) {
        return envelope(Globals.methodes.Reg_devicenotification, "DeviceToken", token);
    }

    public static String getpushactiondata(int action) {
        return envelope(Globals.methodes.PushActionPerformed, "Action", action);
    }

    public static String get_Ewalletbalancedata() {
        return envelope(Globals.methodes.Wallet_CustomerBalancePoints);
    }

    public static String getRedeempointsdata() {
        return envelope(Globals.methodes.Wallet_PointsRedeem);
    }

    public static String Getpassbookdata() {
        return envelope(Globals.methodes.Wallet_CustomerPassbook);
    }

    /**
     * unitPrice is a double, so 1.5 is written as 1.5 and 2 as 2.0.
     */
    public static String checkrequestedCards(int customerId, int voucherId, int count, double unitPrice) {
        return envelope(Globals.methodes.checkrequest, "CustomerID", customerId, "VoucherID", voucherId,
                "Count", count, "UnitPrice", unitPrice);
    }

    /**
     * amount is a String and goes out exactly as the caller formatted it, escaped only for XML.
     */
    public static String getValidateAccountdata(int serviceId, String accountNumber, String amount) {
        return envelope(Globals.methodes.validateaccount, "ServiceID", serviceId, "AccountNumber", accountNumber,
                "Amount", amount);
    }

    /**
     * String.valueOf(double) switches to exponent form at ten million, so 10000000.0 is sent as
     * 1.0E7, while a smaller amount such as 25.0 reads 25.0.
     */
    public static String GetRefillcashamountdata(double amountInDollar) {
        return envelope(Globals.methodes.GetRefillCashUAmount, "AmountInDollar", amountInDollar);
    }

    /**
     * Element order follows the pair list below. A getter that returns null gives an empty
     * element, for example <EmailID></EmailID>.
     */
    public static String getSubmitpaymentdata(SubmitpaymentRequest request) {
        return envelope(Globals.methodes.submitpayment, "ServiceID", request.getServiceID(),
                "PaymentType", request.getPaymentType(), "LangUsed", request.getLangUsed(),
                "ServiceTypeID", request.getServiceTypeID(), "VoucherTypeID", request.getVoucherTypeID(),
                "TranAmount", request.getTranAmount(), "TranCharge", request.getTranCharge(),
                "TranFees", request.getTranFees(), "AccountNumber", request.getAccountNumber(),
                "EmailID", request.getEmailId(), "ServicesCode", request.getServicesCode(),
                "PriceID", request.getPriceID(), "LocalContactNumber", request.getLocalContactNumber(),
                "ExtraParam1", request.getExtraParam1(), "ExtraParam2", request.getExtraParam2(),
                "ExtraParam3", request.getExtraParam3(), "ExtraParam4", request.getExtraParam4(),
                "ExtraParam5", request.getExtraParam5(), "Count", request.getCount());
    }

    public static String getProcessServercardData(int initPayId, int voucherId, int count) {
        return envelope(Globals.methodes.ProcessServerCard, "InitPayID", initPayId, "VoucherID", voucherId,
                "Count", count);
    }

    public static String getSubmitprocessdata(int initPayId, String subscriberId) {
        return envelope(Globals.methodes.submitprocess, "InitPayID", initPayId, "SubscriberID", subscriberId);
    }

    public static String getcustomertransactions(int customerId) {
        return envelope(Globals.methodes.GetCustomerTransaction, "CustomerID", customerId);
    }

    /**
     * pgString is escaped like every value, so any & or < in it reaches the server as an entity.
     */
    public static String getGenerateTokendata(String pgString, String accountNumber) {
        return envelope(Globals.methodes.GenerateToken, "PGString", pgString, "AccountNumber", accountNumber);
    }

    public static String getCustomermsg(String name, String email, String mobile, String message) {
        return envelope(Globals.methodes.GetCustomerMessage, "Name", name, "EmailID", email,
                "MobileNumber", mobile, "Message", message);
    }

    public static String Contactusdata(String lastUpdated) {
        return envelope(Globals.methodes.GetContactUs, "LastUpdated", lastUpdated);
    }

    public static String GetCountrylistdata(int serviceId) {
        return envelope(Globals.methodes.getCountrylist, "ServiceID", serviceId);
    }

    public static String GetOperatorlist(int serviceId, int countryId) {
        return envelope(Globals.methodes.GetINTOperatorList, "ServiceID", serviceId, "CountryID", countryId);
    }

    public static String GetAmountlist(int serviceId, int countryId, int operatorId) {
        return envelope(Globals.methodes.GetINTAmountList, "ServiceID", serviceId, "CountryID", countryId,
                "OperatorID", operatorId);
    }

    /**
     * Thirteen pairs, each value already typed by the caller; the doubles follow the same
     * String.valueOf formatting as in GetRefillcashamountdata.
     */
    public static String ValidateINTdata(int serviceId, String mobileNumber, String localContactNumber, String email,
                                         int countryId, int operatorId, double targetAmount, String countryName,
                                         String operatorName, double fixedPrice, double withProfitinUSD,
                                         double fixedPriceKWD, double withProfitinKWD) {
        return envelope(Globals.methodes.INTValidateMobileNumber, "ServiceID", serviceId, "MobileNumber", mobileNumber,
                "LocalContactNumber", localContactNumber, "EmailID", email, "CountryID", countryId,
                "OperatorID", operatorId, "TargetAmount", targetAmount, "CountryName", countryName,
                "OperatorName", operatorName, "FixedPrice", fixedPrice, "WithProfitinUSD", withProfitinUSD,
                "FixedPriceKWD", fixedPriceKWD, "WithProfitinKWD", withProfitinKWD);
    }

    public static String getdashboardmiscellaneous() {
        return envelope(Globals.methodes.GetDashBoardForMiscellaneousServices);
    }

    /**
     * Builds the envelope for a method from name/value pairs: {name1, value1, name2, value2, ...}.
     * A null value is sent as an empty element.
     */
    private static String envelope(String method, Object... params) {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
                .append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"")
                .append(" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">")
                .append("<soap:Header><AuthHeader xmlns=\"").append(escape(Globals.WS_URL.NAMESPACE)).append("\">");
        // The header children always appear in this order, whatever the method.
        element(sb, "Version", Globals.AuthHeaderVariables.Version);
        element(sb, "AppTypeID", Globals.AuthHeaderVariables.AppTypeID);
        element(sb, "Language", Globals.AuthHeaderVariables.Language);
        element(sb, "DeviceType", Globals.AuthHeaderVariables.DeviceType);
        element(sb, "CustomerID", Globals.AuthHeaderVariables.CustomerID);
        element(sb, "DeviceID", Globals.AuthHeaderVariables.DeviceID);
        element(sb, "MacAddress", Globals.AuthHeaderVariables.MacAddress);
        element(sb, "ChannelID", Globals.AuthHeaderVariables.ChannelID);
        element(sb, "WSDLKey", Globals.AuthHeaderVariables.WSDLKey);
        element(sb, "MobileNumber", Globals.AuthHeaderVariables.MobileNumber);
        element(sb, "Appkey", Globals.AuthHeaderVariables.Appkey);
        // The method name and the element names are written as given, so each must already be a
        // valid XML name.
        sb.append("</AuthHeader></soap:Header><soap:Body><").append(method)
                .append(" xmlns=\"").append(escape(Globals.WS_URL.NAMESPACE)).append("\">");
        // Pairs are read two at a time. With an odd number of params the last name has no value
        // and is dropped, and every name must be a String or the cast throws ClassCastException.
        for (int i = 0; i + 1 < params.length; i += 2) {
            element(sb, (String) params[i], params[i + 1]);
        }
        return sb.append("</").append(method).append("></soap:Body></soap:Envelope>").toString();
    }

    private static void element(StringBuilder sb, String name, Object value) {
        // A null value becomes an empty string before escaping, so no element is ever left out.
        sb.append('<').append(name).append('>').append(escape(value == null ? "" : String.valueOf(value)))
                .append("</").append(name).append('>');
    }

    private static String escape(String value) {
        // & is replaced first; if it were replaced later, it would turn the &lt; just written into
        // &amp;lt;. For example, A&B<1 becomes A&amp;B&lt;1.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
