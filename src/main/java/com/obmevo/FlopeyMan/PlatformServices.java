/*
 * Callbacks the shared game code uses to reach host-platform features: ad visibility, leaderboard
 * scores and sharing.
 */
package com.obmevo.FlopeyMan;

public interface PlatformServices {

    void setAdVisible(boolean visible);

    void submitScore(int score);
    void showLeaderboard();
    void shareScore();

}
