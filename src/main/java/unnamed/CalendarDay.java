/*
 * A plain mutable holder. Each field has a getter and a setter, and nothing is derived or checked,
 * so whoever fills a grid must keep today, selected and clickable consistent. toString lists the
 * values for logging but leaves out clickable.
 */
package unnamed;

/** One cell of the widgets' day grids: a weekday header or a day with its timeline count and holiday mark. */
public class CalendarDay {
    private String monthDay;
    private String weekDay;
    private String dateStr;
    /**
     * A new cell starts false for each flag and 0 for each count, so it is not today, not selected
     * and not clickable until a setter runs.
     */
    private boolean today;
    private boolean selected;
    private boolean clickable;
    private int timelineCount;
    private int nationalHoliday;

    public String getMonthDay() {
        return monthDay;
    }

    public void setMonthDay(String monthDay) {
        this.monthDay = monthDay;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public int getTimelineCount() {
        return timelineCount;
    }

    public void setTimelineCount(int timelineCount) {
        this.timelineCount = timelineCount;
    }

    public int getNationalHoliday() {
        return nationalHoliday;
    }

    public void setNationalHoliday(int nationalHoliday) {
        this.nationalHoliday = nationalHoliday;
    }

    @Override
    public String toString() {
        // dateStr comes first and without a field name, so a log line starts with the date.
        return "CalendarDay{" + dateStr + ", weekDay=" + weekDay + ", monthDay=" + monthDay + ", today=" + today
                + ", selected=" + selected + ", timelineCount=" + timelineCount + ", nationalHoliday=" + nationalHoliday + "}";
    }
}
