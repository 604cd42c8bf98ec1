package com.zenreren.dislike.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.zenreren.dislike.arch.BaseActivity;
import com.zenreren.dislikecn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A host activity starts the app's TestFragment, which starts another; back returns, then closes. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentNavigationTest {
    public static class HostActivity extends BaseActivity {
        int hooksRun;

        @Override
        public int getContentViewLayout() {
            return R.layout.activity_main;
        }

        @Override
        public int getContextViewId() {
            return R.id.main_frame;
        }

        @Override
        public void initViews() {
            hooksRun++;
        }

        @Override
        public void loadData() {
            hooksRun++;
        }

        @Override
        public void setListeners() {
            hooksRun++;
        }
    }

    @Test
    public void startFragmentBindsViewsAndBackPopsTheStack() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        assertEquals(3, activity.hooksRun);
        FragmentManager manager = activity.getSupportFragmentManager();

        TestFragment first = TestFragment.newInstance("first");
        activity.startFragment(first);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first.getView(), first.recyclerView);

        TestFragment second = TestFragment.newInstance("second");
        first.startFragment(second);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, manager.findFragmentById(R.id.main_frame));
        assertSame(second.getView(), second.recyclerView);

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, manager.findFragmentById(R.id.main_frame));
        assertSame(first.getView(), first.recyclerView);

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
