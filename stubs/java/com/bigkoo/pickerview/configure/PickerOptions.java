// Stand-in for Android-PickerView (com.bigkoo.pickerview): the settings a builder collects for
// its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
  public Context context;
  public OnOptionsSelectListener optionsSelectListener;
  public OnOptionsSelectChangeListener optionsSelectChangeListener;
  public OnTimeSelectListener timeSelectListener;
  public OnTimeSelectChangeListener timeSelectChangeListener;
  public int layoutRes;
  public CustomListener customListener;
  public ViewGroup decorView;
  /** year, month, day, hours, minutes, seconds */
  public boolean[] type = {true, true, true, false, false, false};
  /**
   * Labels here default to empty strings, so wheels show no unit; Android-PickerView instead falls
   * back to its own year, month and day labels when none is set.
   */
  public String[] labels = {"", "", "", "", "", ""};
  public boolean centerLabel = true;
  public Calendar date, startDate, endDate;
  public boolean isDialog;
  public boolean outSideCancelable = true;
  /** -1: the default dimming */
  public int outSideColor = -1;
  public int bgColorWheel = 0xFFFFFFFF;
  public int dividerColor = 0xFFD5D5D5;
  public int textColorCenter = 0xFF2A2A2A;
  public int textColorOut = 0xFFA8A8A8;
  public int textSizeContent = 18;
  public int itemsVisibleCount = 9;
}
