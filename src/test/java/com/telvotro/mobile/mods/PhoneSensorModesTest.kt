// Sound (phone microphone), Vibration (phone accelerometer), Motion (phone camera frames): the
// phone senses, the app fires the Smart+ it is connected to
package com.telvotro.mobile.mods

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.os.Looper
import android.view.SurfaceView
import camera.control.CameraSession
import com.telvotro.mobile.status.StatusMotionActivity
import android.hardware.SensorManager
import android.view.View
import app.camera.motion.BlockDiffGrid
import imaging.ImageFrame
import app.mods.ModActivity
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.DeviceSensorModesTest.Companion.closeScreens
import com.telvotro.mobile.mods.DeviceSensorModesTest.Companion.openMode
import com.telvotro.mobile.mods.DeviceSensorModesTest.Companion.page
import com.telvotro.mobile.mods.DeviceSensorModesTest.Companion.start
import com.telvotro.mobile.mods.DeviceSensorModesTest.Companion.tag
import com.telvotro.mobile.mods.DeviceSensorModesTest.Companion.type
import com.telvotro.mobile.status.StatusSmartphoneSensorActivity
import com.telvotro.mobile.views.TelvotroSensitivityBar
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
    /**
     * Phone settings are applied before each test and every screen added to
     * DeviceSensorModesTest.screens is closed after, so no screen carries into the next test.
     */
    @Before
    fun settings() = DeviceSensorModesTest.phoneSettings()

    @After
    fun close() = closeScreens()

    // sensitivity 70: a level above 30 (amplitude / 200) fires the shutter, a quieter one doesn't
    @Test
    fun sound() {
        // The menu comes with the BLE log object whose entries the assertions read.
        val (standIn, menu) = Phone.menu()
        val mode = openMode(menu, R.string.sound, nth = 1) as ModActivity<*>
        // Page 0 of the mode holds the sensitivity bar, page 2 the shot choice.
        page(mode, 0).findViewById<TelvotroSensitivityBar>(R.id.sensitivityBar).seekBarValue = 70
        page(mode, 2).findViewById<View>(R.id.firstLayout).performClick() // single shot
        assertEquals("COMMAND_START_REMOTE_JOB TAG_NAME=\"SMART SOUND\"", start(mode, standIn, "COMMAND_START_REMOTE_JOB"))
        assertStatus()
        // Amplitude 5000 / 200 = 25, not above 30, so no shot; 10000 / 200 = 50 fires one.
        Microphone.hear(5000)
        Phone.idle(1000)
        assertEquals(0, shots(standIn))
        Microphone.hear(10000)
        Phone.idle(1000)
        // One shot is a pin-on followed by a pin-off, both tagged TAG_MOD=41.
        assertEquals(listOf("COMMAND_SHUTTER_PIN_ON TAG_MOD=41", "COMMAND_SHUTTER_PIN_OFF TAG_MOD=41"), standIn.log.filter { it.startsWith("COMMAND_SHUTTER_PIN") })
    }

    // sensitivity 80: a shake above 20 (linear acceleration x 60) fires the shutter
    @Test
    fun vibration() {
        // Robolectric's sensor manager starts with no sensors, so a linear-acceleration sensor is
        // added before the mode screen looks for it.
        val sensors = Phone.app.getSystemService(SensorManager::class.java)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION)
        shadowOf(sensors).addSensor(accelerometer)
        val (standIn, menu) = Phone.menu()
        val mode = openMode(menu, R.string.vibration) as ModActivity<*>
        page(mode, 0).findViewById<TelvotroSensitivityBar>(R.id.sensitivityBar).seekBarValue = 80
        page(mode, 2).findViewById<View>(R.id.firstLayout).performClick() // single shot
        assertEquals("COMMAND_START_REMOTE_JOB TAG_NAME=\"VIBRATION\"", start(mode, standIn, "COMMAND_START_REMOTE_JOB"))
        assertStatus()
        // The first reading stays under 20 however the axes are combined: no axis passes 0.2, and
        // even the vector length 0.224 x 60 is about 13.4.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0.2f, 0f, 0.1f)).build())
        Phone.idle(1000)
        assertEquals(0, shots(standIn))
        // This reading is over 20 either way: vector length 1.0 x 60 = 60, largest axis 0.8 x 60 =
        // 48.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0.6f, 0.8f, 0f)).build())
        Phone.idle(1000)
        assertEquals(listOf("COMMAND_SHUTTER_PIN_ON TAG_MOD=41", "COMMAND_SHUTTER_PIN_OFF TAG_MOD=41"), standIn.log.filter { it.startsWith("COMMAND_SHUTTER_PIN") })
    }

    // sensitivity 60: a still scene fires nothing; a scene that changes (after the first reports) fires the shutter
    @Test
    fun motion() {
        // The package manager must report a camera, or the motion mode has none to use; both
        // features are set.
        shadowOf(Phone.app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(Phone.app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        val (standIn, menu) = Phone.menu()
        val mode = openMode(menu, R.string.motion) as ModActivity<*>
        page(mode, 0).findViewById<TelvotroSensitivityBar>(R.id.sensitivityBar).seekBarValue = 60
        // The 3 typed here comes back as TAG_FRAME_COUNT in the trigger.
        type(page(mode, 2).findViewById(R.id.editTextDecimalValue), "3")
        assertEquals("COMMAND_START_REMOTE_JOB TAG_NAME=\"MOTION\"", start(mode, standIn, "COMMAND_START_REMOTE_JOB"))
        val status = Phone.next() as StatusMotionActivity
        // Added to screens so the @After closes the status screen too.
        DeviceSensorModesTest.screens.add(status)
        Phone.idle()
        // the preview surface comes up; the camera the screen opened sends its frames
        val surface = status.findViewById<SurfaceView>(R.id.surfaceViewContainer)
        val holder = shadowOf(surface).fakeSurfaceHolder
        // The fake holder only calls its callbacks when told to, so surfaceCreated is fired by
        // hand to start the preview; toList() iterates a copy in case a callback changes the list.
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        // sensorMonitor is private, so reflection reads it to reach the camera the screen opened.
        val session = StatusMotionActivity::class.java.getDeclaredField("sensorMonitor").apply { isAccessible = true }.get(status) as CameraSession
        val camera = shadowOf(session.cameraController!!.camera)
        val size = session.cameraController!!.camera.parameters.previewSize
        // frames at about the rate the screen checks them (every 10 ms)
        fun frame(luma: Int) {
            // A preview buffer of width x height x 3 / 2 bytes, every byte one luma value, is a
            // flat frame; a 640 x 480 preview would take 460,800 bytes.
            camera.invokePreviewCallback(ByteArray(size.width * size.height * 3 / 2) { luma.toByte() })
            // Sleeping 12 ms, just over the 10 ms check period, lets each frame be checked before
            // the next arrives.
            Thread.sleep(12)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Twenty identical frames show no change, so no trigger may be sent.
        repeat(20) { frame(60) }
        Phone.idle()
        assertEquals(0, standIn.log.count { it.startsWith("COMMAND_GENERIC_TRIGGER") })
        // Luma alternating between 140 and 60 changes every pixel from one frame to the next, so
        // motion is reported once the first reports have passed.
        repeat(40) { frame(if (it % 2 == 0) 140 else 60) }
        Phone.idle()
        val shot = standIn.log.first { it.startsWith("COMMAND_GENERIC_TRIGGER") }
        assertEquals("41", tag(shot, "TAG_MOD"))
        assertEquals("1000", tag(shot, "TAG_INTERVAL")) // the motion frame interval setting
        assertEquals("3", tag(shot, "TAG_FRAME_COUNT"))
    }

    // the camera refused: the motion screen closes, and does not open itself again to ask anew
    @Test
    fun motionWithoutCameraCloses() {
        shadowOf(Phone.app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        val (_, menu) = Phone.menu()
        // CAMERA is denied before the mode opens, so it asks for it; the denial is then delivered
        // by hand.
        shadowOf(Phone.app).denyPermissions(Manifest.permission.CAMERA)
        val mode = openMode(menu, R.string.motion) as SmartPhoneMotionSensorModActivity
        DeviceSensorModesTest.screens.add(mode)
        val asked = shadowOf(mode).lastRequestedPermission!!
        mode.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(mode.isFinishing)
        // peekNextStartedActivity may be null; the check only fails if the next start is the
        // motion mode again.
        assertTrue(shadowOf(Phone.app).peekNextStartedActivity()?.component?.className != SmartPhoneMotionSensorModActivity::class.java.name)
    }

    // a change only in the bottom-right pixel of a 100 x 100 frame (10 x 10 blocks of 10 px) is motion
    @Test
    fun motionGridCoversWholeFrame() {
        val still = IntArray(100 * 100)
        // Index 99 * 100 + 99 = 9999 is the last pixel, in block (9, 9) of a 10 x 10 grid of 10 px
        // blocks, so the grid must reach the final row and column.
        val moved = still.clone().also { it[99 * 100 + 99] = 200 }
        assertTrue(BlockDiffGrid(ImageFrame(moved, 100, 100), ImageFrame(still, 100, 100), 10, 10, 0, 2).motionDetected)
    }

    /**
     * Counts only pin-on entries, one per shot.
     */
    private fun shots(standIn: BleStandIn) = standIn.log.count { it.startsWith("COMMAND_SHUTTER_PIN_ON") }

    private fun assertStatus() {
        // nextStartedActivity takes the entry off the queue, so it must be the sensor status
        // screen started by the mode's start.
        assertEquals(StatusSmartphoneSensorActivity::class.java.name, shadowOf(Phone.app).nextStartedActivity.component?.className)
    }
}
