/*
 * Plain holder for one subscription category: a numeric id and display name, plus a selected flag
 * that defaults to false.
 */
package com.zenreren.dislike.db.models;

/** A subscription category; selected is kept by the list screen. */
public class SubscriptionType {
    private int id;
    private String typeName;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
