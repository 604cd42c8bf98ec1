package unnamed;

import java.util.Date;

/**
 * Room type converters: a Date is stored as epoch milliseconds; null stays null.
 */
public class Converters {

    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
