// B1 log in, B3 log out, D15 check firmware update: the settings rows of a Smart+
package com.telvotro.mobile.settings

import android.widget.Button
import android.widget.ImageView
import app.device3.EmailPreferences
import com.google.gson.JsonObject
import com.telvotro.mobile.R
import com.telvotro.mobile.ui.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.Phone
import standin.rest.RestStandIn
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {
    private val rest = RestStandIn.shared

    @Test
    fun loginRowLogsIn() {
        rest.users["b1@mail.example"] = JsonObject().apply { addProperty("email", "b1@mail.example"); addProperty("password", "pw1") }
        val login = settings().press(SettingsItem.LOGIN) as LoginActivity
        login.binding.emailEditText.setText("b1@mail.example")
        login.binding.passwordEditText.setText("pw1")
        login.binding.loginButton.performClick()
        until { rest.phones.containsKey("b1@mail.example") && Phone.texts(login).contains(login.getString(R.string.login_successful)) }
        assertTrue(EmailPreferences().isLoggedIn())
        assertEquals("b1@mail.example", EmailPreferences().email)
        assertEquals("smart_user", rest.phones["b1@mail.example"]!!.get("user").asString)
        assertTrue(Phone.texts(login).contains(login.getString(R.string.login_successful)))
    }

    @Test
    fun loginRowLogsOutWhenLoggedIn() {
        val settings = settings()
        EmailPreferences().saveEmail("b3@mail.example")
        settings.press(SettingsItem.LOGIN)
        assertTrue(Phone.texts(settings).contains(settings.getString(R.string.logout_popup_text)))
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.buttonDialogProcess).performClick()
        Phone.idle()
        assertFalse(EmailPreferences().isLoggedIn())
    }

    @Test
    fun firmwareRowFindsNewerVersion() {
        val settings = settings()
        EmailPreferences().saveEmail("d15@mail.example")
        val device = settings.requireDevice()
        rest.firmware(device.firmwareVersion, "2.1", device.protocolVersion + 1, File.createTempFile("firmware", ".zip"))
        settings.press(SettingsItem.CHECK_FIRMWARE_UPDATES)
        until { Phone.texts(settings).contains(settings.getString(R.string.firmware_update_text1)) }
        assertTrue(Phone.texts(settings).toString(), Phone.texts(settings).contains(settings.getString(R.string.firmware_update_text1)))
    }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) Phone.idle(100)
    }

    private fun settings(): SettingsActivity {
        val (_, menu) = Phone.menu()
        menu.findViewById<ImageView>(R.id.settingsImageView).performClick()
        return (Phone.next() as SettingsActivity).also { Phone.idle(1000) }
    }

    private fun SettingsActivity.press(key: SettingsItem): android.app.Activity? {
        val position = settingsViewModel.items.indexOfFirst { it.id == key.ordinal }
        onSettingClick(settingsViewModel.items[position], position)
        Phone.idle()
        return Phone.next()
    }
}
