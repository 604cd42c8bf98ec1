/*
 * One choice of a select-type input field: an id, the int inputId of its field, the text shown and
 * the value stored, all plain getters and setters.
 */
package com.zenreren.dislike.db.models;

/**
 * 输入字段选项
 */
public class SubscriptionInputSelectOption {
    /**
     * No toString is defined, so printing an option, as SubscriptionInput.toString does, gives
     * only the class name and hash code.
     */
    private int selectOptionId; // 选项ID
    private int inputId; // 输入字段ID
    /**
     * Text and value are separate strings, so two options may show the same text yet carry
     * different values.
     */
    private String optionText; // 选项内容
    private String optionValue; // 实际的选项值

    public int getInputId() {
        return inputId;
    }

    public String getOptionText() {
        return optionText;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public int getSelectOptionId() {
        return selectOptionId;
    }

    public void setInputId(int inputId) {
        this.inputId = inputId;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    public void setSelectOptionId(int selectOptionId) {
        this.selectOptionId = selectOptionId;
    }
}
