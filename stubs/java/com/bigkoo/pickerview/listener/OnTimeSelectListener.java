// Stand-in for Android-PickerView (com.bigkoo.pickerview, with its lunar fork's members).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the picked date when the picker's data is returned (its confirm button, returnData). */
public interface OnTimeSelectListener {
  void onTimeSelect(Date date, View v);
}
