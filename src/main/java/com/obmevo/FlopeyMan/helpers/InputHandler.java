/*
 * Turns libGDX touch and key input into state changes on GameController and into calls on
 * PlatformServices. Screen pixels are divided by the scale factors, and y is flipped into world
 * units with y pointing up. Each button is then hit-tested in those units. touchDown handles taps
 * on the playfield, such as start, reset and checkPipePassed. touchUp fires the actions of buttons
 * that were pressed, so a button acts on release. The sound button is checked in every state, the
 * pause button only while running or punching, and the play, share and leaderboard buttons only in
 * the menu, game-over and high-score states.
 */
package com.obmevo.FlopeyMan.helpers;

import com.badlogic.gdx.InputProcessor;
import com.obmevo.FlopeyMan.PlatformServices;
import com.obmevo.FlopeyMan.game.GameController;
import com.obmevo.FlopeyMan.core.GameAssets;
import com.obmevo.FlopeyMan.ui.BounceButton;
import com.obmevo.FlopeyMan.ui.Button;

import java.util.ArrayList;
import java.util.List;

public class InputHandler implements InputProcessor {

    private final GameController world;
    private final PlatformServices platform;

    private float screenHeight;
    private float scaleX, scaleY;

    private final List<Button> buttons;
    private final Button playButton;
    private final Button shareButton;
    private final Button leaderboardButton;
    private final BounceButton soundButton;
    private final BounceButton pauseButton;

    public InputHandler(GameController world,
                        float scaleX, float scaleY,
                        PlatformServices platform,
                        float screenHeight) {

        this.world = world;
        this.platform = platform;

        this.screenHeight = screenHeight;

        // Three 30 by 16 buttons in a row with a 2-unit gap, at x = 20, 52 and 84. They sit 30
        // units below the vertical middle of the world height. Sound and pause are 12 by 12 icons
        // at the bottom-left, at x = 0 and 12.
        float buttonWidth = 30;
        float buttonHeight = 16;

        this.scaleX = scaleX;
        this.scaleY = scaleY;

        buttons = new ArrayList<>();

        playButton = new Button(20,(screenHeight / 2) - 30, buttonWidth, buttonHeight, GameAssets.playButton);
        shareButton = new Button( 20 + buttonWidth + 2, (screenHeight / 2) - 30, buttonWidth, buttonHeight, GameAssets.shareButton);
        leaderboardButton = new Button( 20 + (buttonWidth + 2) * 2, (screenHeight / 2) - 30, buttonWidth, buttonHeight, GameAssets.leaderboardButton);

        soundButton = new BounceButton(0, 0, 12, 12, GameAssets.soundOnIcon, GameAssets.soundMuteIcon);
        pauseButton = new BounceButton(12, 0, 12, 12, GameAssets.pauseIcon, GameAssets.playIcon);

        // The sound icon starts highlighted exactly when sound is enabled; touchUp keeps the two
        // in step after that.
        soundButton.setHighlighted(GameAssets.isSoundEnabled());

        buttons.add(leaderboardButton);
        buttons.add(playButton);
        buttons.add(shareButton);
        buttons.add(soundButton);
        buttons.add(pauseButton);
    }


    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        int x = toWorldX(screenX);
        int y = toWorldY(screenY);

        // A touch that lands on the sound button does nothing else; its action runs in touchUp.
        if (!soundButton.touchDown(x, y)) {

            if (world.isMenu() || world.isGameOver() || world.isHighScore()) {
                for (Button b : buttons) {
                    // The pause button is skipped in these states, so it takes no press outside a
                    // run.
                    if (b.equals(pauseButton)) {

                        continue;
                    }

                    if (b.touchDown(x, y)) {

                        return true;
                    }
                }

                // A tap off every button on the game-over or high-score screen resets the world
                // straight away. A tap on the play button in the same states resets in touchUp
                // instead.
                if (world.isGameOver() || world.isHighScore()) {
                    world.reset();

                }
            } else if (world.isReady()) {
                world.start();
            } else if (world.isRunning() || world.isPunching()) {
                if (!pauseButton.touchDown(x, y)) {
                    world.checkPipePassed();
                }
            }
        }
        // Returns true in every case, even when the touch changed nothing.
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        boolean handled = false;

        int x = toWorldX(screenX);
        int y = toWorldY(screenY);
        if (world.isMenu() || world.isGameOver() || world.isHighScore()) {
            if (playButton.touchUp(x, y)) {
                if (world.isGameOver() || world.isHighScore()) {
                    world.reset();
                }
                world.setReady();
                // handled is set as well as returned; each button action returns at once, so one
                // release triggers at most one of these actions.
                return handled=true;
            }
            if (leaderboardButton.touchUp(x, y)) {
                platform.showLeaderboard();
                return handled=true;
            }
            if (shareButton.touchUp(x, y)) {
                platform.shareScore();
                return handled=true;
            }
        } else {
            if (world.isRunning() || world.isPunching()) {
                if (pauseButton.touchUp(x, y)) {
                    // The pause icon's highlight is set from world.punch()'s return value.
                    pauseButton.setHighlighted(world.punch());
                }
            }
        }
        if (soundButton.touchUp(x, y)) {
            // soundEnabled holds the value before the toggle. The new value, !soundEnabled, is
            // saved and also used as the icon's highlight.
            boolean soundEnabled = GameAssets.isSoundEnabled();
            GameAssets.setSoundEnabled(!soundEnabled);
            soundButton.setHighlighted(!soundEnabled);

            if (world.isRunning()) {
                if (soundEnabled)
                    GameAssets.backgroundMusic.play();
                else
                    GameAssets.backgroundMusic.stop();
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean keyDown(int keycode) {
        // 62 is the space key
        if (keycode == 62) {
            if (world.isMenu()) {
                world.setReady();
            } else if (world.isReady()) {
                world.start();
            } else if (world.isRunning()) {
                world.checkPipePassed();
            } else if (world.isGameOver() || world.isHighScore()) {
                world.reset();
            }
        }

        // Returns false even when the space key changed the state.
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {

        return false;
    }

    @Override
    public boolean keyTyped(char character) {

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {

        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {


        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {


        return false;
    }

    private int toWorldX(int x) {
        return (int) (x / scaleX);
    }

    private int toWorldY(int y) {
        // libGDX screen y grows downward, so it is flipped. For example, with scaleY = 4 and
        // screenHeight = 136, a touch at y = 40 maps to 136 - 10 = 126, near the top of the world.
        return (int) (screenHeight - (y / scaleY));
    }


    /**
     * Returns the live list, not a copy, so changes made by a caller affect hit-testing here.
     */
    public List<Button> getButtons() {
        return buttons;

    }

    public void resize(float scaleX, float scaleY, float screenHeight) {
        this.screenHeight = screenHeight;
        this.scaleX = scaleX;
        this.scaleY = scaleY;

        // Moves every button, sound and pause icons included, to y = screenHeight / 2 - 30, so
        // after a resize those icons leave their starting y of 0.
        for (Button b : buttons)
            b.setY((screenHeight / 2) - 30);
    }

    public void updatePauseButton() {
        // Only while running does this reapply world.punch() to the pause icon; in other states it
        // leaves the highlight unchanged.
        if (world.isRunning()) {
            pauseButton.setHighlighted(world.punch());
        }
    }
}
