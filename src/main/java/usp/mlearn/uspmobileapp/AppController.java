/*
 * Sets up app-wide state and serves a single Volley queue built on first use. onCreate records the
 * instance for getInstance and initialises UtilsPlus. addToRequestQueue and cancelPendingRequests
 * both reach the queue through getRequestQueue, which is synchronized so that only one queue is
 * created.
 */
package usp.mlearn.uspmobileapp;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.github.rrsystems.utilsplus.android.UtilsPlus;

/**
 * The Application: holds the app's one Volley queue. When the system property "mobile_api" is set
 * (e.g. http://127.0.0.1:8080), every request goes to that scheme and host, keeping path and query.
 */
public class AppController extends Application {

    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        UtilsPlus.initialize(getApplicationContext());
    }

    /**
     * Returns null until the Application's onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    private synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Read only once, when the queue is first built; setting the property later does not
            // change the existing queue.
            final String api = System.getProperty("mobile_api");
            if (api == null) {
                mRequestQueue = Volley.newRequestQueue(getApplicationContext());
            } else {
                mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                    @Override
                    public String rewriteUrl(String originalUrl) {
                        // Replaces the letters-only scheme, "://" and everything up to the first
                        // "/", "?" or "#". A URL without such a prefix is returned unchanged. api
                        // is used as a regex replacement string, so a dollar sign or backslash in
                        // it would be interpreted.
                        return originalUrl.replaceFirst("^[A-Za-z]+://[^/?#]+", api);
                    }
                }));
            }
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        getRequestQueue().cancelAll(tag);
    }
}
