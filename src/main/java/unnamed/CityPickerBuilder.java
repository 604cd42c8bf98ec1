/*
 * Fluent builder that collects options for a CityPickerDialog and shows it under the fixed tag
 * "CityPicker" through either a fragment's child manager or an activity's support manager.
 * Configure it with the setters, then call show. Later location results reach the dialog through
 * locateComplete, which finds it by that same tag. The builder holds only weak references to the
 * host and its manager, so it does not keep them alive.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;
import java.util.List;

public class CityPickerBuilder {

    /**
     * Weak references can read back null once the host is collected, and show and locateComplete
     * do not check for that. When the builder is made from an activity, fragmentRef wraps null.
     */
    private WeakReference<Fragment> fragmentRef;
    private WeakReference<FragmentActivity> activityRef;
    private WeakReference<FragmentManager> fragmentManagerRef;

    private boolean animate;
    private int animationStyle;
    private List<CityEntry> hotCities;
    private LocateResult locatedCity;
    private CityPickListener onPickListener;

    private CityPickerBuilder() {

    }

    public static CityPickerBuilder from(Fragment fragment) {
        return new CityPickerBuilder(fragment);
    }

    /**
     * The child fragment manager nests the dialog inside the given fragment rather than its
     * activity.
     */
    private CityPickerBuilder(Fragment fragment) {
        this(fragment.getActivity(), fragment);
        fragmentManagerRef = new WeakReference<FragmentManager>(
                fragment.getChildFragmentManager());
    }

    public static CityPickerBuilder from(FragmentActivity activity) {
        return new CityPickerBuilder(activity);
    }

    private CityPickerBuilder(FragmentActivity activity) {
        this(activity, null);
        fragmentManagerRef = new WeakReference<FragmentManager>(
                activity.getSupportFragmentManager());
    }

    private CityPickerBuilder(FragmentActivity activity, Fragment fragment) {
        activityRef = new WeakReference<FragmentActivity>(activity);
        fragmentRef = new WeakReference<Fragment>(fragment);
    }

    /**
     * @param animate - Animate dialog
     */
    public CityPickerBuilder enableAnimation(boolean animate) {
        this.animate = animate;
        return this;
    }

    /**
     * Does nothing if no fragment with the tag is present. Any fragment found under "CityPicker"
     * is cast to CityPickerDialog and given the result and status.
     */
    public void locateComplete(LocateResult result, int status) {
        FragmentManager fragmentManager = fragmentManagerRef.get();
        Fragment prevFragment = fragmentManager.findFragmentByTag("CityPicker");
        if (prevFragment != null) {
            CityPickerDialog dialog = (CityPickerDialog) prevFragment;
            dialog.locationChanged(result, status);
        }
    }

    public CityPickerBuilder setAnimationStyle(int style) {
        this.animationStyle = style;
        return this;
    }

    public CityPickerBuilder setHotCities(List<CityEntry> data) {
        this.hotCities = data;
        return this;
    }

    public CityPickerBuilder setLocatedCity(LocateResult locatedCity) {
        this.locatedCity = locatedCity;
        return this;
    }

    public CityPickerBuilder setOnPickListener(CityPickListener listener) {
        this.onPickListener = listener;
        return this;
    }

    /**
     * A picker already showing is removed first, so at most one dialog with this tag comes from
     * this path.
     */
    public void show() {
        FragmentTransaction tx = fragmentManagerRef.get().beginTransaction();

        // cleanup any existing fragments with this tag
        Fragment fragment = fragmentManagerRef.get().findFragmentByTag("CityPicker");
        if (fragment != null) {
            tx.remove(fragment).commit();
            // The first transaction was already committed and cannot be reused, so a fresh one is
            // begun.
            tx = fragmentManagerRef.get().beginTransaction();
        }
        // Records the dialog's addition on the back stack, so popping the stack removes it.
        tx.addToBackStack(null);

        CityPickerDialog cityPicker = CityPickerDialog.newInstance(animate);
        cityPicker.setLocatedCity(locatedCity);
        cityPicker.setHotCities(hotCities);
        cityPicker.setAnimationStyle(animationStyle);
        cityPicker.setOnPickListener(onPickListener);
        // The tag passed here is the one locateComplete looks up later.
        cityPicker.show(tx, "CityPicker");
    }
}
