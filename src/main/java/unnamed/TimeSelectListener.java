package unnamed;

import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Date;

/**
 * The picker's select listener: told the picked date when the picker returns its data.
 */
public interface TimeSelectListener extends OnTimeSelectListener {

    //Called with the picked date.
    void onTimeSelect(Date date, View v);

}
