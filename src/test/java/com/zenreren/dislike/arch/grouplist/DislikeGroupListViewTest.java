/*
 * Builds a grouped list with one plain row and one switch row and clicks both. The test checks
 * that the row's click reaches the listener given to addItemView, with the row itself as the view,
 * and that the switch click reaches the switch's own checked-change listener.
 */
package com.zenreren.dislike.arch.grouplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DislikeGroupListViewTest {
    @Test
    public void itemClickAndSwitchReachTheirListeners() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DislikeGroupListView list = new DislikeGroupListView(activity);
        DislikeCommonListItemView about = list.createItemView("关于");
        DislikeCommonListItemView showDone = list.createItemView("显示已完成");
        showDone.setAccessoryType(DislikeCommonListItemView.ACCESSORY_TYPE_SWITCH);
        final List<CharSequence> clicked = new ArrayList<>();
        // A one-element array, so the lambda can store the state it reports.
        final boolean[] checked = {false};
        showDone.getSwitch().setOnCheckedChangeListener((button, isChecked) -> checked[0] = isChecked);
        DislikeGroupListView.newSection(activity)
                .setTitle("设置")
                .setDescription("")
                .addItemView(about, (View v) -> clicked.add(((DislikeCommonListItemView) v).getText()))
                .addItemView(showDone, null)
                .addTo(list);
        activity.setContentView(list);

        about.performClick();
        // The switch starts unchecked, so one click turns the recorded state from false to true.
        showDone.getSwitch().performClick();

        assertEquals(Arrays.<CharSequence>asList("关于"), clicked);
        assertTrue(checked[0]);
    }
}
