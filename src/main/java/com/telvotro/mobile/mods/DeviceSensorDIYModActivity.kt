/*
 * Sets up the DIY device-sensor mod. onOptionsApplied stores the chosen trigger edge in shared
 * preferences and saves the preset. It then posts a ModRequest for mod id 65 with AlertType.DIY
 * and launches the matching mod. While the activity runs, onBluetoothEvent feeds SensorCommand
 * values to the sensitivity page's animation and answers each TimeEvent by posting a TimeSpan
 * tagged 3. Leaving through back posts a BaseHandler event before normal back handling.
 */
package com.telvotro.mobile.mods

import androidx.viewbinding.ViewBinding
import app.alerts.AlertType
import app.alerts.TriggerEdge
import app.analytics.ModType
import app.ui.binding.FragmentMainModeBinding
import events.AppEvent
import events.SensorCommand
import events.TimeEvent
import app.component.SensitivityComponent
import events.ModRequest
import app.base2.BaseHandler
import config.Paper
import app.mods.DeviceSensorDiyMod
import app.mods.ItemIdLookup
import app.mods.ModActivity
import camera.settings.TimeValue
import camera.settings.UserOptionValues
import app.model3.TimeSpan

open class DeviceSensorDIYModActivity : ModActivity<ViewBinding>() {

    override fun getMod() = modState

    override fun isScenarioMod() = true

    override fun onOptionsApplied(options: UserOptionValues) {
        val interval = ItemIdLookup.getNamedItemIdAt(options, "userOptionValues", 0)
        val initialExposure = options.getOptionValue(1).asLong()
        val secondItem = options.getOptionValue(2).asLong()


        val sharedPrefs = sharedPreferences
        with(sharedPrefs.edit()) {
            // The option 2 value is kept under modActivityMode, and apply writes it
            // asynchronously.
            putLong("modActivityMode", secondItem)
            apply()
        }
        savePresetValues()

        // Option 2 also indexes TriggerEdge.values(), so a value outside the enum's range throws
        // before anything is posted. The pulse length is the stored DEFAULT_PULSE_LENGTH, 250 by
        // default, with shutter lag added.
        requireDevice().postEvent(
            ModRequest(
                65L,
                modState.modId,
                0L,
                initialExposure,
                1L,
                AlertType.DIY,
                TriggerEdge.values()[secondItem.toInt()],
                interval,
                0L,
                TimeValue(Paper.book().read("DEFAULT_PULSE_LENGTH", 250L)).withShutterLag(),
                0L,
                0L
            )
        )
        logEvent(ModType.DIY)
        val mod =
            requireDevice().findModById(65L)
        if (mod != null) {
            bluetoothListener?.stopCollecting()
            mod.launch(this)
        }
    }

    companion object {
        val modState: DeviceSensorDiyMod by lazy { DeviceSensorDiyMod() }
    }

    override fun createBinding() = FragmentMainModeBinding.inflateBinding(layoutInflater)


    override fun onBluetoothEvent(event: AppEvent) {
        super.onBluetoothEvent(event)

        when (event) {
            is SensorCommand -> {
                // Page 0 is cast to SensitivityComponent without a check, so that page must be one
                // for sensor events to be handled.
                val pageFragment = getPageFragment(0) as SensitivityComponent
                pageFragment.getAnimationHelper()?.addValue(event.value)
            }

            is TimeEvent -> {
                requireDevice().postEvent(TimeSpan(event.value, 3L))
            }
        }
    }

    override fun onBackPressed() {
        requireDevice().postEvent(BaseHandler())
        super.onBackPressed()
    }

}
