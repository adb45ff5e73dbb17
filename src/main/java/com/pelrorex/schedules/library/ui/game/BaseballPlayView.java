/*
 * Row for one baseball play: a title and a description, with the outs count added under the title
 * for plays that are not events. The background marks scoring plays, and onDraw adds a one-pixel
 * divider along the bottom. Paint and theme are set up in every constructor, and bind needs the
 * views bound in onFinishInflate.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.BaseballPlay;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.views.TextViewFont;

public class BaseballPlayView extends FrameLayout {
    Paint paint;
    /**
     * Read once at construction; bind uses it to pick background colors.
     */
    boolean darkTheme;

    @BindView(R.id.title)
    TextViewFont titleView;
    @BindView(R.id.description)
    TextViewFont descriptionView;

    public BaseballPlayView(Context context) {
        super(context);
        init();
    }

    public BaseballPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseballPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init() {
        paint = new Paint();
        darkTheme = Settings.get().darkTheme();
        paint.setColor(ContextCompat.getColor(getContext(), darkTheme ? R.color.nfl_tab_dark : R.color.game_period_table_border_light));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void bind(BaseballPlay play, Game game) {
        descriptionView.setText(play.getDescription());

        if (play.isEvent()) {
            titleView.setText(play.getTitle());
        } else {
            String title = play.getTitle();
            String outs;
            // The outs label is "No outs" for 0, "1 Out" for 1 and "2 Outs" for 2.
            if (play.getOuts() == 0) {
                outs = "No outs";
            } else if (play.getOuts() == 1) {
                outs = "1 Out";
            } else {
                outs = play.getOuts() + " Outs";
            }

            // The spans start after the newline: for the title "Single" the text "Single\n1 Out"
            // has length 12, so indices 7 to 12 cover "1 Out" and get a light typeface at 90%
            // size.
            SpannableString titleWithOuts = new SpannableString(title + "\n" + outs);
            titleWithOuts.setSpan(new TypefaceSpan("sans-serif-light"), title.length() + 1, titleWithOuts.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            titleWithOuts.setSpan(new RelativeSizeSpan(0.90f), title.length() + 1, titleWithOuts.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            titleView.setText(titleWithOuts);
        }

        // Scoring plays get the score background and others the normal item background, each in
        // the theme's shade.
        int color = play.isScore() ?
                (darkTheme ? R.color.score_background_dark : R.color.score_background_light) :
                (darkTheme ? R.color.game_item_background_dark : R.color.game_item_background_light);
        setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws the divider on the last pixel row across the full width.
        canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);
    }
}
