// Stand-in for WifiUtils (com.thanosfisherman.wifiutils), which no registry serves: the error codes WifiUtils reports.
package com.thanosfisherman.wifiutils;

/**
 * The library has more codes, such as TIMEOUT_OCCURRED, which this stub lacks.
 */
public enum ConnectionErrorCode {
    COULD_NOT_ENABLE_WIFI,
    COULD_NOT_SCAN,
    DID_NOT_FIND_NETWORK_BY_SCANNING,
    COULD_NOT_CONNECT
}
