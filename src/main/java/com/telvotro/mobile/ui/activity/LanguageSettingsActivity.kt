/*
 * Language picker that preselects the row matching the language of the current resource
 * configuration, rather than a stored preference.
 */
package com.telvotro.mobile.ui.activity

import adapters.SelectionAdapter
import android.os.Bundle
import android.view.View
import androidx.core.os.ConfigurationCompat
import app.base.BaseActivity
import app.callbacks.LanguageSelectedAction
import app.device3.LanguageConstants
import app.ui.binding.ActivityItemSelectionBinding
import com.telvotro.mobile.R

/** Picks the app language; LanguageSelectedAction applies it and restarts the menu. */
class LanguageSettingsActivity : BaseActivity<ActivityItemSelectionBinding>() {

    override fun createBinding(): ActivityItemSelectionBinding = ActivityItemSelectionBinding.inflateBinding(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (redirectToScannerIfNoDevice()) return

        binding.menuLayout.settingsImage.visibility = View.INVISIBLE
        binding.selectionTitleTextView.text = getString(R.string.language)
        // The names are shown while the index comes from LANGUAGE_CODES, so the two lists must
        // line up position by position. A configuration locale of de-DE is looked up as "de", and
        // a language not in the list gives -1.
        binding.selectionRecyclerView.adapter = SelectionAdapter(
            this,
            LanguageConstants.LANGUAGE_NAMES,
            LanguageConstants.LANGUAGE_CODES.indexOf(ConfigurationCompat.getLocales(resources.configuration)[0].language),
            LanguageSelectedAction(this)
        )
    }
}
