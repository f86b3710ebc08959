// Stand-in for Google Play services analytics' Tracker (com.google.android.gms:play-services-analytics),
// which no registry here serves. It sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    /**
     * Not kept; the library reuses it.
     */
    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
