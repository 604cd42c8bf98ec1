// Stand-in for Time-NLP's com.time.nlp.TimeUnit (the library is not served here): one time
// expression found in a text and the point in time it names.
package com.time.nlp;

import java.util.Date;

public class TimeUnit {
    /** The expression as it stands in the cleaned text, e.g. "明天下午3点". */
    public String Time_Expression;
    private final Date time;

    TimeUnit(String expression, Date time) {
        this.Time_Expression = expression;
        this.time = time;
    }

    public Date getTime() {
        return time;
    }
}
