// Stand-in for MPAndroidChart (com.github.mikephil.charting): what every chart part (axis, legend, description) shares.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public abstract class ComponentBase {
  private boolean enabled = true;
  private int textColor = 0xFF000000;
  private float textSize = 10f;
  private Typeface typeface;

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setTextColor(int color) {
    textColor = color;
  }

  public int getTextColor() {
    return textColor;
  }

  /** In dp. */
  public void setTextSize(float size) {
    // Stored as given; the library clamps it to 6..24 and keeps pixels.
    textSize = size;
  }

  public float getTextSize() {
    return textSize;
  }

  public void setTypeface(Typeface tf) {
    typeface = tf;
  }

  public Typeface getTypeface() {
    return typeface;
  }
}
