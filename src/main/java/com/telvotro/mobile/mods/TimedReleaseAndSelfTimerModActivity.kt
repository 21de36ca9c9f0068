/*
 * Turns the applied options into a timed release or self timer command for the connected device.
 * onOptionsApplied reads the interval and then derives the duration and the enabled flag in a way
 * that depends on whether the device is a FlexDevice. It saves presets and then calls
 * startTimedRelease, which posts a TimedSettings event and logs it. A CaptureSettings event from
 * Bluetooth hands control to the device's mod with id 3.
 */
package com.telvotro.mobile.mods

import androidx.viewbinding.ViewBinding
import app.ui.binding.FragmentMainModeBinding
import com.telvotro.mobile.R
import app.device3.AlertDialogHelper
import events.AppEvent
import events.CaptureSettings
import app.flex.FlexDevice
import brivoria.OptionValueReader
import kotlinx.coroutines.launch
import app.analytics.ModType
import app.model.TimedSettings
import app.mods.ItemIdLookup
import app.mods.ModActivity
import app.mods.TimedReleaseAndSelfTimerMod
import androidx.lifecycle.lifecycleScope
import camera.settings.UserOptionValues

/**
 * The activity class for the Timed Release and Self Timer functions
 */
class TimedReleaseAndSelfTimerModActivity : ModActivity<ViewBinding>() {

    companion object {
        /**
         * lazy runs Factory once, on the first getModel call, so every instance of this activity
         * shares one model.
         */
        private val modelLazy = lazy(Factory)
        fun getModel(): TimedReleaseAndSelfTimerMod = modelLazy.value
    }

    override fun getMod() = getModel()

    override fun createBinding() = FragmentMainModeBinding.inflateBinding(layoutInflater)

    override fun onOptionsApplied(userOptionValues: UserOptionValues) {
        // The interval comes from option 0 on every device type; only option 1 is read
        // differently.
        val intervalValue = ItemIdLookup.getNamedItemIdAt(userOptionValues, "userOptionValues", 0)

        val duration: Long
        val flex: Boolean

        if(requireDevice() is FlexDevice) {
            val optionValue = userOptionValues.getOptionValue(1)

            // A first dash-separated part of notFetched returns here, so presets are not saved and
            // no settings are posted.
            if(optionValue.splitByDash()[0] == "notFetched") {
                AlertDialogHelper.showError(this, getString(R.string.data_could_not_fetch))
                return
            }

            flex = optionValue.splitByDash()[0] == "true"
            // Option 1 is read again at inner index 1 as text, and toLong throws if that text is
            // not a whole number.
            duration = (OptionValueReader.read(userOptionValues, 1, 1) as String).toLong()

        } else {
            val durationOptionValue = userOptionValues.getOptionValue(1)
            duration = durationOptionValue.withShutterLag()
            flex = true
        }


        // This is reached only after option 1 has passed the Flex check above.
        savePresetValues()

        if(requireDevice() is FlexDevice) {

            val coroutineScope     = lifecycleScope

            // Only Flex devices start inside the coroutine scope from lifecycleScope. Other
            // devices start right away on the calling thread.
            coroutineScope.launch {
                startTimedRelease(intervalValue, duration, flex)
            }
        } else {
            startTimedRelease(intervalValue, duration, flex)
        }
    }

    fun startTimedRelease(intervalValue: Long, duration: Long, flex: Boolean) {
        val device = requireDevice()
        // 3 is the function id of the timed release and self timer mod
        device.postEvent(TimedSettings(3L, intervalValue, duration, enabled = flex))
        logEvent(ModType.TIMED_RELEASE_AND_SELF_TIMER_FULL)
    }

    override fun canSavePreset(userOptionValues: UserOptionValues): Boolean {
        val optionValue = userOptionValues.getOptionValue(1)

        // This is the same check as in onOptionsApplied, but here it applies to every device type
        // and refuses the preset.
        if(optionValue.splitByDash()[0] == "notFetched") {
            AlertDialogHelper.showError(this, getString(R.string.data_could_not_fetch))
            return false
        }

        return true
    }

    override fun onBluetoothEvent(event: AppEvent) {
        super.onBluetoothEvent(event)

        if (event is CaptureSettings) {
            val device = requireDevice()
            // If the device has no mod with this id, the event is ignored; otherwise collection
            // stops before the mod takes over.
            val mod = device.findModById(3L)
            if (mod != null) {
                bluetoothListener?.stopCollecting()
                mod.launch(this)
            }
        }
    }

    private object Factory : () -> TimedReleaseAndSelfTimerMod {
        override fun invoke() = TimedReleaseAndSelfTimerMod()
    }

    override fun isPressAndHoldMod(): Boolean {
        return true
    }
}
