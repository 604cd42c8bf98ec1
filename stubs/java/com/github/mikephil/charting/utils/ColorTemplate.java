// Stand-in for MPAndroidChart (com.github.mikephil.charting): ready colour lists for data sets.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
  public static final int[] MATERIAL_COLORS = {
      rgb("#2ecc71"), rgb("#f1c40f"), rgb("#e74c3c"), rgb("#3498db")};
  public static final int[] JOYFUL_COLORS = {
      Color.rgb(217, 80, 138), Color.rgb(254, 149, 7), Color.rgb(254, 247, 120),
      Color.rgb(106, 167, 134), Color.rgb(53, 194, 209)};

  public static int rgb(String hex) {
    // Requires the '#'; the library also accepts bare hex.
    return Color.parseColor(hex);
  }
}
