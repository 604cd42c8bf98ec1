/*
 * Builds the dialog with its animation flag in the arguments Bundle, which, unlike a field, is
 * kept when the system recreates the fragment.
 */
package unnamed;

import android.os.Bundle;

import com.zaaach.citypicker.CityPickerDialogFragment;

/** The app's name for CityPicker's CityPickerDialogFragment (CityPickerBuilder shows it). */
public class CityPickerDialog extends CityPickerDialogFragment {
    public static CityPickerDialog newInstance(boolean enableAnim) {
        CityPickerDialog fragment = new CityPickerDialog();
        Bundle args = new Bundle();
        args.putBoolean("cp_enable_anim", enableAnim);
        fragment.setArguments(args);
        return fragment;
    }
}
