// BLE firmware update with Nordic DFU, from the settings' firmware check through the DFU entry command and the
// library's transfer to the DFU stand-in, to the app's end of the update
package com.telvotro.mobile.update

import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.device3.EmailPreferences
import com.google.protobuf.CodedOutputStream
import com.telvotro.mobile.R
import com.telvotro.mobile.dfu.DfuService
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.settings.SettingsActivity
import com.telvotro.mobile.settings.SettingsItem
import com.telvotro.mobile.splash.SplashMenuActivity
import com.telvotro.mobile.settings.SettingsTest.Companion.press
import com.telvotro.mobile.settings.SettingsTest.Companion.settings
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.Phone
import standin.ble.BleStandIn
import standin.rest.RestStandIn
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class UpdateFirmwareActivityTest {
    private val rest = RestStandIn.shared

    private var served = "Smart+"

    @After
    fun noFirmware() = rest.removeFirmware(served)

    /** The open dialog of [screen] telling [text] (other screens may show the same one). */
    private fun dialog(screen: android.app.Activity, text: String) = ShadowDialog.getShownDialogs().lastOrNull { d ->
        d.isShowing && d.findViewById<TextView>(R.id.textViewDialogDescription)?.text == text &&
            generateSequence(d.context) { (it as? android.content.ContextWrapper)?.baseContext }.any { it === screen }
    }

    /**
     * Same polling as Phone.until, but with a 20 s wall-clock limit. Like it, it returns silently
     * on timeout and leaves the failure to the next assertion.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) Phone.idle(100)
    }

    /** The Splash's own menu, as the app opens it for a Splash, then its settings. */
    private fun splashSettings(): Pair<BleStandIn, SettingsActivity> {
        Phone.boot()
        val standIn = BleStandIn(BleStandIn.SPLASH).advertise()
        // The Splash is selected before SplashMenuActivity opens, and the 4 s idle comes before
        // the settings icon is clicked, matching what Phone.menu does for the other menu.
        Telvotro.Instance.selectDevices(listOf(Phone.device(standIn)))
        Phone.open(SplashMenuActivity::class.java).also { Phone.idle(4000) }.findViewById<ImageView>(R.id.settingsImageView).performClick()
        return standIn to (Phone.next() as SettingsActivity).also { Phone.idle(1000) }
    }

    /** The settings [open] gives: the firmware check finds [firmware] newer, and Update opens the update screen. */
    private fun update(firmware: File, open: () -> Pair<BleStandIn, SettingsActivity> = { settings() }): Pair<BleStandIn, UpdateFirmwareActivity> {
        val (standIn, settings) = open()
        EmailPreferences().saveEmail("f1@mail.example")
        // Serves a version under the device's own firmwareVersion key whose protocol version is
        // one above the device's. For example, a device at 160 is offered 161, so the check finds
        // it newer.
        served = settings.requireDevice().firmwareVersion
        rest.firmware(served, "2.1", settings.requireDevice().protocolVersion + 1, firmware)
        settings.press(SettingsItem.CHECK_FIRMWARE_UPDATES, open = false)
        val text = settings.getString(R.string.firmware_update_text1)
        // Waits for the dialog, then waits one more second before pressing Process, as the
        // quick-start test does.
        until { dialog(settings, text) != null }
        Phone.idle(1000)
        dialog(settings, text)!!.findViewById<Button>(R.id.buttonDialogProcess).performClick()
        // If the click started no screen, or a different one, this cast throws and fails the test.
        return standIn to Phone.next() as UpdateFirmwareActivity
    }

    /** A firmware package as the vendor's tools make it: manifest, init packet (dfu-cc.proto: Packet.command{op_code INIT, init{fw_version, app_size}}) and [image]. */
    private fun zip(image: ByteArray): File {
        // Runs write on a CodedOutputStream over a byte buffer. The flush is required because
        // CodedOutputStream buffers its output, and without it the returned bytes could be empty.
        fun message(write: CodedOutputStream.() -> Unit) = ByteArrayOutputStream().also { CodedOutputStream.newInstance(it).apply(write).flush() }.toByteArray()
        // Nesting traced: the outer field 1 holds the command, whose field 1 is the enum value 1
        // and whose field 2 holds init with field 1 = 201 and field 7 = the image length. The 201
        // is the version that the newest-firmware test later finds in rest.devices.
        val init = message { writeByteArray(1, message { writeEnum(1, 1); writeByteArray(2, message { writeUInt32(1, 201); writeUInt32(7, image.size) }) }) }
        // The manifest names app.bin and app.dat, the same entry names written into the zip below.
        val manifest = """{"manifest":{"application":{"bin_file":"app.bin","dat_file":"app.dat"}}}"""
        return File.createTempFile("firmware", ".zip").apply {
            // putNextEntry closes the previous entry, and use closes the stream, which writes the
            // zip's central directory; without that close the file is not a readable archive.
            ZipOutputStream(outputStream()).use { z ->
                mapOf("manifest.json" to manifest.toByteArray(), "app.dat" to init, "app.bin" to image).forEach { (name, bytes) -> z.putNextEntry(ZipEntry(name)); z.write(bytes) }
            }
        }
    }

    @Test
    fun newerFirmwareFlashedWithDfu() {
        // Byte i is i*7 cut to 8 bits, for example index 40 gives 280, which becomes 24. The
        // patterned content lets the final assertArrayEquals catch a truncated or reordered
        // transfer.
        val image = ByteArray(10_000) { (it * 7).toByte() }
        val (standIn, update) = update(zip(image))
        // a Smart+ at protocol version 160 or more is told to enter its DFU mode
        Phone.idle(2000)
        assertTrue(standIn.log.toString(), "COMMAND_ENTER_DFU" in standIn.log)

        // the tutorial pages, then the start button once the scan sees the device again
        repeat(5) { if (!update.upgradeInProgress) { update.binding.buttonStartFirmwareUpgrade.performClick(); Phone.idle(1000) } }
        var started: Intent? = null
        // Robolectric only records a started service and never runs it. nextStartedService also
        // removes the intent it returns, so the loop keeps it in started for the checks and for
        // Phone.start.
        until { shadowOf(Phone.app).nextStartedService?.also { started = it } != null }
        assertEquals(DfuService::class.java.name, started!!.component!!.className)
        // Without this call the transfer never runs, since Robolectric does not run the service
        // that was started.
        Phone.start(started!!)

        // the library's progress, then the app's own end: the device registered again with its new firmware, the success dialog
        val done = update.getString(R.string.text_upgrade_successful)
        until { dialog(update, done) != null }
        assertEquals(update.getString(R.string.symbol_percent, 100), update.binding.textViewStatus.text.toString())
        // 201 is the fw_version written into the init packet by zip().
        assertTrue(rest.devices.values.any { it["event"].asString == "firmwareUpgrade" && it["firmware"].asInt == 201 })
        assertTrue(dialog(update, done) != null)
        // the device holds the image the REST stand-in served
        assertArrayEquals(image, standIn.bootloader.image.toByteArray())
    }

    @Test
    fun failedDownloadFlashesNothing() {
        // The image content does not matter here: the download is made to fail before any
        // transfer.
        val (_, update) = update(zip(ByteArray(100)))
        // The entry is removed only after update(), so the firmware check still saw it and only
        // the download fails.
        rest.removeFirmware(served) // the firmware file now answers 404
        Phone.idle(2000)
        val error = update.getString(R.string.text_upgrade_error)
        repeat(5) { if (!update.upgradeInProgress) { update.binding.buttonStartFirmwareUpgrade.performClick(); Phone.idle(1000) } }
        // Stops waiting on either outcome. The check below uses peekNextStartedService, which
        // leaves the intent in place, to prove that no service was started.
        until { dialog(update, error) != null || shadowOf(Phone.app).peekNextStartedService() != null }
        assertEquals(null, shadowOf(Phone.app).peekNextStartedService())
        assertTrue(dialog(update, error) != null)
    }

    @Test
    fun smartBelow160GetsNoDfuEntry() {
        // An empty zip is enough because no transfer is expected. The lambda sets firmwareVersion
        // to 150, below the 160 at which the entry command is sent.
        val (standIn, _) = update(File.createTempFile("firmware", ".zip")) { settings { firmwareVersion = 150 } }
        Phone.idle(2000)
        // Matches any log entry containing ENTER_DFU, which is broader than the exact-entry check
        // in the newest-firmware test.
        assertFalse(standIn.log.toString(), standIn.log.any { "ENTER_DFU" in it })
    }

    @Test
    fun splashGetsItsDfuEntryFrame() {
        val (standIn, _) = update(File.createTempFile("firmware", ".zip")) { splashSettings() }
        Phone.idle(2000)
        assertTrue(standIn.log.toString(), "raw AA110106" in standIn.log)
    }
}
