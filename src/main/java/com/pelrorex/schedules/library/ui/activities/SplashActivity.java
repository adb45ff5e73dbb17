/*
 * Shows the splash screen, stores the running app version code in settings when it is newer than
 * the saved one, and schedules every alarm before deciding what to open. When a refresh is due,
 * leagues are empty or this is the first load, it loads schedules on a background thread and opens
 * MainActivity when a result arrives. Otherwise it opens MainActivity at once. The intent it
 * builds passes on the launching intent's action and its "gid" extra. As a
 * ScheduleLoader.Listener, openBrowser shows the given URL in the status view.
 */
package com.pelrorex.schedules.library.ui.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.ScheduleLoader;
import com.pelrorex.schedules.library.data.LeagueManager;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.notification.AlarmNotifier;
import com.pelrorex.schedules.library.util.AppUtils;
import com.pelrorex.schedules.library.util.DeviceUtils;
import com.pelrorex.schedules.library.util.DisplayUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseActivity implements ScheduleLoader.Listener {
    private static final String TAG = "SplashActivity";

    @BindView(R.id.status) TextView statusView;
    /**
     * The binding looks up the tagline as optional, so this field stays null when the inflated
     * layout has no tagline view; the null check below depends on that.
     */
    @BindView(R.id.tagline) TextView taglineView;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(DeviceUtils.isFancyLayout() ? R.layout.activity_splash_fancy
            : R.layout.activity_splash);
        ButterKnife.bind(this);

        // Only the plain layout gets the icon above the tagline. setCompoundDrawables draws a
        // drawable at the bounds it already has, so the bounds are set first to a 120dp square.
        if (! DeviceUtils.isFancyLayout() && taglineView != null) {
            Drawable img = ContextCompat.getDrawable(this, R.drawable.icon);
            img.setBounds(0, 0, DisplayUtils.dpToPx(120), DisplayUtils.dpToPx(120));
            taglineView.setCompoundDrawables(null, img, null, null);
        }

        int versionCode = AppUtils.getAppVersionCode();
        // The stored value only moves upward: after a downgrade the saved version code is left
        // higher than the running one and is not rewritten.
        if (Settings.get().getVersionCode() < versionCode) {
            Settings.get().setVersionCode(versionCode);
            Settings.save();
        }

        // Alarms are scheduled on every launch of this screen, whether or not a load follows.
        AlarmNotifier.getInstance().scheduleAll();

        // MainActivity opens only after the load emits a result. On error the failure is logged
        // and the splash screen stays, showing the connection message.
        if (needsInitialLoad()) {
            // The load runs on a new thread, and its result and errors are delivered on the main
            // thread, so openMainActivity and logError can start activities and change views.
            ScheduleLoader.load(this)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::openMainActivity, this::logError);
        } else {
            startActivity(createMainIntent());
        }
    }

    /**
     * The emitted total is ignored; only the fact that a result arrived matters.
     */
    @SuppressWarnings("UnusedParameters") private void openMainActivity(Integer total) {
        startActivity(createMainIntent());
    }

    private void logError(Throwable throwable) {
        Log.e(TAG, "initialize ", throwable);
        // If the device is online, the failure is reported as a server connection problem; if it
        // is offline, as no internet connection.
        showStatus(getString(AppUtils.isOnline() ? R.string.no_server_connection : R.string.no_internet_connection));
    }

    /**
     * Any one of the three conditions is enough to force a load; the checks run in order and stop
     * at the first true one.
     */
    public boolean needsInitialLoad() {
        return AppState.getInstance().shouldRefresh(60)
            || LeagueManager.getInstance().getLeagues().isEmpty()
            || Settings.get().isFirstLoad();
    }

    private Intent createMainIntent() {
        Intent intent = new Intent(this, MainActivity.class);

        // An empty or null action is not passed on, so MainActivity then gets the default action
        // of an explicit intent.
        String action = getIntent().getAction();
        if (! TextUtils.isEmpty(action)) intent.setAction(action);
        // The gid is passed on only if the launching intent has it; getLongExtra falls back to -1
        // when the stored value is not a long.
        if (getIntent().hasExtra("gid")) intent.putExtra("gid", getIntent().getLongExtra("gid", - 1));

        return intent;
    }

    @Override public void openBrowser(String url) {
        // The text is posted to the UI thread, because views may only be changed there.
        AppUtils.runOnUiThread(this, () -> showStatus(url));
    }

    private void showStatus(String text) {
        // The status view is null once the bindings have been cleared, so late calls are skipped
        // rather than crashing.
        if (statusView != null) {
            statusView.setText(text);
            statusView.setVisibility(View.VISIBLE);
        }
    }
}
