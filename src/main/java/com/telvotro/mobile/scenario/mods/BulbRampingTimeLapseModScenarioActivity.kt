/*
 * Runs the bulb ramping timelapse mod screen in scenario editing mode. onCreate first applies the
 * option values of the ScenarioItem from the intent, if it has any. onOptionsApplied sends back a
 * copy of that item holding the chosen values with RESULT_OK and finishes. getMod and
 * modDefinition both return one shared, lazily built BulbRampingTimelapseModDefinition.
 */
package com.telvotro.mobile.scenario.mods

import android.content.Intent
import android.os.Bundle
import com.telvotro.mobile.mods.BulbRampingTimeLapseModActivity
import app.mods.BulbRampingTimelapseMod
import app.mods.ModDefinition
import camera.settings.UserOptionValues
import app.scenario.ScenarioItem
import app.scenario.mods.BulbRampingTimelapseModDefinition

class BulbRampingTimeLapseModScenarioActivity : BulbRampingTimeLapseModActivity() {

    companion object {
        private val scenarioHolder by lazy { BulbRampingTimelapseModDefinition() }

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
        // With no incoming item, the copy is skipped and the result carries a null scenarioItem
        // extra.
        finish()
    }

    override fun getMod(): BulbRampingTimelapseMod = scenarioHolder

    val modDefinition: ModDefinition
        get() = scenarioHolder

    /**
     * Overridden as a no-op, so stored presets are not loaded here.
     */
    override fun loadSavedPresets() {
        /** Do nothing **/
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scenarioItem?.userOptionValues?.let { applyOptionValues(it) }
    }
}
