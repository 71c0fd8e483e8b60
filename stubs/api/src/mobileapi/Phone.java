// The host's part of running the app, under Robolectric: starts the API stand-in, launches activities as
// the system would, runs the main looper, hands over to the activity each one starts, and reads the screen.
package mobileapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class Phone {

    public final MobileApi api;

    /** Starts the API stand-in on loopback and points the app's "mobile_api" setting at it. */
    public Phone() throws IOException {
        api = new MobileApi(new File("stubs/api/data.json"));
        api.start();
        System.setProperty("mobile_api", api.baseUrl());
    }

    /** Launches the manifest's launcher activity and follows its hand-overs. */
    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return follow(start(intent));
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (its clock too) and starts each activity that the showing one starts. */
    public static Activity follow(Activity current) {
        for (int quiet = 0; quiet < 40; quiet++) {
            run(Duration.ofMillis(250));
            pause();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = start(next);
                quiet = 0;
            } else if (current.isFinishing() && quiet > 8) {
                break;
            }
        }
        return current;
    }

    /** Waits (up to 15 s) until the showing activity starts another, then follows from that one. */
    public static Activity handOver() {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return follow(start(next[0]));
    }

    /** Runs the main looper until the condition holds, letting background threads answer; fails after 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            run(Duration.ofMillis(50));
            pause();
        }
        run(Duration.ofMillis(50));
    }

    /** Gives background threads (the network, AsyncTasks) a moment of real time. */
    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void run(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The texts of the visible text views under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Draws the activity's window into a PNG file. */
    public static void savePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
