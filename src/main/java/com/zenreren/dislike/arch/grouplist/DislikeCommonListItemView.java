/*
 * Builds a settings row entirely in code: a vertical layout holding a horizontal row (icon,
 * weighted text column, red dot, premium flag, two detail texts, accessory frame) with a collapsed
 * expand area below it. Callers fill it through setters that also switch each piece's visibility,
 * so empty text or a null drawable hides that piece. setOrientation is overridden to move the
 * detail text between the row and the text column. The date picker is created lazily inside the
 * expand area the first time a picker method needs it, and its changes go to the listener set on
 * this view.
 */
package com.zenreren.dislike.arch.grouplist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.zenreren.dislikecn.R;

import java.util.Calendar;
import java.util.Date;

import unnamed.DatePickerChangeListener;

/**
 * A row of a {@link DislikeGroupListView}: icon, text (with a description under it), detail text,
 * and an accessory at the end (none, chevron, switch or custom views). Orientation 1 puts the
 * detail at the end of the row, 0 under the text. Below the row, an expand area can show a day
 * picker.
 */
public class DislikeCommonListItemView extends LinearLayout {
    /**
     * Values read by setAccessoryType: NONE alone hides the accessory frame, and CUSTOM leaves the
     * frame empty for addAccessoryCustomView to fill.
     */
    public static final int ACCESSORY_TYPE_NONE = 0;
    public static final int ACCESSORY_TYPE_CHEVRON = 1;
    public static final int ACCESSORY_TYPE_SWITCH = 2;
    public static final int ACCESSORY_TYPE_CUSTOM = 3;
    /** The app's own value for an arrow to a screen: shown as the chevron. */
    public static final int ACCESSORY_TYPE_ARROW = 4;

    /**
     * The horizontal part of the item; the item itself stays vertical so the expand area can sit
     * beneath this row.
     */
    private final LinearLayout row;
    private final ImageView imageView;
    private final LinearLayout textColumn;
    private final TextView textView;
    private final TextView descTextView;
    private final TextView detailTextView;
    private final TextView detailWithIconView;
    private final View redDot;
    private final TextView premiumFlag;
    private final FrameLayout accessory;
    private final ImageView chevron;
    private final SwitchCompat switchView;
    /**
     * Created only by setItemEditText, so getEditText returns null for rows that never called it.
     */
    private EditText editText;
    private final FrameLayout expandArea;
    /**
     * Only stored and returned by its accessors; showDatePicker and hideDatePicker change the
     * area's visibility whatever this holds.
     */
    private boolean expandAreaEnabled;
    /**
     * Null until datePicker() first builds it.
     */
    private DatePicker datePicker;
    private DatePickerChangeListener datePickerChangeListener;

    public DislikeCommonListItemView(Context context) {
        this(context, null);
    }

    public DislikeCommonListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super directly because the override below treats its argument as the detail
        // placement rather than the layout direction.
        super.setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundCard));
        // One padding value drives the row's side padding, the icon's end margin and fractions of
        // it: with 16px padding the red dot gets a 4px end margin, the flag 8px and the detail
        // icon a 4px gap.
        int padding = getResources().getDimensionPixelSize(R.dimen.list_item_padding);

        row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.list_item_height));
        row.setPadding(padding, 0, padding, 0);
        // Children are added to the row in display order from start to end: icon, text column, red
        // dot, flag, detail with icon, detail, accessory.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        imageView = new ImageView(context);
        // Stays hidden until setImageDrawable receives a non-null drawable.
        imageView.setVisibility(GONE);
        int icon = getResources().getDimensionPixelSize(R.dimen.list_item_icon_size);
        LayoutParams iconParams = new LayoutParams(icon, icon);
        iconParams.setMarginEnd(padding);
        row.addView(imageView, iconParams);

        textColumn = new LinearLayout(context);
        textColumn.setOrientation(VERTICAL);
        // Width 0 with weight 1 lets the text column take whatever space the other row children
        // leave, which pushes those children to the end.
        row.addView(textColumn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        textView = newText(R.color.colorFore);
        textColumn.addView(textView);
        descTextView = newText(R.color.colorAssistant);
        descTextView.setVisibility(GONE);
        textColumn.addView(descTextView);

        redDot = new View(context);
        redDot.setBackgroundResource(R.drawable.list_item_red_dot);
        redDot.setVisibility(GONE);
        int dot = getResources().getDimensionPixelSize(R.dimen.list_item_red_dot_size);
        LayoutParams dotParams = new LayoutParams(dot, dot);
        dotParams.setMarginEnd(padding / 4);
        row.addView(redDot, dotParams);

        // Hidden until showPremiumFlag; nothing in this view hides it again.
        premiumFlag = newText(R.color.colorReverse);
        premiumFlag.setText(R.string.list_item_premium_flag);
        premiumFlag.setBackgroundResource(R.drawable.list_item_premium_flag);
        premiumFlag.setVisibility(GONE);
        LayoutParams flagParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        flagParams.setMarginEnd(padding / 2);
        row.addView(premiumFlag, flagParams);

        detailWithIconView = newText(R.color.colorAssistant);
        detailWithIconView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.list_item_detail_icon, 0, 0, 0);
        detailWithIconView.setCompoundDrawablePadding(padding / 4);
        detailWithIconView.setVisibility(GONE);
        row.addView(detailWithIconView);

        // Starts in the row, the placement orientation 1 asks for; setOrientation can move it into
        // the text column.
        detailTextView = newText(R.color.colorAssistant);
        detailTextView.setVisibility(GONE);
        row.addView(detailTextView);

        accessory = new FrameLayout(context);
        // The accessory is the row's last child; setOrientation uses its index to put the detail
        // text back just before it.
        row.addView(accessory, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The chevron and switch are each created once and swapped in and out of the frame, so the
        // same switch instance, with its checked state and listeners, returns after a type change.
        chevron = new ImageView(context);
        chevron.setImageResource(R.drawable.list_item_chevron);
        switchView = new SwitchCompat(context);
        // Starts with no accessory, which hides the frame.
        setAccessoryType(ACCESSORY_TYPE_NONE);

        // Collapsed and empty until datePicker() adds the picker to it.
        expandArea = new FrameLayout(context);
        expandArea.setVisibility(GONE);
        addView(expandArea, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shared by all text pieces; it sets only the colour and leaves the other text attributes at
     * their defaults.
     */
    private TextView newText(int colorRes) {
        TextView text = new TextView(getContext());
        text.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return text;
    }

    /** 1: the detail sits at the end of the row; otherwise under the text. */
    @Override
    public void setOrientation(int orientation) {
        // A call that arrives before the constructor has assigned the fields, such as one made by
        // the LinearLayout constructor from an orientation attribute, is treated as a real
        // layout-direction change.
        if (detailTextView == null) {
            super.setOrientation(orientation);
            return;
        }
        // 1 picks the row and any other value the text column; createItemView passes 1 by default.
        ViewGroup target = orientation == 1 ? row : textColumn;
        // Nothing happens when the detail is already in the target, so repeating the same value is
        // harmless; otherwise it must be detached first because a view can have only one parent.
        if (detailTextView.getParent() != target) {
            ((ViewGroup) detailTextView.getParent()).removeView(detailTextView);
            if (target == row) {
                // Inserting at the accessory's index puts the detail after the detail-with-icon
                // view and before the accessory.
                row.addView(detailTextView, row.indexOfChild(accessory));
            } else {
                // Appended after the description, so it becomes the last line of the column; an
                // EditText from setItemEditText stays on top at index 0.
                textColumn.addView(detailTextView);
            }
        }
    }

    public void setAccessoryType(int type) {
        // Clearing also drops views added by addAccessoryCustomView, so custom views must be added
        // after setting CUSTOM, which leaves the frame empty but visible.
        accessory.removeAllViews();
        if (type == ACCESSORY_TYPE_CHEVRON || type == ACCESSORY_TYPE_ARROW) {
            accessory.addView(chevron);
        } else if (type == ACCESSORY_TYPE_SWITCH) {
            accessory.addView(switchView);
        }
        // Every type except NONE shows the frame, including unknown values, which show it empty.
        accessory.setVisibility(type == ACCESSORY_TYPE_NONE ? GONE : VISIBLE);
    }

    /** Shown when the accessory type is {@link #ACCESSORY_TYPE_CUSTOM}. */
    public void addAccessoryCustomView(View view) {
        // Appended to whatever the frame already holds; the next setAccessoryType call removes it.
        accessory.addView(view);
    }

    public CompoundButton getSwitch() {
        return switchView;
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        imageView.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public TextView getTextView() {
        return textView;
    }

    /** The description line under the text. */
    public TextView getmDescTextView() {
        return descTextView;
    }

    public TextView getDetailTextView() {
        return detailTextView;
    }

    public void setDetailText(CharSequence text) {
        detailTextView.setText(text);
        // TextUtils.isEmpty treats null and "" alike, so either hides the detail; setting text
        // through getDetailTextView does not change visibility.
        detailTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** A detail text with the reminder icon before it; null hides it. */
    public void setDetailTextWithIcon(CharSequence text) {
        detailWithIconView.setText(text);
        detailWithIconView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** The text becomes an input field ({@link #getEditText()}). */
    public void setItemEditText() {
        // Built once and reused on later calls; index 0 puts it above the hidden label in the text
        // column.
        if (editText == null) {
            editText = new EditText(getContext());
            editText.setBackground(null);
            // Copies only the label's current colour, not its text, so the input starts empty.
            editText.setTextColor(textView.getCurrentTextColor());
            textColumn.addView(editText, 0);
        }
        // The label is hidden, not removed, so getText still returns the label's text rather than
        // what was typed.
        textView.setVisibility(GONE);
    }

    public EditText getEditText() {
        return editText;
    }

    public void showRedDot(boolean show) {
        redDot.setVisibility(show ? VISIBLE : GONE);
    }

    /** The members-only mark. */
    public void showPremiumFlag() {
        premiumFlag.setVisibility(VISIBLE);
    }

    public void setExpandAreaEable(boolean enabled) {
        expandAreaEnabled = enabled;
    }

    public boolean isExpandAreaEable() {
        return expandAreaEnabled;
    }

    public boolean isExpandAreaVisible() {
        // Reflects the area's real visibility, which only showDatePicker and hideDatePicker
        // change.
        return expandArea.getVisibility() == VISIBLE;
    }

    public void setDatePickerChangeListener(DatePickerChangeListener listener) {
        datePickerChangeListener = listener;
    }

    /** Opens the day picker under the row (the callers' kind of pick and calendar: days, solar). */
    public void showDatePicker(int pickType, boolean lunar) {
        // Building the picker first means the area has content by the time it is made visible.
        datePicker();
        expandArea.setVisibility(VISIBLE);
    }

    public void hideDatePicker() {
        expandArea.setVisibility(GONE);
    }

    public void setDatePickerSelectedValue(Date date) {
        pickerSelectDate(date);
    }

    public void pickerSelectDate(Date date) {
        // Splits the date in the default time zone; Calendar months count from 0, as
        // DatePicker.updateDate expects, so 5 March is passed as year, 2, 5. A null date throws in
        // setTime.
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        datePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Lazy accessor: the first call builds the picker set to today and adds it to the expand area,
     * and later calls return that same instance, so it is added only once.
     */
    private DatePicker datePicker() {
        if (datePicker == null) {
            datePicker = new DatePicker(getContext());
            Calendar today = Calendar.getInstance();
            datePicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH),
                    new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                            // The listener field is read when the change happens, so a listener
                            // set after the picker was built still gets the change.
                            if (datePickerChangeListener != null) {
                                Calendar picked = Calendar.getInstance();
                                // clear() zeroes the time fields, so the reported Date is midnight
                                // of the chosen day in the default time zone instead of carrying
                                // the current clock time.
                                picked.clear();
                                picked.set(year, month, dayOfMonth);
                                datePickerChangeListener.onTimeSelectChanged(picked.getTime());
                            }
                        }
                    });
            expandArea.addView(datePicker);
        }
        return datePicker;
    }
}
