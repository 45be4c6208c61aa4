/*
 * Checks RateManager under Robolectric on a plain Activity: when monitor() counts launches, when
 * showRateDialogIfNeeded shows the dialog, and what each button does. Tests write the preferences
 * file directly to move the install and remind times, then ask for the dialog afresh. The
 * singleton is cleared before each test, so settings start from a new instance.
 */
package com.obmevo.FlopeyMan.android.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.obmevo.FlopeyMan.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RateManagerTest {

    /**
     * 86,400,000 ms, kept as a long since 25 days of it, 2,160,000,000, is beyond int range.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private Activity activity;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(RateManager.class, "instance", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Configured as AndroidLauncher does, then launched the given number of times. */
    private RateManager launched(int launches, int installDays) {
        // Launch counts accumulate in the preferences file, so launched(2, 2) then launched(1, 2)
        // reaches the required 3.
        RateManager manager = RateManager.getInstance((Context) activity)
                .setInstallDays(installDays)
                .setLaunchTimes(3)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false);
        for (int i = 0; i < launches; i++) {
            manager.monitor();
        }
        return manager;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("rate_pref_file", Context.MODE_PRIVATE);
    }

    private void installedDaysAgo(long days) {
        // commit writes at once, so the next check reads the new time.
        prefs().edit().putLong("install_time", System.currentTimeMillis() - days * DAY).commit();
    }

    private AlertDialog shown() {
        // Reset first, so the dialog returned is the one this call showed and not one left from an
        // earlier call.
        ShadowAlertDialog.reset();
        return RateManager.showRateDialogIfNeeded(activity) ? ShadowAlertDialog.getLatestAlertDialog() : null;
    }

    private void click(int button) {
        // Every click first shows a fresh dialog, then idles the looper so the button's work runs.
        shown().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsOnlyOnceLaunchesInstallDaysAndRemindIntervalAreAllReached() {
        launched(2, 2);
        installedDaysAgo(3);
        // Three days passes the two needed, but two launches fall short of three.
        assertNull(shown());

        launched(1, 2);
        AlertDialog dialog = shown();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.rate_dialog_message), shadowOf(dialog).getMessage().toString());
        assertEquals(activity.getString(R.string.rate_dialog_later),
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());

        installedDaysAgo(1);
        // One day is short of two again, so nothing shows despite three launches.
        assertNull(shown());
    }

    @Test
    public void daysAreCountedInLongMilliseconds() {
        launched(3, 25);
        // 26 days passes the 25-day threshold and 24 misses it, with the threshold in milliseconds
        // above int range.
        installedDaysAgo(26);
        assertTrue(shown() != null);
        installedDaysAgo(24);
        assertNull(shown());
    }

    @Test
    public void rateOpensTheStoreAndStopsPrompts() {
        launched(3, 0);
        click(AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link takes the app's package name as its id.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                store.getDataString());
        assertFalse(RatePreferences.isRateEnabled(activity));
        assertNull(shown());
    }

    @Test
    public void laterRemindsAfterTheIntervalAndNoStopsPrompts() {
        launched(3, 0);
        click(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(System.currentTimeMillis() - RatePreferences.getLastRemindTime(activity) < DAY);
        assertNull(shown());
        // Three days ago passes the two-day remind interval, so the dialog shows again.
        prefs().edit().putLong("remind_time", System.currentTimeMillis() - 3 * DAY).commit();

        click(AlertDialog.BUTTON_NEGATIVE);
        // This button opens nothing; it only stops further prompts.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(RatePreferences.isRateEnabled(activity));
        assertNull(shown());
    }

    @Test
    public void debugForcesTheDialogAndHidingLaterDropsTheButton() {
        launched(3, 0).setDebug(true).setShowLaterButton(false);
        // With debug on, the dialog shows even though prompts are disabled.
        RatePreferences.setRateEnabled(activity, false);
        AlertDialog dialog = shown();
        assertTrue(dialog.isShowing());
        assertEquals(android.view.View.GONE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
    }

    @Test
    public void launchClearsDismissalAndCountsItself() {
        prefs().edit().putBoolean("dismissed", true).commit();
        launched(1, 0);
        // One launch through monitor() clears the stored dismissal and counts itself.
        assertFalse(RatePreferences.hasDismissed(activity));
        assertEquals(1, RatePreferences.getLaunchCount(activity));
    }

    @Test
    public void storeUriNeedsAPackageName() {
        // Both helpers treat a null package name as no store link and as not installed.
        assertNull(PlayStoreUtils.buildStoreUri(null));
        assertFalse(PlayStoreUtils.isPackageInstalled(activity, null));
    }
}
