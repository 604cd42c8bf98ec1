package unnamed;

import com.blankj.utilcode.util.StringUtils;
import com.zenreren.dislikecn.R;

/** The tags an event can carry: ids 0 to 10 with their names; 0 is "no tag". */
public final class TagUtils {
    public static class TagInfo {
        public final int id;
        public final String name;

        TagInfo(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private TagUtils() {
    }

    /**
     * The tag with this id; with id -1, the tag with this name. An unknown id or name gives tag 0.
     */
    public static TagInfo getTagInfo(int id, String name) {
        String[] names = StringUtils.getStringArray(R.array.event_tags);
        if (id == -1) {
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(name)) {
                    return new TagInfo(i, names[i]);
                }
            }
            id = 0;
        }
        if (id < 0 || id >= names.length) {
            id = 0;
        }
        return new TagInfo(id, names[id]);
    }
}
