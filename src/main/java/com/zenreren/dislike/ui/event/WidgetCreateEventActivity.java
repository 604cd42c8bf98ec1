/*
 * Shows a small screen, opened from a widget, where the user types an event title and confirms to
 * save it. onCreate binds the views and adds a layout listener that sizes the flAction strip to
 * the height the soft keyboard takes. It also reads the date the widget stored under "select_date"
 * in the default shared preferences, and wires the confirm button to post a UserEvent to an
 * activity-scoped UserEventViewModel. When the view model's result carries data, the widget is
 * refreshed, a "com.zenreren.dislike.refreshtoday" broadcast is sent and the activity closes.
 * Tapping the background closes it without saving.
 */
package com.zenreren.dislike.ui.event;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislikecn.R;

import unnamed.AppRepository;
import unnamed.CalendarHelper;
import unnamed.EventDateUtils;
import unnamed.LiveDataObserver;
import unnamed.StatusBarUtil;
import unnamed.UserEventViewModel;

/**
 * 创建事件
 */
public class WidgetCreateEventActivity extends AppCompatActivity {

    @BindView(R.id.fl_action)
    FrameLayout flAction;
    @BindView(R.id.widget_edit_text)
    EditText eventTitleEditText;

    @BindView(R.id.widget_event_confirm)
    Button eventConfirmButton;

    /**
     * Visible window height from the first layout pass, taken as the height with the keyboard
     * hidden; 0 means not measured yet.
     */
    private int initialVisibleHeight = 0;

    /**
     * Each layout pass compares the visible frame height with the first one recorded, and any
     * difference becomes flAction's height. For example, a first height of 2000 px that drops to
     * 1200 px when the keyboard opens makes flAction visible and 800 px tall. When the height
     * returns to the first value, the else-if is skipped, so flAction keeps its last height.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int currentVisibleHeight = rect.height();
            // The first pass only stores the baseline and changes nothing.
            if (initialVisibleHeight == 0) {
                initialVisibleHeight = currentVisibleHeight;
            } else if (initialVisibleHeight != currentVisibleHeight) {
                int heightDiff = initialVisibleHeight - currentVisibleHeight;
                if (heightDiff != 0) {
                    flAction.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams lp = flAction.getLayoutParams();
                    lp.height = heightDiff;
                    flAction.setLayoutParams(lp);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_widget_create_event);
        ButterKnife.bind(this);
        // Added after ButterKnife.bind, so flAction is already set when the first layout pass
        // reads it.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

        StatusBarUtil.translucent(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Empty when the widget stored no date, which leads to the "today" branch in the confirm
        // handler.
        String selectDate = preferences.getString("select_date", "");
        LogUtils.i("Widget 选择的时间 %s  ", selectDate);
        String currentDate = EventDateUtils.getCurrentDateStr();

        eventTitleEditText.requestFocus();
        eventTitleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int j, int k) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

        });
        // The view model is tied to this activity and built by the factory that
        // AppRepository.getInstance returns.
        final UserEventViewModel viewModel = ViewModelProviders.of(this, AppRepository.getInstance(getApplication())).get(UserEventViewModel.class);

        eventTitleEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                LogUtils.i("setOnEditorActionListener actionId %s  event  event.KEYCODE_ENTER: %s", actionId, KeyEvent.KEYCODE_ENTER);
                // Only the Done action hides the keyboard. Returning false still lets the default
                // handling of the action run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(textView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                }
                return false;
            }
        });

        eventConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String title = eventTitleEditText.getText().toString();
                // An empty title does nothing: no event is built and the screen stays open.
                if (!TextUtils.isEmpty(title)) {
                    UserEvent event = new UserEvent();
                    event.setEventTitle(title);
                    // A stored date different from today makes a dated event of type 0, parsed
                    // with the app's date format. An empty date, or one equal to today's string,
                    // makes a type 2 event with no date set.
                    if (!TextUtils.isEmpty(selectDate) && !currentDate.equals(selectDate)) {
                        event.setEventType(0);
                        event.setEventDate(EventDateUtils.formateStringDate(selectDate, EventDateUtils.getDateFormat()));
                    } else {
                        event.setEventType(2);
                    }

                    // Completion is handled by the getResult observer below, not here.
                    viewModel.setUserEventLiveData(event);
                }
            }

        });
        viewModel.getResult().observe(this, new LiveDataObserver<Resource<UserEvent>>() {
            @Override
            public void onChanged(Resource<UserEvent> changedData) {
                // A Resource with null data is ignored, so the screen stays open.
                if (changedData.data != null) {
                    LogUtils.i("viewmodel result observe");
                    CalendarHelper.refershWidget(getApplicationContext());
                    Intent startIntent = new Intent("com.zenreren.dislike.refreshtoday");
                    WidgetCreateEventActivity.this.sendBroadcast(startIntent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The binding class attaches this to widget_background through a debouncing click listener.
     */
    @OnClick({R.id.widget_background})
    void cancelActivity() {
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
