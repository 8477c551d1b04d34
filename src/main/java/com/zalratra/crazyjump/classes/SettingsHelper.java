/*
 * Reads and writes the game's high value, score, attempt count and help flag as keyed entries
 * through SharedPreferencesHelper. Integer values read as 0 until first saved.
 */
package com.zalratra.crazyjump.classes;

import com.zalratra.crazyjump.app.CrazyJumpApplication;

/**
 * Representation of settings data.
 */
public class SettingsHelper extends SharedPreferencesHelper {

    private static final String HIGH = "High";
    private static final String SCORE = "Score";
    private static final String HELP = "Help";
    /**
     * These strings name the stored entries; renaming one leaves values saved under the old name
     * unreachable.
     */
    private static final String NUMBER_OF_ATTEMPTS_LESS_THAN_LEVEL_10 = "NumberOfAttemptLessThanLevel10";

    /**
     * CrazyJumpApplication's instance has to exist first, since it becomes the preferences
     * context.
     */
    public SettingsHelper() {
        super(CrazyJumpApplication.getInstance());
    }

    public int getHigh() {
        return readInteger(HIGH, 0);
    }

    public void setHigh(int level) {
        saveInteger(HIGH, level);
    }

    public int getScore() {
        return readInteger(SCORE, 0);
    }

    public void setScore(int score) {
        saveInteger(SCORE, score);
    }

    public int getNumberOfAttemptLessThanLevel10() {
        return readInteger(NUMBER_OF_ATTEMPTS_LESS_THAN_LEVEL_10, 0);
    }

    public void setNumberOfAttemptLessThanLevel10(int value) {
        saveInteger(NUMBER_OF_ATTEMPTS_LESS_THAN_LEVEL_10, value);
    }

    public void setHelp(boolean value) {
        saveBoolean(HELP, value);
    }

    public boolean needHelp() {
        // Returns true when the entry is unset, so hints show until help is turned off.
        return readBoolean(HELP, true);
    }
}
