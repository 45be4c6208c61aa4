// Stand-in for Google Analytics' ExceptionReporter (Play services is served by no registry here).
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends an uncaught exception's description through the tracker as a fatal exception hit, then
 * hands the exception to the handler it wraps.
 */
public class ExceptionReporter implements Thread.UncaughtExceptionHandler {

    private final Tracker tracker;
    private final Thread.UncaughtExceptionHandler previous;
    private ExceptionParser parser;

    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler previous, Context context) {
        this.tracker = tracker;
        this.previous = previous;
        this.parser = new StandardExceptionParser(context, null);
    }

    /** Sets the parser that describes exceptions. */
    public void a(ExceptionParser parser) {
        this.parser = parser;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", "exception");
        hit.put("&exd", parser.getDescription(thread.getName(), throwable));
        hit.put("&exf", "1");
        tracker.a(hit);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
