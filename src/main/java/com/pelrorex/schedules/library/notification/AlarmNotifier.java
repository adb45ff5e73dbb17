package com.pelrorex.schedules.library.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.AlarmReceiver;
import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.data.GameRepository;
import com.pelrorex.schedules.library.model.Alarm;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.util.AppUtils;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Game-start alarms: an AlarmManager alarm per game, at its start less the lead time, that fires
 * AlarmReceiver with the game's id as "gid"; and the notifications for a start or a push message.
 */
public class AlarmNotifier {

    private static final String TAG = "AlarmNotifier";

    private static AlarmNotifier instance;

    public static synchronized AlarmNotifier getInstance() {
        if (instance == null) {
            instance = new AlarmNotifier();
        }
        return instance;
    }

    private Context getContext() {
        return SportsApp.getInstance();
    }

    private PendingIntent getAlarmIntent(Game game) {
        Intent intent = new Intent(getContext(), AlarmReceiver.class);
        intent.putExtra("gid", game.getId());
        return PendingIntent.getBroadcast(getContext(), (int) game.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void schedule(Game game, int minutesBefore) {
        long at = game.getStart().minusMinutes(minutesBefore).getMillis();
        Log.d(TAG, "schedule " + game.getId() + " at " + new DateTime(at));
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, at, getAlarmIntent(game));
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, at, getAlarmIntent(game));
        }
    }

    public void cancel(Game game) {
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getAlarmIntent(game));
    }

    /**
     * Arms again the start alarm of every stored game alarm (the system drops them on a reboot or
     * an update), and cancels it where the game has started or the alarm has no start notice.
     */
    public void scheduleAll() {
        for (Alarm alarm : new ArrayList<>(AppState.getInstance().getAlarms().values())) {
            if (alarm.getCompoundId().startsWith("game_") && alarm.getAlarmable() instanceof Game) {
                AppUtils.scheduleGame((Game) alarm.getAlarmable());
            }
        }
    }

    /**
     * A team alarm covers the team's games of the next two weeks when it is saved; games that came
     * into that span since, and have no alarm of their own, get the team's settings here.
     */
    public void checkAlarms() {
        for (Alarm teamAlarm : new ArrayList<>(AppState.getInstance().getAlarms().values())) {
            if (!teamAlarm.getCompoundId().startsWith("team_") || !(teamAlarm.getAlarmable() instanceof Team)) continue;
            List<Game> games = GameRepository.getInstance().getTeamGames((Team) teamAlarm.getAlarmable(), DateTime.now().minusDays(1), DateTime.now().plusDays(14));
            for (Game game : games) {
                if (game.getAlarm() == null && !game.hasStarted()) {
                    Alarm alarm = new Alarm(game);
                    alarm.updateFrom(teamAlarm);
                    alarm.save();
                }
            }
        }
    }

    /**
     * The start notice: the teams, and the time left until the start.
     */
    public void showNotification(Game game) {
        Context context = getContext();
        int minutes = (int) Math.max(0, (game.getStart().getMillis() - System.currentTimeMillis() + 30000) / 60000);
        String text;
        if (minutes == 0) {
            text = context.getString(R.string.game_starting_now);
        } else {
            StringBuilder left = new StringBuilder();
            if (minutes >= 60) {
                left.append(minutes / 60).append(" ").append(context.getResources().getQuantityString(R.plurals.hours, minutes / 60));
            }
            if (minutes % 60 > 0) {
                if (left.length() > 0) left.append(" ");
                left.append(minutes % 60).append(" ").append(context.getResources().getQuantityString(R.plurals.minutes, minutes % 60));
            }
            text = context.getString(R.string.game_starts_in, left);
        }
        NotificationHelper.showGameNotification(context, game, getTitle(game), text);
    }

    /**
     * A push message's notification; without a title the teams stand in for it.
     */
    public void showAlarm(Game game, String title, String body) {
        NotificationHelper.showGameNotification(getContext(), game, title != null ? title : getTitle(game), body);
    }

    private String getTitle(Game game) {
        if (game.getAwayTeam() != null && game.getHomeTeam() != null) {
            return game.getAwayTeam().getName() + " @ " + game.getHomeTeam().getName();
        }
        return getContext().getString(R.string.app_name);
    }
}
