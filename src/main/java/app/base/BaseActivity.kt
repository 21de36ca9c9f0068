/*
 * Base activity for device screens. On create it sends the user to the scanner when no device is
 * current, or else builds the subclass view, wires the back and settings buttons, fills in the
 * battery view and starts a Bluetooth listener. That listener feeds events to the Wi-Fi handshake,
 * the state view model and the subclass hook. checkIsCameraReady asks the camera service whether a
 * mode can start and reports problems through snackbars or dialogs. From onStart to onStop, a
 * polling job keeps a sync card visible until the camera reports READY, and it dismisses any sync
 * dialog that checkIsCameraReady left in flexDialog.
 */
package app.base

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.analytics.ModType
import app.backup.FlexStateViewModel
import app.camera.CameraStatus
import app.camera.CameraPollingConfig as CameraStatusResponse
import app.camera.ExposureSettings
import app.camera.exposureSettings
import app.device2.BaseDevice
import app.device3.ActivityState
import app.device3.AlertDialogHelper
import app.device3.DurationFormat
import app.device3.ErrorReportDialog
import app.device3.LiveEventObserver
import app.device3.LoadingDialog
import app.device3.WifiConnector
import events.AppEvent
import events.ModCommandEvent
import events.BatteryEvent
import events.WifiCommandEvent
import app.extension.setOnSingleClickListener
import app.flex.FlexDevice
import app.log.SendLogUseCase
import app.message.MessageFactory
import app.protocol.MessageCode
import app.grpc.grpcCall as callFlexService
import app.ui.binding.CameraDialogBinding
import app.util.CommonUtils
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.protobuf.Empty
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.events.BluetoothEventListener
import com.telvotro.mobile.settings.SettingsActivity
import com.telvotro.mobile.status.StatusActivity
import com.telvotro.mobile.status.StatusSensorActivity
import com.telvotro.mobile.ui.activity.ScannerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.math.ceil

/**
 * T is the subclass's view binding. It is created only through createBinding during onCreate, so
 * subclasses must not read binding before super.onCreate has returned.
 */
abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {
    protected val errorDialog: AlertDialogHelper by lazy {
        AlertDialogHelper(this)
    }

    /**
     * The configuration is copied before its locale is set to English, so the application's own
     * configuration keeps its locale and only the derived context resolves strings in English.
     */
    private val localizedResources: Resources by lazy {
        val config = Configuration(Telvotro.Instance.resources.configuration)
        config.setLocale(Locale("en"))

        val localizedContext = Telvotro.Instance.createConfigurationContext(config)
        localizedContext.resources
    }
    /**
     * With the default true, onCreate redirects to the scanner whenever no device is current. A
     * subclass that returns false is created even without a device.
     */
    open fun isPreviewAllowed(): Boolean {
        return true
    }

    /**
     * This is read from the application object on every access, so two reads in one method can
     * disagree if the device disconnects between them.
     */
    protected val device: BaseDevice?
        get() = Telvotro.Instance.currentDevice

    protected val devices: List<BaseDevice>
        get() = Telvotro.Instance.devices

    /**
     * This stays uninitialized when onCreate redirects to the scanner and returns early. Code that
     * can run in that state should check isBindingInitialized first.
     */
    lateinit var binding: T
    private val viewModel: FlexStateViewModel by viewModels()
    val flexInfoHelper: WifiConnector by lazy { WifiConnector(this) }
    var bluetoothListener: BluetoothEventListener? = null
    lateinit var firebaseAnalytics: FirebaseAnalytics
    private val activityState = ActivityState()
    val loginHandler = SendLogUseCase(this)
    /**
     * checkIsCameraReady sets this for the sync dialog, and the polling loop dismisses and clears
     * it once the camera reports READY.
     */
    private var flexDialog: LoadingDialog? = null
    /**
     * This always holds the latest polling job, because each iteration replaces it with the job it
     * launches next.
     */
    private var flexInfoJob: Job? = null
    /**
     * The lookup runs once on first use and the result is cached, null included. It is first read
     * in the polling loop, which onStart starts after setContentView.
     */
    private val flexInfoCardView: View? by lazy { findViewById<View>(R.id.flexInfoCardView) }
    private val flexInfoTextView: TextView? by lazy { findViewById<TextView>(R.id.flexInfoTextView) }

    protected fun showErrorDialog(errorResId: Int) {
        errorDialog.showSingleButton(
            getString(R.string.attention),
            getString(errorResId),
            getString(R.string.close)
        )
    }

    /**
     * This runs on the main thread and returns true only when the service answers, the interval
     * check passes and the status is READY. An expectedInterval of -1 turns the interval check
     * off. Each false result has already shown the user a snackbar or dialog, so callers only need
     * to stop.
     */
    suspend fun checkIsCameraReady(
        mode: Long,
        shutter: Int = 0,
        exposure: Long = -1L,
        expectedInterval: Long = -1L,
        fastMode: Long = 0L
    ): Boolean  = withContext(Dispatchers.Main.immediate) {
        // Modes 3, 17 and 37 are checked without a loading dialog
        val loading =
            if (mode != 3L && mode != 17L && mode != 37L) {
                // The fast-mode flag changes only the loading text: 1 shows the reference-photo
                // message and any other value shows the camera-initializing message.
                LoadingDialog(this@BaseActivity).apply {
                    showLoading(
                        getString(
                            if (fastMode == 1L)
                                R.string.capturing_reference_photo
                            else
                                R.string.initializing_camera
                        )
                    )
                }
            } else {
                null
            }

        // When exposure is -1 the field is not set, so the request carries the builder's default
        // exposure instead of a value.
        val exposureSettings = exposureSettings {
            modeId = mode.toInt()
            shutterId = shutter
            if (exposure != -1L) {
                this.exposure = exposure.toInt()
            }
            isFastMode = fastMode == 1L
        }

        val result = callFlexService { stub -> stub.isCameraReady(exposureSettings) }
        // If the coroutine was cancelled during the service call, this throws before any dialog or
        // snackbar touches the UI.
        ensureActive()

        loading?.dismiss()
        // A failed call shows a generic error with a send-log option instead of a status-specific
        // message.
        val cameraStatus = result.getOrElse {
            showCameraStatus("Check is camera ready error 3")
            return@withContext false
        }
        // The interval is rounded up to a multiple of ten before formatting. For example, a
        // minimumInterval of 123 with expectedInterval 100 gives ceil(12.3) = 13, so 130 is shown
        // and the method returns false.
        if (cameraStatus.minimumInterval > expectedInterval && expectedInterval != -1L) {
            val minIntervalValue = (ceil(cameraStatus.minimumInterval / 10.0).toLong() * 10)
            val intervalTxt = DurationFormat.formatDuration(minIntervalValue)
            Snackbar.make(
                binding.root,
                getString(R.string.min_interval_error, intervalTxt),
                Snackbar.LENGTH_LONG
            ).show()
            return@withContext  false
        }
        when (cameraStatus.cameraStatus) {
            CameraStatus.READY -> {
                 true
            }
            // These busy states show a sync dialog and return false at once. The caller is not
            // told when syncing finishes, but the polling loop dismisses this dialog on READY.
            CameraStatus.WAITING_CAMERA, CameraStatus.INDEXING_PHOTOS, CameraStatus.FINALIZING -> {
                flexDialog = LoadingDialog(this@BaseActivity)
                val dialog = flexDialog ?: return@withContext false
                val title = getString(R.string.please_wait_flex_indexing)
                val message = getString(R.string.sync_camera)
                val onOk = {
                    flexDialog = null
                }
                // The cancel request is launched in the lifecycle scope and its result is ignored.
                // The trailing Unit makes this lambda return Unit rather than the Job from launch.
                val onCancelSync = {
                    flexDialog = null
                    lifecycleScope.launch {
                        callFlexService { stub -> stub.cancelSync(Empty.getDefaultInstance()) }
                    }
                    Unit
                }

                // Bind layout with ViewBinding
                val binding = CameraDialogBinding.inflateDialog(LayoutInflater.from(dialog.context))

                // The generated binding is also handed to the dialog, so the dialog holds the same
                // views configured below.
                dialog.binding = binding
                binding.titleText.text = title
                (binding.secondaryButton as TextView).text = dialog.context.getString(R.string.ok)
                (binding.primaryButton as TextView).text = dialog.context.getString(R.string.cancel_sync)
                (binding.imageView as View).visibility = View.VISIBLE
                (binding.messageText as TextView).visibility = View.VISIBLE
                (binding.messageText as TextView).text = message
                dialog.setView(binding.root)
                (binding.secondaryButton as View).setOnClickListener {
                    dialog.dismiss()
                    onOk()
                }
                (binding.primaryButton as View).setOnClickListener {
                    dialog.dismiss()
                    onCancelSync()
                }
                // Back presses and outside touches cannot close the dialog, so flexDialog is
                // cleared only through the two buttons or the polling loop.
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
                false
            }
            else -> {
                // Any other status, such as not connected or a capture error, is mapped to its own
                // message and shown with a send-log option.
                showCameraStatus(getDialogMessage(cameraStatus))
                false
            }
        }

    }
    /**
     * The when covers every CameraStatus value, including UNRECOGNIZED, so a new enum value would
     * stop this from compiling instead of falling through. Strings come from the application
     * object.
     */
    private fun getDialogMessage(status: CameraStatusResponse): String {
        val resId = when (status.cameraStatus) {
            CameraStatus.READY -> R.string.camera_status_ready
            CameraStatus.MODE_NOT_BULB_MANUAL -> R.string.camera_status_mode_not_bulb_manual
            CameraStatus.NOT_CONNECTED -> R.string.camera_status_not_connected
            CameraStatus.SET_YOUR_CAMERA_BULB -> R.string.camera_status_set_your_camera_bulb
            CameraStatus.SET_YOUR_CAMERA_VIDEO -> R.string.camera_status_set_your_camera_video
            CameraStatus.SET_YOUR_CAMERA_AF -> R.string.camera_status_set_your_camera_af
            CameraStatus.SET_YOUR_CAMERA_MF -> R.string.camera_status_set_your_camera_mf
            CameraStatus.SET_YOUR_CAMERA_MANUAL -> R.string.camera_status_set_your_camera_manual
            CameraStatus.WAITING_CAMERA -> R.string.camera_status_waiting_camera
            CameraStatus.INDEXING_PHOTOS -> R.string.camera_status_indexing_photos
            CameraStatus.FINALIZING -> R.string.camera_status_finalizing
            CameraStatus.ONLY_RAW_NOT_SUPPORTED -> R.string.camera_status_only_raw_not_supported
            CameraStatus.CAPTURE_ERROR -> R.string.camera_status_capture_error
            CameraStatus.UNRECOGNIZED -> R.string.unrecognized_error
        }

        return Telvotro.Instance.getString(resId)
    }
    /**
     * An error is shown only when the attempt failed and CommonUtils also reports no connection.
     * Otherwise any errorDialog is dismissed, including one that observeCameraState opened for a
     * camera or battery error.
     */
    open fun handleConnection(isSuccess: Boolean) {
        if (!isSuccess && !CommonUtils.isConnected()) {
            // The button handler reads the device again when clicked, so requireDevice throws if
            // the device is gone by then.
            errorDialog.onProcessClicked = {
                requireDevice().disconnect()
                ScannerActivity.start(this)
            }
            errorDialog.showSingleButton(
                getString(R.string.error),
                getString(R.string.disconnected_info_txt),
                getString(R.string.choose_other_device),
            )
        } else {
            errorDialog.dismiss()
        }
    }

    /**
     * This throws NullPointerException when no device is current. Use it only where a device must
     * exist.
     */
    fun requireDevice(): BaseDevice {
        return device!!
    }

    protected fun isBindingInitialized(): Boolean {
        return ::binding.isInitialized
    }

    // Returns true if preview mode is allowed but no device is connected
    protected fun redirectToScannerIfNoDevice(): Boolean {
        // The redirect depends on isPreviewAllowed, so a subclass returning false stays open with
        // a null device.
        if (device == null && isPreviewAllowed()) {
            // The activity is not finished here. Clearing the task is what removes it along with
            // everything else in the task.
            val intent = Intent(this, ScannerActivity::class.java).apply {
                // Open the Scanner as a new task and clear the current one
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
            return true // Indicate that redirection happened
        }
        return false // Indicate that creation should proceed
    }

    /**
     * firebaseAnalytics is assigned only in onCreate after the redirect check, so calling this on
     * a redirected activity throws UninitializedPropertyAccessException.
     */
    fun logEvent(eventName: ModType, params: Bundle? = null) {
        val firebaseAnalytics = firebaseAnalytics
        firebaseAnalytics.logEvent(eventName.value, params)
    }

    open fun onNavigateTo(activity: Class<out Activity>) {}

    open fun onNavigateBack(activity: Class<out Activity>) {}

    open fun onBluetoothEvent(event: AppEvent) {}

    abstract fun createBinding(): T

    open fun observeCameraState() {
        // 0: no error, 1: camera error, 2: battery error
        viewModel.stateLiveData.observe(this, LiveEventObserver<Int> {
            // Values other than 0, 1 and 2 are ignored. A 0 dismisses whatever errorDialog is
            // showing, even one opened by handleConnection.
            when (it) {
                0 -> {
                    errorDialog.dismiss()
                }

                1 -> {
                    showErrorDialog(R.string.camera_error)
                }

                2 -> {
                    showErrorDialog(R.string.battery_error)
                }
            }
        })
    }

    protected fun updateBatteryInfo() {
        // Layouts without a battery view skip the update. With no device the view shows 100 with
        // the battery icon, because isCharging == true fails on null.
        val textView = findViewById<TextView>(R.id.batteryLevelTextView) ?: return
        textView.setCompoundDrawablesWithIntrinsicBounds(
            if (device?.isCharging == true) R.drawable.ic_charging else R.drawable.ic_battery,
            0,
            0,
            0
        )
        textView.text = getString(R.string.symbol_percent, device?.batteryLevel ?: 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val flexInfoHelper = flexInfoHelper
        // Request code 1024 starts the Wi-Fi connection whatever the result code. For code 1047
        // only RESULT_OK hands control to the log handler.
        if (requestCode == 1024) {
            flexInfoHelper.connectWifi()
        }
        if (requestCode == 1047) {
            if (resultCode == Activity.RESULT_OK) {
                loginHandler.onActivityResult(lifecycleScope)
            } else {
                Snackbar.make(
                    window.decorView.rootView,
                    "login is failed.",
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The redirect check comes before any UI setup. On redirect, binding, analytics, the
        // Bluetooth listener and the observer are all left unset.
        if (redirectToScannerIfNoDevice()) return
        // The screen stays on for as long as this activity's window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        binding = createBinding()
        setContentView(binding.root)

        findViewById<ImageView>(R.id.backImageView)?.setOnSingleClickListener {
            onBackPressed()
        }
        findViewById<ImageView>(R.id.settingsImageView)?.setOnSingleClickListener {
            SettingsActivity.start(this)
        }

        updateBatteryInfo()

        // The Wi-Fi handshake runs only for a FlexDevice with a connect request pending. BatteryEvents
        // refresh the battery view. The subclass hook always runs last.
        bluetoothListener = BluetoothEventListener(this) {
            if (device is FlexDevice) {
                flexInfoHelper.apply {
                    if (this.connectRequested) {
                        when (it) {
                            is WifiCommandEvent -> {
                                WifiConnector.ssid = it.ssid
                                WifiConnector.wifiPassword = it.password
                                // The credentials are stored in WifiConnector's companion fields
                                // before the start-Wi-Fi command is sent, so the later connectWifi
                                // call can use them.
                                device?.sendMessage(MessageFactory.create(MessageCode.COMMAND_START_WIFI).build(false))
                            }
                            is ModCommandEvent -> {
                                connectWifi()
                            }
                        }
                    }
                }
                // Only FlexDevice events reach the view model. BatteryEvent handling and the
                // subclass hook below run for every device type.
                viewModel.onResultReceived(it)
            }
            if (it is BatteryEvent) {
                updateBatteryInfo()
            }
            onBluetoothEvent(it)
        }

        observeCameraState()
    }

    override fun onPause() {
        // The error dialog is dismissed before super.onPause, so it does not stay over the next
        // screen.
        errorDialog.dismiss()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        val device = device as? FlexDevice
        // Polling starts only for a FlexDevice whose isCameraReady flag is set, and never on the
        // two status screens.
        if (device?.isCameraReady == true &&
            this !is StatusActivity &&
            this !is StatusSensorActivity) {
            flexInfoJob = launchFlexInfoUpdates()
        }
    }

    override fun onStop() {
        // This cancels the latest iteration. A pending delay then throws CancellationException, so
        // no further iteration is launched.
        flexInfoJob?.cancel()
        super.onStop()
    }

    // Checks the camera state once and schedules the next check until the camera is ready
    protected fun launchFlexInfoUpdates(): Job {
        // A failed call changes nothing on screen, and the loop still retries after the delay.
        // Only a READY answer ends the loop.
        return lifecycleScope.launch {
            callFlexService { stub -> stub.isCameraReady(ExposureSettings.getDefaultInstance()) }
                .onSuccess { flexInfo ->
                    ensureActive()
                    when (flexInfo.cameraStatus) {
                        CameraStatus.READY -> {
                            flexInfoCardView?.visibility = View.GONE
                            flexDialog?.dismiss()
                            flexDialog = null
                            // Clearing isCameraReady keeps onStart from restarting the loop.
                            // Nothing is cleared if the device is gone by then.
                            val device = device as? FlexDevice
                            device?.isCameraReady = false
                            return@launch
                        }

                        else -> {
                            flexInfoCardView?.visibility = View.VISIBLE
                            flexInfoTextView?.text = getString(R.string.sync_camera)
                        }
                    }
                }

            delay(500)

            // Each iteration launches the next as a new job instead of looping, and stores it so
            // onStop cancels the one that is running.
            flexInfoJob = launchFlexInfoUpdates()

        }
    }

    /**
     * The first callback sends the same message as a log in the lifecycle scope. The second
     * callback does nothing.
     */
    fun showCameraStatus(message: String) {
        ErrorReportDialog(this).showSendLogDialog(
            message,
            {
                lifecycleScope.launch {
                    loginHandler.sendLog(message)
                }
            },
            {}
        )
    }

    companion object {
            const val DEFAULT_FLAG = 0
    }
}
