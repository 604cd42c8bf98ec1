/*
 * A popup for speech input. It holds the recognised text, an example hint, a quote icon, two
 * pulsing ripples and a cancel area. onViewCreated finds the views and staggers their entrance.
 * The owner then drives the cancel area through three states (initCancelView, scaleCancelView and
 * recoverCancelView) and pushes recognised text with setSpeechTextView. Every one of these methods
 * uses views found in onViewCreated, so they must come after the content view exists.
 */
package com.zenreren.dislike.ui.today;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.dislikecn.R;

import razerdp.basepopup.BasePopupWindow;

public class SpeechPopup extends BasePopupWindow {
	private TextView speechText;
	private TextView exampleText;
	private ImageView quoteIcon, bigRipple, smallRipple;
	private RelativeLayout cancelView;
	private TextView cancelText;
	Context context;

	public SpeechPopup(Context context) {
		super(context);
		// Assigned before setContentView so that the field is already set if the content view's
		// setup reads it. onViewCreated uses it to load animations.
		this.context = context;
		setContentView(createPopupById(R.layout.speech_popup));
	}

	/**
	 * Sets the starting look of the cancel area: normal background, shrink animation and hidden
	 * label.
	 */
	public void initCancelView() {
		Animation shrink = AnimationUtils.loadAnimation(context, R.anim.scale_cancel_init);
		cancelView.setBackgroundResource(R.drawable.sector_speech_cancel);
		cancelView.startAnimation(shrink);
		cancelText.setVisibility(View.GONE);
	}

	@Override
	public void onViewCreated(View contentView) {
		super.onViewCreated(contentView);
		speechText = contentView.findViewById(R.id.speechText);
		exampleText = contentView.findViewById(R.id.exampleText);
		quoteIcon = contentView.findViewById(R.id.quoteIcon);
		bigRipple = contentView.findViewById(R.id.bigRipple);
		smallRipple = contentView.findViewById(R.id.smallRipple);
		cancelView = contentView.findViewById(R.id.cancelView);
		cancelText = contentView.findViewById(R.id.cancelText);
		// Loaded up front so that the delayed runnables below can capture them as effectively
		// final locals.
		Animation bigScaleAnim = AnimationUtils.loadAnimation(context, R.anim.scale_big_ripple);
		Animation smallScaleAnim = AnimationUtils.loadAnimation(context, R.anim.scale_small_ripple);
		// The icon and the example text appear 300 ms in, after the ripples have started at 200
		// ms.
		quoteIcon.postDelayed(new Runnable() { //动画出场
			@Override
			public void run() {
				quoteIcon.setVisibility(View.VISIBLE);
			}
		}, 300);
		exampleText.postDelayed(new Runnable() { //动画出场
			@Override
			public void run() {
				exampleText.setVisibility(View.VISIBLE);
			}
		}, 300);
		bigRipple.postDelayed(new Runnable() {
			@Override
			public void run() {
				bigRipple.startAnimation(bigScaleAnim);
			}
		}, 200);
		smallRipple.postDelayed(new Runnable() {
			@Override
			public void run() {
				smallRipple.startAnimation(smallScaleAnim);
			}
		}, 200);
	}

	/**
	 * Returns the cancel area from its red state to the normal background with a resize animation,
	 * and hides the label again.
	 */
	public void recoverCancelView() {
		Animation enLarge = AnimationUtils.loadAnimation(context, R.anim.scale_cancel_resize);
		cancelView.setBackgroundResource(R.drawable.sector_speech_cancel);
		cancelView.startAnimation(enLarge);
		cancelText.setVisibility(View.GONE);
	}

	/**
	 * Warning state: red background, its own scale animation and a visible cancel label.
	 */
	public void scaleCancelView() {
		Animation shrink = AnimationUtils.loadAnimation(context, R.anim.scale_cancel_red);
		cancelView.setBackgroundResource(R.drawable.sector_speech_cancel_red);
		cancelView.startAnimation(shrink);
		cancelText.setVisibility(View.VISIBLE);
	}

	public void setSpeechTextView(String s) {
		// Once real text arrives, the example hint is hidden so the two do not overlap.
		exampleText.setVisibility(View.GONE);
		speechText.setText(s);
	}
}
