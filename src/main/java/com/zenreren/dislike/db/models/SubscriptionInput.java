/*
 * Defines one input field: a numeric id, an owning id, a name, a key, an int inputType, an
 * optional list of select options and two constraint strings. Values entered for the field are
 * held separately in SubscriptionCaseInput, which refers to it by the same int inputId.
 */
package com.zenreren.dislike.db.models;

import java.util.List;

/**
 * 事件相关输入字段
 */
public class SubscriptionInput {

    private int inputId; // 输入字段ID
    /**
     * Held as an int, the same type as Subscription.subscriptionId and
     * SubscriptionEvent.subscriptionId.
     */
    private int subscriptionId; // 事件或者订阅ID
    private String inputName; // 输入字段名称
    private int inputType; // 输入字段类型
    private String inputKey;
    /**
     * Null until set. Each option carries its own inputId, but nothing here checks that it equals
     * this field's inputId.
     */
    private List<SubscriptionInputSelectOption> selectOptions;
    /**
     * Both constraints are free strings; this class applies neither to any value.
     */
    private String dateConstraint;
    private String inputConstraint;

    public String getDateConstraint() {
        return dateConstraint;
    }

    public String getInputConstraint() {
        return inputConstraint;
    }

    public int getInputId() {
        return inputId;
    }

    public String getInputKey() {
        return inputKey;
    }

    public String getInputName() {
        return inputName;
    }

    public int getInputType() {
        return inputType;
    }

    public List<SubscriptionInputSelectOption> getSelectOptions() {
        return selectOptions;
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public void setDateConstraint(String dateConstraint) {
        this.dateConstraint = dateConstraint;
    }

    public void setInputConstraint(String inputConstraint) {
        this.inputConstraint = inputConstraint;
    }

    public void setInputId(int inputId) {
        this.inputId = inputId;
    }

    public void setInputKey(String inputKey) {
        this.inputKey = inputKey;
    }

    public void setInputName(String inputName) {
        this.inputName = inputName;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setSelectOptions(List<SubscriptionInputSelectOption> selectOptions) {
        this.selectOptions = selectOptions;
    }

    public void setSubscriptionId(int subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    @Override
    public String toString() {
        // Prints selectOptions under the label "selectItems", so search logs for that name.
        // Options render with Object's default toString because SubscriptionInputSelectOption
        // defines none. The two constraint fields are omitted.
        return "SubscriptionInput{" +
                "inputId=" + inputId +
                ", subscriptionId=" + subscriptionId +
                ", inputName='" + inputName + '\'' +
                ", inputType=" + inputType +
                ", selectItems=" + selectOptions +
                ", inputKey=" + inputKey +
                "\'}";
    }
}
