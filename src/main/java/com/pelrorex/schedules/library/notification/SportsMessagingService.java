/*
 * Handles Firebase data messages about a game: it looks the game up by the data map's "game_id"
 * entry and drops the message if the data, the id or the game is missing. While the main activity
 * exists and is not finishing, notifyForeground saves any scores carried in the message, then
 * either refreshes the open game screen or shows a snackbar that can open the game, reloading the
 * game list for score messages; otherwise notifyBackground passes title and body to the alarm
 * notifier. UI work is posted to the main activity because Firebase calls onMessageReceived off
 * the main thread.
 */
package com.pelrorex.schedules.library.notification;

import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.baseball.mlb.scores.news.schedules.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.data.GameRepository;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.ui.fragments.GameFragment;
import com.pelrorex.schedules.library.ui.fragments.GameListFragment;
import com.pelrorex.schedules.library.util.AppUtils;

import org.acra.ACRA;

public class SportsMessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage message) {

        Log.e("SportsMessagingService", "" + message.getData());

        // Checked before any get call on the data map, so the lookups after this point can assume
        // it is present.
        if (message.getData() == null) {
            Log.e("SportsMessagingService", "Message Received, no data " + message.getFrom() + ", " + message.getMessageId());
            return;
        }

        String gameId = message.getData().get("game_id");
        // isEmpty treats both a missing key (null) and an empty string as absent.
        if (TextUtils.isEmpty(gameId)) {
            Log.e("SportsMessagingService", "Message Received, game id not present " + message.getFrom() + ", " + message.getMessageId());
            return;
        }

        // The id stays a string here; a message for a game not in the repository is dropped.
        Game game = GameRepository.getInstance().getGameById(gameId);

        if (game == null) {
            Log.e("SportsMessagingService", "Message Received, game is null " + message.getFrom() + ", " + message.getMessageId());
            return;
        }

        // App in foreground: show in-app notice, otherwise show a system notification
        if (SportsApp.getInstance().getMainActivity() != null && !SportsApp.getInstance().getMainActivity().isFinishing()) {
            notifyForeground(game, message);
        } else {
            notifyBackground(game, message);
        }
    }

    /**
     * Runs only when the caller found a live main activity; it updates the stored game first so
     * the refreshed screens read the new score.
     */
    private void notifyForeground(Game game, RemoteMessage message) {

        String displayText = message.getData().get("title") + "\n" + message.getData().get("body");
        String type = message.getData().get("type");

        String homeText = message.getData().get("home_score");
        String awayText = message.getData().get("away_score");

        // Scores are stored only when both texts are non-empty and both parse to non-null values;
        // if either parse throws, the exception is swallowed and the game keeps its old scores.
        if (!TextUtils.isEmpty(homeText) && !TextUtils.isEmpty(awayText)) {
            try {
                Integer homeScore = AppUtils.parseInteger(homeText);
                Integer awayScore = AppUtils.parseInteger(awayText);

                if (homeScore != null && awayScore != null) {
                    game.setHomeScore(homeScore);
                    game.setAwayScore(awayScore);
                    GameRepository.getInstance().saveGame(game);
                }
            } catch (NumberFormatException nfe) {
            }
        }

        // Non-null only when the top back stack entry is a GameFragment, so a game screen hidden
        // under another pushed screen does not count.
        GameFragment gameFragment = SportsApp.getInstance().getMainActivity().getCurrentGameFragment();

        // If the visible game is this one, it is refreshed after a 100 ms delay with a short
        // snackbar; any other case gets a long snackbar with a button to open the game.
        if (gameFragment != null && gameFragment.getGame().getId() == game.getId()) {
            AppUtils.runDelayed(SportsApp.getInstance().getMainActivity(), () -> notifyFragment(gameFragment, displayText), 100);
        } else {
            AppUtils.runOnUiThread(SportsApp.getInstance().getMainActivity(), () -> showGameNotice(displayText, game));

            // Only messages of type "score" reload the list, and only when the list fragment
            // exists and the back stack is empty, meaning the list is the top screen.
            if ("score".equals(type)) {
                try {
                    GameListFragment gameListFragment = SportsApp.getInstance().getMainActivity().findFragment(GameListFragment.class);
                    if (gameListFragment != null && SportsApp.getInstance().getMainActivity().getSupportFragmentManager().getBackStackEntryCount() == 0)
                        AppUtils.runOnUiThread(SportsApp.getInstance().getMainActivity(), () -> gameListFragment.reload(false, true));

                } catch (Exception ex) {
                    // Failures are logged and reported to ACRA so the list reload cannot crash the
                    // messaging service.
                    Log.e("SportsMessagingService", "notifyForeground", ex);
                    ACRA.getErrorReporter().handleException(ex);
                }
            }
        }
    }

    /**
     * Called on the main thread through runDelayed; reloads the game screen's data, then shows the
     * message text briefly.
     */
    private static void notifyFragment(GameFragment fragment, String text) {
        fragment.refresh();

        AppUtils.showSnackbar(SportsApp.getInstance().getMainActivity(), text, Snackbar.LENGTH_SHORT);
    }

    /**
     * The snackbar action is labelled with R.string.view_game and opens this game.
     */
    private static void showGameNotice(String text, Game game) {

        AppUtils.showSnackbar(SportsApp.getInstance().getMainActivity(), text, R.string.view_game, v -> openGameFragment(game, v), Snackbar.LENGTH_LONG);
    }

    /**
     * Rechecks the activity because the button can be tapped after it started finishing; the top
     * back stack entry is popped first, then the game is added with the fade animation through
     * replaceFragment.
     */
    private static void openGameFragment(Game game, View v) {
        if (SportsApp.getInstance().getMainActivity() != null && !SportsApp.getInstance().getMainActivity().isFinishing()) {
            SportsApp.getInstance().getMainActivity().getSupportFragmentManager().popBackStack();
            SportsApp.getInstance().getMainActivity().replaceFragment(GameFragment.newInstance(game));
        }
    }

    /**
     * Only title and body reach the alarm notifier; scores in the message are not saved on this
     * path.
     */
    private void notifyBackground(Game game, RemoteMessage message) {
        String title = message.getData().get("title");
        String body = message.getData().get("body");
        AlarmNotifier.getInstance().showAlarm(game, title, body);
    }
}
