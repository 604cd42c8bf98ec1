package unnamed;

/**
 * The callback carries no value, so the selected time must be read from elsewhere.
 */
public interface TimeSelectListener {

    //Called when the selected time changes.
    void onTimeSelectChanged();

}
