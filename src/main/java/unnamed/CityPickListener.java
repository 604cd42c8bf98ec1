package unnamed;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;

/** The app's name for CityPicker's OnPickListener, whose picked city is a CityItem. */
public interface CityPickListener extends OnPickListener {
    void onPick(int position, CityItem data);

    @Override
    default void onPick(int position, City data) {
        onPick(position, data instanceof CityItem ? (CityItem) data
                : new CityItem(data.getName(), data.getProvince(), data.getPinyin(), data.getCode()));
    }
}
