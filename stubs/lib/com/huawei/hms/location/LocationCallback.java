// Stand-in for Huawei HMS Location (com.huawei.hms:location), which no registry serves: receives
// location updates.
package com.huawei.hms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
