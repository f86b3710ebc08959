// Stand-in for Google Play services' GoogleApiAvailability (com.google.android.gms:play-services-base),
// which no registry here serves. It always answers that Play services are available.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    /**
     * Context is ignored; the library checks the installed Play services package version.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** No error is ever reported, so none can be resolved. */
    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    /** As the library does for an error the user cannot resolve, there is no dialog. */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return null;
    }
}
