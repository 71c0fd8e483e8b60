/*
 * Runs a one-shot splash sequence on an Activity whose views are built in code, not from a layout.
 * onCreate lets the subclass fill a fresh ConfigSplash through initSplash, then builds a
 * full-screen background holding a centred column of logo and title, then posts the first
 * animation. Each stage starts the next from its end callback: circular reveal, then logo scale
 * and fade, then title slide and fade, then animationsFinished. The four view fields are set once
 * in onCreate and read later by those stages on the UI thread.
 */
package mlearn.usp.splash.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import mlearn.usp.splash.model.ConfigSplash;
import mlearn.usp.splash.utils.UIUtil;

/**
 * A splash screen: a subclass configures it in initSplash; it then reveals the background colour
 * in a circle, fades in the logo, then the title, and calls animationsFinished.
 */
public abstract class AwesomeSplash extends Activity {

    private ConfigSplash mConfigSplash;
    private RelativeLayout mRlReveal;
    private ImageView mIvLogo;
    private TextView mTvTitle;

    /**
     * Called once from onCreate before any view exists, so the colours, logo, title and font set
     * here are the ones shown.
     */
    public abstract void initSplash(ConfigSplash configSplash);

    /**
     * Called on the UI thread when the title animation ends, the last link of the chain.
     */
    public abstract void animationsFinished();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfigSplash = new ConfigSplash();
        initSplash(mConfigSplash);

        mRlReveal = new RelativeLayout(this);
        // The config holds a colour resource id, resolved here. INVISIBLE keeps the background
        // hidden until the reveal circle grows.
        mRlReveal.setBackgroundColor(ContextCompat.getColor(this, mConfigSplash.getBackgroundColor()));
        mRlReveal.setVisibility(View.INVISIBLE);

        LinearLayout centre = new LinearLayout(this);
        centre.setOrientation(LinearLayout.VERTICAL);
        centre.setGravity(Gravity.CENTER_HORIZONTAL);
        mIvLogo = new ImageView(this);
        mIvLogo.setImageResource(mConfigSplash.getLogoSplash());
        // Logo and title start fully transparent, so they appear only through their own
        // animations.
        mIvLogo.setAlpha(0f);
        centre.addView(mIvLogo);
        mTvTitle = new TextView(this);
        mTvTitle.setText(mConfigSplash.getTitleSplash());
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mConfigSplash.getTitleTextSize());
        mTvTitle.setTextColor(ContextCompat.getColor(this, mConfigSplash.getTitleTextColor()));
        mTvTitle.setGravity(Gravity.CENTER);
        // An empty name keeps the default typeface. A null name would fail on isEmpty.
        if (!mConfigSplash.getTitleFont().isEmpty()) {
            UIUtil.setFont(this, mTvTitle, mConfigSplash.getTitleFont());
        }
        mTvTitle.setAlpha(0f);
        centre.addView(mTvTitle);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mRlReveal.addView(centre, params);
        setContentView(mRlReveal);

        // Posted so the reveal starts once the layout has its size.
        mRlReveal.post(new Runnable() {
            @Override
            public void run() {
                startCircularReveal();
            }
        });
    }

    private void startCircularReveal() {
        int cx = UIUtil.getRevealDirection(mRlReveal, mConfigSplash.getRevealFlagX());
        int cy = UIUtil.getRevealDirection(mRlReveal, mConfigSplash.getRevealFlagY());
        // The diagonal is the farthest any point inside the view can be from a corner, so the
        // circle covers the view wherever its centre lies; for example, 1080 by 1920 pixels gives
        // about 2203.
        float radius = (float) Math.hypot(mRlReveal.getWidth(), mRlReveal.getHeight());
        Animator reveal = ViewAnimationUtils.createCircularReveal(mRlReveal, cx, cy, 0, radius);
        reveal.setDuration(mConfigSplash.getAnimCircularRevealDuration());
        reveal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startLogoAnimation();
            }
        });
        // Made visible only as the animator starts, so the view first shows through the growing
        // circle.
        mRlReveal.setVisibility(View.VISIBLE);
        reveal.start();
    }

    private void startLogoAnimation() {
        // The logo grows from 30% to full size while it fades in.
        mIvLogo.setScaleX(0.3f);
        mIvLogo.setScaleY(0.3f);
        mIvLogo.animate().alpha(1f).scaleX(1f).scaleY(1f)
                .setDuration(mConfigSplash.getAnimLogoSplashDuration())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        startTitleAnimation();
                    }
                });
    }

    private void startTitleAnimation() {
        // Layout has finished before the reveal, so the height is known. Shifting the title down
        // by its own height makes it slide up into place; for example, a 60-pixel-tall title
        // starts 60 pixels lower.
        mTvTitle.setTranslationY(mTvTitle.getHeight());
        mTvTitle.animate().alpha(1f).translationY(0f)
                .setDuration(mConfigSplash.getAnimTitleDuration())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        animationsFinished();
                    }
                });
    }
}
