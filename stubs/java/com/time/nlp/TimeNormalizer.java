// Stand-in for Time-NLP's com.time.nlp.TimeNormalizer (the library and its regex model file are
// not served here): a small parser of the Chinese date and time expressions a spoken event
// carries. Dates: 今天/明天/后天/大后天 (今晚, 明早, 明晚), [下下|下|这|本]周N / 星期N / 礼拜N,
// [YYYY年]N月[N日|号], N日|号. Times: 凌晨/早上/上午/中午/下午/傍晚/晚上/夜里, N点|时[N分|半|N刻], H:MM.
// Relative to now; a date or time left unsaid that would lie in the past moves to the next
// day, week, month or year (the future is preferred). No time of day gives 0:00.
package com.time.nlp;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeNormalizer {
    private static final Pattern EXPRESSION = Pattern.compile(
            "(?:(大后天|今天|今日|今晚|明天|明日|明早|明晚|后天)"
                    + "|(下下|下|这|本)?(?:周|星期|礼拜)([1-7])"
                    + "|(?:(\\d{4})年)?(?:(\\d{1,2})月)?(?:(\\d{1,2})[日号])?)"
                    + "(凌晨|早上|早晨|上午|中午|下午|傍晚|晚上|夜里)?"
                    + "(?:(\\d{1,2})(?:[点时:：]钟?)(?:(半)|([13])刻|(\\d{1,2})分?)?)?");

    private TimeUnit[] timeUnits = new TimeUnit[0];

    /**
     * The context is not used: the fixed EXPRESSION pattern is all that is matched, where Time-NLP
     * reads its much larger set of expressions from a model file.
     */
    public TimeNormalizer(Context context) {
    }

    /** Finds the time expressions in target; they are also kept for getTimeUnit(). */
    public TimeUnit[] parse(String target) {
        String text = stringPreHandlingModule.delKeyword(target, "\\s+");
        text = stringPreHandlingModule.delKeyword(text, "[的]+");
        text = stringPreHandlingModule.numberTranslator(text);
        Calendar base = Calendar.getInstance();
        List<TimeUnit> units = new ArrayList<>();
        Matcher m = EXPRESSION.matcher(text);
        while (m.find()) {
            if (!m.group().isEmpty()) {
                units.add(new TimeUnit(m.group(), resolve(m, base)));
            }
        }
        timeUnits = units.toArray(new TimeUnit[0]);
        return timeUnits;
    }

    public TimeUnit[] getTimeUnit() {
        return timeUnits;
    }

    private static Date resolve(Matcher m, Calendar base) {
        Calendar c = (Calendar) base.clone();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        String word = m.group(1);
        String period = m.group(7);
        boolean dated = true;
        if (word != null) {
            c.add(Calendar.DATE, word.startsWith("大") ? 3 : word.startsWith("后") ? 2
                    : word.startsWith("明") ? 1 : 0);
            if (period == null && word.length() == 2 && "晚早".indexOf(word.charAt(1)) >= 0) {
                period = word.charAt(1) == '晚' ? "晚上" : "早上";
            }
        } else if (m.group(3) != null) {
            int today = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1; // Monday 1 … Sunday 7
            String next = m.group(2);
            int weeks = "下下".equals(next) ? 2 : "下".equals(next) ? 1 : 0;
            int days = Integer.parseInt(m.group(3)) - today + 7 * weeks;
            c.add(Calendar.DATE, days < 0 && next == null ? days + 7 : days);
        } else if (m.group(5) != null || m.group(6) != null) {
            boolean yearSaid = m.group(4) != null;
            int month = m.group(5) != null ? Integer.parseInt(m.group(5)) - 1 : c.get(Calendar.MONTH);
            int day = m.group(6) != null ? Integer.parseInt(m.group(6)) : 1;
            Calendar todayStart = (Calendar) c.clone();
            todayStart.set(Calendar.HOUR_OF_DAY, 0);
            todayStart.set(Calendar.MINUTE, 0);
            c.set(yearSaid ? Integer.parseInt(m.group(4)) : c.get(Calendar.YEAR), month, day);
            if (!yearSaid && c.before(todayStart)) {
                c.add(m.group(5) != null ? Calendar.YEAR : Calendar.MONTH, 1);
            }
        } else {
            dated = false;
        }
        int hour = 0;
        int minute = 0;
        if (m.group(8) != null) {
            hour = Integer.parseInt(m.group(8));
            minute = m.group(9) != null ? 30 : m.group(10) != null ? 15 * Integer.parseInt(m.group(10))
                    : m.group(11) != null ? Integer.parseInt(m.group(11)) : 0;
            if (period != null && hour <= 12 && "下午傍晚晚上夜里".contains(period)) {
                hour = hour == 12 ? ("下午".equals(period) ? 12 : 24) : hour + 12;
            } else if ("中午".equals(period) && hour < 11) {
                hour += 12;
            }
        } else if (period != null) {
            hour = defaultHour(period);
        }
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, minute);
        c.add(Calendar.HOUR_OF_DAY, hour);
        if (!dated && c.before(base)) {
            c.add(Calendar.DATE, 1);
        }
        return c.getTime();
    }

    private static int defaultHour(String period) {
        switch (period) {
            case "凌晨": return 2;
            case "早上": case "早晨": return 8;
            case "上午": return 10;
            case "中午": return 12;
            case "下午": return 15;
            case "傍晚": return 18;
            default: return 20;
        }
    }
}
