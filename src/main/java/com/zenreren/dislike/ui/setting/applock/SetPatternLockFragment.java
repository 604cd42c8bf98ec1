/*
 * Lets the user draw a pattern either to turn off the app lock or to set a new one, stored in the
 * local UserSetting. create() fixes the mode in the arguments, and initViews reads it back,
 * attaches patternListener and shows the matching prompt. In cancel mode, a pattern equal to the
 * stored lock value clears the lock and leaves the page, while a wrong pattern shows the remaining
 * tries. In set mode, the first pattern is kept and the second must match it before it is saved.
 * After each completed pattern, the view is cleared after 300 ms.
 */
package com.zenreren.dislike.ui.setting.applock;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.blankj.utilcode.util.LogUtils;
import com.zenreren.dislike.vo.UserSetting;
import com.zenreren.dislikecn.R;

import java.util.List;

import unnamed.BaseFragment;
import unnamed.CalendarHelper;
import unnamed.StatusBarUtil;

/**
 * 设置、取消应用锁密码页面
 */
public class SetPatternLockFragment extends BaseFragment {

    @BindView(R.id.patter_lock_view)
    PatternLockView mPatternLockView;   // 密码按钮View

    @BindView(R.id.set_pattern_lock_tip)
    TextView tipTextView;   // 提示语

    /**
     * Set only through create(), which also keeps it in the arguments for a recreated fragment; a
     * fragment built with the no-arg constructor runs in cancel mode.
     */
    private int operationMode = 0;   // 操作类型： 0：取消应用锁；1：设置应用锁
    /**
     * Null or empty means the next pattern in set mode is treated as the first drawing.
     */
    private String firstPattern; // 设置应用锁时第一次填写的应用锁密码
    /**
     * In cancel mode it counts wrong patterns; in set mode it counts mismatched confirmations and
     * resets after more than three.
     */
    private int failCount; // 密码错误次数

    /**
     * All decisions happen in onComplete; the other callbacks only log.
     */
    private PatternLockViewListener patternListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
            LogUtils.i("Pattern drawing started 当前操作类型: %d", operationMode);
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
            LogUtils.i("Pattern progress");
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            LogUtils.i("pattern complete");
            // Settings are read again on each completed pattern, so a saved change is seen at
            // once.
            UserSetting userSetting = CalendarHelper.getUserLocalSetting();

            // The dots are encoded into a string using the view's dot count, and that string is
            // what gets stored and compared.
            String patternStr = PatternLockUtils.patternToString(mPatternLockView, pattern);
            if (patternStr != null) {
                // Mode 0 takes the cancel path; any other value takes the set path.
                if (operationMode == 0) {
                    if (patternStr.equals(userSetting.getLockValue())) {
                        userSetting.setUserSetPatternLock(false);   // 关闭应用锁
                        // The stored value is blanked together with the flag so no old pattern
                        // stays saved.
                        userSetting.setLockValue("");
                        CalendarHelper.setOrUpdateUserLocalSetting(userSetting);
                        exitPage();
                    } else {
                        if (failCount == 3) {
                            exitPage();
                        }
                        // The tip formats 3 - failCount before the increment, so successive wrong
                        // patterns show 3, 2, 1; a wrong pattern arriving with failCount already 3
                        // calls exitPage.
                        tipTextView.setText(getString(R.string.appPatternLockError, 3 - failCount));
                        mPatternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                        failCount ++;
                    }
                    // Leaves the drawn pattern on screen for 300 ms before clearing it for the
                    // next try.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPatternLockView.clearPattern();
                        }
                    }, 300);
                } else {
                    // isEmpty covers both the initial null and the "" written after too many
                    // mismatches.
                    if (TextUtils.isEmpty(firstPattern)) {
                        LogUtils.i("第一次设置密码，需要二次确认");
                        firstPattern = patternStr;
                        tipTextView.setText(getString(R.string.appPatternLockSetAgain));
                    } else {
                        LogUtils.i("第二次设置密码，验证与之前设置的是否一致");
                        // The lock is saved only when the confirmation matches the first drawing
                        // exactly.
                        if (patternStr.equals(firstPattern)) {
                            // 匹配，保存密码，跳转页面
                            LogUtils.i("验证成功，跳转页面");
                            userSetting.setLockValue(patternStr);
                            userSetting.setUserSetPatternLock(true);
                            CalendarHelper.setOrUpdateUserLocalSetting(userSetting);
                            exitPage();
                        } else {
                            LogUtils.i("验证失败，弹出提示");
                            tipTextView.setText(getString(R.string.appPatternLockSetWrong));
                            mPatternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                            failCount++;
                            // Mismatches one to three keep firstPattern; the fourth brings
                            // failCount to 4, which resets it to 0 and empties firstPattern, so
                            // the next drawing starts over as a first pattern.
                            if (failCount > 3) {
                                LogUtils.i("验证失败超过三次，清除已设置的密码");
                                tipTextView.setText(getString(R.string.setAppPatternLockError));
                                failCount = 0;
                                firstPattern = "";
                            }
                        }
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPatternLockView.clearPattern();
                        }
                    }, 300);
                }
            }
        }

        @Override
        public void onCleared() {
            LogUtils.i("Pattern has been cleared");

        }
    };

    public SetPatternLockFragment() {
    }

    /**
     * The mode is set on the field and also put in the arguments, so a recreated fragment can read
     * it back in initViews.
     */
    public static SetPatternLockFragment create(int operationMode) {
        SetPatternLockFragment setPatternLockFragment = new SetPatternLockFragment();
        setPatternLockFragment.operationMode = operationMode;
        Bundle args = new Bundle();
        args.putInt("operationMode", operationMode);
        setPatternLockFragment.setArguments(args);
        return setPatternLockFragment;
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_set_pattern_lock;
    }

    @Override
    public void initViews() {
        if (getArguments() != null) {
            // The current field value is the default, so missing arguments keep cancel mode.
            operationMode = getArguments().getInt("operationMode", operationMode);
        }
        mPatternLockView.addPatternLockListener(patternListener);
        // The prompt matches the path onComplete will take for this mode.
        if (operationMode == 0) {
            tipTextView.setText(getString(R.string.appPatternLockCancel));
        } else {
            tipTextView.setText(getString(R.string.appPatternLockSet));
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListeners() {

    }

    @Override
    public void observe() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 布局延伸到状态栏下方
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, the layout extends under the status bar while the page is
            // visible.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    public void onStop() {
        StatusBarUtil.translucent(getActivity());
        super.onStop();
    }


    /**
     * Wired to back_btn by the view binding's debounced click listener.
     */
    @OnClick(R.id.back_btn)
    public void popBack() {
        exitPage();
    }
}
