// Stand-in for the payment backend's SOAP web service (see PaymateServer).
package paymate.server;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the payment backend's SOAP web service (the methods of the app's Globals.methodes).
 * Every answer is computed from the request, the in-memory state (customers, installs, OTP codes,
 * payments, tokens, wallet balances, points, passbook) and catalogue.xml. Element names and their
 * order follow the app's Responseparser/Webserviceparser: Flag 1 means the request was understood
 * for a known customer, Code 1 means it succeeded; otherwise Description says why.
 */
final class Backend {

    static final class Customer {
        int id, points;
        String mac, mobile = "", name = "", email = "", token = "";
        boolean registered;
        double balance;
        byte[] photo;
        final List<String[]> passbook = new ArrayList<>();
    }

    static final class Payment {
        int id, customer, service, paymentType, item, count, token;
        double amount;
        String qs, account, email, transCode, tokenAccount;
        boolean paid;
        Date created = new Date(), paidAt, tokenAt;
        final List<String[]> cards = new ArrayList<>();
    }

    private final Element cat;
    private final String base;
    private final Map<String, Element> byId = new HashMap<>();
    private final Map<Integer, Customer> customers = new HashMap<>();
    private final Map<String, Integer> installs = new HashMap<>();
    private final Map<String, Object[]> otps = new HashMap<>();
    private final Map<Integer, Payment> payments = new LinkedHashMap<>();
    private final Map<String, Double> bills = new HashMap<>();
    private final Map<Integer, Integer> stock = new HashMap<>();
    private final List<String> log = new ArrayList<>();
    private final Random random = new Random();
    private int nextCustomer = 1001, nextPayment = 7001, nextToken = 9001, nextSubscriber = 5001, nextEntry = 1;

    Backend(File catalogue, String base) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        cat = f.newDocumentBuilder().parse(catalogue).getDocumentElement();
        this.base = base;
        for (String tag : new String[]{"category", "type", "vouchertype", "gateway", "company", "service", "voucher", "country", "operator", "product"}) {
            for (Element e : all(cat, tag)) byId.put(tag + e.getAttribute("id"), e);
        }
        for (Element v : all(cat, "voucher")) stock.put(num(v, "id"), num(v, "stock"));
    }

    synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    synchronized void log(String line) {
        log.add(line);
        System.out.println("[paymate-server] " + line);
    }

    synchronized void switchService(int id, boolean on) {
        byId.get("service" + id).setAttribute("status", on ? "1" : "0");
    }

    /** Answers one SOAP request; the method is the body element's local name. */
    synchronized String soap(byte[] request) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document d = f.newDocumentBuilder().parse(new ByteArrayInputStream(request));
        Map<String, String> h = new HashMap<>(), p = new HashMap<>();
        Element call = null;
        for (Element part : children(d.getDocumentElement())) {
            for (Element e : children(part)) {
                if (part.getLocalName().equals("Header")) for (Element v : children(e)) h.put(v.getLocalName(), v.getTextContent());
                else if (call == null) call = e;
            }
        }
        if (call == null) throw new IllegalArgumentException("no method element in the SOAP body");
        for (Element v : children(call)) p.put(v.getLocalName(), v.getTextContent());
        String method = call.getLocalName();
        X x = answer(method, h, p);
        String ns = call.getNamespaceURI() == null ? "" : call.getNamespaceURI();
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
                + "<" + method + "Response xmlns=\"" + esc(ns) + "\"><" + method + "Result>" + x.b + "</" + method + "Result></"
                + method + "Response></soap:Body></soap:Envelope>";
    }

    private X answer(String method, Map<String, String> h, Map<String, String> p) {
        X x = new X();
        Customer c = customers.get(num(h.get("CustomerID")));
        switch (method) {
            case "APPInstall": return appInstall(x, h);
            case "CheckVersionStatus":
                return x.ok("Success").e("CurrentVersion", cat.getAttribute("version")).e("MustUpdateStatus", mustUpdate(h)).e("AppStatusURL", base + "/soap");
            case "GetDashboard": return dashboard(x, c, h, p);
            case "ReEnableDeviceWithNewCustomer": {
                String mac = h.getOrDefault("MacAddress", "");
                if (mac.isEmpty()) return x.fail(0, "Device not identified").e("CustomerID", 0);
                Customer n = newCustomer(mac);
                return x.ok("Device enabled with a new customer").e("CustomerID", n.id);
            }
            case "GetContactUs": {
                x.ok("Success");
                Element ct = all(cat, "contact").get(0);
                for (String n : new String[]{"CompanyName", "CompanyNameAr", "PhoneNumber", "Fax", "EmailID", "Website", "Facebook", "Twitter", "GooglePlus", "LinkedIn", "Instagram"}) x.e(n, ct.getAttribute(n));
                return x.e("LastUpdatedDataSync", cat.getAttribute("updated")).e("Address", ct.getAttribute("Address"));
            }
            case "GetINTCountryList": {
                if (!"topup".equals(attr("service", p.get("ServiceID"), "kind"))) return x.fail(1, "Service has no countries");
                x.ok("Success");
                for (Element k : all(cat, "country")) x.open("Country").e("CountryId", k.getAttribute("id")).e("CountryCode", k.getAttribute("code")).e("Name", k.getAttribute("name")).e("MobileFormat", k.getAttribute("format")).close("Country");
                return x;
            }
            case "GetINTOperatorList": {
                Element k = byId.get("country" + num(p.get("CountryID")));
                if (k == null || !"topup".equals(attr("service", p.get("ServiceID"), "kind"))) return x.fail(1, "No operators for this country");
                x.ok("Success");
                for (Element o : all(k, "operator")) x.open("Operator").e("OperatorId", o.getAttribute("id")).e("Name", o.getAttribute("name")).close("Operator");
                return x;
            }
            case "GetINTAmountList": {
                Element o = byId.get("operator" + num(p.get("OperatorID")));
                if (o == null || num((Element) o.getParentNode(), "id") != num(p.get("CountryID"))) return x.fail(1, "No amounts for this operator");
                x.ok("Success");
                for (String t : o.getAttribute("amounts").split(" ")) {
                    double[] a = intPrices(o, Double.parseDouble(t));
                    x.open("INTAmount").e("FixedPrice", a[0]).e("WithProfitinUSD", a[1]).e("FixedPriceKWD", a[2]).e("WithProfitinKWD", a[3])
                            .e("CurrentExRate", o.getAttribute("rate")).e("IsLive", "1").e("TargetAmount", t).e("TargetCurrencyCode", o.getAttribute("currency")).close("INTAmount");
                }
                return x;
            }
        }
        if (c == null) return x.fail(0, "Unknown customer");
        switch (method) {
            case "RegisterCustomer": return register(x, c, h, p);
            case "VerifyCustomerWithOtpCode": return verify(x, c, h, p);
            case "RegisterDeviceForNotification":
                c.token = p.getOrDefault("DeviceToken", "");
                log("push token of customer " + c.id + ": " + c.token);
                return x.ok("Device registered");
            case "PushActionPerformed":
                log("push action " + p.get("Action") + " by customer " + c.id);
                if (num(p.get("Action")) == 3) c.registered = false; // action 3: the customer is to register again
                return x.ok("Action recorded");
            case "GetCustomerMessage": {
                if (p.getOrDefault("Message", "").trim().isEmpty()) return x.fail(1, "Please enter your message");
                log("support message from " + p.get("Name") + " <" + p.get("EmailID") + "> " + p.get("MobileNumber") + ": " + p.get("Message"));
                return x.ok("Thank you, our team will contact you soon");
            }
            case "Wallet_CustomerBalancePoints":
                if (!c.registered) return x.fail(1, "Please register to use the wallet");
                return x.ok("Success").e("CurrentBalanceAmount", c.balance).e("LastPoints", c.points).e("MinimumPointsToRedeem", cat.getAttribute("minRedeem"));
            case "Wallet_PointsRedeem": {
                if (!c.registered) return x.fail(1, "Please register to use the wallet");
                int min = num(cat, "minRedeem");
                if (c.points < min) return x.fail(1, "At least " + min + " points are needed to redeem").e("LastPoints", c.points).e("CurrentBalanceAmount", c.balance);
                double credit = round(c.points * dbl(cat, "kwdPerPoint"));
                entry(c, "R" + c.points, 0, "Points redeemed", "استبدال النقاط", c.points + " points", c.points + " نقطة", credit);
                c.points = 0;
                return x.ok(fmt(credit) + " KD added to your wallet").e("LastPoints", c.points).e("CurrentBalanceAmount", c.balance);
            }
            case "Wallet_CustomerPassbook": {
                if (!c.registered) return x.fail(1, "Please register to use the wallet");
                x.ok("Success");
                for (int i = c.passbook.size() - 1; i >= 0; i--) {
                    String[] e = c.passbook.get(i);
                    x.open("Passbook").e("ID", e[0]).e("CustomerID", c.id).e("Name", c.name).e("TransactionReference", e[1]).e("PaymentType", e[2])
                            .e("TransactionTypeEn", e[3]).e("TransactionTypeAr", e[4]).e("TransactionDescriptionEn", e[5]).e("TransactionDescriptionAr", e[6])
                            .e("TransactionDate", e[7]).e("TransactionAmount", e[8]).e("CurrentBalance", e[9]).close("Passbook");
                }
                return x;
            }
            case "ChekRequestedVoucherStatus": {
                Element v = byId.get("voucher" + num(p.get("VoucherID")));
                if (v == null) return x.fail(1, "Unknown voucher").e("CurrentStock", 0).e("StockDesc", "Unknown voucher").e("ActualOnlinePrice", dbl(p.get("UnitPrice"))).e("ActualOnlinePriceStatus", 1);
                int left = stock.get(num(v, "id")), count = num(p.get("Count"));
                double price = dbl(v, "price");
                return x.ok("Success").e("VoucherTypeDetailsID", v.getAttribute("id")).e("CurrentStock", left)
                        .e("StockDesc", left == 0 ? "Out of stock" : left < count ? "Only " + left + " left in stock" : left + " in stock")
                        .e("SMSFlag", svcAttr(v, "sms", "0")).e("ActualOnlinePrice", price)
                        .e("ActualOnlinePriceStatus", Math.abs(dbl(p.get("UnitPrice")) - price) < 0.0005 ? 1 : 0);
            }
            case "ValidateAccount": return validate(x, p);
            case "GetRefillCashUAmount": {
                Element s = byId.get("service15");
                double usd = dbl(p.get("AmountInDollar"));
                if (usd < dbl(s, "min") || usd > dbl(s, "max")) return x.fail(1, "The amount should be between " + s.getAttribute("min") + " and " + s.getAttribute("max") + " USD");
                return x.ok("Success").e("AmountInKD", round(usd * dbl(cat, "usdToKwd")));
            }
            case "INTValidateMobileNumber": return intValidate(x, p);
            case "SubmitPayment": return submitPayment(x, c, p);
            case "ProcessServerCardRequest":
            case "SubmitProcess": return process(x, c, method, p);
            case "GetCustomerTransactions": {
                Customer o = customers.get(num(p.get("CustomerID")));
                if (o == null || o != c) return x.fail(0, "Unknown customer");
                x.ok("Success");
                transactions(x, c);
                return x;
            }
            case "GenerateTocken": return token(x, c, p);
            case "GetDashBoardForMiscellaneousServices": {
                x.ok("Success").e("SMSFlag", attr("service", "32", "sms"));
                for (Element pr : all(cat, "product")) {
                    x.open("Product").e("ID", pr.getAttribute("id")).e("ServiceID", pr.getAttribute("service")).e("ProductID", pr.getAttribute("id"))
                            .e("ProductCode", pr.getAttribute("code")).e("Name", pr.getAttribute("name")).e("NameAlt", pr.getAttribute("nameAr"))
                            .e("Cost", pr.getAttribute("cost")).e("Description1", pr.getAttribute("desc")).e("Description2", pr.getAttribute("descAr"))
                            .e("ProductViewOrder", pr.getAttribute("id")).e("MaximumPurchaseCount", pr.getAttribute("max"))
                            .e("IsHomeDeliveryAvailable", pr.getAttribute("delivery")).close("Product");
                }
                gateways(x, byId.get("service32"));
                return x;
            }
        }
        throw new IllegalArgumentException("unknown method " + method);
    }

    private X appInstall(X x, Map<String, String> h) {
        String mac = h.getOrDefault("MacAddress", "");
        if (mac.isEmpty()) return x.fail(0, "Device not identified");
        Integer id = installs.get(mac);
        Customer c = id == null ? newCustomer(mac) : customers.get(id);
        return x.ok("Installed").e("CustomerID", c.id).e("InstalDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
    }

    private X dashboard(X x, Customer c, Map<String, String> h, Map<String, String> p) {
        if (c == null) x.fail(0, "Unknown customer");
        else x.ok("Success");
        String updated = cat.getAttribute("updated");
        boolean reg = c != null && c.registered;
        x.e("UpdatedOn", updated).e("PrevVesion", cat.getAttribute("minVersion"))
                .e("InstallStatus", c != null && c.mac.equals(h.get("MacAddress"))).e("IsRegistered", reg).e("IsEmailVerified", reg)
                .e("CurrentVersion", cat.getAttribute("version")).e("MustUpdateStatus", mustUpdate(h))
                .e("MinimumTranAmountLimit", cat.getAttribute("minTranAmount")).e("KnetServiceCharge", cat.getAttribute("knetCharge"));
        if (updated.equals(p.get("LastUpdated"))) return x; // nothing changed since the app's copy
        for (Element s : all(cat, "service")) {
            Element co = (Element) s.getParentNode(), ca = byId.get("category" + co.getAttribute("category")), ty = byId.get("type" + s.getAttribute("type"));
            String st = s.hasAttribute("status") ? s.getAttribute("status") : "1";
            x.open("Service").e("CategoryID", ca.getAttribute("id")).e("ServiceID", s.getAttribute("id")).e("CompanyID", co.getAttribute("id"))
                    .e("ServiceTypeID", ty.getAttribute("id")).e("AllowCash", 0).e("AllowCredit", 0).e("AllowKNET", 1)
                    .e("ServiceViewOrder", s.getAttribute("id")).e("CompanyViewOrder", co.getAttribute("order")).e("ServiceTypeViewOrder", ty.getAttribute("order"))
                    .e("CategoryViewOrder", ca.getAttribute("order")).e("ServiceDisplayStatus", 1).e("CategoryDisplayStatus", 1).e("CompanyDisplayStatus", 1)
                    .e("ServiceStatus", st).e("CompanyStatus", 1).e("CategoryStatus", 1).e("ServiceTypeStatus", 1).e("MinimumKNETAmt", cat.getAttribute("minTranAmount"))
                    .e("CategoryCode", ca.getAttribute("code")).e("CategoryName", ca.getAttribute("name")).e("CategoryNameAlt", ca.getAttribute("nameAr"))
                    .e("CategoryDesc", ca.getAttribute("name")).e("CategoryDescAlt", ca.getAttribute("nameAr")).e("ServicesCode", s.getAttribute("code"))
                    .e("ServiceName", s.getAttribute("name")).e("ServiceNameAlt", s.getAttribute("nameAr")).e("ServiceDesc", s.getAttribute("name"))
                    .e("ServiceDescAlt", s.getAttribute("nameAr")).e("ServiceSupport", co.getAttribute("support")).e("ServiceSupportAlt", co.getAttribute("supportAr"))
                    .e("CompanyCode", co.getAttribute("code")).e("CompanyName", co.getAttribute("name")).e("CompanyNameAlt", co.getAttribute("nameAr"))
                    .e("ServiceTypeName", ty.getAttribute("name")).e("ServiceTypeNameAlt", ty.getAttribute("nameAr")).e("ServiceTypeDesc", ty.getAttribute("name"))
                    .e("ServiceTypeDescAlt", ty.getAttribute("nameAr")).e("MaxPayAmount", s.getAttribute("max")).e("MinPayAmount", s.getAttribute("min"))
                    .e("AllowFraction", 3).e("RegistrationRequired", s.hasAttribute("registration") ? s.getAttribute("registration") : "0");
            for (Element v : all(s, "voucher")) {
                Element vt = byId.get("vouchertype" + v.getAttribute("vtype"));
                x.open("Voucher").e("VoucherID", v.getAttribute("id")).e("VoucherCode", "V" + v.getAttribute("id")).e("VoucherName", v.getAttribute("name"))
                        .e("VoucherNameAlt", v.getAttribute("nameAr")).e("VoucherDesc", v.getAttribute("name")).e("VoucherDescAlt", v.getAttribute("nameAr"))
                        .e("VoucherCustSupport", co.getAttribute("support")).e("VoucherCustSupportAlt", co.getAttribute("supportAr"))
                        .e("OfferStartDt", cat.getAttribute("offerStart")).e("OfferEndDt", cat.getAttribute("offerEnd")).e("Price", dbl(v, "price"))
                        .e("ActualPrice", dbl(v, "price")).e("VoucherViewOrder", v.getAttribute("id")).e("PromotionImage", "V" + v.getAttribute("id") + ".png")
                        .e("PromotionStatus", 0).e("PromotionText", v.getAttribute("name")).e("VoucherTypeDisplayStatus", 1).e("VoucherTypeStatus", 1)
                        .e("VoucherTypeID", vt.getAttribute("id")).e("VoucherTypeImageURL", "St" + vt.getAttribute("id") + ".png")
                        .e("VoucherTypeName", vt.getAttribute("name")).e("VoucherTypeNameAlt", vt.getAttribute("nameAr")).e("MaximumPurchaseCount", v.getAttribute("max"))
                        .e("TargetType", v.hasAttribute("target") ? v.getAttribute("target") : "1").e("VoucherTypeViewOrder", vt.getAttribute("order")).close("Voucher");
            }
            gateways(x, s);
            x.close("Service");
        }
        return x;
    }

    private void gateways(X x, Element s) {
        for (String id : s.getAttribute("gateways").split(" ")) {
            Element g = byId.get("gateway" + id);
            x.open("PG").e("PGServiceID", s.getAttribute("id") + id).e("PaymentID", id).e("PGName", g.getAttribute("name")).e("PGNameAlt", g.getAttribute("nameAr"))
                    .e("MinValue", g.getAttribute("min")).e("MaxValue", g.getAttribute("max")).e("ServiceCharge", g.getAttribute("charge"))
                    .e("ServiceChargeType", g.getAttribute("chargeType")).e("PGRegistrationRequired", g.getAttribute("registration")).e("ViewOrder", id).close("PG");
        }
    }

    private X register(X x, Customer c, Map<String, String> h, Map<String, String> p) {
        String mobile = p.getOrDefault("MobileNumber", ""), email = p.getOrDefault("EmailID", "");
        if (!mobile.matches("[569]\\d{7}")) return x.fail(1, "Invalid mobile number");
        if (p.getOrDefault("CustomerName", "").trim().isEmpty()) return x.fail(1, "Enter your name");
        if (!email.matches("[^@\\s]+@[^@\\s]+")) return x.fail(1, "Invalid e-mail");
        int len = num(cat, "otpLength"), code = (int) Math.pow(10, len - 1) + random.nextInt(9 * (int) Math.pow(10, len - 1));
        String image = p.getOrDefault("CustomerImage", "0");
        byte[] photo = image.equals("0") || image.isEmpty() ? null : Base64.getMimeDecoder().decode(image);
        otps.put(h.getOrDefault("MacAddress", ""), new Object[]{code, System.currentTimeMillis() + 1000L * num(cat, "otpSeconds"), mobile, p.get("CustomerName"), email, photo});
        log("SMS to " + mobile + ": OTP " + code);
        boolean known = false;
        for (Customer o : customers.values()) known |= o.registered && o.mobile.equals(mobile);
        return x.ok("A verification code was sent to " + mobile).e("OTPFlagGenerated", true).e("CustomerStatus", known)
                .e("OTPTimeLimit", cat.getAttribute("otpSeconds")).e("RandomNoLimit", len);
    }

    private X verify(X x, Customer c, Map<String, String> h, Map<String, String> p) {
        String mac = p.getOrDefault("MacAddress", h.getOrDefault("MacAddress", ""));
        Object[] o = otps.get(mac);
        if (o == null) return x.fail(1, "No verification code was requested on this device");
        if (System.currentTimeMillis() > (Long) o[1]) return x.fail(1, "The verification code has expired");
        if (num(p.get("OTPCode")) != (Integer) o[0]) return x.fail(1, "Wrong verification code");
        otps.remove(mac);
        Customer r = customers.get(installs.get(mac));
        for (Customer k : customers.values()) if (k.registered && k.mobile.equals(o[2])) r = k;
        if (r == null) r = c;
        r.registered = true;
        r.mobile = (String) o[2];
        r.name = (String) o[3];
        r.email = (String) o[4];
        if (o[5] != null) r.photo = (byte[]) o[5];
        if (p.containsKey("DeviceToken")) r.token = p.get("DeviceToken");
        r.mac = mac;
        installs.put(mac, r.id);
        x.ok("Verified").e("CustomerID", r.id);
        transactions(x, r);
        return x;
    }

    private X validate(X x, Map<String, String> p) {
        Element s = byId.get("service" + num(p.get("ServiceID")));
        String acc = p.getOrDefault("AccountNumber", "");
        if (s == null || !s.hasAttribute("length")) return x.fail(1, "This service has no accounts");
        boolean cashu = "cashu".equals(s.getAttribute("kind"));
        if (!acc.matches("\\d{" + s.getAttribute("length") + "}") || !acc.startsWith(s.getAttribute("prefix")) || (cashu && !luhn(acc)))
            return x.fail(1, "Invalid account number for " + s.getAttribute("name"));
        String key = s.getAttribute("id") + ":" + acc;
        int digits = 0;
        for (char ch : acc.toCharArray()) digits += ch - '0';
        if (!bills.containsKey(key)) bills.put(key, cashu ? 0 : digits % 20 + 0.5);
        double due = bills.get(key);
        Element co = (Element) s.getParentNode();
        return x.ok("Valid account").e("Company", co.getAttribute("name")).e("MobileType", cashu ? "Wallet" : "Postpaid")
                .e("AccountHolder", (cashu ? "CashU member " : "Subscriber ") + acc.substring(acc.length() - 4))
                .e("CurrentBalance", due).e("BilledAmount", due).e("UnbilledAmount", 0.0).e("SubscriberID", nextSubscriber++);
    }

    private X intValidate(X x, Map<String, String> p) {
        Element o = byId.get("operator" + num(p.get("OperatorID"))), k = o == null ? null : (Element) o.getParentNode();
        if (k == null || num(k, "id") != num(p.get("CountryID")) || !"topup".equals(attr("service", p.get("ServiceID"), "kind"))) return x.fail(1, "Unknown operator");
        String format = k.getAttribute("format"), prefix = format.split("x")[0], number = p.getOrDefault("MobileNumber", "");
        boolean starts = false;
        for (String st : o.getAttribute("starts").split(" ")) starts |= number.startsWith(prefix + st);
        if (!number.matches("\\d{" + format.length() + "}") || !starts) return x.fail(1, "The number does not belong to " + o.getAttribute("name"));
        double target = dbl(p.get("TargetAmount"));
        boolean listed = false;
        for (String t : o.getAttribute("amounts").split(" ")) listed |= Double.parseDouble(t) == target;
        if (!listed) return x.fail(1, "This amount is not available");
        if (Math.abs(intPrices(o, target)[3] - dbl(p.get("WithProfitinKWD"))) > 0.0005) return x.fail(1, "The price has changed, please select the amount again");
        return x.ok("Valid number").e("ExtraNumeric", nextSubscriber++);
    }

    private X submitPayment(X x, Customer c, Map<String, String> p) {
        Element s = byId.get("service" + num(p.get("ServiceID")));
        if (s == null) return x.fail(1, "Unknown service");
        Element g = byId.get("gateway" + num(p.get("PaymentType")));
        if (g == null || !(" " + s.getAttribute("gateways") + " ").contains(" " + g.getAttribute("id") + " ")) return x.fail(1, "Payment method not available");
        // Vouchers and products send the unit price in TranAmount and the number bought in Count.
        double amount = round(dbl(p.get("TranAmount")) * (s.getAttribute("type").matches("[12]") ? Math.max(1, num(p.get("Count"))) : 1));
        if (amount < dbl(g, "min") || amount > dbl(g, "max")) return x.fail(1, "The amount is out of range for " + g.getAttribute("name"));
        if ("1".equals(g.getAttribute("registration")) && !c.registered) return x.fail(1, "Please register to pay with " + g.getAttribute("name"));
        Payment m = new Payment();
        m.id = nextPayment++;
        m.customer = c.id;
        m.service = num(s, "id");
        m.paymentType = num(g, "id");
        m.item = num(p.get("VoucherTypeID"));
        m.count = Math.max(1, num(p.get("Count")));
        m.amount = amount;
        m.account = p.getOrDefault("AccountNumber", "").trim();
        m.email = p.getOrDefault("EmailID", "");
        m.qs = "PM" + m.id + "x" + Integer.toHexString(random.nextInt(0x10000000) + 0x10000000);
        payments.put(m.id, m);
        log("payment " + m.id + " (" + s.getAttribute("name") + ", " + fmt(amount) + " KD, " + g.getAttribute("name") + ") created, QsData " + m.qs);
        return x.ok("Success").e("Steps", 1).e("QsData", m.qs).e("InitPayID", m.id);
    }

    /** The gateway's test-only pay call. Returns null when paid, else why it stays unpaid. */
    synchronized String pay(String qs) {
        Payment m = byQs(qs);
        if (m == null) return "unknown payment";
        if (m.paid) return null;
        Customer c = customers.get(m.customer);
        Element s = byId.get("service" + m.service);
        if (m.paymentType == 5 && c.balance < m.amount - 0.0005) return "wallet balance " + fmt(c.balance) + " KD is below " + fmt(m.amount) + " KD";
        if (s.getAttribute("type").equals("1")) {
            Element v = byId.get("voucher" + m.item);
            if (v == null || v.getParentNode() != s) return "unknown voucher";
            if (stock.get(m.item) < m.count) return "out of stock";
            stock.put(m.item, stock.get(m.item) - m.count);
            for (int i = 0; i < m.count; i++)
                m.cards.add(new String[]{"SN" + m.item + (100000 + random.nextInt(900000)), digits(14), digits(4)});
        }
        if (m.paymentType == 5) entry(c, String.valueOf(m.id), 5, "Payment", "دفع", s.getAttribute("name"), s.getAttribute("nameAr"), -m.amount);
        if ("wallet".equals(s.getAttribute("kind"))) entry(c, String.valueOf(m.id), m.paymentType, "Top-up", "شحن", s.getAttribute("name"), s.getAttribute("nameAr"), m.amount);
        else c.points += (int) (m.amount * dbl(cat, "pointsPerKD"));
        String bill = m.service + ":" + m.account;
        if (bills.containsKey(bill)) bills.put(bill, round(bills.get(bill) - m.amount));
        m.paid = true;
        m.paidAt = new Date();
        m.transCode = "TC" + m.id + digits(4);
        log("payment " + m.id + " paid");
        return null;
    }

    private X process(X x, Customer c, String method, Map<String, String> p) {
        Payment m = payments.get(num(p.get("InitPayID")));
        if (m == null || m.customer != c.id) return x.fail(1, "Unknown payment").e("PaymentStatus", 0);
        boolean card = method.equals("ProcessServerCardRequest");
        if (card && num(p.get("VoucherID")) != m.item) return x.fail(1, "The item does not match the payment").e("PaymentStatus", 0);
        if (m.paid) x.ok("Success");
        else x.fail(1, "The payment was not completed");
        x.e("Steps", 1);
        receipt(x, m, card);
        return x;
    }

    /** Gateway and result fields; PaymentStatus and TransTime come before TransDate, TransCode last. */
    private void receipt(X x, Payment m, boolean card) {
        Element s = byId.get("service" + m.service);
        Date d = m.paid ? m.paidAt : m.created;
        x.e("paymentID", "PG" + m.id).e("result", m.paid ? "CAPTURED" : "NOT CAPTURED").e("trackid", m.id);
        if (m.paid) x.e("auth", m.transCode.substring(m.transCode.length() - 4)).e("ref", "REF" + m.id);
        x.e("PayID", m.id).e("PaymentStatus", m.paid ? 1 : 0).e("ServicesCode", s.getAttribute("code"));
        for (String[] k : m.paid ? m.cards : new ArrayList<String[]>()) x.open("Card").e("SerialNo", k[0]).e("Pin", k[1]).e("Password", k[2]).close("Card");
        x.e("RemoteInitTransactionID", m.id).e("emailId", m.email).e("AccountNumber", m.account)
                .e(card ? "Amount" : "AmountPaid", m.amount).e("PaymentTypeID", m.paymentType).e("PaymentType", m.paymentType)
                .e("TransTime", time(d)).e("TransDate", date(d));
        if (m.paid) x.e("RemoteCommitTransactionID", m.id).e("TransCode", m.transCode);
    }

    private void transactions(X x, Customer c) {
        List<Payment> list = new ArrayList<>();
        for (Payment m : payments.values()) if (m.customer == c.id) list.add(0, m);
        for (Payment m : list) {
            Element s = byId.get("service" + m.service);
            x.open("Transaction").e("ID", m.id).e("ServiceID", m.service).e("ServiceName", s.getAttribute("name")).e("ServiceNamealt", s.getAttribute("nameAr"))
                    .e("TranAmount", m.amount).e("pgString", m.qs).e("other", m.account).e("CurrentTokenID", m.token);
            if (m.token != 0) x.e("TockenNumber", m.tokenAccount).e("TockenTime", time(m.tokenAt)).e("TockenDate", date(m.tokenAt));
            x.e("TransTime", time(m.created)).e("TransDate", date(m.created)).e("Qty", m.count).close("Transaction");
        }
    }

    private X token(X x, Customer c, Map<String, String> p) {
        Payment m = byQs(p.get("PGString"));
        String account = p.getOrDefault("AccountNumber", "");
        if (m == null || m.customer != c.id) return x.e("TockenStatus", 0).e("ShowReciept", 0).fail(1, "Unknown transaction");
        if (!account.matches("[569]\\d{7}")) return x.e("TockenStatus", 0).e("ShowReciept", 0).fail(1, "Invalid mobile number");
        if (m.token == 0) {
            m.token = nextToken++;
            m.tokenAt = new Date();
            m.tokenAccount = account;
            log("support token " + m.token + " for payment " + m.id + ", contact " + account);
        }
        // TockenStatus after TockenID: the parser marks the row 6 when it closes, after TockenID stored the token.
        // ShowReciept before the receipt fields, which the parser reads only while it is 1.
        x.ok("Token generated").e("TockenID", m.token).e("TockenStatus", m.paid ? 6 : 1).e("ShowReciept", m.paid ? 1 : 0)
                .e("TockenDescription", m.paid ? "Payment " + m.id + " was completed; here is your receipt"
                        : "Token " + m.token + " registered; our team will call you on " + m.tokenAccount);
        if (m.paid) receipt(x, m, false);
        return x;
    }

    private Customer newCustomer(String mac) {
        Customer c = new Customer();
        c.id = nextCustomer++;
        c.mac = mac;
        customers.put(c.id, c);
        installs.put(mac, c.id);
        return c;
    }

    private void entry(Customer c, String ref, int paymentType, String type, String typeAr, String desc, String descAr, double amount) {
        c.balance = round(c.balance + amount);
        c.passbook.add(new String[]{String.valueOf(nextEntry++), ref, String.valueOf(paymentType), type, typeAr, desc, descAr,
                date(new Date()) + " " + time(new Date()), (amount >= 0 ? "+" : "-") + fmt(Math.abs(amount)), fmt(c.balance)});
    }

    synchronized Payment byQs(String qs) {
        for (Payment m : payments.values()) if (m.qs.equals(qs)) return m;
        return null;
    }

    synchronized String serviceName(int id) {
        return byId.get("service" + id).getAttribute("name");
    }

    synchronized byte[] photo(int customer) {
        Customer c = customers.get(customer);
        return c == null ? null : c.photo;
    }

    synchronized List<String[]> offers() {
        List<String[]> l = new ArrayList<>();
        for (Element v : all(cat, "voucher")) {
            Element s = (Element) v.getParentNode();
            l.add(new String[]{v.getAttribute("id"), v.getAttribute("name"), s.getAttribute("id"), ((Element) s.getParentNode()).getAttribute("id"), v.getAttribute("vtype"), fmt(dbl(v, "price"))});
        }
        return l;
    }

    /** Service id, company id, first country id and its name of the Global top-up service. */
    synchronized String[] topup() {
        Element k = all(cat, "country").get(0);
        for (Element s : all(cat, "service")) {
            if ("topup".equals(s.getAttribute("kind"))) return new String[]{s.getAttribute("id"), ((Element) s.getParentNode()).getAttribute("id"), k.getAttribute("id"), k.getAttribute("name")};
        }
        return null;
    }

    private boolean mustUpdate(Map<String, String> h) {
        return dbl(h.get("Version")) < dbl(cat, "minVersion");
    }

    /** FixedPrice, WithProfitinUSD, FixedPriceKWD, WithProfitinKWD for a target amount. */
    private double[] intPrices(Element operator, double target) {
        double usd = round(target / dbl(operator, "rate")), profit = round(usd * (1 + dbl(cat, "profit"))), kwd = dbl(cat, "usdToKwd");
        return new double[]{usd, profit, round(usd * kwd), round(profit * kwd)};
    }

    private String attr(String tag, String id, String name) {
        Element e = byId.get(tag + num(id));
        return e == null ? "" : e.getAttribute(name);
    }

    private static String svcAttr(Element voucher, String name, String dflt) {
        Element s = (Element) voucher.getParentNode();
        return s.hasAttribute(name) ? s.getAttribute(name) : dflt;
    }

    private static boolean luhn(String n) {
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(n.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    static List<Element> all(Element root, String tag) {
        List<Element> l = new ArrayList<>();
        NodeList n = root.getElementsByTagName(tag);
        for (int i = 0; i < n.getLength(); i++) l.add((Element) n.item(i));
        return l;
    }

    private static List<Element> children(Element e) {
        List<Element> l = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) l.add((Element) n);
        return l;
    }

    private static int num(Element e, String a) {
        return num(e.getAttribute(a));
    }

    private static double dbl(Element e, String a) {
        return dbl(e.getAttribute(a));
    }

    static int num(String s) {
        return (int) dbl(s);
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    private static double round(double d) {
        return Math.round(d * 1000) / 1000.0;
    }

    static String fmt(double d) {
        return String.format(Locale.ROOT, "%.3f", d);
    }

    private static String date(Date d) {
        return new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(d);
    }

    private static String time(Date d) {
        return new SimpleDateFormat("hh:mm:ss a", Locale.ENGLISH).format(d);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Result body: leaf elements in order; an empty value is left out (the parser would keep the previous text). */
    static final class X {
        final StringBuilder b = new StringBuilder();

        X e(String name, Object value) {
            String s = value instanceof Double ? fmt((Double) value) : String.valueOf(value);
            if (value != null && !s.isEmpty()) b.append('<').append(name).append('>').append(esc(s)).append("</").append(name).append('>');
            return this;
        }

        X open(String name) {
            b.append('<').append(name).append('>');
            return this;
        }

        X close(String name) {
            b.append("</").append(name).append('>');
            return this;
        }

        X ok(String description) {
            return e("Flag", 1).e("Code", 1).e("Description", description);
        }

        X fail(int flag, String description) {
            return e("Flag", flag).e("Code", 0).e("Description", description);
        }
    }
}
