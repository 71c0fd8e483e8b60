// Stand-in for Badoo's WeakHandler (android-weak-handler): posts on the main looper. As in the library,
// only the WeakHandler holds a posted runnable strongly and the looper holds it weakly, so a runnable
// whose WeakHandler has been collected never runs.
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeakHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> runnables = Collections.synchronizedList(new ArrayList<Runnable>());

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        runnables.add(runnable);
        return handler.postDelayed(new WeakRunnable(runnable, runnables), delayMillis);
    }

    private static final class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> runnable;
        private final WeakReference<List<Runnable>> held;

        WeakRunnable(Runnable runnable, List<Runnable> held) {
            this.runnable = new WeakReference<>(runnable);
            this.held = new WeakReference<>(held);
        }

        @Override
        public void run() {
            Runnable r = runnable.get();
            List<Runnable> list = held.get();
            if (r != null && list != null) {
                list.remove(r);
                r.run();
            }
        }
    }
}
