/*
 * Holds one game from any of several leagues and turns its raw fields into what the screens need:
 * status flags, season phase, winner, formatted channel, radio and spread text, and the detail
 * object for its sport. Team objects are looked up by id in the shared AppState team map on each
 * call, and the League is looked up once by id and then cached. Status checks read the status
 * string, and status_key is consulted only to pick the final-result text resource. Season phase is
 * decided from game_type first, then the week label, then the start date against the league's
 * season dates, so start must be set when both of those are null.
 */
package com.pelrorex.schedules.library.model;

import android.text.TextUtils;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.util.AppUtils;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Equality and hashing use only id, so two copies of the same game with different scores or
 * statuses match each other in sets and maps.
 */
public class Game extends Alarmable {

    /**
     * Values compared against status; a null or empty status is treated as scheduled by
     * isScheduled.
     */
    public static final String STATUS_COMPLETED = "completed";
    public static final String STATUS_CANCELLED = "cancelled";
    public static final String STATUS_POSTPONED = "postponed";
    public static final String STATUS_DELAYED = "delayed";
    public static final String STATUS_SCHEDULED = "scheduled";
    public static final String STATUS_SUSPENDED = "suspended";

    /**
     * Values compared against game_type by the three season checks; any other non-null game_type
     * makes all three return false.
     */
    public static final String TYPE_POSTSEASON = "pst";
    public static final String TYPE_PRESEASON = "pre";
    public static final String TYPE_REGULAR = "reg";

    private long id;
    /**
     * Null means no score yet; hasScore and getWinningTeam both need home and away scores.
     */
    private Integer home_score;
    private Integer away_score;
    /**
     * getDetails picks one of these by league_id, while hasLiveUpdates takes the first non-null
     * one in field order whatever the league.
     */
    private BaseballGameDetail detailsMLB;
    private BasketballGameDetail detailsNBA;
    private BasketballGameDetail detailsCBB;
    private FootballGameDetail detailsNFL;
    private FootballGameDetail detailsCFB;
    private HockeyGameDetail detailsNHL;
    private String channel;
    private String radio;
    private DateTime start;
    private long league_id;
    private long home_id;
    private long away_id;
    /**
     * When this is non-null, hasLiveUpdates is true for any game that is not completed or
     * cancelled.
     */
    private GameStatus in_progress_status;
    private String status;
    private String week;
    private String total;
    private String spread;
    private String stadium;
    private String game_series;
    private String game_type;
    private String status_key;
    private int current_period;
    private League league;
    private String dt;

    public long getId() {
        return id;
    }

    public long getLeagueId() {
        return league_id;
    }

    public long getHomeId() {
        return home_id;
    }

    public long getAwayId() {
        return away_id;
    }

    public DateTime getStart() {
        return start;
    }

    public void setStart(DateTime start) {
        this.start = start;
    }

    /**
     * Throws a NullPointerException if start is null; the season checks call it only when
     * game_type and week are both null.
     */
    public LocalDate getStartDay() {
        return start.toLocalDate();
    }

    @Override
    public String getAlarmId() {
        // An id of 42 gives game_42.
        return "game_" + id;
    }

    public Team getHomeTeam() {
        // Reads the shared team map on each call rather than keeping a Team reference.
        return AppState.getInstance().getTeams().get(home_id);
    }

    public Team getAwayTeam() {
        return AppState.getInstance().getTeams().get(away_id);
    }

    public String getChannel() {

        // Adds a space after commas only when no comma-space appears anywhere, and writes the
        // result back into channel: A,B becomes A, B, while A, B,C is left as is.
        if (channel != null && channel.contains(",") && !channel.contains(", ")) {
            channel = channel.replaceAll(",", ", ");
        }
        return channel;
    }

    public String getRadio() {

        // Same spacing rule as getChannel, also stored back into radio.
        if (radio != null && radio.contains(",") && !radio.contains(", ")) {
            radio = radio.replaceAll(",", ", ");
        }
        return radio;
    }

    public League getLeague() {

        // Looked up once by league_id and kept in league for later calls.
        if (league == null) {
            league = League.getForId(league_id);
        }
        return league;
    }

    public boolean hasChannels() {
        // Checks the raw field, so the answer is the same before and after getChannel has
        // reformatted it.
        return !TextUtils.isEmpty(channel);
    }

    public boolean hasRadio() {
        return !TextUtils.isEmpty(radio);
    }

    public boolean isScheduled() {
        // A null or empty status counts as scheduled.
        return TextUtils.isEmpty(status) || STATUS_SCHEDULED.equals(status);
    }

    /**
     * Chooses by league_id, not by which detail field is set.
     */
    public GameDetail getDetails() {
        // Any other league gives null.
        return league_id == League.MLB ? detailsMLB
                : league_id == League.CBB ? detailsCBB
                : league_id == League.CFB ? detailsCFB
                : league_id == League.NBA ? detailsNBA
                : league_id == League.NFL ? detailsNFL
                : league_id == League.NHL ? detailsNHL : null;
    }

    public boolean isComplete() {
        return STATUS_COMPLETED.equals(status);
    }

    public boolean isCompleteOrDelayed() {
        // True for any non-empty status other than scheduled, so postponed and cancelled games
        // count too.
        return !isScheduled();
    }

    public boolean isPostponed() {
        return STATUS_POSTPONED.equals(status);
    }

    public boolean isDelayed() {
        // Suspended and delayed are grouped here, and getStatusStringResource shows both with the
        // suspended text.
        return STATUS_SUSPENDED.equals(status) || STATUS_DELAYED.equals(status);
    }

    public boolean isCancelled() {
        return STATUS_CANCELLED.equals(status);
    }

    public boolean isCancelledOrPostponed() {
        return isCancelled() || isPostponed();
    }

    public boolean hasGameStatus() {
        return in_progress_status != null;
    }

    public boolean hasLiveUpdates() {

        // Completed or cancelled games give false even when a status snapshot or plays exist.
        if (isComplete() || isCancelled()) {
            return false;

        } else if (in_progress_status == null) {
            // With no status snapshot, the first non-null detail in MLB, NBA, CBB, NFL, CFB, NHL
            // order decides, whatever league_id says; football checks drives, the others check
            // plays.
            if (detailsMLB != null) {
                return detailsMLB.getPlays() != null && !detailsMLB.getPlays().isEmpty();

            } else if (detailsNBA != null) {
                return detailsNBA.getPlays() != null && !detailsNBA.getPlays().isEmpty();

            } else if (detailsCBB != null) {
                return detailsCBB.getPlays() != null && !detailsCBB.getPlays().isEmpty();

            } else if (detailsNFL != null) {
                return detailsNFL.getDrives() != null && !detailsNFL.getDrives().isEmpty();

            } else if (detailsCFB != null) {
                return detailsCFB.getDrives() != null && !detailsCFB.getDrives().isEmpty();

            } else if (detailsNHL != null) {
                return detailsNHL.getPlays() != null && !detailsNHL.getPlays().isEmpty();

            } else {
                return false;
            }
        } else {
            // Any status snapshot counts as live, including for postponed or delayed games.
            return true;
        }
    }

    public String getStatus() {
        return status;
    }

    public Integer getHomeScore() {
        return home_score;
    }

    public Integer getAwayScore() {
        return away_score;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLeagueId(long league_id) {
        this.league_id = league_id;
    }

    public void setHomeId(long home_id) {
        this.home_id = home_id;
    }

    public void setAwayId(long away_id) {
        this.away_id = away_id;
    }

    public boolean hasStarted() {
        // A null start counts as not started; otherwise the start is compared with the current
        // clock on every call.
        return start != null && start.isBeforeNow();
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setRadio(String radio) {
        this.radio = radio;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setHomeScore(Integer home_score) {
        this.home_score = home_score;
    }

    public void setAwayScore(Integer away_score) {
        this.away_score = away_score;
    }

    public boolean hasScore() {
        return home_score != null && away_score != null;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getWeek() {
        return week;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Adds a plus sign when the spread has no leading minus, plus or P: 3.5 gives +3.5, while -3.5
     * and values starting with P come back unchanged. The stored field is not changed.
     */
    public String getSpread() {

        if (TextUtils.isEmpty(spread)) {
            return spread;

        } else if (!spread.startsWith("-") && !spread.startsWith("+") && !spread.startsWith("P")) {
            return "+" + spread;

        } else {
            return spread;
        }
    }

    public void setSpread(String spread) {
        this.spread = spread;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Three substring checks, run in order, replace a matching stored venue name with a fixed
     * shorter label; any other name, and a null or empty one, is returned as stored.
     */
    public String getStadium() {

        if (!TextUtils.isEmpty(stadium)) {
            if (stadium.contains("Mile High")) {
                return "Mile High Stadium";
            } else if (stadium.contains("Hall of Fame")) {
                return "Tom Benson HoF Stadium";
            } else if (stadium.contains("Los Angeles Memorial")) {
                return "Los Angeles Coliseum";
            } else {
                return stadium;
            }
        } else {
            return stadium;
        }
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }

    /**
     * A game alarm decides on its own when present: one with no notifications gives false even if
     * a team has an alarm. Without a game alarm, an alarm on either team is enough.
     */
    public boolean hasGameOrTeamAlarm() {
        if (hasAlarm()) {
            return getAlarm().hasAnyNotification();

        } else if ((getHomeTeam() != null && getHomeTeam().hasAlarm())
                || (getAwayTeam() != null && getAwayTeam().hasAlarm())) {
            return true;
        } else {
            return false;
        }
    }

    public GameStatus getGamestatus() {
        return in_progress_status;
    }

    public void setGameStatus(GameStatus in_progress_status) {
        this.in_progress_status = in_progress_status;
    }

    public boolean isPreSeason() {
        if (this.game_type != null) {
            return TYPE_PRESEASON.equals(this.game_type);

        } else if (this.week != null) {
            // Case-insensitive prefix match, so a week of Hall of Fame Game or Preseason Week 2
            // counts as preseason.
            return this.week.toLowerCase().startsWith("hall")
                    || this.week.toLowerCase().startsWith("pre");

        } else {
            // Needs start and a league regular season start; isBefore is strict, so a game on that
            // start day is not preseason.
            return getStartDay().isBefore(getLeague().getRegularSeasonStart());
        }
    }

    public boolean isPostSeason() {
        if (this.game_type != null) {
            return TYPE_POSTSEASON.equals(this.game_type);

        } else if (this.week != null) {
            // With a week label, postseason is any label that starts with neither hall, pre nor
            // week.
            return !isPreSeason() && !isRegularSeason();

        } else {
            // isAfter is strict, so a game on the postseason start day is not postseason here, and
            // isRegularSeason then counts it as regular.
            return getStartDay().isAfter(getLeague().getPostSeasonStart());
        }
    }

    public boolean isRegularSeason() {
        if (this.game_type != null) {
            return TYPE_REGULAR.equals(this.game_type);

        } else if (this.week != null) {
            return this.week.toLowerCase().startsWith("week");

        } else {
            // isPostSeason and isRegularSeason call each other only in branches where the other
            // answers without calling back, so the two never loop.
            return !isPreSeason() && !isPostSeason();
        }
    }

    public String getWeekDisplay() {

        // A label starting with Preseason loses its first ten characters, the word plus one
        // separator: Preseason Week 1 gives Week 1. A null week gives an empty string.
        return week == null ? ""
                : week.startsWith("Preseason") ? week.substring(10)
                : week;
    }

    public Team getWinningTeam() {

        // A missing score or a tie gives null, with equals used because == on Integer compares
        // references; 5 to 3 gives the home team, 2 to 4 the away team.
        return home_score == null || away_score == null || home_score.equals(away_score) ? null
                : home_score > away_score ? getHomeTeam()
                : getAwayTeam();
    }

    public int getStatusStringResource() {

        // status_key is checked first and only for its three final variants; any other key falls
        // through to the status mapping below.
        if (!TextUtils.isEmpty(status_key)) {
            if ("final".equals(status_key)) {
                return R.string.game_status_complete;
            } else if ("final_ot".equals(status_key)) {
                return R.string.game_status_final_ot;
            } else if ("final_so".equals(status_key)) {
                return R.string.game_status_final_so;
            }
        }

        if (isComplete()) {
            return R.string.game_status_complete;

        } else if (isPostponed()) {
            return R.string.game_status_postponed;

        } else if (isDelayed()) {
            return R.string.game_status_suspended;

        } else if (isCancelled()) {
            return R.string.game_status_cancelled;

        } else {
            // Anything unmatched, including a null or empty status, shows as scheduled.
            return R.string.game_status_scheduled;
        }
    }

    public String getGameSeries() {
        return this.game_series;
    }

    public void setGameSeries(String game_series) {
        this.game_series = game_series;
    }

    public String getGameType() {
        return this.game_type;
    }

    public void setGameType(String game_type) {
        this.game_type = game_type;
    }

    public void setStatusKey(String status_key) {
        this.status_key = status_key;
    }

    public String getStatusKey() {
        return status_key;
    }

    public boolean timeIsTBD() {
        // A null start, or one whose minute is 22, counts as TBD: a start at 19:22 is TBD, one at
        // 19:20 is not.
        return this.start == null || this.start.getMinuteOfHour() == 22;
    }

    public boolean isBasketball() {
        return league_id == League.NBA || league_id == League.CBB;
    }

    public boolean isMLB() {
        return league_id == League.MLB;
    }

    public boolean isNFL() {
        return league_id == League.NFL;
    }

    public boolean isNHL() {
        return league_id == League.NHL;
    }

    public boolean isNBA() {
        return league_id == League.NBA;
    }

    public boolean isCFB() {
        return league_id == League.CFB;
    }

    public boolean isCBB() {
        return league_id == League.CBB;
    }

    public BaseballGameDetail getBaseballDetails() {
        return detailsMLB;
    }

    public BasketballGameDetail getBasketballDetails() {
        // Any league other than the NBA gets the CBB details.
        return getLeagueId() == League.NBA ? detailsNBA : detailsCBB;
    }

    public FootballGameDetail getFootballDetail() {
        // Any league other than the NFL gets the CFB details.
        return getLeagueId() == League.NFL ? detailsNFL : detailsCFB;
    }

    public HockeyGameDetail getHockeyDetail() {
        return detailsNHL;
    }

    public void setDetailsMLB(BaseballGameDetail detailsMLB) {
        this.detailsMLB = detailsMLB;
    }

    public void setDetailsNBA(BasketballGameDetail detailsNBA) {
        this.detailsNBA = detailsNBA;
    }

    public void setDetailsCBB(BasketballGameDetail detailsCBB) {
        this.detailsCBB = detailsCBB;
    }

    public void setDetailsNFL(FootballGameDetail detailsNFL) {
        this.detailsNFL = detailsNFL;
    }

    public void setDetailsCFB(FootballGameDetail detailsCFB) {
        this.detailsCFB = detailsCFB;
    }

    public void setDetailsNHL(HockeyGameDetail detailsNHL) {
        this.detailsNHL = detailsNHL;
    }

    public int getCurrentPeriod() {
        return current_period;
    }

    public void setCurrentPeriod(int current_period) {
        this.current_period = current_period;
    }

    public boolean hasOdds() {
        // Reads the raw fields, so a spread that getSpread would prefix still counts.
        return !TextUtils.isEmpty(spread) || !TextUtils.isEmpty(total);
    }

    public String getServerTime() {
        return dt;
    }

    @Override
    public boolean equals(Object obj) {
        // Only id is compared, matching hashCode.
        return obj instanceof Game && AppUtils.areEqual(((Game) obj).id, id);
    }

    @Override
    public int hashCode() {
        // Hashes id alone, so games that are equal hash alike.
        return Long.valueOf(id).hashCode();
    }

    @Override
    public String toString() {
        // Includes only the id, scores and detail objects.
        return "Game{" +
                "id=" + id +
                ", home_score=" + home_score +
                ", away_score=" + away_score +
                ", detailsMLB=" + detailsMLB +
                ", detailsNBA=" + detailsNBA +
                ", detailsCBB=" + detailsCBB +
                ", detailsNFL=" + detailsNFL +
                ", detailsCFB=" + detailsCFB +
                ", detailsNHL=" + detailsNHL +
                '}';
    }
}
