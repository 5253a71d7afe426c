package com.telbetor.gtis;

import android.content.Context;
import android.content.pm.PackageManager;

public class BaseControls {
    /** The app's versionName as the first query parameter, so that callers append "emp_id=". */
    public static String getVersion(Context context) {
        try {
            return "version=" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName + "&";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
