/*
 * Holds one team's data and derives what screens show from it: display names, a header color, a
 * logo drawable, record strings and games-behind figures. Setters fill fields such as name, color,
 * rank, record and record_data, and getters format them, falling back to values like '', 0, '0-0'
 * or the theme color when data is absent. colorRes, logoRes and league are computed on first use
 * and then cached on the object. The color, logo and theme lookups go through
 * SportsApp.getInstance(). Identity is the id alone, which also forms the alarm id.
 */
package com.pelrorex.schedules.library.model;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.util.AppUtils;

import java.util.Map;

public class Team extends Alarmable {

    /**
     * Hex color with no leading '#', returned by getColor when color is null.
     */
    public static final String defaultColor = "aaaaaa";

    protected long id;
    protected long league_id;
    protected long conference_id;
    protected long division_id;
    protected String name;
    protected String short_name;
    protected String nickname;
    protected String location;
    /**
     * Hex string stored without '#'; getColorResource adds the '#' before parsing it.
     */
    protected String color;
    protected Integer rank;
    protected String feeds;
    protected String record;
    /**
     * Source of every numeric record getter below; while it is null they all return 0.
     */
    protected RecordData record_data;
    protected Integer temporary;
    /**
     * Record strings keyed by series name, matched against Game.getGameSeries() in
     * getRecordForGame.
     */
    protected Map<String, String> seriesRecords;
    
    /**
     * Local state, not part of the data fields above; colorRes, logoRes and league are filled
     * lazily by their getters.
     */
    private boolean favorite;
    private int colorRes;
    private Integer logoRes;
    private League league;

    public long getId() {
        return id;
    }

    public long getLeagueId() {
        return league_id;
    }

    public long getDivisionId() {
        return division_id;
    }

    public long getConferenceId() {
        return conference_id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return short_name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLocation() {
        // The NBA shows the nickname where other leagues show the location. Null becomes "", so
        // getFullName never prints "null" for this part.
        String location = league_id == League.NBA ? this.nickname : this.location;
        return location == null ? "" : location;
    }

    @Override
    public String getAlarmId() {
        // Example: id 42 gives 'team_42'.
        return "team_" + id;
    }

    /**
     * Returns an ARGB color int, not a resource id. With no color it returns the title bar color
     * for the current theme, reading Settings on every call without caching. Otherwise it parses
     * the hex string once and keeps the result in colorRes, where 0 means not yet parsed.
     */
    public int getColorResource() {
        if (color == null) {
            return ContextCompat.getColor(SportsApp.getInstance(), Settings.get().darkTheme() ? R.color.titlebar_dark : R.color.titlebar_light);
        }

        if (colorRes == 0) {
            // Example: 'aaaaaa' parses '#aaaaaa' to opaque 0xFFAAAAAA, which is nonzero, so the
            // next call skips parsing. A malformed string makes Color.parseColor throw
            // IllegalArgumentException.
            colorRes = Color.parseColor("#" + color);
        }

        return colorRes;
    }

    public String getColor() {
        return color == null ? defaultColor : color;
    }

    public Integer getRank() {
        return rank;
    }

    public boolean isRanked() {
        // A null, zero or negative rank counts as unranked.
        return rank != null && rank > 0;
    }

    public boolean isTop25() {
        // Ranks 1 to 25 inclusive.
        return isRanked() && rank <= 25;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public League getLeague() {
        if (league == null) {
            // Looked up once and reused on later calls.
            league = League.getForId(league_id);
        }
        return league;
    }

    public String getFullName() {
        // With no location, getLocation gives '', so the result starts with a space, as in '
        // Name'.
        return getLocation() + " " + name;
    }

    public String getFullNameBreak() {
        return getLocation() + "\n" + name;
    }

    public String getFullShortName() {
        return name;
    }

    @Override
    public boolean equals(Object object) {
        // Equal when the ids match, whatever the other fields hold; instances of subclasses also
        // match.
        return object != null
                && object instanceof Team
                && ((Team) object).getId() == this.id;
    }

    public boolean hasRecord() {
        // TextUtils.isEmpty treats both null and '' as no record.
        return !TextUtils.isEmpty(record);
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public String getRecordForGame(Game game) {
        // A game with a series name uses that series' record; a null game, or one without a
        // series, falls back to the overall record string.
        if (game != null && !TextUtils.isEmpty(game.getGameSeries())) {
            return getRecordForSeries(game.getGameSeries());
        }
        return getRecord();
    }

    public String getRecordForSeries(String series) {
        // A missing map or a missing series reads as '0-0'; null comes back only if the map itself
        // stores null for that series.
        return seriesRecords != null && seriesRecords.containsKey(series) ? seriesRecords.get(series) : "0-0";
    }

    public Map<String, String> getSeriesRecords() {
        return seriesRecords;
    }

    public void setSeriesRecords(Map<String, String> seriesRecords) {
        this.seriesRecords = seriesRecords;
    }

    public boolean isTemporary() {
        // Only the value 1 counts; null, 0 or any other number means not temporary.
        return temporary != null && temporary == 1;
    }

    /*---------------------*/
    /* Setters             */
    /*---------------------*/

    public void setId(long id) {
        this.id = id;
    }

    public void setLeagueId(long league_id) {
        this.league_id = league_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameModified() {
        // Two exact names get shorter display forms; any other name, including null, is returned
        // unchanged.
        if ("Diamondbacks".equals(name)) {
            return "D-Backs";
        } else if ("Buccaneers".equals(name)) {
            return "Bucs";
        }

        return name;
    }

    public void setShortName(String short_name) {
        this.short_name = short_name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setConferenceId(long conference_id) {
        this.conference_id = conference_id;
    }

    public void setDivisionId(long division_id) {
        this.division_id = division_id;
    }

    public void setTemporary(Integer temporary) {
        this.temporary = temporary;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /*-------------------------------------*/
    /* RecordData getters                  */
    /*-------------------------------------*/

    public RecordData getRecordData() {
        return record_data;
    }

    public void setRecordData(RecordData recordData) {
        this.record_data = recordData;
    }

    /**
     * Each getter from here to getGamesPlayed reads one RecordData field and yields 0 while
     * record_data is null, so standings code needs no null checks.
     */
    public int getWins() {
        return record_data == null ? 0 : record_data.w;
    }

    public int getLosses() {
        return record_data == null ? 0 : record_data.l;
    }

    public int getTies() {
        return record_data == null ? 0 : record_data.t;
    }

    public float getWinningPercentage() {
        return record_data == null ? 0 : record_data.wp;
    }

    public int getConferenceWins() {
        return record_data == null ? 0 : record_data.cw;
    }

    public int getConferenceLosses() {
        return record_data == null ? 0 : record_data.cl;
    }

    public int getConferenceTies() {
        return record_data == null ? 0 : record_data.ct;
    }

    public float getConferenceWinningPercentage() {
        return record_data == null ? 0 : record_data.cwp;
    }

    public int getOverTimeWins() {
        return record_data == null ? 0 : record_data.otw;
    }

    public int getOverTimeLosses() {
        return record_data == null ? 0 : record_data.otl;
    }

    public int getDivisionWins() {
        return record_data == null ? 0 : record_data.dw;
    }

    public int getDivisionLosses() {
        return record_data == null ? 0 : record_data.dl;
    }

    public int getDivisionTies() {
        return record_data == null ? 0 : record_data.dt;
    }

    public float getDivisionWinningPercentage() {
        return record_data == null ? 0 : record_data.dwp;
    }

    public int getHockeyPoints() {
        return record_data == null ? 0 : record_data.hp;
    }

    public int getGamesPlayed() {
        return record_data == null ? 0 : record_data.gp;
    }

    public String getFeeds() {
        return feeds;
    }

    public String[] getFeedArray() {
        // Plain comma split with no trimming: 'a,b' gives two entries and '' gives one empty
        // entry; null when feeds is null.
        return feeds == null ? null : feeds.split(",");
    }

    // Utility methods

    public String getConferenceRecord() {
        // Example: 7 wins, 3 losses and 0 ties give '7-3'; ties are added as a third part only
        // when above zero, as in '7-3-1'.
        String record = getConferenceWins() + "-" + getConferenceLosses();
        if (getConferenceTies() > 0) {
            record += "-" + getConferenceTies();
        }
        return record;
    }

    public String getDivisionRecord() {
        // Same format as getConferenceRecord, built from the division counts.
        String record = getDivisionWins() + "-" + getDivisionLosses();
        if (getDivisionTies() > 0) {
            record += "-" + getDivisionTies();
        }
        return record;
    }

    public String getRecordFromData() {
        // getLeague must find a league for league_id. Hockey always adds overtime losses, even 0:
        // 10 wins, 5 losses and 2 overtime losses give '10-5-2', and 0 gives '10-5-0'. Other
        // leagues add ties only when above zero.
        String record = getWins() + "-" + getLosses();
        if (getLeague().isHockey()) {
            record += "-" + getOverTimeLosses();
        } else if (getTies() > 0) {
            record += "-" + getTies();
        }
        return record;
    }

    private String getGamesBehind(int teamWins, int teamLosses, int opponentWins, int opponentLosses) {
        // Signed differences: a team ahead of the opponent gets a negative figure. Example: team
        // 12-6 and opponent 11-4 give (-1 + 2) / 2 = 0.5.
        float gamesBehind = ((opponentWins - teamWins) + (teamLosses - opponentLosses)) / 2f;

        // An exact zero shows '-'; any other value, including a negative one for a team ahead,
        // goes through AppUtils.decimalFormat.
        return gamesBehind == 0 ? "-" : AppUtils.decimalFormat.format(gamesBehind);
    }

    /**
     * Each overload measures this team against opponent using the matching set of counts; a null
     * opponent yields ''.
     */
    public String getGamesBehindConference(Team opponent) {
        return opponent == null ? "" : getGamesBehind(getConferenceWins(), getConferenceLosses(), opponent.getConferenceWins(), opponent.getConferenceLosses());
    }

    public String getGamesBehindDivision(Team opponent) {
        return opponent == null ? "" : getGamesBehind(getDivisionWins(), getDivisionLosses(), opponent.getDivisionWins(), opponent.getDivisionLosses());
    }

    public String getGamesBehind(Team opponent) {
        return opponent == null ? "" : getGamesBehind(getWins(), getLosses(), opponent.getWins(), opponent.getLosses());
    }

    public int getLogoRes() {
        // Builds the drawable name 'z_logo_<league>_<team>' and looks it up once.
        // Resources.getIdentifier returns 0 when no such drawable exists, and that 0 is cached
        // too, so a missing logo is not searched for again. With no short_name nothing is cached
        // and 0 is returned.
        if (logoRes == null && short_name != null) {
            String packageName = SportsApp.getInstance().getPackageName();

            String leagueShortName;
            // The CFB and CBB leagues share the 'ncaa' prefix; other leagues use their short name
            // in lower case.
            if ("CFB".equals(getLeague().getShortName()) || "CBB".equals(getLeague().getShortName())) {
                leagueShortName = "ncaa";
            } else {
                leagueShortName = getLeague().getShortName().toLowerCase();
            }

            // Example: 'Tx A&M' becomes 'tx_a&m', then 'tx_am'. The two special cases drop the
            // '&', which Android resource names cannot contain.
            String imageResourceName = short_name.toLowerCase().replaceAll(" ", "_");
            if ("tx_a&m".equals(imageResourceName)) {
                imageResourceName = "tx_am";
            }
            if ("nc_a&mt".equals(imageResourceName)) {
                imageResourceName = "nc_at";
            }

            logoRes = SportsApp.getInstance().getResources().getIdentifier("z_logo_" + leagueShortName + "_" + imageResourceName, "drawable", packageName);
        }

        return logoRes == null ? 0 : logoRes;
    }

    public Drawable getLogoDrawable() {
        int logoRes = getLogoRes();
        // Only a positive id is loaded; 0 means there is no logo, so the result is null.
        return logoRes > 0 ? ContextCompat.getDrawable(SportsApp.getInstance(), logoRes) : null;
    }

    @Override
    public String toString() {
        // Lists the data fields and the cached colorRes and logoRes, but not seriesRecords or
        // league.
        final StringBuilder sb = new StringBuilder("Team{");
        sb.append("id=").append(id);
        sb.append(", league_id=").append(league_id);
        sb.append(", conference_id=").append(conference_id);
        sb.append(", division_id=").append(division_id);
        sb.append(", name='").append(name).append('\'');
        sb.append(", short_name='").append(short_name).append('\'');
        sb.append(", nickname='").append(nickname).append('\'');
        sb.append(", location='").append(location).append('\'');
        sb.append(", color='").append(color).append('\'');
        sb.append(", rank=").append(rank);
        sb.append(", feeds='").append(feeds).append('\'');
        sb.append(", record='").append(record).append('\'');
        sb.append(", record_data=").append(record_data);
        sb.append(", temporary=").append(temporary);
        sb.append(", favorite=").append(favorite);
        sb.append(", colorRes=").append(colorRes);
        sb.append(", logoRes=").append(logoRes);
        sb.append('}');
        return sb.toString();
    }
}
