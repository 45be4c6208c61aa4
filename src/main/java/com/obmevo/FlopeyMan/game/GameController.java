/*
 * Runs the game's state machine and the per-frame rules for the player, between World, Player and
 * GameRenderer. update is called each frame and picks its work from the state. In MENU and READY
 * the player follows the first pipe while the world scrolls. In RUNNING it handles landing,
 * jumping, speed-up and game over. punch toggles between RUNNING and PUCH, start enters RUNNING,
 * and reset returns to READY. The renderer reads the state through the is* queries and is told to
 * flash on reset and on death, so setRenderer must be called before either happens.
 */
package com.obmevo.FlopeyMan.game;

import com.badlogic.gdx.audio.Sound;
import com.obmevo.FlopeyMan.PlatformServices;
import com.obmevo.FlopeyMan.core.GameAssets;
import com.obmevo.FlopeyMan.model.Player;
import com.obmevo.FlopeyMan.model.World;

public class GameController {

	public enum GameState {
		MENU, READY, RUNNING, GAMEOVER, HIGHSCORE, PUCH
	}

	private final World world;
	private final Player bird;
	private GameState state;
	private int score = 0;
	/**
	 * Drives difficulty: gravity is 8 times this and scroll speed is -sqrt(-50 times it), so at
	 * -60 gravity is -480 and speed about -54.8.
	 */
	private float pipeOffset = -60f;

	/**
	 * Set by checkPipePassed and consumed by awardPipe, so each pass lifts the player at most
	 * once.
	 */
	private boolean passedPipe;
	/**
	 * Last walk animation frame that played a footstep, so frames 5 and 12 each sound once per
	 * cycle; 0 means none yet.
	 */
	private int soundStep = 0;
	private final PlatformServices game;
	private GameRenderer renderer;

	public GameController(PlatformServices game) {
		this.game = game;
		state = GameState.MENU;
		bird = new Player(20, 23, 10, 17, 8 * pipeOffset);
		float jumpVelocity = -(float) Math.sqrt(-50 * pipeOffset);
		world = new World(this, 7, jumpVelocity);
		// Frame duration is 2 divided by the scroll speed's magnitude, about 0.0365 s at the
		// start, so faster scrolling animates faster.
		GameAssets.bobWalkAnimation.setFrameDuration(-(2f / jumpVelocity));
		GameAssets.bobJumpAnimation.setFrameDuration(-(2f / jumpVelocity));
	}

	private void updateSpeed() {
		// Runs only at multiples of 20 and only until the offset passes -110: score 20 gives -80,
		// 40 gives -100, 60 gives -120, and after that nothing changes.
		if (pipeOffset > -110 && score % 20 == 0) {
			pipeOffset = -score + -60f;
			// The score sits on a multiple of 20 for many frames, so this skips repeat work; after
			// a reset, score 0 brings the offset back to -60 and restores gravity -480.
			if (bird.getGravity() != 8 * pipeOffset) {
				bird.setGravity(8 * pipeOffset);
				float jumpVelocity = (float) -Math.sqrt(-50 * pipeOffset);
				world.setScrollSpeed(jumpVelocity);
				GameAssets.bobWalkAnimation.setFrameDuration(-(2f / jumpVelocity));
				GameAssets.bobJumpAnimation.setFrameDuration(-(2f / jumpVelocity));
			}
		}
	}

	public void checkPipePassed() {
		float distance = world.distanceTo(bird);
		// Counts as passed when the player is less than 12 units away and no deeper than its
		// bounds radius below.
		if (distance < 12 && distance >= -bird.getBoundsRadius())
			passedPipe = true;
	}
	
	public boolean punch(){
		boolean result = false;
		switch (state) {
		case RUNNING:
			state = GameState.PUCH;
			if(!GameAssets.isSoundEnabled())
				 GameAssets.backgroundMusic.pause();
			result = true;
			break;

		case PUCH:
			state = GameState.RUNNING;
			if(!GameAssets.isSoundEnabled())
			playMusic();
			break;
			default:
				break;
		}
		return result;
	}
	
	private void playMusic(){
		 GameAssets.backgroundMusic.play();
	}
	
	public boolean isPunching(){
		return state == GameState.PUCH;
	}

	public void update(float delta) {
		switch (state) {
		case RUNNING:
			updateRunning(delta);
			break;
		case READY:
		case MENU:
			updateReady(delta);
			break;
		default:
			break;
		}
	}

	private void updateReady(float delta) {
		bird.followPipe(world.getPipeOne());
		world.updateScrolling(delta);
	}

	private void updateRunning(float delta) {
		float distance;
		// In DING the large distance keeps every landing branch and the distance < -4 check from
		// firing.
		if (bird.getState() == Player.PlayerState.DING)
			distance = 1000f;
		else
			distance = world.distanceTo(bird);
		if (bird.getState() == Player.PlayerState.JUMPING) {
			updateSpeed();
			// A negative distance no deeper than the radius means the player is touching the pipe
			// top.
			if (distance < 0 && distance >= -bird.getBoundsRadius()) {
				// Lands only when not rising faster than the radius; otherwise it stays JUMPING
				// but still gets the lift from awardPipe.
				if (bird.getVelocity().y < bird.getBoundsRadius()) {
					playFootstepSound();
					bird.setState(Player.PlayerState.WALKING);
				}
				awardPipe(distance);
			}
		} else if(bird.getState() == Player.PlayerState.WALKING) {
			updateSpeed();
			if(distance < 0 && distance >= -bird.getBoundsRadius()){
				playFootstepSound();
				awardPipe(distance);
			}
			else if(distance != -1){
				bird.setState(Player.PlayerState.JUMPING);
				soundStep = 0;
			}
		}
		if (bird.getY() <= 9) {
			// game over
			if (bird.getState() != Player.PlayerState.DIE) {
				if(!GameAssets.isSoundEnabled())
				playSound(GameAssets.deadSound);
				// Flash screen.
				renderer.flash(255, 255, 255, .3f);
				game.setAdVisible(true);
				game.submitScore(score);

				bird.setState(Player.PlayerState.DIE);
			}
			world.stopScrolling();
			bird.stopAccelerating();
			state = GameState.GAMEOVER;
			GameAssets.backgroundMusic.stop();
			// A new best replaces GAMEOVER with HIGHSCORE and stores the score.
			if (score > GameAssets.getHighScore()) {
				GameAssets.setHighScore(score);
				state = GameState.HIGHSCORE;
				GameAssets.backgroundMusic.stop();
			}

		} else if (distance < -4) {
			// Sinking more than 4 units below the pipe top starts the world scrolling and switches
			// to DING.
			world.startScrolling();
			bird.setState(Player.PlayerState.DING);
		}

		bird.update(delta);
		world.updateRunning(delta);
		// Scoring is checked against the player's right edge.
		world.checkScore((bird.getX() + bird.getWidth()));
	}

	private void playFootstepSound() {
		if(!GameAssets.isSoundEnabled()){
		int frame = GameAssets.bobWalkAnimation.getKeyFrameIndex(bird.getStateTime());
		// Comparing with soundStep stops repeats while the animation stays on frame 5 or 12 across
		// several frames.
		if (soundStep != frame && frame == 5) {
			soundStep = frame;
			playSound(com.obmevo.FlopeyMan.core.GameAssets.footstep1Sound);
		} else if (soundStep != frame && frame == 12) {
			soundStep = frame;
			playSound(com.obmevo.FlopeyMan.core.GameAssets.footstep2Sound);
		}
		}
	}

	private void playSound(Sound sound) {
		sound.play();
	}

	private void awardPipe(float distance) {
		if (passedPipe) {
			passedPipe = false;
			// Distance is negative here, so a distance of -3 lifts the player by 4, just above the
			// pipe top, before the jump.
			bird.getPosition().y += 1 - distance;
			bird.jump();
			soundStep = 0;
		}
	}

	public Player getBird() {
		return bird;
	}

	public World getWorld() {
		return world;
	}

	public int getScore() {
		return score;
	}

	public void addScore(int increment) {
		score += increment;
	}

	public void start() {
		game.setAdVisible(false);
		// Only the offset is reset; gravity and speed follow on the next updateSpeed call.
		pipeOffset = -60f;
		state = GameState.RUNNING;
		if(!GameAssets.isSoundEnabled())
		playMusic();
		bird.setState(Player.PlayerState.WALKING);
	}

	public void setReady() {
		state = GameState.READY;
		renderer.flash(0, 0, 0, 1);
	}

	public void reset() {
		score = 0;
		// Score is cleared first so the READY state starts at 0, then setReady starts a one-second
		// black flash.
		bird.reset(70);
		world.reset();
		setReady();
		passedPipe = false;
	}

	public boolean isReady() {
		return state == GameState.READY;
	}

	public boolean isGameOver() {
		return state == GameState.GAMEOVER;
	}

	public boolean isHighScore() {
		return state == GameState.HIGHSCORE;
	}

	public boolean isMenu() {
		return state == GameState.MENU;
	}

	public boolean isRunning() {
		return state == GameState.RUNNING;
	}

	public void setRenderer(GameRenderer renderer) {
		this.renderer = renderer;
	}

}
