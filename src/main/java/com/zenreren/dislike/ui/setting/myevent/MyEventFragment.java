/*
 * Shows the user's events in a list with a two-way toggle between normal and archived events.
 * initViews sets the toggle and pushes the chosen status into an activity-scoped
 * UserEventViewModel: 1 for normal, 0 for archived. onActivityCreated observes that same model's
 * event list and drops excluded event types. For each emission it switches between the list and an
 * empty image, then installs a fresh adapter and click handler. Tapping an event opens either a
 * detail screen or an editor, depending on that event's own status.
 */
package com.zenreren.dislike.ui.setting.myevent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.event.CreateEventNewFragment;
import com.zenreren.dislike.ui.event.ViewEventFragment;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislikecn.R;

import java.util.Iterator;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.CreationExtrasUtils;
import unnamed.LiveDataObserver;
import unnamed.AppRepository;
import unnamed.CellBorderUtils;
import unnamed.TimelineUtils;
import unnamed.UserEventViewModel;
import unnamed.CreationExtras;

public class MyEventFragment extends BaseFragment {

    /**
     * These fields are package-private so MyEventFragment_ViewBinding can assign them directly
     * when the layout is bound.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.empty_bg)
    ImageView emptyView;
    @BindView(R.id.segmentedControl)
    RadioGroup segmentedGroup;
    @BindView(R.id.normal_event)
    RadioButton normalRadioButton;
    @BindView(R.id.archive_event)
    RadioButton archiveRadioButton;


    /**
     * Selected tab: 1 means the normal button and 0 the archive button. It starts at 1 and changes
     * only through the radio listener.
     */
    private int eventStatus = 1;


    /**
     * Passes no arguments, so every new instance starts on the normal tab.
     */
    public static MyEventFragment create() {
        return new MyEventFragment();
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_user_events;
    }

    @Override
    public void initViews() {
        toolbar.setCenterTitle(R.string.settingMyEvents);
        toolbar.setCenterTitleSize(getResources().getDimension(R.dimen.toolbar_title_size));
        toolbar.addLeftImageButton(R.drawable.top_bar_back_arrow)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyEventFragment.this.L();
                    }
                });

        // The button is checked before the listener is attached, so no change callback fires here;
        // that is why the status is sent to the view model explicitly just below.
        if (eventStatus == 1) {
            normalRadioButton.setChecked(true);
        }
        if (eventStatus == 0) {
            archiveRadioButton.setChecked(true);
        }

        AppRepository viewModelFactory = AppRepository.getInstance(getActivity().getApplication());
        // The model is scoped to the activity, so this call and the one in onActivityCreated get
        // the same model instance and share its state.
        UserEventViewModel viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(UserEventViewModel.class);

        viewModel.setEventStatusLiveData(eventStatus);

        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Any other checked id leaves eventStatus and the view model unchanged.
                switch (id) {
                    case R.id.normal_event:
                        eventStatus = 1;
                        viewModel.setEventStatusLiveData(eventStatus);
                        break;
                    case R.id.archive_event:
                        eventStatus = 0;
                        viewModel.setEventStatusLiveData(eventStatus);
                        break;
                }
            }
        });
    }

    // Drops events of type 5 and type 1 from the list
    private void filterUserEvent(List<UserEvent> userEvents) {
        // Removing through the iterator avoids ConcurrentModificationException. The list must
        // support removal, and it is changed in place, so the Resource's own data shrinks too. For
        // example, types [1, 2, 5, 3] become [2, 3].
        Iterator<UserEvent> inter = userEvents.iterator();
        while (inter.hasNext()) {
            UserEvent userEvent = inter.next();
            if (userEvent.getEventType() == 5 || userEvent.getEventType() == 1) {
                inter.remove();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AppRepository viewModelFactory = AppRepository.getInstance(getActivity().getApplication());
        UserEventViewModel viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(UserEventViewModel.class);

        mListView.setDivider(null);
        mListView.setVerticalScrollBarEnabled(false);

        // The observer is tied to the view lifecycle, so it is dropped when the view is destroyed
        // and added again with a new view.
        viewModel.getUserEventLiveData().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<List<UserEvent>>>() {
            @Override
            public void onChanged(Resource<List<UserEvent>> userEventList) {
                final List<UserEvent> userEvents = userEventList.data;
                // A Resource without data leaves the previous adapter and visibility as they were.
                if (userEvents == null) {
                    return;
                }
                filterUserEvent(userEvents);
                // Emptiness is tested after filtering, so a list holding only type 1 and type 5
                // events shows the empty image.
                if (userEvents.isEmpty()) {
                    mListView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);

                }

                LogUtils.i("UserEventList size is %s", userEvents.size());
                // Each emission gets a new adapter that captures this filtered list. The click
                // listener below indexes the same list, so tapped positions match the rows shown.
                mListView.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return userEvents.size();
                    }

                    @Override
                    public Object getItem(int position) {
                        return userEvents.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        // Every row reports id 0, so nothing here relies on stable ids.
                        return 0;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = LayoutInflater.from(getContext())
                                .inflate(R.layout.myevent_list_cell, parent, false);
                        UserEvent userEvent = userEvents.get(position);
                        LogUtils.i("UserEventList title is %s", userEvent.getEventTitle());
                        TextView titleTextView = view.findViewById(R.id.timeline_title);
                        titleTextView.setText(userEvent.getEventTitle());

                        CellBorderUtils.addListCellBorder(view, userEvents, position);
                        // A zero result means no icon is loaded and the image view keeps what the
                        // layout gives it. Only a nonzero id reaches getDrawable, through a second
                        // identical lookup.
                        if (TimelineUtils.getTimelineTypeIconDrawable(userEvent.getEventType(), userEvent.getRepeatType(), 1) != 0) {
                            Glide.with(getContext())
                                    .load(ContextCompat.getDrawable(getContext(),
                                            TimelineUtils.getTimelineTypeIconDrawable(userEvent.getEventType(), userEvent.getRepeatType(), 1)))
                                    .into((ImageView) view.findViewById(R.id.timeline_type_icon));
                        }

                        return view;
                    }
                });

                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        UserEvent userEvent = userEvents.get(position);
                        // This is the tapped event's own status, separate from the tab value in
                        // eventStatus. A status of 0 goes to ViewEventFragment and any other value
                        // goes to CreateEventNewFragment, both keyed by the same event id.
                        if (userEvent.getStatus() == 0) {
                            //查看事件细节
                            ViewEventFragment viewEventFragment = ViewEventFragment.create(userEvent.getUserEventId());
                            startFragment(viewEventFragment);
                        } else {
                            //修改事件
                            CreateEventNewFragment createEventNewFragment = CreateEventNewFragment.create(userEvent.getUserEventId());
                            startFragment(createEventNewFragment);
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * These base-class hooks are left empty; all setup happens in initViews and onActivityCreated
     * instead.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void observe() {

    }

    @Override
    public void setListeners() {

    }

    /**
     * Creation extras for this fragment come from CreationExtrasUtils rather than from the
     * inherited implementation.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.defaultExtras(this);
    }
}
