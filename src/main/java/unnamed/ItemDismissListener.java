package unnamed;

/** The app's name for CityPicker's InnerListener: a tap on a city of the hot-city grid. */
public interface ItemDismissListener {
    void dismiss(int position, CityItem data);
}
