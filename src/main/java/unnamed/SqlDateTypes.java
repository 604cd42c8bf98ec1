/*
 * Checks once, in a static initializer, whether java.sql can be loaded. If it can, it publishes
 * date-type converters and type adapter factories for the java.sql date classes; if not, it
 * publishes nulls. Every field except sqlAvailable is null when the check fails, so sqlAvailable
 * must be checked before the others are used.
 */
package unnamed;

import java.sql.Date;
import java.sql.Timestamp;

public final class SqlDateTypes {
    public static final boolean sqlAvailable;
    public static DefaultDateTypeAdapter.DateType<? extends java.util.Date> sqlDateType;
    public static DefaultDateTypeAdapter.DateType<? extends java.util.Date> sqlTimestampType;
    public static TypeAdapterFactory sqlDateSerializer;
    public static TypeAdapterFactory sqlTimeSerializer;
    public static TypeAdapterFactory sqlTimestampSerializer;

    private SqlDateTypes() {
    }

    static {
        boolean sqlPresent = false;
        try {
            // Class.forName loads the class by name. If the java.sql package is missing, the
            // ClassNotFoundException is ignored and sqlPresent stays false.
            Class.forName("java.sql.Date");
            sqlPresent = true;
        } catch (ClassNotFoundException ignored) {
        }
        sqlAvailable = sqlPresent;
        if (sqlAvailable) {
            sqlDateType = new DefaultDateTypeAdapter.DateType<Date>(Date.class) {
                @Override
                protected Date deserialize(java.util.Date date) {
                    // The conversion takes the epoch milliseconds of the parsed java.util.Date and
                    // wraps them in the java.sql type; the Timestamp converter below does the
                    // same.
                    return new Date(date.getTime());
                }
            };
            sqlTimestampType = new DefaultDateTypeAdapter.DateType<Timestamp>(Timestamp.class) {
                @Override
                protected Timestamp deserialize(java.util.Date date) {
                    return new Timestamp(date.getTime());
                }
            };
            sqlDateSerializer = SqlDateTypeAdapter.FACTORY;
            sqlTimeSerializer = SqlTimeTypeAdapter.FACTORY;
            sqlTimestampSerializer = SqlTimestampTypeAdapter.FACTORY;
        } else {
            sqlDateType = null;
            sqlTimestampType = null;
            sqlDateSerializer = null;
            sqlTimeSerializer = null;
            sqlTimestampSerializer = null;
        }
    }
}
