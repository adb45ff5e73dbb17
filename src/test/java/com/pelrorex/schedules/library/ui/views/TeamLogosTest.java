package com.pelrorex.schedules.library.ui.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.AppTestBase;
import com.pelrorex.schedules.library.ui.activities.MainActivity;

import java.io.File;
import java.io.IOException;

import org.junit.Test;

/**
 * With the backend's hidden-features flag on, "Show logos" is on and the list rows draw each
 * team's logo beside its name.
 */
public class TeamLogosTest extends AppTestBase {

    public TeamLogosTest() {
        super(120);
    }

    @Override
    protected File records() throws IOException {
        return recordsWith(settings -> settings.addProperty("goog", true));
    }

    /** The drawable left of a team's name, by the resource it came from; 0 for none. */
    private static int logo(GameView row, int nameId) {
        Drawable left = ((TextView) row.findViewById(nameId)).getCompoundDrawables()[0];
        return left == null ? 0 : shadowOf(left).getCreatedFromResId();
    }

    @Test
    public void listRowShowsBothTeamsLogos() throws Exception {
        MainActivity main = startApp(null);
        GameView row = find(main.findViewById(R.id.game_list), GameView.class);

        // Red Sox host the Yankees
        assertEquals(60001, row.getGame().getId());
        assertEquals(R.drawable.z_logo_mlb_bos, logo(row, R.id.home_name));
        assertEquals(R.drawable.z_logo_mlb_nyy, logo(row, R.id.away_name));
    }
}
