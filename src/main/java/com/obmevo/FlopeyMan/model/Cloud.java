/*
 * Models a cloud at a fixed position. Its swing oscillates between -0.5 and 0.5, while its angle
 * drifts each frame by thirty times the swing step, in the opposite direction.
 */
package com.obmevo.FlopeyMan.model;

import com.badlogic.gdx.math.Vector2;

public class Cloud
{
	 final Vector2 position;
	 int width;
	 int height;
	 float angle;
	 float swing;
	 float swingSpeed;

	 public float getAngle()
	  {
	          return angle;
	  }
	  public float getSwing()
	  {
	          return swing;
	  }

	Cloud(Vector2 position, int width,
			int height,float swingSpeed) {
		this.position = position;
        this.swingSpeed = swingSpeed;
        this.width = width;
        this.height = height;
	}

	// Swings back and forth between -0.5 and 0.5
	public void update(float delta) {
		// The clamp runs before the step, so swing can exceed 0.5 by one step for a frame. For
		// example, speed 1.5 and delta 0.1 move swing 0.15 per frame and angle 4.5.
		if (swing > 0.5) {
			swing = 0.5f;
			swingSpeed *= -1;
		} else if (swing < -0.5) {
			swing = -0.5f;
			swingSpeed *= -1;
		}
	swing += swingSpeed * delta;
		angle -= swingSpeed * delta * 30f;
	}


	// Return the top left corner
	public float getX() {
		return position.x;
	}

	public float getY() {
		return position.y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
