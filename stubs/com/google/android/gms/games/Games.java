// Stand-in for Play Games services (Play services is served by no registry here): leaderboards
// keep each leaderboard's best score in memory on this device.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {

    /** The games scope. */
    public static final Api b = new Api("games-scope");
    /** The games API. */
    public static final Api c = new Api("games");
    /** The leaderboards. */
    public static final Leaderboards j = new Leaderboards();

    private Games() {
    }

    public static final class Leaderboards {
        public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
        public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
        public static final String EXTRA_BEST_SCORE = "best_score";

        private final Map<String, Integer> bestScores = new HashMap<>();

        /** Submits a score; the leaderboard keeps the best. */
        public synchronized void a(GoogleApiClient client, String leaderboardId, int score) {
            Integer best = bestScores.get(leaderboardId);
            if (best == null || score > best) {
                bestScores.put(leaderboardId, score);
            }
        }

        /** The intent that shows a leaderboard with its best score. */
        public synchronized Intent a(GoogleApiClient client, String leaderboardId) {
            Intent intent = new Intent(ACTION_SHOW_LEADERBOARD);
            intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
            Integer best = bestScores.get(leaderboardId);
            if (best != null) {
                intent.putExtra(EXTRA_BEST_SCORE, best.intValue());
            }
            return intent;
        }
    }
}
