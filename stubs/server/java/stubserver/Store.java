// Part of the stand-in for the app's server (stubs/server): the state of one run, kept in memory
// and built only from the requests (accounts, mail codes, events, notes, subscription cases,
// timeline results and moves, feedback, orders, uploads), plus the read-only data files
// (subscriptions, categories, membership offers, update notes).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import stubserver.StandInServer.ApiError;

final class Store {

    static final int OK = 20000;

    final Random random = new Random();
    String baseUrl = "/";

    // read-only data
    final JSONArray types;
    final JSONArray subscriptions;
    final JSONArray top;
    final JSONArray memberships;
    final JSONObject appVersion;
    final JSONObject appVersionManual;

    // accounts
    final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    private int lastUin = 100000;
    final Map<String, String> outbox = new LinkedHashMap<>();
    final Map<String, String> openCodes = new HashMap<>();
    final Map<String, String> codeAskedBy = new HashMap<>();

    // events, notes, cases
    final Map<String, JSONObject> events = new LinkedHashMap<>();
    private int lastEventId = 1000;
    final Map<Integer, JSONObject> notes = new LinkedHashMap<>();
    private int lastNoteId = 0;
    final Map<String, JSONObject> cases = new LinkedHashMap<>();
    private int lastCaseId = 500;
    private int lastCaseInputId = 0;

    // timeline: stable ids per (event, original date), results and moves per id key
    final Map<String, Integer> timelineIds = new HashMap<>();
    final Map<Integer, String> timelineKeys = new HashMap<>();
    final Map<String, JSONObject> results = new HashMap<>();
    final Map<String, LocalDate> moves = new HashMap<>();

    // feedback, orders, uploads, calendars
    final List<JSONObject> feedback = new ArrayList<>();
    private int lastFeedbackId = 0;
    final List<JSONObject> orders = new ArrayList<>();
    final Set<String> uploadTokens = new HashSet<>();
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    final Map<String, JSONArray> calendars = new HashMap<>();

    final Timeline timeline = new Timeline(this);

    Store() {
        types = (JSONArray) data("subscriptiontype.json");
        subscriptions = (JSONArray) data("subscriptions.json");
        top = (JSONArray) data("subscription_top.json");
        memberships = (JSONArray) data("membership.json");
        appVersion = (JSONObject) data("appversion.json");
        appVersionManual = (JSONObject) data("appversion_manual.json");
    }

    // ------------------------------------------------------------------ data files

    /** A data file parsed (the files start with a comment). */
    static Object data(String name) {
        return JSON.parse(readData(name), Feature.AllowComment);
    }

    /** A data file from the classpath root, else from -Dstubserver.data, stubs/server/data or data. */
    static String readData(String name) {
        byte[] bytes = dataFile(name);
        if (bytes == null) {
            throw new IllegalStateException("data file not found: " + name);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** A data file's bytes (found as readData finds it), or null. */
    static byte[] dataFile(String name) {
        try {
            InputStream in = Store.class.getResourceAsStream("/" + name);
            if (in == null) {
                String[] dirs = {System.getProperty("stubserver.data"), "stubs/server/data", "data", "../data"};
                for (String dir : dirs) {
                    if (dir != null && new File(dir, name).isFile()) {
                        in = new FileInputStream(new File(dir, name));
                        break;
                    }
                }
            }
            if (in == null) {
                return null;
            }
            try {
                return readAll(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ helpers

    static ApiError error(int status, String errcode) {
        return new ApiError(status, errcode);
    }

    static JSONObject serverResponse(int code, String message) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("message", message);
        r.put("count", 0);
        return r;
    }

    static JSONObject copy(Object o) {
        return JSON.parseObject(JSON.toJSONString(o));
    }

    /** A copy without the server's own keys (those starting with "_"). */
    static JSONObject publicCopy(JSONObject o) {
        JSONObject c = new JSONObject(true);
        for (Map.Entry<String, Object> en : o.entrySet()) {
            if (!en.getKey().startsWith("_")) {
                c.put(en.getKey(), en.getValue());
            }
        }
        return c;
    }

    static String text(JSONObject o, String key) {
        String s = o == null ? null : o.getString(key);
        return s == null ? "" : s.trim();
    }

    String newToken(int length) {
        StringBuilder sb = new StringBuilder();
        String chars = "0123456789abcdef";
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** "yyyy-MM-dd" (or longer, with a time) to a date; null when empty or unreadable. */
    static LocalDate day(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        try {
            String[] p = s.trim().split("[ T]")[0].split("[-/]");
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A java.util.Date field as sent by the app (epoch ms, or "yyyy-MM-dd[ HH:mm[:ss]]") to epoch ms. */
    static Long millis(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        String s = v.toString().trim();
        if (s.isEmpty()) {
            return null;
        }
        if (s.matches("-?\\d+")) {
            return Long.parseLong(s);
        }
        LocalDate d = day(s);
        if (d == null) {
            return null;
        }
        LocalDateTime t = d.atStartOfDay();
        String[] parts = s.split("[ T]");
        if (parts.length > 1) {
            String[] hms = parts[1].split(":");
            t = t.plusHours(Integer.parseInt(hms[0])).plusMinutes(hms.length > 1 ? Integer.parseInt(hms[1]) : 0)
                    .plusSeconds(hms.length > 2 ? (long) Double.parseDouble(hms[2]) : 0);
        }
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static LocalDate dayOfMillis(Long ms) {
        return ms == null ? null : Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static long millisOfDay(LocalDate d) {
        return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // ------------------------------------------------------------------ accounts

    JSONObject account(String uin) {
        JSONObject a = uin == null ? null : accounts.get(uin);
        if (a == null) {
            throw error(401, "-40100");
        }
        return a;
    }

    private JSONObject newAccount(String psk, String uid) {
        String uin = String.valueOf(++lastUin);
        JSONObject a = new JSONObject(true);
        a.put("uin", uin);
        a.put("_psk", psk);
        a.put("_uid", uid);
        a.put("_sessionKey", psk == null || psk.isEmpty() ? newToken(32) : psk);
        a.put("_loginTicket", newToken(32));
        a.put("nickName", "用户" + uin);
        a.put("avatarUrl", "");
        a.put("sex", 0);
        a.put("birthday", "");
        a.put("email", "");
        a.put("unionId", "");
        a.put("morningReminder", "9:00");
        a.put("eveningReminder", "20:00");
        a.put("membershipType", 0);
        a.put("expirationDate", "");
        a.put("userInviteCode", "I" + uin);
        a.put("invitedUserCount", 0);
        a.put("status", 1);
        accounts.put(uin, a);
        return a;
    }

    /** AccountResponse keys (snake case as the app reads them). */
    JSONObject accountResponse(JSONObject a) {
        JSONObject r = new JSONObject(true);
        r.put("uin", a.getString("uin"));
        r.put("session_key", a.getString("_sessionKey"));
        r.put("login_ticket", a.getString("_loginTicket"));
        r.put("nickname", a.getString("nickName"));
        r.put("headimgurl", a.getString("avatarUrl"));
        r.put("email", a.getString("email"));
        r.put("unionid", a.getString("unionId"));
        r.put("membershipType", a.getIntValue("membershipType"));
        r.put("expirationDate", a.getString("expirationDate"));
        return r;
    }

    /** The vo/User shape (fastjson names: sex, morningReminder, eveningReminder). */
    JSONObject user(JSONObject a) {
        JSONObject u = publicCopy(a);
        u.put("userId", Integer.parseInt(a.getString("uin")));
        return u;
    }

    JSONObject register(JSONObject body) {
        JSONObject a = newAccount(text(body, "psk"), text(body, "uid"));
        String invite = text(body, "invite_code");
        for (JSONObject other : accounts.values()) {
            if (!invite.isEmpty() && invite.equals(other.getString("userInviteCode")) && other != a) {
                other.put("invitedUserCount", other.getIntValue("invitedUserCount") + 1);
            }
        }
        JSONObject r = accountResponse(a);
        r.put("tmp_uin", a.getString("uin"));
        return r;
    }

    JSONObject sendMailCode(JSONObject body) {
        String email = text(body, "email").toLowerCase();
        if (!email.matches("[^@\\s]+@[^@\\s]+")) {
            throw error(400, "-40002");
        }
        // No mail leaves this server. The code is kept in outbox, where GET /stub/outbox and
        // lastCode read it, and in openCodes for checkedMail, and it is printed by log.
        String code = String.format("%06d", random.nextInt(1000000));
        outbox.put(email, code);
        openCodes.put(email, code);
        codeAskedBy.put(text(body, "uin"), email);
        StandInServer.log("mail to " + email + ": verification code " + code);
        return serverResponse(OK, "sent");
    }

    /** The mail whose code the uin asked for, when the code given is that mail's open code. */
    private String checkedMail(JSONObject body) {
        String uin = text(body, "uin");
        String email = codeAskedBy.get(uin);
        String code = text(body, "verification_code");
        if (email == null || code.isEmpty() || !code.equals(openCodes.get(email))) {
            throw error(400, "-40001");
        }
        openCodes.remove(email);
        codeAskedBy.remove(uin);
        return email;
    }

    private JSONObject accountWith(String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JSONObject a : accounts.values()) {
            if (value.equals(a.getString(key))) {
                return a;
            }
        }
        return null;
    }

    private void newSession(JSONObject a) {
        a.put("_sessionKey", newToken(32));
        a.put("_loginTicket", newToken(32));
    }

    JSONObject mailLogin(JSONObject body) {
        JSONObject current = account(text(body, "uin"));
        String email = checkedMail(body);
        JSONObject a = accountWith("email", email);
        if (a == null) {
            a = current;
            a.put("email", email);
        }
        newSession(a);
        return accountResponse(a);
    }

    JSONObject bindMail(JSONObject body) {
        return bind(account(text(body, "uin")), "email", checkedMail(body), "-50001");
    }

    /** Binds the identity to the account, unless another account holds it. */
    private JSONObject bind(JSONObject a, String key, String value, String errcode) {
        JSONObject owner = accountWith(key, value);
        if (owner != null && owner != a) {
            throw error(400, errcode);
        }
        a.put(key, value);
        return accountResponse(a);
    }

    JSONObject checkLogin(JSONObject body) {
        JSONObject a = account(text(body, "uin"));
        a.put("_sessionKey", newToken(32));
        return accountResponse(a);
    }

    /** The messenger answer's code stands for the messenger identity. */
    private static String messengerId(JSONObject body) {
        String code = text(body, "code");
        if (code.isEmpty()) {
            throw error(400, "-40003");
        }
        // The code is not exchanged with the messenger service for an identity. The code itself
        // becomes the identity, so sending the same code again reaches the same account, and a
        // code can be used any number of times.
        return "u_" + code;
    }

    JSONObject weixinLogin(JSONObject body) {
        String id = messengerId(body);
        JSONObject a = accountWith("unionId", id);
        if (a == null) {
            a = newAccount(null, text(body, "uid"));
            a.put("unionId", id);
            a.put("avatarUrl", "/stub/img/avatar.png");
        }
        newSession(a);
        return accountResponse(a);
    }

    JSONObject bindWeixin(JSONObject body) {
        return bind(account(text(body, "uin")), "unionId", messengerId(body), "-50000");
    }

    JSONObject userInfo(JSONObject body) {
        return accountResponse(account(text(body, "uin")));
    }

    JSONObject unbind(String uin, String key) {
        account(uin).put(key, "");
        return serverResponse(OK, "ok");
    }

    private static final String[] SETTING_TEXT = {"nickName", "avatarUrl", "birthday", "morningReminder",
            "eveningReminder", "deviceTokenAli", "deviceTokenFcm", "deviceToken", "deviceTokenAndroid",
            "deviceInfo", "deviceUUID", "androidVersion", "appVersion", "userTimeZoneId", "name", "phone"};
    private static final String[] SETTING_INT = {"sex", "useAlias"};

    /** Takes the fields the body carries; membership, mail, messenger id and invites are not settable. */
    JSONObject postSetting(JSONObject body) {
        JSONObject a = account(text(body, "uin"));
        for (String k : SETTING_TEXT) {
            if (body.getString(k) != null) {
                a.put(k, body.getString(k));
            }
        }
        for (String k : SETTING_INT) {
            if (body.getIntValue(k) != 0) {
                a.put(k, body.getIntValue(k));
            }
        }
        return user(a);
    }

    JSONObject deleteAccount(String uin) {
        account(uin);
        accounts.remove(uin);
        for (Iterator<JSONObject> it = events.values().iterator(); it.hasNext(); ) {
            JSONObject e = it.next();
            if (uin.equals(e.getString("_uin"))) {
                forgetTimeline(e.getString("userEventId"));
                it.remove();
            }
        }
        notes.values().removeIf(n -> uin.equals(n.getString("userId")));
        cases.values().removeIf(c -> uin.equals(c.getString("userId")));
        feedback.removeIf(f -> uin.equals(f.getString("uin")));
        return serverResponse(OK, "deleted");
    }

    // ------------------------------------------------------------------ events

    List<JSONObject> eventsOf(String uin) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : events.values()) {
            if (uin.equals(e.getString("_uin"))) {
                out.add(e);
            }
        }
        return out;
    }

    JSONObject event(String uin, String id) {
        JSONObject e = events.get(id);
        if (e == null || !uin.equals(e.getString("_uin"))) {
            throw error(404, "-40400");
        }
        return e;
    }

    private static void normalizeEvent(JSONObject e) {
        e.put("eventDate", millis(e.get("eventDate")));
        e.put("archiveDate", millis(e.get("archiveDate")));
        if (!e.containsKey("repeatType")) {
            e.put("repeatType", 1);
        }
    }

    JSONObject createEvent(String uin, JSONObject body) {
        account(uin);
        JSONObject e = new JSONObject(true);
        e.putAll(body);
        e.put("userEventId", String.valueOf(++lastEventId));
        e.put("userId", Long.parseLong(uin));
        e.put("_uin", uin);
        e.put("_created", LocalDate.now().toString());
        normalizeEvent(e);
        // a new event is active unless it arrives archived
        if (e.getIntValue("status") == 0 && e.get("archiveDate") == null) {
            e.put("status", 1);
        }
        events.put(e.getString("userEventId"), e);
        return publicCopy(e);
    }

    JSONObject updateEvent(String uin, JSONObject body) {
        account(uin);
        JSONObject old = event(uin, text(body, "userEventId"));
        JSONObject e = new JSONObject(true);
        e.putAll(body);
        e.put("userId", Long.parseLong(uin));
        e.put("_uin", uin);
        e.put("_created", old.getString("_created"));
        if (old.containsKey("_schemeUrl")) {
            e.put("_schemeUrl", old.get("_schemeUrl"));
        }
        normalizeEvent(e);
        if (e.getIntValue("status") == 0 && e.get("archiveDate") == null) {
            e.put("archiveDate", System.currentTimeMillis());
        } else if (e.getIntValue("status") != 0) {
            e.remove("archiveDate");
        }
        events.put(e.getString("userEventId"), e);
        return publicCopy(e);
    }

    JSONObject deleteEvent(String uin, String id) {
        account(uin);
        event(uin, id);
        events.remove(id);
        forgetTimeline(id);
        return serverResponse(OK, "deleted");
    }

    private void forgetTimeline(String eventId) {
        String prefix = eventId + "|";
        results.keySet().removeIf(k -> k.startsWith(prefix));
        moves.keySet().removeIf(k -> k.startsWith(prefix));
    }

    List<JSONObject> listEvents(String uin, Integer status, int offset, int limit) {
        account(uin);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : eventsOf(uin)) {
            if (status == null || e.getIntValue("status") == status) {
                out.add(publicCopy(e));
            }
        }
        int from = Math.min(Math.max(offset, 0), out.size());
        int to = limit <= 0 ? out.size() : (int) Math.min((long) from + limit, out.size());
        return new ArrayList<>(out.subList(from, to));
    }

    /** SearchResult items: resultType 1 = an event of the user, 2 = a subscription. */
    List<JSONObject> search(String uin, String keyword) {
        account(uin);
        String k = keyword.trim().toLowerCase();
        List<JSONObject> out = new ArrayList<>();
        if (k.isEmpty()) {
            return out;
        }
        for (JSONObject e : eventsOf(uin)) {
            if (text(e, "eventTitle").toLowerCase().contains(k)) {
                JSONObject r = new JSONObject(true);
                r.put("resultType", 1);
                r.put("status", e.getIntValue("status"));
                r.put("userEventId", e.getString("userEventId"));
                r.put("subscriptionId", parseInt(e.getString("subscriptionId")));
                r.put("title", e.getString("eventTitle"));
                r.put("eventTitle", e.getString("eventTitle"));
                r.put("eventType", e.getIntValue("eventType"));
                r.put("repeatType", e.getIntValue("repeatType"));
                r.put("eventTime", e.getString("eventTime"));
                LocalDate d = dayOfMillis(e.getLong("eventDate"));
                r.put("eventDate", d == null ? null : d.toString());
                r.put("imageUrl", e.getString("imageUrl"));
                out.add(r);
            }
        }
        for (int i = 0; i < subscriptions.size(); i++) {
            JSONObject s = subscriptions.getJSONObject(i);
            if (text(s, "subscriptionTitle").toLowerCase().contains(k)
                    || text(s, "subscriptionDescription").toLowerCase().contains(k)) {
                JSONObject r = new JSONObject(true);
                r.put("resultType", 2);
                r.put("status", s.getIntValue("status"));
                r.put("subscriptionId", s.getIntValue("subscriptionId"));
                r.put("title", s.getString("subscriptionTitle"));
                r.put("subscriptionTitle", s.getString("subscriptionTitle"));
                r.put("subscriptionDescription", s.getString("subscriptionDescription"));
                r.put("subscriptionImageUrl", s.getString("subscriptionImageUrl"));
                r.put("subscribedCount", subscribedCount(s));
                out.add(r);
            }
        }
        return out;
    }

    static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ notes

    JSONObject note(String uin, int id) {
        JSONObject n = notes.get(id);
        if (n == null || !uin.equals(n.getString("userId"))) {
            throw error(404, "-40400");
        }
        return n;
    }

    JSONObject createNote(String uin, JSONObject body, String eventId) {
        account(uin);
        JSONObject n = new JSONObject(true);
        n.put("noteId", ++lastNoteId);
        String ev = eventId != null && !eventId.isEmpty() ? eventId : text(body, "userEventId");
        n.put("userEventId", ev);
        n.put("userId", uin);
        n.put("content", body.getString("content"));
        notes.put(n.getIntValue("noteId"), n);
        JSONObject e = events.get(ev);
        if (e != null && uin.equals(e.getString("_uin"))) {
            e.put("noteId", n.getIntValue("noteId"));
        }
        return copy(n);
    }

    JSONObject updateNote(String uin, JSONObject body) {
        account(uin);
        JSONObject n = note(uin, body.getIntValue("noteId"));
        n.put("content", body.getString("content"));
        if (body.getString("userEventId") != null) {
            n.put("userEventId", body.getString("userEventId"));
        }
        return copy(n);
    }

    JSONObject deleteNote(String uin, int id) {
        account(uin);
        note(uin, id);
        notes.remove(id);
        for (JSONObject e : eventsOf(uin)) {
            if (e.getIntValue("noteId") == id) {
                e.put("noteId", 0);
            }
        }
        return serverResponse(OK, "deleted");
    }

    // ------------------------------------------------------------------ subscriptions

    JSONObject subscriptionData(int id) {
        for (int i = 0; i < subscriptions.size(); i++) {
            JSONObject s = subscriptions.getJSONObject(i);
            if (s.getIntValue("subscriptionId") == id) {
                return s;
            }
        }
        throw error(404, "-40400");
    }

    int subscribedCount(JSONObject s) {
        int n = s.getIntValue("subscribedCount");
        String id = s.getString("subscriptionId");
        for (JSONObject c : cases.values()) {
            if (id.equals(c.getString("subscriptionId"))) {
                n++;
            }
        }
        return n;
    }

    private JSONObject servedSubscription(JSONObject s) {
        JSONObject c = copy(s);
        c.put("subscribedCount", subscribedCount(s));
        return c;
    }

    List<JSONObject> subscriptionList() {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < subscriptions.size(); i++) {
            out.add(servedSubscription(subscriptions.getJSONObject(i)));
        }
        return out;
    }

    /** The categories for the old tab list: every category but 0 (the "all" one). */
    List<JSONObject> typeList() {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) {
            if (types.getJSONObject(i).getIntValue("id") != 0) {
                out.add(copy(types.getJSONObject(i)));
            }
        }
        return out;
    }

    /** SubscriptionWrapper: top panel, categories (0 = all) and the subscriptions of the category. */
    JSONObject wrapper(String category) {
        int cat = parseInt(category);
        JSONObject w = new JSONObject(true);
        List<JSONObject> topList = new ArrayList<>();
        for (int i = 0; i < top.size(); i++) {
            topList.add(servedSubscription(subscriptionData(top.getIntValue(i))));
        }
        w.put("top", topList);
        List<JSONObject> cats = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) {
            cats.add(copy(types.getJSONObject(i)));
        }
        w.put("categories", cats);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : subscriptionList()) {
            if (cat == 0 || s.getIntValue("subscriptionTypeId") == cat) {
                list.add(s);
            }
        }
        w.put("subscriptions", list);
        return w;
    }

    List<JSONObject> casesOf(String uin, String subscriptionId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : cases.values()) {
            if (uin.equals(c.getString("userId"))
                    && (subscriptionId == null || subscriptionId.equals(c.getString("subscriptionId")))) {
                out.add(copy(c));
            }
        }
        return out;
    }

    JSONObject subscriptionDetail(String uin, String id) {
        account(uin);
        JSONObject s = servedSubscription(subscriptionData(parseInt(id)));
        List<JSONObject> mine = casesOf(uin, s.getString("subscriptionId"));
        s.put("subscriptionCaseList", mine);
        s.put("userSubscribed", mine.isEmpty() ? 0 : 1);
        s.put("isSubscription", mine.isEmpty() ? 0 : 1);
        return s;
    }

    List<JSONObject> mySubscriptions(String uin) {
        account(uin);
        Map<String, JSONObject> bySub = new LinkedHashMap<>();
        for (JSONObject c : casesOf(uin, null)) {
            String sid = c.getString("subscriptionId");
            JSONObject m = bySub.get(sid);
            if (m == null) {
                JSONObject s = subscriptionData(parseInt(sid));
                m = new JSONObject(true);
                m.put("id", s.getIntValue("subscriptionId"));
                m.put("subscriptionId", s.getIntValue("subscriptionId"));
                m.put("subscriptionTitle", s.getString("subscriptionTitle"));
                m.put("subscribedCount", 0);
                bySub.put(sid, m);
            }
            m.put("subscribedCount", m.getIntValue("subscribedCount") + 1);
        }
        return new ArrayList<>(bySub.values());
    }

    JSONObject createCase(String uin, JSONObject body) {
        account(uin);
        JSONObject s = subscriptionData(parseInt(body.getString("subscriptionId")));
        if (s.getIntValue("multi") == 1 && !casesOf(uin, s.getString("subscriptionId")).isEmpty()) {
            // multi == 1: one case per user (the detail screen greys its button once one exists)
            throw error(400, "-40900");
        }
        JSONObject c = copy(body);
        c.put("subscriptionCaseId", String.valueOf(++lastCaseId));
        return saveCase(uin, s, c);
    }

    JSONObject updateCase(String uin, JSONObject body) {
        account(uin);
        JSONObject old = cases.get(text(body, "subscriptionCaseId"));
        if (old == null || !uin.equals(old.getString("userId"))) {
            throw error(404, "-40400");
        }
        JSONObject s = subscriptionData(parseInt(old.getString("subscriptionId")));
        JSONObject c = copy(body);
        c.put("subscriptionId", old.getString("subscriptionId"));
        return saveCase(uin, s, c);
    }

    /**
     * Stores the case and brings the user's events of the case in line with its eventCases: an event
     * per case event, matched by subscriptionEventId (so results survive an edit); others go away.
     */
    private JSONObject saveCase(String uin, JSONObject s, JSONObject c) {
        String caseId = c.getString("subscriptionCaseId");
        c.put("subscriptionId", s.getString("subscriptionId"));
        c.put("userId", uin);
        c.put("status", 1);
        if (c.getString("subscriptionCaseTitle") == null) {
            c.put("subscriptionCaseTitle", s.getString("subscribedTitle"));
        }
        JSONArray inputs = c.getJSONArray("userInputInfo");
        if (inputs == null) {
            inputs = new JSONArray();
            c.put("userInputInfo", inputs);
        }
        for (int i = 0; i < inputs.size(); i++) {
            JSONObject in = inputs.getJSONObject(i);
            in.put("subscriptionCaseId", caseId);
            if (text(in, "subscriptionCaseInputId").isEmpty()) {
                in.put("subscriptionCaseInputId", String.valueOf(++lastCaseInputId));
            }
            in.put("status", 1);
        }
        JSONArray eventCases = c.getJSONArray("eventCases");
        if (eventCases == null) {
            eventCases = new JSONArray();
            c.put("eventCases", eventCases);
        }
        Map<Integer, JSONObject> existing = new HashMap<>();
        for (JSONObject e : eventsOf(uin)) {
            if (caseId.equals(e.getString("subscriptionCaseId"))) {
                existing.put(e.getIntValue("subscriptionEventId"), e);
            }
        }
        Set<String> keep = new HashSet<>();
        for (int i = 0; i < eventCases.size(); i++) {
            JSONObject se = eventCases.getJSONObject(i);
            se.put("subscriptionCaseId", caseId);
            se.put("subscriptionCaseTitle", c.getString("subscriptionCaseTitle"));
            se.put("userId", uin);
            se.put("subscriptionId", s.getIntValue("subscriptionId"));
            int seId = se.getIntValue("subscriptionEventId") != 0 ? se.getIntValue("subscriptionEventId") : se.getIntValue("eventId");
            se.put("subscriptionEventId", seId);
            JSONObject e = existing.get(seId);
            if (e == null) {
                e = new JSONObject(true);
                e.put("userEventId", String.valueOf(++lastEventId));
                e.put("_created", LocalDate.now().toString());
            }
            fillCaseEvent(uin, s, c, se, e);
            events.put(e.getString("userEventId"), e);
            keep.add(e.getString("userEventId"));
        }
        for (JSONObject e : existing.values()) {
            if (!keep.contains(e.getString("userEventId"))) {
                events.remove(e.getString("userEventId"));
                forgetTimeline(e.getString("userEventId"));
            }
        }
        cases.put(caseId, c);
        return copy(c);
    }

    private static void fillCaseEvent(String uin, JSONObject s, JSONObject c, JSONObject se, JSONObject e) {
        String title = text(se, "eventTitle");
        if (title.isEmpty() || title.contains("$")) {
            title = text(se, "timelineTitle").isEmpty() ? title : text(se, "timelineTitle");
        }
        e.put("userId", Long.parseLong(uin));
        e.put("_uin", uin);
        e.put("eventTitle", title);
        int eventType = se.getIntValue("eventType");
        if (eventType == 0) {
            eventType = se.getIntValue("subsEventType") == 1 ? 2 : 1;
        }
        e.put("eventType", eventType);
        e.put("eventSource", 1);
        e.put("repeatType", se.containsKey("repeatType") ? se.getIntValue("repeatType") : 0);
        Long date = millis(se.getString("eventDate"));
        e.put("eventDate", date);
        e.put("eventDateRule", se.getString("eventDateRule"));
        e.put("eventTime", se.getString("eventTime"));
        e.put("reminderType", se.getIntValue("reminderType"));
        e.put("reminderTime", se.getString("reminderTime"));
        e.put("subscriptionId", s.getString("subscriptionId"));
        e.put("subscriptionEventId", se.getIntValue("subscriptionEventId"));
        e.put("subscriptionCaseId", c.getString("subscriptionCaseId"));
        e.put("subscriptionCaseTitle", c.getString("subscriptionCaseTitle"));
        e.put("imageUrl", se.getString("iconUrl"));
        e.put("_schemeUrl", se.getString("schemeUrl"));
        e.put("status", 1);
        e.put("postponeType", se.getIntValue("postponeType"));
        e.put("postponeDeadline", se.getString("postponeDeadline"));
        e.put("postponeStepType", se.getIntValue("postponeStepType"));
        e.put("postponeRescheduleType", se.getIntValue("postponeRescheduleType"));
        e.put("eventDealType", se.getIntValue("eventDealType"));
        e.put("onlyShowToday", se.getIntValue("onlyShowToday"));
        e.put("classOfEvent", se.getIntValue("classOfEvent"));
        e.put("skipType", se.getIntValue("skipType"));
        e.put("calcStartDate", se.getString("calcStartDate"));
        if (!e.containsKey("noteId")) {
            e.put("noteId", 0);
        }
    }

    JSONObject deleteCase(String uin, String caseId) {
        account(uin);
        JSONObject c = cases.get(caseId);
        if (c == null || !uin.equals(c.getString("userId"))) {
            throw error(404, "-40400");
        }
        cases.remove(caseId);
        for (Iterator<JSONObject> it = events.values().iterator(); it.hasNext(); ) {
            JSONObject e = it.next();
            if (uin.equals(e.getString("_uin")) && caseId.equals(e.getString("subscriptionCaseId"))) {
                forgetTimeline(e.getString("userEventId"));
                it.remove();
            }
        }
        return serverResponse(OK, "deleted");
    }

    // ------------------------------------------------------------------ membership and orders

    List<JSONObject> membershipList() {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < memberships.size(); i++) {
            out.add(copy(memberships.getJSONObject(i)));
        }
        return out;
    }

    private JSONObject product(String productId) {
        for (int i = 0; i < memberships.size(); i++) {
            if (memberships.getJSONObject(i).getString("productId").equals(productId)) {
                return memberships.getJSONObject(i);
            }
        }
        throw error(404, "-40400");
    }

    private JSONObject newOrder(String uin, String productId, String channel) {
        account(uin);
        JSONObject p = product(productId);
        JSONObject o = new JSONObject(true);
        o.put("orderNo", "SO" + System.currentTimeMillis() + random.nextInt(1000));
        o.put("uin", uin);
        o.put("productId", productId);
        o.put("totalAmount", p.getIntValue("totalAmount"));
        o.put("subject", p.getString("membershipTitle"));
        o.put("channel", channel);
        o.put("paid", false);
        orders.add(o);
        return o;
    }

    JSONObject aliOrder(String uin, String productId) {
        JSONObject o = newOrder(uin, productId, "paystring");
        JSONObject biz = new JSONObject(true);
        biz.put("out_trade_no", o.getString("orderNo"));
        biz.put("total_amount", String.format("%.2f", o.getIntValue("totalAmount") / 100.0));
        biz.put("subject", o.getString("subject"));
        // The sign is a SHA-256 hex digest of the unsigned string, made with no key, rather than a
        // signature made with a merchant key.
        String unsigned = "app_id=stand-in&method=trade.app.pay&charset=utf-8&biz_content=" + biz.toJSONString()
                + "&timestamp=" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        return serverResponse(OK, unsigned + "&sign=" + sha256Hex(unsigned));
    }

    JSONObject weixinOrder(String uin, String productId) {
        JSONObject o = newOrder(uin, productId, "messenger");
        JSONObject w = new JSONObject(true);
        w.put("appid", "stand-in");
        w.put("partnerid", "1000000001");
        w.put("prepayid", "prepay" + o.getString("orderNo"));
        w.put("noncestr", newToken(32));
        w.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is the first 32 hex characters of a keyless SHA-256 of this JSON object, in
        // upper case. It is not a keyed signature over the sorted parameters, and appid and
        // partnerid are fixed values.
        w.put("sign", sha256Hex(w.toJSONString()).substring(0, 32).toUpperCase());
        return w;
    }

    /** This server holds no activation keys: every code is refused. */
    JSONObject activate(String uin, String code) {
        account(uin);
        StandInServer.log("activation code refused: " + code);
        return serverResponse(40004, "激活码无效");
    }

    void setMembership(String uin, int type, String expirationDate) {
        JSONObject a = account(uin);
        a.put("membershipType", type);
        a.put("expirationDate", expirationDate == null ? "" : expirationDate);
    }

    static String sha256Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ feedback

    JSONObject createFeedback(JSONObject body) {
        String uin = text(body, "uin");
        account(uin);
        String txt = text(body, "feedBackTxt");
        if (txt.isEmpty()) {
            throw error(400, "-40004");
        }
        JSONObject f = new JSONObject(true);
        f.put("feedBackId", ++lastFeedbackId);
        f.put("uin", uin);
        f.put("feedBackTxt", txt);
        f.put("logs", body.getString("logs"));
        f.put("imgs", body.getString("imgs"));
        f.put("appVersion", body.getString("appVersion"));
        f.put("parentId", 0);
        f.put("hasRead", 1);
        f.put("createTime", System.currentTimeMillis());
        feedback.add(f);
        return serverResponse(OK, "ok");
    }

    int addFeedbackReply(int feedbackId, String text) {
        JSONObject parent = null;
        for (JSONObject f : feedback) {
            if (f.getIntValue("feedBackId") == feedbackId && f.getIntValue("parentId") == 0) {
                parent = f;
            }
        }
        if (parent == null) {
            throw new IllegalArgumentException("no feedback " + feedbackId);
        }
        JSONObject r = new JSONObject(true);
        r.put("feedBackId", ++lastFeedbackId);
        r.put("uin", parent.getString("uin"));
        r.put("feedBackTxt", text);
        r.put("parentId", feedbackId);
        r.put("hasRead", 0);
        r.put("createTime", System.currentTimeMillis());
        feedback.add(r);
        return r.getIntValue("feedBackId");
    }

    /** The user's feedback, newest first, each with its replies; reading marks the replies read. */
    List<JSONObject> feedbackList(String uin) {
        account(uin);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : feedback) {
            if (uin.equals(f.getString("uin")) && f.getIntValue("parentId") == 0) {
                JSONObject item = copy(f);
                List<JSONObject> replies = new ArrayList<>();
                for (JSONObject r : feedback) {
                    if (r.getIntValue("parentId") == f.getIntValue("feedBackId")) {
                        replies.add(copy(r));
                        r.put("hasRead", 1);
                    }
                }
                item.put("feedbackReplyList", replies);
                out.add(item);
            }
        }
        Collections.reverse(out);
        return out;
    }

    JSONObject unreadFeedback(String uin) {
        account(uin);
        int n = 0;
        for (JSONObject f : feedback) {
            if (uin.equals(f.getString("uin")) && f.getIntValue("parentId") != 0 && f.getIntValue("hasRead") == 0) {
                n++;
            }
        }
        JSONObject r = serverResponse(OK, "ok");
        r.put("count", n);
        return r;
    }

    // ------------------------------------------------------------------ uploads

    JSONObject uploadToken(String bucket) {
        // The storage service's token form: access key, signature, url-safe base64 of the put policy.
        JSONObject policy = new JSONObject(true);
        policy.put("scope", bucket == null || bucket.isEmpty() ? "default" : bucket);
        policy.put("deadline", Instant.now().getEpochSecond() + 3600);
        // Unlike a real token of this form, the first part is the fixed word "upload" rather than
        // an access key. The middle part is 24 random hex characters rather than a signature of
        // the encoded policy.
        String token = "upload:" + newToken(24) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
        uploadTokens.add(token);
        return serverResponse(OK, token);
    }

    /** A form upload: the key given, or the content hash when none; answers {key, hash}. */
    JSONObject upload(String token, String key, byte[] data) {
        // A token passes only if it is in uploadTokens. Its deadline is not checked, its scope is
        // not compared with the key, and it stays valid for any number of uploads during the run.
        if (token == null || !uploadTokens.contains(token)) {
            throw error(401, "-40101");
        }
        String hash = etag(data);
        String k = key == null || key.isEmpty() ? hash : key;
        uploads.put(k, data);
        StandInServer.log("upload stored: " + k + " (" + data.length + " bytes)");
        JSONObject r = new JSONObject(true);
        r.put("key", k);
        r.put("hash", hash);
        return r;
    }

    /** Content hash in the storage service's form: url-safe base64 of 0x16 + sha1 (one block files). */
    static String etag(byte[] data) {
        try {
            // The 0x16 single-block form is used for data of any length. The storage service uses
            // another form for data longer than one 4 MiB block, with a different first byte and a
            // SHA-1 taken over the SHA-1 digests of the blocks, so hashes of large uploads differ
            // from that service's.
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(data);
            byte[] out = new byte[sha1.length + 1];
            out[0] = 0x16;
            System.arraycopy(sha1, 0, out, 1, sha1.length);
            return Base64.getUrlEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    JSONObject postCalendars(String uin, JSONArray body) {
        account(uin);
        calendars.put(uin, body == null ? new JSONArray() : body);
        return serverResponse(OK, "ok");
    }
}
