/*
 * Holds the player's position, velocity and state and integrates them each frame. setState and
 * jump give upward launches derived from gravity, and update applies gravity only while JUMPING or
 * DING. The vertical movement of the last update feeds getBoundsRadius, which Pipe.checkCollision
 * uses as its tolerance.
 */
package com.obmevo.FlopeyMan.model;

import com.badlogic.gdx.math.Vector2;

public class Player

{

	private final Vector2 acceleration;
	private final Vector2 velocity;
	private final Vector2 position;
	private float rotation;
	private PlayerState state;
	private float stateTime;
	private float gravity;
	private final float startY;
	private final float height;
	private final int width;
	private float yDelta;

	public Player(float x, float y, int width, float height, float gravity) {
		this.rotation = 0;
		this.width = width;
		this.height = height;
		this.startY = y;
		this.gravity = gravity;
		this.position = new Vector2(x, y);
		this.velocity = new Vector2(0, 0);
		this.acceleration = new Vector2(0, gravity);
	}

	public float getGravity() {
		return gravity;
	}

	public void setGravity(float gravity) {
		this.gravity = gravity;
		this.acceleration.y = gravity;
	}

	public void reset(int middleY) {
		position.y = middleY;
		velocity.x = 0;
		velocity.y = 0;
		acceleration.x = 0;
		acceleration.y = gravity;
		rotation = 0;
	}

	public Vector2 getPosition() {
		return position;
	}

	public void update(float delta) {

		// In the other states no acceleration is applied; vy is instead held at no less than
		// gravity/1.5, e.g. -20 for gravity -30.
		if (state == PlayerState.JUMPING) {
			stateTime += delta;
			velocity.add(acceleration.cpy().scl(delta));
		} else if (state == PlayerState.DING) {
			velocity.add(acceleration.cpy().scl(delta));
			// With negative gravity, rotation grows: gravity -50 and delta 0.1 add 2.5 per frame,
			// capped at 90.
			rotation -= gravity * delta / 2;
			if (rotation > 90)
				rotation = 90;
		} else {
			if (velocity.y < gravity / 1.5) {
				velocity.y = (float) (gravity / 1.5);
			}
		}

		if (state == PlayerState.WALKING) {
			stateTime += delta;
		}

		// yDelta ends as old y minus new y, so it is positive when moving down.
		yDelta = position.y;
		position.add(velocity.cpy().scl(delta));
		yDelta -= position.y;
	}

	public Vector2 getVelocity() {
		return velocity;
	}

	public float getRotation() {
		return rotation;
	}

	public float getStateTime() {
		return stateTime;
	}

	public PlayerState getState() {
		return state;
	}

	public void setState(PlayerState state) {
		if (this.state != state) {
			// stateTime restarts only on a real change of state.
			stateTime = 0;
		}
		this.state = state;
		// Walking and dying stop vertical motion; jumping and dinging start with an upward push
		if (state != PlayerState.WALKING && state != PlayerState.DIE) {
			if (state == PlayerState.JUMPING || state == PlayerState.DING) {
				// sqrt(2 * -gravity) assumes gravity of zero or below; gravity -50 gives 10.
				velocity.y = (float) Math.sqrt(2 * -gravity);
			}
		} else {
			velocity.y = 0;
		}
	}

	public void jump() {
		if (state == PlayerState.WALKING) {
			float maxHeight = 50;
			// Allowed only while WALKING; gravity -50 gives sqrt(2500) = 50. The state is set
			// directly, so stateTime is not reset.
			velocity.y = (float) Math.sqrt(-gravity * maxHeight);
			state = PlayerState.JUMPING;
		}
	}

	public void stopAccelerating() {
		// Stays zero until reset or setGravity restores it.
		acceleration.y = 0;
	}

	public void followPipe(Pipe pipe) {
		position.y = startY;
		state = PlayerState.IDEL;
	}

	public float getX() {
		return position.x;
	}

	public float getY() {
		return position.y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getBoundsRadius() {
		// The tolerance grows with speed: moving 4 units in the last update gives 5, and it never
		// drops below 3.
		return Math.max(3, Math.abs(yDelta) + 1);
	}

	public enum PlayerState {
		JUMPING, WALKING, IDEL, DING, DIE
	}
}
