// Stand-in for CityPicker (com.zaaach.citypicker.adapter.OnPickListener).
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {
  /** A city was picked (the located city has position 0). */
  void onPick(int position, City data);

  /** The picker wants the device's city: answer with CityPickerDialogFragment.locationChanged. */
  void onLocate();

  void onCancel();
}
