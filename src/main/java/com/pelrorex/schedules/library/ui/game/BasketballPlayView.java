/*
 * Row for one basketball play: the game clock, the team that made the play as a logo or short
 * name, and the description. bind stores the game and resolves the play's team to home or away. It
 * does so by short name for most games and by the play's own home flag when isCBB is true. The
 * background marks scoring plays, and onDraw adds a bottom divider whose color is fixed at
 * construction.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.BasketballPlay;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.squareup.picasso.Picasso;

public class BasketballPlayView extends FrameLayout {
    private Paint paint;
    private Game game;

    @BindView(R.id.time)
    TextViewFont timeView;
    @BindView(R.id.team)
    TextViewFont teamView;
    @BindView(R.id.logo)
    ImageView logoView;
    @BindView(R.id.description)
    TextViewFont descriptionView;

    public BasketballPlayView(Context context) {
        super(context);
        init();
    }

    public BasketballPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BasketballPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(), Settings.get().darkTheme() ? R.color.nfl_tab_dark : R.color.game_period_table_border_light));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void bind(BasketballPlay play, Game game) {
        this.game = game;

        // An empty or null clock is shown as "0:00".
        String time = TextUtils.isEmpty(play.getClock()) ? "0:00" : play.getClock();
        timeView.setText(time);

        if (!TextUtils.isEmpty(play.getTeam())) {
            String teamName = play.getTeam();
            // Outside CBB games, a team string that doesn't match the home short name counts as
            // away.
            boolean home = !game.isCBB() ? game.getHomeTeam().getShortName().equals(teamName) : play.isHome();

            boolean logoShown = false;
            if (Settings.get().showLogos()) {
                // The logo is made visible first; the fallback below reverses this if the load
                // throws.
                logoView.setVisibility(View.VISIBLE);
                teamView.setVisibility(View.GONE);

                // The logo id comes from the resolved home or away team, not from the play's team
                // string.
                int logoId = home ? game.getHomeTeam().getLogoRes() : game.getAwayTeam().getLogoRes();
                try {
                    Picasso.with(getContext())
                            .load(logoId)
                            .into(logoView);
                    // Set only when the Picasso call returned without throwing.
                    logoShown = true;
                } catch (Exception e) {
                    Log.e(BasketballPlayView.class.getSimpleName(), "set logo ", e);
                }
            }

            if (!logoShown) {
                logoView.setVisibility(View.GONE);
                teamView.setVisibility(View.VISIBLE);
                teamView.setText(home ? game.getHomeTeam().getShortName() : game.getAwayTeam().getShortName());
            }
        } else {
            // A play with no team clears the name and hides the logo.
            teamView.setText("");
            logoView.setVisibility(View.GONE);
        }

        descriptionView.setText(play.getDescription());

        // Unlike the paint, the background reads the theme on each bind.
        int color = play.isScore() ?
                (Settings.get().darkTheme() ? R.color.score_background_dark : R.color.score_background_light) :
                (Settings.get().darkTheme() ? R.color.game_item_background_dark : R.color.game_item_background_light);
        setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One-pixel divider on the last row of the view.
        canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);
    }
}
