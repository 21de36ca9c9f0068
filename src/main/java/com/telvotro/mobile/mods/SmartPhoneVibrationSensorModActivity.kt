/*
 * Runs the smartphone vibration-sensor mode. An AccelerationMonitor reports movement magnitudes,
 * and vibratorMode decides where they go. While it is false they feed the sensitivity animation on
 * page 0; once options are applied they feed a PulseScheduler instead. onResume resets the flag
 * and registers the sensor listener, and onOptionsApplied sets the flag before starting the
 * scheduler and opening StatusSmartphoneSensorActivity. The listener is unregistered in onDestroy.
 */
package com.telvotro.mobile.mods

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.viewbinding.ViewBinding
import app.ui.binding.FragmentMainModeBinding
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.status.StatusSmartphoneSensorActivity
import app.component.SensitivityComponent
import camera.control.PulseScheduler
import app.device3.AccelerationMonitor
import java.util.Objects
import events.CaptureSettings
import app.analytics.ModType
import app.mods.ItemIdLookup
import app.mods.ModActivity
import app.mods.VibrationSensorMod
import net.melvinor.TextValue
import camera.settings.UserOptionValues

class SmartPhoneVibrationSensorModActivity : ModActivity<ViewBinding>() {
    var vibratorHelper = PulseScheduler()
    /**
     * Stays null when onCreate redirected for lack of a device, which is why onResume and
     * onDestroy check it.
     */
    var vibrationListener: AccelerationMonitor? = null
    var vibratorMode = false

    override fun createBinding(): ViewBinding {
        return FragmentMainModeBinding.inflateBinding(layoutInflater)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (redirectToScannerIfNoDevice()) {
            return
        }
        vibrationListener = AccelerationMonitor(this)
        // The safe casts make the preview route a no-op when page 0 is not a SensitivityComponent
        // or has no animation helper.
        vibrationListener!!.onMagnitude = { i ->
            if (vibratorMode) {
                vibratorHelper.onLevel(i)
            } else {
                (getPageFragment(0) as? SensitivityComponent)
                    ?.getAnimationHelper()?.addValue(i)
            }
            Unit
        }
    }

    override fun onDestroy() {
        val accelerationMonitor = vibrationListener
        if (accelerationMonitor != null) {
            accelerationMonitor.sensorManager.unregisterListener(accelerationMonitor.listener)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Returning to this screen sends magnitudes back to the preview animation instead of the
        // scheduler.
        vibratorMode = false
        val accelerationMonitor = vibrationListener
        if (accelerationMonitor != null) {
            val sensorManager = accelerationMonitor.sensorManager
            val listener = accelerationMonitor.listener
            // Registration happens on every resume, with the monitor's own sensor manager and
            // listener.
            sensorManager.registerListener(
                listener,
                sensorManager.getDefaultSensor(10),
                0
            )
        }
    }

    override fun onOptionsApplied(userOptionValues: UserOptionValues) {
        val itemId =
            ItemIdLookup.getNamedItemIdAt(
                userOptionValues,
                "userOptionValues",
                0
            ).toLong()
        val longValue = userOptionValues.getOptionValue(1).asLong()
        val longValue2 = userOptionValues.getOptionValue(2).asLong()
        val edit = sharedPreferences.edit()
        // Option 2 equal to 1 is stored as true under modActivityMode; any other value stores
        // false.
        edit.putBoolean("modActivityMode", longValue2 == 1.toLong())
        edit.apply()
        savePresetValues()
        // The route switches before the scheduler starts, so the scheduler receives magnitudes as
        // soon as it runs.
        vibratorMode = true
        val handler = Handler(Looper.getMainLooper())
        Objects.requireNonNull(getMod())
        // Sensitivity is inverted for the scheduler, so an item id of 25 is passed as 75. The
        // CaptureSettings below keeps the raw item id.
        vibratorHelper.start(
            handler,
            longValue,
            longValue2,
            100 - itemId,
            41L
        )
        this.requireDevice().postEvent(TextValue("VIBRATION"))
        logEvent(ModType.VIBRATION)
        val application: Application = Telvotro.Instance
        Objects.requireNonNull(getMod())
        val modTitle = application.getString(R.string.vibration)
        val device = this.requireDevice()
        Objects.requireNonNull(getMod())
        val settings = CaptureSettings(
            device,
            41L,
            sensitivity = itemId,
            delay = longValue
        )
        // The status activity reads the job from this static field, so it is set before
        // startActivity.
        StatusSmartphoneSensorActivity.sharedJobInfo = settings
        val intent = Intent(this, StatusSmartphoneSensorActivity::class.java)
        intent.putExtra("modTitle", modTitle)
        intent.putExtra("reverseSensitivity", true)
        startActivity(intent)
    }

    companion object {
        private val modLazy: Lazy<VibrationSensorMod> = lazy { VibrationSensorMod() }

        fun provideMod(): VibrationSensorMod {
            return modLazy.value
        }
    }

    override fun getMod(): VibrationSensorMod {
        return provideMod()
    }
}
