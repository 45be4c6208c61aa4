/*
 * Holds one mutable scale factor, starting at 1, for tweens to animate.
 */
package com.obmevo.FlopeyMan.tween;

public class Scale {

	private float scale = 1.0f;
	
	public float getScale() {
		return scale;
	}
	
	public void setScale(float scale) {
		this.scale = scale;
	}
}
