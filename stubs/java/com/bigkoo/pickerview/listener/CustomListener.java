// Stand-in for Android-PickerView (com.bigkoo.pickerview, with its lunar fork's members).
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Given the caller's own layout (setLayoutRes) once the picker has inflated it. */
public interface CustomListener {
  void customLayout(View v);
}
