/*
 * A rectangular touch button that grows a little when pressed and shrinks back when released.
 * touchDown starts the press and the grow animation. touchUp reports a click only if the press
 * both began and ended inside the bounds. Each draw call advances the animation by one step.
 */
package com.obmevo.FlopeyMan.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.obmevo.FlopeyMan.core.GameAssets;

public class Button {
    final float x;
    float y;
    final float width;
    final float height;
    float offset;
    float velocity;

    boolean pressed = false;
    final TextureRegion texture;

    private final Rectangle bounds;

    public Button(float x, float y, float width, float height,
                  TextureRegion texture) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.texture = texture;
        // With these starting values the first draw settles at the smallest size: velocity becomes
        // -0.55 and offset clamps to -1.
        offset = -0.5f;
        velocity = -0.5f;

        bounds = new Rectangle(x, y, width, height);
    }

    public void draw(SpriteBatch batcher) {
        velocity -= 0.05f;
        if (pressed) {
            if (velocity <= 0)
                velocity = 0.0f;
        }
        offset += velocity;
        if (offset <= -1.0f)
            offset = -1.0f;
        if (offset >= 1.0f)
            offset = 1.0f;
        // Offset is added to the width and height, and half of it is taken from x and y, so the
        // button scales about its centre. At offset 1 it is drawn one unit larger.
        batcher.draw(texture, x - offset / 2, y - offset / 2, width
                + offset, height + offset);
    }

    public boolean touchDown(int tx, int ty) {
        boolean hit = false;

        if (bounds.contains(tx, ty)) {
            hit = true;
            velocity = 0.5f;
            pressed = true;
        }
        return hit;
    }

    public boolean touchUp(int tx, int ty) {
        boolean clicked = false;

        if (bounds.contains(tx, ty)) {
            if (pressed) {
                pressed = false;
                if (!GameAssets.isSoundEnabled())
                    GameAssets.buttonSound.play();
                clicked = true;
            }
        } else
            pressed = false;
        return clicked;
    }

	public void setY(float y) {
		this.y = y;
		bounds.setY(y);
	}
}
