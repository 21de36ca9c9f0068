// F1: BLE firmware update with Nordic DFU, from the settings' firmware check to the DFU service
package com.telvotro.mobile.update

import android.widget.Button
import android.widget.ImageView
import app.device3.EmailPreferences
import com.telvotro.mobile.R
import com.telvotro.mobile.dfu.DfuService
import com.telvotro.mobile.settings.SettingsActivity
import com.telvotro.mobile.settings.SettingsItem
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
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
        until { Phone.texts(settings).contains(settings.getString(R.string.firmware_update_text1)) }
        Phone.idle(1000)
        println(Phone.texts(settings))
        println(ShadowDialog.getShownDialogs())
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.buttonDialogProcess).performClick()

        val update = Phone.next() as UpdateFirmwareActivity
        Phone.idle(3000)
        println(Phone.texts(update))
        while (!update.upgradeInProgress) { update.binding.buttonStartFirmwareUpgrade.performClick(); Phone.idle(1000) }
        var started: android.content.Intent? = null
        until { shadowOf(Phone.app).nextStartedService?.also { started = it } != null }
        println(started)
        println(started?.extras?.keySet())
        assertEquals(DfuService::class.java.name, started!!.component!!.className)
        assertEquals(standIn.address, started!!.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS"))
    }
}
