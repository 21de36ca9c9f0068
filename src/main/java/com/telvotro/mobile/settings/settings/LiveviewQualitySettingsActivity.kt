/*
 * Shows the three live-view quality levels as a selectable list and preselects the level saved
 * under the "liveviewQuality" preference. Picks go to QualityOptionHandler, and
 * LoadSelectedQuality runs once the adapter is in place. The companion's saveLiveviewQuality
 * writes the same "High", "Medium" and "Low" labels that onCreate reads back, so the stored string
 * and the list position stay in step.
 */
package com.telvotro.mobile.settings.settings

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.camera.LiveViewQuality
import app.ui.binding.ActivityItemSelectionBinding
import androidx.viewbinding.ViewBinding
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import preferences.PreferencesProvider
import adapters.SelectionAdapter
import app.settings.liveview.LoadSelectedQuality
import app.settings.liveview.QualityOptionHandler
import kotlinx.coroutines.launch

class LiveviewQualitySettingsActivity : BaseActivity<ActivityItemSelectionBinding>() {
    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Maps each of the three known enum values to its label and writes it under
         * "liveviewQuality" with apply(), which does not block on the disk write. Any other
         * LiveViewQuality value reaches the empty else branch and leaves the stored label as it
         * was.
         */
        fun saveLiveviewQuality(liveviewQuality: LiveViewQuality) {
            when (liveviewQuality) {
                LiveViewQuality.MediaQuality_High -> {
                    val preferences = PreferencesProvider.getPreferences(Telvotro.Instance.applicationContext)
                    val editor = preferences.edit()
                    editor.putString("liveviewQuality", "High")
                    editor.apply()
                }
                LiveViewQuality.MediaQuality_Medium -> {
                    val preferences = PreferencesProvider.getPreferences(Telvotro.Instance.applicationContext)
                    val editor = preferences.edit()
                    editor.putString("liveviewQuality", "Medium")
                    editor.apply()
                }
                LiveViewQuality.MediaQuality_Low -> {
                    val preferences = PreferencesProvider.getPreferences(Telvotro.Instance.applicationContext)
                    val editor = preferences.edit()
                    editor.putString("liveviewQuality", "Low")
                    editor.apply()
                }
                else -> {}
            }

        }
    }

    /**
     * Positions match qualityValues one for one: index 0 is "High" and MediaQuality_High, and so
     * on. The index that onCreate derives from the stored label relies on this order.
     */
    val qualityLabels = listOf("High", "Medium", "Low")

    val qualityValues = listOf(
        LiveViewQuality.MediaQuality_High,
        LiveViewQuality.MediaQuality_Medium,
        LiveViewQuality.MediaQuality_Low
    )

    override fun createBinding(): ActivityItemSelectionBinding = ActivityItemSelectionBinding.inflateBinding(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stops before the binding is touched when the redirect has been triggered.
        if (redirectToScannerIfNoDevice()) return

        (binding as ActivityItemSelectionBinding).run {
            menuLayout.settingsImage.visibility = View.INVISIBLE
            selectionTitleTextView.text = getString(R.string.liveview_quality)

            lifecycleScope.launch {
                // Preselect the stored quality and store the one the user picks
                val setting2 = PreferencesProvider.getPreferences(this@LiveviewQualitySettingsActivity).getString("liveviewQuality", "High")
                // A null result falls back to "High", the same as the default passed to getString.
                val selectedValue = setting2 ?: "High"

                // Turns the stored label into its position in qualityLabels. For example, "Medium"
                // gives 1, and any unrecognised string gives 0, so the list then preselects
                // "High".
                val index2 = when(selectedValue) {
                    "High" -> 0
                    "Medium" -> 1
                    "Low" -> 2
                    else -> 0
                }

                // The adapter receives a copy of the labels. The clicked position is forwarded
                // unchanged to a new QualityOptionHandler on each pick.
                selectionRecyclerView.adapter = SelectionAdapter(
                    this@LiveviewQualitySettingsActivity,
                    ArrayList(qualityLabels),
                    index2
                ) { index ->
                    QualityOptionHandler(this@LiveviewQualitySettingsActivity)(index)
                }
                // The Flex's own quality then takes the selection (sent to it on a pick, stored once it took it)
                LoadSelectedQuality(this@LiveviewQualitySettingsActivity)()
            }
        }
    }
}
