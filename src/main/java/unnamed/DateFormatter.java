/*
 * Builds a jxl spreadsheet date-format record from a date pattern string.
 */
package unnamed;

import jxl.write.biff.DateFormatRecord;

import java.text.SimpleDateFormat;

public class DateFormatter extends DateFormatRecord {

    public DateFormatter(String f) {
        super(f);
        new SimpleDateFormat(f);
    }

}
