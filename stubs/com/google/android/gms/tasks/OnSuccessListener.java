/*
 * Stand-in for Google Sign-In and Play Games services, which are not rebuilt here: see README.md,
 * "Stand-ins". Nobody is signed in unless a test signs an account in; leaderboards keep each
 * board's best score in memory for the process.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
