/*
 * Lists three color modes, each pairing an integer code with a display label; ordinals differ from
 * codes (FOLOW_SYSTEM: ordinal 0, type 2).
 */
package com.zenreren.dislike.constant;

public enum ColorMode {


    FOLOW_SYSTEM(2, "自动"),

    NORMAL_MODE(0, "浅色"),

    DARK_MODE(1, "深色");

    public String getModeType() {
        return modeType;
    }

    private int type;
    private String modeType;

    ColorMode() {
    }

    public int getType() {
        return type;
    }

    ColorMode(int type, String modeType) {
        this.type = type;
        this.modeType = modeType;
    }
}
