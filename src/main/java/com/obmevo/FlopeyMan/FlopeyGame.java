/*
 * Root libGDX game: create() loads the static GameAssets before the first GameScreen is built with
 * the platform services, and dispose() frees those assets only after Game's own disposal has run.
 */
package com.obmevo.FlopeyMan;

import com.badlogic.gdx.Game;
import com.obmevo.FlopeyMan.core.GameAssets;
import com.obmevo.FlopeyMan.screen.GameScreen;

public class FlopeyGame extends Game {

    private final PlatformServices platform;

    @Override
    public void create() {
        GameAssets.load();
        setScreen(new GameScreen(platform));
    }

    @Override
    public void dispose() {
        super.dispose();
        GameAssets.dispose();
    }

    public FlopeyGame(PlatformServices platform) {
        this.platform = platform;
    }
}
