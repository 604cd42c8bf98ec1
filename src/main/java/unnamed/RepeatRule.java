/*
 * Holds the state of a repeat-rule picker and converts it among three forms: picker indexes and
 * item selections, a seven-field cron expression with a readable description, and a pipe-separated
 * string for storage. calculateRepeatExpression reads the selected row or, when customerSelect is
 * set, the unit index, and one of four calculate methods builds repeatExpression, repeatDesc and
 * customRepeatDesc from the rate, the selected week or month items and the picker indexes.
 * parseCronString goes the other way and sets the same fields from a cron string.
 * generateSerailizeString and initFromSerializeString save and restore those fields. The weekData
 * and monthDate lists come only from setters and must be set before any of these run.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.zenreren.dislikecn.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The constructor fills only the year picker labels; initRepeatRate and initRepeatWeekData fill
 * the rate and weekday pickers when called, and callers supply the week and month item lists.
 */
public class RepeatRule {

    /**
     * Selected repeat row, as calculateRepeatExpression and parseCronString use it: 0 none, 1 day,
     * 2 week, 3 month, 4 year. It is stored as a section and row pair.
     */
    private int repeatViewSelectRow;

    /**
     * For a monthly repeat, true takes days of the month from monthDate, and false takes the nth
     * weekday from the two week pickers.
     */
    private boolean repeatDayNotWeek = true;

    /**
     * When true, calculateRepeatExpression recomputes by the unit in repeatRateCom0SelectIndex
     * after the row switch. parseCronString sets it when the rate exceeds one or repeatWeekInMonth
     * is set.
     */
    private boolean customerSelect;

    /**
     * Set by parseCronString when a month step comes with a day-of-week field. It is saved and
     * restored, and it also forces customerSelect there.
     */
    private boolean repeatWeekInMonth;

    /**
     * Repeat rate minus one, so index 0 means every 1 unit and index 2 means every 3. It indexes
     * the rate list of the chosen unit in repeatFrequencyDetail.
     */
    private int repeatRateCom1SelectIndex;

    /**
     * Unit index into repeatRateFrequency: 0 day, 1 week, 2 month, 3 year.
     */
    private int repeatRateCom0SelectIndex;

    /**
     * Seven space-separated cron fields, where index 3 is day of month, 4 month, 5 day of week and
     * 6 year. An empty string means no repeat.
     */
    private String repeatExpression;

    private String repeatDesc = StringConstants.EMPTY;

    /**
     * Set to 0 or 1 by the calculate methods; the month and year ones always set 0.
     */
    private int clocking;

    private String calcStartDate;

    private String calcEndDate;

    /**
     * Index into repeatWeekColumn1List, the ordinal. Index 4 is the last entry and becomes L in
     * the cron field.
     */
    private int repeatWeekPickerCom0SelectedIndex;

    /**
     * Index into repeatWeekColumn2List; adding one gives the cron day-of-week number, with index 0
     * at the Sunday label.
     */
    private int repeatWeekPickerCom1SelectedIndex;

    private List<String> repeatWeekColumn1List;

    private List<String> repeatWeekColumn2List;

    /**
     * Unit names and, at the same positions, the rate values for each unit: 1..365, 1..52, 1..12
     * and 1..5.
     */
    private  List<String> repeatRateFrequency;

    private  List<List<String>> repeatFrequencyDetail;

    /**
     * Copy of repeatDesc taken at the end of each unit calculation; the no-repeat case leaves it
     * unchanged.
     */
    private String customRepeatDesc;

    /**
     * Rate label built by parseCronString from the fields it recognised. It is also serialized as
     * the last field.
     */
    private String repeatRateLabelDesc;

    /**
     * While true, the day and week calculations leave clocking as it is.
     */
    private boolean firstOpen = true;

    /**
     * Labels for the yearly picker: 31 day labels and 12 month labels. Indexes into them become
     * cron fields 3 and 4 after adding one.
     */
    private List<String> yearDayData;

    private List<String> yearMonthData;


    private int repeatYearSelectDayIndex;


    private int repeatYearSelectMonthIndex;

    /**
     * Last string given to initFromSerializeString. While it is non-empty, further loads are
     * ignored until setToDefault clears it.
     */
    private String serializeString;

    public RepeatRule() {
        initYearPickerData();
    }

    /**
     * Day-of-week and day-of-month items supplied by setters. An item's selected flag is the pick,
     * and its item value is what goes into the cron expression. They are not created here, so they
     * must be set before serializing, parsing or calculating.
     */
    private List<ReminderItem> weekData;
    private List<ReminderItem> monthDate;

    /**
     * Writes sixteen pipe-joined fields in the order initFromSerializeString reads them: flags
     * 0-2, the row as section and row in 3-4, rate indexes in 5-6, week picker indexes in 7-8,
     * selected weekday values in 9, an empty field 10, selected month days in 11, year month and
     * day indexes in 12-13, and the two descriptions in 14-15.
     */
    public String generateSerailizeString() {
        List<String> serializeArray = new ArrayList<String>();
        serializeArray.add(customerSelect? "1" : "0");
        serializeArray.add(repeatWeekInMonth? "1" : "0");
        serializeArray.add(repeatDayNotWeek? "1" : "0");
        // Row 0 is written as section 0 row 0, and any other row r as section 1 row r-1; row 3
        // becomes 1 and 2.
        serializeArray.add("" + converToIosSection(repeatViewSelectRow));
        serializeArray.add("" + converToIosRow(repeatViewSelectRow));
        serializeArray.add("" + repeatRateCom1SelectIndex);
        serializeArray.add("" + repeatRateCom0SelectIndex);
        serializeArray.add("" + repeatWeekPickerCom0SelectedIndex);
        serializeArray.add("" + repeatWeekPickerCom1SelectedIndex);
        serializeArray.add(generateRepeatItemString(weekData));
        // Field 10 stays empty and initFromSerializeString skips it, but it keeps the later fields
        // at their indexes.
        serializeArray.add("");
        serializeArray.add(generateRepeatItemString(monthDate));
        serializeArray.add("" + repeatYearSelectMonthIndex);
        serializeArray.add("" + repeatYearSelectDayIndex);
        // Null descriptions become empty fields, so the field count stays sixteen.
        serializeArray.add(repeatDesc == null ? "" : repeatDesc);
        serializeArray.add(repeatRateLabelDesc == null ? "" : repeatRateLabelDesc);
        return TextUtils.join("|", serializeArray);
    }

    /**
     * Returns the item values of the selected items joined by commas, for example "1,4", or an
     * empty string when nothing is selected.
     */
    private String generateRepeatItemString(List<ReminderItem> itemList)
    {
        // Values come out in list order, not in the order items were picked.
        List<String> indexList = new ArrayList<String>();
        for (int i  = 0; i < itemList.size(); i ++)
        {
            ReminderItem repeatRule = itemList.get(i);
            if (repeatRule.isSelected())
            {
                // Item values, as initRepeatItemList and the cron rule read them.
                indexList.add("" + repeatRule.getItemValue());
            }
        }
        return TextUtils.join(",", indexList);
    }

    private void clearSelectFlag(List<ReminderItem> itemList)
    {
        if (itemList != null)
        {
            for (ReminderItem repeatRule : itemList)
            {
                repeatRule.setSelected(false);
            }
        }
    }

    private int converToIosSection(int row)
    {
        return row == 0 ? 0 : 1;
    }

    private int converToIosRow(int row)
    {
        return row == 0 ? 0 : row - 1;
    }

    /**
     * Reverses the two conversions above: section 0 gives row 0, and section 1 with row r gives r
     * + 1, so 1 and 2 give 3.
     */
    private int converToRowFrom(int section, int row)
    {
        return section == 0 ? 0 : section + row;
    }

    /**
     * Restores the fields written by generateSerailizeString. A non-empty string must have all
     * sixteen fields, with integers in fields 3-8, 12 and 13, or parsing throws.
     */
    public void initFromSerializeString(String serializeString)
    {


        // Only the first non-empty load takes effect; setToDefault resets serializeString so a new
        // load is accepted.
        if (!TextUtils.isEmpty(this.serializeString)) {
            LogUtils.i("repeat serialize is not blank return: %s",serializeString);
            return;
        }

        this.serializeString = serializeString;
        LogUtils.i("repeat serialize string: %s", serializeString);
        // An empty string resets to no repeat. Because the empty value was stored just above, the
        // guard still lets a later non-empty load through.
        if (TextUtils.isEmpty(serializeString))
        {
            repeatDesc = StringConstants.EMPTY;
            repeatViewSelectRow = 0;
            repeatExpression = "";
            repeatDayNotWeek = true;
            return;
        }
        // The pipe is escaped because TextUtils.split takes a regular expression. It keeps empty
        // fields, so empty trailing descriptions still give sixteen entries.
        String[] datasourceSplit = TextUtils.split(serializeString, "\\" + "|");
        LogUtils.i("repeat datasource split array is %s", Arrays.toString(datasourceSplit));
        // A flag is true only for the exact text 1.
        customerSelect = "1".equals(datasourceSplit[0]);
        repeatWeekInMonth = "1".equals(datasourceSplit[1]);
        repeatDayNotWeek = "1".equals(datasourceSplit[2]);
        int section = Integer.parseInt(datasourceSplit[3]);
        int row = Integer.parseInt(datasourceSplit[4]);
        repeatRateCom1SelectIndex = Integer.parseInt(datasourceSplit[5]);
        repeatRateCom0SelectIndex = Integer.parseInt(datasourceSplit[6]);
        repeatWeekPickerCom0SelectedIndex = Integer.parseInt(datasourceSplit[7]);
        repeatWeekPickerCom1SelectedIndex = Integer.parseInt(datasourceSplit[8]);

        // An empty selection field leaves the current weekday selection as it is rather than
        // clearing it.
        if (datasourceSplit[9].length() > 0)
        {
            String[] weekDataArray = TextUtils.split(datasourceSplit[9], ",");
            initRepeatItemList(weekData, weekDataArray);
        }


        if (datasourceSplit[11].length() > 0)
        {
            String[] week2DataArray = TextUtils.split(datasourceSplit[11], ",");
            initRepeatItemList(monthDate, week2DataArray);
        }
        repeatViewSelectRow = converToRowFrom(section, row);
        repeatYearSelectMonthIndex = Integer.parseInt(datasourceSplit[12]);
        repeatYearSelectDayIndex = Integer.parseInt(datasourceSplit[13]);
        repeatDesc = datasourceSplit[14];
        repeatRateLabelDesc = datasourceSplit[15];
    }

    /**
     * Resets the row, expression and description and deselects all week and month items. Unlike
     * setToDefault, it keeps the rate indexes, the flags and serializeString.
     */
    public void initDefaultValue() {
        repeatDesc = StringConstants.EMPTY;
        repeatViewSelectRow = 0;
        repeatExpression = "";
        for (ReminderItem repeatRule : weekData) {
            repeatRule.setSelected(false);
        }

        for (ReminderItem repeatRule : monthDate) {
            repeatRule.setSelected(false);
        }
    }

    /**
     * Full reset: clears serializeString, the rates and customerSelect, then preselects today's
     * weekday and day of month.
     */
    public void setToDefault() {
        serializeString = null;
        repeatDesc = StringConstants.EMPTY;
        repeatViewSelectRow = 0;
        repeatExpression = "";
        repeatRateCom1SelectIndex = 0;
        repeatRateCom0SelectIndex = 0;
        customerSelect = false;
        for (ReminderItem repeatRule : weekData) {
            // Only items whose value equals getCurrentDayInWeekIndex() end up selected.
            repeatRule.setSelected(EventDateUtils.getCurrentDayInWeekIndex() == repeatRule.getItemValue());
        }

        // The item at position getCurrentDayInMonthIndex() - 1 is selected, so a return value of 5
        // selects position 4.
        for (int i = 0; i < monthDate.size(); i ++) {
            ReminderItem repeatRule = monthDate.get(i);
            repeatRule.setSelected(false);
            if (i == EventDateUtils.getCurrentDayInMonthIndex() - 1) {
                repeatRule.setSelected(true);
            }
        }
    }

    /**
     * Marks each item selected exactly when its value equals one of the given numbers, so unlisted
     * items are cleared; the values 2 and 4 select those two items. A non-numeric entry throws
     * NumberFormatException.
     */
    private void initRepeatItemList(List<ReminderItem> repeatRules, String[] items)
    {
        for (ReminderItem repeatRule : repeatRules)
        {
            boolean selected = false;
            for (String item : items)
            {
                int itemIndex = Integer.parseInt(item);
                if (repeatRule.getItemValue() == itemIndex)
                {
                    selected = true;
                }
            }
            repeatRule.setSelected(selected);
        }
    }

    /**
     * Builds twelve month labels and 31 day labels, each day label being its number followed by
     * the day suffix; the label for 15 sits at index 14.
     */
    private void initYearPickerData() {
        yearMonthData = new ArrayList<String>();
        yearDayData = new ArrayList<>();
        yearMonthData.add(ResourceUtils2.getString(R.string.JanuaryNumber));
        yearMonthData.add(ResourceUtils2.getString(R.string.FebruaryNumber));
        yearMonthData.add(ResourceUtils2.getString(R.string.MarchNumber));
        yearMonthData.add(ResourceUtils2.getString(R.string.AprilNumber));
        yearMonthData.add(ResourceUtils2.getString(R.string.MayNumber));
        yearMonthData.add(ResourceUtils2.getString(R.string.JuneNumber));
        yearMonthData.add(ResourceUtils2.getString(R.string.JulyNumber));
        yearMonthData.add(ResourceUtils2.getString(R.string.AugustNumber));
        yearMonthData.add(ResourceUtils2.getString(R.string.SeptemberNumber));
        yearMonthData.add(ResourceUtils2.getString(R.string.OctoberNumber));
        yearMonthData.add(ResourceUtils2.getString(R.string.NovemberNumber));
        yearMonthData.add(ResourceUtils2.getString(R.string.DecemberNumber));

        for (int i = 1; i <= 31; i ++) {
            yearDayData.add(i + ResourceUtils2.getString(R.string.date_day_flag));
        }
    }

    /**
     * Builds the unit list and its parallel rate lists. getRepeatRateFrequency and
     * getRepeateFrequencyDetail return null until this runs.
     */
    public void initRepeatRate() {
        repeatRateFrequency = new ArrayList<>();
        repeatFrequencyDetail = new ArrayList<>();
        repeatRateFrequency.add(ResourceUtils2.getString(R.string.frequencyDay));
        repeatRateFrequency.add(ResourceUtils2.getString(R.string.frequencyWeek));
        repeatRateFrequency.add(ResourceUtils2.getString(R.string.frequencyMonth));
        repeatRateFrequency.add(ResourceUtils2.getString(R.string.frequencyYear));

        List<String> dayRateList = new ArrayList<String>();
        for (int i = 1; i <= 365; i ++) {
            dayRateList.add("" + i);
        }
        repeatFrequencyDetail.add(dayRateList);

        List<String> weekRateList = new ArrayList<String>();
        for (int i = 1; i <= 52; i ++) {
            weekRateList.add("" + i);
        }
        repeatFrequencyDetail.add(weekRateList);

        List<String> monthRateList = new ArrayList<String>();
        for (int i = 1; i <= 12; i ++) {
            monthRateList.add("" + i);
        }
        repeatFrequencyDetail.add(monthRateList);

        List<String> yearRateList = new ArrayList<String>();
        for (int i = 1; i <= 5; i ++) {
            yearRateList.add("" + i);
        }
        repeatFrequencyDetail.add(yearRateList);
    }

    /**
     * Builds five ordinals, ending with the last one, and seven weekdays starting at Sunday.
     * calculateRepeatMonth reads both when repeatDayNotWeek is false, so this must run first.
     */
    public void initRepeatWeekData() {
        repeatWeekColumn1List = new ArrayList<>();
        repeatWeekColumn2List = new ArrayList<>();
        repeatWeekColumn1List.add(ResourceUtils2.getString(R.string.first));
        repeatWeekColumn1List.add(ResourceUtils2.getString(R.string.second));
        repeatWeekColumn1List.add(ResourceUtils2.getString(R.string.third));
        repeatWeekColumn1List.add(ResourceUtils2.getString(R.string.forth));
        repeatWeekColumn1List.add(ResourceUtils2.getString(R.string.last));
        repeatWeekColumn2List.add(ResourceUtils2.getString(R.string.calendarSunday));
        repeatWeekColumn2List.add(ResourceUtils2.getString(R.string.calendarMonday));
        repeatWeekColumn2List.add(ResourceUtils2.getString(R.string.calendarTuesday));
        repeatWeekColumn2List.add(ResourceUtils2.getString(R.string.calendarWednesday));
        repeatWeekColumn2List.add(ResourceUtils2.getString(R.string.calendarThursday));
        repeatWeekColumn2List.add(ResourceUtils2.getString(R.string.calendarFriday));
        repeatWeekColumn2List.add(ResourceUtils2.getString(R.string.calendarSaturday));
    }


    private int getRepeatRateValue()
    {
        return repeatRateCom1SelectIndex + 1;
    }

    /**
     * Sets repeatExpression and the descriptions from the current selections. The row switch runs
     * first. When customerSelect is true, the unit switch then recomputes and its result replaces
     * the row's, so row 1 with unit index 2 ends as a monthly rule. Values outside the listed
     * cases leave the fields untouched.
     */
    public void calculateRepeatExpression() {
        LogUtils.i("repeatViewSelectRow is %s", repeatViewSelectRow);
        switch (repeatViewSelectRow) {
            case 0:
                repeatExpression = "";
                repeatDesc = StringConstants.EMPTY;
                break;
            case 1:
                calculateRepeatDay();
                break;
            case 2:
                calculateRepeatWeek();
                break;
            case 3:
                calculateRepeatMonth();
                break;
            case 4:
                calculateRepeatYear();
                break;
        }

        if (customerSelect) {
            // Adding one aligns the 0-based unit index with the case numbers the rows use.
            switch (repeatRateCom0SelectIndex + 1) {
                case 1:
                    calculateRepeatDay();
                    break;
                case 2:
                    calculateRepeatWeek();
                    break;
                case 3:
                    calculateRepeatMonth();
                    break;
                case 4:
                    calculateRepeatYear();
                    break;
            }
        }
    }


    private void calculateRepeatDay()  {
        repeatExpression = "0 0 0 */1 * ? *";
        repeatDesc = ResourceUtils2.getString(R.string.repeatEverydayDesc);

        if (getRepeatRateValue() > 1) {
            repeatExpression = "0 0 0 */" + getRepeatRateValue() + " * ? *";
            repeatDesc = ResourceUtils2.getString(R.string.frequencyEvery) + " " + getRepeatRateValue()+ " " + ResourceUtils2.getString(R.string.frequencyDay);
        }

        if (!firstOpen) {
            // Rates above 3 give 0, and rates 1 to 3 give 1.
            clocking = getRepeatRateValue() > 3? 0 : 1;
        }

        customRepeatDesc = repeatDesc;
    }

    private void calculateRepeatWeek()
    {
        repeatExpression = "0 0 0 */" + 7 * getRepeatRateValue() + " * ? *";
        StringBuilder sb = new StringBuilder();
        sb.append(ResourceUtils2.getString(R.string.frequencyEvery));
        if (getRepeatRateValue() > 1) {
            sb.append(" ").append(getRepeatRateValue()).append(" ");
        }
        sb.append(ResourceUtils2.getString(R.string.frequencyWeek));
        repeatDesc = sb.toString();
        List<String> weekIndexList = new ArrayList<String>();
        List<String> weekNameList = new ArrayList<String>();
        for (ReminderItem repeatRule: weekData)
        {
            if (repeatRule.isSelected())
            {
                weekIndexList.add("" + repeatRule.getItemValue());
                weekNameList.add(repeatRule.getItemTitle());
            }
        }

        if (!firstOpen) {
            // The result is 0 when the rate is above one or fewer than three days are picked, and
            // 1 otherwise.
            clocking = getRepeatRateValue() > 1 || weekNameList.size() < 3 ? 0 : 1;
        }

        repeatExpression = replaceCronExpression(repeatExpression, 5, TextUtils.join(",", weekIndexList));
        LogUtils.i(repeatExpression);
        // The weekday titles follow the unit text in list order.
        customRepeatDesc = repeatDesc = repeatDesc + TextUtils.join(ResourceUtils2.getString(R.string.commaDelimiter), weekNameList);
    }

    private void calculateRepeatMonth()
    {
        clocking = 0;

        repeatExpression = "0 0 0 * */" + getRepeatRateValue() + " ? *";
        StringBuilder sb = new StringBuilder();
        sb.append(ResourceUtils2.getString(R.string.frequencyEvery));
        // The extra month word is added only for rates above one.
        if (getRepeatRateValue() > 1) {
            sb.append(" ").append(getRepeatRateValue()).append(" ").append(ResourceUtils2.getString(R.string.frequencyMonthEvery));
        }
        sb.append(ResourceUtils2.getString(R.string.frequencyMonth));
        repeatDesc = sb.toString();
        LogUtils.i("calculateRepeatMonth isRepeatDayNotWeek is %s", repeatDayNotWeek);
        if (repeatDayNotWeek)
        {
            List<String> dayOfMonthList = new ArrayList<String>();
            List<String> dayOfMonthCNList = new ArrayList<String>();
            for (int i = 0; i < monthDate.size(); i ++) {
                ReminderItem repeatRule = monthDate.get(i);
                if (repeatRule.isSelected()) {
                    // The day number is the item value, as the serialized selection stores it.
                    dayOfMonthList.add("" + repeatRule.getItemValue());
                    dayOfMonthCNList.add(" " + repeatRule.getItemTitle() + " " + ResourceUtils2.getString(R.string.date_day_flag));
                }
            }
            repeatExpression = replaceCronExpression(repeatExpression, 3, TextUtils.join(",", dayOfMonthList));
            customRepeatDesc = repeatDesc = repeatDesc + TextUtils.join(ResourceUtils2.getString(R.string.commaDelimiter), dayOfMonthCNList);

        }
        else
        {
            repeatDesc = repeatDesc + getRepeatWeekColomn1List().get(repeatWeekPickerCom0SelectedIndex)
                    + getRepeatWeekColomn2List().get(repeatWeekPickerCom1SelectedIndex);
            String crontabYear;
            // Only one of day of month and day of week is set, so field 3 becomes ? before field 5
            // is filled.
            repeatExpression = replaceCronExpression(repeatExpression, 3, "?");
            // index 4 of the first week column is "last", written as "L" in the cron expression
            if (repeatWeekPickerCom0SelectedIndex != 4)
            {
                // Both picker indexes are 0-based and written one higher: weekday index 2 with
                // ordinal index 1 gives 3#2, and with the last ordinal it gives 3L.
                crontabYear = (repeatWeekPickerCom1SelectedIndex + 1) + "#" + (repeatWeekPickerCom0SelectedIndex +1);
            }
            else {
                crontabYear = (repeatWeekPickerCom1SelectedIndex + 1) + "L";
            }
            repeatExpression = replaceCronExpression(repeatExpression, 5, crontabYear);
            customRepeatDesc = repeatDesc;
        }

        LogUtils.i("calculateRepeatMonth customRepeatDesc is %s, repeatExpression: %s", customRepeatDesc, repeatExpression);
    }

    private void calculateRepeatYear(){
        clocking = 0;

        repeatExpression = String.format("0 0 0 * * ? */%s", "" + getRepeatRateValue());
        repeatExpression = replaceCronExpression(repeatExpression, 3, String.valueOf(repeatYearSelectDayIndex + 1));
        repeatExpression = replaceCronExpression(repeatExpression, 4, String.valueOf(repeatYearSelectMonthIndex + 1));
        LogUtils.i("calculateRepeatYear repeatExpression %s", repeatExpression);
        StringBuilder sb = new StringBuilder();
        sb.append(ResourceUtils2.getString(R.string.frequencyEvery));
        if (getRepeatRateValue() > 1) {
            sb  .append(" ").append(getRepeatRateValue()).append(" ");
        }
        repeatDesc = sb.append(ResourceUtils2.getString(R.string.frequencyYear)).toString()
                + " "
                + yearMonthData.get(repeatYearSelectMonthIndex)
                + " "
                + yearDayData.get(repeatYearSelectDayIndex);
        customRepeatDesc = repeatDesc;
    }

    /**
     * Replaces one space-separated field and rejoins the rest unchanged. The index must be below
     * the field count, or an ArrayIndexOutOfBoundsException is thrown.
     */
    private String replaceCronExpression(String cronString, int index, String value)
    {
        String[] cronExpressionText = cronString.split(" ");
        cronExpressionText[index] = value;
        return TextUtils.join(" ", cronExpressionText);
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

    public void setFirstOpen(boolean firstOpen) {
        this.firstOpen = firstOpen;
    }

    public String getRepeatRateLabelDesc() {
        return repeatRateLabelDesc;
    }

    public void setRepeatRateLabelDesc(String repeatRateLabelDesc) {
        this.repeatRateLabelDesc = repeatRateLabelDesc;
    }

    public List<String> getYearDayData() {
        return yearDayData;
    }

    public void setYearDayData(List<String> yearDayData) {
        this.yearDayData = yearDayData;
    }

    public List<String> getYearMonthData() {
        return yearMonthData;
    }

    public void setYearMonthData(List<String> yearMonthData) {
        this.yearMonthData = yearMonthData;
    }

    public int getRepeatYearSelectDayIndex() {
        return repeatYearSelectDayIndex;
    }

    public void setRepeatYearSelectDayIndex(int repeatYearSelectDayIndex) {
        this.repeatYearSelectDayIndex = repeatYearSelectDayIndex;
    }

    public int getRepeatYearSelectMonthIndex() {
        return repeatYearSelectMonthIndex;
    }

    public void setRepeatYearSelectMonthIndex(int repeatYearSelectMonthIndex) {
        this.repeatYearSelectMonthIndex = repeatYearSelectMonthIndex;
    }

    public int getRepeatViewSelectRow() {
        return repeatViewSelectRow;
    }

    public void setRepeatViewSelectRow(int repeatViewSelectRow) {
        this.repeatViewSelectRow = repeatViewSelectRow;
    }

    public int getClocking() {
        return clocking;
    }

    public void setClocking(int clocking) {
        this.clocking = clocking;
    }

    /**
     * Returns the list itself, so selection changes made through it show up in later calculations
     * and serialization.
     */
    public List<ReminderItem> getWeekData() {
        return weekData;
    }

    public void setWeekData(List<ReminderItem> weekData) {
        this.weekData = weekData;
    }

    public List<ReminderItem> getMonthDate() {
        return monthDate;
    }

    public void setMonthDate(List<ReminderItem> monthDate) {
        this.monthDate = monthDate;
    }

    public boolean isCustomerSelect() {
        return customerSelect;
    }


    public String getCustomRepeatDesc() {
        return customRepeatDesc;
    }

    public List<String> getRepeatWeekColomn2List() {
        return repeatWeekColumn2List;
    }

    public List<String> getRepeatWeekColomn1List() {
        return repeatWeekColumn1List;
    }

    public void setRepeatWeekPickerCom0SelectedIndex(int repeatWeekPickerCom0SelectedIndex) {
        this.repeatWeekPickerCom0SelectedIndex = repeatWeekPickerCom0SelectedIndex;
    }

    public void setRepeatWeekPickerCom1SelectedIndex(int repeatWeekPickerCom1SelectedIndex) {
        this.repeatWeekPickerCom1SelectedIndex = repeatWeekPickerCom1SelectedIndex;
    }

    public int getRepeatWeekPickerCom0SelectedIndex() {
        return repeatWeekPickerCom0SelectedIndex;
    }

    public int getRepeatWeekPickerCom1SelectedIndex() {
        return repeatWeekPickerCom1SelectedIndex;
    }

    public boolean isRepeatWeekInMonth() {
        return repeatWeekInMonth;
    }

    public void setRepeatWeekInMonth(boolean repeatWeekInMonth) {
        this.repeatWeekInMonth = repeatWeekInMonth;
    }

    public void setCustomerSelect(boolean customerSelect) {
        this.customerSelect = customerSelect;
    }

    public int getRepeatRateCom1SelectIndex() {
        return repeatRateCom1SelectIndex;
    }

    public void setRepeatRateCom1SelectIndex(int repeatRateCom1SelectIndex) {
        this.repeatRateCom1SelectIndex = repeatRateCom1SelectIndex;
    }

    public int getRepeatRateCom0SelectIndex() {
        return repeatRateCom0SelectIndex;
    }

    public void setRepeatRateCom0SelectIndex(int repeatRateCom0SelectIndex) {
        this.repeatRateCom0SelectIndex = repeatRateCom0SelectIndex;
    }

    public String getRepeatDesc() {
        return repeatDesc;
    }

    public void setRepeatDesc(String repeatDesc) {
        this.repeatDesc = repeatDesc;
    }

    public List<List<String>> getRepeateFrequencyDetail() {
        return repeatFrequencyDetail;
    }

    public List<String> getRepeatRateFrequency() {
        return repeatRateFrequency;
    }

    public boolean isRepeatDayNotWeek() {
        return repeatDayNotWeek;
    }

    public void setRepeatDayNotWeek(boolean repeatDayNotWeek) {
        this.repeatDayNotWeek = repeatDayNotWeek;
    }

    public String getRepeatExpression() {
        return repeatExpression;
    }

    public void setRepeatExpression(String repeatExpression) {
        this.repeatExpression = repeatExpression;
    }

    public String getCalcEndDate() {
        return calcEndDate;
    }

    public void setCalcEndDate(String calcEndDate) {
        this.calcEndDate = calcEndDate;
    }

    public String getCalcStartDate() {
        return calcStartDate;
    }

    public void setCalcStartDate(String calcStartDate) {
        this.calcStartDate = calcStartDate;
    }

    /**
     * Sets the picker state from a cron string of at least seven fields, the reverse of the
     * calculate methods. The tests run one after another and do not exclude each other, so a later
     * match overwrites what an earlier one set. The stepped forms that the calculate methods
     * produce are handled by the loop over fields further down, and each match adds its unit text
     * to the label.
     */
    public void parseCronString(String cronExpression)
    {
        boolean hasWeek = false;
        StringBuilder sb = new StringBuilder();
        // Empty input means no repeat, as in initFromSerializeString.
        if (TextUtils.isEmpty(cronExpression)) {
            repeatDesc = StringConstants.EMPTY;
            repeatViewSelectRow = 0;
            repeatExpression = "";
            repeatDayNotWeek = true;
            return;
        }
        String[] cronExpressionText = TextUtils.split(cronExpression, " ");

        // Every field is a wildcard or ? with no step: a plain daily repeat at rate 1.
        if (cronExpressionText[6].equals("*") && cronExpressionText[4].equals("*") && cronExpressionText[5].equals("?") && cronExpressionText[3].equals("*"))
        {
            repeatViewSelectRow = 1;
            repeatRateCom1SelectIndex = 0;
            repeatRateCom0SelectIndex = 0;
            sb.append("每").append(" ").append("天");
        }

        // A fixed day or list of days in field 3 without a step: monthly by day, with those days
        // selected in monthDate.
        if (cronExpressionText[6].equals("*") && cronExpressionText[4].equals("*") && cronExpressionText[5].equals("?")
                && !cronExpressionText[3].equals("*") && !cronExpressionText[3].contains("/"))
        {
            initRepeatItemList(monthDate, new String[]{cronExpressionText[3]});
            repeatRateCom1SelectIndex = 0;
            repeatRateCom0SelectIndex = 2;
            repeatViewSelectRow = 3;
            sb.append("每").append(" ").append("个月");
        }



        // Field 5 in weekday#ordinal form with ? in field 3 means a monthly nth weekday; 3#2 gives
        // weekday index 2 and ordinal index 1.
        if (cronExpressionText[6].equals("*") && cronExpressionText[4].equals("*") && cronExpressionText[3].equals("?") && cronExpressionText[5].contains("#"))
        {
            String[] weekArray = cronExpressionText[5].split("#");
            repeatWeekPickerCom0SelectedIndex = Integer.parseInt(weekArray[1]) - 1;
            repeatWeekPickerCom1SelectedIndex = Integer.parseInt(weekArray[0]) - 1;
            repeatRateCom1SelectIndex = 0;
            repeatRateCom0SelectIndex = 2;
            repeatViewSelectRow = 3;
            sb.append("每").append(" ").append("个月");
        }


        // Field 5 in weekdayL form means the last weekday of the month, ordinal index 4; 6L gives
        // weekday index 5.
        if (cronExpressionText[6].equals("*") && cronExpressionText[4].equals("*") && cronExpressionText[3].equals("?") && cronExpressionText[5].contains("L"))
        {
            String[] weekArray = cronExpressionText[5].split("L");
            repeatWeekPickerCom0SelectedIndex = 4;
            repeatWeekPickerCom1SelectedIndex = Integer.parseInt(weekArray[0]) - 1;
            repeatRateCom1SelectIndex = 0;
            repeatRateCom0SelectIndex = 2;
            repeatViewSelectRow = 3;
            sb.append("每").append(" ").append("个月");
        }

        // One weekday or a list in field 5 with no step means weekly at rate 1, with those weekday
        // items selected.
        if (cronExpressionText[6].equals("*") && cronExpressionText[4].equals("*") && cronExpressionText[3].equals("?") &&
                (cronExpressionText[5].contains(",") || TextUtils.isDigitsOnly(cronExpressionText[5])))
        {
            String[] weekData = cronExpressionText[5].contains(",") ? cronExpressionText[5].split(",") : new String[]{cronExpressionText[5]};
            initRepeatItemList(this.weekData, weekData);
            repeatRateCom1SelectIndex = 0;
            repeatRateCom0SelectIndex = 1;
            repeatViewSelectRow = 2;
            sb.append("每").append(" ").append("周");
        }


        // A numeric month and day with a wildcard year means yearly at rate 1; 6 and 15 give month
        // index 5 and day index 14, and day 15 is also selected in monthDate.
        if (TextUtils.isDigitsOnly(cronExpressionText[4]) && TextUtils.isDigitsOnly(cronExpressionText[3]) && cronExpressionText[6].equals("*"))
        {
            repeatRateCom1SelectIndex = 0;
            repeatRateCom0SelectIndex = 3;
            repeatViewSelectRow = 4;
            repeatYearSelectMonthIndex = Integer.parseInt(cronExpressionText[4]) - 1;
            repeatYearSelectDayIndex = Integer.parseInt(cronExpressionText[3]) - 1;
            initRepeatItemList(monthDate, new String[]{cronExpressionText[3]});
            sb.append("每").append(" ").append("年");
        }

        if (cronExpression.contains("/"))
        {
            // Fields are walked from the year down, so field 5 is seen before field 3 and hasWeek
            // is known when a day-of-month step is read.
            for (int i = cronExpressionText.length - 1;i >= 0; i --)
            {
                String cronString = cronExpressionText[i];
                // A weekday value in field 5 restores the matching picker indexes or weekday
                // selection and marks the rule as week based.
                if (i == 5 && (cronString.contains(",") || cronString.contains("#") || cronString.contains("L") || TextUtils.isDigitsOnly(cronString)) )
                {
                    if (cronString.contains("#"))
                    {
                        String[] weekArray = cronString.split("#");
                        repeatWeekPickerCom0SelectedIndex = Integer.parseInt(weekArray[1]) - 1;
                        repeatWeekPickerCom1SelectedIndex = Integer.parseInt(weekArray[0]) - 1;
                    }
                    if (cronString.contains("L"))
                    {
                        String[] weekArray = cronString.split("L");
                        repeatWeekPickerCom0SelectedIndex = 4;
                        repeatWeekPickerCom1SelectedIndex = Integer.parseInt(weekArray[0]) - 1;
                    }
                    if (cronString.contains(","))
                    {
                        String[] weekData = TextUtils.split(cronString, ",");
                        initRepeatItemList(this.weekData, weekData);
                    }
                    if (TextUtils.isDigitsOnly(cronString))
                    {
                        initRepeatItemList(this.weekData, new String[]{cronString});
                    }
                    hasWeek = true;

                }

                // A fixed month number restores the yearly month index.
                if ( i == 4 && TextUtils.isDigitsOnly(cronString)) {
                    repeatYearSelectMonthIndex = Integer.parseInt(cronString) - 1;

                }

                // A fixed day restores both the yearly day index and the monthDate selection. A
                // list restores monthDate only, and a plain * marks a daily row at rate 1.
                if (i == 3) {
                    if (TextUtils.isDigitsOnly(cronString))
                    {
                        repeatYearSelectDayIndex = Integer.parseInt(cronString) - 1;
                        initRepeatItemList(monthDate, new String[]{cronString});
                    }
                    if (cronString.contains(","))
                    {
                        String[] weekData = TextUtils.split(cronString, ",");
                        initRepeatItemList(this.monthDate, weekData);
                    }

                    if (cronString.equals("*"))
                    {
                        repeatViewSelectRow = 1;
                        repeatRateCom1SelectIndex = 0;
                        sb.append("每").append(" ").append(repeatRateCom1SelectIndex + 1).append(" ").append("天");
                    }
                }

                if (cronString.contains("/")) {
                    sb.append("每").append(" ");
                    String str = "";
                    String[] repeatDayText = TextUtils.split(cronString, "/");
                    repeatRateCom1SelectIndex = Integer.parseInt(repeatDayText[1]) - 1;
                    switch (i)
                    {
                        case 3:
                            // a day-of-month step combined with week days is a weekly repeat counted in days
                            repeatRateCom0SelectIndex = hasWeek ? 1 : 0;
                            if (hasWeek )
                            {
                                repeatRateCom1SelectIndex = Integer.parseInt(repeatDayText[1]) / 7 - 1;
                            }
                            str = hasWeek? "周" : "天";
                            repeatViewSelectRow = hasWeek? 2 : 1;
                            break;
                        case 4:
                        {
                            repeatRateCom0SelectIndex = 2;
                            if (hasWeek) {
                                // A month step together with a weekday field is a monthly
                                // nth-weekday rule.
                                repeatWeekInMonth = true;
                            }
                            repeatViewSelectRow = 3;
                            str = "个月";
                        }
                            break;
                        case 6:
                        {
                            repeatRateCom0SelectIndex = 3;
                            repeatViewSelectRow = 4;
                            str = "年";
                        }
                            break;
                    }
                    sb.append(repeatRateCom1SelectIndex + 1).append(" ").append(str);
                }

            }
        }
        // A rate above one or a month-by-weekday rule counts as a custom selection; this method
        // only ever sets customerSelect, never clears it.
        if (repeatRateCom1SelectIndex > 0 || repeatWeekInMonth) {
            customerSelect = true;
        }
        // The label holds the unit text added by every matching test, in the order the tests ran.
        repeatRateLabelDesc = sb.toString();


    }

}
