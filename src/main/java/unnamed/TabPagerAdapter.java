package unnamed;

import androidx.fragment.app.FragmentManager;

/** A tab pager's pages (see {@link AbstractTabAdapter}). */
public abstract class TabPagerAdapter extends AbstractTabAdapter {
    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
