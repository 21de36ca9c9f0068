/*
 * Shows a titled list of strings from the launching intent and returns the picked index under
 * resultSelectedIndex when the user presses back. selectedIndex starts from the selectedIndex
 * extra, which defaults to 0, and the adapter callback overwrites it on each pick.
 */
package com.telvotro.mobile.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import adapters.SelectionAdapter
import app.base.BaseActivity
import app.ui.binding.ActivityItemSelectionBinding

class SettingsSelectionActivity : BaseActivity<ActivityItemSelectionBinding>() {

    private val title: String? by lazy { intent.getStringExtra("title") }
    /**
     * The selectionList extra must be present, or the non-null assertion throws when onCreate
     * first reads it.
     */
    private val selectionList: ArrayList<String> by lazy { intent.getStringArrayListExtra("selectionList")!! }
    private val initialIndex: Int by lazy { intent.getIntExtra("selectedIndex", 0) }
    var selectedIndex = 0

    override fun createBinding(): ActivityItemSelectionBinding =
        ActivityItemSelectionBinding.inflateBinding(layoutInflater)


    /**
     * Back always reports RESULT_OK and returns the initial index if nothing was picked.
     */
    override fun onBackPressed() {
        val resultIntent = Intent()
        resultIntent.putExtra("resultSelectedIndex", selectedIndex)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        selectedIndex = initialIndex

        binding.menuLayout.settingsImage.visibility = View.GONE
        binding.selectionTitleTextView.text = title
        binding.selectionRecyclerView.adapter = SelectionAdapter(this, selectionList, initialIndex) {
            selectedIndex = it
        }
    }
}
