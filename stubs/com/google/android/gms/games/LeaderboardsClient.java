/*
 * Stand-in for Google Sign-In and Play Games services, which are not rebuilt here: see README.md,
 * "Stand-ins". Nobody is signed in unless a test signs an account in; leaderboards keep each
 * board's best score in memory for the process.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {

    /**
     * Best score of each leaderboard id.
     */
    private static final Map<String, Long> bestScores = new HashMap<>();

    LeaderboardsClient() {
    }

    /**
     * Keeps the score when it beats the board's best.
     */
    public void submitScore(String leaderboardId, long score) {
        // Kept only in memory; the SDK sends scores to Play Games.
        bestScores.merge(leaderboardId, score, Math::max);
    }

    /**
     * The intent that shows the board: it names the board and carries its best score, if any.
     */
    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        Intent intent = new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                .putExtra("leaderboardId", leaderboardId);
        if (bestScores.containsKey(leaderboardId)) intent.putExtra("score", (long) bestScores.get(leaderboardId));
        return new Task<>(intent);
    }
}
