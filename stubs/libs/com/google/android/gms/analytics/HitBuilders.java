// Stand-in for Google Play services analytics' HitBuilders (com.google.android.gms:play-services-analytics),
// which no registry here serves. The hits it builds are sent nowhere.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {
        /**
         * Always empty; the library's map carries the hit type.
         */
        public Map<String, String> build() {
            return new HashMap<String, String>();
        }
    }

    public static class AppViewBuilder {
        public Map<String, String> build() {
            return new HashMap<String, String>();
        }
    }
}
