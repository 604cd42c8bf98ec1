/*
 * Builds the form for creating or editing an event as a grouped list of rows: title, repeat, date,
 * time, reminder, only-show-today and notes. Row switches and pickers write straight into the
 * shared userEvent field. Activity-scoped view models carry data both ways. The repeat and
 * reminder view models report back through LiveData observers that copy their results into
 * userEvent. The event view model loads an existing event and receives the edited one when the
 * confirm button is tapped. A save or a delete finishes by refreshing the today, calendar and
 * my-events data and popping the fragment, and the observers write into the rows that initViews
 * builds.
 */
package com.zenreren.dislike.ui.event;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import unnamed.BaseFragment;
import com.zenreren.dislike.arch.grouplist.DislikeCommonListItemView;
import com.zenreren.dislike.arch.grouplist.DislikeGroupListView;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.calendar.CalendarViewModel;
import com.zenreren.dislike.ui.event.reminder.ReminderData;
import com.zenreren.dislike.ui.event.reminder.ReminderFragment;
import com.zenreren.dislike.ui.event.reminder.ReminderViewModel;
import com.zenreren.dislike.ui.event.repeat.RepeatData;
import com.zenreren.dislike.ui.event.repeat.RepeatFragment;
import com.zenreren.dislike.ui.event.repeat.RepeatViewModel;
import com.zenreren.dislike.ui.richeditor.NoteViewModel;
import com.zenreren.dislike.ui.richeditor.RichEditorFragment;
import com.zenreren.dislike.ui.setting.membership.MembershipFragment;
import com.zenreren.dislike.ui.setting.myevent.MyEventViewModel;
import com.zenreren.dislike.ui.today.TodayViewModel;
import com.zenreren.dislike.utilts.ColorUtils;
import com.zenreren.dislike.utilts.DateUtils;
import com.zenreren.dislike.utilts.NotificationUtils;
import com.zenreren.dislike.view.LoadingDialog;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislikecn.R;

import java.util.Date;
import java.util.Properties;

import unnamed.AppRepository;
import com.orhanobut.logger.Logger;
import unnamed.LunarCalendarUtils;
import unnamed.OnDatePickerChangeListener;
import unnamed.ViewHelper;

public class CreateEventFragment extends BaseFragment {

    @BindView(R.id.groupListView)
    DislikeGroupListView mGroupListView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.event_delete)
    TextView deleteButton;
    @BindView(R.id.event_archive)
    TextView archiveButton;
    /**
     * Created by the toolbar in initViews only after initGroupListView has run, so the title
     * watcher can only touch it once text changes after that point.
     */
    private Button confirmButton;
    private DislikeCommonListItemView titleItem;
    private DislikeCommonListItemView repeatItem;
    private DislikeCommonListItemView timeItem;
    private DislikeCommonListItemView dateItem;
    private DislikeCommonListItemView reminderItem;
    private DislikeCommonListItemView onlyShowTodayItem;
    /**
     * One listener serves every row. It picks its action by comparing the tapped row's text with
     * string resources, so a row is routed by its visible label. changeReminderCellToNormal also
     * reuses it to make the reminder row tappable again.
     */
    private View.OnClickListener itemClickListener;

    /**
     * The event being edited. The update-event observer replaces it wholesale when loaded data
     * arrives, and the anonymous listeners read the field on each call, so they always see the
     * current object.
     */
    UserEvent userEvent = new UserEvent();
    /**
     * Set only by the confirm button. The result observer closes the screen only while it is true,
     * so a result delivered before the user taps confirm is just logged.
     */
    boolean userOperated;
    /**
     * Gates the delete-result observer: a successful delete closes the screen only while this is
     * true. It is package-private, so other classes in this package can reach it through the
     * fragment reference.
     */
    boolean deleteRequested;
    ProgressDialog progressDialog;

    /**
     * Latest ReminderData delivered by the reminder observer, stored at the end of every onChanged
     * call.
     */
    private ReminderData reminderData;


    /**
     * Turns the reminder row into an inline date-time picker with a switch. Picker changes and
     * switch toggles write a full date string into ReminderData and post it back to the view
     * model, so the result reaches userEvent through the reminder observer.
     */
    private void changeReminderCellToDatePicker(ReminderViewModel reminderViewModel) {
        Logger.d("changeReminderCellToDatePicker");
        reminderItem.setOrientation(1);
        reminderItem.setAccessoryType(2);
        reminderItem.getDetailTextView().setVisibility(View.GONE);

        reminderItem.getmDescTextView().setVisibility(View.VISIBLE);
        // Row taps no longer open the reminder screen; from here on the switch and the picker
        // drive the reminder.
        reminderItem.setOnClickListener(null);


        // Read once here and captured by both listeners below. They keep mutating and re-posting
        // this same object.
        ReminderData reminderData = reminderViewModel.getReminderLiveData().getValue();
        reminderItem.setDatePickerChangeListener(new OnDatePickerChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                if (date != null) {
                    Logger.d("reminderItem onTimeSelectChanged select date is %s", DateUtils.getFormateDate(date));
                    boolean isPast = DateUtils.isPast(date);
                    if (isPast) {
                        Logger.d("select a past date, picker select now");
                        // Moves the picker wheel back to the current moment when the chosen moment
                        // has already passed.
                        reminderItem.pickerSelectNow();
                    }
                    String dateStr = DateUtils.getFullDateString(date);
                    reminderItem.getmDescTextView().setText(dateStr);
                    reminderData.setReminderDateAndTime(dateStr);
                    // postValue hands the object to the main thread asynchronously, so the
                    // reminder observer runs after this callback returns.
                    reminderViewModel.getReminderLiveData().postValue(reminderData);
                }

            }
        });

        reminderItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.d("reminderItem isChecked is %s", isChecked);
                // Turning the switch on starts the reminder at the current moment. Turning it off
                // stores an empty reminder time, which the reminder observer treats as no reminder
                // text.
                if (isChecked) {
                    reminderItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    reminderItem.showDatePicker(3, false);
                    String dateStr = DateUtils.getFullDateString(new Date());
                    reminderItem.getmDescTextView().setText(dateStr);
                    reminderData.setReminderDateAndTime(dateStr);
                } else {
                    reminderItem.hideDatePicker();
                    reminderItem.getmDescTextView().setText(reminderViewModel.getNoReminderString());
                    reminderData.setReminderDateAndTime("");
                }
                reminderViewModel.getReminderLiveData().postValue(reminderData);
            }
        });
    }


    /**
     * Restores the reminder row to a plain tappable row that shows its detail text and has no
     * picker. The reminder observer calls this whenever the reminder is off.
     */
    private void changeReminderCellToNormal() {
        Logger.d("changeReminderCellToDatePicker");
        reminderItem.setAccessoryType(0);
        reminderItem.getDetailTextView().setVisibility(View.VISIBLE);
        reminderItem.getmDescTextView().setVisibility(View.GONE);
        reminderItem.hideDatePicker();
        reminderItem.setOnClickListener(itemClickListener);

    }

    /**
     * Builds the fragment with only an event id. "-1" means a new event; initViews and the
     * listeners treat any other value as the id of an existing event to edit. The key string must
     * match the one they read.
     */
    public static CreateEventFragment create(String eventNoteId) {
        CreateEventFragment fragment = new CreateEventFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CRATE_EVENT_EVENTID", eventNoteId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also passes a date string. The update-event observer parses it with
     * DateUtils.getDateFormat(); on success it turns the date switch on and makes that date the
     * event date. A parse failure is only logged.
     */
    public static CreateEventFragment createWithDate(String date, String eventNoteId) {
        CreateEventFragment fragment = new CreateEventFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CREATE_EVENT_EVENTDATE", date);
        bundle.putString("CRATE_EVENT_EVENTID", eventNoteId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Creates the rows, wires each switch and picker to userEvent and to the reminder view model,
     * and adds the rows to five sections. The view models come from the activity's store, so each
     * call here and in the other methods gets the same instance for a given class.
     */
    private void initGroupListView() {
        mGroupListView.setSeparatorStyle(0);
        titleItem = mGroupListView.createItemView(getContext().getString(R.string.create_input_content));
        titleItem.setItemEditText();
        titleItem.getEditText().setHint(getContext().getString(R.string.create_input_content));


        AppRepository factory = AppRepository.getInstance(getActivity().getApplication());
        EventViewModel eventViewModel = ViewModelProviders.of(getActivity(), factory).get(EventViewModel.class);
        TodayViewModel todayViewModel = ViewModelProviders.of(getActivity(), factory).get(TodayViewModel.class);
        RepeatViewModel repeatViewModel = ViewModelProviders.of(getActivity(), factory).get(RepeatViewModel.class);
        ReminderViewModel reminderViewModel = ViewModelProviders.of(getActivity(), factory).get(ReminderViewModel.class);


        titleItem.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String inputTxt = titleItem.getEditText().getText().toString();
                Logger.d("afterTextChanged input text: %s", inputTxt);
                if (TextUtils.getTrimmedLength(inputTxt) > 0) {
                    confirmButton.setEnabled(true);
                    confirmButton.setTextColor(ColorUtils.getColor(getContext(), R.color.colorTheme));
                }
            }
        });

        repeatItem = mGroupListView.createItemView(getContext().getString(R.string.create_repeat));
        repeatItem.getDetailTextView().setVisibility(View.VISIBLE);

        timeItem = mGroupListView.createItemView(getContext().getString(R.string.create_event_time));


        dateItem = mGroupListView.createItemView(getContext().getString(R.string.create_event_date));

        dateItem.setOrientation(1);
        dateItem.setAccessoryType(2);
        // A past pick is replaced by now, in both the picker and the value stored. An empty
        // lunarDate marks a Gregorian date, and the date switch reads that flag later to reopen
        // the picker in lunar mode. Setting eventType 0 marks the event as dated, and the reminder
        // is recalculated against the new date.
        dateItem.setDatePickerChangeListener(new OnDatePickerChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Logger.d("eventDateItem setDatePickerChangeListener");
                if (date != null) {
                    Logger.d(" onTimeSelectChanged select date is %s", DateUtils.getFormateDate(date));
                    boolean isPast = DateUtils.isPast(date);
                    if (isPast) {
                        Logger.d("select a past date, picker select now");
                        dateItem.pickerSelectNow();
                        date = new Date();
                    }
                    String lunarStr = "";
                    if (dateItem.isLunarPicker()) {
                        lunarStr = LunarCalendarUtils.getLunarDate(date);
                        dateItem.getmDescTextView().setText(lunarStr);
                        userEvent.setLunarDate(lunarStr);
                    } else {
                        dateItem.getmDescTextView().setText(DateUtils.getDisplayDateStringWithWeek(date));
                        userEvent.setLunarDate("");
                    }
                    userEvent.setEventDate(date);
                    userEvent.setEventType(0);

                    reminderViewModel.setUserEventLiveData(userEvent);
                    reminderViewModel.reCalculateReminder();
                }
            }
        });

        // Runs when the picker is switched between lunar and Gregorian. It only relabels the row
        // and updates lunarDate; the event date is left alone and the reminder is not
        // recalculated.
        dateItem.setLunarChagneCallback(new DislikeCommonListItemView.LunarChangeCallback() {
            @Override
            public void onChange(Date date) {
                if (dateItem.isLunarPicker()) {
                    String lunarStr = LunarCalendarUtils.getLunarDate(date);
                    dateItem.getmDescTextView().setText(lunarStr);
                    userEvent.setLunarDate(lunarStr);
                } else {
                    dateItem.getmDescTextView().setText(DateUtils.getDisplayDateStringWithWeek(date));
                    userEvent.setLunarDate("");
                }
            }
        });

        dateItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only for a real touch. The default reminder reset therefore
                // skips programmatic setChecked calls, such as the ones made when a loaded event
                // fills the form.
                if (buttonView.isPressed()) {
                    Logger.d("==================== buttonView pressed");
                    reminderViewModel.setReminderDataToDefault();
                }

                Logger.d("isChecked is %s", isChecked);
                if (isChecked) {
                    dateItem.setExpandAreaEable(true);
                    dateItem.getTextView().getPaint().setFakeBoldText(true);

                    dateItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // Reopens the picker in lunar mode when the event already carries a lunar
                    // date.
                    boolean lunar = !TextUtils.isEmpty(userEvent.getLunarDate());
                    dateItem.showDatePicker(1, lunar);

                    // With no date yet, switching on defaults the event to today and marks it
                    // dated with eventType 0.
                    if (userEvent.getEventDate() == null) {
                        Date date = new Date();
                        dateItem.getmDescTextView().setText(DateUtils.getDisplayDateStringWithWeek(date));
                        userEvent.setEventDate(date);
                        userEvent.setEventType(0);
                    }
                    // The time row is only offered while a date is set. Switching the date off
                    // also hides it and clears the stored time.
                    timeItem.setVisibility(View.VISIBLE);
                    ViewHelper.setBackgroundKeepingPadding(dateItem, R.drawable.bg_with_seperator_bottom_inset_left_20);
                } else {
                    dateItem.setExpandAreaEable(false);
                    dateItem.getTextView().getPaint().setFakeBoldText(false);
                    dateItem.hideDatePicker();
                    // without a date the event has no date and no time
                    userEvent.setEventType(2);
                    dateItem.getmDescTextView().setText("");
                    userEvent.setEventDate(null);
                    timeItem.setVisibility(View.GONE);
                    userEvent.setEventTime("");
                    ViewHelper.setBackgroundKeepingPadding(dateItem, R.drawable.bg_with_border_bottom);
                }
            }
        });

        // Hidden at first; the date switch or a loaded event with a time or repeatType 0 makes it
        // visible.
        timeItem.setVisibility(View.GONE);
        timeItem.setOrientation(1);
        timeItem.setAccessoryType(2);
        timeItem.setDatePickerChangeListener(new OnDatePickerChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                if (date != null) {
                    Logger.d(" onTimeSelectChanged select date is %s", DateUtils.getFormateDate(date));
                    // Joins the event date (or today when there is none) with the picked time
                    // before the past check. So a time earlier than now counts as past on today's
                    // date but not on a later event date.
                    Date pickerDate = userEvent.getEventDate() != null ? userEvent.getEventDate() : new Date();
                    String selectTimeStr = DateUtils.getFormateDate(pickerDate) + " " + DateUtils.getFormateTime(date);
                    boolean isPast = DateUtils.isPast(selectTimeStr);
                    // a past time is only allowed for events repeating every day
                    if (isPast && userEvent.getRepeatType() != 0) {
                        Logger.d("select a past date %s, picker select now", selectTimeStr);
                        timeItem.pickerSelectNow();
                        date = new Date();
                    }

                    timeItem.getmDescTextView().setText(DateUtils.getFormateTime(date));
                    userEvent.setEventTime(DateUtils.getFormateTime(date));

                    // Points the reminder at the new time, then has the view model recalculate it.
                    reminderViewModel.setReminderOnTime(userEvent);
                    reminderViewModel.reCalculateReminder();
                }

            }
        });

        timeItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Same touch check as the date switch: only a user toggle resets the reminder to
                // its default.
                if (buttonView.isPressed()) {
                    reminderViewModel.setReminderDataToDefault();
                }

                Logger.d("isChecked is %s", isChecked);
                if (isChecked) {
                    timeItem.setExpandAreaEable(true);
                    timeItem.getTextView().getPaint().setFakeBoldText(true);


                    timeItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    timeItem.showDatePicker(2, false);

                    // The first switch-on fills in the current time; a time already stored is
                    // kept.
                    if (TextUtils.isEmpty(userEvent.getEventTime())) {
                        Date date = new Date();
                        timeItem.getmDescTextView().setText(DateUtils.getFormateTime(date));
                        userEvent.setEventTime(DateUtils.getFormateTime(date));
                    }

                    reminderViewModel.setReminderOnTime(userEvent);
                    reminderViewModel.reCalculateReminder();

                } else {
                    timeItem.setExpandAreaEable(false);
                    timeItem.getTextView().getPaint().setFakeBoldText(false);
                    userEvent.setEventTime("");
                    timeItem.getmDescTextView().setText("");
                    timeItem.hideDatePicker();
                }
            }
        });


        // Starts with the no-reminder text until the reminder observer writes the real
        // description.
        reminderItem = mGroupListView.createItemView(getContext().getString(R.string.create_event_reminder));
        reminderItem.getDetailTextView().setVisibility(View.VISIBLE);
        reminderItem.getDetailTextView().setText(getContext().getString(R.string.reminderNo));

        onlyShowTodayItem = mGroupListView.createItemView(getContext().getString(R.string.create_event_only_show_today));
        onlyShowTodayItem.setOrientation(1);
        onlyShowTodayItem.setAccessoryType(2);

        onlyShowTodayItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored as 1 when on and 0 when off.
                userEvent.setOnlyShowToday(isChecked ? 1 : 0);
            }
        });


        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof DislikeCommonListItemView) {
                    CharSequence text = ((DislikeCommonListItemView) v).getText();
                    // The current title is copied into userEvent before any sub-screen opens, so
                    // the repeat and reminder view models receive the text as typed.
                    userEvent.setEventTitle(titleItem.getEditText().getText().toString());
                    if (getContext().getString(R.string.create_repeat).equals(text)) {

                        AppRepository innerfactory = AppRepository.getInstance(getActivity().getApplication());
                        RepeatViewModel repeatViewModel = ViewModelProviders.of(getActivity(), innerfactory).get(RepeatViewModel.class);
                        // Seeds the shared repeat view model with the current event and resets the
                        // reminder to its default before opening the repeat screen.
                        repeatViewModel.initRepeatData(userEvent);

                        reminderViewModel.setReminderDataToDefault();

                        RepeatFragment repeatFragment = new RepeatFragment();
                        startFragment(repeatFragment);
                    }
                    if (getContext().getString(R.string.create_event_reminder).equals(text)) {


                        // With notifications enabled, the reminder screen opens directly.
                        // Otherwise a dialog offers the system push settings. Its confirm button
                        // calls NotificationUtils.openPush, and its cancel button still opens the
                        // reminder screen, so a reminder can be set either way.
                        if (NotificationUtils.isNotificationEnabled(getContext())) {
                            AppRepository innerfactory = AppRepository.getInstance(getActivity().getApplication());
                            ReminderViewModel reminderViewModel = ViewModelProviders.of(getActivity(), innerfactory).get(ReminderViewModel.class);
                            reminderViewModel.setUserEventLiveData(userEvent);

                            ReminderFragment reminderFragment = new ReminderFragment();
                            startFragment(reminderFragment);
                        } else {

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            Properties properties = new Properties();
                            properties.setProperty("notsetreminder", "showDialog");
                            builder.setTitle(getContext().getString(R.string.noPushConfirm));
                            builder.setMessage(getContext().getString(R.string.noPushConfirmDesc));
                            builder.setPositiveButton(getContext().getString(R.string.button_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Properties properties = new Properties();
                                    properties.setProperty("notsetreminder", "OK");
                                    NotificationUtils.openPush(getActivity());
                                }
                            });
                            builder.setNegativeButton(getContext().getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Logger.d("Click cancel==============");
                                    Properties properties = new Properties();
                                    properties.setProperty("notsetreminder", "Cancel");
                                    AppRepository innerfactory = AppRepository.getInstance(getActivity().getApplication());
                                    ReminderViewModel reminderViewModel = ViewModelProviders.of(getActivity(), innerfactory).get(ReminderViewModel.class);
                                    reminderViewModel.setUserEventLiveData(userEvent);

                                    ReminderFragment reminderFragment = new ReminderFragment();
                                    startFragment(reminderFragment);
                                }
                            });

                            AlertDialog dialog = builder.create();
                            dialog.show();
                            // The positive button is recoloured only after show(), because an
                            // AlertDialog builds its buttons when it is first shown.
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ColorUtils.getColor(getContext(), R.color.colorTheme));

                        }

                    }
                    if (getContext().getString(R.string.notes).equals(text)) {

                        // notes are only available to members
                        if (!NotificationUtils.isUserMembership()) {
                            MembershipFragment membershipFragment = MembershipFragment.create();
                            startFragment(membershipFragment);
                            return;
                        }
                        Bundle bundle = getArguments();
                        String eventNoteId;
                        // The note is tied to the event id from the arguments when editing. For a
                        // new event ("-1") it falls back to the id held by userEvent.
                        if (!"-1".equals(bundle.getString("CRATE_EVENT_EVENTID"))) {
                            eventNoteId = bundle.getString("CRATE_EVENT_EVENTID");
                        } else {
                            eventNoteId = userEvent.getUserEventId();
                        }
                        Logger.d("\u8fdb\u5165\u5907\u6ce8  event_title:%s, eventNoteId:%s", userEvent.getEventTitle(), eventNoteId);
                        RichEditorFragment richEditorFragment = RichEditorFragment.create(userEvent.getNoteId(), eventNoteId);
                        startFragment(richEditorFragment);
                    }
                    if (getContext().getString(R.string.create_event_date).equals(text)) {
                        // A tap toggles the date picker only while the expand area is enabled,
                        // which the date switch's on branch sets. While the switch is off, taps do
                        // nothing.
                        if (dateItem.isExpandAreaEable()) {
                            if (dateItem.isExpandAreaVisible()) {
                                dateItem.hideDatePicker();
                            } else {
                                boolean lunar = !TextUtils.isEmpty(userEvent.getLunarDate());
                                dateItem.showDatePicker(1, lunar);
                            }
                        }
                    }
                    if (getContext().getString(R.string.create_event_time).equals(text)) {
                        // Same toggle rule for the time picker, gated by the time switch.
                        if (timeItem.isExpandAreaEable()) {
                            if (timeItem.isExpandAreaVisible()) {
                                timeItem.hideDatePicker();
                            } else {
                                timeItem.showDatePicker(2, false);
                            }
                        }
                    }

                }
            }
        };

        // The notes row is the only row with an icon. Non-members see a premium flag on it, and a
        // tap on it sends them to the membership screen.
        DislikeCommonListItemView noteItem = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.note), getContext().getString(R.string.notes), null, 1, 0);

        if (!NotificationUtils.isUserMembership()) {

            noteItem.showPremiumFlag();
        }

        // Sections from top to bottom: title; repeat, date and time; reminder; only-show-today
        // with its description; notes.
        DislikeGroupListView.newSection(getContext())
                .setDescription("")
                .addItemView(titleItem, itemClickListener)
                .addTo(mGroupListView);


        DislikeGroupListView.newSection(getContext())
                .setDescription("")
                .addItemView(repeatItem, itemClickListener)
                .addItemView(dateItem, itemClickListener)
                .addItemView(timeItem, itemClickListener)
                .addTo(mGroupListView);

        DislikeGroupListView.newSection(getContext())
                .setDescription("")
                .addItemView(reminderItem, itemClickListener)
                .addTo(mGroupListView);

        DislikeGroupListView.newSection(getContext())
                .addItemView(onlyShowTodayItem, itemClickListener)
                .setDescription(getContext().getString(R.string.create_event_only_show_today_desc))
                .addTo(mGroupListView);

        DislikeGroupListView.newSection(getContext())
                .addItemView(noteItem, itemClickListener)
                .setDescription("")
                .addTo(mGroupListView);

        // Matches the bottom-border background that the date switch's off branch sets, since the
        // date switch starts off.
        ViewHelper.setBackgroundKeepingPadding(dateItem, R.drawable.bg_with_border_bottom);
    }


    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_event_create;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Logger.d("CreateEventFragment onActivityCreated");
        AppRepository factory = AppRepository.getInstance(getActivity().getApplication());
        EventViewModel eventViewModel = ViewModelProviders.of(getActivity(), factory).get(EventViewModel.class);
        TodayViewModel todayViewModel = ViewModelProviders.of(getActivity(), factory).get(TodayViewModel.class);
        RepeatViewModel repeatViewModel = ViewModelProviders.of(getActivity(), factory).get(RepeatViewModel.class);
        ReminderViewModel reminderViewModel = ViewModelProviders.of(getActivity(), factory).get(ReminderViewModel.class);
        CalendarViewModel calendarViewModel = ViewModelProviders.of(getActivity(), factory).get(CalendarViewModel.class);
        NoteViewModel noteViewModel = ViewModelProviders.of(getActivity(), factory).get(NoteViewModel.class);
        MyEventViewModel myEventViewModel = ViewModelProviders.of(getActivity(), factory).get(MyEventViewModel.class);

        eventViewModel.getUpdateEvent().observe(getViewLifecycleOwner(), new Observer<Resource<UserEvent>>() {
            @Override
            public void onChanged(Resource<UserEvent> userEventResource) {
                Logger.d("=============================================UserEvent onChange =========================");
                // A resource without data keeps the current userEvent instead of replacing it.
                if (userEventResource.data != null) {
                    userEvent = userEventResource.data;
                }
                Bundle bundle = getArguments();
                // an existing event is edited: wait until it has been loaded
                if (!"-1".equals(bundle.getString("CRATE_EVENT_EVENTID"))) {
                    // For an existing event, a null user event id means loading has not finished,
                    // so the form is not filled yet.
                    if (userEvent.getUserEventId() == null) {
                        return;
                    }
                }
                if (userEvent != null) {
                    // eventType 2 means undated, so any stored date is dropped and the date switch
                    // stays off.
                    if (userEvent.getEventType() == 2) {
                        userEvent.setEventDate(null);
                    }
                    Logger.d("getUpdateEvent onChange set event content title input %s", userEvent.getEventTitle());
                    titleItem.getEditText().setText(userEvent.getEventTitle());
                    repeatViewModel.initRepeatData(userEvent);
                    reminderViewModel.initReminderData(userEvent);
                    noteViewModel.initDate(userEvent);

                    // repeatType 0 hides the date row and shows the time row. Any other repeat
                    // type shows the date row and hides the time row while there is no date.
                    if(userEvent.getRepeatType() == 0) {
                        dateItem.setVisibility(View.GONE);
                        timeItem.setVisibility(View.VISIBLE);
                    }else {
                        dateItem.setVisibility(View.VISIBLE);
                        if(userEvent.getEventDate() == null) {
                            timeItem.setVisibility(View.GONE);
                        }
                    }
                    Logger.d("userEvent.getEventDate() is %s, userEventType is %s", userEvent.getEventDate(), userEvent.getEventType());
                    if (userEvent.getEventDate() != null) {
                        // setChecked calls the switch listener only when the state actually
                        // changes. That listener opens the picker and fills the defaults, and its
                        // touch check keeps the reminder from being reset. The description is then
                        // set to the plain date, and to the lunar string when one exists.
                        dateItem.getSwitch().setChecked(true);
                        dateItem.getmDescTextView().setText(DateUtils.getFormateDate(userEvent.getEventDate()));
                        dateItem.setDatePickerSelectedValue(userEvent.getEventDate());
                        if (!TextUtils.isEmpty(userEvent.getLunarDate())) {
                            dateItem.getmDescTextView().setText(userEvent.getLunarDate());
                        }
                    }
                    if (!TextUtils.isEmpty(userEvent.getEventTime())) {
                        timeItem.setVisibility(View.VISIBLE);
                        timeItem.getSwitch().setChecked(true);
                        timeItem.getmDescTextView().setText(userEvent.getEventTime());
                        // The picker needs a full Date, so the stored time string is applied to
                        // today's date.
                        timeItem.setDatePickerSelectedValue(DateUtils.dateSetTimeString(new Date(),userEvent.getEventTime()));
                    }
                    if (userEvent.getOnlyShowToday() == 1) {
                        onlyShowTodayItem.getSwitch().setChecked(true);
                    }
                    // When editing an undated event, the stored reminder time is shown as the
                    // row's detail text directly.
                    if (!"-1".equals(bundle.getString("CRATE_EVENT_EVENTID")) && userEvent.getEventType() == 2) {
                        reminderItem.getDetailTextView().setText(userEvent.getReminderTime());
                    }
                    // A date passed through createWithDate overrides any loaded date and marks the
                    // event dated with eventType 0.
                    if (bundle != null && bundle.containsKey("CREATE_EVENT_EVENTDATE")) {
                        String eventDate = bundle.getString("CREATE_EVENT_EVENTDATE");
                        try {
                            Date date = DateUtils.formateStringDate(eventDate, DateUtils.getDateFormat());
                            if (date != null) {
                                dateItem.getSwitch().setChecked(true);
                                dateItem.getmDescTextView().setText(eventDate);
                                dateItem.setDatePickerSelectedValue(date);
                                userEvent.setEventDate(date);
                                userEvent.setEventType(0);
                            }
                        } catch (Exception e) {
                            Logger.d("\u521b\u5efa\u4e8b\u4ef6\u4f20\u5165\u7684\u65e5\u671f\u9519\u8bef", e);
                        }
                    }

                }
            }
        });


        // Copies the repeat choice into userEvent. Row 0 gives repeatType 1; any other row gives
        // 0. eventType is 2 only for row 0 with no date, otherwise 0. For example, row 0 with no
        // date gives repeatType 1 and eventType 2, and row 3 gives repeatType 0 and eventType 0
        // whatever the date. The rule, its serialized source and the calculation bounds are
        // stored, and the description is shown on the row.
        repeatViewModel.getRepeatLiveData().observe(this, new Observer<RepeatData>() {
            @Override
            public void onChanged(RepeatData repeatData) {
                repeatData.calculateRepeatExpression();

                Logger.d("repeat data onChange repeatData repestDesc is %s\uff0c repeat Expression is %s",
                        repeatData.getRepeatDesc(),
                        repeatData.getRepeatExpression());
                if (userEvent != null) {
                    userEvent.setRepeatType(repeatData.getRepeatViewSelectRow() == 0 ? 1 : 0);
                    userEvent.setEventType(repeatData.getRepeatViewSelectRow() == 0 && userEvent.getEventDate() == null
                            ? 2 : 0);
                    userEvent.setEventDateRule(repeatData.getRepeatExpression());
                    userEvent.setCustomRepeatDataSourceStr(repeatData.generateSerailizeString());
                    userEvent.setCalcStartDate(repeatData.getCalcStartDate());
                    userEvent.setCalcEndDate(repeatData.getCalcEndDate());
                    repeatItem.getDetailTextView().setText(repeatData.getRepeatDesc());
                    Logger.d("repeatData.generateSerailizeString() is %s", repeatData.generateSerailizeString());
                }
            }
        });

        // Derives the reminder fields in order: type 1 or 0 from isShouldReminder, then type 2
        // with an interval when importantReminderType is 2, then interval and time cleared when
        // the type is still 0. Last, repeatType-0 events take the reminder rule as their time. So
        // importantReminderType 2 wins even when isShouldReminder is false, and a repeatType-0
        // event carries the rule even after the clear.
        reminderViewModel.getReminderLiveData().observe(this, new Observer<ReminderData>() {
            @Override
            public void onChanged(ReminderData reminderData) {
                Logger.d(">>>>>>>>>>>>>>>>>>>>>>>> Reminder onChange");
                String reminderStr = reminderData.generateSerailizeString();
                Logger.d("reminder data onChange desc is:%s, reminder time is:%s \n reminderDataSource String:%s", reminderData.getReminderDesc(), reminderData.getReminderDateAndTime(), reminderStr);
                if (userEvent != null) {
                    userEvent.setReminderTime(reminderData.getReminderDateAndTime());
                    userEvent.setReminderTimeDataSourceStr(reminderStr);
                    userEvent.setReminderType(reminderData.isShouldReminder() ? 1 : 0);
                    Logger.d("\u4fee\u6539\u4e8b\u4ef6\u65f6 \u63d0\u9192\u65f6\u95f4 %s  reminderType %s", userEvent.getReminderTime(), userEvent.getReminderType());
                    if (reminderData.getImportantReminderType() == 2) {
                        userEvent.setReminderType(2);
                        userEvent.setImportantReminderInterval(reminderData.getImportantReminderInterval());
                        Logger.d("\u8bbe\u7f6e\u5f3a\u63d0\u9192, \u65f6\u95f4\u95f4\u9694\uff1a %s", reminderData.getImportantReminderInterval());
                    }
                    if (userEvent.getReminderType() == 0) {
                        userEvent.setImportantReminderInterval(0);
                        userEvent.setReminderTime("");
                    }
                    if (userEvent.getRepeatType() == 0) {
                        userEvent.setReminderTime(reminderData.getReminderRule());
                    }
                }
                // An inactive reminder sends the row back to the plain tappable form.
                if (!reminderData.isShouldReminder()) {
                    changeReminderCellToNormal();
                }
                CreateEventFragment.this.reminderData = reminderData;
                reminderItem.getDetailTextView().setText(reminderData.getReminderDesc());
                Logger.d("\u4fee\u6539\u4e8b\u4ef6\u65f611111 \u63d0\u9192\u65f6\u95f4 %s  reminderType %s  getReminderDesc %s",
                        userEvent.getReminderTime(),
                        userEvent.getReminderType(),
                        reminderData.getReminderDesc());
            }
        });


        // After a user save or archive, this dismisses the loading dialog, refreshes the today,
        // calendar and my-events data, and closes the screen. A failed one only dismisses it.
        eventViewModel.getResult().observe(this, new Observer<Resource<UserEvent>>() {
            @Override
            public void onChanged(Resource<UserEvent> userEventResource) {
                // Data means the save succeeded. The loading dialog is closed only when the user
                // triggered the save.
                if (userEventResource.data != null) {
                    Logger.d("viewmodel result observe");
                    if (userOperated) {
                        Logger.d("\u7528\u6237\u64cd\u4f5c\u4ea7\u751f\u7684\u7528\u6237\u56de\u8c03\uff0c\u5237\u65b0\u9875\u9762");
                        progressDialog.dismiss();
                        todayViewModel.invalidateDataSource();
                        calendarViewModel.setEnterCalendarLiveData();
                        myEventViewModel.setEventStatusLiveData(1);
                        popBackStack();
                    } else {
                        Logger.d("\u975e\u7528\u6237\u64cd\u4f5c\u4ea7\u751f\u7684\u7528\u6237\u56de\u8c03");
                    }

                } else if (userOperated && userEventResource.status == Resource.Status.ERROR) {
                    progressDialog.dismiss();
                }
            }
        });

        // Reacts to a delete result the server confirmed once deleteRequested is set.
        eventViewModel.getDeleteResult().observe(this, new Observer<Resource<ServerResponse>>() {
            @Override
            public void onChanged(Resource<ServerResponse> serverResponseResource) {
                // Only SUCCESS closes the screen. Loading and error statuses are ignored here, and
                // no dialog is dismissed.
                if (deleteRequested && serverResponseResource.status == Resource.Status.SUCCESS) {
                    Logger.d("delete event success");
                    todayViewModel.invalidateDataSource();
                    calendarViewModel.setEnterCalendarLiveData();
                    myEventViewModel.setEventStatusLiveData(1);
                    popBackStack();
                }
            }
        });

        // The note editor reports the id of the saved note through this LiveData; it is copied
        // into userEvent so the next save includes it.
        noteViewModel.getNoteIdLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer noteId) {
                Logger.d("\u5907\u6ce8\u529f\u80fd userEvent %s \u8bbe\u7f6e\u65b0\u7684 noteId: %s", userEvent.getEventTitle(), noteId);
                userEvent.getNoteId();
                userEvent.setNoteId(noteId);
            }
        });
    }

    @Override
    public void initViews() {
        Logger.d("CreateEventFragment initViews");
        progressDialog = new LoadingDialog(getContext(), "");
        initGroupListView();
        AppRepository factory = AppRepository.getInstance(getActivity().getApplication());
        EventViewModel eventViewModel = ViewModelProviders.of(getActivity(), factory).get(EventViewModel.class);
        ReminderViewModel reminderViewModel = ViewModelProviders.of(getActivity(), factory).get(ReminderViewModel.class);
        RepeatViewModel repeatViewModel = ViewModelProviders.of(getActivity(), factory).get(RepeatViewModel.class);


        toolbar.setCenterTitle(R.string.create_event_title);
        toolbar.setCenterTitleSize(getResources().getDimension(R.dimen.toolbar_title_size));

        // an event id other than "-1" means an existing event is edited
        String saveButtonContent = getResources().getString(R.string.button_confirm);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("CRATE_EVENT_EVENTID")) {
            // The event id goes to the event view model, and the shared reminder and repeat view
            // models are reset to their defaults before this form's event arrives.
            eventViewModel.setEventId(bundle.getString("CRATE_EVENT_EVENTID"));
            reminderViewModel.setReminderDataToDefault();
            repeatViewModel.setRepeatDataToDefault();
            if (!"-1".equals(bundle.getString("CRATE_EVENT_EVENTID"))) {
                toolbar.setCenterTitle(R.string.update_event_title);
                saveButtonContent = getResources().getString(R.string.button_save);
                deleteButton.setVisibility(View.VISIBLE);
                archiveButton.setVisibility(View.VISIBLE);
                // Delete gets the fragment, the view model and the arguments, which hold the event
                // id.
                deleteButton.setOnClickListener(new DeleteClickListener(this, eventViewModel, bundle));
            } else {
                deleteButton.setVisibility(View.GONE);
                archiveButton.setVisibility(View.GONE);
            }
        }

        toolbar.addLeftButton(getResources().getString(R.string.button_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the screen without saving anything.
                popBackStack();
            }
        });

        confirmButton = toolbar.addRightButton(saveButtonContent);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            // Shows the loading dialog, copies the typed title and hands userEvent to the event
            // view model. userOperated lets the result observer close the screen once the save
            // returns.
            public void onClick(View view) {
                progressDialog.show();
                userEvent.setEventTitle(titleItem.getEditText().getText().toString());
                eventViewModel.setUserEventLiveData(userEvent);
                userOperated = true;
            }
        });
        // Disabled and greyed out until the title watcher sees a non-blank title.
        confirmButton.setEnabled(false);
        confirmButton.setTextColor(ColorUtils.getColor(getContext(), R.color.colorDisabled));

        // Archive is wired for both modes, but its button is visible only when editing.
        archiveButton.setOnClickListener(new ArchiveClickListener(this, eventViewModel));
    }

    /**
     * Loading and observing happen in initViews and onActivityCreated; these three hooks do
     * nothing.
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

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
