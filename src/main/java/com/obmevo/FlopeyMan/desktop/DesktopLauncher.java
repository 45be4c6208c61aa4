package com.obmevo.FlopeyMan.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.obmevo.FlopeyMan.FlopeyGame;
import com.obmevo.FlopeyMan.PlatformServices;

/**
 * Example start: runs the game in libGDX's desktop backend in a portrait window. Its
 * PlatformServices is a plain stand-in for the host's ads, leaderboard and sharing, which only
 * logs each call.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Flopey Man");
        config.setWindowedMode(360, 640);
        new Lwjgl3Application(new FlopeyGame(new PlatformServices() {
            @Override
            public void setAdVisible(boolean visible) {
                System.out.println("setAdVisible(" + visible + ")");
            }

            @Override
            public void submitScore(int score) {
                System.out.println("submitScore(" + score + ")");
            }

            @Override
            public void showLeaderboard() {
                System.out.println("showLeaderboard()");
            }

            @Override
            public void shareScore() {
                System.out.println("shareScore()");
            }
        }), config);
    }
}
