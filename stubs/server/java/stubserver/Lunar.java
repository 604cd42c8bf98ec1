// Part of the stand-in for the app's server (stubs/server): the Chinese lunisolar calendar that the
// subscription rules marked "C" need. Months start on the day (UTC+8) of a new moon; the month that
// holds the winter solstice is month 11; a year of 13 months between two months 11 repeats the first
// month without a principal solar term. New moons and solar longitudes use the usual low-precision
// astronomical series (minutes of error), which is enough for whole days.
package stubserver;

import java.time.LocalDate;

final class Lunar {

    private Lunar() {
    }

    /** Solar date of lunar year/month/day (non-leap month), or null when that day does not exist. */
    static LocalDate toSolar(int lunarYear, int month, int day) {
        if (month < 1 || month > 12 || day < 1 || day > 30) {
            return null;
        }
        // months 1..10 lie in the solar-term year that ends with the winter solstice of lunarYear,
        // months 11 and 12 in the next one
        long[][] months = month <= 10 ? sui(lunarYear) : sui(lunarYear + 1);
        boolean afterFirst = false;
        for (long[] m : months) {
            int number = (int) m[2];
            boolean leap = m[3] == 1;
            if (number == 1 && !leap) {
                afterFirst = true;
            }
            boolean wanted = month <= 10 ? afterFirst : !afterFirst;
            if (wanted && number == month && !leap) {
                if (day > m[1] - m[0]) {
                    return null;
                }
                return LocalDate.ofEpochDay(m[0] + day - 1);
            }
        }
        return null;
    }

    /**
     * The months from the month 11 holding the winter solstice of year-1 up to (not including) the
     * month 11 holding the solstice of year: {startEpochDay, nextStartEpochDay, number, leap}.
     */
    private static long[][] sui(int year) {
        int k1 = month11(year - 1);
        int k2 = month11(year);
        int count = k2 - k1;
        long[][] out = new long[count][];
        boolean leapYear = count == 13;
        boolean leapDone = false;
        int number = 11;
        for (int i = 0; i < count; i++) {
            long start = beijingDay(newMoon(k1 + i));
            long next = beijingDay(newMoon(k1 + i + 1));
            int leap = 0;
            if (i > 0) {
                if (leapYear && !leapDone && !hasPrincipalTerm(start, next)) {
                    leap = 1;
                    leapDone = true;
                } else {
                    number = number % 12 + 1;
                }
            }
            out[i] = new long[]{start, next, number, leap};
        }
        return out;
    }

    /** Index k of the new moon that starts the month holding the winter solstice of year. */
    private static int month11(int year) {
        double solstice = solarTerm(270.0, jdOfEpochDay(LocalDate.of(year, 12, 21).toEpochDay()));
        long day = beijingDay(solstice);
        int k = (int) Math.floor((solstice - 2451550.09766) / 29.530588861);
        while (beijingDay(newMoon(k + 1)) <= day) {
            k++;
        }
        while (beijingDay(newMoon(k)) > day) {
            k--;
        }
        return k;
    }

    /** True when the sun's longitude passes a multiple of 30 degrees between the two day starts. */
    private static boolean hasPrincipalTerm(long startDay, long nextDay) {
        double a = sunLongitude(jdOfEpochDay(startDay) - 8.0 / 24);
        double b = sunLongitude(jdOfEpochDay(nextDay) - 8.0 / 24);
        if (b < a) {
            b += 360;
        }
        return Math.floor(b / 30) != Math.floor(a / 30);
    }

    private static double jdOfEpochDay(long epochDay) {
        return epochDay + 2440587.5;
    }

    private static long beijingDay(double jd) {
        return (long) Math.floor(jd - 2440587.5 + 8.0 / 24);
    }

    /** Julian day (UT) of the new moon with index k (k = 0 near 2000-01-06). */
    static double newMoon(int k) {
        double t = k / 1236.85;
        double t2 = t * t;
        double t3 = t2 * t;
        double t4 = t3 * t;
        double jde = 2451550.09766 + 29.530588861 * k + 0.00015437 * t2 - 0.000000150 * t3 + 0.00000000073 * t4;
        double e = 1 - 0.002516 * t - 0.0000074 * t2;
        double m = rad(2.5534 + 29.10535670 * k - 0.0000014 * t2 - 0.00000011 * t3);
        double mp = rad(201.5643 + 385.81693528 * k + 0.0107582 * t2 + 0.00001238 * t3 - 0.000000058 * t4);
        double f = rad(160.7108 + 390.67050284 * k - 0.0016118 * t2 - 0.00000227 * t3 + 0.000000011 * t4);
        double o = rad(124.7746 - 1.56375588 * k + 0.0020672 * t2 + 0.00000215 * t3);
        double c = -0.40720 * Math.sin(mp)
                + 0.17241 * e * Math.sin(m)
                + 0.01608 * Math.sin(2 * mp)
                + 0.01039 * Math.sin(2 * f)
                + 0.00739 * e * Math.sin(mp - m)
                - 0.00514 * e * Math.sin(mp + m)
                + 0.00208 * e * e * Math.sin(2 * m)
                - 0.00111 * Math.sin(mp - 2 * f)
                - 0.00057 * Math.sin(mp + 2 * f)
                + 0.00056 * e * Math.sin(2 * mp + m)
                - 0.00042 * Math.sin(3 * mp)
                + 0.00042 * e * Math.sin(m + 2 * f)
                + 0.00038 * e * Math.sin(m - 2 * f)
                - 0.00024 * e * Math.sin(2 * mp - m)
                - 0.00017 * Math.sin(o)
                - 0.00007 * Math.sin(mp + 2 * m)
                + 0.00004 * Math.sin(2 * mp - 2 * f)
                + 0.00004 * Math.sin(3 * m)
                + 0.00003 * Math.sin(mp + m - 2 * f)
                + 0.00003 * Math.sin(2 * mp + 2 * f)
                - 0.00003 * Math.sin(mp + m + 2 * f)
                + 0.00003 * Math.sin(mp - m + 2 * f)
                - 0.00002 * Math.sin(mp - m - 2 * f)
                - 0.00002 * Math.sin(3 * mp + m)
                + 0.00002 * Math.sin(4 * mp);
        return jde + c - 69.0 / 86400;
    }

    /** Apparent longitude of the sun in degrees [0, 360). */
    static double sunLongitude(double jd) {
        double t = (jd - 2451545.0) / 36525;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = rad(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m)
                + 0.000289 * Math.sin(3 * m);
        double o = rad(125.04 - 1934.136 * t);
        double lambda = l0 + c - 0.00569 - 0.00478 * Math.sin(o);
        lambda %= 360;
        return lambda < 0 ? lambda + 360 : lambda;
    }

    /** Julian day when the sun reaches the given longitude, searched from a guess near it. */
    private static double solarTerm(double longitude, double guess) {
        double jd = guess;
        for (int i = 0; i < 8; i++) {
            double diff = longitude - sunLongitude(jd);
            diff = ((diff % 360) + 540) % 360 - 180;
            jd += diff * 365.2422 / 360;
        }
        return jd;
    }

    private static double rad(double degrees) {
        return Math.toRadians(degrees % 360);
    }
}
