/*
 * A text view that adds nothing to TextViewFont: its three constructors pass their arguments
 * through unchanged.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;

public class GameSectionView extends TextViewFont {
    public GameSectionView(Context context) {
        super(context);
    }

    public GameSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
