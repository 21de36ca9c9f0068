/*
 * Describes a Bluetooth remote as a BaseDevice in which each override picks its answer from the
 * constructor's variant. Variant 0 takes the first branch, and any other value takes the else
 * branch, which gives the variant 1 behavior. The overrides return fixed strings, resource ids and
 * freshly built lists: titles, names, a firmware floor, the settings layout, grouped mod
 * definitions and upgrade tutorial steps. Beyond BaseDevice, the class keeps only the val fields
 * set at construction. isCompatibleWith matches a name to a variant, and createDevice wraps a
 * BluetoothDevice in a new profile of the same variant.
 */
package app.flex

import android.bluetooth.BluetoothDevice
import app.device.command.CommandDispatcher
import app.device.command.CommandHandler
import app.device2.BaseDevice
import app.mods.ModDefinition
import camera.settings.TutorialItem
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.BasicTimelapseModActivity
import com.telvotro.mobile.mods.BulbRampingTimeLapseModActivity
import com.telvotro.mobile.mods.CableReleaseModActivity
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
import com.telvotro.mobile.mods.SelfTimerModActivity
import com.telvotro.mobile.mods.SmartPhoneMotionSensorModActivity
import com.telvotro.mobile.mods.SmartPhoneSoundSensorModActivity
import com.telvotro.mobile.mods.SmartPhoneVibrationSensorModActivity
import com.telvotro.mobile.mods.SolarCalculatorModActivity
import com.telvotro.mobile.mods.TimedReleaseAndSelfTimerModActivity
import com.telvotro.mobile.mods.TimedReleaseModActivity
import com.telvotro.mobile.settings.SettingsItem

/** Profile shared by the mobile device (variant 0) and the Remote Plus device (variant 1). */
class RemoteDeviceProfile(device: BluetoothDevice?, val variant: Int) : BaseDevice(device) {
    /**
     * Only a variant of exactly 1 gets the two-argument dispatcher with null; variant 0 and any
     * other value, such as 2, get the one-argument form, even though the when blocks below send 2
     * down the same else branch as 1.
     */
    val pairingHandler: CommandDispatcher = if (variant == 1) CommandDispatcher(this, null) else CommandDispatcher(this)
    /**
     * The same key is used for both variants, and getModelName hands it back unchanged.
     */
    val userKey = "remote_user"
    /**
     * Fixed at construction by the same variant == 1 test as pairingHandler, so a variant of 2
     * gets the first name here.
     */
    private val deviceName: String = if (variant == 1) "RemotePlus" else "Mobile"

    /**
     * Both branches return the one dispatcher built at construction, so commands go through
     * pairingHandler whatever the variant.
     */
    override fun getCommandSender(): CommandHandler {
        when (variant) {
            0 -> return pairingHandler
            else -> return pairingHandler
        }
    }

    /**
     * Delegates to buildUpgradeSteps, which makes its own variant split, so each call returns a
     * new list.
     */
    override fun getSettingGroups(): List<TutorialItem> {
            when (this.variant) {
                0 -> {
                    return buildUpgradeSteps()
                }

                else -> {
                    return buildUpgradeSteps()
                }
            }
        }

    /**
     * Variant 0 gets the first title; every other value, not only 1, gets the second.
     */
    override fun getTitle(): String {
            when (this.variant) {
                0 -> {
                    return "MOBILE"
                }

                else -> {
                    return "REMOTE+"
                }
            }
        }

    /**
     * Returns a fixed label chosen by variant, not a version number read from the hardware.
     */
    override fun getFirmwareVersion(): String {
            when (this.variant) {
                0 -> {
                    return "Mobile"
                }

                else -> {
                    return "RemotePlus"
                }
            }
        }

    /**
     * Both variants need firmware 150 or newer.
     */
    override fun minFirmwareVersion(): Int {
            when (this.variant) {
                0 -> {
                    return 150
                }

                else -> {
                    return 150
                }
            }
        }

    /**
     * Both branches return userKey, so the model name does not depend on the variant.
     */
    override fun getModelName(): String {
            when (this.variant) {
                0 -> {
                    return userKey
                }

                else -> {
                    return userKey
                }
            }
        }

    /**
     * Both branches return deviceName, so the result depends only on the variant == 1 test made
     * when the field was set.
     */
    override fun getDefaultName(): String {
            when (this.variant) {
                0 -> {
                    return deviceName
                }

                else -> {
                    return deviceName
                }
            }
        }

    /**
     * Unlike getDefaultName, this choice goes through the when, so a profile built with variant 2
     * gets the second upgrade name here but the first default name from getDefaultName.
     */
    override fun getDeviceName(): String {
            when (this.variant) {
                0 -> {
                    return "TELVOTRO MOBILE UPGRADE"
                }

                else -> {
                    return "TELVOTRO REMOTE+ UPG"
                }
            }
        }

    /**
     * Every non-zero variant maps to 1, so a profile built with variant 3 creates new profiles
     * with variant 1, not 3.
     */
    override fun createDevice(device: BluetoothDevice): BaseDevice {
        when (this.variant) {
            0 -> {
                return RemoteDeviceProfile(device, 0)
            }

            else -> {
                return RemoteDeviceProfile(device, 1)
            }
        }
    }

    /**
     * Builds a new map on every call, reading section titles from string resources through the
     * application instance and entries from static members of the mod activity classes; mapOf
     * keeps insertion order, so sections appear in the order written.
     */
    override fun getModGroups(): Map<String, List<ModDefinition>> {
            when (this.variant) {
                0 -> {
                    // Four sections: six cable release mods, six timelapse mods, three smartphone
                    // sensor mods and two calculators, 17 entries in all, with no device sensor
                    // section.
                    return mapOf(
                        Pair(
                            Telvotro.Instance.getString(R.string.cable_release_modes),
                            arrayListOf(
                                *arrayOf<ModDefinition>(
                                    CableReleaseModActivity.modState,
                                    PressAndHoldModActivity.viewModel,
                                    PressAndLockModActivity.model,
                                    TimedReleaseModActivity.getModel(),
                                    SelfTimerModActivity.provideMod(),
                                    TimedReleaseAndSelfTimerModActivity.getModel()
                                )
                            )
                        ), Pair(
                            Telvotro.Instance.getString(R.string.timelapse_modes),
                            arrayListOf(
                                *arrayOf<ModDefinition>(
                                    BasicTimelapseModActivity.modState,
                                    LongExposureTimeLapseModActivity.viewModel,
                                    BulbRampingTimeLapseModActivity.modState,
                                    RoadlapseModActivity.model,
                                    HDRTimelapseModActivity.state,
                                    HDRModActivity.state
                                )
                            )
                        ), Pair(
                            Telvotro.Instance.getString(R.string.smartphone_sensor_modes),
                            arrayListOf(
                                *arrayOf<ModDefinition>(
                                    SmartPhoneSoundSensorModActivity.provideMod(),
                                    SmartPhoneVibrationSensorModActivity.provideMod(),
                                    SmartPhoneMotionSensorModActivity.provideMod()
                                )
                            )
                        ), Pair(
                            Telvotro.Instance.getString(R.string.calculators),
                            arrayListOf(
                                *arrayOf<ModDefinition>(
                                    NDCalculatorModActivity.viewModel,
                                    SolarCalculatorModActivity.getModel()
                                )
                            )
                        )
                    )
                }

                else -> {
                    // Same as variant 0, plus a device sensor section of three mods in third
                    // place, between timelapse and smartphone sensor, giving five sections and 20
                    // entries.
                    return mapOf(
                        Pair(
                            Telvotro.Instance.getString(R.string.cable_release_modes),
                            arrayListOf(
                                *arrayOf<ModDefinition>(
                                    CableReleaseModActivity.modState,
                                    PressAndHoldModActivity.viewModel,
                                    PressAndLockModActivity.model,
                                    TimedReleaseModActivity.getModel(),
                                    SelfTimerModActivity.provideMod(),
                                    TimedReleaseAndSelfTimerModActivity.getModel()
                                )
                            )
                        ), Pair(
                            Telvotro.Instance.getString(R.string.timelapse_modes),
                            arrayListOf(
                                *arrayOf<ModDefinition>(
                                    BasicTimelapseModActivity.modState,
                                    LongExposureTimeLapseModActivity.viewModel,
                                    BulbRampingTimeLapseModActivity.modState,
                                    RoadlapseModActivity.model,
                                    HDRTimelapseModActivity.state,
                                    HDRModActivity.state
                                )
                            )
                        ), Pair(
                            Telvotro.Instance.getString(R.string.device_sensor_modes),
                            arrayListOf(
                                *arrayOf<ModDefinition>(
                                    DeviceSensorLightningModActivity.state,
                                    DeviceSensorSoundModActivity.state,
                                    DeviceSensorLaserModActivity.modState
                                )
                            )
                        ), Pair(
                            Telvotro.Instance.getString(R.string.smartphone_sensor_modes),
                            arrayListOf(
                                *arrayOf<ModDefinition>(
                                    SmartPhoneSoundSensorModActivity.provideMod(),
                                    SmartPhoneVibrationSensorModActivity.provideMod(),
                                    SmartPhoneMotionSensorModActivity.provideMod()
                                )
                            )
                        ), Pair(
                            Telvotro.Instance.getString(R.string.calculators),
                            arrayListOf(
                                *arrayOf<ModDefinition>(
                                    NDCalculatorModActivity.viewModel,
                                    SolarCalculatorModActivity.getModel()
                                )
                            )
                        )
                    )
                }
            }
        }

    /**
     * Both branches return the same fourteen entries in the same order as a read-only list, so the
     * settings screen is identical for each variant.
     */
    override fun getSettings(): List<SettingsItem> {
            when (this.variant) {
                0 -> {
                    return listOf(
                        SettingsItem.TITLE_DEVICE_SETTINGS,
                        SettingsItem.PULSE_LENGTH,
                        SettingsItem.SHUTTER_LAG,
                        SettingsItem.HDR_INTERVAL,
                        SettingsItem.LED_BLINK_SWITCH,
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

                else -> {
                    return listOf(
                        SettingsItem.TITLE_DEVICE_SETTINGS,
                        SettingsItem.PULSE_LENGTH,
                        SettingsItem.SHUTTER_LAG,
                        SettingsItem.HDR_INTERVAL,
                        SettingsItem.LED_BLINK_SWITCH,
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
            }
        }

    /**
     * Returns a mutable ArrayList built anew on each call, so a caller may change it without
     * affecting later calls; variant 0 gets two steps, any other value gets one.
     */
    fun buildUpgradeSteps(): ArrayList<TutorialItem> {
        when (this.variant) {
            0 -> {
                // Steps are added in display order: the turn-off step must come before the
                // press-and-hold step.
                val list = ArrayList<TutorialItem>()
                list.add(
                    TutorialItem(
                        "Step 1",
                        "Turn off your Remote device",
                        R.drawable.mobile_upgrade_first
                    )
                )
                list.add(
                    TutorialItem(
                        "Step 2",
                        "Press hold Remote device power button",
                        R.drawable.mobile_upgrade_second
                    )
                )
                return list
            }

            else -> {
                // A single step with its own drawable, since this variant needs no manual button
                // sequence.
                val list = ArrayList<TutorialItem>()
                list.add(
                    TutorialItem(
                        "Step 1",
                        "Acme Remote Plus device has auto update mode. Just click start button.",
                        R.drawable.fw_upgrade_remote_1
                    )
                )
                return list
            }
        }
    }

    /**
     * Uses a case-insensitive substring test: with variant 0, "my mobile 2" matches; with any
     * other variant, the name must contain "remote" in any case. A name holding both words matches
     * both variants. The upgrade name from getDeviceName contains its variant's word, so it passes
     * this check.
     */
    override fun isCompatibleWith(device: String): Boolean {
        when (this.variant) {
            0 -> {
                // Returns false as soon as the word is absent; otherwise true.
                if (!device.contains("MOBILE", true)) {
                    return false
                } else {
                    return true
                }
            }

            else -> {
                // Same test as variant 0, with the other keyword.
                if (!device.contains("REMOTE", true)) {
                    return false
                } else {
                    return true
                }
            }
        }
    }

    /**
     * One drawable for every variant; this is the only override here with no variant split.
     */
    override fun getModId(): Int {
            return R.drawable.device_telvotro_remote
        }

    /**
     * Returns a short label per variant; any value other than 0 gets the second one.
     */
    override fun getHelpText(): String {
            when (this.variant) {
                0 -> {
                    return "Mobile"
                }

                else -> {
                    return "Remote"
                }
            }
        }
}
