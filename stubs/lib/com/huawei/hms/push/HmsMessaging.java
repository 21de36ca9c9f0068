// Stand-in for Huawei HMS Push (com.huawei.hms:push), which no registry serves: keeps the auto-init
// flag; a topic subscription fails with SERVICE_MISSING unless HuaweiApiAvailability reports HMS.
package com.huawei.hms.push;

import android.content.Context;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.common.ApiException;

public class HmsMessaging {
    private static HmsMessaging instance;
    private final Context context;
    private boolean autoInitEnabled;

    private HmsMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized HmsMessaging getInstance(Context context) {
        if (instance == null) instance = new HmsMessaging(context);
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        // Only stored and never read; in the library this setting also starts or stops automatic
        // push token creation.
        autoInitEnabled = enabled;
    }

    public Task<Void> subscribe(String topic) {
        int status = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context);
        return new Task<>(null, status == HuaweiApiAvailability.SUCCESS ? null
                : new ApiException(status, "HMS not available: topic " + topic + " not subscribed"));
    }
}
