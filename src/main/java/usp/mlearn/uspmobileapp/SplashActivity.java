/*
 * Sets up the splash screen: a circular reveal from the bottom right in the primary colour, then
 * the logo and the title text, with each animation lasting 1000 ms. When the animations finish it
 * waits one more second and then switches to MainActivity through ChangeActivityHelper, passing
 * true as its last argument.
 */
package usp.mlearn.uspmobileapp;

import android.app.Activity;

import com.badoo.mobile.util.WeakHandler;

import mlearn.usp.splash.activity.AwesomeSplash;
import mlearn.usp.splash.cnst.Flags;
import mlearn.usp.splash.model.ConfigSplash;

import usp.mlearn.uspmobileapp.helpers.ChangeActivityHelper;

public class SplashActivity extends AwesomeSplash {

    // Kept by the activity: the handler holds the posted runnable only weakly.
    private final WeakHandler handler = new WeakHandler();

    @Override
    public void initSplash(ConfigSplash configSplash) {
        //Customize Circular Reveal
        configSplash.setBackgroundColor(R.color.primary);
        configSplash.setAnimCircularRevealDuration(1000); //int ms
        configSplash.setRevealFlagX(Flags.REVEAL_RIGHT);
        configSplash.setRevealFlagY(Flags.REVEAL_BOTTOM);

        //Customize Logo
        configSplash.setLogoSplash(R.drawable.usplogo);
        configSplash.setAnimLogoSplashDuration(1000); //int ms

        //Customize Title
        configSplash.setTitleSplash("UNIVERSITY - SHAPING PACIFIC FUTURES");
        configSplash.setTitleTextColor(R.color.white);
        configSplash.setTitleTextSize(20f); //float value
        configSplash.setAnimTitleDuration(1000);
        configSplash.setTitleFont("fonts/Ubuntu-R.ttf"); //font located in assets/fonts/
    }

    @Override
    public void animationsFinished() {

        // Kept in a final local so that the runnable can pass this activity to the helper.
        final Activity activity = this;
        // The 1000 ms delay starts only after animationsFinished, so the screen stays up for the
        // animation time plus one second.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                ChangeActivityHelper.changeActivity(activity, MainActivity.class, true);

            }
        }, 1000);


    }
}
