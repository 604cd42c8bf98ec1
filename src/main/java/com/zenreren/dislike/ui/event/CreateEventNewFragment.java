/*
 * Screen for creating or editing one event: a title field, a tag popup, one-off/repeat tabs and a
 * grouped settings list, all kept in step with a single UserEvent. initViews reads the arguments,
 * where an event id of "-1" means a new event, then wires the toolbar, save, delete and archive
 * buttons, the tabs and the list rows. onActivityCreated uses the views that initViews creates, so
 * it must run after it; it observes activity-scoped view models whose repeat, reminder, note and
 * clocking values are copied into userEvent. The save button and the archive dialog submit
 * userEvent through UserEventViewModel. The saveRequested and deleteRequested flags mark
 * user-triggered requests, and only those results refresh the timeline and calendar and close the
 * page.
 */
package com.zenreren.dislike.ui.event;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.arch.grouplist.DislikeCommonListItemView;
import com.zenreren.dislike.arch.grouplist.DislikeGroupListView;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.event.reminder.ReminderDialogFragment;
import com.zenreren.dislike.ui.event.repeat.OneOffEventFragment;
import com.zenreren.dislike.ui.event.repeat.RepeatEventFragment;
import com.zenreren.dislike.ui.richeditor.RichEditorFragment;
import com.zenreren.dislike.ui.setting.membership.MembershipFragment;
import com.zenreren.dislike.view.EventTagsPopup;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislikecn.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import razerdp.basepopup.BasePopupWindow;

import unnamed.BaseFragment;
import razerdp.blur.PopupBlurOption;
import unnamed.CalendarHelper;
import unnamed.CalendarViewModel;
import unnamed.CreationExtras;
import unnamed.CreationExtrasUtils;
import unnamed.AppRepository;
import unnamed.EventDateUtils;
import unnamed.LiveDataObserver;
import com.zenreren.dislike.view.LoadingDialog;
import unnamed.MmkvHelper;
import com.flyco.tablayout.listener.OnTabSelectListener;
import unnamed.ReminderRuleHelper;
import unnamed.ReminderViewModel2;
import unnamed.RepeatRule;
import unnamed.RepeatViewModel;
import unnamed.ResourceUtils2;
import unnamed.TagUtils;
import unnamed.TimelineViewModel;
import unnamed.UserEventNoteViewModel;
import unnamed.UserEventViewModel;

public class CreateEventNewFragment extends BaseFragment {

    /**
     * ButterKnife fills these fields from the layout named by getContentViewLayout, and they stay
     * null until binding has run.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.event_title_edit) AppCompatEditText eventTitleEditText;
    @BindView(R.id.show_tag_dialog) TextView tagTextView;
    @BindView(R.id.need_blur_view) RelativeLayout blurView;
    @BindView(R.id.groupListView) DislikeGroupListView mGroupListView;
    @BindView(R.id.event_archive) TextView archiveButton;
    @BindView(R.id.event_delete) TextView deleteButton;
    @BindView(R.id.event_one_or_repeat_tab) SegmentTabLayout eventOneOrRepeatTabLayout;

    /**
     * Created in initGroupListView, which onActivityCreated relies on having already run.
     */
    private DislikeCommonListItemView reminderItem;
    private DislikeCommonListItemView onlyShowTodayItem;
    private DislikeCommonListItemView clockingItem;
    /**
     * Added to the toolbar in initViews. It starts disabled, and the title watcher enables it only
     * while the title has non-blank text.
     */
    private Button saveButton;
    /**
     * Holds the latest rule delivered by the reminder observer.
     */
    private ReminderRuleHelper reminderData;
    /**
     * Shared by the reminder and notes rows. It decides what to open by comparing the tapped row's
     * text with string resources, so a row title must match its resource exactly.
     */
    private View.OnClickListener itemClickListener;

    // saveRequested表示这次更新请求是用户触发的，而不是其它时机产生的回调
    boolean saveRequested;
    /**
     * Set by DeleteConfirmListener. The delete observer closes the page only while this is true.
     */
    boolean deleteRequested;
    /**
     * The one event this page edits. The update observer replaces it when a load succeeds, while
     * the listeners, the observers and ArchiveConfirmListener change it in place.
     */
    UserEvent userEvent = new UserEvent();

    // 一次性事件、重复事件
    private final String[] tabTitles = {"一次性事件", "重复事件"};
    /**
     * Index 0 holds the one-off page and index 1 the repeat page. This matches the order of
     * tabTitles and the position checks in onTabSelect.
     */
    private ArrayList<Fragment> tabFragments = new ArrayList<>();

    /**
     * A LoadingDialog created in initViews. Save and archive-confirm show it, and the result
     * observer dismisses it.
     */
    ProgressDialog progressDialog;

    /**
     * Opens the page for an existing event id, or for a new event when the id is "-1". The key
     * string must stay identical to the one read in initViews, onActivityCreated, the notes click
     * and DeleteConfirmListener.
     */
    public static CreateEventNewFragment create(String eventId) {
        CreateEventNewFragment fragment = new CreateEventNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CRATE_EVENT_EVENTID", eventId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Unlike the four-argument version, this stores the date key even when eventDate is empty or
     * null. The update observer therefore still tries to parse it, and a parse failure is caught
     * and logged there.
     */
    public static CreateEventNewFragment createWithDate(String eventDate, String eventId) {
        CreateEventNewFragment fragment = new CreateEventNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CREATE_EVENT_EVENTDATE", eventDate);
        bundle.putString("CRATE_EVENT_EVENTID", eventId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The date and time are stored only when they are non-empty, so an empty value leaves the
     * loaded event's own date or time in place. The title is always stored, so a null title is
     * later copied onto the event as null.
     */
    public static CreateEventNewFragment createWithDate(String eventDate, String eventId, String eventTime, String eventTitle) {
        CreateEventNewFragment fragment = new CreateEventNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CRATE_EVENT_EVENTID", eventId);
        if (!TextUtils.isEmpty(eventDate)) {
            bundle.putString("CREATE_EVENT_EVENTDATE", eventDate);
        }
        if (!TextUtils.isEmpty(eventTime)) {
            bundle.putString("CREATE_EVENT_EVENTTIME", eventTime);
        }
        bundle.putString("CREATE_EVENT_EVENTTITLE", eventTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_event_create_new;
    }

    /**
     * Builds the title watcher, the tag popup and three list sections. The watcher touches
     * saveButton, so initViews creates that button before calling this method.
     */
    private void initGroupListView() {
        mGroupListView.setSeparatorStyle(0);

        eventTitleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: "  " has a trimmed length of 0 and keeps save disabled, while "a " has
                // a length of 1 and enables it.
                String currentInputText = eventTitleEditText.getText().toString();
                LogUtils.i("afterTextChanged input text: %s", currentInputText);
                if (TextUtils.getTrimmedLength(currentInputText) > 0) {
                    saveButton.setEnabled(true);
                    saveButton.setTextColor(ResourceUtils2.getColor(getContext(), R.color.colorTheme));
                } else {
                    saveButton.setEnabled(false);
                    saveButton.setTextColor(ResourceUtils2.getColor(getContext(), R.color.colorDisabled));
                }
            }
        });

        EventTagsPopup popup = new EventTagsPopup(getContext(), tagTextView);
        popup.setBackgroundColor(Color.TRANSPARENT);
        popup.setBlurBackgroundEnable(true);
        popup.setBlurOption(new PopupBlurOption().setBlurView(blurView).setBlurInDuration(300));
        popup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The chosen tag is read back from tagTextView's label when the popup closes and
                // converted to an id through TagUtils.
                userEvent.setTagId(TagUtils.getTagInfo(-1, tagTextView.getText().toString()).id);
            }
        });
        tagTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popup.showPopupWindow(eventTitleEditText);
            }
        });

        // The row shows the "no reminder" text until the reminder observer replaces it with the
        // current rule's description.
        reminderItem = mGroupListView.createItemView(getContext().getString(R.string.create_event_reminder));
        reminderItem.getDetailTextView().setVisibility(View.VISIBLE);
        reminderItem.getDetailTextView().setText(getContext().getString(R.string.reminderNo));

        onlyShowTodayItem = mGroupListView.createItemView(getContext().getString(R.string.create_event_only_show_today));
        onlyShowTodayItem.setOrientation(1);
        onlyShowTodayItem.setAccessoryType(2);
        // This also fires when the clocking observer calls setChecked and changes the state, so a
        // forced switch change updates userEvent as well.
        onlyShowTodayItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                userEvent.setOnlyShowToday(isChecked ? 1 : 0);
            }
        });

        // Its switch listener is attached in onActivityCreated. The row is hidden for new events
        // and on the one-off tab.
        clockingItem = mGroupListView.createItemView("标记为打卡事件");
        clockingItem.setOrientation(1);
        clockingItem.setAccessoryType(2);

        itemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v instanceof DislikeCommonListItemView) {
                    CharSequence text = ((DislikeCommonListItemView) v).getText();

                    // Copies the typed title into userEvent before the reminder or notes screen
                    // opens, even though save has not been pressed.
                    userEvent.setEventTitle(eventTitleEditText.getText().toString());

                    if (getContext().getString(R.string.create_event_reminder).equals(text)) {
                        // When notifications are disabled, a dialog offering to open the push
                        // settings is shown instead of the reminder dialog.
                        if (!CalendarHelper.isNotificationEnabled(getContext())) {
                            AlertDialog.Builder builder01 = new AlertDialog.Builder(getContext());
                            Properties mProperty = new Properties();
                            mProperty.setProperty("notsetreminder", "showDialog");
                            builder01.setTitle(getContext().getString(R.string.noPushConfirm));
                            builder01.setMessage(getContext().getString(R.string.noPushConfirmDesc));
                            builder01.setPositiveButton(getContext().getString(R.string.button_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Properties mProperty = new Properties();
                                    mProperty.setProperty("notsetreminder", "OK");
                                    CalendarHelper.openPush(getActivity());
                                }
                            });
                            builder01.setNegativeButton(getContext().getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LogUtils.i("Click cancel==============");
                                    Properties mProperty = new Properties();
                                    mProperty.setProperty("notsetreminder", "Cancel");
                                }
                            });
                            AlertDialog dialog = builder01.create();
                            dialog.show();
                            // As with the other dialogs, the buttons exist only after show(), so
                            // they are styled here.
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ResourceUtils2.getColor(getContext(), R.color.colorTheme));
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(16);
                            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(16);
                        } else {
                            ReminderDialogFragment reminderDialogFragment = new ReminderDialogFragment(getContext());
                            reminderDialogFragment.show(getParentFragmentManager(), "ReminderDialogFragment");
                        }
                    }

                    if (getContext().getString(R.string.notes).equals(text)) {
                        // Non-members are sent to the membership page and the notes editor is not
                        // opened.
                        if (!CalendarHelper.isUserMembership()) {
                            MembershipFragment fragment = MembershipFragment.create();
                            startFragment(fragment);
                            return;
                        }
                        Bundle args = getArguments();
                        String eventNoteId;
                        // An existing event uses the id from the arguments. For a new event ("-1")
                        // the id comes from userEvent, which the update observer may have filled
                        // in.
                        if (!"-1".equals(args.getString("CRATE_EVENT_EVENTID"))) {
                            eventNoteId = args.getString("CRATE_EVENT_EVENTID");
                        } else {
                            eventNoteId = userEvent.getUserEventId();
                        }
                        LogUtils.i("进入备注  event_title:%s, eventNoteId:%s", userEvent.getEventTitle(), eventNoteId);
                        RichEditorFragment fragment = RichEditorFragment.create(userEvent.getNoteId(), eventNoteId);
                        startFragment(fragment);
                    }
                }
            }
        };

        Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.note);
        DislikeCommonListItemView notesItem = mGroupListView.createItemView(icon, getContext().getString(R.string.notes), null,
                1, 0);
        // The premium flag follows the same membership check that gates the notes click.
        if (!CalendarHelper.isUserMembership()) {
            notesItem.showPremiumFlag();
        }

        // Only the reminder and notes rows get itemClickListener. The clocking and only-show-today
        // rows act through their switch listeners.
        DislikeGroupListView.newSection(getContext())
                .setDescription("")
                .addItemView(reminderItem, itemClickListener)
                .addTo(mGroupListView);

        DislikeGroupListView.newSection(getContext())
                .addItemView(clockingItem, null)
                .addItemView(onlyShowTodayItem, null)
                .setDescription(getContext().getString(R.string.create_event_only_show_today_desc))
                .addTo(mGroupListView);

        DislikeGroupListView.newSection(getContext())
                .addItemView(notesItem, itemClickListener)
                .setDescription("")
                .addTo(mGroupListView);
    }

    /**
     * Restores the reminder row to plain detail text, hides its description and date picker, and
     * reattaches the shared click handler.
     */
    private void changeReminderCellToNormal() {
        LogUtils.i("changeReminderCellToDatePicker");
        reminderItem.setAccessoryType(0);
        reminderItem.getDetailTextView().setVisibility(View.VISIBLE);
        reminderItem.getmDescTextView().setVisibility(View.GONE);
        reminderItem.hideDatePicker();
        reminderItem.setOnClickListener(itemClickListener);
    }


    @Override
    public void initViews() {
        LogUtils.i("CreateEventNewFragment initViews");

        // The view models are scoped to the activity, so every fragment of that activity gets the
        // same instances, with the repository acting as the factory.
        AppRepository repository = AppRepository.getInstance(getActivity().getApplication());
        final UserEventViewModel userEventViewModel = ViewModelProviders.of(getActivity(), repository).get(UserEventViewModel.class);
        final RepeatViewModel repeatViewModel = ViewModelProviders.of(getActivity(), repository).get(RepeatViewModel.class);
        final ReminderViewModel2 reminderViewModel2 = ViewModelProviders.of(getActivity(), repository).get(ReminderViewModel2.class);

        toolbar.setCenterTitle(R.string.create_event_title);
        toolbar.setCenterTitleSize(getResources().getDimension(R.dimen.toolbar_title_size));
        toolbar.addLeftButton(getResources().getString(R.string.button_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        final Bundle arguments = getArguments();

        MMKV mmkv = MmkvHelper.getMMKV();
        String buttonText = getResources().getString(R.string.button_confirm);

        // Resets the activity-scoped reminder and repeat state before the event loads, so values
        // from an earlier screen do not carry over.
        if (arguments != null && arguments.containsKey("CRATE_EVENT_EVENTID")) {
            userEventViewModel.setEventId(arguments.getString("CRATE_EVENT_EVENTID"));
            reminderViewModel2.setReminderDataToDefault();
            repeatViewModel.setRepeatDataToDefault();
            if (!"-1".equals(arguments.getString("CRATE_EVENT_EVENTID"))) {
                // Records in MMKV whether this page is editing an existing event (false) or
                // creating one ("-1", true).
                mmkv.encode("is_new_event", false);
                // 编辑事件
                toolbar.setCenterTitle(R.string.update_event_title);
                buttonText = getResources().getString(R.string.button_save);

                deleteButton.setVisibility(View.VISIBLE);
                archiveButton.setVisibility(View.VISIBLE);
            } else {
                mmkv.encode("is_new_event", true);
                deleteButton.setVisibility(View.GONE);
                archiveButton.setVisibility(View.GONE);
            }
        }
        // Attached even for new events, where the delete button is hidden.
        deleteButton.setOnClickListener(new DeleteClickListener(CreateEventNewFragment.this, userEventViewModel, arguments));

        saveButton = toolbar.addRightButton(buttonText);
        // The debouncing listener drops rapid repeat taps, so one burst of taps submits once.
        saveButton.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // The flag is set after submitting, and the result observer closes the page only
                // when it sees the flag.
                progressDialog.show();
                userEvent.setEventTitle(eventTitleEditText.getText().toString());
                userEventViewModel.setUserEventLiveData(userEvent);
                saveRequested = true;
            }
        });
        // The default state for save button is disabled which can't be clicked.
        saveButton.setEnabled(false);
        saveButton.setTextColor(ResourceUtils2.getColor(getContext(), R.color.colorDisabled));

        archiveButton.setOnClickListener(new ArchiveClickListener(CreateEventNewFragment.this, userEventViewModel));

        // Created before any button can be tapped, because save and archive-confirm both call
        // show() on it.
        progressDialog = new LoadingDialog(getContext(), "");

        tabFragments.add(0, new OneOffEventFragment());
        tabFragments.add(1, new RepeatEventFragment());

        if (getActivity() != null) {
            eventOneOrRepeatTabLayout.setTabData(tabTitles, getActivity(), R.id.event_one_or_repeat_container, tabFragments);
        }

        // Runs last, after saveButton exists, because the title watcher uses that button.
        initGroupListView();
    }

    /**
     * Left empty: view setup happens in initViews, and observers are registered in
     * onActivityCreated.
     */
    @Override
    public void setListeners(){

    }

    @Override
    public void loadData() {

    }

    @Override
    public void observe() {

    }

    /**
     * Registers every observer on the view lifecycle. These observers keep userEvent in step with
     * the repeat, reminder, note and clocking view models and react to save and delete results.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.i("CreateEventNewFragment onActivityCreated");

        AppRepository repository = AppRepository.getInstance(getActivity().getApplication());
        final UserEventViewModel userEventViewModel = ViewModelProviders.of(getActivity(), repository).get(UserEventViewModel.class);
        final TimelineViewModel timelineViewModel = ViewModelProviders.of(getActivity(), repository).get(TimelineViewModel.class);
        final RepeatViewModel repeatViewModel = ViewModelProviders.of(getActivity(), repository).get(RepeatViewModel.class);
        final ReminderViewModel2 reminderViewModel2 = ViewModelProviders.of(getActivity(), repository).get(ReminderViewModel2.class);
        final CalendarViewModel calendarViewModel = ViewModelProviders.of(getActivity(), repository).get(CalendarViewModel.class);
        final UserEventNoteViewModel noteViewModel = ViewModelProviders.of(getActivity(), repository).get(UserEventNoteViewModel.class);
        // The class and owner are the same as userEventViewModel, so this is the same instance
        // under a second name.
        final UserEventViewModel eventStatusViewModel = ViewModelProviders.of(getActivity(), repository).get(UserEventViewModel.class);
        final Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("CRATE_EVENT_EVENTID")) {
            // A new event starts as non-clocking, and its clocking row is hidden.
            if ("-1".equals(arguments.getString("CRATE_EVENT_EVENTID"))) {
                // 新建事件，隐藏打卡功能
                clockingItem.setVisibility(View.GONE);
                userEventViewModel.setClockingLiveData(0);
            }
        }

        // The tab listener keeps resetting and re-posting this one RepeatRule instance captured
        // here.
        final RepeatRule repeatRule = repeatViewModel.getRepeatLiveData().getValue();
        eventOneOrRepeatTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each tab change starts from a default rule: position 0 becomes repeatType 1
                // (one-off) and position 1 becomes repeatType 0 (repeat).
                repeatRule.setToDefault();
                repeatRule.setRepeatViewSelectRow(position);
                repeatRule.setCustomerSelect(false);

                // setValue delivers the value to active observers straight away, so the repeat
                // observer recomputes the event's types and rule before initRepeatData runs.
                repeatViewModel.getRepeatLiveData().setValue(repeatRule);
                userEvent.setRepeatType(position == 0 ? 1 : 0);
                repeatViewModel.initRepeatData(userEvent);
                // On the first open, the rule is posted once more and the flag is cleared, so this
                // extra delivery happens only once.
                if (repeatRule.isFirstOpen()) {
                    repeatRule.setFirstOpen(false);
                    repeatViewModel.getRepeatLiveData().postValue(repeatRule);
                }

                if (position == 0) {
                    // 一次性事件的Tab
                    userEventViewModel.setClockingLiveData(0);
                }
                clockingItem.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                // Without an event time, the reminder is rebuilt from the whole event; otherwise
                // it is anchored on that time. In both cases it is then recalculated.
                if (TextUtils.isEmpty(userEvent.getEventTime())) {
                    reminderViewModel2.setUserEventLiveData(userEvent);
                } else {
                    reminderViewModel2.setReminderOnTime(userEvent);
                }
                reminderViewModel2.reCalculateReminder();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // Fills the form from a loaded event. A successful result replaces userEvent. The form is
        // then filled for new events, or once the event has an id, so an unloaded blank event does
        // not overwrite an existing one's form.
        userEventViewModel.getUpdateEvent().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<UserEvent>>() {
            @Override
            public void onChanged(@Nullable Resource<UserEvent> userEventResource) {
                LogUtils.i("=============================================UserEvent onChange =========================");
                if (userEventResource != null && userEventResource.status == Resource.Status.SUCCESS && userEventResource.data != null) {
                    userEvent = userEventResource.data;
                }
                if ("-1".equals(arguments.getString("CRATE_EVENT_EVENTID")) || userEvent.getUserEventId() != null) {
                    if (userEvent != null) {
                        // eventType 2 is what the repeat observer assigns to a one-off event
                        // without a date, so any stored date is dropped here.
                        if (userEvent.getEventType() == 2) {
                            userEvent.setEventDate(null);
                        }
                        LogUtils.i("getUpdateEvent onChange set event content title input %s", userEvent.getEventTitle());
                        repeatViewModel.initRepeatData(userEvent);
                        reminderViewModel2.initReminderData(userEvent);
                        noteViewModel.initDate(userEvent);

                        // repeatType 0 selects the repeat tab (index 1) and shows the clocking
                        // row; any other value selects the one-off tab.
                        if (userEvent.getRepeatType() == 0) {
                            // 重复事件的Tab
                            eventOneOrRepeatTabLayout.setCurrentTab(1);
                            clockingItem.setVisibility(View.VISIBLE);
                        } else {
                            // 一次性事件的Tab
                            eventOneOrRepeatTabLayout.setCurrentTab(0);
                            clockingItem.setVisibility(View.GONE);
                        }
                        userEventViewModel.setClockingLiveData(userEvent.getClocking());
                        // A value other than 1 leaves the switch as it is.
                        if (userEvent.getOnlyShowToday() == 1) {
                            onlyShowTodayItem.getSwitch().setChecked(true);
                        }
                        // A date from the arguments overrides the stored one and forces eventType
                        // 0. If parsing fails, the error is logged and the stored date is kept.
                        if (arguments.containsKey("CREATE_EVENT_EVENTDATE")) {
                            String dateString = arguments.getString("CREATE_EVENT_EVENTDATE");
                            try {
                                Date date = EventDateUtils.formateStringDate(dateString, EventDateUtils.getDateFormat());
                                if (date != null) {
                                    // 使用传入的日期
                                    userEvent.setEventDate(date);
                                    userEvent.setEventType(0);
                                }
                            } catch (Exception e) {
                                LogUtils.i("创建事件传入的日期错误", e);
                            }
                        }
                        if (arguments.containsKey("CREATE_EVENT_EVENTTIME")) {
                            String time = arguments.getString("CREATE_EVENT_EVENTTIME");
                            userEvent.setEventTime(time);
                        }
                        if (arguments.containsKey("CREATE_EVENT_EVENTTITLE")) {
                            String eventTitle = arguments.getString("CREATE_EVENT_EVENTTITLE");
                            userEvent.setEventTitle(eventTitle);
                        }

                        // setText fires the title watcher, so a non-blank loaded title enables the
                        // save button.
                        eventTitleEditText.setText(userEvent.getEventTitle());
                        tagTextView.setText(TagUtils.getTagInfo(userEvent.getTagId(), null).name);
                    }
                }
            }
        });

        // Derives the event's types from the tab row. Example: row 0 with no date gives repeatType
        // 1 and eventType 2, row 0 with a date gives 1 and 0, and row 1 always gives 0 and 0.
        repeatViewModel.getRepeatLiveData().observe(getViewLifecycleOwner(), new LiveDataObserver<RepeatRule>() {
            @Override
            public void onChanged(@Nullable RepeatRule repeatData) {
                // Runs before the description and expression are read below.
                repeatData.calculateRepeatExpression();
                LogUtils.i("repeat data onChange repeatData repestDesc is %s， repeat Expression is %s", repeatData.getRepeatDesc(), repeatData.getRepeatExpression());
                if (userEvent != null) {
                    userEvent.setRepeatType(repeatData.getRepeatViewSelectRow() == 0 ? 1 : 0);
                    userEvent.setEventType((repeatData.getRepeatViewSelectRow() == 0
                            && userEvent.getEventDate() == null
                    ) ? 2 : 0);
                    userEvent.setEventDateRule(repeatData.getRepeatExpression());
                    // Only the repeat tab reaches this check, because row 1 always yields
                    // repeatType 0 and eventType 0.
                    if ((userEvent.getRepeatType() == 0) && (userEvent.getEventType() == 0)) {
                        userEventViewModel.setClockingLiveData(repeatData.getClocking());
                    }
                    userEvent.setCalcStartDate(repeatData.getCalcStartDate());
                    userEvent.setCalcEndDate(repeatData.getCalcEndDate());

                    LogUtils.i(repeatData.getRepeatDesc());
                    userEvent.setCustomRepeatDataSourceStr(repeatData.generateSerailizeString());
                }
            }
        });

        // Copies the reminder into userEvent. Type 0 clears the reminder time and interval. Any
        // other type stores the date and time when reminderType is 1, or the rule otherwise, and
        // only type 2 also stores an interval.
        reminderViewModel2.getReminderLiveData().observe(getViewLifecycleOwner(), new LiveDataObserver<ReminderRuleHelper>() {
            @Override
            public void onChanged(@Nullable ReminderRuleHelper reminderRuleData) {
                LogUtils.i(">>>>>>>>>>>>>>>>>>>>>>>> Reminder onChange");
                if (userEvent != null) {
                    userEvent.setReminderType(reminderRuleData.getImportantReminderType());
                    if (reminderRuleData.getImportantReminderType() != 0) {
                        if (reminderRuleData.getReminderType() == 1) {
                            userEvent.setReminderTime(reminderRuleData.getReminderDateAndTime());
                        } else {
                            userEvent.setReminderTime(reminderRuleData.getReminderRule());
                        }
                        if (reminderRuleData.getImportantReminderType() == 2) {
                            userEvent.setImportantReminderInterval(reminderRuleData.getImportantReminderInterval());
                        }
                    } else {
                        userEvent.setImportantReminderInterval(0);
                        userEvent.setReminderTime("");
                    }
                }

                reminderData = reminderRuleData;
                // Type 2 shows the description with an icon; any other type shows plain text, and
                // the other style is cleared each time.
                if (reminderRuleData.getImportantReminderType() == 2) {
                    reminderItem.setDetailText(null);
                    reminderItem.setDetailTextWithIcon(reminderRuleData.getReminderDesc());
                } else {
                    reminderItem.setDetailTextWithIcon(null);
                    reminderItem.setDetailText(reminderRuleData.getReminderDesc());
                }
            }
        });

        // A result with data closes the page only when the user started the save. An ERROR result
        // without data just dismisses the dialog and leaves saveRequested set, while any other
        // dataless status is ignored.
        userEventViewModel.getResult().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<UserEvent>>() {
            @Override
            public void onChanged(@Nullable Resource<UserEvent> event) {
                if (event.data != null) {
                    LogUtils.i("viewmodel result observe");
                    if (saveRequested) {
                        LogUtils.i("用户操作产生的用户回调，刷新页面");
                        progressDialog.dismiss();

                        // Refreshes the timeline, the calendar and the event status before
                        // leaving, the same steps the delete observer takes.
                        timelineViewModel.invalidateDataSource();
                        calendarViewModel.setEnterCalendarLiveData();
                        eventStatusViewModel.setEventStatusLiveData(1);
                        closePage();
                    } else {
                        LogUtils.i("非用户操作产生的用户回调");
                    }
                } else if (saveRequested && event.status == Resource.Status.ERROR) {
                    progressDialog.dismiss();
                }
            }
        });

        userEventViewModel.getDeleteResult().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<ServerResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<ServerResponse> resource) {
                // Emissions before the user confirms deletion, and a delete still loading or
                // failed, are ignored.
                if (deleteRequested && resource.status == Resource.Status.SUCCESS) {
                    // 用户事件删除成功
                    LogUtils.i("delete event success");
                    // The refresh steps match the save path so the other screens show the removal.
                    timelineViewModel.invalidateDataSource();
                    calendarViewModel.setEnterCalendarLiveData();
                    eventStatusViewModel.setEventStatusLiveData(1);
                    closePage();
                }
            }
        });

        noteViewModel.getNoteIdLiveData().observe(getViewLifecycleOwner(), new LiveDataObserver<Integer>() {
            @Override
            public void onChanged(@Nullable Integer eventNoteId) {
                LogUtils.i("备注功能 userEvent %s 设置新的 noteId: %s", userEvent.getEventTitle(), eventNoteId);
                // Null leaves the event's note id unchanged; 0 comes when its note was deleted.
                if (eventNoteId != null) {
                    userEvent.setNoteId(eventNoteId);
                }
            }
        });

        // A value of 1 turns both switches on and locks only-show-today at 0.3 alpha; any other
        // value turns both off and unlocks it. Each setChecked that changes a switch fires that
        // switch's listener, and the second round finds the switch already in place, so it stops
        // there.
        userEventViewModel.getClockingLiveData().observe(getViewLifecycleOwner(), new LiveDataObserver<Integer>() {
            @Override
            public void onChanged(@Nullable Integer clocking) {
                if (clocking == 1) {
                    // 打卡
                    clockingItem.getSwitch().setChecked(true);
                    onlyShowTodayItem.getSwitch().setChecked(true);
                    // 禁用onlyShowToday
                    onlyShowTodayItem.getSwitch().setEnabled(false);
                    onlyShowTodayItem.getSwitch().setAlpha(0.3f);
                } else {
                    clockingItem.getSwitch().setChecked(false);
                    onlyShowTodayItem.getSwitch().setChecked(false);
                    onlyShowTodayItem.getSwitch().setEnabled(true);
                    onlyShowTodayItem.getSwitch().setAlpha(1);
                }
                userEvent.setClocking(clocking);
            }
        });

        // Routes the user's toggle through the view model, so the observer above applies the
        // only-show-today rules in one place.
        clockingItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                userEventViewModel.setClockingLiveData(isChecked ? 1 : 0);
            }
        });
    }

    /**
     * Supplies CreationExtras built by CreationExtrasUtils for view models that use this fragment
     * as owner; the view models above use the activity as owner instead.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.fromFragment(this);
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
