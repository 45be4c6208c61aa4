package com.obmevo.FlopeyMan.helpers;

import com.badlogic.gdx.graphics.g2d.c;
import com.badlogic.gdx.graphics.g2d.g;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.m;

public class GameAssets {

    private static m prefs;

    public static com.badlogic.gdx.graphics.g2d.a_2<h> bobWalkAnimation;
    public static com.badlogic.gdx.graphics.g2d.a_2<h> bobJumpAnimation;

    public static com.badlogic.gdx.b.b deadSound;
    public static com.badlogic.gdx.b.a_2 backgroundMusic;
    public static com.badlogic.gdx.b.b buttonSound, footstep1Sound, footstep2Sound;

    public static h readyImage, title, gameOver, highScore, rating, starsActive, starsNormal, retry;
    public static h bobWalk2, deadImage, tab;

    private static g atlas;

    public static h grass,background;
    public static h building1,building2,building3,building4;

    public static c textFont,shadowFont,whiteFont;

    static h playButton, shareButton, leaderboardButton, soundOnIcon, soundMuteIcon, pauseIcon;
    public static h playIcon;

    private static boolean soundEnabled;

    public static void load() {

        atlas = new g(com.badlogic.gdx.g.e.b("data/textures/textures.atlas"));

        // Frame names are "bob-walk-0" plus i+1, so i=0 gives "bob-walk-01" and i=13 gives
        // "bob-walk-014", not "bob-walk-14".
        h bobWalkFrames[] = new h[14];
        for (int i = 0; i < 14; i++)
            bobWalkFrames[i] = atlas.a("bob-walk-0" + (i + 1));

        bobWalkAnimation = new com.badlogic.gdx.graphics.g2d.a_2<>(0.03f, bobWalkFrames);
        h bobJumpFrames[] = new h[5];
        for (int i = 0; i < 5; i++)
            bobJumpFrames[i] = atlas.a("bob-jumping-0" + (i + 1));
        bobJumpAnimation = new com.badlogic.gdx.graphics.g2d.a_2<>(0.08f, bobJumpFrames);
        // Only the walk sequence gets LOOP; the jump sequence keeps the mode it was built with.
        bobWalkAnimation.a(com.badlogic.gdx.graphics.g2d.a_2.a_3.LOOP);

        playButton = atlas.a("play");
        leaderboardButton = atlas.a("leaderboardButton");
        shareButton = atlas.a("share");


        soundOnIcon = atlas.a("sound-on-icon");
        soundMuteIcon = atlas.a("sound-mute-icon");
        playIcon = atlas.a("play-icon");
        pauseIcon = atlas.a("pause-icon");


        deadImage = atlas.a("die");
        building1 = atlas.a("building1");
        building2 = atlas.a("building2");
        building3 = atlas.a("building3");
        building4 = atlas.a("building4");
        tab = atlas.a("tab");

        grass = atlas.a("grass");

        textFont =  new c(com.badlogic.gdx.g.e.b("data/text.fnt"));
        textFont.b().a(0.15f, 0.15f);

        whiteFont = new c(com.badlogic.gdx.g.e.b("data/whitetext.fnt"));
        whiteFont.b().a(0.05f, 0.05f);

        shadowFont = new c(com.badlogic.gdx.g.e.b("data/shadow.fnt"));
        shadowFont.b().a(0.15f, 0.15f);




        readyImage = atlas.a("readay");
        title = atlas.a("title");
        gameOver = atlas.a("gameover");
        highScore = atlas.a("highscore");
        rating = atlas.a("rating");
        retry = atlas.a("retry");
        starsActive = atlas.a("starsactive");
        starsNormal = atlas.a("staresnormall");
        bobWalk2 = atlas.a("bob-walk-02");


        background = atlas.a("background");

        // Saved values live under the "ZombieBird" name; renaming it starts from an empty store
        // and loses saved high score and sound setting.
        prefs = com.badlogic.gdx.g.a.a("ZombieBird");
        // The missing "highScore" key marks a first run; both defaults are seeded only then.
        if (!prefs.c("highScore")) {
            prefs.a("highScore", 0);
            prefs.a("sound",false);
        }

        // Sound state is cached here, so reads through isSoundEnabled do not touch preferences.
        soundEnabled = prefs.a("sound");

        loadSounds();
    }

    public static void setHighScore(int val) {
        prefs.a("highScore", val).a();
    }

    public static boolean isSoundEnabled() {
        return soundEnabled;
    }

    /**
     * Updates the cache and the stored value together so they cannot drift apart.
     */
    public static void setSoundEnabled(boolean soundEnabled) {
        GameAssets.soundEnabled = soundEnabled;
        prefs.a("sound", GameAssets.soundEnabled).a();
    }

    private static void loadSounds() {
        backgroundMusic = com.badlogic.gdx.g.c.b(com.badlogic.gdx.g.e.b("data/Audio/backgroundMusic.mp3"));
        backgroundMusic.a(true);
        buttonSound = com.badlogic.gdx.g.c.a(com.badlogic.gdx.g.e.b("data/Audio/buttonClicked.mp3"));
        deadSound= com.badlogic.gdx.g.c.a(com.badlogic.gdx.g.e.b("data/Audio/dead.mp3"));
        footstep1Sound= com.badlogic.gdx.g.c.a(com.badlogic.gdx.g.e.b("data/Audio/footstep1.mp3"));
        footstep2Sound= com.badlogic.gdx.g.c.a(com.badlogic.gdx.g.e.b("data/Audio/footstep2.mp3"));

        }


    public static int getHighScore() {
        // Returns 0 on a first run because load seeds the key.
        return prefs.b("highScore");

    }


    /**
     * Releases every sound, font and the atlas made in load; regions taken from the atlas have no
     * call of their own.
     */
    public static void dispose() {
        backgroundMusic.c();
        buttonSound.c();
        footstep1Sound.c();
        footstep2Sound.c();
        deadSound.c();
        textFont.c();
        whiteFont.c();
        shadowFont.c();
        atlas.c();

    }
}
