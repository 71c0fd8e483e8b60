// The start command (mvn -Pstart test): runs the app from its launcher as a phone would, under Robolectric,
// against the API stand-in, then prints the activity showing with its texts and saves that screen as a PNG.
package mobileapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartApp {

    /** The splash's reveal runs on the render thread, which only the legacy graphics mode drives here. */
    @Test
    public void a_run() throws Exception {
        Phone phone = new Phone();
        Activity activity = phone.launch();
        // Each graphics mode has its own class loader, so the name is handed on as a JVM property.
        System.setProperty("start.showing", activity.getClass().getName());
        System.out.println("Showing: " + activity.getClass().getName());
        for (String text : Phone.texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        phone.api.stop();
    }

    /** Native graphics draw pixels: the showing screen is opened again and saved. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void b_picture() throws Exception {
        Phone phone = new Phone();
        Activity activity = Phone.follow(Phone.start(new Intent().setComponent(
                new ComponentName(RuntimeEnvironment.getApplication(), System.getProperty("start.showing")))));
        File png = new File("target/start.png");
        Phone.savePng(activity, png);
        System.out.println("Screen saved as " + png.getAbsolutePath());
        phone.api.stop();
    }
}
