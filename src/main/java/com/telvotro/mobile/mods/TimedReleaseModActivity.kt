/*
 * Sends a timed release command built from the first option, whose value is adjusted by
 * withShutterLag. When Bluetooth reports CaptureSettings, it hands over to the device's mod with
 * id 1. A model is created lazily once and shared through the companion, and presets can come from
 * an intent extra instead of saved values.
 */
package com.telvotro.mobile.mods

import androidx.viewbinding.ViewBinding
import app.ui.binding.FragmentMainModeBinding
import events.AppEvent
import events.CaptureSettings
import app.analytics.ModType
import app.model.TimedSettings
import app.mods.ModActivity
import app.mods.TimedReleaseMod
import camera.settings.TimeValue
import camera.settings.UserOptionValues

/**
 * The activity class for the Timed Release function
 */
class TimedReleaseModActivity : ModActivity<ViewBinding>() {

    companion object {
        private val modelLazy = lazy(Factory)
        fun getModel(): TimedReleaseMod = modelLazy.value
    }

    override fun getMod() = getModel()

    override fun createBinding() = FragmentMainModeBinding.inflateBinding(layoutInflater)

    override fun onOptionsApplied(userOptionValues: UserOptionValues) {
        val value = userOptionValues.getOptionValue(0)
        // The adjusted value becomes the third TimedSettings argument, while the second argument
        // is fixed at 0.
        val intervalValue = value.withShutterLag()

        savePresetValues()

        val device = requireDevice()
        // 1 is the function id of the timed release mod
        device.postEvent(TimedSettings(1L, 0L, intervalValue))

        // Open full screen view
        logEvent(ModType.TIMED_RELEASE)
    }

    override fun onBluetoothEvent(event: AppEvent) {
        super.onBluetoothEvent(event)

        if (event is CaptureSettings) {
            val device = requireDevice()
            val mod = device.findModById(1L)
            if (mod != null) {
                bluetoothListener?.stopCollecting()
                mod.launch(this)
            }
        }
    }

    override fun loadSavedPresets() {
        // An extraValue extra takes priority: its long is applied to option 0 as a TimeValue, and
        // saved presets are not loaded.
        if (intent.hasExtra("extraValue")) {
            pagerAdapter.applyOption(0,
                TimeValue(intent.getLongExtra("extraValue", 0L)))
        } else {
            super.loadSavedPresets()
        }
    }

    private object Factory : () -> TimedReleaseMod {
        override fun invoke() = TimedReleaseMod()
    }

    override fun isPressAndHoldMod(): Boolean {
        return true
    }

}
