/*
 * Stand-in for Google Sign-In and Play Games services, which are not rebuilt here: see README.md,
 * "Stand-ins". Nobody is signed in unless a test signs an account in; leaderboards keep each
 * board's best score in memory for the process.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {

    private static GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /**
     * The signed-in account, or null while nobody is signed in.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // Kept only in memory, where the SDK keeps the sign-in between launches.
        return lastSignedInAccount;
    }

    /**
     * For tests only: signs the given account in, or signs out with null.
     */
    public static void setLastSignedInAccountForTest(GoogleSignInAccount account) {
        lastSignedInAccount = account;
    }
}
