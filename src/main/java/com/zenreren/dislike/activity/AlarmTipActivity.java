/*
 * Shows an alarm alert that can appear over the lock screen. onCreate shows a dialog that cannot
 * be cancelled and sets window flags that wake and unlock the screen. Between onStart and onStop a
 * sound plays. Confirming the dialog opens MainActivity unless the launch intent carried
 * "fromhead" as true, then closes this screen.
 */
package com.zenreren.dislike.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zenreren.dislikecn.R;

/**
 * 闹钟提示界面 ui  确定按钮 跳转app
 */
public class AlarmTipActivity extends AppCompatActivity {
    /**
     * Created in onStart and released in onStop, so it is non-null only while the activity is
     * started.
     */
    private MediaPlayer mediaPlayer;

    @SuppressLint("WrongConstant")
    private void playMusic() {
        mediaPlayer = MediaPlayer.create(this, R.raw.button_choose);
        // A partial wake lock keeps the CPU running during playback, and setScreenOnWhilePlaying
        // keeps the display lit as well.
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.start();
    }

    private void wakeUpScreen() {
        //亮屏，解锁
        Window window = getWindow();
        // Flags are OR-ed into one call and apply only to this activity's window, letting it show
        // above the keyguard and turn the display on.
        window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);

        //提醒框
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AlarmTipActivity.this);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialogBuilder.setMessage("Alarm Clock!");
        alertDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                alertDialog.cancel();

                // A missing extra reads as false, so by default the main screen is opened.
                boolean fromHead = getIntent().getBooleanExtra("fromhead",false);

                if(!fromHead){
                    //打开主界面
                    Intent intent = new Intent();
                    // With CLEAR_TOP, an existing MainActivity in the task has the activities
                    // above it removed instead of a second copy being stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(AlarmTipActivity.this, MainActivity.class);
                    startActivity(intent);
                }

                finish();
            }
        });
        // Back presses and outside taps are ignored, so the button is the only way out of the
        // dialog.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();

        //亮屏，解锁
        wakeUpScreen();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //播放声音
        playMusic();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mediaPlayer!=null){
            mediaPlayer.release();
            // Nulling the field makes a second onStop a no-op and lets the next onStart create a
            // fresh player.
            mediaPlayer = null;
        }
    }
}
