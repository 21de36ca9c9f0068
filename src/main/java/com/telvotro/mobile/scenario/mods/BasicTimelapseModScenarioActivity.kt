/*
 * Reuses the basic timelapse mod screen to edit the options of a scenario step instead of running
 * the mod. The ScenarioItem passed in the intent seeds the options in onCreate. Applying options
 * returns a copy of that item carrying the new values as the activity result, and then the
 * activity closes. A single lazily created definition in the companion is the mod for every
 * instance.
 */
package com.telvotro.mobile.scenario.mods

import android.content.Intent
import android.os.Bundle
import com.telvotro.mobile.mods.BasicTimelapseModActivity
import app.mods.BasicTimelapseMod
import app.mods.ModDefinition
import camera.settings.UserOptionValues
import app.scenario.ScenarioItem
import app.scenario.mods.BasicTimelapseModDefinition

class BasicTimelapseModScenarioActivity : BasicTimelapseModActivity() {

    companion object {
        private val scenarioHolder by lazy { BasicTimelapseModDefinition() }

        fun getDefaultScenario() = scenarioHolder
    }

    private val scenarioItem by lazy {
        intent.getParcelableExtra<ScenarioItem>("scenarioItem")
    }

    override fun onOptionsApplied(userOptionValues: UserOptionValues) {
        setResult(
            RESULT_OK, Intent()
                .putExtra("scenarioItem", scenarioItem?.copy(userOptionValues = userOptionValues))
        )
        // When no item was passed in, the result's scenarioItem extra is null.
        finish()
    }

    override fun getMod(): BasicTimelapseMod = scenarioHolder

    val modDefinition: ModDefinition
        get() = scenarioHolder

    /**
     * Left empty, so no saved presets are loaded on this screen.
     */
    override fun loadSavedPresets() {
        /** Do nothing **/
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scenarioItem?.userOptionValues?.let { applyOptionValues(it) }
    }
}
