/*
 * Reads and writes four strings through MySystem.getSharedPreferences. Each getter and saver pair
 * shares one private key. Every read goes through getValue, which returns "" when nothing is
 * stored.
 */
package com.meldazo.infomed.system;

import android.content.SharedPreferences;

/**
 * The user's name, surname, e-mail and CF, kept in the preferences so the forms can be filled
 * again. A value never saved reads as "".
 */
public class MyUserData {

    /**
     * These strings are the stored key names. Renaming one leaves the value saved under the old
     * name unreachable, so it reads as "".
     */
    private static final String KEY_USER_NAME = "KEY_USER_NAME";
    private static final String KEY_USER_SURNAME = "KEY_USER_SURNAME";
    private static final String KEY_USER_EMAIL = "KEY_USER_EMAIL";
    private static final String KEY_USER_CF = "KEY_USER_CF";

    public static String getUserName() {
        return getValue(KEY_USER_NAME);
    }

    public static void saveUserName(String name) {
        saveValue(KEY_USER_NAME, name);
    }

    public static String getUserSurName() {
        return getValue(KEY_USER_SURNAME);
    }

    public static void saveUserSurName(String surname) {
        saveValue(KEY_USER_SURNAME, surname);
    }

    public static String getUserEmail() {
        return getValue(KEY_USER_EMAIL);
    }

    public static void saveUserEmail(String email) {
        saveValue(KEY_USER_EMAIL, email);
    }

    public static String getUserCF() {
        return getValue(KEY_USER_CF);
    }

    public static void saveUserCF(String cf) {
        saveValue(KEY_USER_CF, cf);
    }

    private static String getValue(String key) {
        return MySystem.getSharedPreferences().getString(key, "");
    }

    /**
     * commit() writes synchronously on the calling thread, so the value is stored when the method
     * returns. Each save is its own commit. A null value removes the key, and a later read then
     * gives "".
     */
    private static void saveValue(String key, String value) {
        SharedPreferences.Editor editor = MySystem.getSharedPreferences().edit();
        editor.putString(key, value);
        editor.commit();
    }

}
