/*
 * Draws with the same bounce animation as Button, but shows a second texture instead of the normal
 * one while highlighted.
 */
package com.obmevo.FlopeyMan.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class BounceButton extends Button {
	private boolean highlighted;
	private final TextureRegion pressedTexture;

    public BounceButton(float x, float y, float width, float height,
			TextureRegion texture, TextureRegion pressedtexture) {
		super(x, y, width, height, texture);
		this.pressedTexture = pressedtexture;
	}

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public void draw(SpriteBatch batcher) {
        // Velocity falls by 0.05 on each draw. While the button is pressed it is kept at zero or
        // above, so the grown size holds until release.
        velocity -= 0.05f;
        if (pressed) {
            if (velocity <= 0){
                velocity = 0;
            }
        }
        offset += velocity;
        if (offset <= -1.0f) offset = -1.0f;
        if (offset >= 1.0f) offset = 1.0f;

        // Highlighting only changes which texture is drawn. The touch bounds stay the same.
        if (highlighted) {
            batcher.draw(pressedTexture, x - offset / 2, y - offset / 2, width
                    + offset, height + offset);
        } else {
            batcher.draw(texture, x - offset / 2, y - offset / 2, width + offset,
                    height + offset);
        }

    }

	@Override
	public void setY(float y) {

	}
}
