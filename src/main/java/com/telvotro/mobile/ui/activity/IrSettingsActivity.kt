package com.telvotro.mobile.ui.activity

import android.os.Bundle
import android.view.View

import androidx.viewbinding.ViewBinding

import app.mobile.core.adapter.SelectionAdapter
import app.base.BaseActivity
import app.mobile.core.databinding.ActivityItemSelectionBinding

import com.telvotro.mobile.R

/**
 * Holds the infrared brand choice, and on return it resumes the last choice.
 */
class IrSettingsActivity : BaseActivity<ViewBinding>() {

    override fun createBinding(): ViewBinding {
        return ActivityItemSelectionBinding.inflate(layoutInflater)
    }

    var brands = arrayListOf<String>(
            "Canon",
            "Nikon",
            "Sony"
    )

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skip all view setup when redirectIfNeeded reports a redirect.
        if (redirectToScannerIfNoDevice()) {
            return
        }

        with(binding as ActivityItemSelectionBinding) {
            menu.settingsImageView.visibility = View.INVISIBLE

            selectionTitleTextView.text = getString(R.string.ir_settings)
            selectionRecyclerView.adapter = SelectionAdapter(this@IrSettingsActivity, brands, selectedIndex.toInt()) { position ->
                selectedIndex = position.toLong()
            }
        }
    }

    companion object {
        /**
         * Lives in the companion, so the choice outlasts this screen for the process's lifetime.
         * Kept as a Long and narrowed to Int for the adapter.
         */
        var selectedIndex = 0L
        const val defaultSelection = 0
    }
}
