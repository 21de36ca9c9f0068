/*
 * Boots the phone, advertises BleStandIns and opens the scanner, which must pass its checks before
 * it starts the device list. One test compares the list's texts. The other turns Bluetooth off,
 * refuses the request to enable it and reads the alert that follows.
 */
package com.telvotro.mobile.ui.activity

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import com.telvotro.mobile.ui.search.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.Phone
import standin.ble.BleStandIn

// The scanner checks location, permissions and Bluetooth, scans, and lists the stand-ins by kind
@RunWith(RobolectricTestRunner::class)
class ScannerActivityTest {
    @Test
    fun scanListsDevicesByKind() {
        Phone.boot()
        BleStandIn(BleStandIn.SMART).advertise()
        // A second kind at its own address, so the list has two groups.
        BleStandIn(BleStandIn.REMOTE, "C0:FF:EE:00:00:02").advertise()
        val scanner = Phone.open(ScannerActivity::class.java)
        Phone.until { shadowOf(scanner).peekNextStartedActivity() != null }
        val list = Phone.next() as StartActivity
        Phone.idle()
        // one heading per kind, then its device (kinds in the order the scan found them)
        assertEquals(setOf(listOf("SMART+", "SMART+ C0FFEE000001"), listOf("REMOTE+", "REMOTE+ C0FFEE000002")),
            Phone.texts(list).chunked(2).toSet())
    }

    // Bluetooth is off and the user refuses to turn it on: the alert leading to the Bluetooth settings
    @Test
    fun bluetoothRefusedShowsAlert() {
        Phone.boot()
        BleStandIn().advertise()
        // Bluetooth is off before the scanner opens, so the scanner's first act is to ask for it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        val scanner = Phone.open(ScannerActivity::class.java)
        Phone.idle()
        val ask = shadowOf(scanner).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.action)
        // The refusal is delivered by hand as RESULT_CANCELED.
        shadowOf(scanner).receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
        Phone.idle(4000)
        // The alert is the only text on the screen.
        assertEquals(listOf("Bluetooth alert title", "Bluetooth alert message", "Settings"), Phone.texts(scanner))
    }
}
