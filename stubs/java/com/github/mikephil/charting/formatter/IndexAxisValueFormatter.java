// Stand-in for MPAndroidChart (com.github.mikephil.charting): axis labels taken from a list by index (x = 0, 1, 2 ...).
package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IndexAxisValueFormatter extends ValueFormatter {
  private final List<String> values = new ArrayList<>();

  public IndexAxisValueFormatter(String[] values) {
    for (String v : values) this.values.add(v);
  }

  public IndexAxisValueFormatter(Collection<String> values) {
    this.values.addAll(values);
  }

  @Override
  public String getFormattedValue(float value) {
    int index = Math.round(value);
    // Labels values within 0.01 of an index; the library takes [i, i+0.5).
    return index >= 0 && index < values.size() && Math.abs(value - index) < 0.01f
        ? values.get(index) : "";
  }
}
