/*
 * Builds the crash description sent through Google Analytics' StandardExceptionParser as a
 * multi-line report instead of the usual one-line summary. The public getDescription uses
 * inherited helpers to find the cause and its best stack frame, then passes both to the protected
 * overload. That overload builds the short summary and wraps it with the thread name, localized
 * message, nested cause and full stack trace.
 */
package com.obmevo.FlopeyMan.android.analytics;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.StandardExceptionParser;

import java.util.Collection;

public class DetailedExceptionParser extends StandardExceptionParser {

    public DetailedExceptionParser(Context context, Collection<String> additionalPackages) {
        super(context, additionalPackages);
    }

    @Override
    public String getDescription(String threadName, Throwable t) {
        StackTraceElement element = getBestStackTraceElement(getCause(t));
        return getDescription(getCause(t), element, threadName);
    }

    @Override
    protected String getDescription(Throwable rootCause, StackTraceElement element, String threadName) {
        StringBuilder descriptionBuilder = new StringBuilder();
        // Simple name only, e.g. NullPointerException rather than the package-qualified name.
        String canonicalName = rootCause.getClass().getSimpleName();

        // Apply the exception type
        descriptionBuilder.append(canonicalName);

        // If present, add information about where the exception occurred.
        if (element != null) {
            descriptionBuilder.append(String.format(" (@%s:%s:%s)", element.getClassName(),
                    element.getMethodName(),
                    element.getLineNumber()));
        }

        // Finally add the threadName.
        if (threadName != null) {
            descriptionBuilder.append(String.format(" {%s}", threadName));
        }

        return "threadName = " + threadName + "\ngetLocalizedMessage()=" + rootCause.getLocalizedMessage() + "\ngetCause()=" + rootCause.getCause() + "\ngetStackTrace()=" + Log.getStackTraceString(rootCause) + "\ndescriptionBuilder=" + descriptionBuilder.toString() ;
    }
}
