/*
 * Shows a single user event as a read-only screen: title, repeat rule, date, time, reminder and
 * today-only setting in a grouped list, with a delete action. initViews builds the list, hands the
 * event id argument to the activity-scoped UserEventViewModel and wires the delete button.
 * onActivityCreated observes that view model's loaded event and passes it on to the repeat,
 * reminder and note view models, whose own LiveData write back into userEvent and the list rows. A
 * delete result closes the screen only after the user has confirmed in the dialog.
 */
package com.zenreren.dislike.ui.event;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.zenreren.dislike.arch.grouplist.DislikeCommonListItemView;
import com.zenreren.dislike.arch.grouplist.DislikeGroupListView;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislikecn.R;

import unnamed.AppRepository;
import unnamed.BaseFragment;
import unnamed.CalendarViewModel;
import unnamed.CreationExtras;
import unnamed.CreationExtrasUtils;
import unnamed.EventDateUtils;
import unnamed.LiveDataObserver;
import com.zenreren.dislike.view.LoadingDialog;
import unnamed.RepeatRule;
import unnamed.RepeatViewModel;
import unnamed.ReminderRuleHelper;
import unnamed.ReminderViewModel2;
import unnamed.TimelineViewModel;
import unnamed.UserEventNoteViewModel;
import unnamed.UserEventViewModel;
import unnamed.ViewBackgroundUtils;

public class ViewEventFragment extends BaseFragment {

    /**
     * These four fields are filled and cleared by ViewEventFragment_ViewBinding, which looks each
     * one up by the same id as its annotation.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.groupListView)
    DislikeGroupListView mGroupListView;
    @BindView(R.id.event_delete)
    TextView deleteButton;
    @BindView(R.id.event_archive)
    TextView archiveButton;
    ProgressDialog progressDialog;

    /**
     * Rows created in initGroupListView; the observers in onActivityCreated rewrite their detail
     * text, so the rows must exist before any of that LiveData delivers.
     */
    private DislikeCommonListItemView contentItem;
    private DislikeCommonListItemView repeatItem;
    private DislikeCommonListItemView timeItem;
    private DislikeCommonListItemView dateItem;
    private DislikeCommonListItemView reminderItem;
    private DislikeCommonListItemView onlyShowTodayItem;

    private View.OnClickListener clickListener;

    /**
     * Starts as an empty UserEvent so the observers can write into it before a load result
     * arrives; the update observer swaps in the loaded object whenever its data is non-null.
     */
    private UserEvent userEvent = new UserEvent();
    /**
     * Set by the reminder observer to the last ReminderRuleHelper it received.
     */
    private ReminderRuleHelper lastReminder;

    /**
     * Package-visible so ConfirmClickListener can set it; a new fragment instance always starts
     * with false.
     */
    boolean deleteConfirmed = false;

    /**
     * Stores the event id under "CRATE_EVENT_EVENTID", the key that initViews, the update observer
     * and ViewDeleteClickListener all read; the id "-1" hides both the delete and the archive
     * buttons.
     */
    public static ViewEventFragment create(String eventId) {
        ViewEventFragment preferenceFragment = new ViewEventFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CRATE_EVENT_EVENTID", eventId);
        preferenceFragment.setArguments(bundle);
        return preferenceFragment;
    }

    /**
     * Like create, plus a date under "CREATE_EVENT_EVENTDATE"; the two key strings are spelled
     * differently, so each must be copied exactly as written.
     */
    public static ViewEventFragment createWithDate(String date, String eventId) {
        ViewEventFragment preferenceFragment = new ViewEventFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CREATE_EVENT_EVENTDATE", date);
        bundle.putString("CRATE_EVENT_EVENTID", eventId);
        preferenceFragment.setArguments(bundle);
        return preferenceFragment;
    }

    @Override
    public int getContentViewLayout() {
        // Reuses the create-event layout; ViewEventFragment_ViewBinding binds only the toolbar,
        // list, delete and archive views from it.
        return R.layout.fragment_event_create;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.fromFragment(this);
    }

    /**
     * Builds four sections in order (title, repeat/date/time, reminder, today-only), each row
     * added with clickListener.
     */
    private void initGroupListView() {

        mGroupListView.setSeparatorStyle(0);

        contentItem = mGroupListView.createItemView(getContext().getString(R.string.create_input_content));
        contentItem.setItemEditText();
        contentItem.getEditText().setHint(getContext().getString(R.string.create_input_content));
        // The title row is an edit text, disabled so the loaded title can be shown but not edited
        // here.
        contentItem.getEditText().setEnabled(false);
        contentItem.getEditText().setTextColor(getResources().getColor(R.color.colorFore));

        repeatItem = mGroupListView.createItemView(getContext().getString(R.string.create_repeat));
        repeatItem.getDetailTextView().setVisibility(View.VISIBLE);

        timeItem = mGroupListView.createItemView(getContext().getString(R.string.create_event_time));

        dateItem = mGroupListView.createItemView(getContext().getString(R.string.create_event_date));
        dateItem.setOrientation(1);
        dateItem.getDetailTextView().setVisibility(View.VISIBLE);

        timeItem.setOrientation(1);
        timeItem.getDetailTextView().setVisibility(View.VISIBLE);

        reminderItem = mGroupListView.createItemView(getContext().getString(R.string.create_event_reminder));
        reminderItem.getDetailTextView().setVisibility(View.VISIBLE);
        // This placeholder stays until the reminder observer writes reminder.getReminderDesc()
        // into the row.
        reminderItem.getDetailTextView().setText(getContext().getString(R.string.reminderNo));

        onlyShowTodayItem = mGroupListView.createItemView(getContext().getString(R.string.create_event_only_show_today));
        onlyShowTodayItem.setOrientation(1);
        onlyShowTodayItem.getDetailTextView().setVisibility(View.VISIBLE);
        // This runs before any event is loaded; the update observer sets the text again.
        onlyShowTodayItem.getDetailTextView().setText(userEvent.getOnlyShowToday() == 1 ? R.string.displayYes : R.string.displayNo);

        // 标题
        DislikeGroupListView.newSection(getContext())
                .setDescription("")
                .addItemView(contentItem, clickListener)
                .addTo(mGroupListView);

        // 重复规则 日期/时间
        DislikeGroupListView.newSection(getContext())
                    .setDescription("")
                    .addItemView(repeatItem, clickListener)
                    .addItemView(dateItem, clickListener)
                    .addItemView(timeItem, clickListener)
                    .addTo(mGroupListView);

        DislikeGroupListView.newSection(getContext())
                .setDescription("")
                .addItemView(reminderItem, clickListener)
                .addTo(mGroupListView);

        DislikeGroupListView.newSection(getContext())
                .addItemView(onlyShowTodayItem, clickListener)
                .setDescription("")
                .addTo(mGroupListView);


        // dateItem 添加边
        ViewBackgroundUtils.setBackgroundKeepingPadding(dateItem, R.drawable.bg_with_border_bottom);
    }

    @Override
    public void observe() {
    }

    @Override
    public void setListeners() {
    }

    @Override
    public void initViews() {
        LogUtils.i("CreateEventFragment initViews");

        progressDialog = new LoadingDialog(getContext(), "");

        initGroupListView();

        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        // The provider is scoped to the activity, so this is the same UserEventViewModel whose
        // getUpdateEvent and getDeleteResult are observed in onActivityCreated.
        UserEventViewModel userEventViewModel = ViewModelProviders.of(getActivity(), appRepository).get(UserEventViewModel.class);

        toolbar.setCenterTitle(R.string.view_event_title);
        toolbar.setCenterTitleSize(getResources().getDimension(R.dimen.toolbar_title_size));

        Bundle bundle = getArguments();
        // With no arguments or no id, the view model gets no id and both buttons keep the
        // visibility set in the layout.
        if(bundle != null && bundle.containsKey("CRATE_EVENT_EVENTID")) {

            userEventViewModel.setEventId(bundle.getString("CRATE_EVENT_EVENTID"));

            // 新增event时，不显示 删除和归档按钮
            if(!"-1".equals(bundle.getString("CRATE_EVENT_EVENTID"))) {
                // For an existing event the delete button stays hidden and the archive button
                // becomes the delete entry: it is relabeled, alert-colored and wired to
                // ViewDeleteClickListener, which asks for confirmation first.
                deleteButton.setVisibility(View.GONE);

                archiveButton.setText(getResources().getString(R.string.handleDelete));
                archiveButton.setVisibility(View.VISIBLE);
                archiveButton.setTextColor(getResources().getColor(R.color.colorAlert));
                archiveButton.setOnClickListener(new ViewDeleteClickListener(this, userEventViewModel, bundle));
            } else {
                deleteButton.setVisibility(View.GONE);
                archiveButton.setVisibility(View.GONE);
            }

        }

        // The left toolbar button goes back without touching the event.
        toolbar.addLeftButton(getResources().getString(R.string.button_cancel))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateBack();
                    }
                });

    }

    @Override
    public void loadData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LogUtils.i("CreateEventFragment onActivityCreated");
        // Every view model comes from the activity's provider with the app repository as factory,
        // so each is shared with other fragments of that activity; eventStatusViewModel is the
        // same instance as userEventViewModel.
        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        UserEventViewModel userEventViewModel = ViewModelProviders.of(getActivity(), appRepository).get(UserEventViewModel.class);
        TimelineViewModel timelineViewModel = ViewModelProviders.of(getActivity(), appRepository).get(TimelineViewModel.class);
        CalendarViewModel calendarViewModel = ViewModelProviders.of(getActivity(), appRepository).get(CalendarViewModel.class);
        RepeatViewModel repeatViewModel = ViewModelProviders.of(getActivity(), appRepository).get(RepeatViewModel.class);
        ReminderViewModel2 reminderViewModel = ViewModelProviders.of(getActivity(), appRepository).get(ReminderViewModel2.class);
        UserEventNoteViewModel userEventNoteViewModel = ViewModelProviders.of(getActivity(), appRepository).get(UserEventNoteViewModel.class);
        UserEventViewModel eventStatusViewModel = ViewModelProviders.of(getActivity(), appRepository).get(UserEventViewModel.class);

        // Bound to the view lifecycle, so the observer stops when the view is destroyed and is
        // added again with a new view.
        userEventViewModel.getUpdateEvent().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<UserEvent>>() {
            @Override
            public void onChanged(Resource<UserEvent> userEventResource) {
                LogUtils.i("=============================================UserEvent onChange =========================");
                // A result with null data keeps the previous userEvent, which at first is the
                // empty one.
                if(userEventResource.data != null) {
                    ViewEventFragment.this.userEvent = userEventResource.data;
                }

                // 已经存在的event查询结果为空时直接返回
                if(!"-1".equals(getArguments().getString("CRATE_EVENT_EVENTID")) && ViewEventFragment.this.userEvent.getUserEventId() == null) {
                    // For example, with id "42" and a loaded event that has no id, the method
                    // returns here and no row changes; with id "-1" the check is skipped, so an
                    // empty new event still fills the rows.
                    return;
                }

                if(ViewEventFragment.this.userEvent != null) {
                    LogUtils.i("getUpdateEvent onChange set event content title input %s", ViewEventFragment.this.userEvent.getEventTitle());
                    // After the title is set, the event is passed to the repeat, reminder and note
                    // view models; the observers below write their values back into this same
                    // userEvent object when those view models publish.
                    ViewEventFragment.this.contentItem.getEditText().setText(ViewEventFragment.this.userEvent.getEventTitle());
                    // event repest/reminder/time
                    repeatViewModel.initRepeatData(ViewEventFragment.this.userEvent);
                    reminderViewModel.initReminderData(ViewEventFragment.this.userEvent);

                    userEventNoteViewModel.initDate(ViewEventFragment.this.userEvent);

                    // Only the visibility set here lasts: the date text written in this branch is
                    // overwritten just below by the event-date check.
                    if(ViewEventFragment.this.userEvent.getRepeatType() == 0) {
                        ViewEventFragment.this.dateItem.getDetailTextView().setText(R.string.displayNone);
                        ViewEventFragment.this.timeItem.setVisibility(View.VISIBLE);
                    } else {
                        ViewEventFragment.this.dateItem.setVisibility(View.VISIBLE);
                    }

                    LogUtils.i("userEvent.getEventDate() is %s, userEventType is %s", ViewEventFragment.this.userEvent.getEventDate(), ViewEventFragment.this.userEvent.getEventType());
                    // 如果存在event_date 值优先级最高
                    if(ViewEventFragment.this.userEvent.getEventDate() != null) {
                        // A non-empty lunar date then replaces the formatted solar date that was
                        // just set.
                        ViewEventFragment.this.dateItem.getDetailTextView().setText(EventDateUtils.getFormateDate(ViewEventFragment.this.userEvent.getEventDate()));
                        // 设置 阴历日期
                        if(!TextUtils.isEmpty(ViewEventFragment.this.userEvent.getLunarDate())) {
                            ViewEventFragment.this.dateItem.getDetailTextView().setText(ViewEventFragment.this.userEvent.getLunarDate());
                        }
                    } else {
                        ViewEventFragment.this.dateItem.getDetailTextView().setText(R.string.displayNone);
                    }

                    // This replaces the placeholder from initGroupListView; only the value 1 reads
                    // as yes, and any other value reads as no.
                    onlyShowTodayItem.getDetailTextView().setText(userEvent.getOnlyShowToday() == 1 ? R.string.displayYes : R.string.displayNo);
                    // A non-empty time string makes the time row visible and shows it; a null or
                    // empty one shows the none text and leaves the row's visibility as it was.
                    if(!TextUtils.isEmpty(ViewEventFragment.this.userEvent.getEventTime())) {
                        ViewEventFragment.this.timeItem.setVisibility(View.VISIBLE);
                        ViewEventFragment.this.timeItem.getDetailTextView().setText(ViewEventFragment.this.userEvent.getEventTime());
                    } else {
                        ViewEventFragment.this.timeItem.getDetailTextView().setText(R.string.displayNone);
                    }
                }
            }
        });

        repeatViewModel.getRepeatLiveData().observe(getViewLifecycleOwner(), new LiveDataObserver<RepeatRule>() {
            @Override
            public void onChanged(RepeatRule repeatData) {
                // The expression is calculated first, so getRepeatExpression and getRepeatDesc
                // below reflect the new rule.
                repeatData.calculateRepeatExpression();
                LogUtils.i("repeat data onChange repeatData repestDesc is %s， repeat Expression is %s", repeatData.getRepeatDesc(), repeatData.getRepeatExpression());
                if (ViewEventFragment.this.userEvent != null) {
                    // Selected row 0 gives repeatType 1, and eventType 2 if the event has no date,
                    // otherwise 0; any other row gives repeatType 0 and eventType 0. For example,
                    // row 0 with a date set gives 1 and 0.
                    ViewEventFragment.this.userEvent.setRepeatType(repeatData.getRepeatViewSelectRow() == 0 ? 1 : 0);
                    ViewEventFragment.this.userEvent.setEventType(repeatData.getRepeatViewSelectRow() == 0
                            && ViewEventFragment.this.userEvent.getEventDate() == null ? 2 : 0);

                    // The rule expression, its serialized form and the calculation start and end
                    // dates are copied onto the event, and the row shows the rule description.
                    ViewEventFragment.this.userEvent.setEventDateRule(repeatData.getRepeatExpression());
                    ViewEventFragment.this.userEvent.setCustomRepeatDataSourceStr(repeatData.generateSerailizeString());
                    ViewEventFragment.this.userEvent.setCalcStartDate(repeatData.getCalcStartDate());
                    ViewEventFragment.this.userEvent.setCalcEndDate(repeatData.getCalcEndDate());
                    ViewEventFragment.this.repeatItem.getDetailTextView().setText(repeatData.getRepeatDesc());
                    LogUtils.i("repeatData.generateSerailizeString() is %s", repeatData.generateSerailizeString());
                }
            }
        });

        reminderViewModel.getReminderLiveData().observe(getViewLifecycleOwner(), new LiveDataObserver<ReminderRuleHelper>() {
            @Override
            public void onChanged(ReminderRuleHelper reminder) {
                LogUtils.i(">>>>>>>>>>>>>>>>>>>>>>>> Reminder onChange");
                if (ViewEventFragment.this.userEvent != null) {
                    // The steps run in order: copy time and type, copy the interval when the type
                    // is 2, clear interval and time when the type is 0, and last, for repeatType
                    // 0, take getReminderRule() as the time. So type 0 with repeatType 0 ends with
                    // the rule, not the empty string.
                    ViewEventFragment.this.userEvent.setReminderTime(reminder.getReminderDateAndTime());
                    ViewEventFragment.this.userEvent.setReminderType(reminder.getImportantReminderType());
                    LogUtils.i("修改事件时 提醒时间 %s  reminderType %s", ViewEventFragment.this.userEvent.getReminderTime(), ViewEventFragment.this.userEvent.getReminderType());
                    // 如果设置强提醒需要设置reminderInterval
                    if (reminder.getImportantReminderType() == 2) {
                        ViewEventFragment.this.userEvent.setReminderType(2);
                        ViewEventFragment.this.userEvent.setImportantReminderInterval(reminder.getImportantReminderInterval());
                        LogUtils.i("设置强提醒, 时间间隔： %s", reminder.getImportantReminderInterval());
                    }
                    // 如果不设置提醒 则需要将原有的设置清除
                    if (ViewEventFragment.this.userEvent.getReminderType() == 0) {
                        ViewEventFragment.this.userEvent.setImportantReminderInterval(0);
                        ViewEventFragment.this.userEvent.setReminderTime("");
                    }
                    if (ViewEventFragment.this.userEvent.getRepeatType() == 0) {
                        ViewEventFragment.this.userEvent.setReminderTime(reminder.getReminderRule());
                    }
                }
                // The stored reminder and the row text are updated even when userEvent is null.
                ViewEventFragment.this.lastReminder = reminder;
                ViewEventFragment.this.reminderItem.getDetailTextView().setText(reminder.getReminderDesc());
                LogUtils.i("修改事件时11111 提醒时间 %s  reminderType %s", ViewEventFragment.this.userEvent.getReminderTime(), ViewEventFragment.this.userEvent.getReminderType());

            }
        });

        userEventViewModel.getDeleteResult().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<ServerResponse>>() {
            @Override
            public void onChanged(Resource<ServerResponse> serverResponseResource) {
                // LiveData replays its last value to a new observer. This flag, set only by
                // ConfirmClickListener, keeps a result left from an earlier delete from closing
                // the screen on entry; only a delete the server confirmed closes it.
                if (deleteConfirmed && serverResponseResource.status == Resource.Status.SUCCESS) {
                    // On a confirmed success the timeline data source is invalidated, the calendar
                    // is signalled, event status 0 is posted on the shared UserEventViewModel, and
                    // the screen closes; any other status leaves the screen open.
                    LogUtils.i("delete event success");
                    timelineViewModel.invalidateDataSource();
                    calendarViewModel.setEnterCalendarLiveData();
                    eventStatusViewModel.setEventStatusLiveData(0);
                    navigateBack();
                }
            }
        });

        userEventNoteViewModel.getNoteIdLiveData().observe(getViewLifecycleOwner(), new LiveDataObserver<Integer>() {
            @Override
            public void onChanged(Integer noteId) {
                LogUtils.i("备注功能 userEvent %s 设置新的 noteId: %s", userEvent.getEventTitle(), noteId);
                userEvent.getNoteId();
                // The latest note id is written onto whichever UserEvent object userEvent holds at
                // that moment.
                userEvent.setNoteId(noteId);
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

}
