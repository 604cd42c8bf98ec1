/*
 * Holds reminder items as a list of lists, one inner list per preset group.
 */
package unnamed;

import java.util.List;

/** The preset reminder groups (morning, evening). */
public class ReminderSettings {
    private List<List<ReminderItem>> data;

    public List<List<ReminderItem>> getData() {
        return data;
    }

    public void setData(List<List<ReminderItem>> data) {
        this.data = data;
    }
}
