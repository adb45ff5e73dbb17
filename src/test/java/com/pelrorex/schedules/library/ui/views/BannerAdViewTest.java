package com.pelrorex.schedules.library.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;

import com.baseball.mlb.scores.news.schedules.R;
import com.facebook.GraphRequest;
import com.pelrorex.schedules.library.AppTestBase;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The banner at the bottom of a game's screen, opened from the list: it walks the backend's "def"
 * banner waterfall, and with every network answering no fill the screen shows no banner.
 */
public class BannerAdViewTest extends AppTestBase {

    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    @Test
    public void gameScreenAsksTheDefWaterfallAndShowsNoBannerWithNoFill() throws Exception {
        MainActivity main = startApp(null);
        ShadowLog.clear();
        tap(find(main.findViewById(R.id.game_list), GameView.class));
        pump(300);

        assertNotNull(main.getCurrentGameFragment());
        // the stand-in's "def" waterfall: AdMob alone, asked once, answering no fill
        assertEquals(Collections.singletonList("adm"), Settings.get().getBannerAdWaterfalls().get(0).getAds());
        assertEquals(Collections.singletonList("onAdFailedToLoad 3"), messages("AdMobBannerAd"));
        assertEquals(Arrays.asList("showNextAdNetwork: adViewCreated=true", "onAdFailed: "), messages(GraphRequest.TAG));
        BannerAdView banner = find(main.getCurrentGameFragment().getView(), BannerAdView.class);
        assertEquals(0, banner.getChildCount());
    }
}
