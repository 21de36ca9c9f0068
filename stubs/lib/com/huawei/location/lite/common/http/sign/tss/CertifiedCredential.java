// Stand-in for Huawei location-lite (com.huawei.hms:location-lite), which no registry serves: a TSS
// signing credential; without HMS none is ever issued, so it holds no values.
package com.huawei.location.lite.common.http.sign.tss;

public class CertifiedCredential {
    public void clearValues() {
    }
}
