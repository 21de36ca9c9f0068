// Stand-in for WifiUtils (com.thanosfisherman.wifiutils), which no registry serves: the result listener of a connection.
package com.thanosfisherman.wifiutils;

public interface ConnectionSuccessListener {
    void success();

    void failed(ConnectionErrorCode errorCode);
}
