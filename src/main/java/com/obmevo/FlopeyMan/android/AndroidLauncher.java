/*
 * Android host activity that puts the libGDX game view and a banner AdView into one full-screen
 * RelativeLayout, builds a GoogleApiClient, and serves as the game's PlatformServices. Ad
 * visibility changes from the game are posted as messages to a Handler, so the view is changed on
 * the handler's thread rather than the caller's. Score and leaderboard calls act only while
 * apiClient.d() is true. A leaderboard request made otherwise sets signInRequested and calls
 * apiClient.b(). Connection failures are then handed to GameUtils under request code 9001, and
 * onActivityResult checks for that code. The activity lifecycle methods are forwarded to the
 * AdView and the API client.
 */
package com.obmevo.FlopeyMan.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.obmevo.FlopeyMan.FlopeyGame;
import com.obmevo.FlopeyMan.PlatformServices;
import com.obmevo.FlopeyMan.android.analytics.GameUtils;
import com.obmevo.FlopeyMan.android.rate.RateManager;


/**
 * Registered as both listeners of its own GoogleApiClient and passed to FlopeyGame as
 * PlatformServices.
 */
public class AndroidLauncher extends AndroidApplication implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, PlatformServices {

    private AdView adView;
    private GoogleApiClient apiClient;

    /**
     * Set only by a leaderboard request made while apiClient.d() is false, and cleared in onStart.
     * Together with canResolveErrors it decides whether a connection failure goes to GameUtils.
     */
    private boolean signInRequested = false;
    /**
     * Starts true, so the first failure is always resolved. a(ConnectionResult) clears it, so
     * later failures are resolved only after a leaderboard request.
     */
    private boolean canResolveErrors = true;

    /**
     * Message codes for handler. They must stay final constant ints, because the switch cases
     * below use them as labels.
     */
    private final int showAdMessage = 1;
    private final int hideAdMessage = 0;

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there even
     * when setAdVisible is called from the game's render thread.
     */
    private final Handler handler = new Handler(new android.os.Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case showAdMessage:
                    adView.a();
                    adView.setVisibility(View.VISIBLE);
                    break;
                case hideAdMessage:
                    adView.b();
                    adView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // Returning false lets Handler also run its own handleMessage, which is empty by
            // default.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        initAnalytics();

        RelativeLayout layout = new RelativeLayout(this);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        // requestWindowFeature has to run before setContentView, which comes later in this method;
        // Android throws if the order is reversed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        config.useImmersiveMode = true;
        // The game gets this activity as its PlatformServices, so its ad, score and share calls
        // land in the overrides below.
        View gdxView = initializeForView(new FlopeyGame(this), config);

        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adView.setAdSize(AdSize.a);


        AdRequest adRequest =
                new AdRequest.Builder()
                        .a(true)
                        .a();


        adView.a(adRequest);


        // The game view is added first, so the AdView added after it is drawn on top of the game,
        // aligned to the parent's top.
        layout.addView(gdxView);

        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);


        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adParams.addRule(RelativeLayout.CENTER_VERTICAL);

        layout.addView(adView, adParams);

        setContentView(layout);

        // This activity is passed as both listener types, so the a(...) overrides below receive
        // the client's callbacks.
        apiClient = new GoogleApiClient.Builder(this)
                .a((GoogleApiClient.ConnectionCallbacks) this)
                .a((GoogleApiClient.OnConnectionFailedListener) this)
                .a(Games.c)
                .a(Games.b)
                .b();

        initRatePrompt();


    }

    private void initRatePrompt() {
        // The thresholds are set before monitor(), and showRateDialogIfNeeded is called only after
        // monitor() has run.
        RateManager.getInstance((Context) this)
                .setInstallDays(2)
                .setLaunchTimes(3)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .monitor();

        RateManager.showRateDialogIfNeeded(this);
    }


    private void initAnalytics() {
        // MyApplication.onCreate runs before any activity is created and sets this field. The null
        // check skips the calls if it was never set.
        Tracker t = MyApplication.tracker;
        if (t != null) {
            t.c(true);
            t.a("AndroidLauncher");
            t.a((new HitBuilders.ScreenViewBuilder()).a());
        }
    }

    @Override
    protected void onStart() {
        // Cleared on every start, so after canResolveErrors is false only a leaderboard request
        // made since this start lets failures reach GameUtils.
        signInRequested = false;
        super.onStart();
        if (apiClient != null && !apiClient.d()) {
            apiClient.b();
        }
    }

    @Override
    public void setAdVisible(boolean visible) {
        // Only posts a message; handler then performs the AdView calls and the visibility change
        // on its own thread.
        handler.sendEmptyMessage(visible ? showAdMessage : hideAdMessage);
    }

    @Override
    public void showLeaderboard() {
        launchLeaderboard();
    }

    @Override
    public void submitScore(final int score) {
        // When apiClient.d() is false the score is not stored or retried, so it is lost.
        if (apiClient != null && apiClient.d())
            Games.j.a(apiClient, getString(R.string.LEADERBOARD_ID), score);
    }

    @Override
    public void shareScore() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text is a fixed string resource; the score value itself is not added to it.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharedtexet));
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    @Override
    public void a(Bundle bundle) {


    }

    @Override
    public void a(int i) {
        // Calls apiClient.b() again straight away, with no delay or retry limit.
        apiClient.b();
    }

    @Override
    public void a(ConnectionResult connectionResult) {
        if (signInRequested || canResolveErrors) {
            // Cleared before the call, so without a new leaderboard request only the first failure
            // is passed to GameUtils. Its request code 9001 returns through onActivityResult.
            canResolveErrors = false;
            if (!GameUtils.resolveConnectionFailure(this, apiClient, connectionResult, 9001, getString(R.string.unknown_error))) {
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The leaderboard activity is started with request code 5, so its results fall through
        // here and are ignored.
        if (requestCode == 9001) {
            if (resultCode == RESULT_OK) {
                apiClient.b();
            } else {
                // Any result other than RESULT_OK for 9001 shows an error dialog and does not call
                // apiClient.b() again.
                GameUtils.showErrorDialog(this, requestCode, resultCode);
            }
        }
    }

    private void launchLeaderboard() {
        // Opens the leaderboard when apiClient.d() is true. Otherwise it sets signInRequested and
        // calls apiClient.b(), so the user has to press the button again once that succeeds.
        if (apiClient != null && apiClient.d())
            startActivityForResult(Games.j.a(apiClient,
                    getString(R.string.LEADERBOARD_ID)), 5);
        else {
            signInRequested = true;
            assert apiClient != null;
            apiClient.b();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.a();
        }
    }

    @Override
    protected void onDestroy() {

        if (adView != null) {
            adView.c();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // apiClient is built in onCreate, which always runs before onStop, so no null check is
        // made here.
        apiClient.c();
    }

    @Override
    protected void onPause() {
        // Calls adView.b() before super.onPause, and onDestroy calls adView.c() before
        // super.onDestroy; onResume calls adView.a() after super.onResume.
        if (adView != null) {
            adView.b();
        }
        super.onPause();
    }
}
