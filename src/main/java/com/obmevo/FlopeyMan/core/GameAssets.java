/*
 * Static store for the game's textures, animations, fonts, sounds and preferences. load() must run
 * before any field is read, and dispose() frees the native resources. Every region comes from one
 * TextureAtlas, so disposing the atlas frees the textures behind all of them at once. High score
 * and sound setting live in the "ZombieBird" preferences. The sound flag is cached in
 * soundEnabled, while the high score is read from the preferences on each call.
 */
package com.obmevo.FlopeyMan.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.Preferences;

public class GameAssets {

    /**
     * Set in load(); every score and sound accessor below throws NullPointerException if called
     * before load().
     */
    private static Preferences prefs;

    public static Animation<TextureRegion> bobWalkAnimation;
    public static Animation<TextureRegion> bobJumpAnimation;

    public static Sound deadSound;
    public static Music backgroundMusic;
    public static Sound buttonSound, footstep1Sound, footstep2Sound;

    public static TextureRegion readyImage, title, gameOver, highScore, rating, starsActive, starsNormal, retry;
    public static TextureRegion bobWalk2, deadImage, tab;

    private static TextureAtlas atlas;

    public static TextureRegion grass,background;
    public static TextureRegion building1,building2,building3,building4;

    public static BitmapFont textFont,shadowFont,whiteFont;

    public static TextureRegion playButton, shareButton, leaderboardButton, soundOnIcon, soundMuteIcon, pauseIcon;
    public static TextureRegion playIcon;

    private static boolean soundEnabled;

    /**
     * findRegion returns null for a missing name, so a misspelled region name only fails later,
     * when that region is drawn.
     */
    public static void load() {

        atlas = new TextureAtlas(Gdx.files.internal("data/textures/textures.atlas"));

        TextureRegion bobWalkFrames[] = new TextureRegion[14];
        // The name is "bob-walk-0" plus i + 1 with no padding. For example, i = 0 gives
        // "bob-walk-01", and i = 9 gives "bob-walk-010".
        for (int i = 0; i < 14; i++)
            bobWalkFrames[i] = atlas.findRegion("bob-walk-0" + (i + 1));

        // With 14 frames at 0.03 s each, one walk loop lasts 0.42 s. The jump animation (5 frames
        // at 0.08 s, 0.4 s in total) keeps libGDX's default NORMAL mode, so it plays once and
        // holds its last frame.
        bobWalkAnimation = new Animation<>(0.03f, bobWalkFrames);
        TextureRegion bobJumpFrames[] = new TextureRegion[5];
        for (int i = 0; i < 5; i++)
            bobJumpFrames[i] = atlas.findRegion("bob-jumping-0" + (i + 1));
        bobJumpAnimation = new Animation<>(0.08f, bobJumpFrames);
        bobWalkAnimation.setPlayMode(Animation.PlayMode.LOOP);

        playButton = atlas.findRegion("play");
        leaderboardButton = atlas.findRegion("leaderboardButton");
        shareButton = atlas.findRegion("share");


        soundOnIcon = atlas.findRegion("sound-on-icon");
        soundMuteIcon = atlas.findRegion("sound-mute-icon");
        playIcon = atlas.findRegion("play-icon");
        pauseIcon = atlas.findRegion("pause-icon");


        deadImage = atlas.findRegion("die");
        building1 = atlas.findRegion("building1");
        building2 = atlas.findRegion("building2");
        building3 = atlas.findRegion("building3");
        building4 = atlas.findRegion("building4");
        tab = atlas.findRegion("tab");

        grass = atlas.findRegion("grass");

        textFont =  new BitmapFont(Gdx.files.internal("data/text.fnt"));
        // The fonts are scaled down to world units: textFont and shadowFont to 0.15, and whiteFont
        // to 0.05 of their size in the file.
        textFont.getData().setScale(0.15f, 0.15f);

        whiteFont = new BitmapFont(Gdx.files.internal("data/whitetext.fnt"));
        whiteFont.getData().setScale(0.05f, 0.05f);

        shadowFont = new BitmapFont(Gdx.files.internal("data/shadow.fnt"));
        shadowFont.getData().setScale(0.15f, 0.15f);




        readyImage = atlas.findRegion("readay");
        title = atlas.findRegion("title");
        gameOver = atlas.findRegion("gameover");
        highScore = atlas.findRegion("highscore");
        rating = atlas.findRegion("rating");
        retry = atlas.findRegion("retry");
        starsActive = atlas.findRegion("starsactive");
        starsNormal = atlas.findRegion("staresnormall");
        // Same region as bobWalkFrames[1], because "bob-walk-02" is also the second walk frame.
        bobWalk2 = atlas.findRegion("bob-walk-02");


        background = atlas.findRegion("background");

        prefs = Gdx.app.getPreferences("ZombieBird");
        // Defaults are written only when no high score exists yet, and they are not flushed here.
        // They reach disk with the next setHighScore or setSoundEnabled.
        if (!prefs.contains("highScore")) {
            prefs.putInteger("highScore", 0);
            prefs.putBoolean("sound",false);
        }

        // getBoolean returns false for a missing key, so sound starts off even if only the "sound"
        // entry is absent.
        soundEnabled = prefs.getBoolean("sound");

        loadSounds();
    }

    public static void setHighScore(int val) {
        // Flushes on every call and overwrites without comparing, so the caller has to check that
        // val beats getHighScore().
        prefs.putInteger("highScore", val).flush();
    }

    public static boolean isSoundEnabled() {
        return soundEnabled;
    }

    /**
     * Updates the cache and the preferences together and flushes, so the setting survives a
     * restart.
     */
    public static void setSoundEnabled(boolean soundEnabled) {
        GameAssets.soundEnabled = soundEnabled;
        prefs.putBoolean("sound", GameAssets.soundEnabled).flush();
    }

    private static void loadSounds() {
        backgroundMusic = Gdx.audio.newMusic(Gdx.files.internal("data/Audio/backgroundMusic.mp3"));
        backgroundMusic.setLooping(true);
        buttonSound = Gdx.audio.newSound(Gdx.files.internal("data/Audio/buttonClicked.mp3"));
        deadSound= Gdx.audio.newSound(Gdx.files.internal("data/Audio/dead.mp3"));
        footstep1Sound= Gdx.audio.newSound(Gdx.files.internal("data/Audio/footstep1.mp3"));
        footstep2Sound= Gdx.audio.newSound(Gdx.files.internal("data/Audio/footstep2.mp3"));

        }


    public static int getHighScore() {
        return prefs.getInteger("highScore");

    }


    /**
     * Music, sounds, fonts and atlas are disposed; every TextureRegion field becomes unusable once
     * the atlas is freed.
     */
    public static void dispose() {
        backgroundMusic.dispose();
        buttonSound.dispose();
        footstep1Sound.dispose();
        footstep2Sound.dispose();
        deadSound.dispose();
        textFont.dispose();
        whiteFont.dispose();
        shadowFont.dispose();
        atlas.dispose();

    }
}
