// Stand-in for Huawei HMS Core (com.huawei.hms:base), which no registry serves: a failed HMS call
// (status 6, resolution required) that the user can resolve through the resolution intent.
package com.huawei.hms.common;

import android.app.PendingIntent;

public class ResolvableApiException extends ApiException {
    private final PendingIntent resolution;

    public ResolvableApiException(PendingIntent resolution, String message) {
        super(6, message);
        this.resolution = resolution;
    }

    public PendingIntent getResolution() {
        return resolution;
    }
}
