// Stand-in for Huawei HMS Core (com.huawei.hms:base), which no registry serves: HMS is reported
// missing unless the run sets the system property telvotro.hms.available=true.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        // The context is ignored; the library checks whether HMS Core is installed and usable on
        // the device.
        return Boolean.getBoolean("telvotro.hms.available") ? SUCCESS : SERVICE_MISSING;
    }
}
