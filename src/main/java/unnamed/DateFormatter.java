package unnamed;

import java.text.SimpleDateFormat;

public class DateFormatter extends DateFormatBase {

    public DateFormatter(String f) {
        super(f);
        // A malformed pattern makes this constructor throw IllegalArgumentException, so a bad f
        // fails here.
        new SimpleDateFormat(f);
    }

}
