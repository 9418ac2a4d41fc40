/*
 * Stand-in for Google Sign-In and Play Games services, which are not rebuilt here: see README.md,
 * "Stand-ins". Nobody is signed in unless a test signs an account in; leaderboards keep each
 * board's best score in memory for the process.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        /**
         * Ignores the scopes, which the SDK would request.
         */
        public Builder requestScopes(Scope scope, Scope... scopes) {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
