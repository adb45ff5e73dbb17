/*
 * Binds SplashActivity's status and tagline text views from the inflated view and clears them
 * again on unbind. The status view must exist, or the lookup fails. The tagline is optional and
 * may stay null. unbind works once; a second call throws IllegalStateException.
 */
package com.pelrorex.schedules.library.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.statusView = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusView'", TextView.class);
    target.taglineView = Utils.findOptionalViewAsType(source, R.id.tagline, "field 'taglineView'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusView = null;
    target.taglineView = null;

    this.target = null;
  }
}
