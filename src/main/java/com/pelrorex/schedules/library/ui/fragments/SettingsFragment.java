/*
 * Runs the app's settings screen. onViewCreated fills each value label from the shared Settings
 * object and shows optional rows according to build, premium and device checks, and click handlers
 * bound by id toggle or pick values. Pick-type settings (TV, radio, theme colour, time zone) open
 * a SelectDialogFragment whose options mark the current value as selected, and the chosen value
 * string comes back through a setter method. Clearing notifications goes through a confirm dialog,
 * then wipes alarms and reschedules games around today on a background thread. Time zone options
 * are parsed from a raw XML resource every time they are needed, both for the dialog and for the
 * label.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.data.GameRepository;
import com.pelrorex.schedules.library.data.AlarmRepository;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.notification.NotificationCenter;
import com.pelrorex.schedules.library.ui.OptionItem;
import com.pelrorex.schedules.library.ui.ThemeColor;
import com.pelrorex.schedules.library.ui.fragments.dialog.SelectDialogFragment;
import com.pelrorex.schedules.library.ui.views.TitleBarView;
import com.pelrorex.schedules.library.util.Analytics;
import com.pelrorex.schedules.library.util.AppUtils;
import com.pelrorex.schedules.library.util.DeviceUtils;
import com.pelrorex.schedules.library.AppState;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.xmlpull.v1.XmlPullParser;

/**
 * Most toggles write to Settings, save it and update their value label straight away. Most
 * handlers also set changed. The TV, radio, odds and hide-scores handlers instead ask the host to
 * refresh games.
 */
public class SettingsFragment extends BaseFragment {

    /**
     * Read through isChanged and never reset in this class, so once a handler sets it, it stays
     * true for this fragment instance.
     */
    boolean changed;

    @BindView(R.id.titlebar)
    TitleBarView titleBarView;
    @BindView(R.id.version)
    TextView versionTextView;
    @BindView(R.id.no_ads_row)
    ViewGroup noAdsRow;

    @BindView(R.id.hide_scores_value)
    TextView hideScoresValue;
    @BindView(R.id.keep_screen_on_value)
    TextView keepScreenOnValue;
    @BindView(R.id.theme_value)
    TextView themeValue;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.radio_row)
    ViewGroup radioRow;
    @BindView(R.id.radio_value)
    TextView radioValue;
    @BindView(R.id.time_zone_value)
    TextView timeZoneValue;
    @BindView(R.id.theme_color_value)
    TextView themeColorValue;
    @BindView(R.id.odds_row)
    ViewGroup oddsRow;
    @BindView(R.id.odds_value)
    TextView oddsValue;
    @BindView(R.id.long_name_row)
    ViewGroup longNameRow;
    @BindView(R.id.long_name_value)
    TextView longNameValue;
    @BindView(R.id.logos_row)
    ViewGroup logosRow;
    @BindView(R.id.logos_value)
    TextView logosValue;


    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Analytics.trackScreen("Settings Opened");

        titleBarView.setTitle(getString(R.string.settings));
        titleBarView.setBackArrow();

        // The no-ads row stays only when all three hold: a Google build, a user who is not
        // premium, and a build that is not all-leagues. Any other combination hides it.
        if (!(DeviceUtils.isGoogleBuild() && !DeviceUtils.isPremiumUser() && !DeviceUtils.isAllLeagues())) {
            noAdsRow.setVisibility(View.GONE);
        }
        // Gates the long-name and logo rows, which this method makes visible only when the flag is
        // on.
        boolean hiddenSettings = Settings.get().showHiddenFeatures();

        hideScoresValue.setText(Settings.get().hideTodayScores() ? R.string.yes : R.string.no);
        keepScreenOnValue.setText(Settings.get().keepScreenOn() ? R.string.yes : R.string.no);
        themeValue.setText(Settings.get().darkTheme() ? R.string.theme_dark : R.string.theme_light);
        tvValue.setText(getTvChannelLabel());
        timeZoneValue.setText(getTimeZoneLabel());
        themeColorValue.setText(getThemeColorName());

        // The radio row and the rows below are only ever made visible here; nothing in this method
        // hides them.
        if (DeviceUtils.isRadioSupported()) {
            radioRow.setVisibility(View.VISIBLE);
            radioValue.setText(getRadioChannelLabel());
        }

        // Odds show when betting is either supported or available.
        if (DeviceUtils.isBettingSupported() || DeviceUtils.isBettingAvailable()) {
            oddsValue.setText(Settings.get().showOdds() ? R.string.yes : R.string.no);
            oddsRow.setVisibility(View.VISIBLE);
        }

        // Long names also need the device not to limit name length, while logos below need only
        // the hidden-features flag.
        if (hiddenSettings && !DeviceUtils.isNameLengthLimited()) {
            longNameValue.setText(Settings.get().showLongTeamNames() ? R.string.yes : R.string.no);
            longNameRow.setVisibility(View.VISIBLE);
        }

        if (hiddenSettings) {
            logosValue.setText(Settings.get().showLogos() ? R.string.yes : R.string.no);
            logosRow.setVisibility(View.VISIBLE);
        }

        String versionText = getString(R.string.version) + " " + AppUtils.getVersionName() + DeviceUtils.getDebugSuffix();
        versionTextView.setText(versionText);

        Analytics.trackEvent("settings", getMainActivity());
    }

    public boolean isChanged() {
        return changed;
    }

    @OnClick(R.id.hide_scores_row)
    public void onHidScoresClick() {
        // The flag is saved before the label and the analytics read it back. The analytics value
        // is inverted, so it reports whether today's scores are shown.
        Settings.get().setHideTodayScores(!Settings.get().hideTodayScores());
        Settings.save();
        Analytics.trackSetting("show_scores_today", !Settings.get().hideTodayScores(), getMainActivity());
        hideScoresValue.setText(Settings.get().hideTodayScores() ? R.string.yes : R.string.no);

        getMainActivity().refreshGames();
    }

    @OnClick(R.id.logos_row)
    public void onLogosClick() {
        Settings.get().setShowLogos(!Settings.get().showLogos());
        Settings.save();
        changed = true;

        logosValue.setText(Settings.get().showLogos() ? R.string.yes : R.string.no);
        Analytics.trackSetting("show_logos", Settings.get().showLogos(), getMainActivity());
    }

    @OnClick(R.id.odds_row)
    public void onOddsClick() {
        Settings.get().setShowOdds(!Settings.get().showOdds());
        Settings.save();
        oddsValue.setText(Settings.get().showOdds() ? R.string.yes : R.string.no);

        getMainActivity().refreshGames();
        Analytics.trackSetting("show_odds", Settings.get().showOdds(), getMainActivity());
    }

    @OnClick(R.id.long_name_row)
    public void onLongNameClick() {
        Settings.get().setLongTeamNames(!Settings.get().showLongTeamNames());
        Settings.save();
        changed = true;

        longNameValue.setText(Settings.get().showLongTeamNames() ? R.string.yes : R.string.no);
        Analytics.trackSetting("show_long_names", Settings.get().showLongTeamNames(), getMainActivity());
    }


    @OnClick(R.id.tv_row)
    public void onTvClick() {
        List<OptionItem> options = new ArrayList<>();
        // The two TV flags map to four exclusive options, so exactly one is marked selected, and
        // it matches the label from getTvChannelLabel. For example, list=true with screen=false
        // selects "game_list".
        options.add(new OptionItem(R.string.channel_game_list, "game_list", Settings.get().showTvInGameList() && !Settings.get().showTvOnGameScreen()));
        options.add(new OptionItem(R.string.channel_game_screen, "game_screen", !Settings.get().showTvInGameList() && Settings.get().showTvOnGameScreen()));
        options.add(new OptionItem(R.string.channel_game_screen_and_list, "game_screen_list", Settings.get().showTvInGameList() && Settings.get().showTvOnGameScreen()));
        options.add(new OptionItem(R.string.channel_none, "none", !Settings.get().showTvInGameList() && !Settings.get().showTvOnGameScreen()));

        SelectDialogFragment dialog = SelectDialogFragment.newInstance(
                R.string.show_tv_select_title,
                options,
                this::setTvChannel);
        // The tag is the dialog's simple class name, the same tag every picker in this class uses.
        dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
    }

    /**
     * Gets the option value string from the dialog. The label is then rebuilt from the two stored
     * flags rather than from the raw string, so it shows what Settings actually kept.
     */
    final void setTvChannel(String channel) {
        Settings.get().setShowTV(channel);
        Settings.save();
        tvValue.setText(getTvChannelLabel());

        Analytics.trackSetting("show_tv", channel, getMainActivity());

        getMainActivity().refreshGames();
    }

    @OnClick(R.id.radio_row)
    public void onRadioClick() {
        List<OptionItem> options = new ArrayList<>();
        // Same four-way mapping as the TV picker, built from the radio flags.
        options.add(new OptionItem(R.string.channel_game_list, "game_list", Settings.get().showRadioInGameList() && !Settings.get().showRadioOnGameScreen()));
        options.add(new OptionItem(R.string.channel_game_screen, "game_screen", !Settings.get().showRadioInGameList() && Settings.get().showRadioOnGameScreen()));
        options.add(new OptionItem(R.string.channel_game_screen_and_list, "game_screen_list", Settings.get().showRadioInGameList() && Settings.get().showRadioOnGameScreen()));
        options.add(new OptionItem(R.string.channel_none, "none", !Settings.get().showRadioInGameList() && !Settings.get().showRadioOnGameScreen()));

        SelectDialogFragment dialog = SelectDialogFragment.newInstance(
                R.string.show_radio_select_title,
                options,
                this::setRadioChannel);
        dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
    }

    /**
     * Same flow as setTvChannel: store, save, relabel from the flags, track, then refresh games.
     */
    final void setRadioChannel(String channel) {
        Settings.get().setShowRadio(channel);
        Settings.save();
        radioValue.setText(getRadioChannelLabel());

        Analytics.trackSetting("show_radio", channel, getMainActivity());

        getMainActivity().refreshGames();
    }



    @OnClick(R.id.theme_row)
    public void onThemeClick() {
        // The dark theme is applied by restarting the host with settings open. A theme colour
        // only recolours the title bar here.
        Settings.get().setDarkTheme(!Settings.get().darkTheme());
        // The toggle is not saved here; saveAndRefreshTheme saves it before the host restarts.
        Analytics.trackSetting("dark_theme", Settings.get().darkTheme(), getMainActivity());
        saveAndRefreshTheme();
    }


    @OnClick(R.id.theme_color_row)
    public void onThemeColorClick() {
        SelectDialogFragment dialog = SelectDialogFragment.newInstance(
                R.string.select_theme_color_title,
                buildThemeColorOptions(),
                this::setThemeColor);
        dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
    }

    /**
     * The value is either "default" for the custom theme or a ThemeColor value. Analytics is sent
     * before the save, and the title bar is recoloured from the stored colour after it.
     */
    final void setThemeColor(String themeColor) {
        Settings.get().setThemeColor(themeColor);
        Analytics.trackSetting("theme_color", themeColor, getMainActivity());

        Settings.save();
        changed = true;
        themeColorValue.setText(getThemeColorName());
        titleBarView.setBackgroundColor(Settings.get().getThemeColor());
    }


    @OnClick(R.id.time_zone_row)
    public void onTimeZoneClick() {
        SelectDialogFragment dialog = SelectDialogFragment.newInstance(
                R.string.select_timezone_title,
                buildTimeZoneOptions(),
                this::setTimeZone);
        dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
    }

    /**
     * The value is either "auto" or a zone id taken from the timezones XML.
     */
    final void setTimeZone(String timeZone) {
        Settings.get().setTimeZone(timeZone);
        Settings.save();
        changed = true;

        timeZoneValue.setText(getTimeZoneLabel());
        Analytics.trackSetting("time_zone", timeZone, getMainActivity());
    }


    @OnClick(R.id.no_ads_row)
    public void onNoAdsClick() {
        startActivity(DeviceUtils.getRemoveAdsIntent());
        Analytics.trackClick("ad_free", getMainActivity());
    }


    @OnClick(R.id.feedback_row)
    public void feedbackClicked() {
        String body = AppUtils.buildFeedbackBody(AppUtils.getFeedbackInfo());
        Analytics.trackClick("feedback", getMainActivity());
        // Opens an email whose body is built from the app's feedback info.
        AppUtils.sendEmail("Support", null, "Send Feedback", "feedback@mail.example", body, getMainActivity());
    }


    @OnClick(R.id.other_apps_row)
    public void otherAppsClicked() {
        // Only the first matching build check is tracked, so a build that passes several is
        // counted under the earliest one. The intent is started in every case.
        if (DeviceUtils.isGoogleBuild()) {
            Analytics.trackClick("other_apps_google", getMainActivity());
        } else if (DeviceUtils.isStoreBuild()) {
            Analytics.trackClick("other_apps_store", getMainActivity());
        } else if (DeviceUtils.isSamsungBuild()) {
            Analytics.trackClick("other_apps_samsung", getMainActivity());
        } else {
            Analytics.trackClick("other_apps_website", getMainActivity());
        }

        startActivity(DeviceUtils.getOtherAppsIntent());
    }


    @OnClick(R.id.keep_screen_on_row)
    public void onKeepScreenOnClick() {
        Settings.get().setKeepScreenOn(!Settings.get().keepScreenOn());
        Settings.save();
        changed = true;

        keepScreenOnValue.setText(Settings.get().keepScreenOn() ? R.string.yes : R.string.no);
        Analytics.trackSetting("keep_screen_on", Settings.get().keepScreenOn(), getMainActivity());
    }

    @OnClick(R.id.notification_row)
    public void onClearNotificationsClick() {
        // OK runs the clear; Cancel only closes the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.pref_clear_notifications)
                .setMessage(R.string.pref_clear_notifications_text)
                .setPositiveButton(android.R.string.ok, this::onClearNotificationsConfirmed)
                .setNegativeButton(android.R.string.cancel, SettingsFragment::dismissDialog)
                .show();
    }


    /**
     * Alarms are cleared and the notification centre is updated before the cleared flag is set and
     * shown notifications are cancelled. Rescheduling then runs in the background, and the toast
     * does not wait for it.
     */
    final void onClearNotificationsConfirmed(DialogInterface dialog, int which) {
        AlarmRepository.getInstance().clearAll();
        NotificationCenter.getInstance().update();
        AppState.getInstance().notificationsCleared = true;
        NotificationCenter.getInstance().cancelAll();
        AppUtils.runInBackground(SettingsFragment::syncUpcomingGames);
        Toast.makeText(getContext(), "Notifications Cleared", Toast.LENGTH_SHORT).show();

        dialog.dismiss();
    }


    /**
     * Covers yesterday through 15 days ahead using LocalDate.now in the default zone; for example,
     * on the 10th it asks for the 9th to the 25th. Every game returned is passed to scheduleGame,
     * and the third argument to getGamesBetween is passed as null.
     */
    static void syncUpcomingGames() {
        LocalDate startDate = LocalDate.now().minusDays(1);
        LocalDate endDate = LocalDate.now().plusDays(15);
        List<Game> games = GameRepository.getInstance().getGamesBetween(startDate, endDate, null);
        for (Game game : games) {
            AppUtils.scheduleGame(game);
        }
    }


    /**
     * Cancel handler with the dialog listener shape; it only closes the dialog.
     */
    static void dismissDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }


    /**
     * Both flags are checked first so the combined label wins. For example, list=false with
     * screen=true falls through to channel_game_screen. Returns a string resource id, not text.
     */
    private int getTvChannelLabel() {
        int channel;
        if (Settings.get().showTvInGameList() && Settings.get().showTvOnGameScreen()) {
            channel = R.string.channel_game_screen_and_list;
        } else if (Settings.get().showTvInGameList()) {
            channel = R.string.channel_game_list;
        } else if (Settings.get().showTvOnGameScreen()) {
            channel = R.string.channel_game_screen;
        } else {
            channel = R.string.channel_none;
        }

        return channel;
    }

    /**
     * Same order of checks as getTvChannelLabel, applied to the radio flags.
     */
    private int getRadioChannelLabel() {
        int channel;
        if (Settings.get().showRadioInGameList() && Settings.get().showRadioOnGameScreen()) {
            channel = R.string.channel_game_screen_and_list;
        } else if (Settings.get().showRadioInGameList()) {
            channel = R.string.channel_game_list;
        } else if (Settings.get().showRadioOnGameScreen()) {
            channel = R.string.channel_game_screen;
        } else {
            channel = R.string.channel_none;
        }

        return channel;
    }


    /**
     * The custom theme option, when available and loaded, comes first with the value "default".
     * Every ThemeColor follows in enum order. An option is selected when its value equals the
     * stored theme value.
     */
    private List<OptionItem> buildThemeColorOptions() {
        List<OptionItem> options = new ArrayList<>();

        String themeValue = Settings.get().getThemeColorValue();

        if (DeviceUtils.isCustomThemeAvailable() && AppState.getInstance().getCustomTheme() != null) {
            options.add(new OptionItem(AppState.getInstance().getCustomTheme().getName(), "default", "default".equals(themeValue)));
        }

        for (ThemeColor themeColor : ThemeColor.values()) {
            options.add(new OptionItem(themeColor.getLabel(), themeColor.getValue(), themeColor.getValue().equals(themeValue)));
        }

        return options;
    }
    /**
     * Matches the stored value against the ThemeColor values first, then checks "default" against
     * the loaded custom theme. Anything else falls back to the black label, for example "default"
     * when no custom theme is loaded.
     */
    private String getThemeColorName() {
        String themeValue = Settings.get().getThemeColorValue();

        for (ThemeColor themeColor : ThemeColor.values()) {
            if (themeColor.getValue().equals(themeValue)) {
                return themeColor.getLabel();
            }
        }
        if ("default".equals(themeValue) && AppState.getInstance().getCustomTheme() != null) {
            return AppState.getInstance().getCustomTheme().getName();
        }

        return getString(R.string.black);
    }
    /**
     * Saving before restartWithSettings means the restarted host reads the new value.
     */
    private void saveAndRefreshTheme() {
        Settings.save();
        getMainActivity().restartWithSettings();
    }


    /**
     * A stored id is labelled by rebuilding and scanning the full option list, so each call
     * re-parses the XML, and an id not in the list gets the plain auto label. For "auto", the
     * label adds the default zone's name at the current instant on a second line.
     */
    private String getTimeZoneLabel() {
        String timeZone = Settings.get().getTimeZone();
        if (!"auto".equals(timeZone)) {
            List<OptionItem> zones = buildTimeZoneOptions();
            for (OptionItem zone : zones) {
                if (zone.getValue().equals(timeZone)) {
                    return zone.getLabel();
                }
            }
            return getString(R.string.timezone_auto);
        }

        DateTimeZone zone = AppUtils.getDefaultZone();
        return getString(R.string.timezone_auto) + "\n(" + zone.getName(DateTimeUtils.currentTimeMillis()) + ")";
    }


    /**
     * Each timezone element's id attribute is resolved with Joda, and its text becomes the label.
     * The label gets a suffix with the zone's offset formatted as ZZ at epoch zero, so daylight
     * saving and later rule changes are not reflected; a zone five hours behind UTC gives "Name
     * (-05:00)". Any failure ends parsing and returns the options collected so far.
     */
    private List<OptionItem> buildTimeZoneOptions() {
        List<OptionItem> options = new ArrayList<>();
        try (InputStream timezones = getResources().openRawResource(R.raw.timezones)) {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            // With namespaces off, getName returns plain tag names, which are compared directly
            // below.
            xmlPullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            xmlPullParser.setInput(timezones, null);
            xmlPullParser.nextTag();

            // Auto goes first, added only after the first tag has been reached.
            options.add(new OptionItem(R.string.timezone_auto, "auto", "auto".equals(Settings.get().getTimeZone())));

            org.joda.time.format.DateTimeFormatter fmt = org.joda.time.format.DateTimeFormat.forPattern("ZZ");

            // If the root is not timezones, require throws into the outer catch, and only the auto
            // option is returned.
            xmlPullParser.require(XmlPullParser.START_TAG, null, "timezones");
            // The loop stops at the first END_TAG it meets. That is the root's end tag only
            // because nextTag after each entry's text consumes the entry's own end tag.
            while (xmlPullParser.next() != XmlPullParser.END_TAG) {
                if (xmlPullParser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = xmlPullParser.getName();
                // Starts by looking for the entry tag
                if ("timezone".equals(name)) {
                    String tz = xmlPullParser.getAttributeValue(null, "id");

                    // A bad id is logged and leaves zone null. The entry is skipped, but its text
                    // and end tag are still consumed, so parsing carries on.
                    DateTimeZone zone = null;
                    try {
                        zone = DateTimeZone.forID(tz);
                    } catch (Exception e) {
                        Log.e("SettingsFragment", "XmlPullParser", e);
                    }
                    if (xmlPullParser.next() == XmlPullParser.TEXT) {
                        String tzName = xmlPullParser.getText();
                        if (zone != null) {
                            String suffix = fmt.withZone(zone).print(0L);
                            OptionItem option = new OptionItem(tzName + " (" + suffix + ")", tz, tz.equals(Settings.get().getTimeZone()));
                            options.add(option);
                        }

                        xmlPullParser.nextTag();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("SettingsFragment", "getTimeZones", e);
        }

        return options;
    }
}
