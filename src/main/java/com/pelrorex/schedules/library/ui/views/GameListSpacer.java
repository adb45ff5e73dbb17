package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * An empty row of the game list, as tall as setHeight asks.
 */
public class GameListSpacer extends View {
    public GameListSpacer(Context context) {
        super(context);
    }

    public void setHeight(int px) {
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px));
    }
}
