/*
 * Runs AndroidLauncher under Robolectric and checks its Android side: the ad banner, the games
 * client and leaderboard, sharing, connection failures and their dialogs, the rate launch count,
 * and the crash reporter installed by MyApplication. Each test builds and sets up a new launcher
 * after clearing RateManager's singleton, then lets queued main-looper work run. Private state
 * such as the client, the sign-in flag and the banner's paused and destroyed flags is read through
 * ReflectionHelpers.
 */
package com.obmevo.FlopeyMan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.obmevo.FlopeyMan.android.rate.RateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    private ActivityController<AndroidLauncher> controller;
    private AndroidLauncher launcher;

    @Before
    public void launch() {
        // RateManager is a process-wide singleton; each test has its own application.
        ReflectionHelpers.setStaticField(RateManager.class, "instance", null);
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        idle();
    }

    private static void idle() {
        // Runs the tasks posted to the main looper; work posted from other threads or by callbacks
        // shows only after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AdView adView() {
        // The activity's content holds one RelativeLayout with two children, and the banner is the
        // second.
        RelativeLayout layout = (RelativeLayout) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, layout.getChildCount());
        return (AdView) layout.getChildAt(1);
    }

    private GoogleApiClient client() {
        return ReflectionHelpers.getField(launcher, "apiClient");
    }

    private static boolean adState(AdView adView, String field) {
        return ReflectionHelpers.<Boolean>getField(adView, field);
    }

    private static String latestAlertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void launchBuildsGameViewWithLoadedAdConnectsAndRecordsScreenView() {
        assertNotNull(MyApplication.tracker);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionReporter);
        AdView adView = adView();
        assertTrue(adView.getHeight() > 0);
        // The screen view hit is found in the "Tracker" log by its hit type and the activity's
        // name.
        assertTrue(ShadowLog.getLogsForTag("Tracker").stream()
                .anyMatch(item -> item.msg.contains("&t=screenview") && item.msg.contains("&cd=AndroidLauncher")));
        assertTrue(client().d());
        // One setup counts as one launch in the rate preferences file.
        assertEquals(1, launcher.getSharedPreferences("rate_pref_file", 0).getInt("launch_count", 0));
        assertTrue((launcher.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        controller.stop();
        // The client's d() reads false after stop; after a(1) and an idle the test expects it true
        // again.
        assertFalse(client().d());
        launcher.a(1);
        idle();
        assertTrue(client().d());
    }

    @Test
    public void adVisibilityFromGameThreadAndLifecycleReachTheBanner() throws Exception {
        AdView adView = adView();
        // The call comes from a second thread, so the banner changes only after the main looper is
        // idled.
        Thread game = new Thread(() -> launcher.setAdVisible(false));
        game.start();
        game.join();
        idle();
        assertEquals(View.GONE, adView.getVisibility());
        // Hiding the banner also sets its paused flag, and showing it clears the flag again.
        assertTrue(adState(adView, "paused"));

        launcher.setAdVisible(true);
        idle();
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertFalse(adState(adView, "paused"));

        // Activity pause and resume pause and resume the banner, and destroy marks it destroyed.
        controller.pause();
        assertTrue(adState(adView, "paused"));
        controller.resume();
        assertFalse(adState(adView, "paused"));
        controller.pause().stop().destroy();
        assertTrue(adState(adView, "destroyed"));
    }

    @Test
    public void leaderboardOpensWhenConnectedElseSignsIn() {
        launcher.submitScore(7);
        // The lower later score does not replace 7 as the best score sent to the leaderboard.
        launcher.submitScore(3);
        launcher.showLeaderboard();
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(5, started.requestCode);
        assertEquals(launcher.getString(R.string.LEADERBOARD_ID),
                started.intent.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
        assertEquals(7, started.intent.getIntExtra(Games.Leaderboards.EXTRA_BEST_SCORE, -1));

        controller.pause().stop();
        // While stopped no leaderboard opens; the request is kept in signInRequested, and after
        // idle the client's d() reads true.
        launcher.submitScore(99);
        launcher.showLeaderboard();
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());
        assertTrue(ReflectionHelpers.<Boolean>getField(launcher, "signInRequested"));
        idle();
        assertTrue(client().d());
        launcher.showLeaderboard();
        // The 99 submitted while stopped is not reflected: the best score stays 7.
        assertEquals(7, shadowOf(launcher).getNextStartedActivityForResult().intent
                .getIntExtra(Games.Leaderboards.EXTRA_BEST_SCORE, -1));
    }

    @Test
    public void shareSendsTheShareText() {
        launcher.shareScore();
        Intent sent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(launcher.getString(R.string.sharedtexet), sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void resolvableFailureStartsResolutionOnceThenOnlyWhenLeaderboardAsked() {
        PendingIntent resolution = PendingIntent.getActivity(launcher, 0, new Intent("resolve"),
                PendingIntent.FLAG_IMMUTABLE);
        launcher.a(new ConnectionResult(4, resolution));
        // A result with code 4 and a resolution leads to an intent sender request with code 9001.
        assertEquals(9001, shadowOf(launcher).getLastIntentSenderRequest().requestCode);

        // With the flag cleared, a second such result starts no new resolution: the last request
        // still holds the first one's sender.
        ReflectionHelpers.setField(launcher, "signInRequested", false);
        launcher.a(new ConnectionResult(4, PendingIntent.getActivity(launcher, 1, new Intent("again"),
                PendingIntent.FLAG_IMMUTABLE)));
        assertEquals(resolution.getIntentSender(), shadowOf(launcher).getLastIntentSenderRequest().intentSender);

        controller.pause().stop();
        launcher.showLeaderboard();
        // Sending the resolution now throws, and the test still expects the client's d() to read
        // true after idle.
        shadowOf(launcher).setThrowIntentSenderException(true);
        launcher.a(new ConnectionResult(4, resolution));
        idle();
        assertTrue(client().d());
    }

    @Test
    public void unresolvableFailureShowsPlayServicesDialogOrFallback() {
        // A result without resolution shows an alert with this text for the missing-service code.
        launcher.a(new ConnectionResult(ConnectionResult.SERVICE_MISSING, null));
        assertEquals("Google Play services error 1", latestAlertMessage());

        AndroidLauncher other = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // A second launcher gets code 13 with no resolution, and its alert shows the unknown_error
        // string instead.
        other.a(new ConnectionResult(13, null));
        assertEquals(other.getString(R.string.unknown_error), latestAlertMessage());
    }

    @Test
    public void resolutionResultReconnectsOrShowsTheMatchingError() {
        controller.pause().stop();
        launcher.onActivityResult(9001, Activity.RESULT_OK, null);
        idle();
        assertTrue(client().d());

        // Each result code for request 9001 maps to its own string; a cancelled result shows the
        // same "Google Play services error 1" text as the missing-service case.
        launcher.onActivityResult(9001, 10002, null);
        assertEquals(launcher.getString(R.string.sign_in_failed), latestAlertMessage());
        launcher.onActivityResult(9001, 10003, null);
        assertEquals(launcher.getString(R.string.license_failed), latestAlertMessage());
        launcher.onActivityResult(9001, 10004, null);
        assertEquals(launcher.getString(R.string.app_misconfigured), latestAlertMessage());
        launcher.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertEquals("Google Play services error 1", latestAlertMessage());
    }

    @Test
    public void uncaughtExceptionIsDescribedSentThenHandedOn() {
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        // The recording handler is set first and onCreate is run again, so the reporter
        // MyApplication installs hands the crash on to this handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.set(e));
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();

        IllegalStateException root = new IllegalStateException("root cause");
        // The root's trace has a JDK frame first and an app frame second.
        root.setStackTrace(new StackTraceElement[] {
                new StackTraceElement("java.util.Foo", "bar", "Foo.java", 1),
                new StackTraceElement("com.obmevo.FlopeyMan.android.Game", "step", "Game.java", 42)});
        RuntimeException crash = new RuntimeException("outer", new IllegalArgumentException("middle", root));
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, handedOn.get());
        // The exception hit is the last "Tracker" log entry.
        String sent = ShadowLog.getLogsForTag("Tracker").get(ShadowLog.getLogsForTag("Tracker").size() - 1).msg;
        assertTrue(sent, sent.contains("&t=exception"));
        assertTrue(sent, sent.contains("getLocalizedMessage()=root cause"));
        assertTrue(sent, sent.contains("getCause()=null"));
        assertTrue(sent, sent.contains("getStackTrace()=java.lang.IllegalStateException: root cause"));
        // The description names the innermost cause's class, the first frame in the app's package
        // (Game:step:42, skipping java.util.Foo) and the thread's name in braces.
        assertTrue(sent, sent.contains("descriptionBuilder=IllegalStateException (@com.obmevo.FlopeyMan.android.Game:step:42) {"
                + Thread.currentThread().getName() + "}"));
    }
}
