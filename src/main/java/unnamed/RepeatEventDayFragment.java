package unnamed;

import com.zenreren.dislikecn.R;

/** The "每天" page of the repeat tabs: the daily rule has nothing more to choose. */
public class RepeatEventDayFragment extends BaseFragment {
    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_repeat_event_day;
    }

    @Override
    public void initViews() {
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
