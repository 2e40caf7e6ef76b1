/*
 * Stand-in for Google Play services' ResolvableApiException. The stand-in settings check never
 * fails, so nothing throws it and there is no resolution to start.
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

public class ResolvableApiException extends Exception {
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
