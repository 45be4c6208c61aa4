/*
 * Models a building obstacle in the scrolling row. World recycles each pipe that leaves the screen
 * with onRestart, which places it after the previous pipe with a random size. checkCollision tells
 * the player where it stands against the top, and draw picks one of four textures by size.
 */
package com.obmevo.FlopeyMan.model;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.obmevo.FlopeyMan.core.GameAssets;

import java.util.Random;

public class Pipe extends Scrollable {

	private final Random r = new Random();
	private boolean isScored = false;
	private boolean isInverted = false;

	public Pipe(Vector2 position, int width, int height, float scrollSpeed) {
		super(position, width, height, scrollSpeed);
	}

	public void onRestart(Pipe prev, int heightOffset) {
		isInverted = false;
		// Height 10..49 and width 10..39 before the adjustments below.
		height = r.nextInt(40) + 10;
		width = r.nextInt(30) + 10;
		float heightDiff = height - prev.height;
		// Limits climbs: a previous height of 20 and a roll of 45 give 38. A drop of 18 or more
		// with width up to 27 makes an inverted pipe of width 20.
		if (heightDiff > 18) {
			height = prev.height + 18;
		} else if (heightDiff <= -18) {
			if (width <= 27) {
				isInverted = true;
				width = 20;
			}
		}
		if (!isInverted) {
			width = width + 10;
		}
		if (prev.isInverted()) {
			height = prev.height - 3;
			// After an inverted pipe, this one sits 3 lower with a fixed 20-unit gap.
			super.setX(prev.getRight() + 20);
		} else {
			// Otherwise the gap is 0 for an inverted pipe, else either 0 or nextInt(heightOffset),
			// which needs heightOffset above zero.
			super.setX(prev.getRight()
					+ (isInverted ? 0 : (r.nextBoolean() ? 0 : r
							.nextInt(heightOffset))));
		}
		isScored = false;
	}

	private boolean isInverted() {
		return isInverted;
	}

	public void reset(float newX, int heightl, float scrollSpeed) {
		velocity.x = scrollSpeed;
		width = 50;
		setX(newX);
		height = heightl;
		isScored = false;
		isInverted = false;
	}

	public float checkCollision(Player bird) {
		// distToPipe is the gap from the player's right edge, less 2, to the pipe's left edge;
		// heightDiff is the player's y above the pipe top.
		float distToPipe = position.x - (bird.getX() + bird.getWidth() - 2);
		float heightDiff = bird.getY() - (position.y + height);
		if (distToPipe < 0 && (position.x + width >= bird.getX() + 3)) {
			// Bird is over the pipe: snap it onto the top when it sinks in
			if (heightDiff < 0 && heightDiff >= -bird.getBoundsRadius()) {
				// A player sunk no more than one bounds radius below the top is snapped to one
				// unit under it, and -1 is returned.
				heightDiff = -1;
				bird.getPosition().y = position.y + height - 1;
			}

		} else {
			// A player just ahead, within 10 units and roughly level with the top, returns 5;
			// anything else returns 1000, so the minimum taken in World.distanceTo picks the most
			// relevant pipe.
			if (distToPipe <= 10 && distToPipe > 0
					&& heightDiff >= -bird.getBoundsRadius() - 1
					&& heightDiff <= bird.getBoundsRadius() + 1) {
				heightDiff = 5;
			} else {
				heightDiff = 1000.0F;
			}
		}
		return heightDiff;
	}

	public boolean isActive() {
		return !isScored;
	}

	public void setPassed(boolean b) {
		isScored = b;
	}

	public void draw(SpriteBatch batch) {
		// A height over 30 picks the tall textures, and a width of 25 or more picks the wide ones.
		if (height > 30) {
			if (width >= 25) {
				batch.draw(GameAssets.building1, getX(), getY(), getWidth(),
						getHeight());
			} else {
				batch.draw(GameAssets.building2, getX(), getY(), getWidth(),
						getHeight());
			}

		} else {
			if (width >= 25) {
				batch.draw(GameAssets.building3, getX(), getY(), getWidth(),
						getHeight());
			} else {
				batch.draw(GameAssets.building4, getX(), getY(), getWidth(),
						getHeight());
			}
		}
	}
}
