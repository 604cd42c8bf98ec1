/*
 * Shows a bottom-sheet dialog for editing a repeat rule held by an activity-scoped
 * RepeatViewModel. It offers a frequency wheel, week and month grids, a date-or-week tab with its
 * own wheel, and a horizontal strip of this year's days. onCreateDialog inflates and binds the
 * layout, then initView reads the new-event flag and filters the calendar view model's days to the
 * current year; onActivityCreated runs later, builds both wheels and the day strip, then observes
 * the rule. User changes mutate the same RepeatRule object and set it back into the LiveData, and
 * the observer redraws grids, wheels, visibility and description from it. The isNewEvent flag
 * decides whether the strip opens on today or on the rule's stored month and day.
 */
package com.zenreren.dislike.ui.event.repeat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.db.models.DailyTimeline;
import com.zenreren.dislike.repositories.base.Resource;
import com.github.rubensousa.gravitysnaphelper.GravitySnapRecyclerView;
import com.zenreren.dislikecn.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AppRepository;
import unnamed.CalendarViewModel;
import unnamed.CreationExtras;
import unnamed.CreationExtrasUtils;
import unnamed.DensityUtils;
import unnamed.EventDateUtils;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import unnamed.SpacingItemDecoration;
import com.bigkoo.pickerview.listener.CustomListener;
import unnamed.LiveDataObserver;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import unnamed.RepeatGridAdapter;
import unnamed.RepeatRule;
import unnamed.RepeatViewModel;
import unnamed.ResourceUtils2;
import unnamed.DatePickerAdapter;

public class CustomRepeatDialogFragment extends DialogFragment {
    private Dialog customDialog;
    /**
     * Context used to build the dialog and inflate its layout. The one-argument constructor sets
     * it, otherwise onAttach fills it in, so onCreateDialog depends on one of those having run.
     */
    private Context context;
    /**
     * True when the strip should open on today. initView loads it from MMKV, and the first snap
     * flips it to true so later rule updates stop scrolling the strip back to the stored date.
     */
    private boolean isNewEvent;
    private DatePickerAdapter yearDateAdapter;
    /**
     * Position of today inside yearTimelines, computed by EventDateUtils once the list is filled;
     * stays 0 if no calendar data was available.
     */
    private int currentDayIndex = 0;
    /**
     * Holds only the current year's days; the same list object is handed to the adapter, and
     * positions in the strip are indices into it.
     */
    private List<DailyTimeline> yearTimelines = new ArrayList<>();
    // Horizontal inset that centres the selected item of the year picker
    private int edgePadding;
    /**
     * Tab position 0 switches the rule to repeat by day and position 1 to repeat by week, as the
     * tab listener in the observer shows.
     */
    private final String[] tabTitles = {"按日期", "按星期"};

    @BindView(R.id.repeat_frequency_desc)
    TextView repeatFrequencyDesc;
    @BindView(R.id.picker_month)
    TextView pickerMonthTv;
    @BindView(R.id.repeat_frequency_month)
    LinearLayout repeatFrequencyMonth;
    @BindView(R.id.picker_date)
    TextView pickerDateTv;
    @BindView(R.id.repeat_event_week_grid)
    GridView repeatWeekGrid;
    @BindView(R.id.repeat_event_month_grid)
    GridView repeatMonthGrid;
    @BindView(R.id.picker_year_view)
    RelativeLayout repeatEventYearLayout;
    @BindView(R.id.repeat_event_year_view)
    GravitySnapRecyclerView repeatByYearPickerView;
    @BindView(R.id.date_or_week_tab)
    SegmentTabLayout repeatDateOrWeekTabLayout;
    @BindView(R.id.picker_background)
    LinearLayout popUpLayout;
    @BindView(R.id.fragment_repeat_by_week)
    FrameLayout repeatByWeekPickerFragment;
    @BindView(R.id.fragment_repeat_rate)
    FrameLayout repeatRatePickerFragment;

    /**
     * Wheel pickers embedded in repeatRatePickerFragment and repeatByWeekPickerFragment. Both are
     * built before the rule observer is registered, because the observer calls into
     * frequencyPicker.
     */
    private OptionsPickerView frequencyPicker, weekPicker;

    public CustomRepeatDialogFragment(Context context) {
        this.context = context;
    }

    public CustomRepeatDialogFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Falls back to the attach context only when none came through the constructor, so a
        // context given by the caller wins.
        if (this.context == null) {
            this.context = context;
        }
    }

    @NonNull
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.creationExtras(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Builds the dialog by hand with the bottom-dialog style; the window settings below anchor
        // it to the bottom at full width with a 570dp height and a rounded top background.
        customDialog = new Dialog(context, R.style.BottomDialog);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.fragment_custom_repeat_dialog, null);

        customDialog.setContentView(view);
        // Binding must come after inflation and before initView, which already reads
        // repeatDateOrWeekTabLayout.
        ButterKnife.bind(this, view);

        // Touching outside closes the whole dialog, while both wheels are built with
        // setOutSideCancelable(false) and cannot be dismissed on their own.
        customDialog.setCanceledOnTouchOutside(true);
        Window window = customDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.AnimBottom);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = DensityUtils.dp2px(570f);
            window.setBackgroundDrawableResource(R.drawable.bg_card_round_top_border);
        }

        // Runs during dialog creation, which precedes onActivityCreated, so yearTimelines,
        // currentDayIndex, isNewEvent and edgePadding are ready when the wheels and strip are set
        // up there.
        initView(view);
        return customDialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private void initView(View view) {
        // Defaults to true when no flag is stored, so a missing value opens the strip on today.
        isNewEvent = MMKV.defaultMMKV().decodeBool("is_new_event", true);
        // Worked example: on a 1080px-wide screen at density 3 this is 540 minus the pixel size of
        // 32.5dp (97.5px before rounding), roughly 442px.
        edgePadding = ScreenUtils.getScreenWidth() / 2 - DensityUtils.dp2px(32.5f);

        AppRepository repository = AppRepository.getInstance(getActivity().getApplication());
        // Scoped to the activity with the repository as factory, so this is the same view model
        // instance other fragments of that activity get.
        final CalendarViewModel calendarViewModel = androidx.lifecycle.ViewModelProviders.of(
                getActivity(), repository).get(CalendarViewModel.class);

        repeatDateOrWeekTabLayout.setTabData(tabTitles);
        // Created before the early returns below, so the strip always has an adapter, empty if no
        // calendar data exists yet.
        yearDateAdapter = new DatePickerAdapter(R.layout.list_year_date_picker_item, yearTimelines, true);

        // Reads the current value once without observing, so days loaded after the dialog opens
        // are not picked up.
        Resource<List<DailyTimeline>> calendarResource = calendarViewModel.getCalendarData().getValue();
        if (calendarResource == null) return;
        List<DailyTimeline> timelines = calendarResource.data;
        if (timelines == null) return;
        for (int i = 0; i < timelines.size(); i++) {
            String eventDate = timelines.get(i).getEventDate();
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // Keeps a day only when the year part of its year-month-day string equals the current
            // year; a non-numeric year part makes parseInt throw.
            if (year == Integer.parseInt(eventDate.split("-")[0])) {
                yearTimelines.add(timelines.get(i));
            }
        }
        yearDateAdapter.setList(yearTimelines);
        // Computed on the filtered list, so it is a position in the strip, not in the full
        // calendar data.
        currentDayIndex = EventDateUtils.getCurrentDayIndex(yearTimelines);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same activity-scoped provider as in initView, so every screen of the activity shares one
        // RepeatViewModel and its rule.
        AppRepository repository = AppRepository.getInstance(getActivity().getApplication());
        final RepeatViewModel viewModel = androidx.lifecycle.ViewModelProviders.of(
                getActivity(), repository).get(RepeatViewModel.class);
        // Order matters: both wheels must exist before show and before the observer calls
        // setPicker. For a new event, initRepeatYearView may already write today's date into the
        // rule.
        initRepeatFrequencyPicker(viewModel);
        initOptionWeekPicker(viewModel);
        initRepeatYearView(viewModel);

        frequencyPicker.show();
        weekPicker.show();
        // Runs for the current rule and again after every setValue from the wheels, tabs or strip,
        // redrawing the whole section from the rule object.
        viewModel.getRepeatLiveData().observe(this, new LiveDataObserver<RepeatRule>() {
            @Override
            public void onChanged(RepeatRule repeatData) {
                // Grids get fresh adapters on every emission, each sharing the view model; the
                // third argument is 0 for the week grid and 1 for the month grid.
                repeatWeekGrid.setAdapter(new RepeatGridAdapter(
                        getContext(), repeatData.getWeekData(), 0, viewModel));
                repeatMonthGrid.setAdapter(new RepeatGridAdapter(
                        getContext(), repeatData.getMonthDate(), 1, viewModel));
                // The frequency wheel's data is supplied only here, then its selection is restored
                // from the rule's two stored indices.
                frequencyPicker.setPicker(repeatData.getRepeatRateFrequency(), repeatData.getRepeateFrequencyDetail());
                frequencyPicker.setSelectOptions(repeatData.getRepeatRateCom0SelectIndex(), repeatData.getRepeatRateCom1SelectIndex(), 0);
                // First-column index decides the section: 1 shows the week grid, 2 the month
                // section, 3 the year strip, and 0 or any other value hides all three.
                repeatWeekGrid.setVisibility(repeatData.getRepeatRateCom0SelectIndex() == 1 ? View.VISIBLE : View.GONE);
                repeatFrequencyMonth.setVisibility(repeatData.getRepeatRateCom0SelectIndex() == 2 ? View.VISIBLE : View.GONE);
                repeatEventYearLayout.setVisibility(repeatData.getRepeatRateCom0SelectIndex() == 3 ? View.VISIBLE : View.GONE);
                repeatFrequencyDesc.setText(repeatData.getRepeatRateLabelDesc());

                LogUtils.i("repeatData.isRepeatDayNotWeek() %s", repeatData.isRepeatDayNotWeek());
                // Tab and its two views follow the rule's day-or-week flag: true selects tab 0 and
                // the month grid, false selects tab 1 and the week wheel.
                repeatDateOrWeekTabLayout.setCurrentTab(repeatData.isRepeatDayNotWeek() ? 0 : 1);
                repeatMonthGrid.setVisibility(repeatData.isRepeatDayNotWeek() ? View.VISIBLE : View.GONE);
                repeatByWeekPickerFragment.setVisibility(repeatData.isRepeatDayNotWeek() ? View.GONE : View.VISIBLE);

                // Listener is replaced on every emission. It flips the day-or-week flags on the
                // captured rule, recalculates its expression and posts it back, which re-runs this
                // observer.
                repeatDateOrWeekTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        repeatMonthGrid.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                        repeatByWeekPickerFragment.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                        switch (position) {
                            case 0:
                                repeatData.setRepeatDayNotWeek(true);
                                repeatData.setRepeatWeekInMonth(false);
                                repeatData.calculateRepeatExpression();
                                viewModel.getRepeatLiveData().setValue(repeatData);
                                break;
                            case 1:
                                repeatData.setRepeatDayNotWeek(false);
                                repeatData.setRepeatWeekInMonth(true);
                                repeatData.calculateRepeatExpression();
                                viewModel.getRepeatLiveData().setValue(repeatData);
                                break;
                        }
                    }

                    @Override
                    public void onTabReselect(int position) {

                    }
                });

                // For an existing event, scroll the year picker to the stored repeat date
                if (isNewEvent) return;
                // Stored indices are zero-based, so adding 1 lines them up with the month and day
                // parts of the date strings. For example, month index 2 and day index 6 match a
                // date whose parts are 03 and 07, since parseInt reads 07 as 7.
                int repeatMonth = repeatData.getRepeatYearSelectMonthIndex() + 1;
                int repeatDay = repeatData.getRepeatYearSelectDayIndex() + 1;

                // Linear search stops at the first matching day; if none matches, the strip and
                // pop-up are left untouched.
                for (int i = 0; i < yearTimelines.size(); i++) {
                    DailyTimeline timeline = yearTimelines.get(i);
                    String[] splitTime = timeline.getEventDate().split("-");
                    if (repeatMonth == Integer.parseInt(splitTime[1]) && repeatDay == Integer.parseInt(splitTime[2])) {
                        if (repeatByYearPickerView.getLayoutManager() != null && repeatByYearPickerView.getLayoutManager() instanceof LinearLayoutManager) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) repeatByYearPickerView.getLayoutManager();
                            // Offsetting by edgePadding places the matched day the same way
                            // initRepeatYearView places today.
                            layoutManager.scrollToPositionWithOffset(i, edgePadding);
                        }
                        // Only the pop-up text is updated here, not the rule, so this path does
                        // not call setValue and cannot loop the observer.
                        initPopUpLayout(timeline);
                        break;
                    }
                }
            }
        });
    }

    private void initRepeatYearView(RepeatViewModel viewModel) {
        // Horizontal and not reversed, so position 0 is the first entry of yearTimelines at the
        // left.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        repeatByYearPickerView.setLayoutManager(linearLayoutManager);
        repeatByYearPickerView.setAdapter(yearDateAdapter);

        // Removes every existing decoration by removing index 0 as many times as there were
        // decorations, so repeated setup does not stack spacing.
        int itemDecorationCount = repeatByYearPickerView.getItemDecorationCount();
        for (int i = 0; i < itemDecorationCount; i++) {
            repeatByYearPickerView.removeItemDecorationAt(0);
        }
        // Adds edgePadding through two spacing decorations, in the first argument of one and the
        // second of the other, with zero in the remaining arguments.
        repeatByYearPickerView.addItemDecoration(new SpacingItemDecoration(edgePadding, 0, 0, false));
        repeatByYearPickerView.addItemDecoration(new SpacingItemDecoration(0, edgePadding, 0, false));

        // A tapped day is only scrolled to; the selection itself is made by the snap listener.
        yearDateAdapter.setOnItemClickListener((adapter, view1, position) ->
                repeatByYearPickerView.smoothScrollToPosition(position));
        repeatByYearPickerView.setSnapListener(new GravitySnapHelper.SnapListener() {
            @Override
            public void onSnap(int position) {
                // Any snap means the strip has moved, so from then on the observer stops jumping
                // back to the stored date.
                if (!isNewEvent) isNewEvent = true;
                updateYearSelect(viewModel, position);
            }
        });

        // A new event opens on today and writes today's month and day into the rule; an existing
        // event is positioned later by the observer.
        if (isNewEvent) {
            linearLayoutManager.scrollToPositionWithOffset(currentDayIndex, edgePadding);
            updateYearSelect(viewModel, currentDayIndex);
        }
    }

    private void updateYearSelect(RepeatViewModel viewModel, int position) {
        // Ignores positions outside the list, which covers an empty list when no calendar data was
        // loaded and currentDayIndex is 0.
        if (position < 0 || position >= yearTimelines.size()) return;
        DailyTimeline timeline = yearTimelines.get(position);
        initPopUpLayout(timeline);
        // Expects the LiveData to already hold a rule. The same object is changed and set back,
        // which wakes the observer, but its repeat expression is not recalculated here.
        RepeatRule repeatData = viewModel.getRepeatLiveData().getValue();
        String[] splitTime = timeline.getEventDate().split("-");
        yearDateAdapter.setSelectPosition(position);
        // Stores zero-based month and day indices: a date with parts 03 and 07 becomes month index
        // 2 and day index 6, the inverse of the lookup in the observer.
        repeatData.setRepeatYearSelectMonthIndex(Integer.parseInt(splitTime[1]) - 1);
        repeatData.setRepeatYearSelectDayIndex(Integer.parseInt(splitTime[2]) - 1);
        viewModel.getRepeatLiveData().setValue(repeatData);
    }


    private void initPopUpLayout(DailyTimeline timeline) {
        // Shows the day part without a leading zero, and the month part followed by the suffix in
        // the format string; parts 03 and 07 display 7 and 3 with that suffix.
        String[] splitTime = timeline.getEventDate().split("-");
        pickerDateTv.setText(String.valueOf(Integer.parseInt(splitTime[2])));
        pickerMonthTv.setText(String.format("%s月", Integer.parseInt(splitTime[1])));
    }

    private void initOptionWeekPicker(RepeatViewModel viewModel) {
        // The rule is read once here and captured by the listener, so later changes go to this
        // object even if the LiveData is later given a different one.
        RepeatRule repeatData = viewModel.getRepeatLiveData().getValue();
        // The confirm callback is empty; changes are applied live through the select-change
        // listener as the wheel turns.
        weekPicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1Index, int option2Index, int options3Index, View v) {

            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1Index, int option2Index, int options3Index) {
                repeatData.setRepeatWeekPickerCom0SelectedIndex(options1Index);
                repeatData.setRepeatWeekPickerCom1SelectedIndex(option2Index);
                repeatData.calculateRepeatExpression();
                viewModel.getRepeatLiveData().setValue(repeatData);
            }
        }).setLayoutRes(R.layout.repeat_year_custom_picker, new CustomListener() {
            @Override
            public void customLayout(View v) {
                LogUtils.i("picker  customLayout");
            }
        }).setOutSideCancelable(false).setItemVisibleCount(5)
                .setDividerColor(getResources().getColor(R.color.colorSeparator))
                .setTextColorCenter(getResources().getColor(R.color.colorTheme))
                .setTextColorOut(getResources().getColor(R.color.colorDisabled))
                .setBgColor(getResources().getColor(R.color.colorBackgroundCard))
                .setDecorView(repeatByWeekPickerFragment)
                .build();
        // Two independent columns from the rule's week lists and no third column; the selection is
        // restored from the stored indices.
        weekPicker.setNPicker(repeatData.getRepeatWeekColomn1List(), repeatData.getRepeatWeekColomn2List(), null);
        weekPicker.setSelectOptions(repeatData.getRepeatWeekPickerCom0SelectedIndex(), repeatData.getRepeatWeekPickerCom1SelectedIndex(), 0);
        weekPicker.setKeyBackCancelable(false);
    }

    private void initRepeatFrequencyPicker(RepeatViewModel viewModel) {
        // Captured the same way as in the week picker; unlike it, this wheel gets no data here,
        // only through the observer's setPicker call.
        RepeatRule repeatData = viewModel.getRepeatLiveData().getValue();
        frequencyPicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1Index, int option2Index, int options3Index, View v) {
                LogUtils.i("CustomRepeatFragment  onOptionsSelect   called >>>>>>>>>>>>>>>");
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1Index, int option2Index, int options3Index) {
                LogUtils.i("CustomRepeatFragment  onOptionsSelectChanged   called ================");
                // Same index-to-section mapping as in the observer, applied at once so the
                // sections switch while the wheel turns.
                repeatWeekGrid.setVisibility(options1Index == 1 ? View.VISIBLE : View.GONE);
                repeatFrequencyMonth.setVisibility(options1Index == 2 ? View.VISIBLE : View.GONE);
                repeatEventYearLayout.setVisibility(options1Index == 3 ? View.VISIBLE : View.GONE);

                repeatData.setRepeatRateCom0SelectIndex(options1Index);
                repeatData.setRepeatRateCom1SelectIndex(option2Index);
                // Worked example: first column 2 and second column 1 build frequencyEvery, a
                // space, entry 1 of the first detail list, a space, frequencyMonthEvery, then rate
                // label 2. Other first-column values skip the month text. The detail entry always
                // comes from list 0, whatever the first column is.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(ResourceUtils2.getString(R.string.frequencyEvery)).append(" ").append(repeatData.getRepeateFrequencyDetail().get(0).get(option2Index)).append(" ");
                if (repeatData.getRepeatRateCom0SelectIndex() == 2) {
                    stringBuilder.append(ResourceUtils2.getString(R.string.frequencyMonthEvery));
                }
                stringBuilder.append(repeatData.getRepeatRateFrequency().get(options1Index));
                // The label is stored before recalculating and posting, so the observer shows it
                // in repeatFrequencyDesc.
                repeatData.setRepeatRateLabelDesc(stringBuilder.toString());
                repeatData.calculateRepeatExpression();
                viewModel.getRepeatLiveData().setValue(repeatData);
            }
        }).setLayoutRes(R.layout.repeat_frequency_custom_picker, new CustomListener() {
            @Override
            public void customLayout(View v) {
                LogUtils.i("picker  customLayout");
            }
        }).setOutSideCancelable(false).setItemVisibleCount(5)
                .setDividerColor(getResources().getColor(R.color.colorSeparator))
                .setTextColorCenter(getResources().getColor(R.color.colorTheme))
                .setTextColorOut(getResources().getColor(R.color.colorDisabled))
                .setBgColor(getResources().getColor(R.color.colorBackgroundCard))
                .setDecorView(repeatRatePickerFragment)
                .build();
        // The back key does not cancel either wheel, matching setOutSideCancelable(false), so both
        // stay embedded while the dialog is open.
        frequencyPicker.setKeyBackCancelable(false);
    }
}
