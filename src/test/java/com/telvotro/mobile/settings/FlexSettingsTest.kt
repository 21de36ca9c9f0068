// The settings rows of a Flex, over gRPC to FlexStandIn.shared: LED blink, GPS tagging, preview fps,
// live-view quality, SD card reset, reset all settings, send log
package com.telvotro.mobile.settings

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import app.camera.LiveViewQuality
import app.device3.EmailPreferences
import com.google.gson.JsonObject
import com.telvotro.mobile.ui.activity.LoginActivity
import com.telvotro.mobile.settings.SettingsTest.Companion.choose
import com.telvotro.mobile.settings.SettingsTest.Companion.forget
import com.telvotro.mobile.settings.SettingsTest.Companion.pick
import com.telvotro.mobile.settings.SettingsTest.Companion.press
import com.telvotro.mobile.settings.SettingsTest.Companion.settings
import config.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.telvotro.mobile.R
import preferences.PreferencesProvider
import standin.Phone
import standin.ble.BleStandIn
import standin.flex.FlexStandIn
import standin.rest.RestStandIn
import java.io.File
import java.util.zip.ZipInputStream

@RunWith(RobolectricTestRunner::class)
class FlexSettingsTest {
    private val flex = FlexStandIn.shared
    private val rest = RestStandIn.shared
    /**
     * A getter, so every read gets the preferences again rather than a copy kept from before the
     * test.
     */
    private val prefs get() = PreferencesProvider.getPreferences(Phone.app)

    /**
     * Runs forget after each test.
     */
    @After
    fun tearDown() = forget()

    @Test
    fun ledBlinkAndGpsTaggingSwitches() {
        val (standIn, settings) = settings(BleStandIn.FLEX)
        // The row opens a chooser screen; picking option 1 and handing the result back with choose
        // applies it.
        val led = settings.press(SettingsItem.LED_BLINK_SWITCH)!!
        pick(led, 1)
        choose(settings, led)
        // The read falls back to true, so false proves the setting was written.
        assertEquals(false, Paper.book().read("LED_BLINK_SWITCH", true))
        assertEquals("COMMAND_LED_ON_OFF TAG_OPERATION_CODE=0", standIn.log.last())
        val gps = settings.press(SettingsItem.GPS_TAGGING)!!
        pick(gps, 0)
        choose(settings, gps)
        // GPS tagging on is stored under this key as true.
        assertTrue(prefs.getBoolean("velteVel", false))
    }

    @Test
    fun previewFpsAndLiveviewQualityStored() {
        val (_, settings) = settings(BleStandIn.FLEX)
        // Option 3 of the preview fps list is stored as 60.
        pick(settings.press(SettingsItem.PREVIEW_FPS)!!, 3)
        assertEquals(60, prefs.getInt("previewFps", 0))
        pick(settings.press(SettingsItem.LIVEVIEW_QUALITY)!!, 2)
        Phone.until { prefs.getString("liveviewQuality", "") == "Low" }
        assertEquals("Low", prefs.getString("liveviewQuality", ""))
        assertEquals(LiveViewQuality.MediaQuality_Low, flex.liveviewQuality)
    }

    @Test
    fun resetSdCardClearsFlex() {
        val photo = File(flex.flex, "IMG_0001.JPG").apply { writeBytes(ByteArray(10)) }
        val (_, settings) = settings(BleStandIn.FLEX)
        // open = false because this row only shows a confirmation and starts no screen.
        settings.press(SettingsItem.SD_CARD, open = false)
        yes()
        assertFalse(photo.exists())
        // The message prints the call log if no FileOperation call was made.
        assertTrue(flex.calls.toString(), flex.calls.any { it.startsWith("FileOperation") })
    }

    @Test
    fun resetAllSettingsReachesDevice() {
        val (standIn, settings) = settings(BleStandIn.FLEX)
        settings.press(SettingsItem.RESET_SETTINGS, open = false)
        yes()
        // indexOf gives -1 if the reset was never sent, which the next assert catches.
        val reset = standIn.log.indexOf("COMMAND_RESET_FLEX")
        assertTrue(standIn.log.toString(), reset >= 0)
        // Device info must be requested after the reset, not only before it.
        assertTrue(standIn.log.subList(reset, standIn.log.size).contains("COMMAND_DEVICE_INFO"))
    }

    @Test
    fun sendLogFetchesFlexLog() {
        rest.users["d14@mail.example"] = JsonObject().apply { addProperty("email", "d14@mail.example"); addProperty("password", "pw1") }
        val settings = sendLog()
        val login = Phone.app.getString(R.string.need_login_to_log)
        // No email is saved, so once the log has been fetched the screen asks for a login; the
        // wait is up to 8 s.
        Phone.until(8000) { login in Phone.texts(settings) }
        assertTrue(flex.calls.toString(), flex.calls.any { it.startsWith("GetZipLogFile") })
        assertTrue(Phone.texts(settings).toString(), login in Phone.texts(settings))
        // after the login the service holds the zip the Flex served: its call log up to GetZipLogFile
        Phone.idle(1000)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.buttonDialogProcess).performClick()
        val screen = Phone.next() as LoginActivity
        screen.binding.emailEditText.setText("d14@mail.example")
        screen.binding.passwordEditText.setText("pw1")
        screen.binding.loginButton.performClick()
        // Waits for the login screen to finish with RESULT_OK, then delivers that result to
        // settings by hand.
        Phone.until(8000) { shadowOf(screen).resultCode == Activity.RESULT_OK }
        shadowOf(settings).receiveResult(screen.intent, Activity.RESULT_OK, null)
        Phone.until { rest.logs.isNotEmpty() }
        // Unzips the first entry of the uploaded log_file and splits it into lines.
        val sent = ZipInputStream(rest.logs.last()["log_file"]!!.inputStream()).apply { nextEntry }.readBytes().toString(Charsets.UTF_8).split("\n")
        // The log was made when GetZipLogFile ran, so it matches only the first sent.size calls;
        // later calls are not in it.
        assertEquals(flex.calls.take(sent.size), sent)
        assertEquals("d14@mail.example", String(rest.logs.last()["email"]!!))
    }

    @Test
    fun sendLogUploadFailureShown() {
        EmailPreferences().saveEmail("nobody@mail.example")
        val settings = sendLog()
        Phone.until(8000) { "User not found." in Phone.texts(settings) }
        assertTrue(Phone.texts(settings).toString(), "User not found." in Phone.texts(settings))
    }

    /** Send log pressed on a Flex's settings: the phone joins its Wi-Fi, then is online again. */
    private fun sendLog(): SettingsActivity {
        val (standIn, settings) = settings(BleStandIn.FLEX)
        settings.press(SettingsItem.SEND_LOG, open = false)
        // The Flex must be asked to start its Wi-Fi before the phone can join it.
        Phone.until { "COMMAND_START_WIFI" in standIn.log }
        Phone.joinWifi(standIn)
        // after leaving the Flex's Wi-Fi the phone is online again
        val connectivity = Phone.app.getSystemService(ConnectivityManager::class.java)
        // Marks the active network as having internet access, so the upload that follows can go
        // out.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        return settings
    }

    /** Presses Yes on the confirmation the row showed. */
    private fun yes() {
        val dialog = ShadowDialog.getLatestDialog()
        val buttons = ArrayList<TextView>()
        // Searches the whole dialog view tree for every TextView whose text is the app's Yes
        // string.
        fun find(v: android.view.View) {
            if (v is TextView && v.text == Phone.app.getString(R.string.yes)) buttons.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
        }
        find(dialog.window!!.decorView)
        // single fails if the dialog has no Yes button or more than one.
        buttons.single().performClick()
        // Gives the confirmed action two seconds to reach the device before the test checks the
        // result.
        Phone.idle(2000)
    }
}
