package com.zenreren.dislike.view.timessquare;

/** Where a day lies in a selected range (the cell's tsquare_state_range_* drawable states). */
public enum RangeState {
    NONE, FIRST, MIDDLE, LAST
}
