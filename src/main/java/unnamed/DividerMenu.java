/*
 * Menu that redeclares setGroupDividerEnabled abstract, so implementations must supply it.
 */
package unnamed;

import android.view.Menu;

public interface DividerMenu extends Menu {
    @Override
    void setGroupDividerEnabled(boolean groupDividerEnabled);
}
