/*
 * Drives the whole game without a display, through its own input handler and screen render calls,
 * and checks state through the GameController taken from the screen. Each test starts a fresh
 * FlopeyGame whose PlatformServices appends one string per call to platformCalls, while Headless
 * records audio calls as "file:method". Taps go from world to screen coordinates and are sent as
 * touchDown then touchUp, and time advances by rendering frames of 1/60 s. Private fields are read
 * by reflection through Headless.field.
 */
package com.obmevo.FlopeyMan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.obmevo.FlopeyMan.core.GameAssets;
import com.obmevo.FlopeyMan.game.GameController;
import com.obmevo.FlopeyMan.helpers.InputHandler;
import com.obmevo.FlopeyMan.model.Player;
import com.obmevo.FlopeyMan.screen.GameScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The game as a libGDX backend runs it: FlopeyGame on a 544x960 screen, so one world unit is four
 * pixels and the world is 136 by 240; the menu buttons' row is at world y 90.
 */
public class FlopeyGameTest {

    /**
     * Kept in call order, so a test can check both that a call happened and, as the leaderboard
     * test does, that nothing else did.
     */
    private final List<String> platformCalls = new ArrayList<>();
    private FlopeyGame game;
    private GameController controller;

    @Before
    public void create() {
        // Set up before FlopeyGame is built, so create sees the 544x960 screen and the recording
        // GL, audio and input.
        Headless.start(544, 960);
        game = new FlopeyGame(new PlatformServices() {
            public void setAdVisible(boolean visible) {
                platformCalls.add("setAdVisible " + visible);
            }

            public void submitScore(int score) {
                platformCalls.add("submitScore " + score);
            }

            public void showLeaderboard() {
                platformCalls.add("showLeaderboard");
            }

            public void shareScore() {
                platformCalls.add("shareScore");
            }
        });
        // "sound" false is the saved setting under which sounds and music play.
        Gdx.app.getPreferences("ZombieBird").putBoolean("sound", false).flush();
        game.create();
        controller = Headless.field(game.getScreen(), "world");
    }

    @After
    public void dispose() {
        // The dispose test disposes the game itself and nulls this field, so it is not disposed a
        // second time here.
        if (game != null) {
            game.dispose();
        }
    }

    private InputHandler input() {
        // Headless's input keeps the processor the game installs, so the game's InputHandler can
        // be fetched here.
        return (InputHandler) Gdx.input.getInputProcessor();
    }

    /** A tap at world coordinates, on a screen whose world height is given. */
    private void tap(float x, float y, float worldHeight) {
        int screenX = (int) (x * 4);
        // Screen y grows downward, so y is flipped against the world height: tap(35, 98) becomes
        // screen (140, 568), since (240 - 98) * 4 = 568.
        int screenY = (int) ((worldHeight - y) * 4);
        input().touchDown(screenX, screenY, 0, 0);
        input().touchUp(screenX, screenY, 0, 0);
    }

    private void tap(float x, float y) {
        tap(x, y, 240);
    }

    private Color flashColor() {
        return Headless.field(Headless.field(game.getScreen(), "renderer"), "flashColor");
    }

    private void frames(int count) {
        for (int i = 0; i < count; i++) {
            game.getScreen().render(1 / 60f);
        }
    }

    /** Runs until the game is over, within a minute of game time. */
    private void playUntilOver() {
        // 3600 frames of 1/60 s make the minute; the loop stops early once the controller is
        // neither running nor ready.
        for (int i = 0; i < 3600 && (controller.isRunning() || controller.isReady()); i++) {
            frames(1);
        }
    }

    private void startRunning() {
        // The first tap hits a menu button on the row and moves to ready; the second, anywhere on
        // screen, starts the run.
        tap(35, 98);
        tap(100, 200);
        assertTrue(controller.isRunning());
    }

    @Test
    public void startLoadsAssetsAndOpensTheMenu() {
        assertTrue(game.getScreen() instanceof GameScreen);
        assertNotNull(GameAssets.bobWalkAnimation.getKeyFrame(0));
        assertNotNull(GameAssets.building4);
        assertNotNull(GameAssets.textFont);
        assertTrue(controller.isMenu());
        assertEquals(5, input().getButtons().size());
        float groundX = controller.getWorld().getGroundA().getX();
        frames(30);
        assertTrue(controller.isMenu());
        assertTrue(controller.getWorld().getGroundA().getX() < groundX);
        assertTrue(controller.getWorld().getCloud().getSwing() != 0);
    }

    @Test
    public void playGoesReadyThenRunsJumpsAndScores() {
        tap(35, 98);
        assertTrue(controller.isReady());
        // Entering ready sets the renderer's flash colour to black; the game over test expects
        // white.
        assertEquals(Color.BLACK, flashColor());
        frames(5);
        tap(100, 200);
        assertTrue(controller.isRunning());
        assertEquals(Player.PlayerState.WALKING, controller.getBird().getState());
        assertTrue(platformCalls.contains("setAdVisible false"));

        frames(20);
        assertTrue(controller.getScore() >= 1);
        assertTrue(Headless.audioCalls.contains("footstep1.mp3:play"));
        float y = controller.getBird().getY();
        tap(100, 200);
        frames(1);
        assertEquals(Player.PlayerState.JUMPING, controller.getBird().getState());
        assertTrue(controller.getBird().getY() > y);
        assertTrue(Headless.audioCalls.contains("backgroundMusic.mp3:play"));
    }

    @Test
    public void speedAndGravityStepUpAtTwentyPoints() {
        startRunning();
        // The score is added directly, then one frame lets the controller apply the step: gravity
        // -640 and pipe speed -sqrt(4000), about -63.25.
        controller.addScore(20);
        frames(1);
        assertEquals(-640f, controller.getBird().getGravity(), 0.001f);
        Vector2 velocity = Headless.field(controller.getWorld().getPipeOne(), "velocity");
        assertEquals(-Math.sqrt(4000), velocity.x, 0.01f);
    }

    @Test
    public void walkingOffAPipeEndsTheGameAndABetterScoreIsSaved() {
        GameAssets.setHighScore(0);
        startRunning();
        // No jumps are made, so the run ends by itself within the frame limit.
        playUntilOver();
        int score = controller.getScore();
        assertTrue(controller.isHighScore());
        assertEquals(Player.PlayerState.DIE, controller.getBird().getState());
        assertEquals(Color.WHITE, flashColor());
        assertTrue(platformCalls.contains("setAdVisible true"));
        assertTrue(platformCalls.contains("submitScore " + score));
        assertEquals(score, Gdx.app.getPreferences("ZombieBird").getInteger("highScore"));
        assertTrue(Headless.audioCalls.contains("dead.mp3:play"));
        frames(5);

        tap(100, 200);
        assertTrue(controller.isReady());
        assertEquals(0, controller.getScore());
        tap(100, 200);
        playUntilOver();
        // The second run also gets no jumps and ends on the same score, equal to the saved one
        // rather than better.
        assertEquals(score, controller.getScore());
        assertTrue(controller.isGameOver());
    }

    @Test
    public void spaceKeyPlaysRunsJumpsAndRestartsButNotWhilePaused() {
        // The first key press returns false, yet it still moves the menu to ready.
        assertFalse(input().keyDown(62));
        assertTrue(controller.isReady());
        input().keyDown(62);
        assertTrue(controller.isRunning());
        input().keyDown(62);
        frames(1);
        assertEquals(Player.PlayerState.JUMPING, controller.getBird().getState());

        // (18, 6) is the pause button; a key press while paused leaves the run stopped, and the
        // next tap resumes it.
        tap(18, 6);
        input().keyDown(62);
        assertFalse(controller.isRunning());
        tap(18, 6);
        playUntilOver();
        // At game over key 33 does not restart, while key 62 does.
        input().keyDown(33);
        assertFalse(controller.isReady());
        input().keyDown(62);
        assertTrue(controller.isReady());
    }

    @Test
    public void pauseButtonAndAppPauseStopAndResumeTheRun() {
        startRunning();
        tap(18, 6);
        assertFalse(controller.isRunning());
        assertTrue(Headless.audioCalls.contains("backgroundMusic.mp3:pause"));
        float x = controller.getWorld().getPipeOne().getX();
        frames(10);
        assertEquals(x, controller.getWorld().getPipeOne().getX(), 0);
        tap(18, 6);
        assertTrue(controller.isRunning());

        game.pause();
        assertFalse(controller.isRunning());
        tap(18, 6);
        assertTrue(controller.isRunning());
    }

    @Test
    public void soundButtonFlipsTheSavedSettingItsIconAndTheMusic() {
        // In the menu, the button at (6, 6) stores true for "sound", highlights the fourth
        // registered button and stays in the menu.
        tap(6, 6);
        assertTrue(Gdx.app.getPreferences("ZombieBird").getBoolean("sound"));
        assertTrue((boolean) Headless.field(input().getButtons().get(3), "highlighted"));
        assertTrue(controller.isMenu());

        startRunning();
        Headless.audioCalls.clear();
        tap(6, 6);
        assertFalse(GameAssets.isSoundEnabled());
        // After this tap isSoundEnabled reads false and a music play is recorded; the next tap
        // records stop.
        assertTrue(Headless.audioCalls.contains("backgroundMusic.mp3:play"));
        tap(6, 6);
        assertTrue(Headless.audioCalls.contains("backgroundMusic.mp3:stop"));
    }

    @Test
    public void leaderboardAndShareButtonsCallThePlatform() {
        tap(99, 98);
        tap(67, 98);
        // Exactly these two calls in this order, so the menu taps make no other platform call.
        assertEquals(List.of("showLeaderboard", "shareScore"), platformCalls);
        assertTrue(controller.isMenu());
    }

    @Test
    public void resizeMovesTheButtonRowAndTheWorldHeight() {
        game.resize(544, 1200);
        // 1200 pixels at four per unit make the world 300 high, and the button row moves 30 units
        // up: y 98 now misses and y 128, screen y (300 - 128) * 4 = 688, hits.
        tap(35, 98, 300);
        assertTrue(controller.isMenu());
        tap(35, 128, 300);
        assertTrue(controller.isReady());
        OrthographicCamera camera = Headless.field(Headless.field(game.getScreen(), "renderer"), "camera");
        assertEquals(300, camera.viewportHeight, 0);
    }

    @Test
    public void disposeReleasesSoundsMusicFontsAndAtlas() {
        game.dispose();
        game = null;
        for (String file : new String[] {"backgroundMusic", "buttonClicked", "dead", "footstep1", "footstep2"}) {
            assertTrue(file, Headless.audioCalls.contains(file + ".mp3:dispose"));
        }
        // The headless GL hands out names from 1, so the expected 0 differs from any name given at
        // creation.
        assertEquals(0, GameAssets.textFont.getRegion().getTexture().getTextureObjectHandle());
        assertEquals(0, GameAssets.building1.getTexture().getTextureObjectHandle());
    }
}
