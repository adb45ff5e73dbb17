/*
 * Connects MenuFragment's menu list and header fields to their views in the layout; unbind clears
 * both and throws if it is called a second time.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baseball.mlb.scores.news.schedules.R;

public class MenuFragment_ViewBinding<T extends MenuFragment> implements Unbinder {
	protected T target;

	public MenuFragment_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup fails when the view is missing or has another type.
		target.menuList = Utils.findRequiredViewAsType(source, R.id.menu_list, "field 'menuList'", RecyclerView.class);
		target.titlebar = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'titlebar'", ViewGroup.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.menuList = null;
		target.titlebar = null;

		this.target = null;
	}
}
