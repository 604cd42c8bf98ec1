package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.zenreren.dislikecn.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Colours and icons of a timeline row by its event type (2 = to-do), repeat type (0 = once) and
 * display status (1 open, 2 done, 3 skipped, 4 open and overdue).
 */
public final class TimelineUtils {
    private TimelineUtils() {
    }

    /** The status icon; an open item keeps {@code defaultRes}. */
    public static int getTimelineIconDrawable(int eventType, int displayStatus, int defaultRes) {
        switch (displayStatus) {
            case 2:
                return R.drawable.timeline_icon_done;
            case 3:
                return R.drawable.timeline_icon_skipped;
            case 4:
                return R.drawable.timeline_icon_overdue;
            default:
                return defaultRes;
        }
    }

    /** The kind icon: to-do (done or not), repeating, or 0 for a one-off dated event. */
    public static int getTimelineTypeIconDrawable(int eventType, int repeatType, int status) {
        if (eventType == 2) {
            return status == 2 ? R.drawable.timeline_type_todo_done : R.drawable.timeline_type_todo;
        }
        if (repeatType != 0) {
            return R.drawable.timeline_type_repeat;
        }
        return 0;
    }

    public static int getTimelineTextColor(int displayStatus, Context context) {
        return ContextCompat.getColor(context, displayStatus == 4 ? R.color.colorAlert
                : isClosed(displayStatus) ? R.color.colorDisabled : R.color.colorFore);
    }

    public static int getTimelineTimeTextColor(int displayStatus, Context context) {
        return ContextCompat.getColor(context, displayStatus == 4 ? R.color.colorAlert
                : isClosed(displayStatus) ? R.color.colorDisabled : R.color.colorAssistant);
    }

    /** The day header: today in the theme colour, past days dimmed. @param date yyyy-MM-dd */
    public static int getTimelineHeaderTextColor(String date, Context context) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        int order = date == null ? 1 : date.compareTo(today);
        return ContextCompat.getColor(context, order == 0 ? R.color.colorTheme
                : order < 0 ? R.color.colorDisabled : R.color.colorFore);
    }

    private static boolean isClosed(int displayStatus) {
        return displayStatus == 2 || displayStatus == 3;
    }
}
