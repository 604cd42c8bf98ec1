package unnamed;

import com.zaaach.citypicker.model.LocatedCity;

/** The app's name for CityPicker's LocatedCity (the city the device is in). */
public class LocateResult extends LocatedCity {
    public LocateResult(String name, String province, String code) {
        super(name, province, code);
    }
}
