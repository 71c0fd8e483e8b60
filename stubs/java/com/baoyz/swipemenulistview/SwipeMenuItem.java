// Stand-in for the SwipeMenuListView library (baoyz): one swipe menu item's look.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    private final Context context;
    private Drawable background;
    private Drawable icon;
    private String title;
    private int titleSize;
    private int titleColor;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setIcon(int resId) {
        this.icon = context.getDrawable(resId);
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
