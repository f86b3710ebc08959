// Stand-in for Google Play services analytics' ExceptionReporter (com.google.android.gms:play-services-analytics),
// which no registry here serves. It reports nothing and hands each exception on to the previous handler.
package com.google.android.gms.analytics;

import android.content.Context;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler originalHandler;

    /**
     * The tracker is ignored here; the library sends the exception through it.
     */
    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler originalHandler, Context context) {
        this.originalHandler = originalHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (originalHandler != null) {
            originalHandler.uncaughtException(thread, throwable);
        }
    }
}
