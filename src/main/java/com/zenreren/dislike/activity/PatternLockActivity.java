/*
 * Guards entry to MainActivity with either a drawn pattern or a fingerprint. A completed pattern
 * is turned into a string and compared with the lock value from the user's local setting. A match
 * or a fingerprint success starts MainActivity and finishes this screen. Wrong patterns are
 * counted, and past the limit the view is disabled for five minutes, with the lockout start saved
 * in MMKV so onResume can keep or lift the lockout when the screen returns.
 */
package com.zenreren.dislike.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.hailong.biometricprompt.fingerprint.FingerprintCallback;
import com.hailong.biometricprompt.fingerprint.FingerprintVerifyManager;
import com.blankj.utilcode.util.LogUtils;
import com.zenreren.dislikecn.R;

import java.util.List;

import unnamed.CalendarHelper;
import unnamed.MmkvHelper;
import unnamed.StatusBarUtil;

public class PatternLockActivity extends AppCompatActivity {

  @BindView(R.id.patter_lock_view) PatternLockView mPatternLockView;
  @BindView(R.id.error_message) TextView errorMessageTextView;

  /**
   * Counts wrong attempts in the current session; it resets to 0 when a lockout ends.
   */
  private int errorCount;
  private PatternLockViewListener patternLockListener = new PatternLockViewListener() {
    @Override
    public void onStarted() {
      LogUtils.i("Pattern drawing started");
      errorMessageTextView.setText("");
    }

    @Override
    public void onProgress(List<PatternLockView.Dot> progressPattern) {
      LogUtils.i("Pattern progress");
    }

    @Override
    public void onComplete(List<PatternLockView.Dot> pattern) {
      LogUtils.i("Pattern complete");

      String code = PatternLockUtils.patternToString(mPatternLockView, pattern);

      String savedPatternCode = CalendarHelper.getUserLocalSetting().getLockValue();
      LogUtils.i("Saved pattern code loaded");

      // A null code never matches, so it counts as a wrong attempt.
      if (code != null && code.equals(savedPatternCode)) {
        goToMainActivity();
      } else {

        mPatternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);

        // The remaining count uses errorCount before the increment: the first wrong pattern shows
        // 5, and the sixth shows 0 and then, with errorCount at 6, starts the lockout.
        errorMessageTextView.setText(getString(R.string.appPatternLockError, 5 - errorCount));

        errorCount++;

        if (errorCount > 5) {
          long now = System.currentTimeMillis();
          // Saving the lockout start lets onResume keep the lockout across a pause or restart of
          // this screen.
          MmkvHelper.getMMKV().encode("mmkv_pattern_lock_error_time", now);

          mPatternLockView.setEnabled(false);
          errorMessageTextView.setText(getString(R.string.appPatternLockErrorStop, 5));

          //5分钟后可用
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              mPatternLockView.setEnabled(true);
              errorMessageTextView.setText("");
              errorCount = 0;
            }
          }, 1000 * 60 * 5);
        }
      }

      //延时300毫秒后清空view
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          // Clears the drawn pattern 300 ms after every completion, right or wrong, so a wrong
          // pattern stays visible in WRONG mode briefly.
          mPatternLockView.clearPattern();
        }
      }, 300);
    }

    @Override
    public void onCleared() {
      LogUtils.i("Pattern has been cleared");
    }
  };

  //指纹认证
  private FingerprintCallback fingerprintCallback = new FingerprintCallback() {
    @Override
    public void onUsepwd() {
    }

    @Override
    public void onCancel() {
      //取消指纹检测
    }

    @Override
    public void onFailed() {
      //指纹检测失败
    }

    // Only a fingerprint success acts; every other callback leaves the pattern as the way in.
    @Override
    public void onSucceeded() {
      //指纹解锁成功
      goToMainActivity();
    }

    @Override
    public void onNoneEnrolled() {
      //未录入指纹
    }

    @Override
    public void onHwUnavailable() {
      //指纹锁件不在
    }
  };

  private void goToMainActivity() {
    //去主页
    startActivity(new Intent(this, MainActivity.class));
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_pattern_lock);

    ButterKnife.bind(this);

    StatusBarUtil.translucent(this);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      View decorView = getWindow().getDecorView();
      decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    mPatternLockView.addPatternLockListener(patternLockListener);

    //指纹检测
    new FingerprintVerifyManager.Builder(this).callback(fingerprintCallback).fingerprintColor(ContextCompat.getColor(this, R.color.colorTheme)).build();
  }

  @Override
  public void onResume() {
    super.onResume();

    long errorTime = MmkvHelper.getMMKV().decodeLong("mmkv_pattern_lock_error_time");
    long now = System.currentTimeMillis();

    // With no saved lockout time (0) nothing changes; otherwise more than five minutes since that
    // time lifts the lockout, and less keeps it. E.g. 90 s elapsed: the message shows 5 -
    // 90000/60000 = 4 minutes, and re-enabling is scheduled in 300000 - 90000 = 210000 ms.
    if (errorTime > 0 && now - errorTime > 1000 * 60 * 5) {
      //回复5分钟可用
      mPatternLockView.setEnabled(true);
      errorMessageTextView.setText("");
      errorCount = 0;

    } else if (errorTime > 0) {
      //5分钟内
      LogUtils.i("距上次错误时间5分钟内");
      mPatternLockView.setEnabled(false);
      errorMessageTextView.setText(getString(R.string.appPatternLockErrorStop, 5 - ((now - errorTime) / (60 * 1000))));

      //剩余时间后可用
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          mPatternLockView.setEnabled(true);
          errorMessageTextView.setText("");
          errorCount = 0;
        }
      }, 1000 * 60 * 5 - (now - errorTime));
    }
  }
}
