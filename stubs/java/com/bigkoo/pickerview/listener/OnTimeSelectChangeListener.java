// Stand-in for Android-PickerView (com.bigkoo.pickerview, with its lunar fork's members).
package com.bigkoo.pickerview.listener;

import java.util.Date;

/** Told the date each time the user turns one of the wheels. */
public interface OnTimeSelectChangeListener {
  void onTimeSelectChanged(Date date);
}
