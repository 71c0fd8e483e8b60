// Stand-in for Badoo's WeakHandler (android-weak-handler): posts on the main looper.
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;

public class WeakHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }
}
