package com.pelrorex.schedules.library.ui;

/**
 * One cell of the standings grid: a conference title, a spacer, a group's header cells, or a
 * team's name and stat cells.
 */
public class StandingsItem {

    public enum ItemType {
        Conference, Space, HeaderLeft, Header, Team, Stat
    }

    private final ItemType type;
    private final String text;

    public StandingsItem(ItemType type, String text) {
        this.type = type;
        this.text = text;
    }

    public ItemType getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
