package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * The stand-in server: one small program that answers for the backends that are not here (the supplier server, the
 * finance wallet server, the loan system, the release hosts). It is reached the way a device reaches a server through
 * its proxy setting: the app's requests name their own hosts and come here, and each is answered by its path, whatever
 * host it named. State lives in memory, loaded at start from the data files in stubs/server/data; every answer is
 * computed from that state and the request, and a request that changes something changes the state.
 * A path that no part serves answers 404. One line is logged per request, and one per SMS code sent.
 */
public class StandIn {
    /** One request as the parts see it. */
    public static class Req {
        public String method, host, path, body = "";
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        /** the parts of a multipart body that carry a file: field name -> bytes */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** a JSON body, when one was sent */
        public JSONObject json;

        /** a parameter from the form, the query or the JSON body; "" when missing */
        public String p(String name) {
            if (form.containsKey(name)) return form.get(name);
            if (query.containsKey(name)) return query.get(name);
            if (json != null && json.get(name) != null) return json.getString(name);
            return "";
        }

        public String header(String name) {
            String v = headers.get(name.toLowerCase());
            return v == null ? "" : v;
        }
    }

    /** An answer: the body and its content type. */
    public static class Answer {
        final int status;
        final String type;
        final byte[] data;

        public Answer(int status, String type, byte[] data) {
            this.status = status;
            this.type = type;
            this.data = data;
        }

        public static Answer html(String text) {
            return new Answer(200, "text/html;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Route {
        /** a JSON value (object, array, String of JSON) or an Answer */
        Object answer(Req r) throws Exception;
    }

    private static StandIn current;
    private static final String[] PROXY = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};
    private final String[] proxyBefore = new String[PROXY.length];
    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixes = new LinkedHashMap<>();
    /** the SMS codes sent: phone -> code */
    private final Map<String, String> sms = new HashMap<>();
    private volatile String lastSms, lastHost;
    private final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();
    private final Random random = new Random();
    /** the paths asked, in order (for a look at what the app did) */
    public final List<String> log = new CopyOnWriteArrayList<>();
    public final SupplierPart supplier;
    public final SupplyPart supply;
    public final FinancePart finance;
    public final LoanPart loan;

    private StandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        supplier = new SupplierPart(this);
        supply = new SupplyPart(this);
        finance = new FinancePart(this);
        loan = new LoanPart(this);
        server.start();
    }

    /**
     * Starts a stand-in with its seed state on the port (0: any free one) and points this JVM's proxy setting at it,
     * until it stops.
     */
    public static synchronized StandIn start(int port) throws IOException {
        if (current != null) {
            current.stop();
        }
        current = new StandIn(port);
        String p = String.valueOf(current.port());
        for (int i = 0; i < PROXY.length; i++) {
            current.proxyBefore[i] = System.getProperty(PROXY[i]);
            System.setProperty(PROXY[i], i % 2 == 0 ? "127.0.0.1" : p);
        }
        System.out.println("[stand-in] listening on 127.0.0.1:" + p);
        return current;
    }

    /** the running stand-in, or null */
    public static StandIn current() {
        return current;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * Stops listening and gives the proxy setting back. First the app's requests in hand finish and their replies reach
     * the main thread (until 200 ms pass quietly, 5 s at most), so that none lands in the next test.
     */
    public void stop() {
        try {
            settle(4, 100, () -> false);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server.stop(0); // not under this stand-in's lock: a request still in hand needs it, and stop waits for it
        synchronized (StandIn.class) {
            if (current == this) {
                current = null;
                for (int i = 0; i < PROXY.length; i++) {
                    if (proxyBefore[i] == null) System.clearProperty(PROXY[i]); else System.setProperty(PROXY[i], proxyBefore[i]);
                }
            }
        }
    }

    /** Serves one path (as the app writes it, without host). */
    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** Serves every path that starts with the prefix (files, pages). */
    public void onPrefix(String prefix, Route route) {
        prefixes.put(prefix, route);
    }

    /** Sends an SMS code to the phone: a random 6-digit code, shown on the log. */
    public synchronized String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, code);
        lastSms = code;
        System.out.println("[stand-in] SMS " + phone + " " + code);
        return code;
    }

    /** whether the code is the last one sent to that phone; a code serves once */
    public synchronized boolean checkSms(String phone, String code) {
        if (code == null || code.isEmpty() || !code.equals(sms.get(phone))) {
            return false;
        }
        sms.remove(phone);
        return true;
    }

    public String lastSms() {
        return lastSms;
    }

    /** the host that the last request served named */
    public String lastHost() {
        return lastHost;
    }

    /**
     * A seed's date or time ("yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"), written as of the seed's day asOf, moved by the days
     * from then to today, so that what falls due or closes does so as many days from now, whatever day it is.
     */
    public static String fromToday(String asOf, String dateOrTime) {
        if (dateOrTime.length() < 10) return dateOrTime;
        long days = ChronoUnit.DAYS.between(LocalDate.parse(asOf), LocalDate.now());
        return LocalDate.parse(dateOrTime.substring(0, 10)).plusDays(days) + dateOrTime.substring(10);
    }

    /** the plain placeholder for a picture that the seed names and no file holds: a small solid blue PNG */
    public static Answer placeholder() throws IOException {
        BufferedImage img = new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 4; x++) for (int y = 0; y < 2; y++) img.setRGB(x, y, 0x1E88E5);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Answer(200, "image/png", out.toByteArray());
    }

    /** Reads a data file of stubs/server/data. */
    public static JSONObject data(String name) {
        try (InputStream in = StandIn.class.getResourceAsStream("/standin-data/" + name)) {
            return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data " + name, e);
        }
    }

    /** the records of a list whose field has the value */
    public static JSONArray where(JSONArray list, String field, String value) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            if (value.equals(list.getJSONObject(i).getString(field))) {
                out.add(list.getJSONObject(i));
            }
        }
        return out;
    }

    /** the first record of a list whose field has the value, or null */
    public static JSONObject find(JSONArray list, String field, String value) {
        JSONArray found = where(list, field, value);
        return found.isEmpty() ? null : found.getJSONObject(0);
    }

    /** whether a request is being answered now */
    public boolean busy() {
        return busy.get() > 0;
    }

    /**
     * Lets work that the app hands to other threads come back to the main thread: idles it until nothing has loaded for
     * quietSteps × 50 ms (a supplier request thread, this stand-in answering, or what {@code loading} tells), maxSteps
     * × 50 ms at most. A fault on the main thread is shown, not thrown: e.g. Robolectric's Toast refuses a null text that
     * a device shows as an empty toast.
     */
    public void settle(int quietSteps, int maxSteps, java.util.function.BooleanSupplier loading) throws InterruptedException {
        for (int i = 0, quiet = 0; quiet < quietSteps && i < maxSteps; i++) {
            try {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                System.out.println("   error on the main thread: " + e);
            }
            quiet = loading.getAsBoolean() || busy() || requesting() ? 0 : quiet + 1;
            Thread.sleep(50);
        }
    }

    /** whether one of the supplier client's request threads is still at work */
    private static boolean requesting() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && t.getClass().getName().startsWith("com.sytalix.supplierapp.connect.CallBackThread")) {
                return true;
            }
        }
        return false;
    }

    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        busy.incrementAndGet();
        try {
            r.method = ex.getRequestMethod();
            r.host = ex.getRequestURI().getHost() != null ? ex.getRequestURI().getHost()
                    : ex.getRequestHeaders().getFirst("Host");
            r.path = ex.getRequestURI().getPath();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            parsePairs(ex.getRequestURI().getRawQuery(), r.query);
            byte[] body = readAll(ex.getRequestBody());
            String type = r.header("Content-Type");
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
            } else {
                r.body = new String(body, StandardCharsets.UTF_8);
                String text = r.body.trim();
                if (text.startsWith("{")) {
                    r.json = JSON.parseObject(text);
                } else {
                    parsePairs(r.body, r.form);
                }
            }
            Route route = routes.get(r.path);
            if (route == null) {
                for (Map.Entry<String, Route> e : prefixes.entrySet()) {
                    if (r.path.startsWith(e.getKey())) {
                        route = e.getValue();
                    }
                }
            }
            if (route == null) {
                System.out.println("[stand-in] 404 " + r.method + " " + r.host + r.path);
                send(ex, new Answer(404, "text/plain;charset=UTF-8", "not served".getBytes(StandardCharsets.UTF_8)));
                return;
            }
            Object out;
            synchronized (this) {
                out = route.answer(r);
            }
            Answer answer = out instanceof Answer ? (Answer) out : new Answer(200, "application/json;charset=UTF-8",
                    (out instanceof String ? (String) out : JSON.toJSONString(out)).getBytes(StandardCharsets.UTF_8));
            log.add(r.path);
            lastHost = r.host;
            System.out.println("[stand-in] " + r.method + " " + r.host + r.path + " " + (r.json != null ? r.json
                    : r.form.isEmpty() ? r.query : r.form) + " -> " + answer.status + " "
                    + (answer.type.startsWith("application/json") ? abbreviate(new String(answer.data, StandardCharsets.UTF_8)) : answer.type));
            send(ex, answer);
        } catch (Exception e) {
            System.out.println("[stand-in] 500 " + r.path + " " + e);
            e.printStackTrace(System.out);
            send(ex, new Answer(500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            busy.decrementAndGet();
        }
    }

    private static String abbreviate(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    private static void send(HttpExchange ex, Answer a) throws IOException {
        ex.getResponseHeaders().add("Content-Type", a.type);
        ex.sendResponseHeaders(a.status, a.data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(a.data);
        }
    }

    private static void parsePairs(String text, Map<String, String> into) throws IOException {
        if (text == null) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), decode(v));
        }
    }

    /** the GET helpers of the app send values without encoding them: keep those as they came */
    private static String decode(String v) {
        try {
            return URLDecoder.decode(v, "UTF-8");
        } catch (Exception e) {
            return v;
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            int n = headers.indexOf("name=\"");
            if (n < 0) continue;
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            if (headers.contains("filename=")) {
                r.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                r.form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) buf.write(b, 0, n);
        return buf.toByteArray();
    }
}
