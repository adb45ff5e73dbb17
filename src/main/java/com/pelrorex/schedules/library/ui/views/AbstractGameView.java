/*
 * Base frame layout for a view that shows one game for a team. bind stores the game and team in
 * protected fields and then calls refresh, which each subclass implements to redraw itself from
 * those fields.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Team;

public abstract class AbstractGameView extends FrameLayout {
    protected Team team;
    protected Game game; // allow null
    /**
     * True only when the previous and the new game are both non-null and have the same id; false
     * after the first bind or whenever either game is null.
     */
    boolean gameChanged;

    public Game getGame() {
        return game;
    }

    /**
     * Sets gameChanged before it overwrites the stored game, because that check compares the old
     * game with the new one. refresh runs last, so it always sees the new game and team.
     */
    public void bind(Game game, Team team) {
        gameChanged = this.game != null && game != null && this.game.getId() == game.getId();
        this.game = game;
        this.team = team;
        refresh();
    }

    public AbstractGameView(Context context) {
        super(context);
    }

    public AbstractGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void refresh();
}
