package com.obmevo.FlopeyMan.tween;

import a.a.d;

public class ScaleAccessor implements d<Scale> {

	@Override
	public int a(Scale target, int tweenType, float[] returnValues) {
		returnValues[0] = target.getScale();
		// Reports one value written; only slot 0 carries the scale.
		return 1;
	}

	@Override
	public void b(Scale target, int tweenType, float[] newValues) {
		target.setScale(newValues[0]);
	}

}
