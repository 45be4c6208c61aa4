/*
 * Lets the tween engine read and write a Scale's single value, whatever the tween type.
 */
package com.obmevo.FlopeyMan.tween;

import aurelienribon.tweenengine.TweenAccessor;

public class ScaleAccessor implements TweenAccessor<Scale> {

	@Override
	public int getValues(Scale target, int tweenType, float[] returnValues) {
		returnValues[0] = target.getScale();
		// Returns 1 because only one value is animated.
		return 1;
	}

	@Override
	public void setValues(Scale target, int tweenType, float[] newValues) {
		target.setScale(newValues[0]);
	}

}
