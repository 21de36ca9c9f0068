/*
 * Feedback form whose heading and category depend on whether the launch intent carried non-empty
 * debug data. The public fields hold what the send listener puts into the mail.
 */
package com.telvotro.mobile.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import app.base.BaseActivity
import app.cameracontrol.ActionClickListener
import app.ui.binding.FeedbackBinding
import com.telvotro.mobile.R

/**
 * Writes a feedback e-mail: the send button (ActionClickListener kind 10) fills [shareIntent] with
 * the message, the phone model, the Android version and the debug data this screen was opened with.
 */
class FeedbackActivity : BaseActivity<FeedbackBinding>() {

    @JvmField
    val shareIntent = Intent(Intent.ACTION_SEND)

    @JvmField
    var selectedCategory = ""

    /**
     * Read once, when the activity is constructed.
     */
    @JvmField
    val deviceModel: String = Build.MODEL

    @JvmField
    val osVersion: String = Build.VERSION.RELEASE

    /**
     * Lazy because the launch intent is only attached after the activity is constructed. A missing
     * extra becomes an empty string, which selects the plain feedback category.
     */
    val debugData: String by lazy { intent.getStringExtra("debugData") ?: "" }

    override fun createBinding(): FeedbackBinding = FeedbackBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (redirectToScannerIfNoDevice()) return

        // Opened from the debug data screen, the mail is filed as debug data.
        selectedCategory = getString(if (debugData.isEmpty()) R.string.feedback else R.string.send_debug_data)
        binding.menuBinding.settingsImage.visibility = View.INVISIBLE
        binding.headingText.text = selectedCategory
        binding.sendButton.setOnClickListener(ActionClickListener(this))
    }

    companion object {
        fun open(activity: Activity, debugData: String) {
            // Passing an empty debugData opens the plain feedback form, because onCreate treats an
            // empty extra the same as a missing one.
            activity.startActivity(Intent(activity, FeedbackActivity::class.java).putExtra("debugData", debugData))
        }
    }
}
