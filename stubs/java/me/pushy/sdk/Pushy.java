// Stand-in for the Pushy client SDK (me.pushy:sdk): keeps a local token, topics and settings; no push service.
package me.pushy.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps a random local token, topics and flags in shared preferences. Unlike the SDK, register and
 * subscribe make no network call and throw no PushyException, and listen starts no listener.
 */
public class Pushy {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("pushy", Context.MODE_PRIVATE);
    }

    public static String register(Context context) {
        String token = prefs(context).getString("token", null);
        if (token == null) {
            byte[] bytes = new byte[11];
            new SecureRandom().nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b));
            }
            token = hex.toString();
            prefs(context).edit().putString("token", token).commit();
        }
        return token;
    }

    /** Null until the device has registered, as in the client SDK. */
    public static PushyDeviceCredentials getDeviceCredentials(Context context) {
        String token = prefs(context).getString("token", null);
        return token == null ? null : new PushyDeviceCredentials(token);
    }

    public static void subscribe(String topic, Context context) {
        Set<String> topics = new HashSet<>(prefs(context).getStringSet("topics", new HashSet<String>()));
        topics.add(topic);
        prefs(context).edit().putStringSet("topics", topics).commit();
    }

    public static void listen(Context context) {
        prefs(context).edit().putBoolean("listen", true).apply();
    }

    public static void toggleDirectConnectivity(boolean enabled, Context context) {
        prefs(context).edit().putBoolean("directConnectivity", enabled).apply();
    }
}
