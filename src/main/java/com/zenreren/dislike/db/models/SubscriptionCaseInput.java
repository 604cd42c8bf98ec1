/*
 * Holds one value entered for one input field of a case: its own id, the owning case id, the
 * field's id, name and key, the entered text, and an int status. Entries are grouped under
 * SubscriptionCase.userInputInfo.
 */
package com.zenreren.dislike.db.models;

/**
 * 订阅方案输入字段
 */
public class SubscriptionCaseInput {
    private String subscriptionCaseInputId; // 用户订阅方案输入字段Id
    private String subscriptionCaseId; // 用户订阅方案Id
    /**
     * An int matching SubscriptionInput.inputId, while the two case-related ids above are Strings.
     */
    private int inputId; // 输入字段Id
    private String inputName; // 输入字段名称
    private String inputValue; // 用户输入内容
    private int status; // 是否有效
    /**
     * The same field name exists on SubscriptionInput, giving a second way besides inputId to pair
     * this value with its definition.
     */
    private String inputKey;

    public int getInputId() {
        return inputId;
    }

    public String getInputKey() {
        return inputKey;
    }

    public String getInputName() {
        return inputName;
    }

    public String getInputValue() {
        return inputValue;
    }

    public int getStatus() {
        return status;
    }

    public String getSubscriptionCaseId() {
        return subscriptionCaseId;
    }

    public String getSubscriptionCaseInputId() {
        return subscriptionCaseInputId;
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

    public void setInputValue(String inputValue) {
        this.inputValue = inputValue;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubscriptionCaseId(String subscriptionCaseId) {
        this.subscriptionCaseId = subscriptionCaseId;
    }

    public void setSubscriptionCaseInputId(String subscriptionCaseInputId) {
        this.subscriptionCaseInputId = subscriptionCaseInputId;
    }

    @Override
    public String toString() {
        // Lists every field and wraps most string values in single quotes. inputValue is printed
        // in full, so logging this object writes out the entered text.
        return "SubscriptionCaseInput{" +
                "subscriptionCaseInputId='" + subscriptionCaseInputId + '\'' +
                ", subscriptionCaseId='" + subscriptionCaseId + '\'' +
                ", inputId=" + inputId +
                ", inputName='" + inputName + '\'' +
                ", inputValue='" + inputValue + '\'' +
                ", status=" + status +
                ", inputKey=" + inputKey +
                "\'}";
    }
}
