package com.obmevo.FlopeyMan.screen;

import com.badlogic.gdx.g;
import com.badlogic.gdx.n;
import com.obmevo.FlopeyMan.PlatformServices;
import com.obmevo.FlopeyMan.helpers.InputHandler;
import com.obmevo.FlopeyMan.gameworld.GameController;
import com.obmevo.FlopeyMan.gameworld.GameRenderer;

public class GameScreen implements n {

    private final GameController world;
    private final GameRenderer renderer;

    public GameScreen(PlatformServices platformServices) {
        float width = g.b.a();
        float height = g.b.b();
        // The world is 136 units wide and its height keeps the screen's aspect: 1080x1920 gives a
        // scale of about 7.94 and a gameHeight of about 241.8.
        float gameHeight = height / (width / 136.0F);

        world = new GameController(platformServices);

        // Both scale arguments equal width / 136, so touches map to world units uniformly.
        g.d.a(new InputHandler(world, width / 136.0F, height / gameHeight, platformServices, gameHeight));

        renderer = new GameRenderer(world, gameHeight);
        world.setRenderer(renderer);
    }

    @Override
    public void a(int width, int height) {
        float gameHeight = height / (width / 136.0F);
        ((InputHandler) g.d.a()).resize(width / 136.0F, height / gameHeight, gameHeight);
        renderer.resize(gameHeight);
    }

    @Override
    public void a() {

    }

    @Override
    public void d() {

    }

    @Override
    public void b() {
        ((InputHandler) g.d.a()).updatePauseButton();

    }

    @Override
    public void c() {


    }

    @Override
    public void a(float delta) {
        world.update(delta);
        renderer.render(delta);
    }

}
