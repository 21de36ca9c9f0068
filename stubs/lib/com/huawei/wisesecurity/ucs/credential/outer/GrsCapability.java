// Stand-in for Huawei wisesecurity UCS credential (com.huawei.hms:ucs-credential), which no registry
// serves: the GRS route lookup its credential client is given.
package com.huawei.wisesecurity.ucs.credential.outer;

public interface GrsCapability {
    String synGetGrsUrl(String serviceName, String key);
}
