/*
 * Once its children are inflated, this LinearLayout looks up its two status text views and, when
 * DisplayUtils reports a screen width of 800 or less, shrinks them to 13sp and 12sp.
 */
package com.selterex.app.ui.game;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.util.DisplayUtils;

public class FootballFieldOldView extends LinearLayout {
    /**
     * Stays null until onFinishInflate assigns it.
     */
    private TextView topStatus;
    private TextView bottomStatus;

    // Dimension conversions whose results are not kept
    static {
        DisplayUtils.dpToPx(8.33333f);
        DisplayUtils.dpToPx(36.33333f);
        DisplayUtils.dpToPx(4.0f);
    }

    /**
     * Android's layout inflater calls this two-argument constructor; it only passes the context
     * and attributes on to LinearLayout.
     */
    public FootballFieldOldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The child lookups below work only after inflation has added the layout's children.
        super.onFinishInflate();
        this.topStatus = (TextView) findViewById(R.id.field_top_status);
        this.bottomStatus = (TextView) findViewById(R.id.field_bottom_status);
        ImageView flipIndicatorLR = (ImageView) findViewById(R.id.indicator_lr);
        ImageView flipIndicatorRL = (ImageView) findViewById(R.id.indicator_rl);
        // Smaller status text on small displays
        if (DisplayUtils.screenWidth <= 800) {
            // Scaled pixels, so these sizes still follow the user's font scale.
            this.topStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
            // For example, a width of 720 gives 13sp and 12sp, while 1080 skips this branch and
            // keeps the layout's own sizes.
            this.bottomStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        }
    }

    public FootballFieldOldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
