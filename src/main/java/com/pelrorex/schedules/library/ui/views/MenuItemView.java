/*
 * Base menu row: a FrameLayout whose single label is filled from a MenuEntry by bindItem, which
 * also sets whether the row is enabled. ButterKnife injects the label in onFinishInflate, so the
 * row must be inflated from a layout before bindItem runs. The bound entry is kept so click
 * handlers can ask the row which entry it shows through getItem. MenuItemFavoriteView builds on
 * this by calling bindItem first.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.model.Conference;
import com.pelrorex.schedules.library.model.Division;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.MenuEntry;
import com.pelrorex.schedules.library.util.DeviceUtils;

public class MenuItemView extends FrameLayout {

    @BindView(R.id.text)
    TextView textView;

    protected MenuEntry item;

    public MenuItemView(Context context) {
        super(context);
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding waits until inflation finishes, because the child views only exist then. Before
        // this point textView is null.
        ButterKnife.bind(this);
    }

    /**
     * The label depends on the value's runtime type. A Team shows its full or short name per the
     * setting. A League on a Standings entry shows a standings label, prefixed with the league's
     * short name on tablets; other League entries show only the short name. A Conference shows its
     * display name, and a Division shows its display name indented by five spaces so it sits under
     * its conference. A String is used as is. Any other type leaves the text unchanged.
     */
    public void bindItem(MenuEntry item) {
        this.item = item;

        String label;
        if (item.getValue() instanceof Team) {
            Team team = (Team) item.getValue();
            label = Settings.get().showLongTeamNames() ? team.getFullName() : team.getName();
            textView.setText(label);
        } else if (item.getValue() instanceof League) {
            if (item.getType() == MenuEntry.MenuEntryType.Standings) {
                if (DeviceUtils.isTablet()) {
                    label = ((League) item.getValue()).getShortName() + " " + getContext().getString(R.string.standings);
                    textView.setText(label);
                } else {
                    textView.setText(R.string.team_standings);
                }
            } else {
                League league = (League) item.getValue();
                textView.setText(league.getShortName());
            }
        } else if (item.getValue() instanceof Conference) {
            Conference conference = (Conference) item.getValue();
            textView.setText(conference.getDisplayName());
        } else if (item.getValue() instanceof Division) {
            label = "     " + ((Division) item.getValue()).getDisplayName();
            textView.setText(label);
        } else if (item.getValue() instanceof String) {
            textView.setText((String) item.getValue());
        }

        // The favorite-teams and favorite-leagues entries are disabled while AppState holds no
        // favorites of that kind. Every other case enables the row explicitly, so a reused view
        // does not stay disabled.
        if ((item.getType() == MenuEntry.MenuEntryType.FavoriteTeams && !AppState.getInstance().hasFavoriteTeams())
                || (item.getType() == MenuEntry.MenuEntryType.FavoriteLeagues && !AppState.getInstance().hasFavoriteLeagues())) {
            setEnabled(false);
        } else {
            setEnabled(true);
        }
    }

    public MenuEntry getItem() {
        return item;
    }

}
