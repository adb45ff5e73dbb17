/*
 * Header row for one football drive: the team with the ball as a logo or name, a summary of plays,
 * yards and time, and the drive result. The background and, on wide screens, the team column's
 * weight are set once at inflation. bind resets every text and drawable it uses, so it can be
 * called again on a reused view.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.FootballDrive;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.pelrorex.schedules.library.util.DeviceUtils;
import com.pelrorex.schedules.library.util.DisplayUtils;

public class DriveHeaderView extends FrameLayout {
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.team)
    TextViewFont teamView;
    @BindView(R.id.text)
    TextViewFont textView;
    @BindView(R.id.result)
    TextViewFont resultView;

    public DriveHeaderView(Context context) {
        super(context);
    }

    public DriveHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DriveHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        layout.setBackgroundColor(Settings.get().getThemeSectionColor());
        if (DeviceUtils.isWideScreen()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) teamView.getLayoutParams();
            // On wide screens the team column gets weight 3, which changes its share of the row
            // width.
            params.weight = 3;
        }
    }

    private void bindTeam(Game game, String teamName) {
        // A team string that doesn't match the home short name is treated as the away team.
        Team team = game.getHomeTeam().getShortName().equals(teamName) ?
                game.getHomeTeam() : game.getAwayTeam();
        // Clears any logo left from an earlier bind before choosing between logo and name.
        teamView.setCompoundDrawables(null, null, null, null);
        if (Settings.get().showLogos()) {
            Drawable iconDrawable;
            teamView.setText("");
            iconDrawable = team.getLogoDrawable();
            if (iconDrawable != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so a 28dp square is
                // set first.
                iconDrawable.setBounds(0, 0, DisplayUtils.dpToPx(28), DisplayUtils.dpToPx(28));
                teamView.setCompoundDrawables(iconDrawable, null, null, null);
            } else {
                // Without a logo drawable the name is shown, even when logos are on.
                teamView.setText(team.getNameModified());
            }
        } else {
            teamView.setText(team.getNameModified());
        }
    }

    public void bind(FootballDrive drive, Game game) {
        bindTeam(game, drive.getTeam());

        StringBuilder summary = new StringBuilder();
        // With 7 plays, 65 yards and time "3:12" the summary is "7 plays • 65 yds • 3:12"; with 1
        // play and 1 yard it is "1 play • 1 yd". Zero plays leave the summary empty, whatever the
        // yards and time.
        if (drive.getNumberOfPlays() > 0) {
            summary.append(drive.getNumberOfPlays()).append(" play");
            if (drive.getNumberOfPlays() > 1) {
                summary.append("s");
            }
            if (drive.getYards() != null) {
                summary.append(" • ");
                summary.append(drive.getYards()).append(" yd");
                if (drive.getYards() != 1) {
                    summary.append("s");
                }
            }

            // Time is left out when it is empty or "0:00".
            if (!TextUtils.isEmpty(drive.getTime()) && !"0:00".equals(drive.getTime())) {
                summary.append(" • ").append(drive.getTime());
            }
        }

        textView.setText(summary);

        // An empty result clears the text, so a reused header shows no stale result.
        if (!TextUtils.isEmpty(drive.getResult())) {
            resultView.setText(drive.getResult());
        } else {
            resultView.setText("");
        }
    }
}
