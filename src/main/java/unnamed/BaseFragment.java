package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. {@link #createView()} inflates {@link #getContentViewLayout()},
 * binds its views and runs loadData, initViews, observe and setListeners.
 * <p>
 * Screens are shown in the container of the activity-level fragment that hosts this one (a tab
 * starts its screens over the home screen) and kept on that manager's back stack. The screen below
 * is hidden, not removed: it keeps its view and state until it is itself removed. The back key
 * reaches {@link #onBackPressed()} of the activity-level screen on top; on the last screen
 * {@link #popBackStack()} finishes the activity.
 */
public abstract class BaseFragment extends Fragment {
    private ViewGroup container;
    private boolean viewCreated;
    private final List<Runnable> afterAnimation = new ArrayList<>();

    public abstract int getContentViewLayout();

    public abstract void initViews();

    public abstract void observe();

    public abstract void loadData();

    public abstract void setListeners();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getParentFragment() == null) {
            // Added at each start, after the screens below it, so only the screen on top gets the key.
            requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        return createView();
    }

    protected View createView() {
        View view = LayoutInflater.from(getActivity()).inflate(getContentViewLayout(), container, false);
        ButterKnife.bind(this, view);
        loadData();
        initViews();
        observe();
        setListeners();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
        viewCreated = true;
        List<Runnable> pending = new ArrayList<>(afterAnimation);
        afterAnimation.clear();
        for (Runnable runnable : pending) {
            runnable.run();
        }
    }

    protected void onViewCreated(View rootView) {
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    /** Screens have no enter animation here: the work runs once the view is created. */
    public void runAfterAnimation(Runnable runnable) {
        runAfterAnimation(runnable, false);
    }

    public void runAfterAnimation(Runnable runnable, boolean onlyEnterAnimation) {
        if (viewCreated) {
            runnable.run();
        } else {
            afterAnimation.add(runnable);
        }
    }

    public FragmentActivity getBaseFragmentActivity() {
        return getActivity();
    }

    /** The activity-level fragment this one is shown in (itself when it has no parent). */
    private Fragment hostFragment() {
        Fragment host = this;
        while (host.getParentFragment() != null) {
            host = host.getParentFragment();
        }
        return host;
    }

    public void startFragment(Fragment fragment) {
        Fragment host = hostFragment();
        showOver(host.getParentFragmentManager(), host.getId(), fragment);
    }

    /**
     * Shows the fragment in the container over the screen on top of it, on the back stack. The
     * screen below is hidden and keeps its view; going back removes the fragment and shows it again.
     */
    public static void showOver(FragmentManager manager, int containerId, Fragment fragment) {
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment below = manager.findFragmentById(containerId);
        if (below != null) {
            transaction.hide(below);
        }
        transaction.add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** Shows the fragment in place of this screen, which leaves the back stack. */
    public void startFragmentAndDestroyCurrent(Fragment fragment) {
        Fragment host = hostFragment();
        FragmentManager manager = host.getParentFragmentManager();
        int containerId = host.getId();
        manager.popBackStackImmediate();
        showOver(manager, containerId, fragment);
    }

    /** Back to the previous screen; on the first screen of the activity, closes the activity. */
    protected void popBackStack() {
        if (!isAdded()) {
            return;
        }
        FragmentManager manager = hostFragment().getParentFragmentManager();
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStack();
        } else {
            onLastFragmentFinish();
            requireActivity().finish();
        }
    }

    /** Back to the first screen of the activity. */
    protected void navigateHome() {
        FragmentManager manager = hostFragment().getParentFragmentManager();
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStack(manager.getBackStackEntryAt(0).getId(), 0);
        }
    }

    protected void L() {
        popBackStack();
    }

    protected void navigateBack() {
        popBackStack();
    }

    protected void goBack() {
        popBackStack();
    }

    protected void closePage() {
        popBackStack();
    }

    protected void closeFragment() {
        popBackStack();
    }

    protected void exitPage() {
        popBackStack();
    }

    protected void popBack() {
        popBackStack();
    }

    protected void onBackPressed() {
        popBackStack();
    }

    /** Called when the last screen of the activity closes, before the activity finishes. */
    public Object onLastFragmentFinish() {
        return null;
    }

    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.EMPTY;
    }
}
