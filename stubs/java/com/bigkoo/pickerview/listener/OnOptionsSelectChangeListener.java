// Stand-in for Android-PickerView (com.bigkoo.pickerview, with its lunar fork's members).
package com.bigkoo.pickerview.listener;

/** Told the indexes each time the user turns one of the wheels. */
public interface OnOptionsSelectChangeListener {
  void onOptionsSelectChanged(int options1, int options2, int options3);
}
