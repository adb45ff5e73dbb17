/*
 * Lets the user choose which alerts a game or a team should raise, then writes those choices into
 * an Alarm. The static factories pick or build the Alarm and set the league id. onCreateDialog
 * fills the header, relabels or hides switches per league, loads the switches from the alarm, and
 * fills two wheels that set how long before the start the first alert fires. The buttons route to
 * saveAlarm, which copies the switches and wheel positions back into the alarm, hands persistence
 * to AppUtils.runInBackground and dismisses. The factories set plain fields rather than arguments,
 * so a rebuilt instance has a null alarm.
 */
package com.pelrorex.schedules.library.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.Alarm;
import com.pelrorex.schedules.library.model.Alarmable;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.notification.NotificationCenter;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.util.Analytics;
import com.pelrorex.schedules.library.util.AppUtils;
import com.pelrorex.schedules.library.util.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.List;

public class NotificationDialogFragment extends BaseDialogFragment
{

    @BindView(R.id.header)
    TextView                    headerView;
    @BindView(R.id.game_start_check)
    SwitchCompat                notifyStartCheckbox;
    @BindView(R.id.game_start_border)
    View                        borderGameStart;
    @BindView(R.id.push_scores_check)
    SwitchCompat                notifyScoresCheckbox;
    @BindView(R.id.push_scores_border)
    View                        borderScores;
    @BindView(R.id.push_ends_check)
    SwitchCompat                notifyEndCheckbox;
    @BindView(R.id.push_period_check)
    SwitchCompat                notifyPeriodsCheckbox;
    @BindView(R.id.push_ot_check)
    SwitchCompat notifyOvertimeCheckbox;
    /**
     * The Game or Team the alarm belongs to. The code always casts it to one of those two,
     * treating anything that is not a Team as a Game.
     */
    private Alarmable            selectedItem;
    @BindView(R.id.time_layout)
    ViewGroup    timeLayout;
    @BindView(R.id.hours)
    WheelPicker  hourWheel;
    @BindView(R.id.minutes)
    WheelPicker  minuteWheel;
    @BindView(R.id.change_time)
    View                        changeTimeLink;
    /**
     * Set only by the factories and changed in place by saveAlarm before it is saved.
     */
    private Alarm               alarm;
    /**
     * Compared against League constants to choose switch labels and which switches are shown.
     */
    private long                leagueId;
    /**
     * Snapshot taken after the switches are loaded, so the save button can skip its toast when
     * nothing was on either before or after.
     */
    private boolean             wasAllDisabled;
    private boolean             showWelcome;
    /**
     * True when either team of the game has an alarm. Only newInstanceForGame sets it, and it is
     * passed to alarm.save.
     */
    private boolean             hasTeamAlarm;

    public static NotificationDialogFragment newInstanceForGame(Game game)
    {
        NotificationDialogFragment fragment = new NotificationDialogFragment();
        boolean hasHomeAlarm = game.getHomeTeam() != null && game.getHomeTeam().hasAlarm();
        boolean hasAwayAlarm = game.getAwayTeam() != null && game.getAwayTeam().hasAlarm();
        Alarm alarm;
        // Precedence: the game's own alarm first, then a new one seeded from the home team's
        // alarm, then from the away team's, else an empty one. When both teams have alarms, only
        // the home settings are copied.
        if (game.hasAlarm())
        {
            alarm = game.getAlarm();
        }
        else if (hasHomeAlarm)
        {
            alarm = new Alarm(game);
            alarm.updateFrom(game.getHomeTeam().getAlarm());
        }
        else if (hasAwayAlarm)
        {
            alarm = new Alarm(game);
            alarm.updateFrom(game.getAwayTeam().getAlarm());
        }
        else
        {
            alarm = new Alarm(game);
        }
        // Computed separately from the precedence above, so it is true even when the game's own
        // alarm was chosen.
        fragment.hasTeamAlarm = hasHomeAlarm || hasAwayAlarm;
        fragment.leagueId = game.getLeagueId();
        fragment.alarm = alarm;
        return fragment;
    }

    public static NotificationDialogFragment newInstanceForTeam(Team team)
    {
        return newInstanceForTeamWithWelcome(team, false);
    }

    public static NotificationDialogFragment newInstanceForTeamWithWelcome(Team team, boolean showWelcome)
    {
        NotificationDialogFragment fragment = new NotificationDialogFragment();
        fragment.leagueId = team.getLeagueId();
        // A team without an alarm gets a fresh Alarm, so the dialog never works on a null alarm
        // for teams.
        fragment.alarm = team.hasAlarm() ? team.getAlarm() : new Alarm(team);
        fragment.showWelcome = showWelcome;
        return fragment;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_game_alarm;
    }

    private boolean isBaseballLeague()
    {
        return leagueId == League.MLB;
    }

    private boolean isPeriodLeague()
    {
        return leagueId == League.CBB || leagueId == League.NHL;
    }

    /**
     * For CBB and NBA the score switch is hidden, setAllNotifications skips it, and saveAlarm
     * leaves the alarm's score flag as it was.
     */
    private boolean isScoreToggleHidden()
    {
        return leagueId == League.CBB || leagueId == League.NBA;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // A null alarm means the fragment was rebuilt without its factory fields. The activity is
        // restarted, and the unfilled dialog is still returned.
        if (alarm == null)
        {
            ((MainActivity) getContext()).restart();
        }
        else
        {
            selectedItem = alarm.getAlarmable();
            SpannableStringBuilder header = new SpannableStringBuilder();
            // The welcome header casts selectedItem to Team, so showWelcome is only valid through
            // newInstanceForTeamWithWelcome.
            if (showWelcome)
            {
                header.append(getString(R.string.welcome));
                // Span bounds are read as the text grows: endWelcome falls before the first
                // newline and endMessage before the second, so each newline belongs to the span
                // that follows it.
                int endWelcome = header.length();
                header.append("\n").append(getString(R.string.notifications_team_applaunch, ((Team) selectedItem).getName()));
                int endMessage = header.length();
                header.append("\n").append(getString(R.string.notifications_team_change));
                // The closing hint is tinted with the channel color for the current theme and
                // shrunk to 0.7 of the base size; the middle message is shrunk to 0.83.
                int channelColor = ContextCompat.getColor(getContext(), Settings.get().darkTheme() ? R.color.game_channel_dark : R.color.game_channel_light);
                header.setSpan(new CustomTypefaceSpan("fonts/Roboto-Medium.ttf"), 0, endWelcome, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                header.setSpan(new RelativeSizeSpan(0.83f), endWelcome, endMessage, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                header.setSpan(new ForegroundColorSpan(channelColor), endMessage, header.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                header.setSpan(new RelativeSizeSpan(0.7f), endMessage, header.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                headerView.setLineSpacing(0, 1.1f);
            }
            else
            {
                header.append(getString(R.string.set_notifications)).append("\n");
                int subtitleStart = header.length();
                if (selectedItem instanceof Team)
                {
                    header.append(getString(R.string.notifications_favorite_team, ((Team) selectedItem).getName()));
                }
                else if (((Game) selectedItem).getHomeTeam() != null && ((Game) selectedItem).getAwayTeam() != null)
                {
                    header.append(((Game) selectedItem).getAwayTeam().getName()).append(" @ ").append(((Game) selectedItem).getHomeTeam().getName()).append(" ");
                }
                // The title line, including its newline, gets the medium typeface and the subtitle
                // gets 0.87 size. For a game lacking either team the subtitle is empty, so its
                // span covers nothing.
                header.setSpan(new RelativeSizeSpan(0.87f), subtitleStart, header.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                header.setSpan(new CustomTypefaceSpan("fonts/Roboto-Medium.ttf"), 0, subtitleStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            headerView.setText(header);


            // MLB relabels both the period and overtime switches, while CBB and NHL relabel only
            // the period one; other leagues keep the layout's text.
            if (isBaseballLeague())
            {
                notifyPeriodsCheckbox.setText(R.string.notify_inning_end);
                notifyOvertimeCheckbox.setText(R.string.notify_game_extra_innings);
            }
            if (isPeriodLeague())
            {
                notifyPeriodsCheckbox.setText(R.string.notify_period_nhl_end);
            }
            if (isScoreToggleHidden())
            {
                notifyScoresCheckbox.setVisibility(View.GONE);
                borderScores.setVisibility(View.GONE);
            }
            // Once a game has started, the start switch, its border and the change-time link are
            // all hidden.
            if (selectedItem instanceof Game && ((Game) selectedItem).hasStarted())
            {
                notifyStartCheckbox.setVisibility(View.GONE);
                borderGameStart.setVisibility(View.GONE);
                changeTimeLink.setVisibility(View.GONE);
            }
            notifyStartCheckbox.setChecked(alarm.hasGameStartNotification());
            notifyScoresCheckbox.setChecked(alarm.hasScoreNotification());
            notifyPeriodsCheckbox.setChecked(alarm.hasPeriodEndNotification());
            notifyEndCheckbox.setChecked(alarm.hasGameEndNotification());
            notifyOvertimeCheckbox.setChecked(alarm.hasOvertimeNotification());
            // A game whose start time has passed shows the start switch off even if the alarm has
            // one, so saving then clears the start alert.
            if (selectedItem instanceof Game && ((Game) selectedItem).getStart().isBeforeNow())
            {
                notifyStartCheckbox.setChecked(false);
            }


            // Must run after every setChecked call above so the snapshot matches what the user
            // first sees.
            wasAllDisabled = areAllNotificationsOff();


            // Index 0 is "-" for none and index i holds i hours, so a wheel position equals the
            // hour count, from 0 to 8.
            List<String> hours = new ArrayList<>();
            hours.add("-");
            for (int i = 1; i <= 8; i++)
            {
                hours.add(i + " " + getResources().getQuantityString(R.plurals.hours, i));
            }
            hourWheel.setData(hours);

            // Index 0 is "-" and index k holds 5k minutes (5 to 55), so position times 5 gives the
            // minutes; saveAlarm and updateStartLabel rely on this.
            List<String> minutes = new ArrayList<>();
            minutes.add("-");
            for (int i = 5; i <= 55; i += 5)
            {
                minutes.add(i + " " + getResources().getQuantityString(R.plurals.minutes, i));
            }
            minuteWheel.setData(minutes);

            if (alarm.hasGameStartNotification())
            {
                hourWheel.setSelectedItemPosition(alarm.getGameStartHours());
                minuteWheel.setSelectedItemPosition(alarm.getGameStartMinutes());
            }
            else if (Settings.get().getAlarmTime() != null)
            {
                // The saved lead time in minutes is split into wheel positions. For example, 95
                // gives hour position 95 / 60 = 1 and minute position 95 % 60 / 5 = 7. With no
                // saved time, the wheels keep their defaults.
                hourWheel.setSelectedItemPosition(Settings.get().getAlarmTime() / 60);
                minuteWheel.setSelectedItemPosition(Settings.get().getAlarmTime() % 60 / 5);
            }
            // Listeners are attached only after the initial positions are set, and the label is
            // then refreshed once by hand.
            hourWheel.setOnItemSelectedListener(this::onHourChanged);
            minuteWheel.setOnItemSelectedListener(this::onMinuteChanged);

            updateStartLabel();
        }

        return dialog;
    }

    /**
     * Both wheel callbacks ignore their arguments and rebuild the label from the wheels' current
     * positions.
     */
    final void onHourChanged(WheelPicker wheelPicker, Object val, int position)
    {
        updateStartLabel();
    }

    final void onMinuteChanged(WheelPicker wheelPicker, Object val, int minutePosition)
    {
        updateStartLabel();
    }

    public void saveAlarm()
    {
        if (notifyStartCheckbox.isChecked())
        {
            // Positions become minutes: hour position 1 and minute position 7 give 7 * 5 + 1 * 60
            // = 95. That value is also stored as the default for the next dialog.
            int minutesBefore = minuteWheel.getCurrentItemPosition() * 5;
            int hoursBefore = hourWheel.getCurrentItemPosition();
            alarm.setGameStart(minutesBefore + hoursBefore * 60);
            Settings.get().setAlarmTime(alarm.getGameStart());
            Settings.save();
        }
        else
        {
            // An unchecked start switch clears the start alert, and the wheels are then ignored.
            alarm.setGameStart(null);
        }
        if (!isScoreToggleHidden())
        {
            alarm.setScoreNotification(notifyScoresCheckbox.isChecked());
        }
        alarm.setGameEndNotification(notifyEndCheckbox.isChecked());
        alarm.setPeriodEndNotification(notifyPeriodsCheckbox.isChecked());
        alarm.setOvertimeNotification(notifyOvertimeCheckbox.isChecked());

        // Every flag is written before persistAndNotify is queued, so the saved alarm carries all
        // the changes.
        AppUtils.runInBackground(this::persistAndNotify);

        if (selectedItem instanceof Game)
        {
            Analytics.logNotificationsSet((Game) selectedItem, getSource());
        }
        else
        {
            Analytics.logNotificationsSet((Team) selectedItem, getSource());
        }
        dismiss();
    }

    /**
     * Saves the alarm with hasTeamAlarm and then asks NotificationCenter to update, so the update
     * runs after the save.
     */
    final void persistAndNotify()
    {
        alarm.save(hasTeamAlarm);
        NotificationCenter.getInstance().update();
    }

    @OnClick(R.id.change_time)
    public void onTimeChangeClick()
    {
        // Reveals the wheels and turns the start switch on, since a chosen time only matters for a
        // start alert.
        timeLayout.setVisibility(View.VISIBLE);
        notifyStartCheckbox.setChecked(true);
    }

    @OnClick(R.id.button_set_all)
    public void onSetAllClick()
    {
        setAllNotifications();
    }

    @OnClick(R.id.button_save)
    public void onSetSelectedClick()
    {
        saveAlarm();

        //making sure we only toast if something changed
        if (wasAllDisabled && areAllNotificationsOff())
        {
            return;
        }
        // The message follows the state after saving: removed when every counted switch is off,
        // updated otherwise.
        int msg = areAllNotificationsOff() ? R.string.notifications_removed : R.string.notifications_updated;
        // A team toast names all games for the team. A game toast names away @ home, or uses an
        // empty string when either team is absent.
        String text = selectedItem instanceof Team ? getString(msg, getString(R.string.all_games_for, ((Team) selectedItem).getName())) : getString(msg, ((Game) selectedItem).getHomeTeam() == null || ((Game) selectedItem).getAwayTeam() == null ? "" : ((Game) selectedItem).getAwayTeam().getName() + " @ " + ((Game) selectedItem).getHomeTeam().getName());
        Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.button_remove_all)
    public void onRemoveAllClick()
    {
        clearAllNotifications();
    }

    @OnClick(R.id.button_cancel)
    public void onCancelClick()
    {
        dismiss();
    }

    /**
     * Only flips switches, including the hidden score one; nothing is stored until the save button
     * is pressed.
     */
    public void clearAllNotifications()
    {
        notifyEndCheckbox.setChecked(false);
        notifyPeriodsCheckbox.setChecked(false);
        notifyScoresCheckbox.setChecked(false);
        notifyStartCheckbox.setChecked(false);
        notifyOvertimeCheckbox.setChecked(false);
    }

    public void setAllNotifications()
    {
        notifyEndCheckbox.setChecked(true);
        notifyPeriodsCheckbox.setChecked(true);
        notifyOvertimeCheckbox.setChecked(true);
        if (!isScoreToggleHidden())
        {
            notifyScoresCheckbox.setChecked(true);
        }
        // The start switch is turned on only for a team or a game that has not started; for a
        // started game it keeps its current state.
        if (selectedItem instanceof Game && ((Game) selectedItem).getStart().isAfterNow())
        {
            notifyStartCheckbox.setChecked(true);
        }
        else if (selectedItem instanceof Team)
        {
            notifyStartCheckbox.setChecked(true);
        }
    }

    /**
     * Reads the switches rather than the alarm, so unsaved edits count. A hidden score switch
     * still counts with the value loaded from the alarm.
     */
    private boolean areAllNotificationsOff()
    {
        boolean valuesOff = !notifyEndCheckbox.isChecked() && !notifyPeriodsCheckbox.isChecked()
                            && !notifyOvertimeCheckbox.isChecked() &&
                            !notifyScoresCheckbox.isChecked();
        // the start toggle only counts while the game's start can still be notified
        return selectedItem instanceof Game && ((Game) selectedItem).getStart().isBeforeNow() ? valuesOff : (!notifyStartCheckbox.isChecked() && valuesOff);
    }

    private void updateStartLabel()
    {
        int minutesBefore = minuteWheel.getCurrentItemPosition() * 5;
        int hoursBefore = hourWheel.getCurrentItemPosition();
        StringBuilder sb = new StringBuilder();
        // For example, hour position 1 and minute position 3 give 1 with the hours plural, then 15
        // with the minutes plural, then the before-start string. With both positions at 0, only
        // the at-start string is shown.
        if (minutesBefore == 0 && hoursBefore == 0)
        {
            sb.append(getString(R.string.at_game_start));
        }
        else
        {
            if (hoursBefore > 0)
            {
                sb.append(hoursBefore).append(" ").append(getActivity().getResources().getQuantityString(R.plurals.hours, hoursBefore));
            }
            if (minutesBefore > 0)
            {
                if (sb.length() > 0)
                {
                    sb.append(" ");
                }
                sb.append(minutesBefore).append(" ").append(getActivity().getResources().getQuantityString(R.plurals.minutes, minutesBefore));
            }
            sb.append(" ").append(getString(R.string.before_game_start));
        }
        notifyStartCheckbox.setText(sb);
    }
}
