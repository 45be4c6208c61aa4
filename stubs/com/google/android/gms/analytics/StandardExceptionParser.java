// Stand-in for Google Analytics' StandardExceptionParser (Play services is served by no registry
// here).
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Describes an exception in one line by its root cause and the stack frame that best shows where
 * it came from: the first frame in one of the given packages, else the first frame.
 */
public class StandardExceptionParser implements ExceptionParser {

    private final List<String> packages = new ArrayList<>();

    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
        if (additionalPackages != null) {
            packages.addAll(additionalPackages);
        }
    }

    @Override
    public String getDescription(String threadName, Throwable t) {
        Throwable cause = getCause(t);
        return getDescription(cause, getBestStackTraceElement(cause), threadName);
    }

    /** The root cause: the last throwable in t's cause chain. */
    protected Throwable getCause(Throwable t) {
        Throwable cause = t;
        while (cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        return cause;
    }

    protected StackTraceElement getBestStackTraceElement(Throwable t) {
        StackTraceElement[] trace = t.getStackTrace();
        if (trace == null || trace.length == 0) {
            return null;
        }
        for (StackTraceElement frame : trace) {
            for (String name : packages) {
                if (frame.getClassName().startsWith(name)) {
                    return frame;
                }
            }
        }
        return trace[0];
    }

    protected String getDescription(Throwable rootCause, StackTraceElement element, String threadName) {
        String where = element == null ? "" : " at " + element.getClassName() + "."
                + element.getMethodName() + ":" + element.getLineNumber();
        return rootCause.getClass().getSimpleName() + where + " on " + threadName;
    }
}
