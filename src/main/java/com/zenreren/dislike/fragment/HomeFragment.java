/*
 * Hosts five pages (today, calendar, month calendar, subscriptions, settings) in a ViewPager
 * driven by a bottom navigation bar, and shows or hides tabs and a theme image from membership and
 * stored user settings. Page index and menu item index are kept equal: a tapped menu item moves
 * the pager, and the page-change listener then checks the matching menu item. A quick second tap
 * on the today or calendar tabs asks that page to scroll back to today. reloadUI sets tab
 * visibility from CalendarHelper's membership check, UserSetting flags and MMKV booleans, while
 * the select methods force one of the first three tabs on screen.
 */
package com.zenreren.dislike.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.activity.MainActivity;
import com.zenreren.dislike.ui.calendar.CalendarMonthViewFragment;
import com.zenreren.dislike.ui.calendar.CalendarViewFragment;
import com.zenreren.dislike.ui.setting.SettingFragment;
import com.zenreren.dislike.ui.subscription.list.SubscriptionNewListFragment;
import com.zenreren.dislike.ui.today.TodayHomeFragment;
import com.zenreren.dislike.view.NoScrollViewPager;
import com.zenreren.dislike.vo.UserSetting;
import com.zenreren.dislikecn.R;

import unnamed.BaseFragment;
import unnamed.CalendarHelper;
import unnamed.ClickUtils;
import unnamed.AbstractTabAdapter;
import unnamed.CreationExtras;
import unnamed.CreationExtrasUtils;
import unnamed.MmkvHelper;
import unnamed.RegisteredFragmentAdapter;

/**
 * ViewPager with BottomNavigationView tabs
 */
public class HomeFragment extends BaseFragment {
    private final static String TAG = HomeFragment.class.getSimpleName();
    /**
     * Menu item last checked by onPageSelected; null until the first page change, when item 0 is
     * unchecked in its place.
     */
    private MenuItem selectedMenuItem;

    @BindView(R.id.main_bottom_nav_view)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.main_viewpager)
    NoScrollViewPager viewPager;
    @BindView(R.id.theme_cat)
    ImageView themeCatView;

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_home;
    }

    /**
     * create view
     */
    @Override
    protected View createView() {
        FrameLayout contentView = (FrameLayout) LayoutInflater.from(getActivity()).inflate(getContentViewLayout(), null);
        // Binding must come first, because initViews, setupViewPager and setListeners all use the
        // bound views.
        ButterKnife.bind(this, contentView);
        loadData();
        initViews();
        setupViewPager(viewPager);
        setListeners();
        return contentView;
    }

    /**
     * 更改主题猫的显示隐藏
     */
    public void changeCatTheme() {
        // Returns early when not attached, since getResources and getContext below need an
        // attached fragment.
        if (!isAdded()) {
            return;
        }
        UserSetting setting = CalendarHelper.getUserLocalSetting();
        // Stays 0 when the setting is empty; getIdentifier also returns 0 for an unknown name, so
        // in both cases the cat is hidden.
        int catThemeDrawableId = 0;
        String catThemeDrawableIdStr = setting.getThemeDrawableId();
        if (!TextUtils.isEmpty(catThemeDrawableIdStr)) {
            catThemeDrawableId = getResources().getIdentifier(catThemeDrawableIdStr, "drawable", getContext().getPackageName());
        }
        if (themeCatView != null) {
            // Visible only for a member whose theme resolves to R.drawable.themecat; every other
            // case hides it.
            if (CalendarHelper.isUserMembership()) {
                if (catThemeDrawableId == R.drawable.themecat) {
                    themeCatView.setVisibility(View.VISIBLE);
                } else {
                    themeCatView.setVisibility(View.GONE);
                }
            } else {
                themeCatView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initViews() {
        Log.d(TAG, "setupViewPager");
        // show original icon colors instead of the tint
        bottomNavigationView.setItemIconTintList(null);
        bottomNavigationView.setItemIconSizeRes(R.dimen.home_tab_image_size);
    }

    private void setupViewPager(ViewPager viewPager) {
        Log.d(TAG, "setupViewPager");
        AbstractTabAdapter adapter = new RegisteredFragmentAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getChildFragmentManager() is for nested fragment in fragment
                switch (position) {
                    default:
                        return null;
                    case 0:
                        // 今日
                        return new TodayHomeFragment();
                    case 1:
                        // 日历
                        return new CalendarViewFragment();
                    case 2:
                        // 月历
                        return new CalendarMonthViewFragment();
                    case 3:
                        // subscription 订阅
                        return new SubscriptionNewListFragment();
                    case 4:
                        // setting
                        return new SettingFragment();
                }
            }

            @Override
            public int getCount() {
                // Must match the number of menu items, because onPageSelected checks the menu item
                // at the same index as the page.
                return 5;
            }
        };
        viewPager.setAdapter(adapter);
        // A limit of 5 with 5 pages keeps every page alive once created, so the pages fetched by
        // index in reloadHomeUI and the tap handlers stay instantiated.
        viewPager.setOffscreenPageLimit(adapter.getCount());
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(TAG, "onAttach: onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "HomeFragment onCreate: onCreate");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after createView has bound bottomNavigationView, which reloadUI needs.
        reloadUI();
    }

    @Override
    public void observe() {

    }

    /**
     * load data
     */
    @Override
    public void loadData() {

    }

    @Override
    public void setListeners() {
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                default:
                    break;
                case R.id.btm_nav_tab_today:
                    viewPager.setCurrentItem(0, false);
                    // A second tap in quick succession on the current tab plays a sound and
                    // scrolls the today page back to today.
                    if (ClickUtils.isFastDoubleClick()) {
                        LogUtils.i("====================== isFastDoubleClick TodayHomeFragment");
                        ((MainActivity) getActivity()).playSound(2); // 选取第二个音频
                        ((TodayHomeFragment) ((RegisteredFragmentAdapter) viewPager.getAdapter()).getRegisteredFragment(0)).scrollToToday(false);
                    }
                    break;
                case R.id.btm_nav_tab_calendar:
                    viewPager.setCurrentItem(1, false);
                    if (ClickUtils.isFastDoubleClick()) {
                        LogUtils.i("====================== isFastDoubleClick TodayHomeFragment");
                        ((CalendarViewFragment) ((RegisteredFragmentAdapter) viewPager.getAdapter()).getRegisteredFragment(1)).scrollToToday();
                    }
                    break;
                case R.id.btm_nav_tab_calendar_month:
                    viewPager.setCurrentItem(2, false);
                    if (ClickUtils.isFastDoubleClick()) {
                        ((CalendarMonthViewFragment) ((RegisteredFragmentAdapter) viewPager.getAdapter()).getRegisteredFragment(2)).scrollToToday();
                    }
                    break;
                case R.id.btm_nav_tab_subscription:
                    viewPager.setCurrentItem(3, false);
                    if (ClickUtils.isFastDoubleClick()) {
                        LogUtils.i("====================== isFastDoubleClick SubscriptionTabListFragment");
                    }
                    break;
                case R.id.btm_nav_tab_setting:
                    viewPager.setCurrentItem(4, false);
                    break;
            }
            // Returning false leaves the item unselected by the bar itself; the check mark is set
            // instead in onPageSelected once the pager moves.
            return false;
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Unchecks the previous item so only one is checked; on the first change item 0 is
                // assumed to be the checked one.
                if (selectedMenuItem != null) {
                    selectedMenuItem.setChecked(false);
                } else {
                    bottomNavigationView.getMenu().getItem(0).setChecked(false);
                }
                // Uses the menu index equal to the page index; getItem counts hidden items too, so
                // the mapping holds even when tabs are hidden.
                selectedMenuItem = bottomNavigationView.getMenu().getItem(position);
                selectedMenuItem.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public Object onLastFragmentFinish() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back opens the launcher home screen, sending the app to the background instead of
        // leaving this fragment.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.creationExtrasOf(this);
    }

    /**
     * 重新加载首页tab及子页面主题
     */
    public void reloadHomeUI() {
        LogUtils.i("重新设置首页主题和tabar");
        // Resets this fragment's tabs first, then asks pages 0, 1 and 2 to reload their theme; the
        // casts rely on that page order.
        reloadUI();
        // 今日
        ((TodayHomeFragment) ((RegisteredFragmentAdapter) viewPager.getAdapter()).getRegisteredFragment(0)).loadThemeAndUi();

        // 周历和月历
        ((CalendarViewFragment) ((RegisteredFragmentAdapter) viewPager.getAdapter()).getRegisteredFragment(1)).reloadUI();
        ((CalendarMonthViewFragment) ((RegisteredFragmentAdapter) viewPager.getAdapter()).getRegisteredFragment(2)).reloadUI();

    }

    public void reloadUI() {
        UserSetting setting = CalendarHelper.getUserLocalSetting();
        MMKV mmkv = MmkvHelper.getMMKV();
        LogUtils.i("Homefragment reloadUI  isMembership %s", CalendarHelper.isUserMembership());
        // Members: tab 3 follows the hide-subscription setting, and tabs 0 to 2 follow either the
        // show-on-tab choice or the last calendar the user opened.
        if (CalendarHelper.isUserMembership()) {
            bottomNavigationView.getMenu().getItem(3).setVisible(!setting.isHideSubscription());
            if (setting.isShowCalendarOnTab()) {
                // With show-on-tab on, exactly one of tabs 1 and 2 shows: if
                // mmkv_setting_show_calendar is true, tab 2 shows and tab 1 hides; decodeBool
                // gives false for a missing key, so tab 1 shows by default.
                bottomNavigationView.getMenu().getItem(1).setVisible(!mmkv.decodeBool("mmkv_setting_show_calendar"));
                bottomNavigationView.getMenu().getItem(2).setVisible(mmkv.decodeBool("mmkv_setting_show_calendar"));
                bottomNavigationView.getMenu().getItem(0).setVisible(true);
            } else {
                // Otherwise the today tab shows only when neither calendar flag is set; for
                // example, with mmkv_click_calendar true, tab 1 shows and tab 0 hides.
                bottomNavigationView.getMenu().getItem(1).setVisible(mmkv.decodeBool("mmkv_click_calendar"));
                bottomNavigationView.getMenu().getItem(2).setVisible(mmkv.decodeBool("mmkv_click_calendar_month"));
                bottomNavigationView.getMenu().getItem(0).setVisible(!mmkv.decodeBool("mmkv_click_calendar") && !mmkv.decodeBool("mmkv_click_calendar_month"));
            }
        } else {
            // Non-members always see subscriptions, never the month tab, and the calendar tab only
            // when mmkv_click_calendar is set; tab 0 is left as it was.
            bottomNavigationView.getMenu().getItem(3).setVisible(true);
            bottomNavigationView.getMenu().getItem(2).setVisible(false);
            bottomNavigationView.getMenu().getItem(1).setVisible(mmkv.decodeBool("mmkv_click_calendar"));
        }
    }

    /**
     * 选中日历
     */
    public void selectCalendarFragment() {
        UserSetting setting = CalendarHelper.getUserLocalSetting();
        LogUtils.i("selectCalendarFragment execute");
        // Moves to page 1 and swaps tab 1 in for tab 2; the today tab stays only for a member with
        // the show-on-tab setting.
        viewPager.setCurrentItem(1, false);
        bottomNavigationView.getMenu().getItem(1).setVisible(true);
        bottomNavigationView.getMenu().getItem(0).setVisible(CalendarHelper.isUserMembership() && setting.isShowCalendarOnTab());
        bottomNavigationView.getMenu().getItem(2).setVisible(false);
    }

    /**
     * 选中月历
     */
    public void selectCalendarMonthFragment() {
        UserSetting setting = CalendarHelper.getUserLocalSetting();
        LogUtils.i("selectCalendarFragment execute");
        // Mirror of selectCalendarFragment for page 2, hiding tab 1 instead.
        viewPager.setCurrentItem(2, false);
        bottomNavigationView.getMenu().getItem(2).setVisible(true);
        bottomNavigationView.getMenu().getItem(0).setVisible(CalendarHelper.isUserMembership() && setting.isShowCalendarOnTab());
        bottomNavigationView.getMenu().getItem(1).setVisible(false);
    }

    /**
     * 选中今日
     */
    public void selectTodayFragment() {
        // Shows only the today tab of the first three, hiding both calendar tabs whatever the
        // settings say.
        viewPager.setCurrentItem(0, false);
        bottomNavigationView.getMenu().getItem(0).setVisible(true);
        bottomNavigationView.getMenu().getItem(1).setVisible(false);
        bottomNavigationView.getMenu().getItem(2).setVisible(false);
    }
}
