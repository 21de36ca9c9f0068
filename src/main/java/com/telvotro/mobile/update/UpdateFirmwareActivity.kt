/*
 * Runs a Bluetooth LE firmware upgrade on the current device with the Nordic DFU library. The
 * launching screen builds the intent with createIntent, and onCreate reads those extras and
 * registers the DFU progress listener. If the device was already discovered, onCreate starts the
 * upgrade at once. Otherwise it shows a tutorial pager and a start button while posted tasks keep
 * scanning. startUpgradeFlow either moves on to downloadAndStartUpgrade, which fetches the zip
 * with Fuel unless a file is already set and then starts DfuService, or it shows a waiting dialog.
 * Listener callbacks report progress, register the device on success, and offer a retry on abort
 * or error.
 */
package com.telvotro.mobile.update

import adapters.TutorialPagerAdapter
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.cameracontrol.ActionClickListener
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.Method
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.dfu.DfuService
import com.telvotro.mobile.ui.activity.ScannerActivity
import databinding.ActivityCheckFirmwareUpdateBinding
import app.ui.binding.GeneralDialogBinding
import app.device2.BaseDevice
import app.device3.AlertDialogHelper
import app.device3.EmailPreferences
import app.device3.ProgressDialogHelper
import app.device3.RegisterDeviceHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper
import app.placeholder.NoOpAction
import progress.ProgressChangeTask
import app.update.ConnectRetryTask
import app.update.DeviceScanTask
import tasks.ProgressUpdateTask
import app.update.registerDeviceCoroutine

class UpdateFirmwareActivity : BaseActivity<ActivityCheckFirmwareUpdateBinding>() {

    /**
     * Filled from intent extras in onCreate. If an extra is missing they stay empty or 0.
     */
    private var bleUrl = ""
    private var bleVersion: Int = 0
    private var linuxVersion: Int = 0

    /**
     * Lazy, so requireDevice() is first called only after onCreate has passed its redirect check.
     * A skipped registration still goes on to onDeviceRegistered.
     */
    private val firmwareCheckPresenter by lazy {
        RegisterDeviceHelper(this, requireDevice(), dfuStateStore).also {
            it.setOnSkipped { onDeviceRegistered() }
        }
    }

    /**
     * Reused by startUpgradeFlow as the "waiting for device" dialog. isWaitingForDevice reports
     * whether it is on screen.
     */
    private val upgradeDialog by lazy { AlertDialogHelper(this) }


    val dfuCleaner = ProgressDialogHelper()

    private val dfuStateStore by lazy { EmailPreferences() }

    /**
     * A null value means the firmware must be downloaded. It is set in onCreate for a local flex
     * update, or to a temp file in downloadAndStartUpgrade. It is cleared after a failed download
     * so the next attempt downloads again.
     */
    private var firmwareFile: File? = null
    /**
     * Sampled once in onCreate and later passed to registerDevice when DFU completes.
     */
    private var deviceConnected = false
    /**
     * Becomes true once downloadAndStartUpgrade begins. Others can read it but only this class
     * writes it.
     */
    var upgradeInProgress = false
        private set

    private val dfuListener = object : DfuProgressListenerAdapter() {

        override fun onProgressChanged(
            deviceAddress: String,
            percent: Int,
            speed: Float,
            avgSpeed: Float,
            currentPart: Int,
            partsTotal: Int
        ) {
            // Progress is rendered on the UI thread through ProgressChangeTask.
            runOnUiThread(ProgressChangeTask(this@UpdateFirmwareActivity, percent))
        }

        // A new dialog is built on each failure. Try again reruns startUpgradeFlow, which reuses
        // firmwareFile if it is still set. Showing a dialog on a finishing or destroyed activity
        // fails, hence the guard.
        private fun showUpgradeError() {
            AlertDialogHelper(this@UpdateFirmwareActivity).apply {
                onProcessClicked = { startUpgradeFlow() }
                onCancelClicked = { navigateToScanner() }
                if (!this@UpdateFirmwareActivity.isFinishing && !this@UpdateFirmwareActivity.isDestroyed) {
                    showConfirm(getString(R.string.text_upgrade_error), getString(R.string.text_try_again), getString(R.string.choose_other_device))
                }
            }
        }

        // On success the device takes bleVersion as its protocol version, a progress dialog is
        // shown, and registration runs with the reason "firmwareUpgrade".
        override fun onDfuCompleted(deviceAddress: String) {
            requireDevice().protocolVersion = bleVersion
            dfuCleaner.showProgress(this@UpdateFirmwareActivity)
            firmwareCheckPresenter.registerDevice("firmwareUpgrade", deviceConnected)
        }

        // An abort and an error both end in the same retry-or-choose-another-device dialog.
        override fun onDfuAborted(deviceAddress: String) =
            showUpgradeError()

        override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) =
            showUpgradeError()
    }

    override fun createBinding() = ActivityCheckFirmwareUpdateBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stops here when there is no device, before anything calls requireDevice().
        if (redirectToScannerIfNoDevice()) return

        // A local update points at a bundled file in filesDir. Because firmwareFile is then
        // non-null, downloadAndStartUpgrade skips the download.
        if (intent.getBooleanExtra("flexLocalUpdate", false))
            firmwareFile = File(filesDir, "flexBleFirmware.zip")

        bleVersion = intent.getIntExtra("bleVersion", 0)
        linuxVersion = intent.getIntExtra("linuxVersion", 0)
        bleUrl = intent.getStringExtra("bleUrl") ?: ""

        // Registered before any DFU can start so no event is missed. It is paired with the
        // unregister in onDestroy.
        DfuServiceListenerHelper.registerProgressListener(this, dfuListener)

        // Read before BaseDevice.tearDown() runs, so it reflects the discovery state as it stood
        // before the teardown.
        deviceConnected = isDeviceFound()
        BaseDevice.tearDown()

        val handler = Handler(Looper.getMainLooper())
        // DeviceScanTask receives the same main-looper handler it is posted on.
        handler.post(DeviceScanTask(this, handler))

        if (deviceConnected)
            startUpgradeFlow()
        else {
            requireDevice().postEvent(NoOpAction())
            binding.viewPagerFirmwareUpgrade.adapter = TutorialPagerAdapter(this, requireDevice().settingGroups)
            binding.tabLayoutTutorial.setupWithViewPager(binding.viewPagerFirmwareUpgrade)
            binding.buttonStartFirmwareUpgrade.setOnClickListener(ActionClickListener(this))

            val connectHandler = Handler(Looper.getMainLooper())
            // The retry task is posted only with more than one setting group. With exactly one
            // group, no ConnectRetryTask runs.
            if (requireDevice().settingGroups.size > 1)
                connectHandler.post(ConnectRetryTask(this, connectHandler))
        }
    }

    override fun onDestroy() {
        DfuServiceListenerHelper.unregisterProgressListener(this, dfuListener)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // back navigation is disabled on this screen
    }

    /**
     * True when any discovered device passes the current device's matchesName check.
     */
    fun isDeviceFound() = BaseDevice.discoveredDevices.any(requireDevice()::matchesName)

    fun isWaitingForDevice() = upgradeDialog.isShowing

    fun navigateToScanner() {
        // Disconnects the current device, if there is one, before leaving. The flags below clear
        // the existing task so the scanner starts alone.
        Telvotro.Instance.currentDevice?.disconnect()
        val intent = Intent(this, ScannerActivity::class.java)
        // start the scanner as a fresh task
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    private fun onDeviceRegistered() {
        // Main.immediate runs without a dispatch when already on the main thread. lifecycleScope
        // cancels the coroutine when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main.immediate) { registerDeviceCoroutine(this@UpdateFirmwareActivity) }
    }

    /**
     * The device address is the DFU target and a missing name becomes "". The bond is not kept,
     * packet receipt notifications are off, and buttonless secure DFU is allowed. The service runs
     * without foreground mode or a notification.
     */
    private fun startDfuService(device: BluetoothDevice) {
        val authority = device.address
        val name = device.name ?: ""
        runOnUiThread(this::invalidateOptionsMenu)
        DfuServiceInitiator(authority)
            .setDeviceName(name)
            .setKeepBond(false)
            .setForceDfu(false)
            .setPacketsReceiptNotificationsEnabled(false)
            .setForeground(false)
            .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
            .setDisableNotification(true)
            .setZip(Uri.fromFile(firmwareFile))
            .start(this, DfuService::class.java)
    }

    /**
     * When the device is found, its BluetoothDevice is asserted non-null with !!.
     */
    fun startUpgradeFlow() {
        if (isDeviceFound())
            downloadAndStartUpgrade(bleUrl, requireDevice().device!!)
        else {
            requireDevice().postEvent(NoOpAction())

            // The guard stops repeated calls from stacking dialogs. Only the heading and
            // description are visible, and the user cannot dismiss the dialog.
            // downloadAndStartUpgrade closes it.
            if (upgradeDialog.isShowing.not()) {
                val dialog = upgradeDialog
                val title = getString(R.string.firmware_update)
                val message = getString(R.string.waiting_for_device)
                val dialogBinding = GeneralDialogBinding.inflate(LayoutInflater.from(dialog.context))
                dialogBinding.mCloseButton.visibility = View.GONE
                dialogBinding.mHeadingText.text = title
                dialogBinding.mDescriptionText.text = message
                dialogBinding.mEditText.visibility = View.GONE
                dialogBinding.mProcessButton.visibility = View.GONE
                dialogBinding.mCancelButton.visibility = View.GONE
                dialog.setContentView(dialogBinding.mRoot)
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }
        }
    }

    /**
     * Marks the upgrade as in progress and swaps the tutorial views for the progress area before
     * any download or DFU work begins.
     */
    private fun downloadAndStartUpgrade(url: String, device: BluetoothDevice) {
        upgradeInProgress = true
        upgradeDialog.dismiss()
        binding.textViewStatus.text = getString(R.string.please_wait)
        binding.progressBarFirmwareUpdate.visibility = ImageView.VISIBLE
        binding.linearLayoutProgressArea.visibility = LinearLayout.VISIBLE
        binding.viewPagerFirmwareUpgrade.visibility = LinearLayout.GONE
        binding.tabLayoutTutorial.visibility = LinearLayout.GONE
        binding.buttonStartFirmwareUpgrade.visibility = LinearLayout.GONE

        // Downloads only when no file is set. Fuel writes into a new temp file in cacheDir and
        // reports byte progress through ProgressUpdateTask. On success it starts DFU.
        if (firmwareFile == null) {
            firmwareFile = File.createTempFile("telvotroFirmware", ".zip", cacheDir)
            Fuel.download(url, Method.GET)
                .fileDestination { _, _ -> firmwareFile!! }
                .responseProgress { current: Long, total: Long ->
                    runOnUiThread(ProgressUpdateTask(this, current, total))
                }.response { _, _, result ->
                    result.fold({ startDfuService(device) }, {
                        // The partial file is removed and the field cleared, so a retry through
                        // startUpgradeFlow downloads from scratch.
                        firmwareFile?.delete()
                        firmwareFile = null
                        // Fuel calls back on its worker thread; the error dialog needs the main thread.
                        runOnUiThread { dfuListener.onDfuAborted(device.address) }
                    })
                }
        } else startDfuService(device)
    }

    companion object {
        /**
         * The extra keys must match the ones read in onCreate. Omitted arguments default to 0, ""
         * and false.
         */
        fun createIntent(activity: Activity, bleVersion: Int, linuxVersion: Int = 0, bleUrl: String = "", flexLocalUpdate: Boolean = false) = Intent(activity, UpdateFirmwareActivity::class.java)
            .putExtra("bleVersion", bleVersion)
            .putExtra("linuxVersion", linuxVersion)
            .putExtra("bleUrl", bleUrl)
            .putExtra("flexLocalUpdate", flexLocalUpdate)
    }
}
