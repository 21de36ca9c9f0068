// Stand-in for Huawei location-lite (com.huawei.hms:location-lite), which no registry serves: signs
// requests with the TSS credential; without HMS no credential is issued, so the signature is "".
package com.huawei.location.lite.common.http.sign.tss;

import sign.SignParams;

public class TssCredentialManager {
    public static final Object LOCK = new Object();
    private static final TssCredentialManager INSTANCE = new TssCredentialManager();
    public CertifiedCredential credential;

    public static TssCredentialManager getInstance() {
        return INSTANCE;
    }

    public String sign(SignParams params) {
        return "";
    }
}
