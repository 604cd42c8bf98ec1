/*
 * A fading popup that lists eleven event tags in a flow layout where only one tag can be selected.
 * Tag names come from TagUtils for indexes 0 to 10. The dark-mode flag is read once from MMKV, and
 * the adapter uses it to colour unselected tags. Selecting a tag highlights it and, if the popup
 * was given a TextView, copies the tag text into it. Any item click then dismisses the popup.
 */
package com.zenreren.dislike.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flowlayout.LabelFlowLayout;
import com.zenreren.dislikecn.R;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

import com.flowlayout.LabelFlowAdapter;
import com.flowlayout.AdapterListener;
import unnamed.MmkvHelper;
import unnamed.ColorUtils;
import unnamed.TagUtils;

public class EventTagsPopup extends BasePopupWindow {
	@BindView(R.id.multiFlowLayout) LabelFlowLayout tagFlowLayout;
	private List<String> tagNames = new ArrayList<>();
	private TextView selectedTextView;
	private Context context;

	public EventTagsPopup(Context context, TextView textView) {
		super(context);
		this.context = context;
		// Only this constructor supplies a target TextView. With the size constructor it stays
		// null, and selections are not copied anywhere.
		this.selectedTextView = textView;
		setContentView(createPopupById(R.layout.popup_event_tags));
	}

	public EventTagsPopup(Context context, int width, int height) {
		super(context, width, height);
		this.context = context;
		setContentView(createPopupById(R.layout.popup_event_tags));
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
		// Init tag names
		for (int i = 0; i < 11; i++) {
			tagNames.add(TagUtils.getTagInfo(i, null).name);
		}
		// Read once here. Changing the setting later does not affect this adapter's colours.
		int darkmode = MmkvHelper.getMMKV().decodeInt("mmkv_user_setting_darkmode");
		// Limits the layout to one selected tag at a time.
		tagFlowLayout.setMaxSelectCount(1);
		tagFlowLayout.setAdapter(new LabelFlowAdapter<String>(R.layout.item_tag, tagNames) {
			@Override
			public void onItemSelectState(View view, boolean state) {
				super.onItemSelectState(view, state);
				TextView textView = view.findViewById(R.id.item_text);
				// A selected tag always uses the reverse colour. An unselected tag uses it as well
				// in dark mode (value 1), and otherwise uses the foreground colour.
				if(state) {
					textView.setTextColor(ColorUtils.getColor(R.color.colorReverse));
					if (selectedTextView != null) selectedTextView.setText(textView.getText().toString());
				} else {
					textView.setTextColor(ColorUtils.getColor(darkmode == 1 ? R.color.colorReverse : R.color.colorFore));
				}
			}

			public void onReachMaxCount(List<Integer> selectPosSet, int maxSize) {
				super.onReachMaxCount(selectPosSet, maxSize);
			}

			public void setListener(AdapterListener listener) {
				super.setListener(listener);
			}

			@Override
			public void bindView(View itemView, String item, int id) {
				setText(itemView, R.id.item_text, item);
			}

			@Override
			public void onItemClick(View view, String item, int id) {
				// The base handling runs first so the selection state, and with it the text copy,
				// is applied before the popup closes.
				super.onItemClick(view, item, id);
				EventTagsPopup.this.dismiss();
			}
		});
	}
}
