/*
 * Sets up a read-only screen. The settings icon is hidden, and the title is filled once with the
 * device's debug text and not refreshed afterwards.
 */
package com.telvotro.mobile.ui.activity

import android.os.Bundle
import android.view.View
import app.base.BaseActivity
import app.cameracontrol.ActionClickListener
import app.ui.binding.DebugDataBinding

/**
 * Shows what the connected device reports about itself; the send button (ActionClickListener
 * kind 8) hands the text to FeedbackActivity as its debug data.
 */
class DebugDataActivity : BaseActivity<DebugDataBinding>() {

    override fun createBinding(): DebugDataBinding = DebugDataBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stops here when redirectToScannerIfNoDevice returns true, which skips all view setup
        // below.
        if (redirectToScannerIfNoDevice()) return

        binding.menuBinding.settingsImage.visibility = View.INVISIBLE
        binding.titleView.text = requireDevice().buildDebugInfo()
        binding.sendButton.setOnClickListener(ActionClickListener(this))
    }
}
