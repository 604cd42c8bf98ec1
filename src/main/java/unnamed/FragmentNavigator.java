package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

import java.util.Map;

/**
 * 封装 QMUIFragmentActivity 的跳转操作
 */
public interface FragmentNavigator {

    /**
     * @param fragmentClass 要跳转到的 Fragment
     * @param fragmentArgs  Fragment 的参数
     * @param gotoString    跳转的 goto 字符串
     * @return Fragment 实例
     */
    com.qmuiteam.qmui.arch.b factory(
            Class<? extends com.qmuiteam.qmui.arch.b> fragmentClass,
            Map<String, zy0> fragmentArgs,
            String gotoString);

    /**
     * @param fragmentArgs Fragment 的参数
     * @param gotoString   跳转的 goto 字符串
     * @return Bundle
     */
    Bundle factory(Map<String, zy0> fragmentArgs, String gotoString);

    /**
     * 是否拦截跳转到目标 Fragment
     *
     * @param from          来自哪里
     * @param fragmentClass 要跳转到的 Fragment
     * @param fragmentArgs  Fragment 的参数
     */
    boolean shouldBlockJump(Activity from,
                            Class<? extends com.qmuiteam.qmui.arch.b> fragmentClass,
                            Map<String, zy0> fragmentArgs);

    /**
     * @param startHostActivity     当前 Activity
     * @param startActivityIntent   可用的宿主 Activity 类
     * @param startFragmentName     要启动的 Fragment 类
     * @param startFragmentParamMap Fragment 的参数
     * @param startFragmentUrl      Fragment 的 url
     * @return Intent
     */
    Intent factory(Activity startHostActivity,
                   Class<? extends QMUIFragmentActivity>[] startActivityIntent,
                   Class<? extends com.qmuiteam.qmui.arch.b> startFragmentName,
                   Map<String, zy0> startFragmentParamMap, String startFragmentUrl);

    /**
     * 通过 intent 启动 Activity 的逻辑
     */
    void startActivity(Activity from, Intent intent);

    /**
     * 启动 Fragment
     *
     * @param currentActivity 要启动 Fragment 的 Activity
     * @param startFragment   要启动的 Fragment
     */
    int startFragment(QMUIFragmentActivity currentActivity,
                      com.qmuiteam.qmui.arch.b startFragment);

    /**
     * 启动 Fragment 并关闭当前 Fragment
     *
     * @param currentActivity 要启动 Fragment 的 Activity
     * @param startFragment   要启动的 Fragment
     */
    int startFragmentAndDestroyCurrent(QMUIFragmentActivity currentActivity,
                                       com.qmuiteam.qmui.arch.b startFragment);
}
