package com.pelrorex.schedules.library.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.ui.fragments.dialog.NotificationDialogFragment;

/**
 * The bell on a game row: a tap or a long press opens the game's alerts dialog.
 */
public class AlarmClickListener implements View.OnClickListener, View.OnLongClickListener {

    private final Game game;

    public AlarmClickListener(Game game) {
        this.game = game;
    }

    @Override
    public void onClick(View view) {
        NotificationDialogFragment dialog = NotificationDialogFragment.newInstanceForGame(game);
        dialog.show(((FragmentActivity) view.getContext()).getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    public boolean onLongClick(View view) {
        onClick(view);
        return true;
    }
}
