package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.zenreren.dislike.constant.ColorMode;
import com.zenreren.dislike.vo.UserWidgetSetting;
import com.zenreren.dislikecn.R;

/**
 * The look of the timeline widgets from the user's widget setting (second name UiUtils): the
 * background in the theme's colour at the chosen opacity (0-100), the header text colours, and the
 * create input of the theme, or none when it is switched off.
 */
public class WidgetAppearanceUtils {

    public static void changeWidgetAppearance(RemoteViews rv, Context context) {
        UserWidgetSetting setting = CalendarHelper.getUserWidgetSetting();
        boolean night = setting.getWidgetTheme() == ColorMode.DARK_MODE.getType();
        int background = ContextCompat.getColor(context, night ? R.color.colorWidgetBackgroundNight : R.color.colorWidgetBackgroundCard);
        int alpha = Math.round(setting.getWidgetAlpha() * 255 / 100f);
        rv.setInt(R.id.widget_background, "setBackgroundColor", (alpha << 24) | (background & 0xFFFFFF));
        int fore = ContextCompat.getColor(context, night ? R.color.colorWidgetForeNight : R.color.colorWidgetForeLight);
        rv.setTextColor(R.id.today_week, fore);
        rv.setTextColor(R.id.lunar_date_desc, fore);
        boolean input = setting.isShouldShowCreateInput();
        rv.setViewVisibility(R.id.event_create, input && !night ? View.VISIBLE : View.GONE);
        rv.setViewVisibility(R.id.event_create_night, input && night ? View.VISIBLE : View.GONE);
    }
}
