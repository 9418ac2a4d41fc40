/*
 * Builds the database helper and loads the stored user once per process, before any activity is
 * created.
 */
package com.jalsanor.earthsciencequiz;

import android.app.Application;

import com.jalsanor.earthsciencequiz.user.ErtSUser;
import com.jalsanor.earthsciencequiz.util.ErtSDatabaseOpenHelper;

public class ErtSApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // initialize database
        new ErtSDatabaseOpenHelper(this);
        ErtSUser.getUser(this);

    }


}
