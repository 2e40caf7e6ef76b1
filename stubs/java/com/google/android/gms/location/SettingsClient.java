/*
 * Stand-in for Google Play services' SettingsClient: the check succeeds while the device's
 * location is on (Android's LocationManager), and fails with a ResolvableApiException whose
 * resolution is the system's location settings screen while it is off.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;

public class SettingsClient {
    private final LocationManager locationManager;

    SettingsClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        if (!locationManager.isLocationEnabled()) return Task.forException(new ResolvableApiException());
        return Task.forResult(new LocationSettingsResponse());
    }
}
