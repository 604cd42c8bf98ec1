// Stand-in for Android-PickerView (com.bigkoo.pickerview.builder.OptionsPickerBuilder): collects
// the settings the callers make and builds the OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
  private final PickerOptions o = new PickerOptions();

  public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
    o.context = context;
    o.optionsSelectListener = listener;
  }

  public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener l) {
    o.optionsSelectChangeListener = l;
    return this;
  }

  public OptionsPickerBuilder setLayoutRes(int res, CustomListener listener) {
    o.layoutRes = res;
    o.customListener = listener;
    return this;
  }

  public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
    o.labels = new String[]{label1, label2, label3, "", "", ""};
    return this;
  }

  public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
    o.decorView = decorView;
    return this;
  }

  public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
    o.outSideCancelable = cancelable;
    return this;
  }

  public OptionsPickerBuilder setOutSideColor(int color) {
    o.outSideColor = color;
    return this;
  }

  public OptionsPickerBuilder setItemVisibleCount(int count) {
    o.itemsVisibleCount = count;
    return this;
  }

  public OptionsPickerBuilder setContentTextSize(int sp) {
    o.textSizeContent = sp;
    return this;
  }

  public OptionsPickerBuilder setDividerColor(int color) {
    o.dividerColor = color;
    return this;
  }

  public OptionsPickerBuilder setTextColorCenter(int color) {
    o.textColorCenter = color;
    return this;
  }

  public OptionsPickerBuilder setTextColorOut(int color) {
    o.textColorOut = color;
    return this;
  }

  public OptionsPickerBuilder setBgColor(int color) {
    o.bgColorWheel = color;
    return this;
  }

  public <T> OptionsPickerView<T> build() {
    return new OptionsPickerView<>(o);
  }
}
