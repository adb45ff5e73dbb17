/*
 * Keeps one Filter per process, loaded once from BucketLoader and changed in place by its setters.
 * Each is check compares the single filterType field against one Type, so exactly one of them is
 * true at a time. Because get always returns the shared instance, save writes whatever the setters
 * last changed on it.
 */
package com.pelrorex.schedules.library.model;

import com.pelrorex.schedules.library.data.BucketLoader;

/**
 * What the game list shows: everything, favourites, or one league, conference, division or team
 * (filterValue holds its id). Kept like Settings; changes last only after save().
 */
public class Filter extends Bucket {

    public enum Type {
        None, FavoriteTeams, FavoriteLeagues, Team, Conference, Division, League
    }

    private static Filter instance;

    /**
     * Defaults to None, which isAllLeagues reports as the unfiltered view.
     */
    private Type filterType = Type.None;
    private long filterValue;

    /**
     * Loads on the first call and keeps the result, so later setters and save act on the same
     * object.
     */
    public static Filter get() {
        if (instance == null) {
            instance = BucketLoader.getInstance().load(Filter.class);
        }
        return instance;
    }

    /**
     * Saves the shared instance from get(), not any other Filter object.
     */
    public static void save() {
        Filter.get().saveBucket();
    }

    @Override
    public Class getBucketClass() {
        return Filter.class;
    }

    public void setFilterType(Type filterType) {
        this.filterType = filterType;
    }

    /**
     * The id's meaning follows filterType, for example a team id under Team or a league id under
     * League.
     */
    public void setFilterValue(long filterValue) {
        this.filterValue = filterValue;
    }

    public long getFilterValue() {
        return filterValue;
    }

    /**
     * True only for None; the two favourite types have their own checks.
     */
    public boolean isAllLeagues() {
        return filterType == Type.None;
    }

    public boolean isFavoriteTeams() {
        return filterType == Type.FavoriteTeams;
    }

    public boolean isFavoriteLeagues() {
        return filterType == Type.FavoriteLeagues;
    }

    public boolean isTeamFilter() {
        return filterType == Type.Team;
    }

    public boolean isConferenceFilter() {
        return filterType == Type.Conference;
    }

    public boolean isDivisionFilter() {
        return filterType == Type.Division;
    }

    public boolean isLeagueFilter() {
        return filterType == Type.League;
    }
}
