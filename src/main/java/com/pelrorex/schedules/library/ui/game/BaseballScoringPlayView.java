/*
 * Row for one baseball scoring play, showing the scoring team as a logo or short name next to the
 * play description. The batting team is taken from the play's inning half. ButterKnife fills the
 * border colors in onFinishInflate, and the divider paint is built from them right after, so
 * onDraw depends on that order.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.BaseballPlay;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.squareup.picasso.Picasso;

public class BaseballScoringPlayView extends FrameLayout {
    private Paint paint;
    private boolean darkTheme;

    /**
     * Filled by the binding's constructor during ButterKnife.bind, not by this class's
     * constructors.
     */
    @BindColor(R.color.nfl_tab_dark) protected int borderColorDark;
    @BindColor(R.color.game_period_table_border_light) protected int borderColorLight;

    @BindView(R.id.team)
    TextViewFont teamView;
    @BindView(R.id.logo)
    ImageView logoView;
    @BindView(R.id.description)
    TextViewFont descriptionView;

    public BaseballScoringPlayView(Context context) {
        super(context);
    }

    public BaseballScoringPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseballScoringPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        paint = new Paint();
        darkTheme = Settings.get().darkTheme();
        // Must come after ButterKnife.bind, because before it both color fields are still 0.
        paint.setColor(darkTheme ? borderColorDark : borderColorLight);
    }

    public void bind(BaseballPlay play, Game game) {
        descriptionView.setText(play.getDescription());

        // The away team bats in the top half; any other inning type, null included, picks the home
        // team.
        Team team = "top".equals(play.getInningType()) ? game.getAwayTeam() : game.getHomeTeam();
        String teamName = team.getShortName();
        // Both visibilities are set in each branch so a reused row switches cleanly between logo
        // and name. A team without a logo (id 0) shows its name.
        if (Settings.get().showLogos() && team.getLogoRes() > 0) {
            logoView.setVisibility(View.VISIBLE);
            teamView.setVisibility(View.GONE);

            int logoId = team.getLogoRes();
            try {
                // Picasso loads the logo resource into the view asynchronously.
                Picasso.with(getContext())
                        .load(logoId)
                        .into(logoView);
            } catch (Exception e) {
                // A failure is only logged; the logo view stays visible and the name stays hidden.
                Log.e("BaseballScoringPlayView", "set logo ", e);
            }
        } else {
            logoView.setVisibility(View.GONE);
            teamView.setVisibility(View.VISIBLE);
            teamView.setText(teamName);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One-pixel divider on the bottom row, in the theme's border color.
        canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);
    }
}
