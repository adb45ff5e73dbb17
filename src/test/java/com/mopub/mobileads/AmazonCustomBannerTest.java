/*
 * Robolectric tests of the Amazon banner adapter. Each load sets the answer the AdLayout gives,
 * builds a real activity, runs the banner and drains the main looper, while a listener records
 * every callback in order. The tests then compare that record with the expected MoPub result, one
 * event per load.
 */
package com.mopub.mobileads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * MoPub creates the custom event by its class name and hands it its listener; the banner answers
 * through that listener.
 */
@RunWith(RobolectricTestRunner.class)
public class AmazonCustomBannerTest {

    /**
     * Stores the view, the error code or a word for each callback, so a single list shows both
     * which callbacks came and in what order.
     */
    static class RecordingListener implements CustomEventBanner.CustomEventBannerListener {
        final List<Object> events = new ArrayList<>();

        @Override public void onBannerLoaded(View bannerView) { events.add(bannerView); }
        @Override public void onBannerFailed(MoPubErrorCode errorCode) { events.add(errorCode); }
        @Override public void onBannerClicked() { events.add("clicked"); }
        @Override public void onBannerExpanded() { events.add("expanded"); }
        @Override public void onBannerCollapsed() { events.add("collapsed"); }
    }

    @After
    public void tearDown() {
        // Puts the answer back to NO_FILL so that a success set by one test does not carry into
        // the next.
        AdLayout.answerWith(AdError.ErrorCode.NO_FILL);
    }

    private RecordingListener load(AdError.ErrorCode answer) throws Exception {
        AdLayout.answerWith(answer);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built by name through its declared no-arg constructor, the way MoPub builds it;
        // newInstance fails if that constructor isn't accessible.
        CustomEventBanner banner = (CustomEventBanner) Class.forName("com.mopub.mobileads.AmazonCustomBanner")
                .getDeclaredConstructor().newInstance();
        RecordingListener listener = new RecordingListener();
        // The local extras ask for test mode; the server extras are empty.
        banner.loadBanner(activity, listener, Collections.<String, Object>singletonMap("testMode", "1"), Collections.emptyMap());
        // Runs the main-thread work the load posted, so callbacks that arrive that way are
        // recorded before this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return listener;
    }

    @Test
    public void reportsTheLoadedAdLayoutToMoPub() throws Exception {
        // A null answer means a load with no error; exactly one callback is expected, carrying the
        // AdLayout itself as the banner view.
        RecordingListener listener = load(null);

        assertEquals(1, listener.events.size());
        assertTrue(listener.events.get(0) instanceof AdLayout);
    }

    @Test
    public void mapsAmazonErrorsToMoPubErrors() throws Exception {
        // Each load uses a fresh activity, banner and listener, so each record holds only that
        // load's single failure.
        assertEquals(Collections.singletonList(MoPubErrorCode.NO_FILL), load(AdError.ErrorCode.NO_FILL).events);
        assertEquals(Collections.singletonList(MoPubErrorCode.NETWORK_INVALID_STATE), load(AdError.ErrorCode.NETWORK_ERROR).events);
        assertEquals(Collections.singletonList(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR), load(AdError.ErrorCode.REQUEST_ERROR).events);
        assertEquals(Collections.singletonList(MoPubErrorCode.INTERNAL_ERROR), load(AdError.ErrorCode.INTERNAL_ERROR).events);
        // A timeout has no matching code of its own and is expected as UNSPECIFIED.
        assertEquals(Collections.singletonList(MoPubErrorCode.UNSPECIFIED), load(AdError.ErrorCode.NETWORK_TIMEOUT).events);
    }

    @Test
    public void withoutAnActivityFailsAtOnceAsAConfigurationError() {
        AmazonCustomBanner banner = new AmazonCustomBanner();
        RecordingListener listener = new RecordingListener();

        // An application context is not an Activity, and the looper is never idled here, so the
        // failure must be reported during loadBanner itself.
        banner.loadBanner(RuntimeEnvironment.getApplication(), listener, Collections.emptyMap(), Collections.emptyMap());

        assertEquals(Collections.singletonList(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR), listener.events);
    }

    @Test
    public void anInvalidatedBannerLeavesItsParent() throws Exception {
        AdLayout.answerWith(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AmazonCustomBanner banner = new AmazonCustomBanner();
        RecordingListener listener = new RecordingListener();
        banner.loadBanner(activity, listener, Collections.emptyMap(), Collections.emptyMap());
        shadowOf(Looper.getMainLooper()).idle();
        AdLayout adLayout = (AdLayout) listener.events.get(0);
        android.widget.FrameLayout container = new android.widget.FrameLayout(activity);
        // The layout is given a parent so the test can see onInvalidate detach it.
        container.addView(adLayout);

        banner.onInvalidate();

        assertNull(adLayout.getParent());
        assertEquals(0, container.getChildCount());
    }
}
