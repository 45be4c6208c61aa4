package com.obmevo.FlopeyMan.model;

import com.badlogic.gdx.math.Vector2;

/** Inherits from Scrollable; represents the ground strips that scroll horizontally */
public class Ground extends Scrollable

{

    /**
     * True while World recycles this ground through offscreen checks; startScrolling switches it
     * to wrapAround.
     */
    private boolean plop;
    /** Call the constructor of the super class (Scrollable) **/
    public Ground(Vector2 position, int width, int height, float scrollSpeed) {
        super(position, width, height, scrollSpeed);
        plop = true;
    }

//Resets the ground's position
    public void resetState(float newX, float scrollSpeed) {
        position.x = newX;
        velocity.x = scrollSpeed;
        plop = true;
    }


    /**
     * Wrapping triggers only at x of 136 or more, so it suits positive velocity such as the 20
     * from startScrolling; 136 is the ground width World uses.
     */
    public void wrapAround(float deltaTime, float x)
	{
	position.add(velocity.cpy().scl(deltaTime)); 	// Update position by delta
	if (position.x >=136) 		                // Once the ground reaches x = 136,
	position.x = x- width; 	        // move it to just before the other ground
      	}

    @Override
    public void startScrolling() {
        super.startScrolling();
        plop = false;
    }

    public boolean isNormalUpdate() {
        return plop;
    }

}
