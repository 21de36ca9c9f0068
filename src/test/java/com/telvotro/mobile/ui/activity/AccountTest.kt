// Cloud device registration (quick start), sign up (RegisterActivity), with its empty-name check
package com.telvotro.mobile.ui.activity

import android.widget.Button
import com.google.gson.JsonObject
import com.telvotro.mobile.R
import com.telvotro.mobile.Telvotro
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.Phone
import standin.ble.BleStandIn
import standin.rest.RestStandIn

/**
 * Each test starts with an empty device table and one BleStandIn selected, so the cloud does not
 * know the device.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * The shared instance outlives a test, which is why its devices are cleared both before and
     * after each one.
     */
    private val rest = RestStandIn.shared

    @Before
    fun pickDevice() {
        Phone.boot()
        rest.devices.clear()
        Telvotro.Instance.selectDevices(listOf(Phone.device(BleStandIn().advertise())))
    }

    @After
    fun forgetDevice() = rest.devices.clear()

    @Test
    fun quickStartRegistersUnknownDeviceAfterLogin() {
        // The account exists in the cloud beforehand, so the login below succeeds.
        rest.users["a6@mail.example"] = JsonObject().apply { addProperty("email", "a6@mail.example"); addProperty("password", "pw1") }
        val quickStart = Phone.open(QuickStartActivity::class.java)
        // Quick start asks to register the unknown device once it has checked the cloud.
        until { Phone.texts(quickStart).contains(quickStart.getString(R.string.register_device_info_text)) }
        assertTrue(Phone.texts(quickStart).contains(quickStart.getString(R.string.register_device_info_text)))

        Phone.idle(1000) // its buttons take no click in the first second
        // The dialog's process button leads to the login screen.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.buttonDialogProcess).performClick()
        val login = Phone.next() as LoginActivity
        login.binding.emailEditText.setText("a6@mail.example")
        login.binding.passwordEditText.setText("pw1")
        login.binding.loginButton.performClick()
        // Both the registration and the success text come after the login call, so the test waits
        // for both.
        until { rest.devices.containsKey("C0:FF:EE:00:00:01") && Phone.texts(login).contains(login.getString(R.string.login_successful)) }
        val device = rest.devices["C0:FF:EE:00:00:01"]!!
        assertEquals("a6@mail.example", device.get("email").asString)
        // A registration made through login carries this event value; sign up records a different
        // one.
        assertEquals("alreadyLoggedin", device.get("event").asString)
    }

    /**
     * Polls for up to ten seconds of wall time, idling 100 ms per round; on timeout it returns
     * quietly and the assertions after it fail.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) Phone.idle(100)
    }

    /**
     * Sign up is reached through the login screen's button.
     */
    private fun signUpScreen(): RegisterActivity {
        val login = Phone.open(LoginActivity::class.java)
        login.binding.signUpButton.performClick()
        return Phone.next() as RegisterActivity
    }

    @Test
    fun signUpRegistersUserAndDevice() {
        val signUp = signUpScreen()
        with(signUp.binding) {
            firstNameInput.setText("Ann")
            lastNameInput.setText("Lee")
            emailInput.setText("b2@mail.example")
            passwordInput.setText("s3cret")
            // The country is set by its two-letter code and is stored as that code.
            countryPicker.setCountryForNameCode("NL")
            registerButton.performClick()
        }
        until { rest.devices.containsKey("C0:FF:EE:00:00:01") && Phone.texts(signUp).contains(signUp.getString(R.string.register_sucessful)) }
        assertEquals("s3cret", rest.users["b2@mail.example"]!!.get("password").asString)
        assertEquals("NL", rest.users["b2@mail.example"]!!.get("country").asString)
        // A device registered from sign up carries the sign-up event value.
        assertEquals("registerScreen", rest.devices["C0:FF:EE:00:00:01"]!!.get("event").asString)
        assertTrue(Phone.texts(signUp).contains(signUp.getString(R.string.register_sucessful)))
    }

    @Test
    fun signUpWithoutNameSendsNothing() {
        val signUp = signUpScreen()
        with(signUp.binding) {
            lastNameInput.setText("Lee")
            emailInput.setText("noname@mail.example")
            passwordInput.setText("s3cret")
            registerButton.performClick()
        }
        Phone.idle()
        assertTrue(Phone.texts(signUp).contains(signUp.getString(R.string.name_warning)))
        // No user record appears in the cloud.
        assertFalse(rest.users.containsKey("noname@mail.example"))
    }
}
