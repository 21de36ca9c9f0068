/*
 * Lets the user pick a smart screen saver interval from six labels in a shared item selection
 * list. The marked row comes from the companion's selectedIndex, which outlives any one activity
 * instance, and a pick is handed to SmartScreenSaverIntervalSelectedAction.
 */
package com.telvotro.mobile.ui.activity

import adapters.SelectionAdapter
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity
import app.ui.binding.ActivityItemSelectionBinding
import app.callbacks.SmartScreenSaverIntervalSelectedAction
import com.telvotro.mobile.R

class SmartScreenSaverActivity : BaseActivity<ViewBinding>() {
    /**
     * Only labels; their position is the index, so index 3 means "1min".
     */
    private val intervalOptions: ArrayList<String> = arrayListOf(
        "10sec",
        "20sec",
        "30sec",
        "1min",
        "3min",
        "5min"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When this returns true, the rest of the setup is skipped.
        if (redirectToScannerIfNoDevice()) return

        (binding as ActivityItemSelectionBinding).menuLayout.settingsImage.visibility = View.INVISIBLE
        (binding as ActivityItemSelectionBinding).selectionTitleTextView.text = getString(R.string.smart_screen_saver)
        (binding as ActivityItemSelectionBinding).selectionRecyclerView.adapter = SelectionAdapter(
            this,
            intervalOptions,
            selectedIndex.toInt(),
            SmartScreenSaverIntervalSelectedAction(this)
        )
    }

    override fun createBinding() = ActivityItemSelectionBinding.inflateBinding(layoutInflater)
    companion object {
        // Stored as a Long and narrowed with toInt() for the adapter; 0 marks the first option,
        // "10sec".
        var selectedIndex = 0L
    }

}
