/*
 * Shows a selectable list of brand names and keeps the chosen index in a companion field, so the
 * choice outlives this activity instance. onCreate stops early when redirectToScannerIfNoDevice
 * returns true. Otherwise it hides the settings image, sets the title and gives SelectionAdapter
 * the list, the current index and a callback that stores the new position.
 */
package com.telvotro.mobile.ui.activity

import android.os.Bundle
import android.view.View

import androidx.viewbinding.ViewBinding

import adapters.SelectionAdapter
import app.base.BaseActivity
import app.ui.binding.ActivityItemSelectionBinding

import com.telvotro.mobile.R

class IrSettingsActivity : BaseActivity<ViewBinding>() {

    override fun createBinding(): ViewBinding {
        return ActivityItemSelectionBinding.inflateBinding(layoutInflater)
    }

    var brands = arrayListOf<String>(
            "Canon",
            "Nikon",
            "Sony"
    )

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (redirectToScannerIfNoDevice()) {
            return
        }

        with(binding as ActivityItemSelectionBinding) {
            menuLayout.settingsImage.visibility = View.INVISIBLE

            selectionTitleTextView.text = getString(R.string.ir_settings)
            selectionRecyclerView.adapter = SelectionAdapter(this@IrSettingsActivity, brands, selectedIndex.toInt()) { position ->
                selectedIndex = position.toLong()
            }
        }
    }

    companion object {
        /**
         * Shared by all instances and stored as Long. It is narrowed with toInt() for the adapter
         * and widened back from the callback, so position 2 becomes 2L.
         */
        var selectedIndex = 0L
        const val defaultSelection = 0
    }
}
