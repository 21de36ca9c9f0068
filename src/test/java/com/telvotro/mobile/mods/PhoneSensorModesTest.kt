// C20 Sound (phone microphone), C21 Vibration (phone accelerometer), C22 Motion (phone camera): the
// phone senses, the app fires the Smart+ it is connected to
package com.telvotro.mobile.mods

import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import app.mods.ModActivity
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.DeviceSensorModesTest.Companion.closeScreens
import com.telvotro.mobile.mods.DeviceSensorModesTest.Companion.openMode
import com.telvotro.mobile.mods.DeviceSensorModesTest.Companion.page
import com.telvotro.mobile.mods.DeviceSensorModesTest.Companion.start
import com.telvotro.mobile.status.StatusSmartphoneSensorActivity
import com.telvotro.mobile.views.TelvotroSensitivityBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import standin.Phone
import standin.ble.BleStandIn
import standin.phone.Microphone

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Microphone::class])
class PhoneSensorModesTest {
    @After
    fun close() = closeScreens()

    // sensitivity 70: a level above 30 (amplitude / 200) fires the shutter, a quieter one doesn't
    @Test
    fun sound() {
        val (standIn, menu) = Phone.menu()
        val mode = openMode(menu, R.string.sound, nth = 1) as ModActivity<*>
        page(mode, 0).findViewById<TelvotroSensitivityBar>(R.id.sensitivityBar).seekBarValue = 70
        page(mode, 2).findViewById<View>(R.id.firstLayout).performClick() // single shot
        assertEquals("COMMAND_START_REMOTE_JOB TAG_NAME=\"SMART SOUND\"", start(mode, standIn, "COMMAND_START_REMOTE_JOB"))
        assertStatus()
        Microphone.hear(5000)
        Phone.idle(1000)
        assertEquals(0, shots(standIn))
        Microphone.hear(10000)
        Phone.idle(1000)
        assertEquals(listOf("COMMAND_SHUTTER_PIN_ON TAG_MOD=41", "COMMAND_SHUTTER_PIN_OFF TAG_MOD=41"), standIn.log.filter { it.startsWith("COMMAND_SHUTTER_PIN") })
    }

    // sensitivity 80: a shake above 20 (linear acceleration x 60) fires the shutter
    @Test
    fun vibration() {
        val sensors = Phone.app.getSystemService(SensorManager::class.java)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION)
        shadowOf(sensors).addSensor(accelerometer)
        val (standIn, menu) = Phone.menu()
        val mode = openMode(menu, R.string.vibration) as ModActivity<*>
        page(mode, 0).findViewById<TelvotroSensitivityBar>(R.id.sensitivityBar).seekBarValue = 80
        page(mode, 2).findViewById<View>(R.id.firstLayout).performClick() // single shot
        assertEquals("COMMAND_START_REMOTE_JOB TAG_NAME=\"VIBRATION\"", start(mode, standIn, "COMMAND_START_REMOTE_JOB"))
        assertStatus()
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0.2f, 0f, 0.1f)).build())
        Phone.idle(1000)
        assertEquals(0, shots(standIn))
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0.6f, 0.8f, 0f)).build())
        Phone.idle(1000)
        assertEquals(listOf("COMMAND_SHUTTER_PIN_ON TAG_MOD=41", "COMMAND_SHUTTER_PIN_OFF TAG_MOD=41"), standIn.log.filter { it.startsWith("COMMAND_SHUTTER_PIN") })
    }

    private fun shots(standIn: BleStandIn) = standIn.log.count { it.startsWith("COMMAND_SHUTTER_PIN_ON") }

    private fun assertStatus() {
        assertEquals(StatusSmartphoneSensorActivity::class.java.name, shadowOf(Phone.app).nextStartedActivity.component?.className)
    }
}
