/*
 * Checks TagUtils.getTagInfo both ways: a known id gives its name, a known name gives its id, and
 * an unknown name or id falls back to id 0 or the no-tag name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TagUtilsTest {
    @Test
    public void tagsByIdAndByNameFallBackToNoTag() {
        assertEquals("工作", TagUtils.getTagInfo(1, null).name);
        assertEquals(1, TagUtils.getTagInfo(-1, "工作").id);
        assertEquals(0, TagUtils.getTagInfo(-1, "不存在").id);
        assertEquals("无标签", TagUtils.getTagInfo(42, null).name);
    }
}
