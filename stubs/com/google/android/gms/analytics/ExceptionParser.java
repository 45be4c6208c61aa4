// Stand-in for Google Analytics' ExceptionParser (Play services is served by no registry here).
package com.google.android.gms.analytics;

/**
 * Describes an uncaught exception for an exception hit.
 */
public interface ExceptionParser {
    String getDescription(String threadName, Throwable t);
}
