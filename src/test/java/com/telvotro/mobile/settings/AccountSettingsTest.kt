// Log in, log out, check firmware update: the settings rows of a Smart+
package com.telvotro.mobile.settings

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.device3.EmailPreferences
import com.google.gson.JsonObject
import com.telvotro.mobile.R
import com.telvotro.mobile.ui.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.Phone
import standin.rest.RestStandIn
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {
    /**
     * Shared across tests, so anything registered on it stays there until it is removed.
     */
    private val rest = RestStandIn.shared

    @After
    fun noFirmware() = rest.removeFirmware("Smart+")

    @Test
    fun loginRowLogsIn() {
        rest.users["b1@mail.example"] = JsonObject().apply { addProperty("email", "b1@mail.example"); addProperty("password", "pw1") }
        val login = settings().press(SettingsItem.LOGIN) as LoginActivity
        login.binding.emailEditText.setText("b1@mail.example")
        login.binding.passwordEditText.setText("pw1")
        login.binding.loginButton.performClick()
        // The login runs asynchronously, so the test waits until both the phone is registered
        // under the email and the success dialog is showing on the login screen.
        until { rest.phones.containsKey("b1@mail.example") && dialog(login, login.getString(R.string.login_successful)) != null }
        assertTrue(EmailPreferences().isLoggedIn())
        assertEquals("b1@mail.example", EmailPreferences().email)
        assertEquals("smart_user", rest.phones["b1@mail.example"]!!.get("user").asString)
        assertNotNull(dialog(login, login.getString(R.string.login_successful)))
    }

    @Test
    fun loginRowLogsOutWhenLoggedIn() {
        val settings = settings()
        // A saved email counts as logged in, so the LOGIN row offers a logout instead of opening
        // the login screen.
        EmailPreferences().saveEmail("b3@mail.example")
        settings.press(SettingsItem.LOGIN)
        val text = settings.getString(R.string.logout_popup_text)
        // Confirms the logout popup with its process button; !! fails if the popup never appeared.
        dialog(settings, text)!!.findViewById<Button>(R.id.buttonDialogProcess).performClick()
        Phone.idle()
        assertFalse(EmailPreferences().isLoggedIn())
    }

    @Test
    fun firmwareRowFindsNewerVersion() {
        val settings = settings()
        EmailPreferences().saveEmail("d15@mail.example")
        val device = settings.requireDevice()
        // Offers firmware "2.1" for the device's current firmware version, with a protocol version
        // one above the device's, so the check finds a newer version.
        rest.firmware(device.firmwareVersion, "2.1", device.protocolVersion + 1, File.createTempFile("firmware", ".zip"))
        settings.press(SettingsItem.CHECK_FIRMWARE_UPDATES)
        val text = settings.getString(R.string.firmware_update_text1)
        until { dialog(settings, text) != null }
        assertNotNull(dialog(settings, text))
    }

    /** The open dialog of [screen] telling [text] (other screens may show the same one). */
    private fun dialog(screen: android.app.Activity, text: String) = ShadowDialog.getShownDialogs().lastOrNull { d ->
        d.isShowing && d.findViewById<TextView>(R.id.textViewDialogDescription)?.text == text &&
            generateSequence(d.context) { (it as? android.content.ContextWrapper)?.baseContext }.any { it === screen }
    }

    private fun until(done: () -> Boolean) {
        // The deadline is 10 s of real time, with the phone idled 100 ms per pass. On timeout it
        // returns without failing, so the assert after it reports the failure.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) Phone.idle(100)
    }

    private fun settings(): SettingsActivity {
        val (_, menu) = Phone.menu()
        menu.findViewById<ImageView>(R.id.settingsImageView).performClick()
        // Waits a second so the settings list has been loaded before it is read.
        return (Phone.next() as SettingsActivity).also { Phone.idle(1000) }
    }

    private fun SettingsActivity.press(key: SettingsItem): android.app.Activity? {
        // Rows are matched by id equal to the enum's ordinal; if none matches, indexOfFirst gives
        // -1 and the lookup on the next line throws.
        val position = settingsViewModel.items.indexOfFirst { it.id == key.ordinal }
        onSettingClick(settingsViewModel.items[position], position)
        Phone.idle()
        // The activity the row opened, or null when the row only showed a dialog.
        return Phone.next()
    }
}
