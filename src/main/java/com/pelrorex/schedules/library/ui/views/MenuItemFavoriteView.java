/*
 * Extends the menu row with a favorite star and an alarm toggle. bindFavoriteItem first runs the
 * base bindItem for the label and enabled state, then sets the star through setFavorite and
 * attaches the two click listeners the caller supplies. On tablets it also adds the league's nav
 * icon at the end of the label. The two image views are filled by the generated binding during
 * onFinishInflate, so they exist only after inflation.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.BindView;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.ui.MenuEntry;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.util.DeviceUtils;
import com.pelrorex.schedules.library.util.DisplayUtils;

public class MenuItemFavoriteView extends MenuItemView {

    @BindView(R.id.favorite)
    ImageView favoriteView;

    @BindView(R.id.alarm)
    ImageView alarmView;

    public MenuItemFavoriteView(Context context) {
        super(context);
    }

    public MenuItemFavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuItemFavoriteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only Team and League values can show as favorite, and any other value gets the unselected
     * star. Only teams show the alarm icon, and the label's left margin widens from 42dp to 78dp
     * to make room for it. Both branches set visibility and margin, so a reused row never keeps
     * the previous item's layout.
     */
    public void bindFavoriteItem(MenuEntry item, OnClickListener favoriteListener, OnClickListener alarmListener) {
        super.bindItem(item);
        setFavorite(((item.getValue() instanceof Team) && ((Team) item.getValue()).isFavorite())
                || ((item.getValue() instanceof League) &&((League) item.getValue()).isFavorite()));
        favoriteView.setOnClickListener(favoriteListener);
        if (DeviceUtils.isTablet() && item.getValue() instanceof Team) {
            Team team = (Team) item.getValue();
            // setCompoundDrawables uses the drawable's existing bounds, so the icon returned by
            // getNavIcon must already have bounds set or it draws nothing.
            textView.setCompoundDrawables(null, null, team.getLeague().getNavIcon(), null);
        } else if (DeviceUtils.isTablet() && item.getValue() instanceof League) {
            League league = (League) item.getValue();
            textView.setCompoundDrawables(null, null, league.getNavIcon(), null);
        }

        if (item.getValue() instanceof Team) {
            Team team = (Team) item.getValue();
            alarmView.setVisibility(VISIBLE);
            // A team with an alarm shows the "on" icon. Otherwise the "off" icon follows the
            // current dark or light theme setting.
            alarmView.setImageResource(team.hasAlarm() ? R.drawable.alarm_on_menu :
                    Settings.get().darkTheme() ? R.drawable.alarm_dark_menu :
                            R.drawable.alarm_light_menu);
            ((MarginLayoutParams) textView.getLayoutParams()).leftMargin = DisplayUtils.dpToPx(78);
            alarmView.setOnClickListener(alarmListener);
        } else {
            alarmView.setVisibility(GONE);
            ((MarginLayoutParams) textView.getLayoutParams()).leftMargin = DisplayUtils.dpToPx(42);
        }
    }

    /**
     * The theme setting is read on every call, so a theme change shows up the next time the star
     * is set. Being public, the star can be flipped after a click without rebinding the whole row.
     */
    public void setFavorite(boolean isFavorite) {
        int drawable = 0;
        if (isFavorite) {
            drawable = R.drawable.favorite_selected;
        } else {
            if (Settings.get().darkTheme()) {
                drawable = R.drawable.favorite_dark;
            } else {
                drawable = R.drawable.favorite_light;
            }
        }
        favoriteView.setImageResource(drawable);
    }

}
