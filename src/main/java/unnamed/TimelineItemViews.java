/*
 * Gives access to one timeline row's views, namely the root item view, time and title text, icon,
 * type icon and edit button, through paired getters and setters, so code can bind a row without
 * knowing its concrete holder class.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public interface TimelineItemViews {

    View getItemView();
    void setItemView(View view);

    TextView getTimelineTimeTextView();

    void setTimelineTimeTextView(TextView timelineTimeTextView);

    TextView getTimelineTitleView();

    void setTimelineTitleView(TextView timelineTitleView);

    ImageView getTimelineIconView();
    void setTimelineIconView(ImageView imageView);

    ImageView getTimelineTypeIconView();
    void setTimelineTypeIconView(ImageView imageView);

    ImageView getTimelineEditButton();
    void setTimelineEditButton(ImageView imageView);
}
