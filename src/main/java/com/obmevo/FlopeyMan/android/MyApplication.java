/*
 * Application subclass that builds the shared analytics Tracker before any activity starts and
 * stores it in a package-visible static field, which AndroidLauncher reads. It then installs an
 * ExceptionReporter as the default uncaught-exception handler. The reporter wraps the handler that
 * was installed before it and uses a DetailedExceptionParser given the app's package name.
 */
package com.obmevo.FlopeyMan.android;

import android.app.Application;

import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.obmevo.FlopeyMan.android.analytics.DetailedExceptionParser;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    static Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        tracker = GoogleAnalytics.a(MyApplication.this).a(R.xml.admob_tracke);
        tracker.c(true);

        List<String> toAppend = new ArrayList<>();
        toAppend.add(getPackageName());

        ExceptionReporter reporter = new ExceptionReporter(tracker, Thread.getDefaultUncaughtExceptionHandler(), this);
        reporter.a(new DetailedExceptionParser(this, toAppend));
        Thread.setDefaultUncaughtExceptionHandler(reporter);

    }
}
