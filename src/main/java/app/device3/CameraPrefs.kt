/*
 * Top-level camera settings, read from the config.Paper book on every access and falling back to
 * stored defaults. A FlexDevice always gets zero shutter lag, and any device that isn't a
 * SmartDevice gets the dongle flag as false.
 */
@file:JvmName("CameraPrefs")

package app.device3

import app.flex.FlexDevice
import app.flex.SmartDevice
import camera.settings.TimeValue
import com.telvotro.mobile.Telvotro

internal val laserFrameInterval: String
    get() = config.Paper.book().read("HDR_MOTION_LASER_FRAME_INTERVAL", "1000ms")

internal val defaultPulseLength: TimeValue
    get() = TimeValue(config.Paper.book().read("DEFAULT_PULSE_LENGTH", 250L))

internal val shutterLag: TimeValue
    get() = if (Telvotro.Instance.currentDevice is FlexDevice) {
        TimeValue(0)
    } else TimeValue(config.Paper.book().read("SHUTTER_LAG", 100L))

internal var cachedValue: Int = 0

internal val isDongleEnabled: Boolean
    get() = if (Telvotro.Instance.currentDevice is SmartDevice) {
        config.Paper.book().read("KEY_USE_DONGLE", false)
    } else false
