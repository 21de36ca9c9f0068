/*
 * A long-exposure time-lapse screen that checks the user's applied option values and sends them to
 * the connected device. onOptionsApplied reads the interval, frame count and exposure, and rejects
 * any exposure that is not shorter than the interval. Otherwise it saves presets, posts a
 * DeviceSettings event, logs analytics, stops Bluetooth collection and launches the device mod
 * whose id matches the view model. That view model sits in the companion, so every instance of
 * this activity shares it.
 */
package com.telvotro.mobile.mods

import androidx.viewbinding.ViewBinding
import app.analytics.ModType
import com.telvotro.mobile.R
import app.widget.CommonUtils
import app.ui.binding.FragmentMainModeBinding
import app.device3.AlertDialogHelper
import app.mods.ItemIdLookup
import app.mods.LongExposureTimelapseMod
import app.mods.ModActivity
import camera.settings.UserOptionValues
import model.settings.DeviceSettings

open class LongExposureTimeLapseModActivity : ModActivity<ViewBinding>() {

    override fun createBinding() = FragmentMainModeBinding.inflateBinding(layoutInflater)

    override fun getMod() = ViewModelHolder.viewModel

    override fun isPressAndHoldMod() = true

    override fun isScenarioMod() = true

    override fun onOptionsApplied(options: UserOptionValues) {
        val interval = ItemIdLookup.getNamedItemIdAt(options, "userOptionValues", 0)
        // Frame count, which the analytics map logs as "frame".
        val i = options.getOptionValue(2).asLong()
        val exposure = options.getOptionValue(1).withShutterLag()

        // Equal values are rejected too: an exposure of 30 with an interval of 30 shows the error,
        // and nothing is saved, sent or logged.
        if (exposure >= interval) {
            AlertDialogHelper.showError(
                this,
                getString(R.string.text_interval_must_be_longer_than_exposure_value)
            )
            return
        }

        savePresetValues()

        // The same exposure fills both exposure slots, so the sequence keeps one exposure
        // throughout.
        requireDevice().postEvent(
            DeviceSettings(
                getMod().modId,
                exposure,
                exposure,
                interval,
                i,
                getMod().triggerTime
            )
        )

        logEvent(
            ModType.LONG_EXPOSURE_TIMELAPSE,
            mapOf(
                "deviceID" to CommonUtils.getAndroidId(this),
                "modeName" to "Long_Exposure_Timelapse",
                "initialInterval" to interval,
                "finalInterval" to interval,
                "initialExposure" to exposure,
                "finalExposure" to exposure,
                "frame" to i
            )
        )

        // If the device has no mod with this id, nothing launches and Bluetooth collection keeps
        // running.
        requireDevice().findModById(getMod().modId)?.let {
            bluetoothListener?.stopCollecting()
            it.launch(this)
        }

    }

    companion object ViewModelHolder {
        val viewModel by lazy { LongExposureTimelapseMod() }
    }
}
