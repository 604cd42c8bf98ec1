package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** The pages of a tab pager; only the page on screen is resumed. */
public abstract class AbstractTabAdapter extends FragmentPagerAdapter {
    public AbstractTabAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }
}
