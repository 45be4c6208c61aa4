// Stand-in for Google Analytics' Tracker: there is no analytics server here, so each hit is
// logged with android.util.Log under the tag "Tracker".
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private final String trackingId;
    private String screenName;
    private boolean advertisingIdCollection;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Enables advertising id collection. */
    public void c(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    /** Sets the screen name that later hits carry. */
    public void a(String screenName) {
        this.screenName = screenName;
    }

    /** Sends a hit. */
    public void a(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<>(params);
        hit.put("&tid", trackingId);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        hit.put("advertisingIdCollection", String.valueOf(advertisingIdCollection));
        Log.i("Tracker", hit.toString());
    }
}
