/*
 * Wraps Android SharedPreferences for string values. Overloads without spName use the store
 * "zy_sp_name", and those without mode use MODE_PRIVATE. Every save, clear and remove goes through
 * an editor and commit(), so it is written before the method returns.
 */
package com.solsarex.yhdad.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SpUtils {
    public static SharedPreferences createSp(Context context, String spName, int mode) {
        return context.getSharedPreferences(spName, mode);
    }

    public static SharedPreferences createSp(Context context, String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getSpEdit(Context context, String spName, int mode) {
        SharedPreferences sharedPreferences = createSp(context, spName, mode);
        return  sharedPreferences != null ? sharedPreferences.edit() : null;
    }

    public static SharedPreferences.Editor getSpEdit(Context context, String spName) {
        SharedPreferences sharedPreferences = createSp(context, spName);
        return  sharedPreferences != null ? sharedPreferences.edit() : null;
    }

    /**
     * commit writes synchronously and returns true only if the write succeeded; false is also
     * returned when no editor was obtained.
     */
    public static boolean saveValueToSp(Context context, String spName, String key, String value) {
        boolean saveStatus = false;
        SharedPreferences.Editor editor = getSpEdit(context, spName);
        if (editor != null) {
            editor.putString(key, value);
            saveStatus = editor.commit();
        }
        return saveStatus;
    }

    /**
     * A missing key returns "" rather than null, so an absent key and a stored empty string look
     * the same to callers.
     */
    public static String getValueFromSp(Context context, String spName, String key) {
        SharedPreferences sp = createSp(context, spName);
        return sp == null ? "" : sp.getString(key, "");
    }

    public static String getValueFromSp(Context context, String key) {
        SharedPreferences sp = createSp(context, "zy_sp_name");
        return sp == null ? "" : sp.getString(key, "");
    }

    /**
     * Same lookup as getValueFromSp(context, key), plus an error-level log of the key and its
     * value.
     */
    public static String getJsonFromSp(Context context, String key) {
        String jsonValue = "";
        SharedPreferences sp = createSp(context, "zy_sp_name");
        if (sp != null) {
            jsonValue = sp.getString(key, "");
            Log.e("ZYAD_TAG","getJsonFromSp KEY = " + key + " jsonValue = " + jsonValue);
        }
        return jsonValue;
    }

    public static boolean saveValueToSp(Context context, String key, String value) {
        boolean saveStatus = false;
        SharedPreferences.Editor editor = getSpEdit(context, "zy_sp_name");
        if (editor != null) {
            editor.putString(key, value);
            saveStatus = editor.commit();
        }
        return saveStatus;
    }

    /**
     * clear() followed by commit() removes every key in the named store synchronously.
     */
    public static void clearSp(Context context, String spName) {
        SharedPreferences.Editor editor = getSpEdit(context, spName);
        editor.clear().commit();
    }

    public static void clearSp(Context context) {
        SharedPreferences.Editor editor = getSpEdit(context, "zy_sp_name");
        editor.clear().commit();
    }

    /**
     * Removing a key that is absent leaves the store unchanged; commit still runs.
     */
    public static void removeSpByKey(Context context, String spName, String key) {
        SharedPreferences.Editor editor = getSpEdit(context, spName);
        editor.remove(key).commit();

    }

    public static void removeSpByKey(Context context, String key) {
        SharedPreferences.Editor editor = getSpEdit(context, "zy_sp_name");
        editor.remove(key).commit();
    }
}
