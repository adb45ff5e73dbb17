/*
 * Holds the notification settings for a game or a team, keyed by a compound id that starts with
 * game_ or team_. It keeps three places in step: the alarm repository, the alarm map in AppState,
 * and the start schedule plus topic subscriptions. save(boolean) decides whether to store or
 * remove the alarm. Storing a team alarm copies its flags onto each of that team's games from one
 * day back to fourteen days ahead, and each copy is saved as a game alarm. getAlarmable finds the
 * owning game or team from the id prefix, and remove undoes the same three places.
 */
package com.pelrorex.schedules.library.model;

import android.util.Log;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.data.AlarmRepository;
import com.pelrorex.schedules.library.data.GameRepository;
import com.pelrorex.schedules.library.data.StandingsRepository;
import com.pelrorex.schedules.library.notification.AlarmNotifier;
import com.pelrorex.schedules.library.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class Alarm {

    private static final String TAG = "Alarm";

    private String compoundId;
    /**
     * Null means there is no game-start notification; the hour and minute getters below divide the
     * value by 60.
     */
    private Integer gameStart;
    private boolean score;
    private boolean gameEnd;
    private boolean periodEnd;
    private boolean overtime;
    private boolean closeGame;
    private boolean leadChange;
    private boolean redZone;

    /**
     * Marked transient so serialization skips it; getAlarmable rebuilds it from compoundId after
     * loading.
     */
    private transient Alarmable alarmable;

    public Alarm(String compoundId) {
        this.compoundId = compoundId;
    }

    public Alarm(Alarmable alarmable) {
        this.alarmable = alarmable;
        compoundId = alarmable.getAlarmId();
    }

    /**
     * Copies every flag but not compoundId or alarmable, so a game alarm keeps its own identity
     * while taking on a team's settings.
     */
    public void updateFrom(Alarm alarm) {
        this.gameStart = alarm.gameStart;
        this.score = alarm.score;
        this.gameEnd = alarm.gameEnd;
        this.periodEnd = alarm.periodEnd;
        this.overtime = alarm.overtime;
        this.closeGame = alarm.closeGame;
        this.leadChange = alarm.leadChange;
        this.redZone = alarm.redZone;
    }

    public void setAlarmable(Alarmable alarmable) {
        this.alarmable = alarmable;
    }

    public String getCompoundId() {
        return compoundId;
    }

    public Integer getGameStart() {
        return gameStart;
    }

    public boolean hasGameStartNotification() {
        return gameStart != null;
    }

    public int getGameStartMinutes() {
        // Gives the minutes past the hour in five-minute steps: 95 gives 95 % 60 = 35, then 35 / 5
        // = 7. Null gives 0.
        return gameStart == null ? 0 : gameStart % 60 / 5;
    }

    public int getGameStartHours() {
        // Gives whole hours: 95 gives 1, and null gives 0.
        return gameStart == null ? 0 : gameStart / 60;
    }

    public void setGameStart(Integer gameStart) {
        this.gameStart = gameStart;
    }

    public boolean hasScoreNotification() {
        return score;
    }

    public void setScoreNotification(boolean score) {
        this.score = score;
    }

    public boolean hasGameEndNotification() {
        return gameEnd;
    }

    public void setGameEndNotification(boolean gameEnd) {
        this.gameEnd = gameEnd;
    }

    public boolean hasPeriodEndNotification() {
        return periodEnd;
    }

    public void setPeriodEndNotification(boolean periodEnd) {
        this.periodEnd = periodEnd;
    }

    public boolean hasOvertimeNotification() {
        return overtime;
    }

    public void setOvertimeNotification(boolean overtime) {
        this.overtime = overtime;
    }

    public boolean hasCloseGameNotification() {
        return closeGame;
    }

    public void setCloseGameNotification(boolean closeGame) {
        this.closeGame = closeGame;
    }

    public boolean hasLeadChangeNotification() {
        return leadChange;
    }

    public void setLeadChangeNotification(boolean leadChange) {
        this.leadChange = leadChange;
    }

    public boolean hasRedZoneNotification() {
        return redZone;
    }

    public void setRedZoneNotification(boolean redZone) {
        this.redZone = redZone;
    }

    public boolean hasAnyNotification() {
        // A gameStart of 0 still counts as a notification, since only null means off.
        return periodEnd || gameEnd || score || gameStart != null || overtime || leadChange || closeGame || redZone;
    }

    public void save() {
        save(false);
    }

    public void save(boolean force) {
        // Stores the alarm only when a flag is on or force is set and the owner resolves to a Game
        // or Team. Every other case, including an id that cannot be resolved, falls through to
        // remove.
        if (hasAnyNotification() || force) {
            if (getAlarmable() instanceof Game) {
                save((Game) alarmable);
                return;
            }
            if (getAlarmable() instanceof Team) {
                save((Team) alarmable);
                return;
            }
        }
        remove();
    }

    public void remove() {
        Log.d(TAG, "remove " + compoundId);

        if (getAlarmable() instanceof Team) {
            // Goes through the team's games from one day ago to fifteen days ahead, unsubscribing
            // each game alarm's topics and dropping it from AppState. The team id is then added,
            // and all of them are deleted in one repository call.
            List<Game> games = GameRepository.getInstance().getTeamGames((Team) alarmable, DateTime.now().minusDays(1), DateTime.now().plusDays(15));
            List<String> gameAlarmIds = new ArrayList<>();
            for (Game game : games) {
                if (game.getAlarm() != null) {
                    AppUtils.unsubscribeAll(game);
                    gameAlarmIds.add(game.getAlarm().getCompoundId());
                    AppState.getInstance().getAlarms().remove(game.getAlarm().getCompoundId());
                }
            }
            gameAlarmIds.add(getCompoundId());
            AlarmRepository.getInstance().deleteAll(gameAlarmIds);
            AppState.getInstance().getAlarms().remove(getCompoundId());
        } else if (getAlarmable() instanceof Game) {
            // A game alarm also unsubscribes that game's topics before it is deleted.
            AppUtils.unsubscribeAll((Game) alarmable);
            AlarmRepository.getInstance().delete(getCompoundId());
            AppState.getInstance().getAlarms().remove(getCompoundId());
        } else {
            // An alarm whose owner did not resolve is only deleted from storage and from memory.
            AlarmRepository.getInstance().delete(getCompoundId());
            AppState.getInstance().getAlarms().remove(getCompoundId());
        }
    }

    private void save(Game game) {
        Log.d(TAG, "save " + compoundId);

        // Saved and placed in AppState before scheduling, so later lookups through
        // Alarmable.getAlarm find this object.
        AlarmRepository.getInstance().save(this);
        AppState.getInstance().getAlarms().put(getCompoundId(), this);

        // A start notification is scheduled only for a non-negative gameStart and a game that has
        // not started. Otherwise any pending one is cancelled, so turning the flag off or the game
        // starting both clear it.
        if (gameStart != null && gameStart >= 0 && !game.hasStarted()) {
            AlarmNotifier.getInstance().schedule(game, gameStart);
        } else {
            AlarmNotifier.getInstance().cancel(game);
        }

        // Each flag turns its per-game topic on or off; for example, game 42 with score on
        // subscribes to game_scores_42.
        AppUtils.setSubscribed(score, "game_scores_" + game.getId());
        AppUtils.setSubscribed(gameEnd, "game_end_" + game.getId());
        AppUtils.setSubscribed(periodEnd, "game_period_" + game.getId());
        AppUtils.setSubscribed(overtime, "game_ot_" + game.getId());
    }

    private void save(Team team) {
        Log.d(TAG, "save " + compoundId);

        AlarmRepository.getInstance().save(this);
        AppState.getInstance().getAlarms().put(getCompoundId(), this);

        // add to games
        List<Game> games = GameRepository.getInstance().getTeamGames(team, DateTime.now().minusDays(1), DateTime.now().plusDays(14));
        // Reuses a game's existing alarm when there is one, so the object in AppState is updated
        // in place. The private save(Game) is called directly, so game alarms are stored even when
        // a forced save has every team flag off.
        for (Game game : games) {
            Alarm alarm = game.getAlarm() != null ? game.getAlarm() : new Alarm(game);
            alarm.updateFrom(this);
            alarm.save(game);
        }
    }

    public Alarmable getAlarmable() {
        // The owner is looked up once and cached. An id with neither prefix, or one whose game or
        // team is not found, leaves it null, and the next call tries again.
        if (alarmable == null && compoundId != null) {
            if (compoundId.startsWith("game_")) {
                alarmable = GameRepository.getInstance().getGame(AppUtils.parseId(compoundId.substring("game_".length())));
            } else if (compoundId.startsWith("team_")) {
                alarmable = StandingsRepository.getInstance().getTeam(AppUtils.parseId(compoundId.substring("team_".length())));
            }
        }
        return alarmable;
    }

    @Override
    public String toString() {
        return "Alarm{" +
                "compoundId='" + compoundId + '\'' +
                ", gameStart=" + gameStart +
                ", score=" + score +
                ", gameEnd=" + gameEnd +
                ", periodEnd=" + periodEnd +
                ", overtime=" + overtime +
                ", closeGame=" + closeGame +
                ", leadChange=" + leadChange +
                ", redZone=" + redZone +
                '}';
    }
}
