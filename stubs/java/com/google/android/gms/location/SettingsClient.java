/*
 * Stand-in for Google Play services' SettingsClient: the location settings are the host's part,
 * so the check always succeeds.
 */
package com.google.android.gms.location;

import com.google.android.gms.tasks.Task;

public class SettingsClient {
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        return Task.forResult(new LocationSettingsResponse());
    }
}
