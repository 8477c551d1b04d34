package com.zalratra.crazyjump.classes;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

	/**
	 * Every value lives in one private preferences file with this name. Renaming it leaves the old
	 * data unread.
	 */
	private static final String SAVED_DATA = "CrazyBunny";
	Context context;

	/**
	 * Constructor with specified parameter.
	 * @param context		context of current application
	 */
	public SharedPreferencesHelper(Context context) {
        super();
        // The context is kept for the helper's lifetime. SettingsHelper passes the application
        // instance.
        this.context = context;
    }

	/**
	 * Save string in shared preferences by key.
	 * @param KEY		to be saved by
	 * @param VALUE		to be saved
	 */
	public void saveString(String KEY, String VALUE) {
        SharedPreferences prefs = context.getSharedPreferences(SAVED_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY, VALUE);
        // commit writes to storage synchronously and blocks the calling thread until done. The
        // same holds for every save method here.
        editor.commit();
    }

	/**
	 * Read string from shared preferences by key.
	 * @param KEY		to get string by
	 * @param defValue	to return as default
	 * @return String
	 */
	public String readString(String KEY, String defValue) {
        SharedPreferences prefs = context.getSharedPreferences(SAVED_DATA, Context.MODE_PRIVATE);
        return prefs.getString(KEY, defValue);
    }

	/**
	 * Save int in shared preferences by key.
	 * @param KEY		to be saved by
	 * @param VALUE		to be saved
	 */
	public void saveInteger(String KEY, int VALUE) {
        SharedPreferences prefs = context.getSharedPreferences(SAVED_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY, VALUE);
        editor.commit();
    }

	/**
	 * Read int from shared preferences by key.
	 * @param KEY		to get int by
	 * @param defValue	to return as default
	 * @return int
	 */
	public int readInteger(String KEY, int defValue) {
        SharedPreferences prefs = context.getSharedPreferences(SAVED_DATA, Context.MODE_PRIVATE);
        // getInt throws ClassCastException if the key already holds a value of another type.
        return prefs.getInt(KEY, defValue);
    }

	/**
	 * Save double in shared preferences by key.
	 * @param KEY		to be saved by
	 * @param VALUE		to be saved
	 */
	public void saveDouble(String KEY, double VALUE ) {
		SharedPreferences prefs = context.getSharedPreferences(SAVED_DATA, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// SharedPreferences has no double type, so the IEEE bits are stored as a long, for example
		// 1.0 becomes 0x3FF0000000000000. Such a key must be read with readDouble, not readLong.
		editor.putLong(KEY, Double.doubleToRawLongBits(VALUE));
		editor.commit();
	}

	/**
	 * Read double from shared preferences by key.
	 * @param KEY		to get double by
	 * @param defValue	to return as default
	 * @return double
	 */
	public double readDouble(String KEY, double defValue) {
		SharedPreferences prefs = context.getSharedPreferences(SAVED_DATA, Context.MODE_PRIVATE);
		// The default goes through the same bit conversion, so a missing key returns defValue
		// unchanged.
		return Double.longBitsToDouble (prefs.getLong(KEY, Double.doubleToLongBits(defValue)));
	}

	/**
	 * Read long value from shared preferences by key.
	 * @param KEY		to get long by
	 * @param defValue	to return as default
	 * @return long
	 */
	public long readLong(String KEY, long defValue){
		SharedPreferences prefs = context.getSharedPreferences(SAVED_DATA, Context.MODE_PRIVATE);
		return prefs.getLong(KEY, defValue);
	}

	/**
	 * Save long in shared preferences by key.
	 * @param KEY		to be saved by
	 * @param VALUE		to be saved
	 */
	public void saveLong(String KEY, long VALUE){
		SharedPreferences prefs = context.getSharedPreferences(SAVED_DATA, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(KEY, VALUE);
		editor.commit();
	}

	/**
	 * Save boolean in shared preferences by key.
	 * @param KEY		to be saved by
	 * @param VALUE		to be saved
	 */
	public void saveBoolean(String KEY, boolean VALUE) {
		SharedPreferences prefs = context.getSharedPreferences(SAVED_DATA, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(KEY, VALUE);
		editor.commit();
	}

	/**
	 * Read boolean from shared preferences by key.
	 * @param KEY		to get boolean by
	 * @param defValue	to return as default
	 * @return boolean
	 */
	public boolean readBoolean(String KEY, boolean defValue) {
		SharedPreferences prefs = context.getSharedPreferences(SAVED_DATA, Context.MODE_PRIVATE);
		return prefs.getBoolean(KEY, defValue);
	}
}
