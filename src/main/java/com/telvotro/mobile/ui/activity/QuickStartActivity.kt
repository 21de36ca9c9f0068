package com.telvotro.mobile.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.callbacks.OpenLoyaltyPageAction
import app.callbacks.flexConnectionStart
import app.device3.LoadingDialog
import app.device3.RegisterDeviceHelper
import app.ui.binding.QuickStartBinding
import app.update.FirmwareUpdateViewModel
import com.telvotro.mobile.R
import kotlinx.coroutines.launch

/**
 * The single device found by the scan: checks for updates, registers the device with the cloud
 * (asking to log in when needed) and then opens the menu.
 */
class QuickStartActivity : BaseActivity<QuickStartBinding>() {

    var pinDialog: LoadingDialog? = null

    val deviceFactoryLazy = lazy { FirmwareUpdateViewModel() }

    val wifiDialogLazy = lazy {
        RegisterDeviceHelper(this).apply {
            setOnSkipped(QuickStartExitCallback(this@QuickStartActivity))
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
        lifecycleScope.launch { flexConnectionStart(this@QuickStartActivity) }
    }

    /** The last step before the menu (after the register dialog or the login). */
    fun checkSdCard() {
        QuickStartExitCallback(this).invoke()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1046: back from the login that the register dialog opened.
        if (requestCode == 1046) {
            checkSdCard()
        }
    }
}
