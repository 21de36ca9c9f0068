// Test harness (not app code): the Robolectric phone that job tests drive, as StartApp does: the
// providers, permissions and location of a phone, the stand-in devices advertising, screens opened
// the way the app opens them, and the main looper run on the clock.
package standin

import android.Manifest
import android.app.Activity
import android.app.Service
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.device2.BaseDevice
import app.device3.WifiConnector
import app.device2.ScenarioRegistry
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.ui.activity.MenuActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowWifiInfo
import standin.ble.BleStandIn
import standin.rest.RestStandIn
import standin.flex.FlexStandIn
import java.io.File
import java.time.Duration

object Phone {
    val app get() = RuntimeEnvironment.getApplication()

    /** A phone with the app's providers, the permissions granted, location on and the REST stand-in running. */
    fun boot() {
        // the screens an earlier test left open stop listening to the app's events
        opened.forEach { runCatching { it.pause() }; runCatching { it.stop() }; runCatching { it.destroy() } }
        opened.clear()
        // each test is a fresh install: the app's storage opens on this test's files folder
        config.Paper.books.clear()
        // nor has it joined a Flex network (the app keeps, for its process, the network it joined and the WifiManager it asked)
        WifiConnector.ssid = null
        shadowOf(WifiConnector.wifiManagerLazy.value).setConnectionInfo(ShadowWifiInfo.newInstance())
        WifiConnector.wifiPassword = null
        // nor seen any device in a scan
        BaseDevice.discoveredDevices.clear()
        // the REST stand-in first: the app reads its base URL once
        RestStandIn.shared
        // the Flex stand-in's address is set before the app first reads BuildConfig
        FlexStandIn.shared
        StartApp.installProviders(app)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
    }

    /** Runs the main looper on for [ms] of clock time in 10 ms steps, letting background threads run in between. */
    fun idle(ms: Long = 500) {
        var left = ms
        while (left > 0) {
            val step = minOf(left, 10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            Thread.sleep(2)
            left -= step
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper on (as [idle]) until [done] holds or [ms] of real time have passed. */
    fun until(ms: Long = 5000, done: () -> Boolean) {
        val end = System.nanoTime() + ms * 1_000_000
        while (!done() && System.nanoTime() < end) idle(100)
    }

    /** Creates, starts and resumes the screen [intent] names, as the system does. */
    fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).also { opened.add(it) }.setup().get()

    private val opened = ArrayList<ActivityController<*>>()

    /** Opens the next screen the app started, or null when it started none. */
    fun next(): Activity? {
        val intent = shadowOf(app).nextStartedActivity ?: return null
        val name = intent.component?.className ?: return null
        return open(Class.forName(name).asSubclass(Activity::class.java), intent)
    }

    /** Runs the service [intent] names, as the system does when the app starts it (an IntentService on its own thread). */
    fun start(intent: Intent): Service = Robolectric.buildService(Class.forName(intent.component!!.className).asSubclass(Service::class.java), intent)
        .create().startCommand(0, 1).get()

    /** The device the scan makes of the advertised stand-in, as DeviceScanRunnable does. */
    fun device(standIn: BleStandIn): BaseDevice {
        val found = standIn.device
        val scenario = ScenarioRegistry.scenarios.first { it.isCompatibleWith(found.name.orEmpty()) }
        return scenario.createDevice(found)!!
    }

    /** The REST stand-in serves the firmware [standIn] reports as the newest of its device type, as the real service
     *  serves the newest firmware of a device it sells (a test of a newer or a missing one sets its own after this). */
    fun serveFirmware(standIn: BleStandIn) {
        val version = standIn.firmwareVersion
        val type = device(standIn).apply { protocolVersion = version }.firmwareVersion
        RestStandIn.shared.firmware(type, "${version / 100}.${version % 100}", version, File.createTempFile("firmware", ".zip"))
    }

    /** Stand-in [name] advertising, picked as the app's device and its menu opened and connected. */
    fun menu(name: String = BleStandIn.SMART, setup: BleStandIn.() -> Unit = {}): Pair<BleStandIn, MenuActivity> {
        boot()
        val standIn = BleStandIn(name).apply(setup).advertise()
        serveFirmware(standIn)
        Telvotro.Instance.selectDevices(listOf(device(standIn)))
        val menu = open(MenuActivity::class.java)
        idle(4000)
        return standIn to menu
    }

    /** The system's answer to the app's Wi-Fi request: the phone joins the access point of [standIn] (a Flex). */
    fun joinWifi(standIn: BleStandIn) {
        val info = ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(standIn.wifiSsid) }
        listOf(app.getSystemService(WifiManager::class.java), WifiConnector.wifiManagerLazy.value).forEach { shadowOf(it).setConnectionInfo(info) }
        val network = ShadowNetwork.newInstance(1)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach { it.onAvailable(network) }
        idle()
    }

    /** The visible texts of [activity] and of the dialog it shows. */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        collect(activity.window.decorView, out)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { collect(it, out) }
        return out
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }
}
