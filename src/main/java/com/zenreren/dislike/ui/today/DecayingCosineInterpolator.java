/*
 * An animation interpolator that gives a bouncing settle: progress follows a cosine wave whose
 * swing around 1 dies away exponentially.
 */
package com.zenreren.dislike.ui.today;

import android.view.animation.Interpolator;

public class DecayingCosineInterpolator implements Interpolator {
	private double decay = 1.0;
	private double frequency = 10;

	DecayingCosineInterpolator(double decay, double frequency) {
		this.decay = decay;
		this.frequency = frequency;
	}

	@Override
	public float getInterpolation(float v) {
		// At v = 0 this gives 0. A larger decay makes the swings fade more slowly, and a larger
		// frequency packs more swings into the run.
		return (float) (-1.0 * Math.pow(Math.E, -v / decay) * Math.cos(frequency * v) + 1.0);
	}
}
