/*
 * Quintic ease-out that returns (t-1)^5 + 1. For example, 0 gives 0, 0.5 gives 0.96875 and 1 gives
 * 1.
 */
package com.du91.mobilegameforum.view;

import android.view.animation.Interpolator;

final class DecelerateQuintInterpolator implements Interpolator {

	@Override
	public final float getInterpolation(float input) {
		float result = input - 1.0F;
		return result * (result * result * result * result) + 1.0F;
	}

}
