/*
 * Moves the phone onto a Wi-Fi network whose ssid and passphrase come from the connected device.
 * connect asks the device for credentials when none are stored, handleEvent stores them from a
 * CredentialsEvent, and once they exist ensureWifiEnabled leads to connectToNetwork. On Q and
 * later the network is requested through ConnectivityManager with a WifiNetworkSpecifier; below Q
 * a WifiConfiguration is added and the connection retried every 10 seconds. Credentials, receivers
 * and the WifiManager live in the companion and are shared by every instance. stopConnecting ends
 * the attempt, calls onConnected and posts a connected ConnectionState.
 */
package com.telvotro.mobile.utils

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.core.common.commands.model.CommandType
import app.core.common.device.control.CommandSender
import app.core.common.events.ConnectionState
import app.core.common.events.CredentialsEvent
import app.core.common.events.DisconnectEvent
import app.core.common.events.EventBus
import app.core.common.events.WifiEvent
import app.core.common.helpers.ConnectionHelper
import app.core.common.helpers.LegacyStateReceiver
import app.core.common.helpers.SupplicantStateReceiver
import app.core.common.helpers.WifiNetworkCallback
import app.core.common.helpers.WifiStateReceiver
import app.tools.commandOf
import com.telvotro.mobile.Telvotro
import p.b.c.g_2

class WifiHelper(
    private val activity: ComponentActivity,
    private val onConnected: () -> Unit)
    : LifecycleObserver {

    /**
     * Resolved on first use from the application context; the !! throws if the service is
     * unavailable.
     */
    private val connectivityManagerLazy = lazy { ContextCompat.getSystemService(Telvotro.Instance.applicationContext, ConnectivityManager::class.java)!! }

    /**
     * This is built anew on each access from the ssid and passphrase current at that moment, so
     * later credentials are picked up, and a null ssid or passphrase at access throws.
     */
    private val networkRequestLazy get() = lazy {
        val builder = NetworkRequest.Builder()
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

        val specifier = WifiNetworkSpecifier.Builder()
            .setSsid(ssid!!)
            .setWpa2Passphrase(passphrase!!)
            .build()
        builder.setNetworkSpecifier(specifier)
            .build()
    }

    private var dialog : Dialog? = null
    /**
     * One callback object per helper, so connectToNetwork unregisters it before requesting again
     * rather than registering it twice.
     */
    private val networkCallbackLazy = lazy { WifiNetworkCallback(this) }

    /**
     * Makes stopConnecting act once; connect resets it for the next attempt.
     */
    private var stopped = false
    /**
     * Set by each connect call; on Q and later it decides whether connectToNetwork shows the
     * dialog, and the dialog's button reconnects with the same value.
     */
    private var autoRetry = false
    private val connectionHelper: ConnectionHelper = ConnectionHelper()
    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * helper.
     */
    private var retryHandler = Handler()
    private var mainHandler = Handler(Looper.getMainLooper())

    private fun getCommandSender(): CommandSender = Telvotro.Instance.commandSender()!!

    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * Removes pending retries before notifying, so no scheduled connect runs after the stop.
     */
    fun stopConnecting(){
        if(!stopped) {
            stopped = true
            retryHandler.removeCallbacksAndMessages(null)

            // Tell anyone waiting we have a connected network
            onConnected()

            // post the current connection state
            EventBus.shared.post(ConnectionState(getCommandSender(), true))

            onStopEvent()
        }
    }

    /**
     * Below Q, each call schedules one retry that calls connect again, so retries chain every 10
     * seconds until stopConnecting or ON_STOP removes them.
     */
    fun connect( retry: Boolean = true) {
        autoRetry = retry

        if(retry) {
            connectionHelper.begin(activity)
        }

        stopped = false

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // below Q, retry with cleared credentials every 10 seconds until stopped
            retryHandler.postDelayed({
                // Clearing first sends the retried connect down the ssid == null branch, so fresh
                // credentials are requested from the device.
                clearCredentials()
                connect(retry)
            }, 10000)


        }

        // With no credentials, connecting waits for the CredentialsEvent that handleEvent
        // receives.
        if(ssid == null){
            val command = commandOf(CommandType.COMMAND_GET_WIFI_AP_INFO)
            getCommandSender().send(command.build(false))
        }else{
            ensureWifiEnabled()
        }
    }

    private fun connectToNetwork() {
        // The platform reports the ssid in quotes, so ssid MyNet is compared against "\"MyNet\"".
        if (wifiManagerLazy.value.connectionInfo.ssid == String.format("\"%s\"", ssid)) {
            // we are already connected to the SSID
            connectionHelper.finish(activity)
            stopConnecting()
            EventBus.shared.post(ConnectionState(getCommandSender(), true))
            return
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // in lower OS version we can pick up intent for when device connects
            val filter = IntentFilter("android.net.wifi.STATE_CHANGE")
            val receiver = LegacyStateReceiver(this)
            activity.registerReceiver(receiver, filter)
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            if(autoRetry) {
                showWifiRequiredDialog()
            }
            if (ssid != null) {
                // Drops any earlier request made with this callback before the new one.
                if (networkCallbackLazy.isInitialized()) {
                    connectivityManagerLazy.value.unregisterNetworkCallback(networkCallbackLazy.value)
                }
                // The request is rebuilt here from the ssid and passphrase current at this moment.
                connectivityManagerLazy.value.requestNetwork(networkRequestLazy.value, networkCallbackLazy.value)
            }
        } else if (ssid != null) {
            val wifiConfig = WifiConfiguration()
            // Both values are wrapped in double quotes before being set on the configuration.
            wifiConfig.SSID = "\"$ssid\""
            wifiConfig.preSharedKey = "\"$passphrase\""

            val netId = wifiManagerLazy.value.addNetwork(wifiConfig)


            // After the network is added, the current link is dropped, the new one is enabled with
            // the other configured networks disabled, and reconnect starts the association.
            wifiManagerLazy.value.disconnect()
            wifiManagerLazy.value.enableNetwork(netId, true)
            wifiManagerLazy.value.reconnect()
        }
    }

    /**
     * On Q and later the app opens the Wi-Fi settings panel and continues in onActivityResult;
     * below Q it switches Wi-Fi on itself and connects at once.
     */
    private fun ensureWifiEnabled() {
        if(wifiManagerLazy.value.isWifiEnabled){
            connectToNetwork()
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                showWifiRequiredDialog()
                if(autoRetry) {
                    showWifiRequiredDialog()
                }

                val panelIntent = Intent(Settings.Panel.ACTION_WIFI)
                activity.startActivityForResult(
                    panelIntent, REQUEST_ENABLE_WIFI
                )
            } else {
                wifiManagerLazy.value.isWifiEnabled = true
                connectToNetwork()
            }
        }
    }

    /**
     * Credentials are stored in the companion, so every instance sees them. A DisconnectEvent
     * cancels mainHandler work and restarts the enable-then-connect path.
     */
    fun handleEvent(wifiEvent: WifiEvent){
        when (wifiEvent) {
            is CredentialsEvent -> {
                ssid = wifiEvent.ssid
                passphrase = wifiEvent.passphrase

                val command = commandOf(CommandType.COMMAND_START_WIFI)
                getCommandSender().send(command.build(false))
            }
            is DisconnectEvent -> {
                mainHandler.removeCallbacksAndMessages(null)
                ensureWifiEnabled()
            }
        }
    }

    /**
     * The activity must forward its results here. The result code is not checked, so
     * connectToNetwork runs even if the user left Wi-Fi off.
     */
    fun onActivityResult(requestCode: Int) {
        if(requestCode == REQUEST_ENABLE_WIFI){
            connectToNetwork()
        }
    }

    /**
     * Only cancels retries; stopped stays unchanged, and a later connect schedules retries again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStopEvent(){
        retryHandler.removeCallbacksAndMessages(null)
    }

    /**
     * References are kept in the companion, so unregisterReceivers must later run on the same
     * activity.
     */
    fun registerReceivers(){
        var filter = IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        supplicantStateReceiver = SupplicantStateReceiver(this)
        activity.registerReceiver(supplicantStateReceiver, filter)

        filter = IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION)
        wifiStateReceiver = WifiStateReceiver()
        activity.registerReceiver(wifiStateReceiver, filter)
    }

    /**
     * The dialog is built once per helper and shown again on later calls. Its button clears the
     * credentials and calls connect(autoRetry), restarting from a credential request.
     */
    private fun showWifiRequiredDialog() {
        connectionHelper.finish(activity)
        activity.runOnUiThread {
            if (dialog == null) {
                val builder = g_2.a_2(activity)
                    .setTitle("WIFI REQUIRED").apply {
                        val alertController = a
                        alertController.f = "Allow us to connect Flex on WiFi."
                        val listener = DialogInterface.OnClickListener { _, _ -> clearCredentials(); connect(autoRetry) }
                        alertController.g = "Try to Connect"
                        alertController.h = listener
                        alertController.k = false
                    }
                dialog = builder.create()
            }
            dialog!!.show()
        }
    }

    fun unregisterReceivers(){
        activity.unregisterReceiver(wifiStateReceiver)
        activity.unregisterReceiver(supplicantStateReceiver)
    }


    companion object {
        private const val REQUEST_ENABLE_WIFI = 1020

        var ssid : String? = null
        var passphrase : String? = null

        private val wifiManagerLazy = lazy { ContextCompat.getSystemService(Telvotro.Instance.applicationContext, WifiManager::class.java)!! }

        private val wifiManager: WifiManager
            get() = wifiManagerLazy.value

        private var wifiStateReceiver: BroadcastReceiver? = null
        private var supplicantStateReceiver : BroadcastReceiver? = null

        private val commandSender : CommandSender
            get() = Telvotro.Instance.commandSender()!!

        /**
         * Uses the same quoted comparison as connectToNetwork.
         */
        fun isConnectedToTarget(): Boolean {
            return wifiManager.connectionInfo.ssid ==
                String.format("\"%s\"", ssid)
        }

        /**
         * Only COMPLETED counts as connected; DISCONNECTED and every other supplicant state post a
         * disconnected ConnectionState.
         */
        fun checkConnectionState(): Boolean {
            return when (wifiManager.connectionInfo.supplicantState) {
                SupplicantState.DISCONNECTED -> {
                    // not connected
                    EventBus.shared.post(ConnectionState(commandSender, false))
                    false
                }
                SupplicantState.COMPLETED -> {
                    EventBus.shared.post(ConnectionState(commandSender, true))
                    true
                }
                else -> {
                    EventBus.shared.post(ConnectionState(commandSender, false))
                    false
                }
            }
        }

        /**
         * Posts ConnectionState based on whether Wi-Fi is switched on, not on whether the target
         * network is joined.
         */
        fun checkWifiEnabled() : Boolean =
            when (wifiManager.isWifiEnabled) {
                true -> {
                    EventBus.shared.post(ConnectionState(commandSender, true))
                    true
                }
                false -> {
                    EventBus.shared.post(ConnectionState(commandSender, false))
                    false
                }
            }

        /**
         * After this, the next connect asks the device for credentials again.
         */
        fun clearCredentials() {
            ssid = null
            passphrase = null
        }
    }
    
}
