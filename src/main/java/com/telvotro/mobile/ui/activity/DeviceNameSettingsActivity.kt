/*
 * Rename screen that shows the device's current displayName as the input hint. The view model
 * forwards a DeviceNameEvent to whichever device Telvotro holds as current when the name is
 * submitted.
 */
package com.telvotro.mobile.ui.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import app.base.BaseActivity
import app.cameracontrol.ActionClickListener
import app.settings.DeviceNameEvent
import app.ui.binding.SettingsInputBinding
import com.telvotro.mobile.R
import com.telvotro.mobile.Telvotro

/**
 * Renames the connected device; the save button (ActionClickListener kind 9) submits the typed
 * name, an empty one restores the default name.
 */
class DeviceNameSettingsActivity : BaseActivity<SettingsInputBinding>() {

    @JvmField
    var deviceName = ""

    /**
     * by viewModels() creates the model on first access and keeps it across configuration changes
     * of this activity.
     */
    val viewModel: DeviceNameViewModel by viewModels()

    override fun createBinding(): SettingsInputBinding = SettingsInputBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (redirectToScannerIfNoDevice()) return

        binding.menuBinding.settingsImage.visibility = View.INVISIBLE
        // Because the current name sits in the hint rather than the text, the field starts empty.
        binding.inputField.hint = requireDevice().displayName
        binding.headingText.text = getString(R.string.device_name)
        binding.saveButton.setOnClickListener(ActionClickListener(this))
    }

    class DeviceNameViewModel : ViewModel() {
        /** Sends the name to the connected device. */
        fun submitName(event: DeviceNameEvent) {
            // The safe call drops the event, without an error, when currentDevice is null.
            Telvotro.Instance.currentDevice?.postEvent(event)
        }
    }
}
