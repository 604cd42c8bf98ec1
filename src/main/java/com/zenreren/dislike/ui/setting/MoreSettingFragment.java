/*
 * Builds the "more settings" screen: a grouped list of switch and segment rows plus a grid of
 * wallpaper themes, backed by the UserSetting record from CalendarHelper and by MMKV keys.
 * initViews defers building the rows through runAfterAnimation. It then attaches listeners for
 * members or membership gates for non-members, and restores switch states and the theme selection
 * from stored values. Dark-mode changes go through getCustomView and showRestartDialog, which
 * persist the tab index and restart the app. ThemeGridAdapter renders ThemeItem cells and saves
 * the tapped theme's code back into UserSetting.
 */
package com.zenreren.dislike.ui.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.activity.MainActivity;
import com.zenreren.dislike.arch.grouplist.DislikeCommonListItemView;
import com.zenreren.dislike.arch.grouplist.DislikeGroupListView;
import com.zenreren.dislike.constant.ColorMode;
import com.zenreren.dislike.ui.setting.applock.SetPatternLockFragment;
import com.zenreren.dislike.ui.setting.defaultreminder.PresetReminderFragment;
import com.zenreren.dislike.ui.setting.membership.MembershipFragment;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislike.vo.UserSetting;
import com.zenreren.dislikecn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import unnamed.BaseFragment;
import unnamed.CalendarHelper;
import unnamed.CreationExtras;
import unnamed.CreationExtrasUtils;
import unnamed.DensityUtils;
import unnamed.MmkvHelper;
import unnamed.ResourceUtils2;
import unnamed.ScreenUtils;

public class MoreSettingFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.more_setting_item)
    DislikeGroupListView mGroupListView;
    @BindView(R.id.theme_picture_grid)
    GridView themeGridView;
    @BindView(R.id.view_loading)
    RelativeLayout qmuiLoadingView;

    private DislikeCommonListItemView reminderPresetItem;
    private DislikeCommonListItemView languageItem;
    private DislikeCommonListItemView badgeItem;
    private DislikeCommonListItemView showCalendarItem;
    private DislikeCommonListItemView hideSubscriptionItem;
    private DislikeCommonListItemView appLockItem;
    private DislikeCommonListItemView darkModeItem;
    private DislikeCommonListItemView weekStartItem;

    private SegmentTabLayout darkModeTabLayout;
    /**
     * Tab order defines the integers stored under mmkv_user_setting_darkmode: 0 is normal, 1 is
     * dark and 2 is follow system, so reordering this array changes what saved values mean.
     */
    private final String[] darkModeTabs = new String[]{ColorMode.NORMAL_MODE.getModeType(),
            ColorMode.DARK_MODE.getModeType(), ColorMode.FOLOW_SYSTEM.getModeType()};

    private final String[] weekStartTabs = new String[]{"周日", "周一"};
    /**
     * Position of the dark-mode tab the user last tapped; it stays -1 until onTabSelect runs, and
     * it is the value the confirm button persists.
     */
    private int selectedDarkMode=-1;

    @Override
    public void onDestroy() {
        super.onDestroy();
        qmuiLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Gate for premium features: a non-member is sent to MembershipFragment and the method returns
     * false so the caller can abort; a member gets true with no navigation.
     */
    private boolean checkMembership() {
        if (!CalendarHelper.isUserMembership()) {
            startFragment(MembershipFragment.create());
            return false;
        }
        return true;
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_setting_more;
    }

    public static MoreSettingFragment create() {
        return new MoreSettingFragment();
    }

    /**
     * 获取切换控制的View
     */
    private View getCustomView(MMKV mmkv, int id) {
        View layout;
        // Reads the saved dark-mode index; MMKV's decodeInt without a default yields 0 when the
        // key was never written, so a fresh install shows the first (normal) tab.
        int currentTab = mmkv.decodeInt("mmkv_user_setting_darkmode");
        layout = LayoutInflater.from(getContext()).inflate(R.layout.setting_custom_tablayout, null);
        // id picks the row: 1 builds the dark-mode switcher and keeps it in darkModeTabLayout so
        // the cancel path can reset it, 2 builds the week-start switcher, and any other id returns
        // the bare inflated layout.
        if (id == 1) {
            darkModeTabLayout = layout.findViewById(R.id.custom_segment_tab_layout);
            darkModeTabLayout.setTabData(darkModeTabs);
            darkModeTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // The choice is only staged here; nothing is written until the user confirms
                    // the restart dialog.
                    selectedDarkMode = position;
                    showRestartDialog();
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            // Set after the listener is attached, so the control shows the stored mode when the
            // screen opens.
            darkModeTabLayout.setCurrentTab(currentTab);
        } else if (id == 2) {
            SegmentTabLayout tabLayout = layout.findViewById(R.id.custom_segment_tab_layout);
            tabLayout.setTabData(weekStartTabs);
            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            // The week-start control always opens on the second tab, 周一, without reading any
            // stored setting.
            tabLayout.setCurrentTab(1);
        }
        return layout;
    }

    /**
     * Asks the user to confirm a restart for the new dark mode. Confirm persists selectedDarkMode,
     * relaunches MainActivity in a cleared task, finishes the hosting activity when the context is
     * one, and exits the process. Cancel puts the tab back on the persisted value so the control
     * and storage agree.
     */
    private void showRestartDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        //  设置title
        builder.setTitle(getContext().getString(R.string.restartTip));
        //   设置确定按钮
        MMKV mmkv = MmkvHelper.getMMKV();
        builder.setPositiveButton(getContext().getString(R.string.button_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mmkv.encode("mmkv_user_setting_darkmode", selectedDarkMode);
                final Intent i = new Intent(getContext(), MainActivity.class);
                // NEW_TASK together with CLEAR_TASK drops the existing back stack, so the
                // relaunched MainActivity becomes the only activity in the task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getContext().startActivity(i);
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
                // Ends the VM right after the launch is requested; the encode at the top of this
                // handler has to run first or the choice would not be saved.
                Runtime.getRuntime().exit(0);
            }
        });
        builder.setNegativeButton(getContext().getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtils.i("Click cancel==============");
                // Re-reading storage instead of using selectedDarkMode undoes the tap: with 0
                // stored and tab 1 tapped, the control returns to tab 0.
                int currentTab = mmkv.decodeInt("mmkv_user_setting_darkmode");
                darkModeTabLayout.setCurrentTab(currentTab);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        Button btnPositive = (dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        // AlertDialog returns its buttons only after show(), which is why the recolor comes after
        // it.
        btnPositive.setTextColor(ResourceUtils2.getColor(getContext(), R.color.colorTheme));
    }

    @Override
    public void initViews() {

        toolbar.setCenterTitle(R.string.settingMoreTitle);
        toolbar.setCenterTitleSize(getResources().getDimension(R.dimen.toolbar_title_size));
        toolbar.addLeftImageButton(R.drawable.top_bar_back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        // Shared click handler for list rows. Rows are told apart by comparing their displayed
        // text with string resources; only the reminder-preset text navigates (to
        // PresetReminderFragment), and taps on the app-lock or hide-subscription text do nothing
        // here.
        final View.OnClickListener onEntranceClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DislikeCommonListItemView entranceView = (DislikeCommonListItemView) v;
                CharSequence text = entranceView.getText();
                if (getContext().getString(R.string.appLock).equals(text)) {
                } else if (getContext().getString(R.string.hideSubscription).equals(text)) {
                } else if (getContext().getString(R.string.settingReminderPreset).equals(text)) {
                    startFragment(PresetReminderFragment.create());
                }
            }
        };

        // Row creation is deferred through runAfterAnimation; every item field and listener set up
        // below depends on this runnable having run.
        runAfterAnimation(new Runnable() {
            @Override
            public void run() {
                reminderPresetItem = mGroupListView.createItemView(getContext().getString(R.string.settingReminderPreset));
                reminderPresetItem.setOrientation(1);
                reminderPresetItem.setAccessoryType(4);

                languageItem = mGroupListView.createItemView(getContext().getString(R.string.settingLanguage));
                languageItem.setOrientation(1);
                String language = "简体中文";
                languageItem.setDetailText(language);

                badgeItem = mGroupListView.createItemView(getContext().getString(R.string.badgeShowTodo));
                badgeItem.setOrientation(1);
                badgeItem.setAccessoryType(2);

                showCalendarItem = mGroupListView.createItemView(getContext().getString(R.string.showCalendarOnTab));
                showCalendarItem.setOrientation(1);
                showCalendarItem.setAccessoryType(2);

                hideSubscriptionItem = mGroupListView.createItemView(getContext().getString(R.string.hideSubscription));
                hideSubscriptionItem.setOrientation(1);
                hideSubscriptionItem.setAccessoryType(2);

                appLockItem = mGroupListView.createItemView(getContext().getString(R.string.appLock));
                appLockItem.setOrientation(1);
                appLockItem.setAccessoryType(2);

                darkModeItem = mGroupListView.createItemView(getContext().getString(R.string.darkMode));
                darkModeItem.setOrientation(1);
                darkModeItem.setAccessoryType(3);

                weekStartItem = mGroupListView.createItemView(getContext().getString(R.string.weekStart));
                weekStartItem.setOrientation(1);
                weekStartItem.setAccessoryType(3);

                // Non-members see a premium badge on the three member-only rows.
                if (!CalendarHelper.isUserMembership()) {
                    showCalendarItem.showPremiumFlag();
                    hideSubscriptionItem.showPremiumFlag();
                    // 应用锁
                    appLockItem.showPremiumFlag();
                }

                MMKV mmkv = MmkvHelper.getMMKV();

                // Arguments 1 and 2 select the dark-mode and week-start variants in getCustomView.
                View v1 = getCustomView(mmkv, 1);
                darkModeItem.addAccessoryCustomView(v1);

                View v2 = getCustomView(mmkv, 2);
                weekStartItem.addAccessoryCustomView(v2);

                // One UserSetting instance is loaded here and shared by the switch listeners
                // below; each listener changes a field on it and saves the whole object.
                UserSetting userSetting = CalendarHelper.getUserLocalSetting();
                // Consumes every touch event by returning true, so the switch never toggles; on
                // finger-up it calls checkMembership, which opens the membership screen.
                View.OnTouchListener appLockEllegalListener = new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            checkMembership();
                        }
                        return true;
                    }
                };
                // Non-members get the touch gate on the three premium switches; members instead
                // get change listeners that act on the new state.
                if (!CalendarHelper.isUserMembership()) {
                    appLockItem.getSwitch().setOnTouchListener(appLockEllegalListener);
                    hideSubscriptionItem.getSwitch().setOnTouchListener(appLockEllegalListener);
                    showCalendarItem.getSwitch().setOnTouchListener(appLockEllegalListener);
                } else {
                    appLockItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Ignores changes not made by a press, such as the setChecked that
                            // restores the stored state further down, so opening the screen does
                            // not start the pattern-lock flow.
                            if (!buttonView.isPressed()) {
                                return;
                            }
                            if (isChecked) {
                                LogUtils.i("设置应用锁");
                                Properties openAppLock = new Properties();
                                openAppLock.setProperty("应用锁", "open");
                                // Passes 1 when the lock is being turned on and 0 when it is being
                                // turned off.
                                startFragment(SetPatternLockFragment.create(1));
                            } else {
                                LogUtils.i("取消应用锁");
                                Properties cancelApplock = new Properties();
                                cancelApplock.setProperty("应用锁", "close");
                                startFragment(SetPatternLockFragment.create(0));
                            }
                        }
                    });

                    hideSubscriptionItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // There is no isPressed check here, so the restoring setChecked below
                            // also runs this listener when the stored value is true, and the same
                            // value is saved again.
                            if (isChecked) {
                                Properties hideSubscriptions = new Properties();
                                hideSubscriptions.setProperty("关闭订阅", "open");
                                userSetting.setHideSubscription(true);
                                CalendarHelper.setOrUpdateUserLocalSetting(userSetting);
                            } else {
                                Properties hideSubscriptions = new Properties();
                                hideSubscriptions.setProperty("关闭订阅", "close");
                                userSetting.setHideSubscription(false);
                                CalendarHelper.setOrUpdateUserLocalSetting(userSetting);
                            }
                        }
                    });

                    showCalendarItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                Properties showCalendarOnTab = new Properties();
                                showCalendarOnTab.setProperty("显示日历到tabbar", "open");
                                // The MMKV flag mirrors the UserSetting field; turning the option
                                // off removes the flag together with the two calendar click keys.
                                mmkv.encode("mmkv_setting_show_calendar", true);
                                userSetting.setShowCalendarOnTab(true);
                                CalendarHelper.setOrUpdateUserLocalSetting(userSetting);
                            } else {
                                Properties showCalendarOnTab = new Properties();
                                showCalendarOnTab.setProperty("显示日历到tabbar", "close");
                                mmkv.remove("mmkv_setting_show_calendar");
                                mmkv.remove("mmkv_click_calendar");
                                mmkv.remove("mmkv_click_calendar_month");
                                userSetting.setShowCalendarOnTab(false);
                                CalendarHelper.setOrUpdateUserLocalSetting(userSetting);
                            }
                        }
                    });
                    badgeItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        }
                    });
                }
                // The first section holds the calendar, hide-subscription and dark-mode rows; the
                // second holds only the app-lock row and its description.
                DislikeGroupListView.newSection(getContext())
                        .setDescription("")
                        .addItemView(showCalendarItem, onEntranceClickListener)
                        .addItemView(hideSubscriptionItem, onEntranceClickListener)
                        .addItemView(darkModeItem, onEntranceClickListener)
                        .addTo(mGroupListView);

                DislikeGroupListView.newSection(getContext())
                        .setDescription("")
                        .addItemView(appLockItem, onEntranceClickListener)
                        .setDescription(getContext().getString(R.string.appLockDesc))
                        .addTo(mGroupListView);

                // Each pictureCode equals a drawable resource name, so it can be resolved back
                // with getIdentifier. The first entry (-1, "empty") is the fallback with no
                // picture, and the last five entries are premium.
                List<ThemeItem> list = new ArrayList<>();
                list.add(new ThemeItem(-1, "empty", false));
                list.add(new ThemeItem(R.drawable.themeworldmap, "themeworldmap", false));
                list.add(new ThemeItem(R.drawable.themeeiffel, "themeeiffel", false));
                list.add(new ThemeItem(R.drawable.themespaceshippremium, "themespaceshippremium", true));
                list.add(new ThemeItem(R.drawable.themecat, "themecat", true));
                list.add(new ThemeItem(R.drawable.themetreepremium, "themetreepremium", true));
                list.add(new ThemeItem(R.drawable.themewavepremium, "themewavepremium", true));
                list.add(new ThemeItem(R.drawable.themelighthousepremium, "themelighthousepremium", true));

                boolean isFindMatchItem = false;
                // setSelected
                for (ThemeItem item : list) {
                    // Resolves the stored name to a resource id. An empty name leaves 0, and
                    // getIdentifier also returns 0 for a name with no drawable, so neither matches
                    // any listed id, including the -1 placeholder.
                    String themeDrawableId = userSetting.getThemeDrawableId();
                    int themeId = 0;
                    if (!TextUtils.isEmpty(themeDrawableId)) {
                        themeId = getResources().getIdentifier(themeDrawableId, "drawable", getContext().getPackageName());
                    }
                    // For example, a stored "themecat" resolves to R.drawable.themecat and marks
                    // the fifth item; resource ids are unique, so at most one item matches.
                    if (themeId == item.getThemePictureResourceId()) {
                        item.setSelected(true);
                        isFindMatchItem = true;
                    }
                }
                // With no match, the placeholder at index 0 is selected, so one cell is always
                // marked.
                if (!isFindMatchItem) {
                    ThemeItem themeItem = list.get(0);
                    themeItem.setSelected(true);
                }
                themeGridView.setAdapter(new ThemeGridAdapter(list, getContext()));

                // Restored after the listeners are attached; setChecked notifies a listener only
                // when the state actually changes.
                appLockItem.getSwitch().setChecked(userSetting.isUserSetPatternLock());
                hideSubscriptionItem.getSwitch().setChecked(userSetting.isHideSubscription());
                showCalendarItem.getSwitch().setChecked(userSetting.isShowCalendarOnTab());
                // 延时300ms隐藏loading视图
                themeGridView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        qmuiLoadingView.setVisibility(View.GONE);
                    }
                }, 300);
            }
        }, true);
    }

    /**
     * Grid adapter over the ThemeItem list built in initViews. Selection lives on the items, so a
     * click updates their flags and notifyDataSetChanged redraws every cell.
     */
    class ThemeGridAdapter extends BaseAdapter {
        private List<ThemeItem> themeItems;
        private Context context;

        public ThemeGridAdapter(List<ThemeItem> themeItems, Context context) {
            this.themeItems = themeItems;
            this.context = context;
        }


        @Override
        public int getCount() {
            return themeItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Two columns fill the screen width minus 50dp. For example, 1080px wide at density 3
            // gives (1080 - 150) / 2 = 465, so each cell is 465 by 232 px.
            final int side = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 50)) / 2;
            // A new cell is inflated on every call; the recycled view passed in is not reused.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_grid_cell, parent, false);
            view.setLayoutParams(new AbsListView.LayoutParams(side, side / 2));
            final ThemeItem item = themeItems.get(position);
            ImageView picture = view.findViewById(R.id.theme_picture);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), item.getThemePictureResourceId());
            new BitmapDrawable(getResources(), bitmap);
            // The placeholder item has id -1, so it gets no image and shows only the background.
            if (item.getThemePictureResourceId() > 0) {
                picture.setImageResource(item.getThemePictureResourceId());
            }
            view.setBackground(getResources().getDrawable(R.color.colorBackgroundComponent));
            // An alpha of 125 out of 255 draws the picture at about half opacity.
            picture.setImageAlpha(125);

            ImageView selectedFlag = view.findViewById(R.id.selected_flag);
            if (item.isSelected()) {
                selectedFlag.setVisibility(View.VISIBLE);
            } else {
                selectedFlag.setVisibility(View.GONE);
            }

            ImageView premiumFlag = view.findViewById(R.id.premium_flag);
            // The premium badge shows only when the item is premium and the user lacks membership.
            if (item.isPremium() && !CalendarHelper.isUserMembership()) {
                premiumFlag.setVisibility(View.VISIBLE);
            } else {
                premiumFlag.setVisibility(View.GONE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-member tapping a premium cell is sent to the membership screen, and
                    // the selection is left unchanged.
                    if (item.isPremium() && !checkMembership()) {
                        return;
                    }
                    // Clears every other selection so that only the tapped item ends up selected.
                    for (int index = 0; index < themeItems.size(); index++) {
                        ThemeItem theItem = themeItems.get(index);
                        if (index != position) {
                            if (theItem.isSelected()) {
                                theItem.setSelected(false);
                            }
                        }
                    }
                    item.setSelected(true);
                    // Loads a fresh UserSetting and stores only the theme code into it. For
                    // example, tapping the cat cell saves "themecat", which initViews later
                    // resolves through getIdentifier.
                    UserSetting userLocalSetting = CalendarHelper.getUserLocalSetting();
                    userLocalSetting.setThemeDrawableId(item.getPictureCode());
                    CalendarHelper.setOrUpdateUserLocalSetting(userLocalSetting);

                    Properties properties = new Properties();
                    properties.setProperty("wallpaper", item.getPictureCode());
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }

    /**
     * Per-cell model: the drawable id (or -1), the code persisted as themeDrawableId, the premium
     * gate, and the current selection, which starts as false.
     */
    class ThemeItem {
        private int themePictureResourceId;
        private boolean premium;
        private boolean selected;
        private String pictureCode;

        public String getPictureCode() {
            return pictureCode;
        }

        public void setPictureCode(String pictureCode) {
            this.pictureCode = pictureCode;
        }

        public ThemeItem(int themePictureResourceId, String pictureCode, boolean premium) {
            this.themePictureResourceId = themePictureResourceId;
            this.pictureCode = pictureCode;
            this.premium = premium;
        }

        public int getThemePictureResourceId() {
            return themePictureResourceId;
        }

        public void setThemePictureResourceId(int themePictureResourceId) {
            this.themePictureResourceId = themePictureResourceId;
        }

        public boolean isPremium() {
            return premium;
        }

        public void setPremium(boolean premium) {
            this.premium = premium;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.defaultCreationExtras(this);
    }

    @Override
    public void observe() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListeners() {

    }
}
