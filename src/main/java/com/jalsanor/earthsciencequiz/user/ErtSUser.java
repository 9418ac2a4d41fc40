/*
 * Keeps one process-wide player record. When the single instance is built, it loads coins, points,
 * high score and the sound flag from the "userdata" preferences, and each setter or adder writes
 * its value back right away. A Progress object, made fresh with each instance, holds the counters
 * of the current game in memory only and is never saved. Callers go through getUser, and reset
 * swaps in a new instance that reloads the saved values and starts a new Progress.
 */
package com.jalsanor.earthsciencequiz.user;

import android.content.Context;
import android.content.SharedPreferences;

public class ErtSUser {

    /**
     * The shared instance. reset replaces it, so references taken earlier keep pointing at the old
     * object.
     */
    private static ErtSUser user;
    private int points = 0;
    private int coins = 0;
    private int highScore = 0;
    /**
     * Only the context given on the first getUser call is kept; later calls ignore theirs.
     */
    private Context context;
    private SharedPreferences sharedPreferences;
    private boolean isSoundEnable = false;
    private Progress progress;

    private ErtSUser(Context context) {
        this.context = context;
        progress = new Progress();
        sharedPreferences = context.getSharedPreferences("userdata", Context.MODE_PRIVATE);
        // A player with no saved data starts with 150 coins and sound on, although the
        // field initializers say 0 and false.
        coins = sharedPreferences.getInt("coins", 150);
        points = sharedPreferences.getInt("points", 0);
        highScore = sharedPreferences.getInt("highScore", 0);
        isSoundEnable = sharedPreferences.getBoolean("isSoundEnable", true);
    }

    /**
     * Builds the instance on the first call only; every later call returns that same object
     * whatever context is passed.
     */
    public static ErtSUser getUser(Context context) {
        if (user == null) { // singleton
            user = new ErtSUser(context);
        }
        return user;
    }

    public int getHighScore() {
        return highScore;
    }

    /**
     * Only raises the record. With a high score of 40, a value of 35 is ignored and nothing is
     * written, while 55 is stored in memory and in preferences.
     */
    public void setHighScore(int newHighScore) {
        if (newHighScore > highScore) {
            highScore = newHighScore;
            //saving value in shared pref
            sharedPreferences.edit().putInt("highScore", highScore).apply();
        }
    }

    public int getPoints() {
        return points;
    }

    /**
     * Adds the amount, negative values included, to the running total and saves the new total;
     * apply writes it in the background.
     */
    public void addPoints(int points) {
        this.points += points;
        //saving value in shared pref
        sharedPreferences.edit().putInt("points", this.points).apply();
    }

    public int getCoins() {
        return coins;
    }

    /**
     * Same pattern as addPoints: update the field, then persist the new total under "coins".
     */
    public void addCoins(int coins) {
        this.coins += coins;
        //saving value in shared pref
        sharedPreferences.edit().putInt("coins", this.coins).apply();
    }

    /**
     * Saved values are left as they are, so the new instance reads back the same coins, points,
     * high score and sound flag; only the Progress is new.
     */
    public void reset() {
        user = new ErtSUser(context);
    }

    public boolean getIsSoundEnable() {
        return isSoundEnable;
    }

    public void setSoundEnable(boolean soundEnable) {
        isSoundEnable = soundEnable;
        //saving value to shared pref
        sharedPreferences.edit().putBoolean("isSoundEnable",soundEnable).apply();
    }

    public Progress getProgress() {
        return progress;
    }

    /**
     * Inner class, so each Progress belongs to one ErtSUser. Its coins and points are separate
     * from the outer fields of the same names and are not added to them here.
     */
    public class Progress {
        private int coins;
        private int points;
        private int lifes;
        private int timeSpent;
        private int totalCorrectAns;
        private int totalHintUsed;

        public Progress() {
            this.coins = 0;
            this.points = 0;
            // A new game begins with three lives and every other counter at zero.
            this.lifes = 3;
            this.timeSpent = 0;
            this.totalCorrectAns = 0;
            totalHintUsed = 0;
        }

        public int getCoins() {
            return coins;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public int getLifes() {
            return lifes;
        }

        public void setLifes(int lifes) {
            this.lifes = lifes;
        }

        public int getTimeSpent() {
            return timeSpent;
        }

        public void setTimeSpent(int timeSpent) {
            this.timeSpent = timeSpent;
        }

        public int getTotalCorrectAns() {
            return totalCorrectAns;
        }

        public void setTotalCorrectAns(int totalCorrectAns) {
            this.totalCorrectAns = totalCorrectAns;
        }

        public int getTotalHintUsed() {
            return totalHintUsed;
        }

        public void setTotalHintUsed(int totalHintUsed) {
            this.totalHintUsed = totalHintUsed;
        }
    }


}
