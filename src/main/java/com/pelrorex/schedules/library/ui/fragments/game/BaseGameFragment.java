package com.pelrorex.schedules.library.ui.fragments.game;

import android.os.Bundle;

import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.fragments.BaseFragment;
import com.pelrorex.schedules.library.ui.fragments.GameFragment;

/**
 * One tab of the game screen. It shows the game its GameFragment holds, and redraws from it in
 * updateContent whenever the game is fetched again.
 */
public abstract class BaseGameFragment extends BaseFragment {
  protected boolean darkTheme;

  public abstract void updateContent();

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    darkTheme = Settings.get().darkTheme();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  public Game getGame() {
    return ((GameFragment) getParentFragment()).getGame();
  }
}
