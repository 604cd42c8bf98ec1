/*
 * Lets the user choose how an event repeats: one of five fixed options, a custom rule, or optional
 * start and end dates for the repeat calculation. All choices are stored on one RepeatRule held in
 * the LiveData of a RepeatViewModel scoped to the activity, so every fragment that obtains the
 * model from that activity sees the same rule. initViews builds the start and end date rows and
 * loads them from the rule; onActivityCreated builds the year picker and then observes the
 * LiveData. Every user action changes the shared RepeatRule and publishes it again with setValue,
 * which reruns the observer. The observer redraws the grids, check marks, date-row state and
 * custom description.
 */
package com.zenreren.dislike.ui.event.repeat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.zenreren.dislike.arch.grouplist.DislikeCommonListItemView;
import com.zenreren.dislike.arch.grouplist.DislikeGroupListView;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislikecn.R;

import java.util.Date;

import unnamed.AppRepository;
import unnamed.BaseFragment;
import unnamed.CreationExtras;
import unnamed.CreationExtrasUtils;
import unnamed.DatePickerChangeListener;
import unnamed.EventDateUtils;
import unnamed.LayoutCustomListener;
import unnamed.LiveDataObserver;
import unnamed.OptionPickerBuilder;
import unnamed.OptionPickerView;
import unnamed.OptionsSelectChangeListener;
import unnamed.OptionsSelectListener;
import unnamed.RepeatGridAdapter;
import unnamed.RepeatRule;
import unnamed.RepeatViewModel;

public class RepeatFragment extends BaseFragment {
    /**
     * The array position is the row index stored in RepeatRule.getRepeatViewSelectRow. The
     * observer shows the week grid for 2, the month grid for 3 and the year picker for 4, and
     * disables the date rows for 0, so reordering this array changes which option triggers which
     * behaviour.
     */
    TextView[] repeatOptionViews;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.repeat_event_week_grid)
    GridView repeatWeekGrid;
    @BindView(R.id.repeat_event_month_grid)
    GridView repeatMonthGrid;
    @BindView(R.id.one_off)
    TextView onOffTextView;
    @BindView(R.id.repeat_event_day)
    TextView repeatEventDayTextView;
    @BindView(R.id.repeat_event_week)
    TextView repeatEventWeekTextView;
    @BindView(R.id.repeat_event_month)
    TextView repeatEventMonthTextView;
    @BindView(R.id.repeat_event_year)
    TextView repeatEventYearTextView;
    /**
     * A plain container, not a Fragment: the year picker is placed inside it through setDecorView
     * and then shown in it.
     */
    @BindView(R.id.year_picker_fragment)
    FrameLayout yearPickerFragment;
    @BindView(R.id.custom_repeat)
    TextView customRepeat;
    @BindView(R.id.custom_repeat_desc)
    TextView customRepeatDesc;
    @BindView(R.id.custom_repeat_panel)
    LinearLayout customRepeatPanel;
    @BindView(R.id.groupListView)
    DislikeGroupListView repeatCalcView;

    /**
     * Assigned in initOptionYearPicker, which onActivityCreated calls before registering the
     * observer, so it is set by the time the observer shows the picker for row 4.
     */
    private OptionPickerView yearPicker;

    /**
     * Both rows are created in initViews; the observer checks them for null before using them.
     */
    private DislikeCommonListItemView startDateItemView;
    private DislikeCommonListItemView endDateItemView;

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_repeat;
    }

    @Override
    public void initViews() {
        repeatOptionViews = new TextView[]{onOffTextView, repeatEventDayTextView, repeatEventWeekTextView,
                repeatEventMonthTextView, repeatEventYearTextView};

        toolbar.addLeftImageButton(R.drawable.top_bar_back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        toolbar.setCenterTitle(R.string.create_repeat);

        // ViewModelProviders.of with the activity returns the activity-wide instance, the same one
        // onActivityCreated fetches. The LiveData must already hold a rule here, because
        // repeatRule is dereferenced below without a null check.
        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        RepeatViewModel viewModel = ViewModelProviders.of(RepeatFragment.this.getActivity(), appRepository).get(RepeatViewModel.class);
        RepeatRule repeatRule = viewModel.getRepeatLiveData().getValue();
        startDateItemView = repeatCalcView.createItemView(getContext().getString(R.string.repeatStartDate));
        startDateItemView.setOrientation(LinearLayout.VERTICAL);
        startDateItemView.setAccessoryType(2);
        // Each picked date is written to the rule in the formatted string form that the rest of
        // this class parses with getDateFormat, and the rule is published so the observer redraws.
        startDateItemView.setDatePickerChangeListener(new DatePickerChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                LogUtils.i("eventDateItem setDatePickerChangeListener");
                if (date != null) {
                    LogUtils.i(" onTimeSelectChanged select date is %s", EventDateUtils.getFormateDate(date));
                    startDateItemView.getmDescTextView().setText(EventDateUtils.getDisplayDateString(date));
                    repeatRule.setCalcStartDate(EventDateUtils.getFormateDate(date));
                    viewModel.getRepeatLiveData().setValue(repeatRule);
                }
            }
        });
        // Checking the switch opens this row's picker and closes the end row's picker, so at most
        // one picker is open at a time. Unchecking clears the stored start date without calling
        // setValue, so observers only see the cleared value on the next publish.
        startDateItemView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    LogUtils.i("==================== buttonView pressed");
                }
                LogUtils.i("isChecked is %s", isChecked);
                if (isChecked) {
                    startDateItemView.setExpandAreaEable(true);
                    // The height is reset to WRAP_CONTENT so the row can grow to hold the expanded
                    // picker.
                    startDateItemView.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    startDateItemView.showDatePicker(4, false);
                    // A start date is seeded with today only when none is stored, so turning the
                    // switch back on keeps an earlier choice.
                    if (TextUtils.isEmpty(repeatRule.getCalcStartDate())) {
                        Date now = new Date();
                        startDateItemView.getmDescTextView().setText(EventDateUtils.getDisplayDateString(now));
                        repeatRule.setCalcStartDate(EventDateUtils.getFormateDate(now));
                    }
                    // The null check matters: when the restore step below checks this switch, the
                    // end row has not been created yet.
                    if (endDateItemView != null && endDateItemView.isExpandAreaVisible()) {
                        endDateItemView.hideDatePicker();
                    }
                } else {
                    startDateItemView.setExpandAreaEable(false);
                    startDateItemView.hideDatePicker();
                    startDateItemView.getmDescTextView().setText("");
                    repeatRule.setCalcStartDate("");
                }
            }
        });

        LogUtils.i("重复起始日期: %s", repeatRule.getCalcStartDate());
        // setChecked(true) runs the listener registered above, which expands the row. Because the
        // stored date is not empty, the listener keeps it, and the lines after it show that date
        // and move the picker to it.
        if (!TextUtils.isEmpty(repeatRule.getCalcStartDate())) {
            startDateItemView.getSwitch().setChecked(true);
            startDateItemView.getmDescTextView().setText(EventDateUtils.getDisplayDateString(EventDateUtils.formateStringDate(repeatRule.getCalcStartDate(), EventDateUtils.getDateFormat())));
            startDateItemView.setDatePickerSelectedValue(EventDateUtils.formateStringDate(repeatRule.getCalcStartDate(), EventDateUtils.getDateFormat()));
        }

        endDateItemView = repeatCalcView.createItemView(getContext().getString(R.string.repeatEndDate));
        endDateItemView.setOrientation(LinearLayout.VERTICAL);
        endDateItemView.setAccessoryType(2);
        endDateItemView.setDatePickerChangeListener(new DatePickerChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                LogUtils.i("eventDateItem setDatePickerChangeListener");
                if (date != null) {
                    LogUtils.i(" onTimeSelectChanged select date is %s", EventDateUtils.getFormateDate(date));
                    // The end date may not be earlier than the start date (or today if no start date is set)
                    Date fixDate = new Date();
                    if (!TextUtils.isEmpty(repeatRule.getCalcStartDate())) {
                        fixDate = EventDateUtils.formateStringDate(repeatRule.getCalcStartDate(), EventDateUtils.getDateFormat());
                    }

                    // For example, with a stored start on the 10th and a pick of the 8th, the
                    // wheel is moved back to the 10th and the 10th is stored. With no start date,
                    // the current moment is the lower bound.
                    if (date.getTime() < fixDate.getTime()) {
                        endDateItemView.pickerSelectDate(fixDate);
                        date = fixDate;
                    }

                    endDateItemView.getmDescTextView().setText(EventDateUtils.getDisplayDateString(date));
                    repeatRule.setCalcEndDate(EventDateUtils.getFormateDate(date));
                    viewModel.getRepeatLiveData().setValue(repeatRule);
                }
            }
        });
        // Works like the start switch, but a new end date defaults to the start date when one is
        // stored, otherwise today, so a freshly enabled end date never comes before the start.
        endDateItemView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    LogUtils.i("==================== buttonView pressed");
                }
                LogUtils.i("isChecked is %s", isChecked);
                if (isChecked) {
                    endDateItemView.setExpandAreaEable(true);
                    endDateItemView.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    endDateItemView.showDatePicker(4, false);
                    if (TextUtils.isEmpty(repeatRule.getCalcEndDate())) {
                        Date now = new Date();
                        if (!TextUtils.isEmpty(repeatRule.getCalcStartDate())) {
                            now = EventDateUtils.formateStringDate(repeatRule.getCalcStartDate(), EventDateUtils.getDateFormat());
                        }
                        endDateItemView.getmDescTextView().setText(EventDateUtils.getDisplayDateString(now));
                        // Unlike the start row, the wheel is also moved here, because the default
                        // may be the start date rather than today.
                        endDateItemView.pickerSelectDate(now);
                        repeatRule.setCalcEndDate(EventDateUtils.getFormateDate(now));
                    }
                    if (startDateItemView != null && startDateItemView.isExpandAreaVisible()) {
                        startDateItemView.hideDatePicker();
                    }
                } else {
                    endDateItemView.setExpandAreaEable(false);
                    endDateItemView.hideDatePicker();
                    endDateItemView.getmDescTextView().setText("");
                    repeatRule.setCalcEndDate("");
                }
            }
        });
        LogUtils.i("重复结束日期: %s", repeatRule.getCalcEndDate());

        // The start row now exists, so if both dates are stored, this setChecked runs the end
        // listener, which closes the start picker that the earlier restore opened; only the end
        // picker stays open.
        if (!TextUtils.isEmpty(repeatRule.getCalcEndDate())) {
            endDateItemView.getSwitch().setChecked(true);
            endDateItemView.getmDescTextView().setText(EventDateUtils.getDisplayDateString(EventDateUtils.formateStringDate(repeatRule.getCalcEndDate(), EventDateUtils.getDateFormat())));
            endDateItemView.setDatePickerSelectedValue(EventDateUtils.formateStringDate(repeatRule.getCalcEndDate(), EventDateUtils.getDateFormat()));
        }

        // Tapping a row only toggles its picker while its switch has enabled the expand area, and
        // opening one row's picker closes the other's.
        DislikeGroupListView.Section section = DislikeGroupListView
                .newSection(getContext())
                .setDescription("")
                .addItemView(startDateItemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (startDateItemView.isExpandAreaEable()) {
                            if (startDateItemView.isExpandAreaVisible()) {
                                startDateItemView.hideDatePicker();
                            } else {
                                startDateItemView.showDatePicker(4, false);
                                if (endDateItemView.isExpandAreaVisible()) {
                                    endDateItemView.hideDatePicker();
                                }
                            }
                        }
                    }
                })
                .addItemView(endDateItemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (endDateItemView.isExpandAreaEable()) {
                            if (endDateItemView.isExpandAreaVisible()) {
                                endDateItemView.hideDatePicker();
                            } else {
                                endDateItemView.showDatePicker(4, false);
                                if (startDateItemView.isExpandAreaVisible()) {
                                    startDateItemView.hideDatePicker();
                                }
                            }
                        }
                    }
                })
                .setDescription(getContext().getString(R.string.repeatStartDateDesc));

        section.addTo(repeatCalcView);
    }

    /**
     * Builds a two-wheel month and day picker from the rule's lists, shown inside
     * yearPickerFragment. Neither an outside tap nor the back key cancels it.
     */
    private void initOptionYearPicker(RepeatViewModel viewModel) {
        RepeatRule repeatRule = viewModel.getRepeatLiveData().getValue();
        OptionPickerBuilder optionPickerBuilder = new OptionPickerBuilder(getContext(), new OptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

            }
        }).setOptionsSelectChangeListener(new OptionsSelectChangeListener() {
            // Every wheel change stores both indexes and publishes the rule. The observer then
            // runs again and calls yearPicker.show again while row 4 is selected.
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                repeatRule.setRepeatYearSelectMonthIndex(options1);
                repeatRule.setRepeatYearSelectDayIndex(options2);
                viewModel.getRepeatLiveData().setValue(repeatRule);
            }
        }).setLayoutRes(R.layout.repeat_year_custom_picker, new LayoutCustomListener() {
            @Override
            public void customLayout(View v) {
                LogUtils.i("picker  customLayout");
            }
        }).setOutSideCancelable(false)
                .setItemVisibleCount(5)
                .setDividerColor(getResources().getColor(R.color.colorSeparator))
                .setTextColorCenter(getResources().getColor(R.color.colorTheme))
                .setTextColorOut(getResources().getColor(R.color.colorDisabled))
                .setBgColor(getResources().getColor(R.color.colorBackgroundCard))
                .setDecorView(yearPickerFragment);

        OptionPickerView optionPickerView = optionPickerBuilder.build();
        yearPicker = optionPickerView;
        // No third wheel is used, so its selection is passed as 0. The stored indexes must fall
        // within the month and day lists.
        optionPickerView.setNPicker(repeatRule.getYearMonthData(), repeatRule.getYearDayData(), null);
        optionPickerView.setSelectOptions(repeatRule.getRepeatYearSelectMonthIndex(), repeatRule.getRepeatYearSelectDayIndex(), 0);
        optionPickerView.setKeyBackCancelable(false);
    }

    /**
     * Loading, listener setup and observing happen in initViews and onActivityCreated, so these
     * hooks stay empty.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void setListeners() {

    }

    @Override
    public void observe() {

    }

    /**
     * The year picker is built before the observer is registered, because LiveData delivers its
     * current value as soon as the view lifecycle is active, and that first delivery may need
     * yearPicker.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.i("RepeatFragment create");
        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        RepeatViewModel viewModel = ViewModelProviders.of(RepeatFragment.this.getActivity(), appRepository).get(RepeatViewModel.class);

        initOptionYearPicker(viewModel);

        // Tying the observer to the view lifecycle removes it when the view is destroyed, so a
        // recreated view registers one fresh observer.
        viewModel.getRepeatLiveData().observe(RepeatFragment.this.getViewLifecycleOwner(), new LiveDataObserver<RepeatRule>() {
            @Override
            public void onChanged(@Nullable RepeatRule repeatData) {
                // Both adapters and all click listeners are rebuilt on each emission, so they
                // always refer to the latest RepeatRule.
                repeatWeekGrid.setAdapter(new RepeatGridAdapter(getContext(), repeatData.getWeekData(), 0));
                repeatMonthGrid.setAdapter(new RepeatGridAdapter(getContext(), repeatData.getMonthDate(), 1));

                for (int i = 0; i < repeatOptionViews.length; i++) {
                    repeatOptionViews[i].setOnClickListener(new RepeatOptionClickListener(i, repeatData, viewModel));
                }
                LogUtils.i("repeatData.getRepeatViewSelectRow() is %d", repeatData.getRepeatViewSelectRow());

                // The custom path stores row -1, so this block is skipped for it; the custom
                // branch further down hides the grids and year picker instead.
                if (repeatData.getRepeatViewSelectRow() < repeatOptionViews.length && repeatData.getRepeatViewSelectRow() >= 0) {
                    repeatOptionViews[repeatData.getRepeatViewSelectRow()].setCompoundDrawablesWithIntrinsicBounds
                            (0, 0, R.drawable.check, 0);
                    if (repeatData.getRepeatViewSelectRow() == 2) {
                        repeatWeekGrid.setVisibility(View.VISIBLE);
                    } else {
                        repeatWeekGrid.setVisibility(View.GONE);
                    }

                    if (repeatData.getRepeatViewSelectRow() == 3) {
                        repeatMonthGrid.setVisibility(View.VISIBLE);
                        // The month row also sets repeatDayNotWeek on the rule without publishing
                        // it, so the flag travels with the next setValue.
                        repeatData.setRepeatDayNotWeek(true);
                    } else {
                        repeatMonthGrid.setVisibility(View.GONE);
                    }

                    if (repeatData.getRepeatViewSelectRow() == 4) {
                        yearPickerFragment.setVisibility(View.VISIBLE);
                        yearPicker.show(yearPickerFragment, false);
                    } else {
                        yearPickerFragment.setVisibility(View.GONE);
                    }

                }
                LogUtils.i("重复页面  repeatData.getRepeatViewSelectRow() : %s, isCustomerSelect : %s", repeatData.getRepeatViewSelectRow(), repeatData.isCustomerSelect());

                // Guards against an emission arriving before initViews has created the date rows.
                if (startDateItemView != null && endDateItemView != null) {
                    // The one-off row without a custom rule disables both date switches.
                    // setChecked(false) runs their listeners, which clear calcStartDate and
                    // calcEndDate on the rule. For example, dates stored before choosing row 0 are
                    // emptied here.
                    if (repeatData.getRepeatViewSelectRow() == 0 && !repeatData.isCustomerSelect()) {
                        startDateItemView.getSwitch().setEnabled(false);
                        startDateItemView.getTextView().setTextColor(getContext().getResources().getColor(R.color.colorDisabled));
                        startDateItemView.getSwitch().setChecked(false);
                        startDateItemView.getmDescTextView().setText("");
                        startDateItemView.hideDatePicker();

                        endDateItemView.getSwitch().setEnabled(false);
                        endDateItemView.getTextView().setTextColor(getContext().getResources().getColor(R.color.colorDisabled));
                        endDateItemView.getSwitch().setChecked(false);
                        endDateItemView.getmDescTextView().setText("");
                        endDateItemView.hideDatePicker();

                        LogUtils.i("disable 起始日期");
                    } else {
                        LogUtils.i("enable 起始日期");
                        startDateItemView.getSwitch().setEnabled(true);
                        startDateItemView.getTextView().setTextColor(getContext().getResources().getColor(R.color.colorFore));

                        endDateItemView.getSwitch().setEnabled(true);
                        endDateItemView.getTextView().setTextColor(getContext().getResources().getColor(R.color.colorFore));
                    }
                }


                // The selected row got its check mark above; this loop removes the mark from every
                // other row. With row -1, every row loses its mark.
                for (int i = 0; i < repeatOptionViews.length; i++) {
                    TextView textView = repeatOptionViews[i];
                    if (i != repeatData.getRepeatViewSelectRow()) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
                // A custom rule shows its description with a check mark and hides the week grid,
                // month grid and year picker, whatever row the rule holds.
                if (repeatData.isCustomerSelect()) {
                    customRepeatDesc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check, 0);
                    customRepeatDesc.setText(repeatData.getCustomRepeatDesc());
                    repeatWeekGrid.setVisibility(View.GONE);
                    repeatMonthGrid.setVisibility(View.GONE);
                    yearPickerFragment.setVisibility(View.GONE);
                } else {
                    customRepeatDesc.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    customRepeatDesc.setText("");
                }
                // The custom panel uses index -1, which RepeatOptionClickListener treats as the
                // custom path.
                customRepeatPanel.setOnClickListener(new RepeatOptionClickListener(-1, repeatData, viewModel));
            }
        });
        RepeatRule repeatRule = viewModel.getRepeatLiveData().getValue();
    }


    /**
     * Handles a click on one of the repeat options; index -1 opens the custom repeat page.
     */
    class RepeatOptionClickListener implements View.OnClickListener {
        /**
         * Each instance keeps the rule and model from the emission that created it; the observer
         * replaces all of them on the next emission.
         */
        private int index;
        private RepeatViewModel viewModel;
        private RepeatRule repeatData;

        public RepeatOptionClickListener(int index, RepeatRule repeatData, RepeatViewModel viewModel) {
            this.index = index;
            this.repeatData = repeatData;
            this.viewModel = viewModel;
        }

        @Override
        public void onClick(View v) {
            LogUtils.i("click view index is %d", index);
            if (index == -1) {
                repeatData.setCustomerSelect(true);
                repeatData.setRepeatViewSelectRow(-1);
                CustomRepeatFragment crf = new CustomRepeatFragment();
                startFragment(crf);
            } else {
                // setToDefault runs first, so the row and custom flag written after it are the
                // values that remain. Row 0 also empties the start date, to match the disabled
                // date rows the observer shows for it.
                repeatData.setToDefault();
                repeatData.setRepeatViewSelectRow(index);
                repeatData.setCustomerSelect(false);
                if (index == 0) {
                    repeatData.setCalcStartDate("");
                }
            }
            // Both paths publish the same mutated object. LiveData notifies on every setValue,
            // even when the object is the same instance, so the observer always redraws.
            viewModel.getRepeatLiveData().setValue(repeatData);
        }
    }


    /**
     * Supplies the default creation extras through CreationExtrasUtils.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.defaultCreationExtras(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
