// Stand-in for the UtilsPlus library (rrsystems): network state through ConnectivityManager.
package com.github.rrsystems.utilsplus.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UtilsPlus {

    private static UtilsPlus instance;
    private final Context context;

    private UtilsPlus(Context context) {
        this.context = context;
    }

    public static void initialize(Context context) {
        instance = new UtilsPlus(context.getApplicationContext());
    }

    public static UtilsPlus getInstance() {
        return instance;
    }

    public boolean checkNetworkState() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
