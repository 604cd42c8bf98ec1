// Stand-in for Time-NLP's com.time.nlp.stringPreHandlingModule (the library is not served here):
// the text clean-up done before time expressions are looked for.
package com.time.nlp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class stringPreHandlingModule {
    private static final String DIGITS = "零一二三四五六七八九";
    /** Chinese numerals that count or name a time: before a time unit, or after 点/时 (三点十五). */
    private static final Pattern NUMERAL = Pattern.compile(
            "[零〇一二两三四五六七八九十百千]+(?=[年月日号点时分刻])|(?<=[点时])[零〇一二两三四五六七八九十]+");
    private static final Pattern WEEKDAY = Pattern.compile("(?<=周|星期|礼拜)[一二三四五六日天]");

    /** Removes every match of the regular expression rules from target. */
    public static String delKeyword(String target, String rules) {
        return target.replaceAll(rules, "");
    }

    /** Writes the Chinese numerals of dates and times as Arabic digits: 十一月三号 → 11月3号, 周日 → 周7. */
    public static String numberTranslator(String target) {
        Matcher m = WEEKDAY.matcher(target);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            char c = m.group().charAt(0);
            m.appendReplacement(sb, c == '日' || c == '天' ? "7" : String.valueOf(DIGITS.indexOf(c)));
        }
        m.appendTail(sb);
        m = NUMERAL.matcher(sb.toString());
        sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, String.valueOf(toNumber(m.group())));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static int toNumber(String s) {
        s = s.replace('〇', '零').replace('两', '二');
        int total = 0;
        int cur = 0;
        boolean units = s.matches(".*[十百千].*");
        for (char c : s.toCharArray()) {
            int d = DIGITS.indexOf(c);
            if (d >= 0) {
                cur = units ? d : cur * 10 + d; // 二零二四 is read digit by digit
            } else {
                total += (cur == 0 ? 1 : cur) * (c == '十' ? 10 : c == '百' ? 100 : 1000);
                cur = 0;
            }
        }
        return total + cur;
    }
}
