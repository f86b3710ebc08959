/*
 * Runs once per process before any activity starts. onCreate sets up the global ImageLoader, and
 * getTracker hands out a single analytics Tracker, created lazily from the application context.
 */
package com.almevio.paymate.PaymentApp;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application object. It configures the image loader once for every screen and holds the one
 * analytics tracker the activities share.
 */
public class Payapp extends Application {

    private static final String TRACKING_ID = "TRACKING_ID_PLACEHOLDER";
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Every displayImage call needs this configuration, so it is set before any screen starts.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).build());
    }

    /**
     * The tracker is created on first use and the same instance is returned afterwards.
     */
    synchronized public Tracker getTracker() {
        // Because the method is synchronized, two threads calling at once cannot each build a
        // tracker; both get the first one.
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
        }
        return mTracker;
    }
}
