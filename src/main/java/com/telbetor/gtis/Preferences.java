package com.telbetor.gtis;

import android.content.Context;
import android.preference.PreferenceManager;

public class Preferences {
    public static String readString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }
}
