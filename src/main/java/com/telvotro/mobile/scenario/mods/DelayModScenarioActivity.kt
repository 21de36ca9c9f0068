/*
 * Edits the options of a delay step in a scenario. It extends ModActivity directly and inflates
 * FragmentMainModeBinding for its layout. The step arrives as a ScenarioItem extra, whose option
 * values are applied after the base onCreate. Applying new values returns that item copied with
 * them as the result and finishes the activity. The mod is the shared DelayModDefinition, which
 * the companion creates lazily once.
 */
package com.telvotro.mobile.scenario.mods

import android.content.Intent
import android.os.Bundle
import app.ui.binding.FragmentMainModeBinding
import androidx.viewbinding.ViewBinding
import app.mods.ModActivity
import app.mods.ModDefinition
import camera.settings.UserOptionValues
import app.scenario.ScenarioItem
import app.scenario.mods.DelayModDefinition

class DelayModScenarioActivity : ModActivity<ViewBinding>() {

    companion object {
        private val scenarioHolder by lazy { DelayModDefinition() }

        fun getDefaultScenario() = scenarioHolder
    }

    /**
     * Captured from the companion when the instance is built, so each instance holds the same
     * shared definition that getMod returns.
     */
    private val delayScenario = getDefaultScenario()

    private val scenarioItem by lazy {
        intent.getParcelableExtra<ScenarioItem>("scenarioItem")
    }

    override fun getMod(): ModDefinition = delayScenario

    override fun onOptionsApplied(userOptionValues: UserOptionValues) {
        setResult(
            RESULT_OK, Intent()
                .putExtra("scenarioItem", scenarioItem?.copy(userOptionValues = userOptionValues))
        )
        finish()
    }

    override fun createBinding(): ViewBinding {
        // The layout comes from FragmentMainModeBinding inflated with this activity's
        // layoutInflater.
        return FragmentMainModeBinding.inflateBinding(layoutInflater)
    }

    /**
     * No-op, so saved presets are not loaded here.
     */
    override fun loadSavedPresets() {
        /** Do nothing **/
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scenarioItem?.userOptionValues?.let { applyOptionValues(it) }
    }

}
