package unnamed;

import com.zaaach.citypicker.model.City;

/** The app's name for CityPicker's City (a city: name, province, pinyin, code). */
public class CityItem extends City {
    public CityItem(String name, String province, String pinyin, String code) {
        super(name, province, pinyin, code);
    }
}
