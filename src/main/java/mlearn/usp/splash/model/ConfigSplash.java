/*
 * Holds the settings AwesomeSplash reads, each pre-filled with a default so a subclass overrides
 * only what it sets in initSplash. Getters and setters are plain and check nothing. Display values
 * are read in onCreate, and each duration is read when its animation starts.
 */
package mlearn.usp.splash.model;

import mlearn.usp.splash.cnst.Defaults;
import mlearn.usp.splash.cnst.Flags;

/**
 * What AwesomeSplash shows and for how long. Colours and the logo are resource ids; durations are
 * in milliseconds.
 */
public class ConfigSplash {
    /**
     * Colour fields are colour resource ids resolved with ContextCompat.getColor, so a raw ARGB
     * value here would be looked up as an id.
     */
    private int backgroundColor = android.R.color.white;
    private int animCircularRevealDuration = Defaults.ANIM_REVEAL;
    /**
     * Each reveal flag goes to UIUtil.getRevealDirection to place the circle's centre on that
     * axis.
     */
    private int revealFlagX = Flags.REVEAL_RIGHT;
    private int revealFlagY = Flags.REVEAL_BOTTOM;
    /**
     * Has no default: it stays 0 unless initSplash sets a drawable id.
     */
    private int logoSplash;
    private int animLogoSplashDuration = Defaults.ANIM_LOGO;
    private String titleSplash = Defaults.APP_TITLE;
    private int titleTextColor = android.R.color.black;
    /**
     * Measured in sp, since AwesomeSplash applies it with COMPLEX_UNIT_SP.
     */
    private float titleTextSize = Defaults.TEXT_SIZE;
    private int animTitleDuration = Defaults.ANIM_TEXT;
    /**
     * Empty means the title keeps its default typeface. Any other value is passed to
     * UIUtil.setFont.
     */
    private String titleFont = Defaults.EMPTY;
    private String pathSplash = Defaults.EMPTY;

    public int getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }

    public int getAnimCircularRevealDuration() { return animCircularRevealDuration; }
    public void setAnimCircularRevealDuration(int duration) { this.animCircularRevealDuration = duration; }

    public int getRevealFlagX() { return revealFlagX; }
    public void setRevealFlagX(int revealFlagX) { this.revealFlagX = revealFlagX; }

    public int getRevealFlagY() { return revealFlagY; }
    public void setRevealFlagY(int revealFlagY) { this.revealFlagY = revealFlagY; }

    public int getLogoSplash() { return logoSplash; }
    public void setLogoSplash(int logoSplash) { this.logoSplash = logoSplash; }

    public int getAnimLogoSplashDuration() { return animLogoSplashDuration; }
    public void setAnimLogoSplashDuration(int duration) { this.animLogoSplashDuration = duration; }

    public String getTitleSplash() { return titleSplash; }
    public void setTitleSplash(String titleSplash) { this.titleSplash = titleSplash; }

    public int getTitleTextColor() { return titleTextColor; }
    public void setTitleTextColor(int titleTextColor) { this.titleTextColor = titleTextColor; }

    public float getTitleTextSize() { return titleTextSize; }
    public void setTitleTextSize(float titleTextSize) { this.titleTextSize = titleTextSize; }

    public int getAnimTitleDuration() { return animTitleDuration; }
    public void setAnimTitleDuration(int duration) { this.animTitleDuration = duration; }

    public String getTitleFont() { return titleFont; }
    public void setTitleFont(String titleFont) { this.titleFont = titleFont; }

    public String getPathSplash() { return pathSplash; }
}
