/*
 * Models the Flex Bluetooth device for the app's BaseDevice framework and caches camera and
 * storage data fetched from it over gRPC. Most overrides return fixed identity values, settings
 * and tutorial steps. checkSupportedFunctions fills supportedFunctions and cameraInfo, and
 * getModGroups and isFunctionSupported read that list. Calling getModGroups before a successful
 * check therefore yields the reduced mod groups. CameraOptionsLoader keeps its result in
 * cameraOptions, getFlexInfo keeps its result in flexInfo, and every command goes through the one
 * CommandDispatcher built for this instance.
 */
package app.flex

import android.bluetooth.BluetoothDevice
import android.content.Context
import androidx.core.os.bundleOf
import app.backup.FlexStateViewModel
import app.camera.CameraFunction
import app.camera.CameraOptionsResponse
import app.camera.CameraStatus3
import app.camera.EmptyMessage4
import app.camera.EmptyRequest
import app.camera.StorageInfo
import app.device.command.CommandDispatcher
import app.device.command.CommandHandler
import app.device2.BaseDevice
import app.device3.AlertDialogHelper
import app.grpc.grpcCall
import app.mods.ModDefinition
import camera.settings.TutorialItem
import com.google.firebase.analytics.FirebaseAnalytics
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.flex.cameracontrol.CameraControlActivity
import com.telvotro.mobile.flex.mitevel.MiteVelModActivity
import com.telvotro.mobile.flex.gallery.GalleryActivity
import com.telvotro.mobile.flex.brivoria.BrivoRiaActivity
import com.telvotro.mobile.mods.BasicTimelapseModActivity
import com.telvotro.mobile.mods.DeviceSensorLaserModActivity
import com.telvotro.mobile.mods.DeviceSensorLightningModActivity
import com.telvotro.mobile.mods.DeviceSensorSoundModActivity
import com.telvotro.mobile.mods.HDRModActivity
import com.telvotro.mobile.mods.HDRTimelapseModActivity
import com.telvotro.mobile.mods.NDCalculatorModActivity
import com.telvotro.mobile.mods.PressAndHoldModActivity
import com.telvotro.mobile.mods.PressAndLockModActivity
import com.telvotro.mobile.mods.RoadlapseModActivity
import com.telvotro.mobile.mods.SolarCalculatorModActivity
import com.telvotro.mobile.mods.StormLapseModActivity
import com.telvotro.mobile.mods.TimeWarperModActivity
import com.telvotro.mobile.mods.TimedReleaseAndSelfTimerModActivity
import com.telvotro.mobile.settings.SettingsItem

/**
 * Each instance holds its own caches, so a device made through createDevice starts with nothing
 * loaded.
 */
class FlexDevice(device: BluetoothDevice? = null) : BaseDevice(device) {

    var enabled: Boolean = true
    private val userName = "flex_user"
    private val deviceName = "Flex"

    /**
     * These are function ids reported by the camera. An empty list means they are not loaded yet,
     * Flex is disabled, or the camera reported none.
     */
    var supportedFunctions: List<Int> = listOf()
    var currentMode: Int = DEFAULT_MODE
    /**
     * CameraOptionsLoader reads and writes this cache. Null means it has not loaded yet or the
     * last attempt failed.
     */
    var cameraOptions : CameraOptionsResponse? = null
    /**
     * This holds the last successful getCameraInfo response and is set only by
     * checkSupportedFunctions.
     */
    var cameraInfo : CameraStatus3? = null
    var flexInfo : StorageInfo? = null
    var cameraReady = false
    /**
     * The dispatcher is built once with this device, and getCommandSender returns this same
     * instance on every call.
     */
    private val handler: CommandDispatcher = CommandDispatcher(this)

    override fun createDevice(device: BluetoothDevice): BaseDevice {
        return FlexDevice(device)
    }

    override fun getDefaultName(): String {
        return deviceName
    }


    override fun getFirmwareVersion(): String {
        return "FlexBLE"
    }

    override fun getHelpText(): String {
        return "Flex"
    }
    /**
     * When forceUpdate is false, the device is queried only until one request succeeds, and the
     * cached value is returned after that. The result stays null while no request has ever
     * succeeded.
     */
    suspend fun getFlexInfo(forceUpdate: Boolean): StorageInfo? {
        if (forceUpdate || flexInfo == null) {
            // a failed request keeps the previously loaded info
            grpcCall { getFlexInfo(EmptyRequest.getDefaultInstance()) }
                .onSuccess { flexInfo = it }
        }
        return flexInfo
    }

    override fun getModId(): Int {
        return R.drawable.device_flex
    }

    override fun getTitle(): String {
        return "FLEX"
    }

    /**
     * Case-insensitive substring match, so "Telvotro Flex 2" and "flex" both count as compatible.
     */
    override fun isCompatibleWith(deviceName: String): Boolean {
        return deviceName.contains("FLEX", ignoreCase = true)
    }

    override fun minFirmwareVersion(): Int {
        return 0
    }

    override fun getModelName(): String {
        return userName
    }

    override fun getDeviceName(): String {
        return "TELVOTRO FLEX UPGRADE"
    }

    /**
     * Returns false when Flex is disabled or the request fails. Otherwise it returns true,
     * including the cached path. With forceUpdate false and a stored list of [1, 3], it returns
     * true without contacting the camera.
     */
    suspend fun checkSupportedFunctions(context: Context, forceUpdate: Boolean): Boolean {
        // Clearing the list makes getModGroups fall back to its reduced groups and makes
        // isFunctionSupported return false.
        if(!FlexStateViewModel.flexEnabled) {
            supportedFunctions = emptyList()
            return false
        }
        // If the camera reports an empty list, the request is repeated on every call, because the
        // empty check cannot tell "not loaded" from "none".
        if (forceUpdate || supportedFunctions.isEmpty()) {
            // On success, an analytics event records the Flex device name and the camera's model
            // and manufacturer before both fields are updated. On failure, a dialog is shown and
            // the earlier values stay in place.
            return grpcCall { getCameraInfo(EmptyMessage4.getDefaultInstance()) }.fold(
                onSuccess = { cameraInfo ->
                    val params = bundleOf(
                        "flex" to device?.name,
                        "name" to cameraInfo.cameraModel,
                        "manufacturer" to cameraInfo.cameraManufacturer,
                    )
                    FirebaseAnalytics.getInstance(Telvotro.Instance.applicationContext)
                        .logEvent("CAMERA_INFO", params)
                    this.cameraInfo = cameraInfo
                    this.supportedFunctions = cameraInfo.cameraSupportedFunctionsList
                    true
                },
                onFailure = { t ->
                    AlertDialogHelper.showInfoWithAction(context, t.message + " getCameraInfo", null)
                    false
                }
            )
        }
        // A list is already cached, so no request is made.
        return true
    }

    /**
     * Matches the enum constant's wire number against the ids the camera reported.
     */
    fun isFunctionSupported(function: CameraFunction): Boolean {
        return supportedFunctions.contains(function.number)
    }

    // Some groups depend on the camera function ids reported by the device
    override fun getModGroups(): Map<String, List<ModDefinition>> {
        // Only the first two groups depend on the camera. Id 1 adds the MiteVel entry to the modes
        // group, and id 3 adds press-and-hold and press-and-lock to the cable release group. For
        // example, the list [3] gives 2 mode entries and 3 cable release entries. mapOf keeps
        // insertion order, so groups appear in the order written.
        return mapOf(
            if (supportedFunctions.contains(1)) Telvotro.Instance.getString(R.string.flex_modes) to arrayListOf(
                CameraControlActivity.defaultHistogramModel,
                GalleryActivity.sharedState,
                MiteVelModActivity.getRepository()
            ) else Telvotro.Instance.getString(R.string.flex_modes) to arrayListOf(
                CameraControlActivity.defaultHistogramModel,
                GalleryActivity.sharedState),
            if(supportedFunctions.contains(3)) Telvotro.Instance.getString(R.string.cable_release_modes) to arrayListOf(
                PressAndHoldModActivity.viewModel,
                PressAndLockModActivity.model,
                TimedReleaseAndSelfTimerModActivity.getModel()
            ) else Telvotro.Instance.getString(R.string.cable_release_modes) to arrayListOf(
                TimedReleaseAndSelfTimerModActivity.getModel()
            ),
            Telvotro.Instance.getString(R.string.timelapse_modes) to arrayListOf(
                BasicTimelapseModActivity.modState,
                StormLapseModActivity.getModel(),
                RoadlapseModActivity.model,
                HDRTimelapseModActivity.state,
                HDRModActivity.state,
                TimeWarperModActivity.getModel(),
                BrivoRiaActivity.getConfig()
            ),
            Telvotro.Instance.getString(R.string.device_sensor_modes) to arrayListOf(
                DeviceSensorLightningModActivity.state,
                DeviceSensorSoundModActivity.state,
                DeviceSensorLaserModActivity.modState
            ),
            Telvotro.Instance.getString(R.string.calculators) to arrayListOf(
                NDCalculatorModActivity.viewModel,
                SolarCalculatorModActivity.getModel()
            )
        )
    }

    override fun getSettings(): List<SettingsItem> {
        return listOf(
            SettingsItem.TITLE_DEVICE_SETTINGS,
            SettingsItem.DEVICE_NAME,
            SettingsItem.PULSE_LENGTH,
            SettingsItem.PIN,
            SettingsItem.HDR_INTERVAL,
            SettingsItem.LED_BLINK_SWITCH,
            SettingsItem.GPS_TAGGING,
            SettingsItem.PREVIEW_FPS,
            SettingsItem.SD_CARD,
            SettingsItem.RESET_SETTINGS,
            SettingsItem.LIVEVIEW_QUALITY,
            SettingsItem.SEND_LOG,
            SettingsItem.TITLE_APP_SETTINGS,
            SettingsItem.DISTANCE_UNIT,
            SettingsItem.TITLE_OTHER,
            SettingsItem.BUY_NOW,
            SettingsItem.FEEDBACK,
            SettingsItem.USER_MANUAL,
            SettingsItem.LOGIN
        )
    }

    /**
     * There is only one tutorial step, which points to the device's automatic update.
     */
    override fun getSettingGroups(): List<TutorialItem> {
        return listOf(TutorialItem("Step 1", "Telvotro FLEX device has auto update mode. Just click start button.",
            R.drawable.fw_upgrade_remote_1))
    }

    override fun getCommandSender(): CommandHandler {
        return handler
    }


    companion object {
        /**
         * This is the starting value of currentMode for every new instance.
         */
        const val DEFAULT_MODE = 0
    }

    /**
     * Unlike getModGroups, this flat list ignores supportedFunctions and is the same for every
     * camera.
     */
    override fun getModList(): List<ModDefinition> {
        return listOf(
            CameraControlActivity.defaultHistogramModel,
            GalleryActivity.sharedState,
            HDRTimelapseModActivity.state,
            HDRModActivity.state,
            BrivoRiaActivity.getConfig(),
            BasicTimelapseModActivity.modState,
            TimedReleaseAndSelfTimerModActivity.getModel()
        )
    }
}
