package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.activities.MainActivity;

/**
 * The bar at the top of each main screen: the menu (or back) button, the title with the previous
 * and next arrows of the screens that bind them, a progress mark and the settings button.
 */
public class TitleBarView extends LinearLayout {

    private TextView menuView;
    private TextView titleView;
    private View previousView;
    private View nextView;
    private View progressView;
    private View settingsView;
    private boolean showBack;
    private Game game;

    public TitleBarView(Context context) {
        super(context);
        init();
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_title_bar, this);
        menuView = findViewById(R.id.title_menu);
        titleView = findViewById(R.id.title_text);
        previousView = findViewById(R.id.title_previous);
        nextView = findViewById(R.id.title_next);
        progressView = findViewById(R.id.title_progress);
        settingsView = findViewById(R.id.title_settings);
        setBackgroundColor(Settings.get().getThemeColor());
        menuView.setOnClickListener(v -> {
            MainActivity activity = getMainActivity();
            if (activity != null) activity.onMenuClick(showBack);
        });
        settingsView.setOnClickListener(v -> {
            MainActivity activity = getMainActivity();
            if (activity != null) activity.showSettings();
        });
    }

    private MainActivity getMainActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof MainActivity))
            context = ((ContextWrapper) context).getBaseContext();
        return context instanceof MainActivity ? (MainActivity) context : null;
    }

    /**
     * The arrows show when the screen has bound them to its day navigation.
     */
    public void setTitle(CharSequence title) {
        showTitle(title, false);
    }

    public void showTitle(CharSequence title, boolean hideArrows) {
        titleView.setText(title);
        boolean arrows = !hideArrows && previousView.hasOnClickListeners();
        previousView.setVisibility(arrows ? VISIBLE : INVISIBLE);
        nextView.setVisibility(arrows ? VISIBLE : INVISIBLE);
    }

    /**
     * The menu button becomes a back button; the settings screen shows no settings button.
     */
    public void setBackArrow() {
        showBack = true;
        menuView.setText(R.string.title_back);
        menuView.setContentDescription(getContext().getString(R.string.back));
        settingsView.setVisibility(GONE);
    }

    /**
     * Titles the bar with the game's teams, away first, and gives it the back button.
     */
    public void setGame(Game game) {
        this.game = game;
        setBackArrow();
        settingsView.setVisibility(VISIBLE);
        showGameTitle();
    }

    private void showGameTitle() {
        if (game != null && game.getAwayTeam() != null && game.getHomeTeam() != null)
            showTitle(game.getAwayTeam().getShortName() + " @ " + game.getHomeTeam().getShortName(), true);
    }

    /**
     * Shows the progress mark while the game is fetched again, with the game's title.
     */
    public void refreshTitle() {
        showGameTitle();
        progressView.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        progressView.setVisibility(GONE);
    }
}
