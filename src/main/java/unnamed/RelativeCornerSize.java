package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

/**
 * A corner size taken as a fraction of the bounds' height, so it scales when the shape is resized.
 */
public final class RelativeCornerSize implements CornerSize {

  private final float percent;

  /**
   * Create a corner size that is a relative percentage of the associated shape's height.
   *
   * @param percent the percentage of the shape's height
   */
  public RelativeCornerSize(float percent) {
    this.percent = percent;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof RelativeCornerSize)) {
      return false;
    }
    RelativeCornerSize that = (RelativeCornerSize) o;
    return this.percent == that.percent;
  }

  @Override
  public float getCornerSize(RectF bounds) {
    // Only height is used: percent 0.5 on a 40-pixel-tall bounds gives 20, whatever the width.
    return percent * bounds.height();
  }

  public float getRelativePercent() {
    return percent;
  }

  @Override
  public int hashCode() {
    // Boxes percent as a Float so equal percents hash alike, matching equals.
    return Arrays.hashCode(new Object[] {percent});
  }
}
