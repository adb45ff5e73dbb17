/*
 * Looks up the notification dialog's views in an inflated layout, stores them into the fragment's
 * fields, and routes clicks on five views to the fragment's handler methods. The constructor does
 * every lookup at once, and each lookup throws if the id is missing or the view has another type,
 * so a layout that drops one of these ids fails at bind time rather than later. unbind undoes both
 * parts: it nulls the fragment's fields and detaches the click listeners, and may run only once
 * per binding.
 */
package com.pelrorex.schedules.library.ui.fragments.dialog;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.baseball.mlb.scores.news.schedules.R;

public class NotificationDialogFragment_ViewBinding<T extends NotificationDialogFragment> implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners; the four buttons after
   * the time link have no field on the fragment at all.
   */
  private View changeTimeView;

  private View setAllButton;

  private View saveButton;

  private View removeAllButton;

  private View cancelButton;

  /**
   * The string passed with each lookup names the field or method it serves and appears in the
   * exception message when the view is missing.
   */
  public NotificationDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerView'", TextView.class);
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'timeLayout'", ViewGroup.class);
    target.hourWheel = Utils.findRequiredViewAsType(source, R.id.hours, "field 'hourWheel'", WheelPicker.class);
    target.minuteWheel = Utils.findRequiredViewAsType(source, R.id.minutes, "field 'minuteWheel'", WheelPicker.class);
    target.notifyEndCheckbox = Utils.findRequiredViewAsType(source, R.id.push_ends_check, "field 'notifyEndCheckbox'", SwitchCompat.class);
    target.notifyScoresCheckbox = Utils.findRequiredViewAsType(source, R.id.push_scores_check, "field 'notifyScoresCheckbox'", SwitchCompat.class);
    target.notifyPeriodsCheckbox = Utils.findRequiredViewAsType(source, R.id.push_period_check, "field 'notifyPeriodsCheckbox'", SwitchCompat.class);
    target.notifyStartCheckbox = Utils.findRequiredViewAsType(source, R.id.game_start_check, "field 'notifyStartCheckbox'", SwitchCompat.class);
    target.notifyOvertimeCheckbox = Utils.findRequiredViewAsType(source, R.id.push_ot_check, "field 'notifyOvertimeCheckbox'", SwitchCompat.class);
    View view = Utils.findRequiredView(source, R.id.change_time, "field 'changeTimeLink' and method 'onTimeChangeClick'");
    target.changeTimeLink = view;
    changeTimeView = view;
    // The debouncing listener ignores a click that arrives before it has re-enabled itself after
    // the previous one, so a quick double tap reaches onTimeChangeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimeChangeClick();
      }
    });
    target.borderGameStart = Utils.findRequiredView(source, R.id.game_start_border, "field 'borderGameStart'");
    target.borderScores = Utils.findRequiredView(source, R.id.push_scores_border, "field 'borderScores'");
    view = Utils.findRequiredView(source, R.id.button_set_all, "method 'onSetAllClick'");
    setAllButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_save, "method 'onSetSelectedClick'");
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetSelectedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_remove_all, "method 'onRemoveAllClick'");
    removeAllButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onCancelClick'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of working on cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerView = null;
    target.timeLayout = null;
    target.hourWheel = null;
    target.minuteWheel = null;
    target.notifyEndCheckbox = null;
    target.notifyScoresCheckbox = null;
    target.notifyPeriodsCheckbox = null;
    target.notifyStartCheckbox = null;
    target.notifyOvertimeCheckbox = null;
    target.changeTimeLink = null;
    target.borderGameStart = null;
    target.borderScores = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners, which capture the fragment.
    changeTimeView.setOnClickListener(null);
    changeTimeView = null;
    setAllButton.setOnClickListener(null);
    setAllButton = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
    removeAllButton.setOnClickListener(null);
    removeAllButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;

    // Cleared last; from here on any further unbind throws.
    this.target = null;
  }
}
