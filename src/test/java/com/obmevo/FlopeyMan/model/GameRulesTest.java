/*
 * Checks the game's model and UI rules in a headless libGDX app: pipe regeneration and collision,
 * world scoring and recycling, player motion by state, and button clicks. A single class-level
 * setup starts the headless harness at 544 by 960, stores the sound preference and loads
 * GameAssets, and GameAssets are disposed after all tests. Private state such as a pipe's
 * isInverted flag is read through Headless.field.
 */
package com.obmevo.FlopeyMan.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.obmevo.FlopeyMan.Headless;
import com.obmevo.FlopeyMan.core.GameAssets;
import com.obmevo.FlopeyMan.game.GameController;
import com.obmevo.FlopeyMan.ui.BounceButton;
import com.obmevo.FlopeyMan.ui.Button;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameRulesTest {

    @BeforeClass
    public static void load() {
        Headless.start(544, 960);
        Gdx.app.getPreferences("ZombieBird").putBoolean("sound", false).flush();
        GameAssets.load();
    }

    @AfterClass
    public static void dispose() {
        GameAssets.dispose();
    }

    /**
     * Every test pipe sits at y 14 and passes 0 as its last constructor argument.
     */
    private static Pipe pipe(float x, int width, int height) {
        return new Pipe(new Vector2(x, 14), width, height, 0);
    }

    @Test
    public void restartedPipeKeepsItsSizeAndGapRules() {
        Pipe prev = pipe(0, 50, 10);
        Pipe pipe = pipe(0, 50, 10);
        boolean sawInverted = false;
        // The previous height cycles 10 to 49 (i % 40) across 400 restarts, so both the plain and
        // the inverted branch get exercised at many heights.
        for (int i = 0; i < 400; i++) {
            prev.height = 10 + i % 40;
            pipe.onRestart(prev, 25);
            float gap = pipe.getX() - prev.getRight();
            assertTrue(pipe.height >= 10 && pipe.height <= Math.min(49, prev.height + 18));
            if (Headless.<Boolean>field(pipe, "isInverted")) {
                sawInverted = true;
                assertEquals(20, pipe.width);
                assertEquals(0, gap, 0);
                // An inverted pipe is narrow, flush with the previous pipe, and at least 18 lower
                // than it.
                assertTrue(pipe.height - prev.height <= -18);
            } else {
                assertTrue(pipe.width >= 20 && pipe.width <= 49);
                assertTrue(gap >= 0 && gap < 25);
            }
        }
        // Fails if none of the 400 restarts produced an inverted pipe.
        assertTrue(sawInverted);

        // Restarts from a height-49 pipe until one comes out inverted; a pipe following an
        // inverted one is 3 lower and starts 20 past its right edge.
        prev.height = 49;
        Pipe inverted = pipe(0, 50, 10);
        do {
            inverted.onRestart(prev, 25);
        } while (!Headless.<Boolean>field(inverted, "isInverted"));
        pipe.onRestart(inverted, 25);
        assertEquals(inverted.height - 3, pipe.height);
        assertEquals(inverted.getRight() + 20, pipe.getX(), 0);

        // A restart's reset makes a plain pipe again: the next one joins flush (offset 1 gives gap 0).
        inverted.reset(0, 30, 0);
        pipe.onRestart(inverted, 1);
        assertEquals(inverted.getRight(), pipe.getX(), 0);
    }

    @Test
    public void pipeCollisionSnapsOntoTheTopSeesTheEdgeAheadOrIsFar() {
        // The bird starts at x 20 with width 10, so its front edge is at 30.
        Player bird = new Player(20, 22, 10, 17, -480);
        // An overlapping pipe returns -1 and lifts the bird from y 22 to 23.
        assertEquals(-1, pipe(15, 50, 10).checkCollision(bird), 0);
        assertEquals(23, bird.getY(), 0);
        bird.getPosition().y = 30;
        assertEquals(6, pipe(15, 50, 10).checkCollision(bird), 0);
        bird.getPosition().y = 23;
        // A pipe starting at 35 is 5 ahead of the bird's front edge at 30.
        assertEquals(5, pipe(35, 50, 10).checkCollision(bird), 0);
        // 1000 is the value reported for a pipe too far ahead.
        assertEquals(1000, pipe(100, 50, 10).checkCollision(bird), 0);
        assertEquals(-1, new GameController(null).getWorld().distanceTo(bird), 0);
    }

    @Test
    public void worldScoresEachPipeOnceAndRecyclesPipesAndGrounds() {
        GameController controller = new GameController(null);
        World world = controller.getWorld();
        // Five checks with the same argument score only 4, so each pipe counts once.
        for (int i = 0; i < 5; i++) {
            world.checkScore(1000);
        }
        assertEquals(4, controller.getScore());

        world.getPipeOne().setX(-60);
        world.getGroundA().setX(-140);
        // A zero delta moves nothing, so any change comes from recycling: pipe one goes behind
        // pipe four and is active again, and ground A joins ground B's right edge.
        world.updateRunning(0);
        assertTrue(world.getPipeOne().getX() >= world.getPipeFour().getRight());
        assertTrue(world.getPipeOne().isActive());
        assertEquals(world.getGroundB().getRight(), world.getGroundA().getX(), 0);

        world.getGroundB().setX(-140);
        // Scrolling recycles grounds the same way.
        world.updateScrolling(0);
        assertEquals(world.getGroundA().getRight(), world.getGroundB().getX(), 0);
    }

    @Test
    public void playerMovesByItsStateAndJumpsOnlyWhenWalking() {
        Player player = new Player(20, 23, 10, 17, -480);
        player.setState(Player.PlayerState.WALKING);
        player.update(0.1f);
        assertEquals(23, player.getY(), 0);
        assertEquals(0.1f, player.getStateTime(), 1e-6);

        // A jump velocity of sqrt(480 * 50), about 154.9, loses 480 * 0.1 = 48 over 0.1 s.
        player.jump();
        assertEquals(Player.PlayerState.JUMPING, player.getState());
        assertEquals(Math.sqrt(480 * 50), player.getVelocity().y, 1e-3);
        player.update(0.1f);
        assertEquals(Math.sqrt(480 * 50) - 48, player.getVelocity().y, 1e-3);
        assertEquals(0.2f, player.getStateTime(), 1e-6);
        float velocity = player.getVelocity().y;
        // A jump while already jumping leaves the velocity unchanged.
        player.jump();
        assertEquals(velocity, player.getVelocity().y, 0);

        // DING sets an upward velocity of sqrt(960), about 31.0.
        player.setState(Player.PlayerState.DING);
        assertEquals(Math.sqrt(960), player.getVelocity().y, 1e-3);
        player.update(1);
        assertEquals(90, player.getRotation(), 0);

        player.setState(Player.PlayerState.DIE);
        // A -1000 fall comes out at -320 after 0.1 s.
        player.getVelocity().y = -1000;
        player.update(0.1f);
        assertEquals(-320, player.getVelocity().y, 1e-3);
        assertEquals(33, player.getBoundsRadius(), 1e-3);
    }

    @Test
    public void buttonClicksOnlyOnAPressReleasedInside() {
        Button button = new Button(10, 10, 30, 16, null);
        assertFalse(button.touchUp(20, 20));
        assertTrue(button.touchDown(20, 20));
        // A release outside returns false and also drops the press, so the following release
        // inside is false too.
        assertFalse(button.touchUp(100, 100));
        assertFalse(button.touchUp(20, 20));
        Headless.audioCalls.clear();
        button.touchDown(20, 20);
        assertTrue(button.touchUp(20, 20));
        assertTrue(Headless.audioCalls.contains("buttonClicked.mp3:play"));

        // Moving the button moves its hit area: (20, 20) now misses and (20, 55) hits.
        button.setY(50);
        assertFalse(button.touchDown(20, 20));
        assertTrue(button.touchDown(20, 55));
        BounceButton icon = new BounceButton(0, 0, 12, 12, null, null);
        icon.setY(50);
        // After setY(50) the bounce button still takes a touch at (5, 5).
        assertTrue(icon.touchDown(5, 5));
    }
}
