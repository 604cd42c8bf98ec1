/*
 * Mutable holder for one reminder option: a title, a rule string, an integer type and value, a
 * system reminder time flag, and selected, disabled and should-not-select states. No setter
 * validates its input.
 */
package unnamed;

public class ReminderItem {
    private boolean disable;
    private String itemRule;
    private String itemTitle;
    private int itemType;
    private int itemValue;
    private boolean selected;
    private boolean shouldNotSelect;
    private int systemReminderTimeFlag;

    public String getItemRule() {
        return this.itemRule;
    }

    public String getItemTitle() {
        return this.itemTitle;
    }

    public int getItemType() {
        return this.itemType;
    }

    public int getItemValue() {
        return this.itemValue;
    }

    public int getSystemReminderTimeFlag() {
        return this.systemReminderTimeFlag;
    }

    public boolean isDisable() {
        return this.disable;
    }

    public boolean isSelected() {
        return this.selected;
    }

    /**
     * The accessor names say Selected while the field is shouldNotSelect; this getter and its
     * setter read and write that one field.
     */
    public boolean isShouldNotSelected() {
        return this.shouldNotSelect;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public void setItemRule(String itemRule) {
        this.itemRule = itemRule;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setItemValue(int itemValue) {
        this.itemValue = itemValue;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShouldNotSelected(boolean shouldNotSelect) {
        this.shouldNotSelect = shouldNotSelect;
    }

    public void setSystemReminderTimeFlag(int systemReminderTimeFlag) {
        this.systemReminderTimeFlag = systemReminderTimeFlag;
    }

    /**
     * Every field but the title stays at its Java default: null, 0 or false.
     */
    public ReminderItem(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    /**
     * Type, rule and time flag stay 0 or null, and disable and shouldNotSelect stay false.
     */
    public ReminderItem(String itemTitle, int itemValue, boolean selected) {
        this.itemTitle = itemTitle;
        this.itemValue = itemValue;
        this.selected = selected;
    }
}
