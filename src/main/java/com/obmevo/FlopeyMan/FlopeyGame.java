package com.obmevo.FlopeyMan;

import com.badlogic.gdx.f;
import com.obmevo.FlopeyMan.helpers.GameAssets;
import com.obmevo.FlopeyMan.screen.GameScreen;

public class FlopeyGame extends f {

    private final PlatformServices platform;

    @Override
    public void a() {
        // Assets load before the screen is built, so anything the screen reads from GameAssets is
        // already set.
        GameAssets.load();
        a(new GameScreen(platform));
    }

    @Override
    public void e() {
        // After GameAssets.dispose the shared statics must not be used until load runs again.
        super.e();
        GameAssets.dispose();
    }

    public FlopeyGame(PlatformServices platform) {
        this.platform = platform;
    }
}
