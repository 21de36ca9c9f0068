// Stand-in for Huawei HMS GRS (com.huawei.hms:network-grs), which no registry serves: without HMS
// there is no route server, so every service URL lookup answers "" (no route), as GRS does when it
// cannot resolve one.
package com.huawei.hms.framework.network.grs;

import android.content.Context;

public class GrsClient {
    public GrsClient(Context context, GrsBaseInfo baseInfo) {
    }

    public String synGetGrsUrl(String serviceName, String key) {
        return "";
    }
}
