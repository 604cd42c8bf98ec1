package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * This span generates an accessibility click when clicked.
 */
public final class AccessibilityClickableSpan extends ClickableSpan {

  private final int spanId;
  private final AccessibilityNodeInfoCompat delegate;
  private final int actionId;

  /**
   * @param spanId ID of the span, passed along with the accessibility action.
   * @param delegate The node that we'll perform the accessibility action through.
   * @param actionId ID of the accessibility action that should be performed when this span is
   *     clicked.
   */
  public AccessibilityClickableSpan(final int spanId, AccessibilityNodeInfoCompat delegate, final int actionId) {
    this.spanId = spanId;
    this.delegate = delegate;
    this.actionId = actionId;
  }

  @Override
  public void onClick(View widget) {
      // The span id travels in the action arguments under this key, so the delegate's handler can
      // tell which span was clicked.
      Bundle arguments = new Bundle();
      arguments.putInt(
        "ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
      // The click goes through the accessibility node rather than the widget passed in, which is
      // not used.
      delegate.performAction(actionId, arguments);
  }
}
