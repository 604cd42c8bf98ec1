// Stand-in for Android-PickerView (com.bigkoo.pickerview.builder.TimePickerBuilder, with its lunar
// fork's members): collects the settings the callers make and builds the TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
  private final PickerOptions o = new PickerOptions();

  public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
    o.context = context;
    o.timeSelectListener = listener;
  }

  public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener l) {
    o.timeSelectChangeListener = l;
    return this;
  }

  public TimePickerBuilder setLayoutRes(int res, CustomListener listener) {
    o.layoutRes = res;
    o.customListener = listener;
    return this;
  }

  /** Which of year, month, day, hours, minutes, seconds are shown. */
  public TimePickerBuilder setType(boolean[] type) {
    o.type = type;
    return this;
  }

  public TimePickerBuilder setLabel(String year, String month, String day, String hours,
      String mins, String seconds) {
    o.labels = new String[]{year, month, day, hours, mins, seconds};
    return this;
  }

  public TimePickerBuilder isCenterLabel(boolean centerLabel) {
    o.centerLabel = centerLabel;
    return this;
  }

  public TimePickerBuilder setDate(Calendar date) {
    o.date = date;
    return this;
  }

  public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
    o.startDate = startDate;
    o.endDate = endDate;
    return this;
  }

  public TimePickerBuilder isDialog(boolean isDialog) {
    o.isDialog = isDialog;
    return this;
  }

  public TimePickerBuilder setDecorView(ViewGroup decorView) {
    o.decorView = decorView;
    return this;
  }

  public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
    o.outSideCancelable = cancelable;
    return this;
  }

  public TimePickerBuilder setOutSideColor(int color) {
    o.outSideColor = color;
    return this;
  }

  public TimePickerBuilder setItemVisibleCount(int count) {
    o.itemsVisibleCount = count;
    return this;
  }

  public TimePickerBuilder setContentTextSize(int sp) {
    o.textSizeContent = sp;
    return this;
  }

  public TimePickerBuilder setDividerColor(int color) {
    o.dividerColor = color;
    return this;
  }

  public TimePickerBuilder setTextColorCenter(int color) {
    o.textColorCenter = color;
    return this;
  }

  public TimePickerBuilder setTextColorOut(int color) {
    o.textColorOut = color;
    return this;
  }

  public TimePickerBuilder setBgColor(int color) {
    o.bgColorWheel = color;
    return this;
  }

  public TimePickerView build() {
    return new TimePickerView(o);
  }
}
