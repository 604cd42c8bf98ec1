// Part of the stand-in for the app's server (stubs/server): the timeline, computed on each read from
// the stored events, the day results (status 2 done, 3 skipped, -1 deleted, 1 = undo) and the moves
// (postpones), plus the statistics drawn from the same data.
//
// Placement rules:
// - an event with a repeat rule (eventDateRule) appears on the days the rule fires between its start
//   (calcStartDate, else eventDate, else the day it was created) and its end (calcEndDate; for an
//   archived event the day before archiveDate);
// - an event without a rule but with an eventDate appears on that day;
// - an event with neither (a to-do, eventType 2) appears on today while open, and once done or
//   skipped on the day that result was given;
// - a moved occurrence appears on its new day only; a deleted one (-1) nowhere.
// Every day of the asked range gets a DailyTimeline, empty days included (the home list draws
// its placeholders from those), with its festival and whether it is a day off. Rows with
// onlyShowToday = 1 are sent on every day they fall on; the app hides them on days other than today.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Timeline {

    private static final int MAX_DAYS = 1000;

    private final Store store;

    Timeline(Store store) {
        this.store = store;
    }

    // ------------------------------------------------------------------ ids

    int id(String key) {
        Integer id = store.timelineIds.get(key);
        if (id == null) {
            id = store.timelineIds.size() + 1;
            store.timelineIds.put(key, id);
            store.timelineKeys.put(id, key);
        }
        return id;
    }

    private static String key(JSONObject e, LocalDate original) {
        return e.getString("userEventId") + "|" + (original == null ? "todo" : original.toString());
    }

    // ------------------------------------------------------------------ event dates

    static boolean isTodo(JSONObject e) {
        return Rule.parse(e.getString("eventDateRule")) == null && e.get("eventDate") == null;
    }

    static LocalDate start(JSONObject e) {
        LocalDate d = Store.day(e.getString("calcStartDate"));
        if (d == null) {
            d = Store.dayOfMillis(e.getLong("eventDate"));
        }
        if (d == null) {
            d = Store.day(e.getString("_created"));
        }
        return d == null ? LocalDate.now() : d;
    }

    static LocalDate end(JSONObject e) {
        LocalDate end = Store.day(e.getString("calcEndDate"));
        LocalDate archived = Store.dayOfMillis(e.getLong("archiveDate"));
        if (e.getIntValue("status") == 0 && archived != null) {
            LocalDate last = archived.minusDays(1);
            if (end == null || last.isBefore(end)) {
                end = last;
            }
        }
        return end;
    }

    /** The original dates of the event in [from, to] (not counting moves). */
    static List<LocalDate> originals(JSONObject e, LocalDate from, LocalDate to, int limit) {
        List<LocalDate> out = new ArrayList<>();
        LocalDate end = end(e);
        LocalDate hi = end != null && end.isBefore(to) ? end : to;
        Rule rule = Rule.parse(e.getString("eventDateRule"));
        if (rule != null) {
            LocalDate start = start(e);
            LocalDate lo = start.isAfter(from) ? start : from;
            return rule.dates(start, lo, hi, limit);
        }
        LocalDate d = Store.dayOfMillis(e.getLong("eventDate"));
        if (d != null && !d.isBefore(from) && !d.isAfter(hi)) {
            out.add(d);
        }
        return out;
    }

    private int status(String key) {
        JSONObject r = store.results.get(key);
        return r == null ? 1 : r.getIntValue("status");
    }

    /** Where the occurrence with this key is now, or null when it is deleted or gone. */
    private LocalDate placement(JSONObject e, String key) {
        if (status(key) == -1) {
            return null;
        }
        String suffix = key.substring(key.indexOf('|') + 1);
        if ("todo".equals(suffix)) {
            JSONObject r = store.results.get(key);
            if (r != null && (r.getIntValue("status") == 2 || r.getIntValue("status") == 3)) {
                LocalDate d = Store.day(r.getString("date"));
                return d == null ? LocalDate.now() : d;
            }
            LocalDate today = LocalDate.now();
            LocalDate moved = store.moves.get(key);
            return moved != null && moved.isAfter(today) ? moved : today;
        }
        LocalDate moved = store.moves.get(key);
        return moved != null ? moved : LocalDate.parse(suffix);
    }

    // ------------------------------------------------------------------ reads

    /** One DailyTimeline per day of [from, to]. */
    List<JSONObject> days(String uin, LocalDate from, LocalDate to) {
        JSONObject account = store.account(uin);
        if (to.isBefore(from)) {
            return new ArrayList<>();
        }
        if (to.isAfter(from.plusDays(MAX_DAYS))) {
            to = from.plusDays(MAX_DAYS);
        }
        Map<LocalDate, List<JSONObject>> byDay = new TreeMap<>();
        for (JSONObject e : store.eventsOf(uin)) {
            for (Map.Entry<String, LocalDate> p : placements(e, from, to).entrySet()) {
                String key = p.getKey();
                List<JSONObject> list = byDay.get(p.getValue());
                if (list == null) {
                    list = new ArrayList<>();
                    byDay.put(p.getValue(), list);
                }
                list.add(row(account, e, key, p.getValue()));
            }
        }
        List<JSONObject> out = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            List<JSONObject> rows = byDay.containsKey(d) ? byDay.get(d) : new ArrayList<JSONObject>();
            Collections.sort(rows, ROW_ORDER);
            int open = 0;
            for (JSONObject r : rows) {
                if (r.getIntValue("status") == 1) {
                    open++;
                }
            }
            JSONObject day = new JSONObject(true);
            day.put("eventDate", d.toString());
            String festival = festival(d);
            day.put("nationalHoliday", festival != null && HOLIDAYS.contains(festival) ? 1 : 0);
            day.put("isChineseFestival", festival != null ? 1 : 0);
            day.put("festivalName", festival == null ? "" : festival);
            day.put("eventCount", rows.size());
            day.put("notCompleteEventCount", open);
            day.put("festivalEventCount", 0);
            day.put("dailyEvents", rows);
            out.add(day);
        }
        return out;
    }

    /** Festivals that are days off (nationalHoliday 1); the stand-in knows no moved working days. */
    private static final List<String> HOLIDAYS = Arrays.asList("元旦", "春节", "劳动节", "端午节", "中秋节", "国庆节");

    private final Map<Integer, Map<LocalDate, String>> festivals = new HashMap<>();

    /** The festival of a day: 元旦, 劳动节, 国庆节 by the solar date, 除夕 … 重阳节 by the lunar one; else null. */
    private synchronized String festival(LocalDate d) {
        int y = d.getYear();
        Map<LocalDate, String> year = festivals.get(y);
        if (year == null) {
            year = new HashMap<>();
            year.put(LocalDate.of(y, 1, 1), "元旦");
            year.put(LocalDate.of(y, 5, 1), "劳动节");
            year.put(LocalDate.of(y, 10, 1), "国庆节");
            LocalDate spring = Lunar.toSolar(y, 1, 1);
            if (spring != null) {
                year.put(spring.minusDays(1), "除夕");
            }
            String[] names = {"春节", "元宵节", "端午节", "七夕", "中秋节", "重阳节"};
            int[][] lunarDays = {{1, 1}, {1, 15}, {5, 5}, {7, 7}, {8, 15}, {9, 9}};
            for (int i = 0; i < names.length; i++) {
                LocalDate solar = Lunar.toSolar(y, lunarDays[i][0], lunarDays[i][1]);
                if (solar != null) {
                    year.put(solar, names[i]);
                }
            }
            festivals.put(y, year);
        }
        return year.get(d);
    }

    private static final Comparator<JSONObject> ROW_ORDER = new Comparator<JSONObject>() {
        @Override
        public int compare(JSONObject a, JSONObject b) {
            int c = clock(a.getString("eventTime")).compareTo(clock(b.getString("eventTime")));
            return c != 0 ? c : Integer.compare(a.getIntValue("timelineId"), b.getIntValue("timelineId"));
        }
    };

    private static String clock(String t) {
        if (t == null || t.trim().isEmpty()) {
            return "";
        }
        String[] p = t.trim().split(":");
        return p[0].length() == 1 ? "0" + t.trim() : t.trim();
    }

    /** key -> day for the occurrences of the event that lie in [from, to] now. */
    private Map<String, LocalDate> placements(JSONObject e, LocalDate from, LocalDate to) {
        Map<String, LocalDate> out = new LinkedHashMap<>();
        if (isTodo(e)) {
            String key = key(e, null);
            LocalDate d = placement(e, key);
            if (d != null && !d.isBefore(from) && !d.isAfter(to)) {
                out.put(key, d);
            }
            return out;
        }
        for (LocalDate original : originals(e, from, to, Integer.MAX_VALUE)) {
            String key = key(e, original);
            if (!store.moves.containsKey(key) && status(key) != -1) {
                out.put(key, original);
            }
        }
        String prefix = e.getString("userEventId") + "|";
        for (Map.Entry<String, LocalDate> m : store.moves.entrySet()) {
            if (m.getKey().startsWith(prefix) && !m.getKey().endsWith("|todo") && status(m.getKey()) != -1
                    && !m.getValue().isBefore(from) && !m.getValue().isAfter(to)) {
                out.put(m.getKey(), m.getValue());
            }
        }
        return out;
    }

    /** The UserTimeline row of one occurrence placed on day. */
    private JSONObject row(JSONObject account, JSONObject e, String key, LocalDate day) {
        String suffix = key.substring(key.indexOf('|') + 1);
        LocalDate original = "todo".equals(suffix) ? null : LocalDate.parse(suffix);
        JSONObject r = new JSONObject(true);
        r.put("timelineId", id(key));
        r.put("userId", account.getString("uin"));
        r.put("userEventId", e.getString("userEventId"));
        r.put("eventTitle", e.getString("eventTitle"));
        r.put("repeatType", e.getIntValue("repeatType"));
        r.put("skipType", e.getIntValue("skipType"));
        r.put("eventType", e.getIntValue("eventType"));
        r.put("eventDate", day.toString());
        if (original != null && !original.equals(day)) {
            r.put("originalEventDate", Store.millisOfDay(original));
            r.put("originalEventDateShift", Store.millisOfDay(day));
        }
        r.put("eventTime", e.getString("eventTime"));
        Rule rule = Rule.parse(e.getString("eventDateRule"));
        if (rule != null && original != null) {
            r.put("nextEventDate", Store.millisOfDay(next(e, original)));
        }
        r.put("reminderType", e.getIntValue("reminderType"));
        r.put("reminderTime", reminder(account, e, day));
        r.put("postponeType", e.getIntValue("postponeType"));
        r.put("postponeDeadline", e.getString("postponeDeadline"));
        r.put("postponeStepType", e.getIntValue("postponeStepType"));
        r.put("postponeRescheduleType", e.getIntValue("postponeRescheduleType"));
        r.put("subscriptionId", e.getString("subscriptionId"));
        r.put("subscriptionCaseId", e.getString("subscriptionCaseId"));
        r.put("eventDealType", e.getIntValue("eventDealType"));
        r.put("onlyShowToday", e.getIntValue("onlyShowToday"));
        r.put("classOfEvent", e.getIntValue("classOfEvent"));
        r.put("lunarDate", e.getString("lunarDate"));
        r.put("iconUrl", e.getString("imageUrl"));
        r.put("iconName", e.getString("iconName"));
        r.put("eventEditType", e.getIntValue("eventEditType"));
        r.put("schemeUrl", e.getString("_schemeUrl"));
        r.put("eventSource", e.getIntValue("eventSource"));
        r.put("tagId", e.getIntValue("tagId"));
        r.put("clocking", e.getIntValue("clocking"));
        // the clock-in streak matters up to today only (the punch card shows today's)
        r.put("continuous", e.getIntValue("clocking") == 1 && original != null && !original.isAfter(LocalDate.now())
                ? streak(e, original) : 0);
        r.put("noteId", e.getIntValue("noteId"));
        r.put("postponeStep", 0);
        r.put("status", status(key));
        return r;
    }

    /** The first original date after this one, or the day after the end (never null for the app). */
    private static LocalDate next(JSONObject e, LocalDate original) {
        List<LocalDate> n = originals(e, original.plusDays(1), original.plusYears(10), 1);
        if (!n.isEmpty()) {
            return n.get(0);
        }
        LocalDate end = end(e);
        return end != null && end.isAfter(original) ? end.plusDays(1) : original.plusDays(1);
    }

    /** Done occurrences in a row up to this one (from the one before when this one is not done). */
    private int streak(JSONObject e, LocalDate original) {
        List<LocalDate> past = originals(e, original.minusDays(370), original, Integer.MAX_VALUE);
        int n = 0;
        for (int i = past.size() - 1; i >= 0; i--) {
            int s = status(key(e, past.get(i)));
            if (s == 2) {
                n++;
            } else if (!past.get(i).equals(original)) {
                break;
            }
        }
        return n;
    }

    /**
     * "yyyy-MM-dd HH:mm" of the reminder on day, from the event's reminderTime: a fixed date-time, or
     * a rule "days_x" where x is a clock time ("HH:mm", "morning", "evening") or minutes from the
     * event time. reminderType 0 means no reminder.
     */
    private static String reminder(JSONObject account, JSONObject e, LocalDate day) {
        if (e.getIntValue("reminderType") == 0) {
            return null;
        }
        String rt = Store.text(e, "reminderTime");
        String time = Store.text(e, "eventTime");
        try {
            if (rt.matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{2}.*")) {
                if (Rule.parse(e.getString("eventDateRule")) == null) {
                    return rt.substring(0, rt.lastIndexOf(':') + 3);
                }
                rt = "0_" + rt.split(" ")[1];
            }
            int minutes;
            if (rt.contains("_")) {
                String[] p = rt.split("_", 2);
                int days = Integer.parseInt(p[0].trim());
                String x = p[1].trim();
                if (x.matches("[+-]?\\d+")) {
                    minutes = days * 1440 + minutesOf(time.isEmpty() ? account.getString("morningReminder") : time)
                            + Integer.parseInt(x.replace("+", ""));
                } else {
                    if ("morning".equals(x)) {
                        x = account.getString("morningReminder");
                    } else if ("evening".equals(x)) {
                        x = account.getString("eveningReminder");
                    }
                    minutes = days * 1440 + minutesOf(x);
                }
            } else if (!time.isEmpty()) {
                minutes = minutesOf(time);
            } else {
                return null;
            }
            return day.atStartOfDay().plusMinutes(minutes).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        } catch (RuntimeException ex) {
            return null;
        }
    }

    private static int minutesOf(String hhmm) {
        String[] p = hhmm.trim().split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    // ------------------------------------------------------------------ writes

    /** The key of the occurrence a UserTimeline body (or an id) points at, checked against the user. */
    private String keyOf(String uin, int timelineId, JSONObject body) {
        String key = timelineId > 0 ? store.timelineKeys.get(timelineId) : null;
        if (key == null && body != null) {
            String eventId = Store.text(body, "userEventId");
            JSONObject e = store.events.get(eventId);
            LocalDate d = Store.day(body.getString("eventDate"));
            if (e != null && isTodo(e)) {
                key = key(e, null);
            } else if (e != null && d != null) {
                key = eventId + "|" + d;
                for (Map.Entry<String, LocalDate> m : store.moves.entrySet()) {
                    if (m.getKey().startsWith(eventId + "|") && m.getValue().equals(d)) {
                        key = m.getKey();
                    }
                }
                id(key);
            }
        }
        if (key == null) {
            throw Store.error(404, "-40400");
        }
        store.event(uin, key.substring(0, key.indexOf('|')));
        return key;
    }

    private JSONObject rowOf(String uin, String key) {
        JSONObject e = store.event(uin, key.substring(0, key.indexOf('|')));
        LocalDate d = placement(e, key);
        if (d == null) {
            String suffix = key.substring(key.indexOf('|') + 1);
            d = "todo".equals(suffix) ? LocalDate.now() : LocalDate.parse(suffix);
        }
        return row(store.account(uin), e, key, d);
    }

    /** PUT timeline_result: stores the day's status (1 clears it) and answers the row. */
    JSONObject result(String uin, JSONObject body) {
        store.account(uin);
        String key = keyOf(uin, body.getIntValue("timelineId"), body);
        int status = body.getIntValue("status");
        if (status == 1 || status == 0) {
            store.results.remove(key);
        } else {
            JSONObject r = new JSONObject(true);
            r.put("status", status);
            LocalDate shown = Store.day(body.getString("eventDate"));
            LocalDate now = placement(store.event(uin, key.substring(0, key.indexOf('|'))), key);
            r.put("date", (shown != null ? shown : now != null ? now : LocalDate.now()).toString());
            r.put("at", System.currentTimeMillis());
            store.results.put(key, r);
        }
        return rowOf(uin, key);
    }

    JSONObject delete(String uin, int timelineId) {
        store.account(uin);
        JSONObject body = new JSONObject();
        body.put("timelineId", timelineId);
        body.put("status", -1);
        result(uin, body);
        return Store.serverResponse(Store.OK, "deleted");
    }

    /** PUT postponetimeline/{id}?step=N: moves the occurrence N days from where it is now. */
    JSONObject postpone(String uin, int timelineId, Integer step, JSONObject body) {
        store.account(uin);
        String key = keyOf(uin, timelineId, body);
        int n = step != null ? step : body == null ? 0 : body.getIntValue("postponeStep");
        JSONObject e = store.event(uin, key.substring(0, key.indexOf('|')));
        LocalDate now = placement(e, key);
        if (now == null) {
            throw Store.error(404, "-40400");
        }
        LocalDate to = now.plusDays(n);
        String suffix = key.substring(key.indexOf('|') + 1);
        if (!"todo".equals(suffix) && to.equals(LocalDate.parse(suffix))) {
            store.moves.remove(key);
        } else {
            store.moves.put(key, to);
        }
        return rowOf(uin, key);
    }

    // ------------------------------------------------------------------ statistics

    private static final class Counts {
        int active;
        int completed30;
        int cost7;
    }

    private Counts counts(String uin) {
        Counts c = new Counts();
        for (JSONObject e : store.eventsOf(uin)) {
            if (e.getIntValue("status") == 1) {
                c.active++;
            }
        }
        LocalDate today = LocalDate.now();
        for (Map.Entry<String, JSONObject> r : store.results.entrySet()) {
            JSONObject e = store.events.get(r.getKey().substring(0, r.getKey().indexOf('|')));
            LocalDate d = Store.day(r.getValue().getString("date"));
            if (e != null && uin.equals(e.getString("_uin")) && r.getValue().getIntValue("status") == 2
                    && d != null && !d.isAfter(today) && d.isAfter(today.minusDays(30))) {
                c.completed30++;
            }
        }
        for (JSONObject day : days(uin, today.minusDays(6), today)) {
            c.cost7 += cost(day);
        }
        return c;
    }

    /** A day's cost: its occurrences that were not done. */
    private static int cost(JSONObject day) {
        int n = 0;
        for (Object o : day.getJSONArray("dailyEvents")) {
            if (((JSONObject) o).getIntValue("status") != 2) {
                n++;
            }
        }
        return n;
    }

    /** Percentile of mine among all users (50 = the middle); higher values rank higher. */
    private static int rank(int mine, List<Integer> all) {
        int below = 0;
        int equal = 0;
        for (int v : all) {
            if (v < mine) {
                below++;
            } else if (v == mine) {
                equal++;
            }
        }
        return all.isEmpty() ? 50 : (int) Math.round(100.0 * (below + 0.5 * equal) / all.size());
    }

    private static int average(List<Integer> all) {
        long sum = 0;
        for (int v : all) {
            sum += v;
        }
        return all.isEmpty() ? 0 : (int) Math.round((double) sum / all.size());
    }

    /** vo/UserStatistics from the stored events and results of this user and of all users. */
    JSONObject statistics(String uin) {
        store.account(uin);
        LocalDate today = LocalDate.now();
        Counts mine = counts(uin);
        List<Integer> active = new ArrayList<>();
        List<Integer> completed = new ArrayList<>();
        List<Integer> negCost = new ArrayList<>();
        List<Integer> cost = new ArrayList<>();
        for (String other : new ArrayList<>(store.accounts.keySet())) {
            Counts c = other.equals(uin) ? mine : counts(other);
            active.add(c.active);
            completed.add(c.completed30);
            cost.add(c.cost7);
            negCost.add(-c.cost7);
        }
        JSONObject s = new JSONObject(true);
        s.put("activeEventCount", mine.active);
        s.put("averageActiveEventCount", average(active));
        s.put("latestCompleteEventCount", mine.completed30);
        s.put("averageCompleteEventCount", average(completed));
        s.put("averageEventCost", average(cost));
        s.put("activeEventCountRank", rank(mine.active, active));
        s.put("latestCompleteEventCountRank", rank(mine.completed30, completed));
        // a lower cost ranks higher
        s.put("eventCostRank", rank(-mine.cost7, negCost));

        // done per day over the last 12 weeks (day = days before today)
        Map<LocalDate, Integer> done = new HashMap<>();
        for (Map.Entry<String, JSONObject> r : store.results.entrySet()) {
            JSONObject e = store.events.get(r.getKey().substring(0, r.getKey().indexOf('|')));
            LocalDate d = Store.day(r.getValue().getString("date"));
            if (e != null && uin.equals(e.getString("_uin")) && r.getValue().getIntValue("status") == 2 && d != null) {
                done.put(d, done.containsKey(d) ? done.get(d) + 1 : 1);
            }
        }
        List<JSONObject> dayCounts = new ArrayList<>();
        for (int i = 0; i < 84; i++) {
            JSONObject b = new JSONObject(true);
            Integer n = done.get(today.minusDays(i));
            b.put("count", n == null ? 0 : n);
            b.put("day", i);
            dayCounts.add(b);
        }
        s.put("latestDayEventCount", dayCounts);

        // cost of each of the last 7 days, oldest first (day = days before today)
        List<JSONObject> costs = new ArrayList<>();
        List<JSONObject> week = days(uin, today.minusDays(6), today);
        for (int i = 0; i < week.size(); i++) {
            JSONObject b = new JSONObject(true);
            b.put("cost", cost(week.get(i)));
            b.put("day", 6 - i);
            costs.add(b);
        }
        s.put("latestDayEventCost", costs);

        // share of clock-in occurrences done, per week, over the last 4 weeks
        List<JSONObject> clocking = new ArrayList<>();
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(3);
        List<JSONObject> span = days(uin, monday, today);
        for (int w = 0; w < 4; w++) {
            int total = 0;
            int ok = 0;
            for (int d = w * 7; d < Math.min(span.size(), w * 7 + 7); d++) {
                for (Object o : span.get(d).getJSONArray("dailyEvents")) {
                    JSONObject row = (JSONObject) o;
                    if (row.getIntValue("clocking") == 1) {
                        total++;
                        if (row.getIntValue("status") == 2) {
                            ok++;
                        }
                    }
                }
            }
            if (total > 0) {
                JSONObject b = new JSONObject(true);
                b.put("completePercent", ok * 100 / total);
                b.put("weekOfYear", monday.plusWeeks(w).get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
                clocking.add(b);
            }
        }
        s.put("clockingComplete", clocking);

        // active events per tag
        Map<Integer, Integer> tags = new TreeMap<>();
        for (JSONObject e : store.eventsOf(uin)) {
            if (e.getIntValue("status") == 1) {
                int t = e.getIntValue("tagId");
                tags.put(t, tags.containsKey(t) ? tags.get(t) + 1 : 1);
            }
        }
        List<JSONObject> tagCounts = new ArrayList<>();
        for (Map.Entry<Integer, Integer> t : tags.entrySet()) {
            JSONObject b = new JSONObject(true);
            b.put("eventTagId", t.getKey());
            b.put("eventTag", t.getKey() == 0 ? "无标签" : "标签" + t.getKey());
            b.put("eventCount", t.getValue());
            tagCounts.add(b);
        }
        s.put("eventTagCount", tagCounts);
        return s;
    }
}
