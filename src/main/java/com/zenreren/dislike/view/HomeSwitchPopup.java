/*
 * Shows a popup with three choices for the home date tab; the item views are looked up in
 * onViewCreated and filtered in onBeforeShow. Callers hide items with setShowItem before showing
 * the popup, and the month item also needs membership at each show. A tap stores two flags in
 * MMKV, calls the matching tab method when the context implements MainTabCallback, and dismisses
 * the popup.
 */
package com.zenreren.dislike.view;

import android.content.Context;
import android.view.View;

import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.ui.today.TodayHomeFragment;
import com.zenreren.dislikecn.R;

import razerdp.basepopup.BasePopupWindow;
import unnamed.CalendarHelper;
import unnamed.MmkvHelper;

/**
 * Switches the home screen's date tab: item 0 the week calendar, 1 today, 2 the month calendar
 * (members only, as the home screen shows it). The choice is stored where the home screen's
 * reload reads it (mmkv_click_calendar, mmkv_click_calendar_month) and handed to the host's
 * MainTabCallback.
 */
public class HomeSwitchPopup extends BasePopupWindow {
    /**
     * Caller-controlled visibility for each item index, all visible by default. Indexes must be 0
     * to 2, or setShowItem throws.
     */
    private final boolean[] shown = {true, true, true};
    private final View[] items = new View[3];

    public HomeSwitchPopup(Context context) {
        super(context);
        setContentView(createPopupById(R.layout.popup_home_switch));
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        items[0] = contentView.findViewById(R.id.switch_calendar);
        items[1] = contentView.findViewById(R.id.switch_today);
        items[2] = contentView.findViewById(R.id.switch_calendar_month);
        for (int i = 0; i < items.length; i++) {
            // Copied to a final local so that each lambda captures its own index.
            final int index = i;
            items[i].setOnClickListener(v -> select(index));
        }
    }

    public void setShowItem(int index, boolean show) {
        shown[index] = show;
    }

    @Override
    public boolean onBeforeShow() {
        for (int i = 0; i < items.length; i++) {
            // Membership is checked again on every show, so a caller's true never reveals item 2
            // to a non-member.
            boolean show = shown[i] && (i != 2 || CalendarHelper.isUserMembership());
            items[i].setVisibility(show ? View.VISIBLE : View.GONE);
        }
        return super.onBeforeShow();
    }

    private void select(int index) {
        MMKV mmkv = MmkvHelper.getMMKV();
        // Both flags are written on every pick. Choosing today (1) clears both, week sets only the
        // first, and month sets only the second.
        mmkv.encode("mmkv_click_calendar", index == 0);
        mmkv.encode("mmkv_click_calendar_month", index == 2);
        // If the popup's context is not a MainTabCallback, the choice is only stored, and the
        // popup still dismisses.
        if (getContext() instanceof TodayHomeFragment.MainTabCallback) {
            TodayHomeFragment.MainTabCallback tabs = (TodayHomeFragment.MainTabCallback) getContext();
            if (index == 0) {
                tabs.selectCalendarTab();
            } else if (index == 1) {
                tabs.selectTodayTab();
            } else {
                tabs.selectCalendarMonthTab();
            }
        }
        dismiss();
    }
}
