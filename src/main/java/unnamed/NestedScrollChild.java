package unnamed;

import android.os.Bundle;

import com.qmuiteam.qmui.nestedScroll.IQMUIContinuousNestedScrollCommon;

/**
 * 用于嵌套滚动的父View能接收到的子View需要遵循的协议。
 */
public interface NestedScrollChild extends IQMUIContinuousNestedScrollCommon {

    /**
     * 获取当前滑动的位置。
     */
    int getCurrentScroll();

    /**
     * 获取最大的偏移量。
     */
    int getScrollOffsetRange();

    /**
     * 滑动指定的距离
     *
     * @return 实际消耗的距离
     */

    int consumeScroll(int dy);

    /**
     * 当滑动的位置改变时，需要通过此notifier通知父Container
     */
    @Override
    void injectScrollNotifier(IQMUIContinuousNestedScrollCommon.OnScrollNotifier scrollNotifier);


    /**
     * 保存滚动的现场
     */
    @Override
    void saveScrollInfo(Bundle bundle);

    /**
     * 恢复滚动现场
     */
    @Override
    void restoreScrollInfo(Bundle bundle);
}
