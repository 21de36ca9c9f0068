// Stand-in for Huawei HMS Push (com.huawei.hms:push), which no registry serves: the base Service of
// an HMS push receiver; without HMS nothing binds to it.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
