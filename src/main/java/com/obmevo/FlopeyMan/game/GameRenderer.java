/*
 * Draws each frame in a 136-unit-wide orthographic view: a gradient sky and background, the
 * scrolling pipe and ground objects, the player, an overlay chosen by the controller's state, and
 * a fading full-screen flash. References to world objects are read once from the controller at
 * construction, and textures come from GameAssets. The camera follows the player upward during
 * play. It snaps back to its base height before the overlay, so text and buttons stay fixed on
 * screen. The controller calls flash to start a new fade.
 */
package com.obmevo.FlopeyMan.game;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.obmevo.FlopeyMan.core.GameAssets;
import com.obmevo.FlopeyMan.helpers.InputHandler;
import com.obmevo.FlopeyMan.model.Cloud;
import com.obmevo.FlopeyMan.model.Ground;
import com.obmevo.FlopeyMan.model.World;
import com.obmevo.FlopeyMan.tween.Scale;
import com.obmevo.FlopeyMan.tween.ScaleAccessor;
import com.obmevo.FlopeyMan.ui.Button;

import java.util.List;

public class GameRenderer {

	private final OrthographicCamera camera;
	private final ShapeRenderer shapeRenderer;
	private final SpriteBatch batch;
	private TextureRegion grassRegion;

	private final GameController controller;
	/**
	 * Buttons owned by the input handler; render draws slices of this list by index, so it needs
	 * at least five entries while running.
	 */
	private final List<Button> entities;
	/**
	 * Overlay positions are offsets from this value, so they stay centered vertically after a
	 * resize.
	 */
	private float halfHeight;

	// Player
	private com.obmevo.FlopeyMan.model.Player bird;

	// Level
	private Ground topPipe;
	private Ground bottomPipe;
	private com.obmevo.FlopeyMan.model.Pipe farBackground;
	private com.obmevo.FlopeyMan.model.Pipe nearBackground;
	private com.obmevo.FlopeyMan.model.Pipe farGround;
	private com.obmevo.FlopeyMan.model.Pipe nearGround;

	private TextureRegion tapHintRegion;
	private TextureRegion medalFilledRegion;
	private TextureRegion scoreBoardRegion;
	private TextureRegion titleRegion;
	private TextureRegion gameOverRegion;
	private TextureRegion medalEmptyRegion;
	private TextureRegion retryRegion;

	// Cloud
	private Cloud birdAnimation;
	// Flash
	private final Scale fade = new Scale();
	private final Color flashColor;
	private final Color menuColor;
	private final Color groundColor;
	private TweenManager tweenManager;
	private TextureRegion highScoreBanner;

	public GameRenderer(GameController controller, float height) {
		this.controller = controller;
		halfHeight = height / 2;
		// Requires the current input processor to be an InputHandler, or this cast throws.
		entities = ((InputHandler) Gdx.input.getInputProcessor()).getButtons();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, 136f, height);
		batch = new SpriteBatch();
		batch.setProjectionMatrix(camera.combined);
		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setProjectionMatrix(camera.combined);
		bindModel();
		loadRegions();
		flashColor = new Color();
		// Starts a half-second white fade as soon as the renderer exists.
		flash(255, 255, 255, .5f);
		menuColor = new Color();
		menuColor.set(.6f, .6509804f, .78431374f, 1f);
		groundColor = new Color();
		groundColor.set(.6745098f, .6784314f, .7490196f, 1f);
	}

	private void bindModel() {
		// Read once here, so every later frame draws these same objects.
		bird = controller.getBird();
		World world = controller.getWorld();
		topPipe = world.getGroundA();
		bottomPipe = world.getGroundB();
		farBackground = world.getPipeOne();
		nearBackground = world.getPipeTwo();
		farGround = world.getPipeThree();
		nearGround = world.getPipeFour();
		birdAnimation = world.getCloud();
	}

	private void loadRegions() {
		grassRegion = com.obmevo.FlopeyMan.core.GameAssets.grass;
		tapHintRegion = com.obmevo.FlopeyMan.core.GameAssets.readyImage;
		titleRegion = com.obmevo.FlopeyMan.core.GameAssets.title;
		gameOverRegion = com.obmevo.FlopeyMan.core.GameAssets.gameOver;
		highScoreBanner = com.obmevo.FlopeyMan.core.GameAssets.highScore;
		scoreBoardRegion = com.obmevo.FlopeyMan.core.GameAssets.rating;
		retryRegion = com.obmevo.FlopeyMan.core.GameAssets.retry;
		medalFilledRegion = com.obmevo.FlopeyMan.core.GameAssets.starsActive;
		medalEmptyRegion = com.obmevo.FlopeyMan.core.GameAssets.starsNormal;
	}

	private void drawBird() {
		switch (bird.getState()) {
		case JUMPING:
			// Non-looping, so the jump animation holds its last frame.
			batch.draw(GameAssets.bobJumpAnimation.getKeyFrame(bird.getStateTime(), false),
					bird.getX() , bird.getY(), bird.getWidth(),
					bird.getHeight());
			break;
		case WALKING:
			// Outside RUNNING the walking state falls through to the IDEL case and draws a still
			// frame.
			if(controller.isRunning()){
			batch.draw(GameAssets.bobWalkAnimation.getKeyFrame(bird.getStateTime()),
					bird.getX() , bird.getY(), bird.getWidth(),
					bird.getHeight());
			break;
			}
		case IDEL:
			batch.draw(GameAssets.bobWalk2, bird.getX(),
					bird.getY(), bird.getWidth(), bird.getHeight());
			break;
		case DING:
			// Rotates around the sprite's center by the player's current rotation.
			batch.draw(GameAssets.deadImage,
					bird.getX(), bird.getY(), bird.getWidth() / 2f,
					bird.getHeight() / 2f, bird.getWidth(),
					bird.getHeight(), 1, 1, bird.getRotation());
			break;
		case DIE:
			// Fixed at 90 degrees around the center once the player is dead.
			batch.draw(GameAssets.deadImage,
					bird.getX(), bird.getY(), bird.getWidth() / 2f,
					bird.getHeight() / 2f, bird.getWidth(),
					bird.getHeight(), 1, 1, 90);
			break;
		default:
			break;
		}
	}

	private void drawReady() {
		batch.draw(titleRegion, 12, halfHeight + 5, 112, 30);
	}

	private void drawEntities(int start, int end) {
		// end is exclusive, so (3, 5) draws the entries at indices 3 and 4.
		for (Button button : entities.subList(start, end)) {
			button.draw(batch);
		}
	}

	private void drawScore() {
		// Draw board
		batch.draw(scoreBoardRegion, 44, halfHeight, 47, 18);
		// Draw stars
		batch.draw(medalEmptyRegion, 45, halfHeight + 5, 5, 5);
		batch.draw(medalEmptyRegion, 51, halfHeight + 5, 5, 5);
		batch.draw(medalEmptyRegion, 57, halfHeight + 5, 5, 5);
		batch.draw(medalEmptyRegion, 63, halfHeight + 5, 5, 5);
		batch.draw(medalEmptyRegion, 69, halfHeight + 5, 5, 5);
		// Stars fill by threshold, so a score of 60 fills the first three (above 2, 17 and 50).
		if (controller.getScore() > 2)
			batch.draw(medalFilledRegion, 45, halfHeight + 5, 5, 5);
		if (controller.getScore() > 17)
			batch.draw(medalFilledRegion, 51, halfHeight + 5, 5, 5);
		if (controller.getScore() > 50)
			batch.draw(medalFilledRegion, 57, halfHeight + 5, 5, 5);
		if (controller.getScore() > 80)
			batch.draw(medalFilledRegion, 63, halfHeight + 5, 5, 5);
		if (controller.getScore() > 120)
			batch.draw(medalFilledRegion, 69, halfHeight + 5, 5, 5);
		int length = ("" + controller.getScore()).length();
		// Moves one unit left per digit, so 123 starts at x 81.
		GameAssets.whiteFont.draw(batch, "" + controller.getScore(), 84
				- length, halfHeight + 13);

		int highScoreLength = ("" + GameAssets.getHighScore()).length();
		GameAssets.whiteFont.draw(batch,  "" +GameAssets.getHighScore(), 84
				- highScoreLength, halfHeight + 5);
	}

	private void drawTitle() {
		batch.draw(retryRegion, 51, halfHeight - 10, 34, 7);
	}

	private void drawGameOver() {
		batch.draw(gameOverRegion, 45, halfHeight + 20, 46, 7);
	}

	private void drawHighScore() {
		batch.draw(highScoreBanner, 45, halfHeight + 20, 46, 7);
	}

	private void drawFinalScore() {
		int length = ("" + controller.getScore()).length();
		// Shadow first, then the text font at the same spot on top; three units per digit keep it
		// near the center, so 45 starts at x 62.
		GameAssets.shadowFont.draw(batch, "" + controller.getScore(), 68
				- (3 * length), halfHeight + 35);
		GameAssets.textFont.draw(batch, "" + controller.getScore(), 68
				- (3 * length), halfHeight + 35);
	}

	private void drawTapHint() {
		batch.draw(tapHintRegion, 45, halfHeight + 20, 46, 7);
	}

	public void render(float delta) {
		// Only positive values move the camera: with height 204 and the player's top at 217, the
		// adjustment is 13 and the view centers at 115.
		updateCamera(bird.getY() + bird.getHeight() - 2 * halfHeight);

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		// Colors run bottom-left, bottom-right, top-right, top-left, so groundColor is at the
		// bottom and menuColor at the top.
		shapeRenderer.rect(0, 14, 136, 88, groundColor,
				groundColor, menuColor, menuColor);
		shapeRenderer.end();
		batch.begin();
		batch.draw(GameAssets.background, 0, 14, 136, 56);
		drawBackground();
		drawBird();
		// Drawn after the player, so the grass covers it.
		drawPipes();
		// No scrolling from now on
		updateCamera(1000);
		// PUCH shows the same overlay as RUNNING.
		if (controller.isRunning() || controller.isPunching()) {
			drawFinalScore();
			drawEntities(3, 5);
		} else if (controller.isReady()) {
			drawTapHint();
			drawEntities(3, 4);
			drawBirdFrame();
		} else if (controller.isMenu()) {
			drawReady();
			drawEntities(0, 4);
		} else if (controller.isGameOver()) {
			drawScore();
			drawGameOver();
			drawTitle();
			drawEntities(0, 4);
		} else if (controller.isHighScore()) {
			drawScore();
			drawHighScore();
			drawTitle();
			drawEntities(0, 4);
		}
		batch.end();

		drawFlash(delta);
	}

	private void drawBirdFrame() {
		// Grows the hint by the swing amount and shifts it back by half so it stays centered,
		// rotated 30 degrees plus the cloud's angle around its bottom-left corner.
		batch.draw(GameAssets.tab, birdAnimation.getX() - birdAnimation.getSwing() / 2,
				birdAnimation.getY() - birdAnimation.getSwing() / 2, 0, 0,
				birdAnimation.getSwing() + birdAnimation.getWidth(),
				birdAnimation.getSwing() + birdAnimation.getHeight(), 1, 1,
				30 + birdAnimation.getAngle());
	}

	private void updateCamera(float heightAdjust) {
		// Zero or negative values leave the camera and both matrices unchanged.
		if (heightAdjust > 0) {
			// 1000 puts the camera back at its base height
			camera.position.y = halfHeight + (heightAdjust == 1000f ? 0 : heightAdjust);
			camera.update();
			// Both renderers get the new matrix so shapes and sprites share one view.
			batch.setProjectionMatrix(camera.combined);
			shapeRenderer.setProjectionMatrix(camera.combined);
		}
	}

	private void drawBackground() {
		farBackground.draw(batch);
		nearBackground.draw(batch);
		farGround.draw(batch);
		nearGround.draw(batch);
	}

	private void drawPipes() {
		batch.draw(grassRegion, topPipe.getX(), topPipe.getY(),
				topPipe.getWidth(), topPipe.getHeight());
		batch.draw(grassRegion, bottomPipe.getX(), bottomPipe.getY(),
				bottomPipe.getWidth(), bottomPipe.getHeight());
	}

	public void flash(int red, int green, int blue, float in) {
		// Channels come in as 0 to 255 and are converted to libGDX's 0 to 1 range; alpha comes
		// from fade instead.
		flashColor.set(red / 255f, green / 255f, blue / 255f, 1);
		fade.setScale(1);
		// Registers the accessor and creates a new manager on every call, so a new flash drops any
		// fade still running.
		Tween.registerAccessor(Scale.class, new ScaleAccessor());
		tweenManager = new TweenManager();
		// Tweens the scale from 1 to 0 over in seconds with ease-out, so the overlay clears
		// quickly at first and then slows.
		Tween.to(fade, -1, in).target(0).ease(TweenEquations.easeOutQuad).start(tweenManager);
	}

	private void drawFlash(float delta) {
		// Nothing is updated or drawn once the fade reaches 0.
		if (fade.getScale() > 0) {
			tweenManager.update(delta);
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			shapeRenderer
					.setColor(flashColor.r, flashColor.g, flashColor.b, fade.getScale());
			// Drawn in the base view set before the overlay, from the origin at 136 by 300 units.
			shapeRenderer.rect(0, 0, 136, 300);
			shapeRenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}

	public void resize(float height) {
		// The batch and shape matrices are not set here; the next render's updateCamera(1000)
		// applies the new camera to both.
		halfHeight = height / 2;
		camera.setToOrtho(false, 136f, height);
		camera.update();
	}

}
