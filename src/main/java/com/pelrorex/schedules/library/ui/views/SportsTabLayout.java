/*
 * A TabLayout with TabLayout's three constructors, so code and layout inflation can both create
 * it.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The tab strip above the game and standings pages.
 */
public class SportsTabLayout extends TabLayout {
    public SportsTabLayout(Context context) {
        super(context);
    }

    public SportsTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SportsTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
