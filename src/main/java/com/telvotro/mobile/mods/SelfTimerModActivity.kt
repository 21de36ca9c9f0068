/*
 * Runs the self-timer mode screen. Applying options posts a TimedSettings event for mod id 2 to
 * the connected device, built from a stored pulse length, and then logs the mode. A later
 * CaptureSettings event over Bluetooth looks up that same id 2 on the device and launches it. The
 * SelfTimerMod is one lazily created companion value that every instance of this activity shares.
 */
package com.telvotro.mobile.mods

import androidx.viewbinding.ViewBinding
import app.ui.binding.FragmentMainModeBinding
import config.Paper
import java.util.Objects
import events.AppEvent
import events.CaptureSettings
import app.model.TimedSettings
import app.analytics.ModType
import app.mods.ItemIdLookup
import app.mods.ModActivity
import app.mods.SelfTimerMod
import camera.settings.TimeValue
import camera.settings.UserOptionValues
import app.cameracontrol.StoredValueReader

class SelfTimerModActivity : ModActivity<ViewBinding>() {
    companion object {
        /**
         * Created on the first provideMod call and reused afterwards. Kotlin's default lazy is
         * synchronized, so concurrent first calls still get one instance.
         */
        private val modLazy: Lazy<SelfTimerMod> = lazy {
            SelfTimerMod()
        }

        fun provideMod(): SelfTimerMod {
            return modLazy.value
        }
    }

    override fun onOptionsApplied(userOptionValues: UserOptionValues) {
        val itemId =
            ItemIdLookup.getNamedItemIdAt(
                userOptionValues,
                "userOptionValues",
                0
            ).toLong()
        // The stored value is cast to Number before toLong, so any numeric type saved under the
        // key is accepted.
        val defaultPulseLength: Long =
            (StoredValueReader.readValue(
                250L,
                Paper.book(),
                "DEFAULT_PULSE_LENGTH",
                "book().read(Constants.DE\u2026FAULT_PULSE_LENGTH_VALUE)"
            ) as Number).toLong()
        val timeValue: Long =
            TimeValue(defaultPulseLength).withShutterLag()
        savePresetValues()
        val device = this.requireDevice()
        Objects.requireNonNull(getMod())
        device.postEvent(
            TimedSettings(
                2L,
                itemId,
                timeValue
            )
        )
        logEvent(ModType.SELF_TIMER)
    }

    override fun createBinding(): ViewBinding {
        return FragmentMainModeBinding.inflateBinding(this.getLayoutInflater())
    }

    override fun onBluetoothEvent(event: AppEvent) {
        super.onBluetoothEvent(event)
        when (event) {
            is CaptureSettings -> {
                val device = this.requireDevice()
                Objects.requireNonNull(getMod())
                // This is the same id 2 posted in onOptionsApplied. If the device has no mod with
                // that id, the event is ignored.
                val mod = device.findModById(2L)
                if (mod != null) {
                    // Collection stops before the launch. When bluetoothListener is null, only the
                    // launch happens.
                    bluetoothListener?.stopCollecting()
                    mod.launch(this)
                }
            }
        }
    }

    override fun getMod(): SelfTimerMod {
        return provideMod()
    }

}
