// Stand-in for the app's backend: SOAP service, KNET gateway, image and web-page hosts.
package paymate.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (the SOAP web service, the KNET payment gateway and the image
 * and web-page hosts), on the JDK's HTTP server, on loopback. The answers come from Backend.
 *
 * <p>URL layout under the base URL (e.g. http://127.0.0.1:PORT), as the app's Globals.WS_URL take it
 * ({@link #urls(String)} returns these values):
 * <pre>
 *   URL              base + "/soap"                          POST: every Globals.methodes call (NAMESPACE: any)
 *   KNETURL          base + "/gateway/pay.aspx?QsData="      GET: the gateway page of that payment
 *   KNETFinalURL     base + "/gateway/MobileFinal.aspx"      GET ?QsData=: the gateway's return page
 *   AppImages        base + "/images/app/"                   GET anything below: a placeholder PNG, one solid colour per path
 *   customerimageUrl base + "/images/customers/"             GET {customerId}.jpg: the photo sent with RegisterCustomer
 *   webview_url      base + "/web/"                          GET: home slider page (offers calling window.native.postMessage)
 *   arabunion        base + "/arabunion/"                    GET: Arab Union cards page
 *   (test only)      base + "/gateway/testpay?QsData=..."    POST: pays that payment; 200 "PAID", or 402 "UNPAID: reason".
 *                    With the wallet (PaymentID 5) it takes the amount from the customer's wallet.
 * </pre>
 * The app never calls testpay: a payment stays unpaid unless a test pays it. OTP codes ("SMS")
 * and other events are written to standard output as "[paymate-server] SMS to 51234567: OTP 4821"
 * and kept in {@link #log()}. The catalogue is stubs/server/paymate/server/catalogue.xml (found
 * from the working directory or its parents, or system property paymate.catalogue).
 *
 * <p>Start: {@code java -cp <classes> paymate.server.PaymateServer <port>} (0 = any free port) prints
 * the base URL; from a test, {@code PaymateServer s = PaymateServer.start(0); s.base; s.stop();}.
 */
public final class PaymateServer {

    public final String base;
    private final HttpServer http;
    private final Backend backend;

    private PaymateServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        backend = new Backend(catalogue(), base);
        http.createContext("/soap", ex -> {
            try {
                send(ex, 200, "text/xml; charset=utf-8", backend.soap(ex.getRequestBody().readAllBytes()));
            } catch (Exception e) {
                send(ex, 500, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                        + "<soap:Body><soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + Backend.esc(String.valueOf(e.getMessage()))
                        + "</faultstring></soap:Fault></soap:Body></soap:Envelope>");
            }
        });
        http.createContext("/gateway/", this::gateway);
        http.createContext("/images/", ex -> {
            String path = ex.getRequestURI().getPath();
            byte[] photo = path.startsWith("/images/customers/") ? backend.photo(Backend.num(path.substring(18).replace(".jpg", ""))) : null;
            send(ex, 200, photo != null ? "image/jpeg" : "image/png", photo != null ? photo : placeholder(path));
        });
        http.createContext("/web/", ex -> {
            StringBuilder b = new StringBuilder("<h2>Paymate offers</h2><p><button onclick='send(9,0,0,0,\"0\",0,0,0)'>Register</button>"
                    + " <button onclick='send(4,0,0,0,\"0\",0,0,0)'>Offer tone</button></p>");
            List<String[]> offers = backend.offers();
            String[] o = offers.get(0), t = backend.topup();
            b.append("<p><button onclick='send(6,").append(o[2]).append(',').append(o[0]).append(",1,\"").append(o[5]).append("\",")
                    .append(o[4]).append(',').append(o[3]).append(",1)'>Buy ").append(Backend.esc(o[1])).append("</button>")
                    .append(" <button onclick='send(8,").append(t[0]).append(',').append(t[2]).append(",0,\"0\",0,").append(t[1])
                    .append(",4)'>Top up ").append(Backend.esc(t[3])).append("</button></p>");
            for (String[] v : offers) {
                b.append("<p><button onclick='send(5,").append(v[2]).append(',').append(v[0]).append(",1,\"").append(v[5]).append("\",")
                        .append(v[4]).append(',').append(v[3]).append(",1)'>").append(Backend.esc(v[1])).append(" - ").append(v[5]).append(" KD</button></p>");
            }
            send(ex, 200, "text/html; charset=utf-8", page("Paymate", b + "<script>function send(a,s,v,n,p,t,c,st){window.native.postMessage(JSON.stringify({Action:a,"
                    + "ServiceID:s,VoucherTypeDtlsID:v,VoucherCount:n,VoucherPrice:p,Message:'',VoucherTypeID:t,CompanyID:c,ServiceTypeID:st,MobileType:0}));}</script>"));
        });
        http.createContext("/arabunion/", ex -> send(ex, 200, "text/html; charset=utf-8",
                page("Arab Union", "<h2>Arab Union cards</h2><p>Cards are sold at Paymate outlets.</p>")));
        http.createContext("/", ex -> send(ex, 404, "text/plain", "not found"));
        http.start();
    }

    /** A 48 px PNG of one solid colour taken from the path, so that different pictures differ. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() * 0x9E3779B1 >>> 8) / (float) (1 << 24), 0.6f, 0.85f);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return png.toByteArray();
    }

    /** Starts the server on loopback; port 0 takes any free port. */
    public static PaymateServer start(int port) throws Exception {
        return new PaymateServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    /** Lines written to the log so far (OTP "SMS", payments, tokens, messages). */
    public List<String> log() {
        return backend.log();
    }

    /** Test only: switches a catalogue service on or off (the ServiceStatus the dashboard gives). */
    public void switchService(int id, boolean on) {
        backend.switchService(id, on);
    }

    /** The Globals.WS_URL values for a base URL, keyed by field name. */
    public static Map<String, String> urls(String base) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("URL", base + "/soap");
        m.put("KNETURL", base + "/gateway/pay.aspx?QsData=");
        m.put("KNETFinalURL", base + "/gateway/MobileFinal.aspx");
        m.put("AppImages", base + "/images/app/");
        m.put("customerimageUrl", base + "/images/customers/");
        m.put("webview_url", base + "/web/");
        m.put("arabunion", base + "/arabunion/");
        return m;
    }

    public static void main(String[] args) throws Exception {
        PaymateServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.base);
    }

    private void gateway(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), qs = "";
        String query = ex.getRequestURI().getRawQuery();
        for (String kv : query == null ? new String[0] : query.split("&")) {
            if (kv.startsWith("QsData=")) qs = URLDecoder.decode(kv.substring(7), StandardCharsets.UTF_8);
        }
        Backend.Payment m = backend.byQs(qs);
        if (path.endsWith("/testpay")) {
            String why = backend.pay(qs);
            send(ex, why == null ? 200 : 402, "text/plain", why == null ? "PAID" : "UNPAID: " + why);
        } else if (m == null) {
            send(ex, 404, "text/html; charset=utf-8", page("KNET", "<p>Unknown payment.</p>"));
        } else if (path.endsWith("/pay.aspx")) {
            // The page built here only shows the payment's service, amount and paid status, plus a
            // link to KNETFinalURL with the same QsData. Unlike the KNET gateway page, which takes
            // the customer's card details and pays, it has no form, so opening it never changes
            // the payment.
            String back = urls(base).get("KNETFinalURL") + "?QsData=" + qs;
            send(ex, 200, "text/html; charset=utf-8", page("KNET", "<h2>KNET payment gateway</h2><p>Merchant: Paymate</p><p>Payment "
                    + m.id + ": " + Backend.esc(backend.serviceName(m.service)) + "</p><p>Amount: " + Backend.fmt(m.amount) + " KD</p><p>Status: "
                    + (m.paid ? "paid" : "not paid") + "</p><p><a id='return' href='" + back + "'>Return to merchant</a></p>"));
        } else {
            send(ex, 200, "text/html; charset=utf-8", page("KNET", "<p>Payment " + m.id + " " + (m.paid ? "is paid" : "was not paid")
                    + ". Returning to Paymate.</p>"));
        }
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    private static File catalogue() {
        String p = System.getProperty("paymate.catalogue");
        if (p != null) return new File(p);
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server/paymate/server/catalogue.xml");
            if (f.isFile()) return f;
        }
        throw new IllegalStateException("catalogue.xml not found; set -Dpaymate.catalogue");
    }
}
