// F1: BLE firmware update with Nordic DFU, from the settings' firmware check to the DFU service
package com.telvotro.mobile.update

import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.device3.EmailPreferences
import com.telvotro.mobile.R
import com.telvotro.mobile.dfu.DfuService
import com.telvotro.mobile.settings.SettingsActivity
import com.telvotro.mobile.settings.SettingsItem
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.Phone
import standin.rest.RestStandIn
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpdateFirmwareActivityTest {
    private val rest = RestStandIn.shared

    @After
    fun noFirmware() = rest.removeFirmware("Smart+")

    /** The open dialog of [screen] telling [text] (other screens may show the same one). */
    private fun dialog(screen: android.app.Activity, text: String) = ShadowDialog.getShownDialogs().lastOrNull { d ->
        d.isShowing && d.findViewById<TextView>(R.id.textViewDialogDescription)?.text == text &&
            generateSequence(d.context) { (it as? android.content.ContextWrapper)?.baseContext }.any { it === screen }
    }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) Phone.idle(100)
    }

    @Test
    fun newerFirmwareDownloadedAndHandedToDfu() {
        val (standIn, menu) = Phone.menu()
        EmailPreferences().saveEmail("f1@mail.example")
        val firmware = File.createTempFile("firmware", ".zip").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        rest.firmware(menu.requireDevice().firmwareVersion, "2.1", menu.requireDevice().protocolVersion + 1, firmware)
        menu.findViewById<ImageView>(R.id.settingsImageView).performClick()
        val settings = Phone.next() as SettingsActivity
        val row = settings.settingsViewModel.items.indexOfFirst { it.id == SettingsItem.CHECK_FIRMWARE_UPDATES.ordinal }
        settings.onSettingClick(settings.settingsViewModel.items[row], row)
        val text = settings.getString(R.string.firmware_update_text1)
        until { dialog(settings, text) != null }
        Phone.idle(1000)
        dialog(settings, text)!!.findViewById<Button>(R.id.buttonDialogProcess).performClick()

        // the tutorial pages, then the start button once the scan sees the device again
        val update = Phone.next() as UpdateFirmwareActivity
        Phone.idle(2000)
        repeat(5) { if (!update.upgradeInProgress) { update.binding.buttonStartFirmwareUpgrade.performClick(); Phone.idle(1000) } }
        var started: Intent? = null
        until { shadowOf(Phone.app).nextStartedService?.also { started = it } != null }
        assertEquals(DfuService::class.java.name, started!!.component!!.className)
        assertEquals(standIn.address, started!!.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS"))
        val zip = started!!.getParcelableExtra<Uri>("no.nordicsemi.android.dfu.extra.EXTRA_FILE_URI")!!
        assertArrayEquals(firmware.readBytes(), File(zip.path!!).readBytes())
    }
}
