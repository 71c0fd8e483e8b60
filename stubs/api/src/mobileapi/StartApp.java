// The start command (mvn -Pstart test): runs the app from its launcher as a phone would, under Robolectric,
// against the API stand-in, then prints the activity showing with its texts and saves the screen as a PNG.
package mobileapi;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Phone phone = new Phone();
        Activity showing = phone.launch();
        System.out.println("Showing: " + showing.getClass().getName());
        for (String text : Phone.texts(showing.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        File png = new File("target/start.png");
        Phone.savePng(showing, png);
        System.out.println("Screen saved as " + png.getAbsolutePath());
        phone.api.stop();
    }
}
