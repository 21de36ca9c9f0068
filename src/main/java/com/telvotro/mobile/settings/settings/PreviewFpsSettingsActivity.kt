/*
 * Lists the preview frame rates 24, 25, 30 and 60 and preselects the rate read from
 * SettingsPreferences. A pick writes the chosen rate as an int under "previewFps" in that holder's
 * shared preferences.
 */
package com.telvotro.mobile.settings.settings

import android.os.Bundle
import app.base.BaseActivity
import app.settings.storage.SettingsPreferences
import app.ui.binding.ActivityItemSelectionBinding
import androidx.viewbinding.ViewBinding
import com.telvotro.mobile.R
import adapters.SelectionAdapter

class PreviewFpsSettingsActivity : BaseActivity<ViewBinding>() {

    val settingsHolder by lazy { SettingsPreferences() }

    val fpsValues = listOf(24, 25, 30, 60)

    override fun createBinding(): ViewBinding = ActivityItemSelectionBinding.inflateBinding(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (redirectToScannerIfNoDevice()) return

        (binding as ActivityItemSelectionBinding).run {
            selectionTitleTextView.text = getString(R.string.preview_fps)

            // indexOf gives -1 when the stored rate is not one of the four values. For example, a
            // stored 50 gives -1, which is passed on as the preselected index.
            val index = fpsValues.indexOf(settingsHolder.getPreviewFps())

            selectionRecyclerView.adapter = SelectionAdapter(
                this@PreviewFpsSettingsActivity,
                ArrayList(fpsValues.map { it.toString() }),
                index
            ) { position ->
                val preferences = settingsHolder.sharedPreferences
                val editor = preferences.edit()
                // The labels come from fpsValues in the same order, so the position maps straight
                // back to a rate. For example, position 2 stores 30.
                editor.putInt("previewFps", fpsValues[position])
                editor.apply()
            }
        }
    }
}
