package unnamed;

import java.util.Date;

/** Hears the day picked in a list row's picker. */
public interface DatePickerChangeListener {
    void onTimeSelectChanged(Date date);
}
