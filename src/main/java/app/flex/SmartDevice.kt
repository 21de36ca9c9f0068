/*
 * Describes the Smart+ controller to the rest of the app by extending BaseDevice and answering its
 * queries with fixed values and newly built lists. Name matching selects this class, and
 * createDevice binds a new instance to a Bluetooth device. The mod, scenario, tutorial and
 * settings lists are rebuilt on every call from string resources and the mod activities' companion
 * members. Commands go through one CommandDispatcher per instance, which getCommandSender returns.
 * The class keeps no mutable state of its own.
 */
package app.flex

import android.bluetooth.BluetoothDevice
import app.device.command.CommandDispatcher
import app.device.command.CommandHandler
import app.device2.BaseDevice
import app.mods.ModDefinition
import camera.settings.ModViewItem
import camera.settings.TutorialItem
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.BasicTimelapseModActivity
import com.telvotro.mobile.mods.BulbRampingTimeLapseModActivity
import com.telvotro.mobile.mods.CableReleaseModActivity
import com.telvotro.mobile.mods.DeviceSensorDIYModActivity
import com.telvotro.mobile.mods.DeviceSensorLaserModActivity
import com.telvotro.mobile.mods.DeviceSensorLightningModActivity
import com.telvotro.mobile.mods.DeviceSensorSoundModActivity
import com.telvotro.mobile.mods.HDRModActivity
import com.telvotro.mobile.mods.HDRTimelapseModActivity
import com.telvotro.mobile.mods.LongExposureTimeLapseModActivity
import com.telvotro.mobile.mods.NDCalculatorModActivity
import com.telvotro.mobile.mods.PressAndHoldModActivity
import com.telvotro.mobile.mods.PressAndLockModActivity
import com.telvotro.mobile.mods.RoadlapseModActivity
import com.telvotro.mobile.mods.ScenarioModActivity
import com.telvotro.mobile.mods.SelfTimerModActivity
import com.telvotro.mobile.mods.SmartPhoneMotionSensorModActivity
import com.telvotro.mobile.mods.SmartPhoneSoundSensorModActivity
import com.telvotro.mobile.mods.SmartPhoneVibrationSensorModActivity
import com.telvotro.mobile.mods.SolarCalculatorModActivity
import com.telvotro.mobile.mods.StormLapseModActivity
import com.telvotro.mobile.mods.TimeWarperModActivity
import com.telvotro.mobile.mods.TimedReleaseAndSelfTimerModActivity
import com.telvotro.mobile.mods.TimedReleaseModActivity
import com.telvotro.mobile.scenario.mods.BasicTimelapseModScenarioActivity
import com.telvotro.mobile.scenario.mods.BulbRampingTimeLapseModScenarioActivity
import com.telvotro.mobile.scenario.mods.DelayModScenarioActivity
import com.telvotro.mobile.scenario.mods.DeviceSensorDIYModScenarioActivity
import com.telvotro.mobile.scenario.mods.DeviceSensorLaserModScenarioActivity
import com.telvotro.mobile.scenario.mods.DeviceSensorLightningModScenarioActivity
import com.telvotro.mobile.scenario.mods.DeviceSensorSoundModScenarioActivity
import com.telvotro.mobile.scenario.mods.HDRModScenarioActivity
import com.telvotro.mobile.scenario.mods.HDRTimelapseModScenarioActivity
import com.telvotro.mobile.scenario.mods.LongExposureTimeLapseModScenarioActivity
import com.telvotro.mobile.scenario.mods.StormLapseModScenarioActivity
import com.telvotro.mobile.settings.SettingsItem

/**
 * The device parameter defaults to null, so an instance can exist with no Bluetooth device behind
 * it; createDevice is what produces instances bound to one.
 */
class SmartDevice(device: BluetoothDevice? = null) : BaseDevice(device) {

    override fun getDisplayName() = "Smart+"

    /**
     * The match is a case-insensitive substring test, so "telvotro smart" matches as well as the
     * upgrade name from getDefaultName. A null name throws NullPointerException at the !!
     * assertion instead of returning false.
     */
    override fun isCompatibleWith(name: String?) = name!!.contains("TELVOTRO SMART", true)

    override fun getModelName() = "smart_user"

    override fun getModGroups(): Map<String, List<ModDefinition>> {
        // A new map is built on each call, and mapOf keeps the pairs' order, so the six groups
        // iterate as written with 6, 8, 4, 3, 2 and 1 entries. Keys are localized titles read from
        // resources at call time; if two of them resolved to the same text, the later pair would
        // replace the earlier one.
        return mapOf(
                Pair(
                        Telvotro.Instance.getString(R.string.cable_release_modes),
                        arrayListOf(
                                CableReleaseModActivity.modState,
                                PressAndHoldModActivity.viewModel,
                                PressAndLockModActivity.model,
                                TimedReleaseModActivity.getModel(),
                                SelfTimerModActivity.provideMod(),
                                TimedReleaseAndSelfTimerModActivity.getModel()
                        )
                ),
                Pair(Telvotro.Instance.getString(R.string.timelapse_modes), arrayListOf(
                        BasicTimelapseModActivity.modState,
                        LongExposureTimeLapseModActivity.viewModel,
                        BulbRampingTimeLapseModActivity.modState,
                        StormLapseModActivity.getModel(),
                        RoadlapseModActivity.model,
                        HDRTimelapseModActivity.state,
                        HDRModActivity.state,
                        TimeWarperModActivity.getModel()
                )),
                Pair(
                        Telvotro.Instance.getString(R.string.device_sensor_modes),
                        arrayListOf(
                                DeviceSensorLightningModActivity.state,
                                DeviceSensorSoundModActivity.state,
                                DeviceSensorLaserModActivity.modState,
                                DeviceSensorDIYModActivity.modState
                        )
                ),
                Pair(Telvotro.Instance.getString(R.string.smartphone_sensor_modes), arrayListOf(
                        SmartPhoneSoundSensorModActivity.provideMod(),
                        SmartPhoneVibrationSensorModActivity.provideMod(),
                        SmartPhoneMotionSensorModActivity.provideMod()
                )),
                Pair(Telvotro.Instance.getString(R.string.calculators), arrayListOf(
                        NDCalculatorModActivity.viewModel,
                        SolarCalculatorModActivity.getModel()
                )),
                Pair(Telvotro.Instance.getString(R.string.scenario), arrayListOf(
                        ScenarioModActivity.state
                ))
        )
    }

    override fun getExtraSettings(): List<ModViewItem> {
        // Collects eleven scenario entries, some from getDefaultScenario and some from a model's
        // current value. It keeps only the title, icon and activity class of each in a new
        // ModViewItem, in the order listed.
        return listOf(
                DelayModScenarioActivity.getDefaultScenario(),
                BasicTimelapseModScenarioActivity.getDefaultScenario(),
                LongExposureTimeLapseModScenarioActivity.model.value,
                BulbRampingTimeLapseModScenarioActivity.getDefaultScenario(),
                StormLapseModScenarioActivity.model.value,
                HDRTimelapseModScenarioActivity.model.value,
                HDRModScenarioActivity.model.value,
                DeviceSensorLightningModScenarioActivity.model.value,
                DeviceSensorSoundModScenarioActivity.model.value,
                DeviceSensorLaserModScenarioActivity.model.value,
                DeviceSensorDIYModScenarioActivity.getDefaultScenario()
        ).map { ModViewItem(it.titleRes, it.iconRes, it.activityClass) }
    }

    override fun getModId() = R.drawable.device_telvotro_smart

    override fun minFirmwareVersion() = 0x96

    override fun getCommandSender(): CommandHandler {
        // Every call on this instance returns the same dispatcher.
        return bridge
    }

    /**
     * Created once per instance with this device as its target. As a property initializer it runs
     * after the BaseDevice constructor, so the dispatcher exists only once this class's own
     * initialization has finished.
     */
    val bridge = CommandDispatcher(this)

    override fun getSettingGroups(): List<TutorialItem> {
        // Builds a new list on each call holding the two upgrade steps in order. The step text is
        // fixed English rather than a string resource.
        val data = ArrayList<TutorialItem>()
        data.add(TutorialItem(
                "Step 1",
                "Turn off your Smart device",
                R.drawable.smart_upgrade_icon_first))
        data.add(TutorialItem(
                "Step 2",
                "Press hold Smart device's Up button and Open your device",
                R.drawable.smart_upgrade_hold_button))
        return data
    }

    override fun getSettings(): List<SettingsItem> {
        // TITLE_ markers are mixed in with the setting items, and callers receive them in exactly
        // this order.
        return listOf(
                SettingsItem.TITLE_DEVICE_SETTINGS,
                SettingsItem.DEVICE_NAME,
                SettingsItem.PULSE_LENGTH,
                SettingsItem.SHUTTER_LAG,
                SettingsItem.PIN,
                SettingsItem.HDR_INTERVAL,
                SettingsItem.USE_DONGLE,
                SettingsItem.SMART_SCREEN_SAVER,
                SettingsItem.TITLE_APP_SETTINGS,
                SettingsItem.DISTANCE_UNIT,
                SettingsItem.TITLE_OTHER,
                SettingsItem.BUY_NOW,
                SettingsItem.FEEDBACK,
                SettingsItem.CHECK_FIRMWARE_UPDATES,
                SettingsItem.USER_MANUAL,
                SettingsItem.SEND_DEBUG_DATA,
                SettingsItem.LOGIN
        )
    }

    /**
     * Returns a new instance bound to the given device rather than rebinding this one.
     */
    override fun createDevice(device: BluetoothDevice) = SmartDevice(device)

    /**
     * The name contains "TELVOTRO SMART", so isCompatibleWith accepts this default name too.
     */
    override fun getDefaultName() = "TELVOTRO SMART UPGRADE"

    override fun getHelpText() = "Smart"

    override fun getTitle() = "SMART+"

    override fun getFirmwareVersion() = "Smart+"

}
