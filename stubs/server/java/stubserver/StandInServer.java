// The stand-in for the app's server (stubs/server): a small working HTTP server on the loopback
// interface that answers every endpoint of unnamed.ApiService and unnamed.UserApi from state kept in
// memory for the run, plus a few stub-only endpoints:
//   GET  /stub/outbox?email=...      the last verification code "mailed" to that address
//   POST /stub/upload/form (and POST /)   form upload (multipart: token, key, file) -> {key, hash}
//   GET  /stub/img/NAME               a generated PNG for the image URLs of the data files
//   GET  /stub/download/NAME          the file the update notes point at
//   GET  /appversion.json, /appversion_manual.json   the update notes
//   GET  /KEY                         a file the form upload stored under KEY (avatars, note pictures),
//                                     else a picture of the data files (the invite thumbnail)
// Errors are non-2xx with {"base_resp":{"errcode":"<code>"}}.
// Start alone: java -cp <classes>:fastjson.jar:quartz.jar stubserver.StandInServer [port]
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class StandInServer {

    /** An answer with a non-2xx status and {"base_resp":{"errcode":...}}. */
    interface Handler {
        Object handle(Request r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(pattern.replace("{}", "([^/]+)"));
            this.handler = handler;
        }
    }

    /** One request: path groups, query, body. */
    static final class Request {
        final HttpExchange exchange;
        final List<String> groups = new ArrayList<>();
        final Map<String, String> query = new HashMap<>();
        byte[] body = new byte[0];

        Request(HttpExchange exchange) {
            this.exchange = exchange;
        }

        String group(int i) {
            return groups.get(i - 1);
        }

        int intGroup(int i) {
            try {
                return Integer.parseInt(group(i));
            } catch (NumberFormatException e) {
                throw Store.error(400, "-40000");
            }
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JSONObject json() {
            String t = bodyText().trim();
            if (t.isEmpty()) {
                return new JSONObject();
            }
            try {
                return JSON.parseObject(t);
            } catch (RuntimeException e) {
                throw Store.error(400, "-40000");
            }
        }

        Integer intQuery(String name) {
            String v = query.get(name);
            if (v == null || v.trim().isEmpty()) {
                return null;
            }
            try {
                return Integer.valueOf(v.trim());
            } catch (NumberFormatException e) {
                throw Store.error(400, "-40000");
            }
        }
    }

    /** A raw (non-JSON) answer. */
    private static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static volatile boolean quiet;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        defineRoutes();
        server.start();
        store.baseUrl = baseUrl();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            log("listening on " + s.baseUrl());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Turns the request and code log on System.out off (true) or on. */
    public static void setQuiet(boolean q) {
        quiet = q;
    }

    static void log(String message) {
        if (!quiet) {
            System.out.println("[stand-in server] " + message);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        start(port);
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ hooks for tests

    /** The last verification code mailed to this address, or null. */
    public String lastCode(String email) {
        synchronized (store) {
            return store.outbox.get(email == null ? null : email.trim().toLowerCase());
        }
    }

    /** Sets a user's membership (the only way to get one): type 0 = none. */
    public void setMembership(String uin, int type, String expirationDate) {
        synchronized (store) {
            store.setMembership(uin, type, expirationDate);
        }
    }

    public int membershipType(String uin) {
        synchronized (store) {
            return store.account(uin).getIntValue("membershipType");
        }
    }

    /** The push token posted for the user (deviceTokenAli), or null. */
    public String deviceToken(String uin) {
        synchronized (store) {
            JSONObject a = store.accounts.get(uin);
            return a == null ? null : a.getString("deviceTokenAli");
        }
    }

    /** The second push token posted for the user (deviceTokenFcm), or null. */
    public String deviceTokenFcm(String uin) {
        synchronized (store) {
            JSONObject a = store.accounts.get(uin);
            return a == null ? null : a.getString("deviceTokenFcm");
        }
    }

    /** Files stored by the form upload, by key (a copy). */
    public Map<String, byte[]> uploads() {
        synchronized (store) {
            return new LinkedHashMap<>(store.uploads);
        }
    }

    /** Adds a developer reply to a feedback item; returns the reply's feedBackId. */
    public int addFeedbackReply(int feedbackId, String text) {
        synchronized (store) {
            return store.addFeedbackReply(feedbackId, text);
        }
    }

    /** The user's feedback items as JSON (newest first), without marking replies read. */
    public String feedbackJson(String uin) {
        synchronized (store) {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : store.feedback) {
                if (uin.equals(f.getString("uin"))) {
                    out.add(Store.copy(f));
                }
            }
            return JSON.toJSONString(out);
        }
    }

    /** The orders created so far (all unpaid) as JSON. */
    public String ordersJson() {
        synchronized (store) {
            return JSON.toJSONString(store.orders);
        }
    }

    /** The uins of the accounts that exist now. */
    public List<String> accounts() {
        synchronized (store) {
            return new ArrayList<>(store.accounts.keySet());
        }
    }

    /** The stored events of a user as JSON. */
    public String eventsJson(String uin) {
        synchronized (store) {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject e : store.eventsOf(uin)) {
                out.add(Store.publicCopy(e));
            }
            return JSON.toJSONString(out);
        }
    }

    // ------------------------------------------------------------------ routes

    private void on(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern, h));
    }

    private void defineRoutes() {
        final String v1 = "/v1/client_api";
        final Store s = store;
        final Timeline t = store.timeline;

        // accounts (UserApi)
        on("POST", v1 + "/account/register", r -> s.register(r.json()));
        on("POST", v1 + "/account/verification_code", r -> s.sendMailCode(r.json()));
        on("POST", v1 + "/account/mail_login", r -> s.mailLogin(r.json()));
        on("POST", v1 + "/account/bind_mail", r -> s.bindMail(r.json()));
        on("POST", v1 + "/account/check_login", r -> s.checkLogin(r.json()));
        on("POST", v1 + "/account/messenger_login", r -> s.weixinLogin(r.json()));
        on("POST", v1 + "/account/bind_messenger", r -> s.bindWeixin(r.json()));
        on("POST", v1 + "/account/user_info", r -> s.userInfo(r.json()));
        on("POST", v1 + "/account/fb_login", r -> {
            throw Store.error(400, "-40500");
        });
        on("DELETE", v1 + "/user/{}/bind/messenger", r -> s.unbind(r.group(1), "unionId"));
        on("DELETE", v1 + "/user/{}/bind/mail", r -> s.unbind(r.group(1), "email"));
        on("POST", v1 + "/user/setting", r -> s.postSetting(r.json()));
        on("POST", v1 + "/user/devicetoken", r -> s.postSetting(r.json()));
        on("GET", v1 + "/user/{}/setting", r -> s.user(s.account(r.group(1))));
        on("DELETE", v1 + "/user/{}", r -> s.deleteAccount(r.group(1)));
        on("GET", v1 + "/user/{}/statistics", r -> t.statistics(r.group(1)));
        on("GET", v1 + "/membership", r -> s.membershipList());
        on("POST", v1 + "/user/{}/order/paystring/{}", r -> s.aliOrder(r.group(1), r.group(2)));
        on("POST", v1 + "/user/{}/order/messenger/{}", r -> s.weixinOrder(r.group(1), r.group(2)));
        on("POST", v1 + "/user/{}/membership/activate", r -> s.activate(r.group(1), r.query.get("code")));
        on("POST", v1 + "/feedback", r -> s.createFeedback(r.json()));
        on("GET", v1 + "/user/{}/feedback", r -> s.feedbackList(r.group(1)));
        on("GET", v1 + "/user/{}/feedback/unread", r -> s.unreadFeedback(r.group(1)));
        on("GET", v1 + "/upload/logtoken/{}", r -> s.uploadToken(r.group(1)));
        on("GET", v1 + "/upload/token", r -> s.uploadToken(null));
        on("GET", v1 + "/upload/token/{}", r -> s.uploadToken(r.group(1)));

        // subscriptions (ApiService)
        on("GET", v1 + "/subscriptiontype", r -> s.typeList());
        on("GET", v1 + "/subscriptions", r -> s.subscriptionList());
        on("GET", v1 + "/subscriptionlist", r -> s.wrapper(r.query.get("category")));
        on("GET", v1 + "/user/{}/subscriptions/{}", r -> s.subscriptionDetail(r.group(1), r.group(2)));
        on("GET", v1 + "/user/{}/subscriptioncaselist", r -> {
            s.account(r.group(1));
            return s.casesOf(r.group(1), null);
        });
        on("POST", v1 + "/user/{}/subscriptioncase", r -> s.createCase(r.group(1), r.json()));
        on("PUT", v1 + "/user/{}/subscriptioncase", r -> s.updateCase(r.group(1), r.json()));
        on("DELETE", v1 + "/user/{}/subscriptioncase/{}", r -> s.deleteCase(r.group(1), r.group(2)));
        on("GET", v1 + "/user/{}/mysubscription", r -> s.mySubscriptions(r.group(1)));

        // timeline
        on("GET", v1 + "/user/{}/timeline_new", r -> t.days(r.group(1), date(r, "fromDate"), date(r, "toDate")));
        on("GET", v1 + "/user/{}/timeline_calendar", r -> {
            LocalDate from = r.query.get("fromDate") == null || r.query.get("fromDate").isEmpty()
                    ? LocalDate.now() : date(r, "fromDate");
            return t.days(r.group(1), from.minusDays(7), from.plusDays(365));
        });
        on("PUT", v1 + "/user/{}/timeline_result", r -> t.result(r.group(1), r.json()));
        on("PUT", v1 + "/user/{}/timeline", r -> {
            t.result(r.group(1), r.json());
            return Store.serverResponse(Store.OK, "ok");
        });
        on("DELETE", v1 + "/user/{}/timeline/{}", r -> t.delete(r.group(1), r.intGroup(2)));
        on("PUT", v1 + "/user/{}/postponetimeline/{}", r -> t.postpone(r.group(1), r.intGroup(2), r.intQuery("step"), r.json()));

        // events and notes
        on("GET", v1 + "/user/{}/events", r -> s.listEvents(r.group(1), null, 0, 0));
        on("GET", v1 + "/user/{}/events/status/{}", r -> s.listEvents(r.group(1), r.intGroup(2),
                r.intQuery("offset") == null ? 0 : r.intQuery("offset"), r.intQuery("limit") == null ? 0 : r.intQuery("limit")));
        on("GET", v1 + "/user/{}/event_detail/{}", r -> {
            s.account(r.group(1));
            return Store.publicCopy(s.event(r.group(1), r.group(2)));
        });
        on("POST", v1 + "/user/{}/events", r -> s.createEvent(r.group(1), r.json()));
        on("PUT", v1 + "/user/{}/events", r -> s.updateEvent(r.group(1), r.json()));
        on("DELETE", v1 + "/user/{}/events/{}", r -> s.deleteEvent(r.group(1), r.group(2)));
        on("GET", "/v2/client_api/user/{}/events/search/{}", r -> s.search(r.group(1), r.group(2)));
        on("GET", v1 + "/user/{}/note/{}", r -> {
            s.account(r.group(1));
            return Store.copy(s.note(r.group(1), r.intGroup(2)));
        });
        on("POST", v1 + "/user/{}/note", r -> s.createNote(r.group(1), r.json(), r.query.get("eventId")));
        on("PUT", v1 + "/user/{}/note", r -> s.updateNote(r.group(1), r.json()));
        on("DELETE", v1 + "/user/{}/note/{}", r -> s.deleteNote(r.group(1), r.intGroup(2)));
        on("POST", v1 + "/usercalendar/{}", r -> s.postCalendars(r.group(1), JSON.parseArray(r.bodyText())));

        // update notes and stub-only endpoints
        on("GET", "/appversion.json", r -> updateNotes(s.appVersion));
        on("GET", "/appversion_manual.json", r -> updateNotes(s.appVersionManual));
        on("GET", "/stub/outbox", r -> {
            String email = r.query.get("email") == null ? "" : r.query.get("email").trim().toLowerCase();
            String code = s.outbox.get(email);
            if (code == null) {
                throw Store.error(404, "-40400");
            }
            JSONObject o = new JSONObject(true);
            o.put("email", email);
            o.put("code", code);
            return o;
        });
        on("POST", "/stub/upload/form", this::upload);
        on("POST", "/", this::upload);
        on("GET", "/stub/img/{}", r -> new Raw("image/png", image(r.group(1))));
        // The body served here under the Android package type is 256 lines of plain text that
        // repeat the requested name, not an installable package; updateNotes takes ApkSize and
        // ApkMd5 from this same text, so the notes match the bytes that are served.
        on("GET", "/stub/download/{}", r -> new Raw("application/vnd.android.package-archive", download(r.group(1))));
        on("GET", "/(.+)", r -> file(r.group(1)));
    }

    /** An uploaded file under its key, else a .jpg/.png of the data files; 404 otherwise. */
    private Raw file(String key) {
        byte[] bytes = store.uploads.get(key);
        if (bytes == null && key.matches("[\\w-]+\\.(jpg|png)")) {
            bytes = Store.dataFile(key);
        }
        if (bytes == null) {
            throw Store.error(404, "-40400");
        }
        return new Raw(key.endsWith(".png") ? "image/png" : key.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", bytes);
    }

    private static LocalDate date(Request r, String name) {
        LocalDate d = Store.day(r.query.get(name));
        if (d == null) {
            throw Store.error(400, "-40000");
        }
        return d;
    }

    /** The update notes with a download URL on this server and the size and md5 of that file. */
    private JSONObject updateNotes(JSONObject notes) {
        JSONObject n = Store.copy(notes);
        String url = n.getString("DownloadUrl");
        if (url != null && url.startsWith("/stub/download/")) {
            byte[] file = download(url.substring("/stub/download/".length()));
            n.put("ApkSize", Math.max(1, file.length / 1024));
            n.put("ApkMd5", md5(file));
        }
        return n;
    }

    private static byte[] download(String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 256; i++) {
            sb.append("stand-in package ").append(name).append('\n');
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 200x150 PNG in a colour taken from the name (a "-dark" suffix gives a darker one). */
    private static byte[] image(String name) throws IOException {
        boolean dark = name.endsWith("-dark");
        String base = dark ? name.substring(0, name.length() - 5) : name;
        int h = base.hashCode();
        Color c = new Color(80 + (h & 0x7f), 80 + ((h >> 8) & 0x7f), 80 + ((h >> 16) & 0x7f));
        if (dark) {
            c = c.darker().darker();
        }
        BufferedImage img = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 200, 150);
        g.setColor(c.brighter());
        g.fillOval(60, 35, 80, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private Object upload(Request r) {
        String type = r.exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> parts = multipart(type, r.body);
        byte[] file = parts.get("file");
        if (file == null) {
            throw Store.error(400, "-40000");
        }
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
        return store.upload(token, key, file);
    }

    /** name -> content of a multipart/form-data body. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher m = contentType == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (m == null || !m.find()) {
            throw Store.error(400, "-40000");
        }
        byte[] boundary = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            int contentEnd = next - 2; // the CRLF before the boundary
            if (n.find() && contentEnd >= headersEnd + 4) {
                byte[] content = new byte[contentEnd - (headersEnd + 4)];
                System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                parts.put(n.group(1), content);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ dispatch

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase();
        String rawPath = ex.getRequestURI().getRawPath();
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Request r = new Request(ex);
            r.body = Store.readAll(ex.getRequestBody());
            parseQuery(ex.getRequestURI().getRawQuery(), r.query);
            Route route = match(method, rawPath, r);
            Object result;
            synchronized (store) {
                result = route.handler.handle(r);
            }
            if (result instanceof Raw) {
                type = ((Raw) result).type;
                out = ((Raw) result).bytes;
            } else {
                out = toJson(result);
            }
        } catch (ApiError e) {
            status = e.status;
            out = errorBody(e.errcode);
        } catch (Exception e) {
            status = 500;
            out = errorBody("-50500");
            log("error on " + method + " " + rawPath + ": " + e);
            e.printStackTrace();
        }
        log(method + " " + rawPath + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery())
                + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private Route match(String method, String rawPath, Request r) {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(rawPath);
            if (m.matches()) {
                pathKnown = true;
                if (route.method.equals(method)) {
                    for (int i = 1; i <= m.groupCount(); i++) {
                        r.groups.add(decode(m.group(i)));
                    }
                    return route;
                }
            }
        }
        throw Store.error(pathKnown ? 405 : 404, "-40400");
    }

    /** Relative "/stub/..." URLs of the data become URLs on this server. */
    private byte[] toJson(Object result) {
        String json = JSON.toJSONString(result, SerializerFeature.DisableCircularReferenceDetect);
        json = json.replace("\"/stub/", "\"" + baseUrl() + "stub/");
        return json.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] errorBody(String errcode) {
        JSONObject baseResp = new JSONObject(true);
        baseResp.put("errcode", errcode);
        JSONObject o = new JSONObject(true);
        o.put("base_resp", baseResp);
        return o.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    private static void parseQuery(String raw, Map<String, String> query) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Percent-decoding of a path segment ("+" stays "+"). */
    private static String decode(String segment) {
        try {
            return URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return segment;
        }
    }

    /** Error answer: status and errcode. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String errcode;

        ApiError(int status, String errcode) {
            super(status + " " + errcode);
            this.status = status;
            this.errcode = errcode;
        }
    }
}
