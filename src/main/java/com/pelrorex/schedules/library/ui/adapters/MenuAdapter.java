/*
 * buildEntries flattens the app's leagues and cached teams into one ordered list of MenuEntry
 * rows, and each row's type picks one of three layouts: section labels, favourite rows for teams
 * and leagues, and plain rows for the rest. The constructor builds the list once and scrolls to
 * the saved filter. After that, every notifyDataSetChanged clears and rebuilds the list through
 * the registered observer before the rows are bound again. Taps send the entry the row view holds
 * to the MenuListener. The star saves through AppState and then triggers that rebuild.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.data.LeagueManager;
import com.pelrorex.schedules.library.model.Conference;
import com.pelrorex.schedules.library.model.Division;
import com.pelrorex.schedules.library.model.Filter;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.MenuEntry;
import com.pelrorex.schedules.library.ui.MenuEntry.MenuEntryType;
import com.pelrorex.schedules.library.ui.fragments.dialog.NotificationDialogFragment;
import com.pelrorex.schedules.library.ui.views.MenuItemFavoriteView;
import com.pelrorex.schedules.library.ui.views.MenuItemView;
import com.pelrorex.schedules.library.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The drawer menu: all games, favourites, the leagues with their conferences and divisions, news,
 * standings and the teams. Choosing a row goes to the MenuListener; the star marks a team or
 * league favourite and the alarm opens the team's alerts.
 */
public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called for every row except section labels, favourite rows included.
     */
    public interface MenuListener {
        void onFilterSelected(MenuEntry menuEntry);
    }

    /**
     * View type codes: getItemViewType maps an entry type to one of them, and onCreateViewHolder
     * maps it back to a layout.
     */
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FAVORITE = 2;

    private final Context context;
    private final LinearLayoutManager layoutManager;
    private final MenuListener listener;
    private final List<MenuEntry> entries = new ArrayList<>();

    public MenuAdapter(Context context, LinearLayoutManager layoutManager, MenuListener listener) {
        this.context = context;
        this.layoutManager = layoutManager;
        this.listener = listener;
        // The rows must exist before scrollToFilter searches them for the saved filter.
        buildEntries();
        scrollToFilter();
        // The rows are read again from the app's data whenever the list is told it changed.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // buildEntries only appends, so clearing first keeps a rebuild from doubling the
                // rows.
                entries.clear();
                buildEntries();
            }
        });
    }

    private void buildEntries() {
        entries.add(new MenuEntry(MenuEntryType.Section, context.getString(R.string.menu_games)));
        entries.add(new MenuEntry(MenuEntryType.All, context.getString(R.string.all_games)));
        entries.add(new MenuEntry(MenuEntryType.FavoriteTeams, context.getString(R.string.menu_favorite_teams)));
        List<League> leagues = LeagueManager.getInstance().getLeagues();
        // League rows and the favourite-leagues row appear only when DeviceUtils.isAllLeagues() is
        // true; conference, division, news and standings rows are added either way.
        if (DeviceUtils.isAllLeagues()) {
            entries.add(new MenuEntry(MenuEntryType.FavoriteLeagues, context.getString(R.string.menu_favorite_leagues)));
            for (League league : leagues) entries.add(new MenuEntry(MenuEntryType.League, league));
        }
        for (League league : leagues) {
            // Leagues or conferences with null child lists are skipped, so they add nothing below
            // them.
            if (league.getConferences() == null) continue;
            for (Conference conference : league.getConferences()) {
                entries.add(new MenuEntry(MenuEntryType.Conference, conference));
                if (conference.getDivisions() == null) continue;
                for (Division division : conference.getDivisions())
                    entries.add(new MenuEntry(MenuEntryType.Division, division));
            }
        }
        entries.add(new MenuEntry(MenuEntryType.News, context.getString(R.string.news)));
        // One standings row per league, placed after the single news row.
        for (League league : leagues) entries.add(new MenuEntry(MenuEntryType.Standings, league));

        entries.add(new MenuEntry(MenuEntryType.Section, context.getString(R.string.menu_teams)));
        // The cache holds teams in a LongSparseArray, so they are copied into a list and then
        // sorted by full name ignoring case; for example "boston" sorts before "Chicago".
        LongSparseArray<Team> teamCache = AppState.getInstance().getTeams();
        List<Team> teams = new ArrayList<>();
        for (int i = 0; i < teamCache.size(); i++) teams.add(teamCache.valueAt(i));
        Collections.sort(teams, (a, b) -> a.getFullName().compareToIgnoreCase(b.getFullName()));
        for (Team team : teams) entries.add(new MenuEntry(MenuEntryType.Team, team));
    }

    /**
     * Brings the row of the saved filter into view.
     */
    private void scrollToFilter() {
        Filter filter = Filter.get();
        for (int i = 0; i < entries.size(); i++) {
            MenuEntry entry = entries.get(i);
            Object value = entry.getValue();
            // Entries with any other value, such as section labels and news, get id 0.
            long id = value instanceof Team ? ((Team) value).getId()
                    : value instanceof Conference ? ((Conference) value).getId()
                    : value instanceof Division ? ((Division) value).getId()
                    : value instanceof League ? ((League) value).getId() : 0;
            // The row type must match the filter kind as well as the id, so a team filter with
            // value 12 lands on the first Team row whose team id is 12, never on a league with the
            // same id.
            if ((filter.isTeamFilter() && entry.getType() == MenuEntryType.Team
                    || filter.isConferenceFilter() && entry.getType() == MenuEntryType.Conference
                    || filter.isDivisionFilter() && entry.getType() == MenuEntryType.Division
                    || filter.isLeagueFilter() && entry.getType() == MenuEntryType.League)
                    && id == filter.getFilterValue()) {
                // Only the first match is used; if nothing matches, no scroll happens.
                layoutManager.scrollToPosition(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public int getItemViewType(int position) {
        MenuEntryType type = entries.get(position).getType();
        // Team and League rows both use the favourite layout; every other non-section type uses
        // the plain item layout.
        return type == MenuEntryType.Section ? TYPE_SECTION
                : type == MenuEntryType.Team || type == MenuEntryType.League ? TYPE_FAVORITE : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_SECTION ? R.layout.view_menu_section
                : viewType == TYPE_FAVORITE ? R.layout.view_menu_item_favorite : R.layout.view_menu_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        if (viewType != TYPE_SECTION) {
            // The listener is set once per created view and asks the view for its entry at tap
            // time, so it is not tied to the position the view was first bound at.
            view.setOnClickListener(v -> listener.onFilterSelected(((MenuItemView) v).getItem()));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuEntry entry = entries.get(position);
        // Only section rows reach the last branch, whose value is the label string.
        if (holder.itemView instanceof MenuItemFavoriteView) {
            MenuItemFavoriteView view = (MenuItemFavoriteView) holder.itemView;
            view.bindFavoriteItem(entry, v -> toggleFavorite(view, entry), v -> showAlerts(entry));
        } else if (holder.itemView instanceof MenuItemView) {
            ((MenuItemView) holder.itemView).bindItem(entry);
        } else {
            ((TextView) holder.itemView).setText((String) entry.getValue());
        }
    }

    /**
     * Saves the new mark; the favourite rows above are enabled or disabled to match.
     */
    private void toggleFavorite(MenuItemFavoriteView view, MenuEntry entry) {
        if (entry.getValue() instanceof Team) {
            Team team = (Team) entry.getValue();
            // The view then shows team.isFavorite() read after the save, so it matches what
            // AppState stored.
            AppState.getInstance().setFavorite(team, !team.isFavorite());
            view.setFavorite(team.isFavorite());
        } else if (entry.getValue() instanceof League) {
            League league = (League) entry.getValue();
            AppState.getInstance().setFavorite(league, !league.isFavorite());
            view.setFavorite(league.isFavorite());
        }
        // Fires the observer set up in the constructor, so the whole entry list is rebuilt and
        // every row is bound again.
        notifyDataSetChanged();
    }

    private void showAlerts(MenuEntry entry) {
        // Shown through the hosting activity's fragment manager, so the context given to the
        // constructor has to be a FragmentActivity.
        NotificationDialogFragment dialog = NotificationDialogFragment.newInstanceForTeam((Team) entry.getValue());
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }
}
