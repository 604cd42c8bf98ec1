/*
 * Keeps a position-to-fragment map in step with the pager: a page is recorded when the pager
 * creates or restores it and dropped when the pager destroys it, so lookups find only pages that
 * exist at that moment.
 */
package unnamed;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** A tab pager that keeps the pages it has made, so a screen can reach a page by position. */
public abstract class RegisteredFragmentAdapter extends TabPagerAdapter {
    private final SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public RegisteredFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Gives null for a position whose page has not been created yet or has since been destroyed by
     * the pager.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
