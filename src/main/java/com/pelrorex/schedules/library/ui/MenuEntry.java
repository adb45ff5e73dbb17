package com.pelrorex.schedules.library.ui;

/**
 * One row of the drawer menu: what choosing it does (type) and what it shows (value: a label,
 * League, Conference, Division or Team).
 */
public class MenuEntry {

    public enum MenuEntryType {
        Section, All, FavoriteTeams, FavoriteLeagues, League, Conference, Division, Team, Standings, News
    }

    private final MenuEntryType type;
    private final Object value;

    public MenuEntry(MenuEntryType type, Object value) {
        this.type = type;
        this.value = value;
    }

    public MenuEntryType getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }
}
