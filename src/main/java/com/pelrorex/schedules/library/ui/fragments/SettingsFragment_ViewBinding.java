/*
 * Connects a SettingsFragment instance to its inflated layout. The constructor looks up each
 * required view in source and stores most of them in fields of target. It also attaches a
 * debounced click listener to every row, and each listener forwards to one of target's handler
 * methods. The private row fields keep the views that got listeners, because only they let unbind
 * detach those listeners later. unbind may run once; afterwards target's bound fields are null and
 * the rows no longer call back into it.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.ui.views.TitleBarView;

/**
 * The bound T lets a subclass of SettingsFragment use this same binding while its handlers are
 * still called on its own type.
 */
public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so null here means the bindings were already
   * released.
   */
  protected T target;

  /**
   * Each row field holds the clicked view for one settings row and is set only in the constructor.
   * These fields let unbind remove the listener and drop the reference, even for rows like
   * hideScoresRowView that target keeps no field for.
   */
  private View noAdsRowView;

  private View radioRowView;

  private View logosRowView;

  private View longNameRowView;

  private View hideScoresRowView;

  private View themeRowView;

  private View tvRowView;

  private View themeColorRowView;

  private View timeZoneRowView;

  private View feedbackRowView;

  private View notificationRowView;

  private View keepScreenOnRowView;

  private View otherAppsRowView;

  private View oddsRowView;

  /**
   * Every lookup goes through ButterKnife's required-view helpers. They throw when an id is absent
   * from source or the view has the wrong type, and the quoted description names the field or
   * method in the message. The layout behind source must therefore contain all these ids, and
   * fields assigned before a failing lookup stay set.
   */
  public SettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBarView'", TitleBarView.class);
    // The row is fetched once as a plain View so the same object can be cast into target's
    // ViewGroup field and also carry the click listener.
    view = Utils.findRequiredView(source, R.id.no_ads_row, "field 'noAdsRow' and method 'onNoAdsClick'");
    target.noAdsRow = Utils.castView(view, R.id.no_ads_row, "field 'noAdsRow'", ViewGroup.class);
    noAdsRowView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a main-thread
    // post. A quick double tap on a row therefore reaches onNoAdsClick only once, and the same
    // holds for every row below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final so the anonymous listener can capture it. The listener therefore keeps
        // the fragment reachable until unbind removes it from the row.
        target.onNoAdsClick();
      }
    });
    // Value labels get no listener, so unbind only has to null target's field for them.
    target.themeValue = Utils.findRequiredViewAsType(source, R.id.theme_value, "field 'themeValue'", TextView.class);
    target.themeColorValue = Utils.findRequiredViewAsType(source, R.id.theme_color_value, "field 'themeColorValue'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.radio_row, "field 'radioRow' and method 'onRadioClick'");
    target.radioRow = Utils.castView(view, R.id.radio_row, "field 'radioRow'", ViewGroup.class);
    radioRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioClick();
      }
    });
    target.radioValue = Utils.findRequiredViewAsType(source, R.id.radio_value, "field 'radioValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logos_row, "field 'logosRow' and method 'onLogosClick'");
    target.logosRow = Utils.castView(view, R.id.logos_row, "field 'logosRow'", ViewGroup.class);
    logosRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogosClick();
      }
    });
    target.logosValue = Utils.findRequiredViewAsType(source, R.id.logos_value, "field 'logosValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.long_name_row, "field 'longNameRow' and method 'onLongNameClick'");
    target.longNameRow = Utils.castView(view, R.id.long_name_row, "field 'longNameRow'", ViewGroup.class);
    longNameRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLongNameClick();
      }
    });
    target.longNameValue = Utils.findRequiredViewAsType(source, R.id.long_name_value, "field 'longNameValue'", TextView.class);
    target.timeZoneValue = Utils.findRequiredViewAsType(source, R.id.time_zone_value, "field 'timeZoneValue'", TextView.class);
    target.hideScoresValue = Utils.findRequiredViewAsType(source, R.id.hide_scores_value, "field 'hideScoresValue'", TextView.class);
    target.keepScreenOnValue = Utils.findRequiredViewAsType(source, R.id.keep_screen_on_value, "field 'keepScreenOnValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.odds_row, "field 'oddsRow' and method 'onOddsClick'");
    target.oddsRow = Utils.castView(view, R.id.odds_row, "field 'oddsRow'", ViewGroup.class);
    oddsRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOddsClick();
      }
    });
    target.oddsValue = Utils.findRequiredViewAsType(source, R.id.odds_value, "field 'oddsValue'", TextView.class);
    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.version, "field 'versionTextView'", TextView.class);
    // From here on, rows are bound for their click method only. target gets no field, and only
    // this binding holds the view.
    view = Utils.findRequiredView(source, R.id.hide_scores_row, "method 'onHidScoresClick'");
    hideScoresRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHidScoresClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_row, "method 'onTvClick'");
    tvRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_row, "method 'onThemeClick'");
    themeRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThemeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_color_row, "method 'onThemeColorClick'");
    themeColorRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThemeColorClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.time_zone_row, "method 'onTimeZoneClick'");
    timeZoneRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimeZoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_row, "method 'feedbackClicked'");
    feedbackRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feedbackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.other_apps_row, "method 'otherAppsClicked'");
    otherAppsRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.otherAppsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.keep_screen_on_row, "method 'onKeepScreenOnClick'");
    keepScreenOnRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeepScreenOnClick();
      }
    });
    // The notification row dispatches to onClearNotificationsClick, whose name differs from the
    // row's id, so trace it by method name.
    view = Utils.findRequiredView(source, R.id.notification_row, "method 'onClearNotificationsClick'");
    notificationRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearNotificationsClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local so the null check and all the field writes use a single read.
    T target = this.target;
    // A second call ends here, because the last step of unbind clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling target's view fields stops the fragment from pointing at views of a layout that is
    // being released.
    target.titleBarView = null;
    target.noAdsRow = null;
    target.themeValue = null;
    target.themeColorValue = null;
    target.tvValue = null;
    target.radioRow = null;
    target.radioValue = null;
    target.logosRow = null;
    target.logosValue = null;
    target.longNameRow = null;
    target.longNameValue = null;
    target.timeZoneValue = null;
    target.hideScoresValue = null;
    target.keepScreenOnValue = null;
    target.oddsRow = null;
    target.oddsValue = null;
    target.versionTextView = null;

    // Each row first loses its listener, which removes the captured target from the view, and then
    // this binding drops its own reference. Swapping the two steps would dereference null.
    noAdsRowView.setOnClickListener(null);
    noAdsRowView = null;
    radioRowView.setOnClickListener(null);
    radioRowView = null;
    logosRowView.setOnClickListener(null);
    logosRowView = null;
    longNameRowView.setOnClickListener(null);
    longNameRowView = null;
    oddsRowView.setOnClickListener(null);
    oddsRowView = null;
    hideScoresRowView.setOnClickListener(null);
    hideScoresRowView = null;
    tvRowView.setOnClickListener(null);
    tvRowView = null;
    themeRowView.setOnClickListener(null);
    themeRowView = null;
    themeColorRowView.setOnClickListener(null);
    themeColorRowView = null;
    timeZoneRowView.setOnClickListener(null);
    timeZoneRowView = null;
    feedbackRowView.setOnClickListener(null);
    feedbackRowView = null;
    otherAppsRowView.setOnClickListener(null);
    otherAppsRowView = null;
    keepScreenOnRowView.setOnClickListener(null);
    keepScreenOnRowView = null;
    notificationRowView.setOnClickListener(null);
    notificationRowView = null;

    // Cleared last so that a repeat call fails at the check above.
    this.target = null;
  }
}
