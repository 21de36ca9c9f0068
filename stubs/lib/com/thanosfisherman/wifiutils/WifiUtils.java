// Stand-in for WifiUtils (com.thanosfisherman.wifiutils), which no registry serves: only the members
// app/device3/WifiConnector.kt uses before Android 10. Enables Wi-Fi, scans, joins mSsid with the WPA2
// password mPassword through a saved WifiConfiguration and reports to mConnectionSuccessListener.
package com.thanosfisherman.wifiutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

@SuppressWarnings("deprecation")
public final class WifiUtils {
    public Context mContext;
    public WifiManager mWifiManager;
    public String mSsid;
    public String mPassword;
    public ConnectionSuccessListener mConnectionSuccessListener;
    public ScanResult mSingleScanResult;

    public interface WifiStateListener {
        void onWifiEnabled();
    }

    public interface WifiConnectionCallback {
        void errorConnect(ConnectionErrorCode errorCode);
    }

    public final WifiConnectionCallback mWifiConnectionCallback = errorCode -> {
        unregisterReceiver(this.mContext, this.mWifiConnectionReceiver);
        if (this.mConnectionSuccessListener != null) this.mConnectionSuccessListener.failed(errorCode);
    };

    public final WifiStateListener mWifiStateListener = () -> {
        wifiLog("WIFI ENABLED, SCANNING");
        registerReceiver(this.mContext, this.mWifiScanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        if (!this.mWifiManager.startScan()) {
            unregisterReceiver(this.mContext, this.mWifiScanReceiver);
            this.mWifiConnectionCallback.errorConnect(ConnectionErrorCode.COULD_NOT_SCAN);
        }
    };

    public final BroadcastReceiver mWifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0) == WifiManager.WIFI_STATE_ENABLED) {
                unregisterReceiver(mContext, this);
                mWifiStateListener.onWifiEnabled();
            }
        }
    };

    public final BroadcastReceiver mWifiScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            unregisterReceiver(mContext, this);
            for (ScanResult result : mWifiManager.getScanResults()) {
                if (result.SSID.equals(mSsid)) mSingleScanResult = result;
            }
            if (mSingleScanResult == null) {
                mWifiConnectionCallback.errorConnect(ConnectionErrorCode.DID_NOT_FIND_NETWORK_BY_SCANNING);
                return;
            }
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = "\"" + mSsid + "\"";
            config.preSharedKey = "\"" + mPassword + "\"";
            int id = mWifiManager.addNetwork(config);
            registerReceiver(mContext, mWifiConnectionReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
            if (id == -1 || !mWifiManager.enableNetwork(id, true)) {
                mWifiConnectionCallback.errorConnect(ConnectionErrorCode.COULD_NOT_CONNECT);
            }
        }
    };

    /**
     * Waits for the join with no time limit. The library gives up after a timeout and reports
     * TIMEOUT_OCCURRED. Here, once enableNetwork succeeds, failed is never called, and this
     * receiver stays registered until the SSID connects.
     */
    public final BroadcastReceiver mWifiConnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info != null && info.isConnected() && ("\"" + mSsid + "\"").equals(mWifiManager.getConnectionInfo().getSSID())) {
                unregisterReceiver(mContext, this);
                if (mConnectionSuccessListener != null) mConnectionSuccessListener.success();
            }
        }
    };

    public WifiUtils(Context context) {
        this.mContext = context;
        this.mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static void wifiLog(String message) {
        Log.d("WifiUtils", message);
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter);
    }

    private static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }
}
