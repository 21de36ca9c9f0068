/*
 * Reacts to system broadcasts for a WifiConnector, in one of two roles fixed by the constructor.
 * In mode 0 it handles a finished scan. It unregisters the connector's scan receiver, finds the
 * connector's SSID among the scan results, and tries to connect with the stored password. On
 * Android 10 and later it uses a network request; before that it uses a saved WifiConfiguration. A
 * successful attempt registers the connector's state receiver and restarts a 30-second timeout.
 * Every failure reports COULD_NOT_CONNECT to the connection listener. In mode 1 it only signals
 * when wifi is enabled.
 */
package app.wifi.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.MacAddress;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;

import java.util.Objects;

import common.AppContext;

import wifi.WifiConnectionCallback;
import wifi.WifiConnector;
import wifi.WifiHelper;
import wifi.WifiNetworkCallback;
import wifi.WifiSecurity;

import wificompat.VersionUtils;

import wifievents.ConnectionErrorCode;
import wifievents.ConnectionListener;
import wifievents.NetworkCallbackRegistry;
import wifievents.TimeoutHandler;
import wifievents.WifiBroadcastReceiver;

import wifistate.WifiStateCallback;

// Handles scan results for a pending connection (mode 0) or wifi state changes (mode 1)
public class WifiScanReceiver extends BroadcastReceiver
{
    /**
     * Kept as Object because each mode needs a different owner type. onReceive casts it to
     * WifiConnector.ScanResultsHandler in mode 0 and to WifiConnector.WifiStateHandler otherwise.
     */
    public final Object owner;
    public final int mode;

    /**
     * Sets mode 1, which handles wifi state broadcasts.
     */
    public WifiScanReceiver(WifiStateCallback owner)
    {
        super();
        this.mode = 1;
        this.owner = owner;
    }

    /**
     * Sets mode 0, which handles scan results for a pending connection.
     */
    public WifiScanReceiver(ScanResultsListener owner)
    {
        super();
        this.mode = 0;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context c, Intent intent)
    {
        switch ((mode)) {
            case 0: {
                WifiConnector.ScanResultsHandler owner = (WifiConnector.ScanResultsHandler) this.owner;
                Objects.requireNonNull(owner);
                // The only error code this method reports; every failure branch below passes it to
                // onFailure.
                ConnectionErrorCode errorType = ConnectionErrorCode.COULD_NOT_CONNECT;
                WifiConnector.log("GOT SCAN RESULTS");

                Context context = owner.outer.context;
                // The connector's scan receiver is unregistered first, so it stops receiving scan
                // broadcasts. unregisterReceiver throws IllegalArgumentException when the receiver
                // is not registered, which the catch absorbs.
                WifiScanReceiver previousReceiver = owner.outer.scanReceiver;
                if (previousReceiver != null) {
                    try {
                        context.unregisterReceiver(previousReceiver);
                    } catch (IllegalArgumentException e) {
                        // it was already unregistered
                    }

                }

                // getScanResults returns the results of the last completed scan.
                Iterable<ScanResult> networklist = owner.outer.wifiManager.getScanResults();
                Objects.requireNonNull(owner.outer);

                WifiConnector connector = owner.outer;
                String target = owner.outer.ssid;
                // With no target SSID, the previously stored scanResult is used unchanged. With
                // one, scanResult is overwritten and becomes null when nothing matches, which
                // leads to the failure report.
                if (target != null) {
                    ScanResult found = null;
                    for (ScanResult element : networklist) {
                        // The SSID match is exact and case-sensitive, and the first matching
                        // access point wins when several share the name.
                        if (Objects.equals(element.SSID, target)) {
                            found = element;
                            break;
                        }
                    }
                    connector.scanResult = found;
                }

                WifiConnector current = owner.outer;
                ScanResult targetNetwork = current.scanResult;
                if (targetNetwork != null) {
                    String password = current.password;
                    // A null password ends the attempt with a failure. An empty one is allowed,
                    // and on older versions it means reusing a saved configuration.
                    if (password != null) {
                        boolean success = false;
                        Context appContext = current.context;
                        WifiManager wifiManager = current.wifiManager;
                        ConnectivityManager connectivityManager = current.connectivityManager;

                        WifiConnectionCallback callback = current.connectionCallback;
                        ConnectionListener listener = current.connectionListener;

                        // This if has no braces, so the whole version branch is its body. If
                        // either manager is missing, success stays false and the failure callback
                        // fires.
                        if ((wifiManager != null) && (connectivityManager != null))
                            if (VersionUtils.isAndroidQOrLater()) {
                                WifiNetworkSpecifier.Builder specifierBuilder = new WifiNetworkSpecifier.Builder();

                                // The request is pinned to the scanned access point's BSSID, not
                                // just the SSID. MacAddress.fromString throws
                                // IllegalArgumentException on a malformed address.
                                specifierBuilder.setSsid(targetNetwork.SSID).setBssid(MacAddress.fromString(targetNetwork.BSSID));
                                String securityType = WifiSecurity.getSecurity(targetNetwork);
                                WifiSecurity.applySpecifierSecurity(specifierBuilder, securityType, password);

                                NetworkRequest request = new NetworkRequest.Builder().addTransportType(1).setNetworkSpecifier(specifierBuilder.build()).addCapability(13).build();

                                // The registry's previous callback is unregistered before a new
                                // one replaces it.
                                NetworkCallbackRegistry.getInstance().unregister();  // clear out old callback
                                WifiNetworkCallback networkCallback = new WifiNetworkCallback(connectivityManager, callback, wifiManager, targetNetwork, listener);
                                NetworkCallbackRegistry registry = NetworkCallbackRegistry.getInstance();
                                // The new callback and manager go into the shared registry, and
                                // the lookup below reads them back before calling requestNetwork.
                                registry.networkCallback = networkCallback;
                                registry.connectivityManager = connectivityManager;

                                WifiConnector.log("connecting with Android 10");
                                NetworkCallbackRegistry activeRegistry = NetworkCallbackRegistry.getInstance();
                                ConnectivityManager.NetworkCallback registeredCallback = activeRegistry.networkCallback;
                                ConnectivityManager registeredManager;
                                // requestNetwork keeps the request active and reports availability
                                // or loss to the callback. It is only called when the registry
                                // holds both a callback and a manager.
                                if (registeredCallback != null && (registeredManager = activeRegistry.connectivityManager) != null) {
                                    registeredManager.requestNetwork(request, registeredCallback);
                                } else {
                                    WifiConnector.log("NetworkCallback has not been added yet. Please call addNetworkCallback method first");
                                }
                                // On this branch, success only means the request was issued;
                                // whether the network comes up is reported later through the
                                // network callback.
                                success = true;
                            } else {
                                // An existing saved configuration for this network decides between
                                // reusing it and replacing it.
                                WifiConfiguration currentConfig = WifiSecurity.findConfiguration(wifiManager, targetNetwork);
                                // A saved network with an empty password reuses the saved entry. A
                                // saved network with a non-empty password is removed and added
                                // again with the new password.
                                if ((currentConfig != null) && (password.isEmpty())) {
                                    WifiConnector.log("PASSWORD WAS EMPTY. TRYING TO CONNECT TO EXISTING NETWORK CONFIGURATION");
                                    success = WifiHelper.connectToConfiguration(wifiManager, currentConfig, true);
                                } else {
                                    WifiConnector.log("Attempting to remove previous network config...");

                                    // Starts true, so when there is no existing configuration the
                                    // code goes straight to creating one.
                                    boolean removed = true;
                                    if (currentConfig != null) {
                                        // saveConfiguration persists the removal. If removeNetwork
                                        // fails, the old entry stays and is connected to instead.
                                        if ((wifiManager.removeNetwork(currentConfig.networkId))) {
                                            wifiManager.saveConfiguration();
                                        } else {
                                            removed = false;
                                        }
                                    }

                                    if (!(removed)) {
                                        WifiConnector.log("COULDN'T REMOVE PREVIOUS CONFIG, CONNECTING TO EXISTING ONE");
                                        success = WifiHelper.connectToConfiguration(wifiManager, currentConfig, true);
                                    } else {
                                        String configSecurityType = WifiSecurity.getSecurity(targetNetwork);
                                        // Only an open network gets the extra preparation through
                                        // the content resolver before its configuration is built.
                                        if (("OPEN".equals(configSecurityType))) {
                                            WifiHelper.prepareOpenNetwork(appContext.getContentResolver(), wifiManager);
                                        }

                                        WifiConfiguration networkConfig = new WifiConfiguration();

                                        networkConfig.SSID = AppContext.formatSsid(targetNetwork.SSID);
                                        networkConfig.BSSID = targetNetwork.BSSID;

                                        WifiSecurity.applyConfigSecurity(networkConfig, configSecurityType, password);

                                        // addNetwork returns -1 on failure; in that case nothing
                                        // is saved and success stays false.
                                        int id = wifiManager.addNetwork(networkConfig);
                                        WifiConnector.log("Network ID: " + id);

                                        if (id != -1) {
                                            // After a successful save, the configuration is looked
                                            // up again among the saved ones, and the connection
                                            // uses that saved copy rather than networkConfig.
                                            if (!(wifiManager.saveConfiguration())) {
                                                WifiConnector.log("Couldn't save wifi config");
                                            } else {
                                                WifiConfiguration config = WifiSecurity.findSavedConfiguration(wifiManager, networkConfig);
                                                if (config == null) {
                                                    WifiConnector.log("Error getting wifi config after save. (config == null)");
                                                } else {
                                                    success = WifiHelper.connectToConfiguration(wifiManager, config, true);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        // The same stateReceiver is registered twice, once for supplicant state
                        // changes and once for network state changes. Its scanResult is set before
                        // registration, so it already holds the target when the first broadcast
                        // arrives.
                        if (success) {
                            WifiConnector registrar = owner.outer;
                            Context receiverContext = registrar.context;
                            WifiBroadcastReceiver supplicantStateReceiver = registrar.stateReceiver;
                            supplicantStateReceiver.scanResult = registrar.scanResult;
                            WifiHelper.registerReceiver(receiverContext, supplicantStateReceiver, new IntentFilter("android.net.wifi.supplicant.STATE_CHANGE"));

                            WifiConnector stateOwner = owner.outer;
                            WifiHelper.registerReceiver(stateOwner.context, stateOwner.stateReceiver, new IntentFilter("android.net.wifi.STATE_CHANGE"));

                            WifiConnector timeoutOwner = owner.outer;

                            TimeoutHandler timeout = timeoutOwner.timeoutHandler;
                            ScanResult timeoutTarget = timeoutOwner.scanResult;
                            // The earlier timeout is cancelled before the new one is scheduled, so
                            // the 30000 ms (30 s) window counts from this connection attempt.
                            timeout.handler.cancel(timeout.timeoutRunnable);
                            timeout.scanResult = timeoutTarget;
                            timeout.handler.schedule(timeout.timeoutRunnable, 30000L);
                        } else {
                            ((WifiConnector.ConnectionResultHandler) owner.outer.connectionListener).onFailure(errorType);
                        }
                    } else {
                        ((WifiConnector.ConnectionResultHandler) current.connectionListener).onFailure(errorType);
                    }

                } else {
                    ((WifiConnector.ConnectionResultHandler) current.connectionListener).onFailure(errorType);
                }

 
            }
            break;
            default: {
                // wifi_state defaults to 0 when the extra is absent. Only the value 3 calls
                // onWifiEnabled; every other state is ignored.
                int state = intent.getIntExtra("wifi_state", 0);
                if (state == 3)
                {
                    ((WifiConnector.WifiStateHandler) owner).onWifiEnabled();
                }
            }
        }
    }
}
