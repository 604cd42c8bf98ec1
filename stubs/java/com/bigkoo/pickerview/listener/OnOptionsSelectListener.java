// Stand-in for Android-PickerView (com.bigkoo.pickerview, with its lunar fork's members).
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Told the picked indexes when the picker's data is returned (its confirm button, returnData). */
public interface OnOptionsSelectListener {
  void onOptionsSelect(int options1, int options2, int options3, View v);
}
