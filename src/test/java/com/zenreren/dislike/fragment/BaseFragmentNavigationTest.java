/*
 * Checks that fragments started from a StandIn.Host activity or from another fragment take over
 * the main frame, keep their recyclerView field on their root view, and unwind on back until the
 * activity finishes. The main looper is drained after each step so every change has taken effect
 * before the asserts.
 */
package com.zenreren.dislike.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.zenreren.dislike.StandIn;
import com.zenreren.dislikecn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A host activity starts the app's TestFragment, which starts another; back returns, then closes. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentNavigationTest {
    @Test
    public void startFragmentBindsViewsAndBackPopsTheStack() {
        StandIn.Host activity = Robolectric.buildActivity(StandIn.Host.class).setup().get();
        // hooksRun is counted by the host itself; Robolectric's setup() has taken it through
        // create, start and resume by this point.
        assertEquals(3, activity.hooksRun);
        FragmentManager manager = activity.getSupportFragmentManager();

        TestFragment first = TestFragment.newInstance("first");
        activity.startFragment(first);
        // Runs the main looper's queued tasks so the start has been carried out before the view is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first.getView(), first.recyclerView);

        TestFragment second = TestFragment.newInstance("second");
        first.startFragment(second);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, manager.findFragmentById(R.id.main_frame));
        assertSame(second.getView(), second.recyclerView);

        // The first back press pops the second fragment, and the first must again hold the view it
        // now shows.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, manager.findFragmentById(R.id.main_frame));
        assertSame(first.getView(), first.recyclerView);

        // Only one fragment is left, so back finishes the host rather than leaving the frame
        // empty.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
