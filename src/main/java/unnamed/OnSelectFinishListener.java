/*
 * A callback that receives the SelectPanel item chosen when a selection finishes.
 */
package unnamed;

public interface OnSelectFinishListener {
    void onSelectFinish(SelectPanel.SelectItem emoji);
}
