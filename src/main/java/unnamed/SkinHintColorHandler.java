/*
 * Applies a skin color state list to hint-style colors: a TextView or TextInputLayout receives it
 * as its hint color, a QMUISlider receives only its default color as record progress color, and
 * any other view is reported as unsupported through QMUISkinHelper.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.handler.QMUISkinRuleColorStateListHandler;
import com.qmuiteam.qmui.widget.QMUISlider;

public class SkinHintColorHandler extends QMUISkinRuleColorStateListHandler {
    @Override
    protected void handle(View view, String ruleName, ColorStateList colorList) {
        if (view instanceof TextView) {
            (((TextView) view)).setHintTextColor(colorList);
        } else if (view instanceof TextInputLayout) {
            (((TextInputLayout) view)).setHintTextColor(colorList);
        } else if (view instanceof QMUISlider) {
            ((QMUISlider) view).setRecordProgressColor(colorList.getDefaultColor());
        } else {
            QMUISkinHelper.warnRuleNotSupport(view, ruleName);
        }
    }
}
