/*
 * Base for horizontally scrolling objects such as Pipe and Ground. update moves the position by
 * velocity times delta and marks the object offscreen once its right edge passes x = 0; the flag
 * stays set until setX repositions it. The position vector is stored as passed, and the fields are
 * package-visible so subclasses can edit them.
 */
package com.obmevo.FlopeyMan.model;

import com.badlogic.gdx.math.Vector2;

public class Scrollable {
	/** The position, velocity vectors, and width/height **/
         final Vector2 position;
         final Vector2 velocity;
         int width;
         int height;
         private boolean offscreen;

	Scrollable(Vector2 position, int width,
			int height, float scrollSpeed) {
		this.position = position;
		this.velocity = new Vector2(scrollSpeed, 0);
		this.width = width;
		this.height = height;
		this.offscreen = false;
	}

	public void update(float delta) {
		position.add(velocity.cpy().scl(delta));

		// Checks if the scrollable is off screen
		if (position.x + width < 0) {
			offscreen = true;
		}

	}

	// Resets the scrollable's value
	public void setX(float xPos) {
		this.position.x = xPos;
		this.offscreen = false;
	}

	public void setVelocityX(float velocity) {
		this.velocity.x = velocity;
	}

	public void stopScrolling() {
		this.velocity.x = 0;
	}

	public void startScrolling() {
		// Uses a fixed 20, replacing any speed set earlier by setVelocityX.
		this.velocity.x = 20;
	}

	public boolean isOffscreen() {
		return offscreen;
	}

	public float getRight() {
		return position.x + width;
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
