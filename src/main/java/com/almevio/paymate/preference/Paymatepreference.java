/*
 * Wraps one private SharedPreferences file. Every instance opens the same file by PREF_NAME, so a
 * value written through one instance is read by any other. Each getter supplies its own default:
 * false for booleans, DEFAULT_COLOUR for the colour and an empty string for other strings.
 */
package com.almevio.paymate.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: flags, the theme colour and a few strings from the server, all in one
 * preferences file.
 */
public class Paymatepreference {

    public static final String PREF_NAME = "Paymatepreference";
    /**
     * The theme colour used until the user picks another in the settings screen.
     */
    public static final String DEFAULT_COLOUR = "#da8e39";
    SharedPreferences sharedPreferences;

    public Paymatepreference(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * False until the key has been set.
     */
    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void setboolean(String key, boolean value) {
        // commit writes synchronously on the calling thread, so the value is on disk when this
        // returns.
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    /**
     * The colour stored under key, a "#RRGGBB" string, or DEFAULT_COLOUR when none is stored.
     */
    public String getcolour(String key) {
        return sharedPreferences.getString(key, DEFAULT_COLOUR);
    }

    public void addStringval(String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
    }

    /**
     * "" when the key has not been set.
     */
    public String getStringval(String key) {
        // Reads the same string entries as getcolour; only the default differs, so an unset colour
        // key reads "" here.
        return sharedPreferences.getString(key, "");
    }
}
