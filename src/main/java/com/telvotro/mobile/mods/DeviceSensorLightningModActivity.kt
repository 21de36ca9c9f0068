/*
 * Collects the lightning-trigger options chosen on the mode screen, turns them into a ModRequest
 * with request id 10 and AlertType.LIGHT, posts it to the current device and then launches mod 10.
 * onOptionsApplied reads the option values along one path for FlexDevice and another for other
 * devices, stores a prefocus flag, saves presets and hands off to submitLightningRequest, which
 * sets the Flex fast-mode and camera-ready flags before posting. onChoiceSelected rewrites option
 * 1, whose first dash part onOptionsApplied later reads back. Bluetooth sensor readings drive the
 * first page's animation helper, and duration events are relayed to the device.
 */
package com.telvotro.mobile.mods

import app.alerts.AlertType
import app.alerts.TriggerEdge
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import events.AppEvent
import events.DurationEvent
import events.SensorCommand
import app.ui.binding.FragmentMainModeBinding
import app.camera.CameraFunction
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import app.widget.CommonUtils
import app.component.ChoiceComponent
import app.component.SensitivityComponent
import app.flex.FlexDevice
import app.base2.BaseHandler
import app.device3.AlertDialogHelper
import config.Paper
import kotlinx.coroutines.launch
import app.analytics.ModType
import app.mods.DeviceSensorLightningMod
import app.mods.ItemIdLookup
import app.mods.ModActivity
import brivoria.OptionValueReader
import camera.settings.TimeValue
import camera.settings.UserOptionValues
import events.ModRequest
import app.model3.TimeSpan

/**
 * Displays options for device sensor lightning mod launch.
 */
open class DeviceSensorLightningModActivity : ModActivity<ViewBinding>(), ChoiceComponent.ChoiceListener {

    /**
     * One DeviceSensorLightningMod is created on the first read of state and shared by every
     * instance of this activity and its subclasses, so getMod and the request's modId refer to the
     * same object.
     */
    companion object {
        private val stateLazy: Lazy<DeviceSensorLightningMod> = lazy { DeviceSensorLightningMod() }
        val state: DeviceSensorLightningMod by stateLazy
    }

    override fun getMod(): DeviceSensorLightningMod = state

    override fun isScenarioMod(): Boolean {
        return true
    }


    /**
     * On a Flex device, option 1 holds the single-shot flag and the duration as dash-separated
     * parts, and option 2 holds offset2 then offset1. On other devices, duration comes from the
     * stored pulse length plus shutter lag, and only offset1 is read, from option 1.
     */
    override fun onOptionsApplied(userOptionValues: UserOptionValues) {
        val itemId = ItemIdLookup.getNamedItemIdAt(userOptionValues, "userOptionValues", 0)
        val singleShot: Boolean
        val duration: Long
        val offset1: Long
        val offset2: Long
        val isFlexDevice = requireDevice() is FlexDevice
        if (isFlexDevice) {
            // A first part of "notFetched" shows an error and returns before anything is saved or
            // sent.
            if (userOptionValues.getOptionValue(1).splitByDash()[0] == "notFetched") {
                AlertDialogHelper.showError(this, getString(R.string.data_could_not_fetch))
                return
            }
            // Only the exact text "true" makes the request single-shot; "false", "customOnly" or
            // any other first part gives false.
            singleShot =
                userOptionValues.getOptionValue(1)
                    .splitByDash()[0] == "true"
            // The cast fails if the value is not a String, and toLong throws NumberFormatException
            // on non-numeric text.
            duration =
                (OptionValueReader.read(userOptionValues, 1, 1) as String)
                    .toLong()
            offset2 =
                (OptionValueReader.read(userOptionValues, 2, 0) as String)
                    .toLong()
            offset1 =
                (OptionValueReader.read(userOptionValues, 2, 1) as String)
                    .toLong()
        } else {
            // Uses 250 when nothing is stored under DEFAULT_PULSE_LENGTH.
            val pulseLength: Long = Paper.book().read("DEFAULT_PULSE_LENGTH", 250L);
            val pulseMs = pulseLength.toString().toLongOrNull()?.let { it }?.toLong() ?: 0L
            // The lag is 0 if the app's current device is a FlexDevice; otherwise it is the stored
            // SHUTTER_LAG, which defaults to 100.
            val lag = (if (Telvotro.Instance.currentDevice is FlexDevice) TimeValue(0) else TimeValue(
                Paper.book()
                    .read("SHUTTER_LAG", 100L)
            )).asLong()
            // If asLong returns the stored 100 and the pulse length is the default 250, the
            // duration is 350.
            duration = lag + pulseMs
            offset1 =
                userOptionValues.getOptionValue(1).asLong()
            singleShot = true;
            // offset2 is fixed at 0 here; it only matters when choosing the launch path for Flex
            // devices below.
            offset2 = 0
        }
        var preferences = sharedPreferences
        val editor = preferences.edit()
        // Stores true only when offset1 is exactly 1.
        editor.putBoolean("DeviceSensorLightningPrefocus", offset1 == 1L)
        editor.apply()
        // The fast-mode value stays 0 unless the current device is a FlexDevice that supports
        // CF_FastModeCN, in which case option 3 supplies it.
        var enabled = 0L
        val device = Telvotro.Instance.currentDevice as? FlexDevice
        if (device != null && device.isFunctionSupported(CameraFunction.CF_FastModeCN)) {
            enabled =
                userOptionValues.getOptionValue(3)
                    .asLong()
        }
        savePresetValues()
        if (requireDevice() is FlexDevice) {
            // When offset2 is 1, the request is submitted at once on the calling thread. Any other
            // value defers it to a lifecycleScope coroutine, which is cancelled if the activity is
            // destroyed before it runs.
            if (offset2 == 1L) {
                submitLightningRequest(itemId, duration, offset1, singleShot, enabled)
            } else {
                lifecycleScope.launch {
                    submitLightningRequest(itemId, duration, offset1, singleShot, enabled)
                }
            }
        } else {
            submitLightningRequest(itemId, duration, offset1, singleShot, enabled)
        }
    }

    /**
     * For choice id 1, index 0 writes "false" into option 1 and any other index writes
     * "customOnly". Other ids are ignored.
     */
    override fun onChoiceSelected(id: Int, selectedIndex: Int) {
        when (id) {
            1 -> {
                pagerAdapter.applyOption(
                    1,
                    TimeValue(
                        CommonUtils.singleList(
                            when (selectedIndex) {
                                0 -> "false"
                                else -> "customOnly"
                            }
                        ),
                        ""
                    )
                )
            }
        }
    }


    /**
     * A fast-mode value of 0 sets the Flex device's enabled flag to true and cameraReady to false,
     * 1 does the reverse, and any other value sets both to false.
     */
    fun submitLightningRequest(itemId: Long, duration: Long, offset1: Long, singleShot: Boolean, forceDisableFastMode: Long) {
        // Update fastMode status and initial camera status
        val device = Telvotro.Instance.currentDevice as? FlexDevice
        device?.let{ it.enabled = (forceDisableFastMode == 0L)}
        val device2 = Telvotro.Instance.currentDevice as? FlexDevice
        device2?.let{ it.cameraReady = (forceDisableFastMode == 1L)}
        requireDevice().postEvent(
            ModRequest(
                10L,
                state.modId,
                itemId,
                0L,
                1L,
                AlertType.LIGHT,
                TriggerEdge.INCREASE,
                0L, 0L,
                duration,
                offset1,
                0L,
                false, singleShot, fastMode = forceDisableFastMode
            )
        )
        logEvent(ModType.LIGHTING)
        // If the device has no mod with id 10, nothing launches and Bluetooth collection keeps
        // running.
        val mod = requireDevice().findModById(10L)
        if (mod != null) {
            bluetoothListener?.stopCollecting()
            mod.launch(this)
        }
    }

    override fun createBinding(): ViewBinding {
        return FragmentMainModeBinding.inflateBinding(layoutInflater)
    }

    /**
     * The first page must be a SensitivityComponent, or the cast throws. Duration events go back
     * to the device as a TimeSpan tagged 1.
     */
    override fun onBluetoothEvent(event: AppEvent) {
        super.onBluetoothEvent(event)
        if (event is SensorCommand) {
            (getPageFragment(0) as SensitivityComponent).getAnimationHelper()?.addValue(event.value)
        } else if (event is DurationEvent) {
            requireDevice().postEvent(TimeSpan(event.value, 1L))
        }
    }


    override fun onBackPressed() {
        // The BaseHandler event is posted before the default back handling closes the screen.
        requireDevice().postEvent(BaseHandler())
        super.onBackPressed()
    }

    override fun canSavePreset(userOptionValues: UserOptionValues): Boolean {
        // Blocks preset saving and shows an error when the first part of option 2 is "notFetched".
        if (userOptionValues.getOptionValue(2).splitByDash()[0] == "notFetched") {
            AlertDialogHelper.showError(this, getString(R.string.data_could_not_fetch))
            return false
        }
        return true
    }
}
