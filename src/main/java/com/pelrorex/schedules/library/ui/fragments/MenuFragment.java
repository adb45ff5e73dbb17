/*
 * Shows the side menu as a vertical list driven by MenuAdapter, colors its header with the theme
 * color and redraws the rows when NotificationCenter reports data or settings changes. It
 * registers with NotificationCenter in onViewCreated and unregisters in onDestroyView.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.notification.NotificationCenter;
import com.pelrorex.schedules.library.ui.adapters.MenuAdapter;
import com.pelrorex.schedules.library.util.Analytics;

public class MenuFragment extends BaseFragment
        implements NotificationCenter.OnDataChangedListener,
        NotificationCenter.OnSettingsChangedListener {

    @BindView(R.id.menu_list) RecyclerView menuList;
    @BindView(R.id.menu_title) ViewGroup titlebar;
    private MenuAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_menu;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Counted each time the menu's view is created.
        Analytics.trackEvent("Menu Opened");
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        menuList.setLayoutManager(linearLayoutManager);
        // The adapter also gets the layout manager and the main activity.
        adapter = new MenuAdapter(getActivity(), linearLayoutManager, getMainActivity());
        menuList.setAdapter(adapter);
        // The color is read once per view; onSettingsChanged redraws only the rows, not this
        // header.
        titlebar.setBackgroundColor(Settings.get().getThemeColor());
        NotificationCenter.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        NotificationCenter.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onSettingsChanged() {
        // adapter is null until onViewCreated has run.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataChanged() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
