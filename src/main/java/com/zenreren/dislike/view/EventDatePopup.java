/*
 * A small fading popup that shows how far an event's date is from now, as a count of days with a
 * Chinese "later" or "ago" suffix. ButterKnife binds the label once the content view is created,
 * and setDesc fills it.
 */
package com.zenreren.dislike.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenreren.dislikecn.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class EventDatePopup extends BasePopupWindow {
	@BindView(R.id.tv_desc) TextView descText;

	public EventDatePopup(Context context) {
		super(context);
		setContentView(createPopupById(R.layout.popup_event_date));
	}

	@Override
	protected Animation onCreateDismissAnimation() {
		return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT).toShow();
	}

	@Override
	protected Animation onCreateShowAnimation() {
		return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN).toShow();
	}

	@Override
	public void onViewCreated(View contentView) {
		ButterKnife.bind(this, contentView);
	}

	public void setDesc(int nDays) {
		String desc;
		// Example: 3 gives "3 天后". Both 0 and -3 take the other branch and give "0 天前" and "3 天前",
		// using the absolute value.
		if (nDays > 0) {
			desc = String.format("%d 天后", nDays);
		} else {
			desc = String.format("%d 天前", Math.abs(nDays));
		}
		descText.setText(desc);
	}
}
