/*
 * Draws the diamond for a baseball game: a themed field image, base overlays for occupied bases,
 * and two text lines for the inning and the count with outs. The child views are looked up in
 * onFinishInflate, so updateStatus can only be called after the layout has been inflated. The
 * theme is read once at inflation, so a later theme change needs a new view.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.GameStatus;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.pelrorex.schedules.library.util.DisplayUtils;

public class BaseballFieldView extends LinearLayout {

    TextViewFont inningView;
    TextViewFont outsView;
    ImageView firstBaseView;
    ImageView secondBaseView;
    ImageView thirdBaseView;

    public BaseballFieldView(Context context) {
        super(context);
    }

    public BaseballFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseballFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        inningView = (TextViewFont) findViewById(R.id.field_top_status);
        outsView = (TextViewFont) findViewById(R.id.field_bottom_status);
        firstBaseView = (ImageView) findViewById(R.id.base_1);
        secondBaseView = (ImageView) findViewById(R.id.base_2);
        thirdBaseView = (ImageView) findViewById(R.id.base_3);

        // Picks dark or light drawables for the field and for every base overlay.
        boolean darkTheme = Settings.get().darkTheme();

        ((ImageView) findViewById(R.id.field_image)).setImageResource(darkTheme ? R.drawable.baseball_field_dark : R.drawable.baseball_field_light);
        firstBaseView.setImageResource(darkTheme ? R.drawable.baseball_field_1 : R.drawable.baseball_field_1_light);
        secondBaseView.setImageResource(darkTheme ? R.drawable.baseball_field_2 : R.drawable.baseball_field_2_light);
        thirdBaseView.setImageResource(darkTheme ? R.drawable.baseball_field_3 : R.drawable.baseball_field_3_light);

        // When DisplayUtils.screenWidth is 800 or less, both status lines get smaller text sizes;
        // otherwise the layout's sizes stay.
        if (DisplayUtils.screenWidth <= 800) {
            inningView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            outsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
    }

    public void updateStatus(GameStatus status, boolean animated) {
        // The count line is a single space when outs are unknown or three; otherwise, for 2 balls
        // and 1 strike, it reads "2-1", two spaces, then the outs text.
        String countText = status.getOuts() == null || status.getOuts() == 3 ? " " :
                (status.getBalls() + "-" + status.getStrikes() + "  " + status.getOutsDisplay());

        inningView.setText(status.getInning());
        outsView.setText(countText);

        // Each base overlay is shown only while runnerOnBase reports a runner there; otherwise
        // GONE removes it.
        firstBaseView.setVisibility(status.runnerOnBase(1) ? View.VISIBLE : View.GONE);
        secondBaseView.setVisibility(status.runnerOnBase(2) ? View.VISIBLE : View.GONE);
        thirdBaseView.setVisibility(status.runnerOnBase(3) ? View.VISIBLE : View.GONE);
    }
}
