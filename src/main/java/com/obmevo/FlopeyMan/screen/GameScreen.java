/*
 * Sets up a game world, its renderer and touch input on a game area 136 units wide, with a height
 * that follows the screen's aspect ratio, then advances the world and draws it each frame. The
 * input handler becomes the global input processor, and resize and pause cast it back, so they
 * need it still to be installed.
 */
package com.obmevo.FlopeyMan.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.obmevo.FlopeyMan.PlatformServices;
import com.obmevo.FlopeyMan.helpers.InputHandler;
import com.obmevo.FlopeyMan.game.GameController;
import com.obmevo.FlopeyMan.game.GameRenderer;

public class GameScreen implements Screen {

    private final GameController world;
    private final GameRenderer renderer;

    public GameScreen(PlatformServices platformServices) {
        float width = Gdx.graphics.getWidth();
        float height = Gdx.graphics.getHeight();
        // This is the height of a 136-unit-wide view at this aspect ratio: a 1080x1920 screen
        // gives a scale of about 7.94 and a game height of about 241.8.
        float gameHeight = height / (width / 136.0F);

        world = new GameController(platformServices);

        // height / gameHeight works out to the same scale as width / 136.
        Gdx.input.setInputProcessor(new InputHandler(world, width / 136.0F, height / gameHeight, platformServices, gameHeight));

        renderer = new GameRenderer(world, gameHeight);
        world.setRenderer(renderer);
    }

    @Override
    public void resize(int width, int height) {
        float gameHeight = height / (width / 136.0F);
        ((InputHandler) Gdx.input.getInputProcessor()).resize(width / 136.0F, height / gameHeight, gameHeight);
        renderer.resize(gameHeight);
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {
        ((InputHandler) Gdx.input.getInputProcessor()).updatePauseButton();

    }

    @Override
    public void resume() {


    }

    @Override
    public void render(float delta) {
        world.update(delta);
        renderer.render(delta);
    }

    @Override
    public void dispose() {

    }

}
