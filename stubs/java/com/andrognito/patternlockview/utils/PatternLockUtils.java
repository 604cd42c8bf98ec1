// Stand-in for PatternLockView (com.andrognito.patternlockview.utils.PatternLockUtils).
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockUtils {
  /** The dots' numbers (row * dot count + column) in drawing order, e.g. "0124"; "" for null. */
  public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
    if (pattern == null) return "";
    StringBuilder sb = new StringBuilder();
    for (PatternLockView.Dot dot : pattern) {
      sb.append(dot.getRow() * view.getDotCount() + dot.getColumn());
    }
    return sb.toString();
  }
}
