/*
 * Validates the bulb ramping timelapse options and, when both exposures fit inside the interval,
 * saves the preset and posts a DeviceSettings event with mod id 6. It then logs analytics and
 * launches that mod. onOptionsApplied is the single path through this code, and the lazily created
 * modState, shared by all instances, supplies the trigger time and is what getMod returns.
 */
package com.telvotro.mobile.mods

import androidx.viewbinding.ViewBinding
import app.analytics.ModType
import app.ui.binding.FragmentMainModeBinding
import com.telvotro.mobile.R
import app.device3.AlertDialogHelper
import model.settings.DeviceSettings
import app.mods.BulbRampingTimelapseMod
import app.mods.ItemIdLookup
import app.mods.ModActivity
import camera.settings.UserOptionValues
import app.widget.CommonUtils

open class BulbRampingTimeLapseModActivity : ModActivity<ViewBinding>() {

    override fun getMod() = modState

    override fun isPressAndHoldMod() = true

    override fun isScenarioMod() = true

    override fun onOptionsApplied(options: UserOptionValues) {
        val interval = ItemIdLookup.getNamedItemIdAt(options, "userOptionValues", 0)
        // Both exposures pass through withShutterLag, so the check below is made on the same
        // lag-adjusted values that are posted.
        val initialExposure = options.getOptionValue(1).withShutterLag()
        val finalExposure = options.getOptionValue(2).withShutterLag()
        val delay = options.getOptionValue(3).asLong()

        // Both exposures must be strictly shorter than the interval. With interval 1000, exposures
        // 400 and 999 pass, while 1000 fails and only an error dialog is shown.
        if ((initialExposure < interval) && (finalExposure < interval)) {
            savePresetValues()
            requireDevice().postEvent(
                DeviceSettings(
                    page = initialExposure,
                    pageSize = finalExposure,
                    sortOrder = interval,
                    startTime = delay,
                    endTime = modState.triggerTime,
                    id = 6L
                )
            )

            logEvent(
                ModType.BULB_RAMPING_TIMELAPSE, mapOf(
                    "deviceID" to CommonUtils.getAndroidId(this),

                    "modeName" to "Bulb Ramping Timelapse",

                    "initialInterval" to interval,

                    "finalInterval" to interval,

                    "initialExposure" to initialExposure,

                    "finalExposure" to finalExposure,

                    "frame" to delay,
                    )
            )
            // The lookup uses the same id 6 that was posted; with no match the mod is simply not
            // launched.
            val mod =
                requireDevice().findModById(6L)
            if (mod != null) {
                bluetoothListener?.stopCollecting()
                mod.launch(this)
            }
        } else {
            AlertDialogHelper.showError(
                this,
                getString(R.string.text_interval_must_be_longer_than_exposure_value)
            )
        }
    }

    companion object {
        val modState: BulbRampingTimelapseMod by lazy { BulbRampingTimelapseMod() }
    }

    override fun createBinding() = FragmentMainModeBinding.inflateBinding(layoutInflater)

}
