// Part of the stand-in for the app's server (stubs/server): the repeat rule of an event
// (eventDateRule). The app writes seven-field Quartz expressions "s m h dayOfMonth month dayOfWeek
// year". Steps such as "*/3" in the day, month or year field mean "every 3 days/months/years"
// counted from the event's start date, and "*/14" in the day field next to listed week days means
// "those week days every 2 weeks" (Quartz itself cannot combine the two day fields). Those steps are
// taken out of the expression and applied as a filter; the rest is evaluated with
// org.quartz.CronExpression. An eighth field "C" marks a rule whose day and month are lunar.
package stubserver;

import org.quartz.CronExpression;

import java.text.ParseException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Rule {

    private static final Pattern STEP = Pattern.compile("(\\*|\\d+)/(\\d+)");

    private final CronExpression cron;
    private final boolean lunar;
    private final int lunarMonth;
    private final int lunarDay;
    private final String lunarYear;
    private int dayStep;
    private int weekStep;
    private int monthStep;
    private int yearStep;

    private Rule(String text) throws ParseException {
        String[] f = text.trim().split("\\s+");
        if (f.length < 6) {
            throw new ParseException("too few fields: " + text, 0);
        }
        String dom = f[3];
        String month = f[4];
        String dow = f[5];
        String year = f.length > 6 ? f[6] : "*";
        lunar = f.length > 7 && "C".equalsIgnoreCase(f[7]);

        Matcher m = STEP.matcher(dom);
        if (m.matches()) {
            int n = Integer.parseInt(m.group(2));
            if (!"?".equals(dow) && !"*".equals(dow)) {
                weekStep = Math.max(1, n / 7);
                dom = "?";
            } else {
                dayStep = n;
                dom = "*";
                dow = "?";
            }
        }
        m = STEP.matcher(month);
        if (m.matches()) {
            monthStep = Integer.parseInt(m.group(2));
            month = "*";
        }
        m = STEP.matcher(year);
        if (m.matches()) {
            yearStep = Integer.parseInt(m.group(2));
            year = "*";
        }
        if (!"?".equals(dom) && !"?".equals(dow)) {
            if ("*".equals(dow)) {
                dow = "?";
            } else {
                dom = "?";
            }
        }
        if ("?".equals(dom) && "?".equals(dow)) {
            dom = "*";
        }
        if (lunar) {
            lunarDay = Integer.parseInt(dom);
            lunarMonth = Integer.parseInt(month);
            lunarYear = year;
            cron = null;
        } else {
            lunarDay = 0;
            lunarMonth = 0;
            lunarYear = null;
            cron = new CronExpression(f[0] + " " + f[1] + " " + f[2] + " " + dom + " " + month + " " + dow + " " + year);
            cron.setTimeZone(TimeZone.getDefault());
        }
    }

    /** The rule, or null when the text is empty or cannot be read (the event then has no repeat). */
    static Rule parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return new Rule(text);
        } catch (ParseException | RuntimeException e) {
            StandInServer.log("cannot read rule '" + text + "': " + e.getMessage());
            return null;
        }
    }

    /** Dates in [from, to] on which the rule fires, counting steps from start; at most limit dates. */
    List<LocalDate> dates(LocalDate start, LocalDate from, LocalDate to, int limit) {
        List<LocalDate> out = new ArrayList<>();
        if (to.isBefore(from)) {
            return out;
        }
        if (lunar) {
            for (int y = from.getYear() - 1; y <= to.getYear() && out.size() < limit; y++) {
                LocalDate d = Lunar.toSolar(y, lunarMonth, lunarDay);
                if (d == null || d.isBefore(from) || d.isAfter(to)) {
                    continue;
                }
                if (!"*".equals(lunarYear) && !String.valueOf(y).equals(lunarYear)) {
                    continue;
                }
                if (yearStep > 1 && Math.floorMod(y - start.getYear(), yearStep) != 0) {
                    continue;
                }
                out.add(d);
            }
            return out;
        }
        ZoneId zone = ZoneId.systemDefault();
        Date t = new Date(from.atStartOfDay(zone).toInstant().toEpochMilli() - 1);
        while (out.size() < limit) {
            Date next = cron.getNextValidTimeAfter(t);
            if (next == null) {
                break;
            }
            LocalDate d = next.toInstant().atZone(zone).toLocalDate();
            if (d.isAfter(to)) {
                break;
            }
            if (matchesSteps(start, d)) {
                out.add(d);
            }
            // one date per day: go on from the end of this day
            t = new Date(d.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli() - 1);
        }
        return out;
    }

    private boolean matchesSteps(LocalDate start, LocalDate d) {
        if (dayStep > 1 && Math.floorMod(ChronoUnit.DAYS.between(start, d), dayStep) != 0) {
            return false;
        }
        if (weekStep > 1) {
            LocalDate a = start.with(TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY));
            LocalDate b = d.with(TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY));
            if (Math.floorMod(ChronoUnit.WEEKS.between(a, b), weekStep) != 0) {
                return false;
            }
        }
        if (monthStep > 1) {
            long months = (d.getYear() - start.getYear()) * 12L + d.getMonthValue() - start.getMonthValue();
            if (Math.floorMod(months, monthStep) != 0) {
                return false;
            }
        }
        if (yearStep > 1 && Math.floorMod(d.getYear() - start.getYear(), yearStep) != 0) {
            return false;
        }
        return true;
    }
}
