// Stand-in for PatternLockView (com.andrognito.patternlockview): what the view reports while a
// pattern is drawn.
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {
  /** The finger reached the first dot. */
  void onStarted();

  /** The dots joined so far, after each new one. */
  void onProgress(List<PatternLockView.Dot> progressPattern);

  /** The finger was lifted: the whole pattern. */
  void onComplete(List<PatternLockView.Dot> pattern);

  /** The pattern was cleared (clearPattern, or a touch that missed every dot). */
  void onCleared();
}
