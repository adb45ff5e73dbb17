/*
 * Section header for a baseball play list, with the period text on the left. On the right it shows
 * the team's logo or, failing that, its short name. The background uses the theme's section color,
 * read at inflation.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.views.TextViewFont;

public class BaseballPlayHeaderView extends FrameLayout {
    @BindView(R.id.inner_layout)
    View innerLayout;
    @BindView(R.id.left)
    TextViewFont leftView;
    @BindView(R.id.right)
    TextViewFont rightView;
    @BindView(R.id.logo)
    ImageView logoView;

    public BaseballPlayHeaderView(Context context) {
        super(context);
    }

    public BaseballPlayHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseballPlayHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields must be bound before the background is set on innerLayout.
        ButterKnife.bind(this);

        innerLayout.setBackgroundColor(Settings.get().getThemeSectionColor());
    }

    public void bind(String period, Team team) {
        leftView.setText(period);

        boolean logoShown = false;
        if (Settings.get().showLogos()) {
            try {
                int logoRes = team.getLogoRes();
                // A logo id of 0 or less means there is no logo, so the name is shown.
                if (logoRes > 0) {
                    logoView.setVisibility(View.VISIBLE);
                    logoView.setImageResource(logoRes);
                    rightView.setVisibility(View.GONE);
                    logoShown = true;
                }
            }
            catch (Resources.NotFoundException e) {
                Log.w(BaseballPlayHeaderView.class.getSimpleName(), "update", e);
            }
        }
        // Hides the logo and shows the name, so a reused header switches cleanly from a logo back
        // to a name.
        if (!logoShown) {
            logoView.setVisibility(View.GONE);
            rightView.setText(team.getShortName());
            rightView.setVisibility(View.VISIBLE);
        }
    }
}
