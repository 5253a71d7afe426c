package com.telbetor.gtis;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import portal.PortalServer;

/** Test helper: the portal stand-in behind the proxy setting, the signed-in employee, and Volley's wait. */
public class Portal {
    public static PortalServer start() throws IOException {
        PortalServer server = new PortalServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        signIn();
        return server;
    }

    /** What the sign-in, which is not part of this code, leaves in the preferences. */
    public static void signIn() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_emp_id", "E42").putString("pref_user_id", "asha").commit();
    }

    /** Runs the main looper until the answer came, for ten seconds at most. */
    public static void await(BooleanSupplier answered) throws InterruptedException {
        for (int i = 0; i < 500 && !answered.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
