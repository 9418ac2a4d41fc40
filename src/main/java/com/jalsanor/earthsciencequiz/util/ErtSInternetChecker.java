/*
 * Reports whether the device has a usable network by asking the system connectivity service for
 * its active network and checking that it is connected; no server is contacted.
 */
package com.jalsanor.earthsciencequiz.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class ErtSInternetChecker {

    public static boolean checkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A null active network, as when none exists, counts as offline rather than throwing.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
