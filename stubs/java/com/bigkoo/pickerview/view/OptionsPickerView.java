// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.OptionsPickerView): up to three
// wheels of options, either linked (setPicker: the second column depends on the first) or not
// (setNPicker). Turning a wheel tells the change listener; returnData tells the select listener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
  private final WheelView[] wheels = new WheelView[3];
  private List<List<T>> linked;

  public OptionsPickerView(PickerOptions options) {
    super(options);
    LinearLayout row = initViews("optionspicker");
    for (int i = 0; i < 3; i++) {
      wheels[i] = wheel(row, "options" + (i + 1), options.labels[i]);
      final int column = i;
      wheels[i].setOnItemSelectedListener(index -> {
        if (column == 0 && linked != null) refreshLinked();
        if (mPickerOptions.optionsSelectChangeListener != null) {
          mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(
              wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem());
        }
      });
    }
    onWheelsReady();
  }

  public void setPicker(List<T> options1Items) {
    setNPicker(options1Items, null, null);
  }

  /**
   * This stub links only the second column to the first. Android-PickerView's setPicker also has a
   * three-list form whose third column depends on the first two.
   */
  public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
    setNPicker(options1Items, null, null);
    linked = options2Items;
    wheels[1].setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
    refreshLinked();
  }

  public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
    linked = null;
    List<?>[] lists = {options1Items, options2Items, options3Items};
    for (int i = 0; i < 3; i++) {
      wheels[i].setItems(lists[i]);
      wheels[i].setVisibility(lists[i] == null ? View.GONE : View.VISIBLE);
    }
  }

  private void refreshLinked() {
    if (linked == null) return;
    int first = wheels[0].getCurrentItem();
    wheels[1].setItems(first < linked.size() ? linked.get(first) : null);
  }

  public void setSelectOptions(int option1, int option2, int option3) {
    wheels[0].setCurrentItem(option1);
    refreshLinked();
    wheels[1].setCurrentItem(option2);
    wheels[2].setCurrentItem(option3);
  }

  public void returnData() {
    if (mPickerOptions.optionsSelectListener != null) {
      mPickerOptions.optionsSelectListener.onOptionsSelect(wheels[0].getCurrentItem(),
          wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), clickView);
    }
  }

  @Override
  protected void onSubmit() {
    returnData();
  }
}
