/*
 * Stand-in for Google Sign-In and Play Games services, which are not rebuilt here: see README.md,
 * "Stand-ins". Nobody is signed in unless a test signs an account in; leaderboards keep each
 * board's best score in memory for the process.
 */
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

public final class Games {

    public static final Scope SCOPE_GAMES_LITE = new Scope("https://www.googleapis.com/auth/games_lite");

    private Games() {
    }

    /**
     * Ignores the account, unlike the SDK.
     */
    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient();
    }
}
