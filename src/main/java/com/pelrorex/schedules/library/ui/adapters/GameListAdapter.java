/*
 * Builds the rows of a game list for a RecyclerView and turns each row into a view. applyGames
 * stores its inputs and picks one of four builders. Each builder mixes Game objects with section
 * headers (LocalDate or String), spacer heights (Integer) and a list of bye-team ids. Ad rows
 * (AdItem) are then spliced into the same list and the whole view is refreshed. getItemViewType
 * picks each row's layout from the runtime type of its element, and onBindViewHolder casts that
 * element back, so the two must change together.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baseball.mlb.scores.news.schedules.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.pelrorex.schedules.library.ads.AdProvider;
import com.pelrorex.schedules.library.ads.AdTypeProvider;
import com.pelrorex.schedules.library.ads.admob.AdMobExpressProvider;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.views.ByeTeamsView;
import com.pelrorex.schedules.library.ui.views.GameListSpacer;
import com.pelrorex.schedules.library.ui.views.GameSectionView;
import com.pelrorex.schedules.library.ui.views.GameView;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdGameListView;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdLargeView;
import com.pelrorex.schedules.library.util.AppUtils;
import com.pelrorex.schedules.library.util.DeviceUtils;
import com.pelrorex.schedules.library.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String LOG_TAG = "GameListAdapter";
    /**
     * Spacer height in pixels, stored as an Integer because any Integer row is treated as a spacer
     * and its value is passed to setSpacerHeight.
     */
    private static final Integer spacerItem = DisplayUtils.dpToPx(4);

    private Context context;
    private AdProvider adProvider;

    // the data for this adapter, all games, then full grouped list
    private List<Game> games;
    /**
     * Raw list whose element types decide the row kind: Game, LocalDate, String, Integer,
     * List<Long> or AdItem; any other type falls through to a section row.
     */
    private List items;

    private Team team;
    private boolean groupByDay;
    private boolean showByeTeams;
    private List<Long> byeTeamIds;

    private GameClickListener clickListener;

    public GameListAdapter(Context context, GameClickListener listener) {
        this.context = context;
        clickListener = listener;
    }

    public void setGames(List<Game> games) {
        applyGames(games, false, null, null, false);
    }

    public void setGamesWithByeTeams(List<Game> games, List<Long> byeTeamIds, boolean showByeTeams) {
        applyGames(games, false, null, byeTeamIds, showByeTeams);
    }

    public void setGamesGroupedByDay(List<Game> games) {
        applyGames(games, true, null, null, false);
    }

    public void setTeamGames(List<Game> games, Team team) {
        applyGames(games, false, team, null, false);
    }

    /**
     * The order of the checks decides the layout. Day grouping wins over a team, and a team wins
     * over weekly, multi-day or bye-team mode. A null or empty games list gives an empty item
     * list, and updateAdPositions then adds no ads.
     */
    private void applyGames(List<Game> games, boolean groupByDay, Team team, List<Long> byeTeamIds, boolean showByeTeams) {
        this.games = games;
        this.team = team;
        this.groupByDay = groupByDay;
        this.byeTeamIds = byeTeamIds;
        this.showByeTeams = showByeTeams;


        if (games == null || games.isEmpty()) {
            items = new ArrayList<>();
        } else if (groupByDay) {
            items = buildGroupedByDayList();
        } else if (team != null) {
            items = buildFootballWeekList();
        } else if (DeviceUtils.isWeeklyMode() || DeviceUtils.isMultiDayMode() || showByeTeams) {
            items = buildScheduleList(byeTeamIds);
        } else {
            items = buildStatusList();
        }

        // Each builder returns a fresh list without ads, so ad rows have to be inserted again
        // after every rebuild.
        updateAdPositions();

        notifyDataSetChanged();
    }

    /**
     * Removes old ad rows, then inserts up to three. The first goes at getAdInsertIndex, and the
     * next two go 8 and 16 positions after it, counted in the list that already holds the earlier
     * ads. For example, with start 3 and 20 rows, ads land at 3, 11 and 19. Only the first ad can
     * be large, and this method does not notify the view.
     */
    private void updateAdPositions() {
        removeAds();

        // Read on every call, so a changed setting takes effect the next time the list is rebuilt
        // or the provider is set.
        boolean largeAds = Settings.get().useLargeNativeAds();

        // if no ads, or the list is empty, do nothing
        if (adProvider == null || adProvider.getAdCount() == 0 || items == null || items.isEmpty()) {
            return;
        }

        int start = getAdInsertIndex();

        try {
            // insert the first at the calculated location
            if (start > items.size()) {
                items.add(new AdItem(0, largeAds));
            } else {
                items.add(start, new AdItem(0, largeAds));
            }

            // insert the next ads every 8 items after the first one
            int index;
            for (int i = 1; i < 3; i++) {
                index = (i * 8) + start;
                // An index equal to the size is still allowed and appends the ad, but a larger one
                // stops the loop, because every later index would be larger still.
                if (items.size() < index) {
                    break;
                }
                items.add(index, new AdItem(i, false));
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "updateAdPositions", e);
        }
    }

    /**
     * Returns the index right after the second Game row, capped at the list size. For example,
     * [date, game, game, game, spacer] gives 3. With fewer than 3 rows the ad goes at the end.
     * With fewer than two games the loop runs off the end and the cap also returns the size.
     */
    public int getAdInsertIndex() {
        int start;
        if (items.size() < 3) {
            return items.size();
        }

        // we count games until we reach the 2nd game and start right after it
        int gameCount = 0;
        for (start = 0; start < items.size(); start++) {
            if (items.get(start) instanceof Game) {
                gameCount += 1;
                if (gameCount == 2) {
                    break;
                }
            }
        }
        // start still points at the second game, or at the size if none was found; adding one
        // moves past it.
        start += 1;
        if (start >= items.size()) {
            start = items.size();
        }

        return start;
    }

    /**
     * Passing null removes every ad row, because updateAdPositions removes ads before it returns
     * early on a null provider.
     */
    public void setAdProvider(AdProvider provider) {
        Log.e(LOG_TAG, "setAds");
        this.adProvider = provider;

        updateAdPositions();
        notifyDataSetChanged();
    }

    /**
     * Uses the iterator's remove so that elements can be dropped while walking the list; it does
     * not notify the view.
     */
    public void removeAds() {
        // remove any previous ad
        if (items != null && !items.isEmpty()) {
            Iterator iter = items.iterator();
            while (iter.hasNext()) {
                if (iter.next() instanceof AdItem) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Keeps the given order, with no sorting, and puts a LocalDate header before each run of games
     * on a new start day. On the first game lastDate is null, so equals returns false and a header
     * is always added.
     */
    private List buildGroupedByDayList() {
        List list = new ArrayList();
        org.joda.time.LocalDate lastDate = null;
        for (Game game : games) {
            if (!game.getStartDay().equals(lastDate)) {
                lastDate = game.getStartDay();
                list.add(lastDate);
            }
            list.add(game);
        }

        list.add(spacerItem);

        return list;
    }

    /**
     * Sorts the games list in place with GameComparator, which also reorders the list held in the
     * games field. The result is ordered as follows: live games under a "live now" title first,
     * then today's header and games, then the remaining date-headed days, then the bye-team list,
     * then a spacer.
     */
    private List buildScheduleList(List<Long> byeTeamIds) {
        org.joda.time.LocalDate lastDate = null;
        List list = new ArrayList();
        List liveList = new ArrayList();

        List todayList = new ArrayList();
        org.joda.time.LocalDate today = new org.joda.time.LocalDate();

        Collections.sort(games, new GameComparator());
        for (Game game : games) {
            // live games are collected separately and put at the top of the list
            if (game.hasLiveUpdates() && team == null) {
                liveList.add(game);
                continue;
            }

            if (lastDate == null || !lastDate.equals(game.getStartDay())) {
                if (team == null) {
                    list.add(game.getStartDay());
                    if (game.getStartDay().equals(today)) {
                        todayList.add(game.getStartDay());
                    }
                }
                lastDate = game.getStartDay();
            }

            if (game.getStartDay().equals(today)) {
                todayList.add(game);
            }
            list.add(game);
        }

        // if there is anything for today, move it to the top
        if (!todayList.isEmpty()) {
            // removeAll drops each element equal to one in todayList from the body before the
            // block is re-added at position 0.
            list.removeAll(todayList);
            list.addAll(0, todayList);
        }

        // if there are live games, add them to the top
        if (!liveList.isEmpty()) {
            // This runs after today's block has moved to the top, so the live section ends up
            // above it.
            list.add(0, context.getString(R.string.live_now));
            list.addAll(1, liveList);
        }

        // add the list of bye teams at the end
        if (byeTeamIds != null && !byeTeamIds.isEmpty()) {
            // The id list is stored as one element, and getItemViewType maps any List to the
            // bye-teams row.
            list.add(byeTeamIds);
        }

        list.add(spacerItem);

        return list;
    }

    /**
     * Sorts the games in place, then splits them into live, done (complete, postponed or
     * cancelled) and later buckets, keeping the sorted order inside each bucket. A live section
     * always gets its title. The done and later sections get a title only when some other bucket
     * is non-empty.
     */
    private List buildStatusList() {
        List list = new ArrayList();
        List liveList = new ArrayList();
        List doneList = new ArrayList();
        List laterList = new ArrayList();

        Collections.sort(games, new GameComparator());
        for (Game game : games) {
            if (game.hasLiveUpdates()) {
                liveList.add(game);
            } else if (game.isComplete() || game.isPostponed() || game.isCancelled()) {
                doneList.add(game);
            } else {
                laterList.add(game);
            }
        }

        if (!liveList.isEmpty()) {
            list.add(context.getString(R.string.live_now));
            list.addAll(liveList);
        }

        if (!doneList.isEmpty()) {
            if (liveList.isEmpty() && laterList.isEmpty()) {
                // no section needed for done games
            } else {
                list.add(context.getString(R.string.earlier_today));
            }
            list.addAll(doneList);
        }

        if (!laterList.isEmpty()) {
            if (liveList.isEmpty() && doneList.isEmpty()) {
                // no section needed for later games
            } else {
                list.add(context.getString(R.string.later_today));
            }
            list.addAll(laterList);
        }

        // without any section header, add a spacer item at the top as well
        if (list.size() == games.size()) {
            list.add(0, spacerItem);
        }
        list.add(spacerItem);
        return list;
    }

    /**
     * For a football league outside weekly mode, a "Preseason" title always comes first. "Regular
     * Season" goes before the first game whose week starts with "Week", and "Post Season" before
     * the first whose week starts with "Wild". Games keep their given order. Any other case gets a
     * plain list between two spacers.
     */
    private List buildFootballWeekList() {
        List list = new ArrayList();
        boolean postSeasonAdded = false;
        boolean regularSeasonAdded = false;

        // build a list with headers for the preseason, regular season, and post season
        if (team.getLeague().isFootball() && !DeviceUtils.isWeeklyMode()) {
            list.add("Preseason");
            for (Game game : games) {
                if (!regularSeasonAdded && game.getWeek().startsWith("Week")) {
                    list.add("Regular Season");
                    regularSeasonAdded = true;
                } else if (!postSeasonAdded && game.getWeek().startsWith("Wild")) {
                    list.add("Post Season");
                    postSeasonAdded = true;
                }
                list.add(game);
            }
        } else {
            list.add(spacerItem);
            list.addAll(games);
        }

        list.add(spacerItem);

        return list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unknown view type is only logged, and the method then returns null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_GAME:
                GameView gameView = (GameView) LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.view_game, parent, false);
                holder = new GameHolder(gameView);
                break;
            case VIEW_TYPE_AD_NATIVE:
                NativeAdGameListView adView = (NativeAdGameListView) LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.view_ad_native_game_list, parent, false);
                holder = new GameListAdHolder(adView);
                break;
            case VIEW_TYPE_BYE_TEAMS:
                ByeTeamsView byeTeamsView = (ByeTeamsView) LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.view_bye_teams, parent, false);
                holder = new ByeTeamsHolder(byeTeamsView);
                break;
            case VIEW_TYPE_DATE:
                GameSectionView sectionView = (GameSectionView) LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.view_list_section, parent, false);
                holder = new SectionHolder(sectionView);
                break;
            case VIEW_TYPE_SPACER:
                // Built in code with the adapter's context instead of inflated from a layout, and
                // sized later by setSpacerHeight.
                GameListSpacer spacer = new GameListSpacer(context);
                holder = new SpacerHolder(spacer);
                break;
            case VIEW_TYPE_AD_NATIVE_CONTENT:
                NativeContentAdView contentAdView = (NativeContentAdView) LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.view_ad_native_google_content_game_list, parent, false);
                holder = new ContentAdHolder(contentAdView);
                break;
            case VIEW_TYPE_AD_NATIVE_APP_INSTALL:
                NativeAppInstallAdView appAdView = (NativeAppInstallAdView) LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.view_ad_native_google_install_game_list, parent, false);
                holder = new AppInstallAdHolder(appAdView);
                break;
            case VIEW_TYPE_AD_NATIVE_LARGE:
                NativeAdLargeView largeAdView = (NativeAdLargeView) LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.view_ad_native_large, parent, false);
                holder = new LargeAdHolder(largeAdView);
                break;
            case VIEW_TYPE_AD_NATIVE_ADMOB_EXPRESS:
                View admobExpressAdView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.view_ad_native_container, parent, false);
                holder = new AdmobExpressHolder(admobExpressAdView);
                break;
            default:
                Log.e(LOG_TAG, "onCreateViewHolder, no viewType for id " + viewType);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast relies on getItemViewType having picked this holder from the same element, for
        // example an AdItem for every ad holder and an Integer for the spacer holder.
        Object object = items.get(position);
        if (holder instanceof GameHolder) {
            ((GameHolder)holder).bindGame((Game)object);
        } else if (holder instanceof GameListAdHolder) {
            ((GameListAdHolder) holder).bindAd((AdItem)object);
        } else if (holder instanceof LargeAdHolder) {
            ((LargeAdHolder) holder).bindAd((AdItem)object);
        } else if (holder instanceof AdmobExpressHolder) {
            ((AdmobExpressHolder) holder).bindAd((AdItem)object);
        } else if (holder instanceof ContentAdHolder) {
            ((ContentAdHolder) holder).bindAd((AdItem)object);
        } else if (holder instanceof AppInstallAdHolder) {
            ((AppInstallAdHolder) holder).bindAd((AdItem)object);
        } else if (holder instanceof ByeTeamsHolder) {
            ((ByeTeamsHolder) holder).bindByeTeams((List<Long>) object);
        } else if (holder instanceof SpacerHolder) {
            ((SpacerHolder) holder).setSpacerHeight((Integer) object);
        } else if (holder instanceof SectionHolder) {
            // Section items are either org.joda.time.LocalDate, formatted by AppUtils.formatDate, or a String
            // title.
            if (object instanceof org.joda.time.LocalDate) {
                ((SectionHolder) holder).bindDate((org.joda.time.LocalDate) object);
            } else if (object instanceof String) {
                ((SectionHolder) holder).bindTitle((String) object);
            } else {
                Log.e(LOG_TAG, "unknown object to bind to section: " + object);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero until the first applyGames call creates the list.
        return items == null ? 0 : items.size();
    }

    /**
     * Counts every row except ad rows, which includes headers, spacers and the bye-team list as
     * well as games.
     */
    public int countNonAdItems() {
        // for ads, we want to iterate every item and exclude ads
        int count = 0;
        if (items != null) {
            for (Object object : items) {
                if (!(object instanceof AdItem)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * View type ids passed between getItemViewType and onCreateViewHolder; each must stay unique.
     */
    private static final int VIEW_TYPE_GAME = 0;
    private static final int VIEW_TYPE_AD_NATIVE = 1;
    private static final int VIEW_TYPE_BYE_TEAMS = 2;
    private static final int VIEW_TYPE_DATE = 3;
    private static final int VIEW_TYPE_SPACER = 4;
    private static final int VIEW_TYPE_AD_NATIVE_CONTENT = 5;
    private static final int VIEW_TYPE_AD_NATIVE_APP_INSTALL = 6;
    private static final int VIEW_TYPE_AD_NATIVE_LARGE = 7;
    private static final int VIEW_TYPE_AD_NATIVE_ADMOB_EXPRESS = 8;

    @Override
    public int getItemViewType(int position) {
        // The checks run in a fixed order, and any element that matches none of them, such as a
        // LocalDate or a String, becomes a section row.
        Object object = items.get(position);
        if (object instanceof Game) {
            return VIEW_TYPE_GAME;
        } else if (object instanceof Integer) {
            return VIEW_TYPE_SPACER;
        } else if (object instanceof AdItem) {
            // AdItem rows exist only while a provider is set, because setAdProvider(null) clears
            // them. A provider that chooses ad types decides between content and app-install
            // layouts for each ad index. For other providers, an express provider gets the
            // container layout, and all the rest use isLarge.
            if (adProvider instanceof AdTypeProvider) {
                boolean isContent = ((AdTypeProvider)adProvider).isContentAd(((AdItem)object).position);
                if (isContent){
                    return VIEW_TYPE_AD_NATIVE_CONTENT;
                } else {
                    return VIEW_TYPE_AD_NATIVE_APP_INSTALL;
                }
            } else if (adProvider instanceof AdMobExpressProvider) {
                Log.e(LOG_TAG, "AdMobExpressNative");
                return VIEW_TYPE_AD_NATIVE_ADMOB_EXPRESS;

            } else {
                return ((AdItem)object).isLarge ? VIEW_TYPE_AD_NATIVE_LARGE : VIEW_TYPE_AD_NATIVE;
            }
        } else if (object instanceof List) {
            return VIEW_TYPE_BYE_TEAMS;
        }

        return VIEW_TYPE_DATE;
    }

    public List<Game> getGames() {
        return games;
    }

    public class GameHolder extends RecyclerView.ViewHolder {
        /**
         * Set on each bind, so a click reports the game last bound to this recycled view.
         */
        Game game;

        public GameHolder(GameView view) {
            super(view);

            view.setOnClickListener(v -> onClick(v));
        }

        private void onClick(View v) {
            clickListener.onGameSelected(game);
        }

        public void bindGame(Game game) {
            this.game = game;

            ((GameView) itemView).bind(game, team);
        }
    }

    public class GameListAdHolder extends RecyclerView.ViewHolder {
        public GameListAdHolder(NativeAdGameListView adLayout) {
            super(adLayout);
        }

        public void bindAd(AdItem adItem) {
            adProvider.bindAd((NativeAdGameListView) itemView, adItem.position);
        }
    }

    public class AdmobExpressHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.express_container)
        ViewGroup container;

        /**
         * Each holder creates its own express ad view and starts loading one ad as soon as it is
         * created, not when it is bound. The ad is the screen width in density-independent units
         * minus 16, with a height of 80.
         */
        public AdmobExpressHolder(View adLayout) {
            super(adLayout);
            ButterKnife.bind(this, adLayout);

            int width = (int) (DisplayUtils.screenWidth / DisplayUtils.density) - 16;
            NativeExpressAdView adView = new NativeExpressAdView(context);
            adView.setAdSize(new AdSize(width, 80));
            adView.setAdUnitId(context.getString(R.string.key_admob_native));
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int error) {
                    super.onAdFailedToLoad(error);
                    // A load failure is reported only while the current provider is an
                    // AdMobExpressProvider; instanceof already rules out null. Its rows go first,
                    // so the failures of the other rows are not reported again.
                    if (adProvider != null && adProvider instanceof AdMobExpressProvider) {
                        // The provider is kept in a local first, because setAdProvider(null)
                        // clears the field but its listener is still needed afterwards.
                        AdProvider failedProvider = adProvider;
                        setAdProvider(null);
                        failedProvider.getListener().onAdFailed();
                    }
                }
            });
            container.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            adView.loadAd(adRequest);

        }

        public void bindAd(AdItem adItem) {

        }
    }

    public class LargeAdHolder extends RecyclerView.ViewHolder {
        public LargeAdHolder(NativeAdLargeView adLayout) {
            super(adLayout);
        }

        public void bindAd(AdItem adItem) {
            adProvider.bindAd((NativeAdLargeView) itemView, adItem.position);
        }
    }

    public class ContentAdHolder extends RecyclerView.ViewHolder {
        public ContentAdHolder(NativeContentAdView adLayout) {
            super(adLayout);
        }

        public void bindAd(AdItem adItem) {
            adProvider.bindAd((NativeContentAdView) itemView, adItem.position);
        }
    }

    public class AppInstallAdHolder extends RecyclerView.ViewHolder {
        public AppInstallAdHolder(NativeAppInstallAdView adLayout) {
            super(adLayout);
        }

        public void bindAd(AdItem adItem) {
            adProvider.bindAd((NativeAppInstallAdView) itemView, adItem.position);
        }
    }

    public class ByeTeamsHolder extends RecyclerView.ViewHolder {
        public ByeTeamsHolder(ByeTeamsView byeTeamsView) {
            super(byeTeamsView);
        }

        public void bindByeTeams(List<Long> byeTeamList) {
            ((ByeTeamsView) itemView).setByeTeams(byeTeamList);
        }
    }

    public class SectionHolder extends RecyclerView.ViewHolder {
        public SectionHolder(GameSectionView sectionView) {
            super(sectionView);
        }

        public void bindDate(org.joda.time.LocalDate date) {
            bindTitle(AppUtils.formatDate(date, true));
        }

        public void bindTitle(String title) {
            ((GameSectionView) itemView).setText(title);
        }
    }

    public class SpacerHolder extends RecyclerView.ViewHolder {
        public SpacerHolder(GameListSpacer spacer) {
            super(spacer);
        }

        public void setSpacerHeight(int height) {
            ((GameListSpacer) itemView).setHeight(height);
        }
    }

    /**
     * When the two start days are equal, games with a favorite home or away team come first
     * and the others tie. Otherwise the start times decide.
     */
    private class GameComparator implements Comparator<Game> {
        @Override
        public int compare(Game left, Game right) {
            return compareGames(left, right);
        }

        public int compareGames(Game game, Game game2) {
            if (game.getStartDay().isEqual(game2.getStartDay())) {
                // on the same day, games of favorite teams come first
                boolean favorite = game.getHomeTeam().isFavorite() || game.getAwayTeam().isFavorite();
                boolean favorite2 = game2.getHomeTeam().isFavorite() || game2.getAwayTeam().isFavorite();
                if (favorite2 && !favorite) {
                    return 1;
                } else if (favorite && !favorite2) {
                    return -1;
                }
                return 0;
            }
            // On different days the full start times decide the order.
            return game.getStart().compareTo(game2.getStart());
        }
    }

    /**
     * An ad row. position is the ad index, from 0 to 2, passed to the provider's bindAd and
     * isContentAd; isLarge picks the large layout for providers that do not choose ad types.
     */
    class AdItem {
        int position;
        boolean isLarge;
        public AdItem(int position, boolean large) {
            this.position = position;
            this.isLarge = large;
        }
    }

    /**
     * Receives the game of the row the user clicked.
     */
    public interface GameClickListener {
        void onGameSelected(Game game);
    }
}
