/*
 * A text view that adds nothing to TextViewFont: each of its three constructors passes its
 * arguments straight to the matching super constructor.
 */
package com.pelrorex.schedules.library.ui.nav;

import android.content.Context;
import android.util.AttributeSet;

import com.pelrorex.schedules.library.ui.views.TextViewFont;

public class NavSectionView extends TextViewFont {
    public NavSectionView(Context context) {
        super(context);
    }

    public NavSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
