/*
 * Drives quick start. onCreate shows a wait dialog and starts the Flex connection in the lifecycle
 * scope, and onActivityResult for request 1046 leads to checkSdCard. onBluetoothEvent then handles
 * the SD card exchange until an unlocked status lets QuickStartExitCallback leave. The private
 * sdCardAsked flag, shared by these methods, decides which device events count.
 */
package com.telvotro.mobile.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.callbacks.OpenLoyaltyPageAction
import app.callbacks.flexConnectionStart
import app.device3.LoadingDialog
import app.device3.RegisterDeviceHelper
import app.flex.FlexDevice
import app.message.MessageFactory
import app.pin.PinUnlockFragment
import app.protocol.MessageCode
import app.ui.binding.QuickStartBinding
import app.update.FirmwareUpdateViewModel
import com.telvotro.mobile.R
import events.AppEvent
import events.ConnectionStatusEvent
import events.PinStatusEvent
import kotlinx.coroutines.launch

/**
 * The single device found by the scan: checks for updates, registers the device with the cloud
 * (asking to log in when needed) and then opens the menu.
 */
class QuickStartActivity : BaseActivity<QuickStartBinding>() {

    /**
     * Shown at start, dismissed when a locked status arrives, and shown again whenever
     * PinUnlockFragment sends a PIN.
     */
    var pinDialog: LoadingDialog? = null

    val deviceFactoryLazy = lazy { FirmwareUpdateViewModel() }

    /**
     * Lazy, so the helper is built only when first used, once the activity is attached. Skipping
     * registration and finishing it report to different callbacks.
     */
    val wifiDialogLazy = lazy {
        RegisterDeviceHelper(this).apply {
            setOnSkipped(QuickStartRefreshCallback(this@QuickStartActivity))
            setOnRegistered(QuickStartCallback(this@QuickStartActivity))
        }
    }

    override fun createBinding() = QuickStartBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (redirectToScannerIfNoDevice()) return
        binding.quickStartDeviceImage.setImageResource(requireDevice().modId)
        binding.quickStartDeviceName.text = requireDevice().displayName
        binding.loyaltyButton.setOnClickListener { OpenLoyaltyPageAction(this, "").invoke() }
        pinDialog = LoadingDialog(this).showLoading(getString(R.string.please_wait))
        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch { flexConnectionStart(this@QuickStartActivity) }
        // PinUnlockFragment sent the card's PIN: wait for the Flex's answer
        supportFragmentManager.setFragmentResultListener("PinBundle", this) { _, _ -> pinDialog?.show() }
    }

    /** True while a Flex's SD-card status or unlock is awaited. */
    private var sdCardAsked = false

    /**
     * The last step before the menu (after the register dialog or the login): a Flex is asked,
     * once connected, whether its SD card is locked.
     */
    fun checkSdCard() {
        val device = requireDevice()
        // Devices other than Flex skip the SD card check and exit immediately.
        if (device !is FlexDevice) return QuickStartExitCallback(this).invoke()
        // Set before connecting, so the ConnectionStatusEvent that the connect produces is acted
        // on rather than ignored.
        sdCardAsked = true
        // When not connected, the status request waits until the connection event arrives in
        // onBluetoothEvent.
        if (device.isConnected) askSdCard() else device.connect(application)
    }

    private fun askSdCard() = requireDevice().sendMessage(MessageFactory.create(MessageCode.COMMAND_GET_SDCARD_STATUS).build(false))

    /** The card's status (or the unlock's answer) comes as a PinStatusEvent: 0 unlocked, else locked. */
    override fun onBluetoothEvent(event: AppEvent) {
        // Events before checkSdCard, or after an unlocked answer, are ignored.
        if (!sdCardAsked) return
        when {
            // Every connect event during the check sends the status request again.
            event is ConnectionStatusEvent && event.connected -> askSdCard()
            event is PinStatusEvent && event.status == 0 -> {
                // Cleared before leaving, so further events cannot trigger a second exit.
                sdCardAsked = false
                QuickStartExitCallback(this).invoke()
            }
            // For example, status 1 with no fragment open adds PinUnlockFragment, and a second
            // status 1 shows the wrong-PIN error. sdCardAsked stays true, so the next answer is
            // still handled.
            event is PinStatusEvent -> {
                pinDialog?.dismiss()
                // a locked card asks for its PIN; a PIN the Flex refused is typed again
                if (supportFragmentManager.fragments.none { it is PinUnlockFragment }) {
                    supportFragmentManager.beginTransaction().add(android.R.id.content, PinUnlockFragment()).commit()
                } else {
                    showErrorDialog(R.string.pin_wrong)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1046: back from the login that the register dialog opened.
        if (requestCode == 1046) {
            // Runs whatever resultCode the login returned, so a cancelled login also continues to
            // the SD check.
            checkSdCard()
        }
    }
}
