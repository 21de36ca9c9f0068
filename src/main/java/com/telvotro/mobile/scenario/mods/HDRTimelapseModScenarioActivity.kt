/*
 * Hosts the HDR timelapse mod screen for a scenario, seeding it from the ScenarioItem extra and
 * returning that item with updated option values as the result when options are applied.
 */
package com.telvotro.mobile.scenario.mods

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.telvotro.mobile.mods.HDRTimelapseModActivity
import app.scenario.mods.HDRTimelapseModDefinition
import app.mods.HdrTimelapseMod
import app.mods.ModDefinition
import app.scenario.ScenarioItem
import camera.settings.UserOptionValues

class HDRTimelapseModScenarioActivity: HDRTimelapseModActivity() {
    val scenarioItem: Lazy<ScenarioItem?> = lazy {
        intent.getParcelableExtra<ScenarioItem>("scenarioItem")
    }

    companion object {
        /**
         * Lazily created once per process and shared by every instance; getMod returns it typed as
         * HdrTimelapseMod.
         */
        val model: Lazy<HDRTimelapseModDefinition> = lazy {
            HDRTimelapseModDefinition()
        }
    }

    fun getModState(): HdrTimelapseMod {
        return model.value
    }

    override fun loadSavedPresets() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Automatically override values from the ScenarioItem (if it exists)
        scenarioItem.value?.userOptionValues?.let { applyOptionValues(it) }
    }

    override fun getMod(): HdrTimelapseMod {
        return model.value
    }

    /**
     * Sets RESULT_OK and the copied item before finish; a launch without the extra produces a null
     * "scenarioItem" in the result.
     */
    override fun onOptionsApplied(userOptionValues: UserOptionValues) {
        val resultIntent = Intent()
        resultIntent.putExtra("scenarioItem", scenarioItem.value?.copy(userOptionValues = userOptionValues))
        setResult(Activity.RESULT_OK, resultIntent)
        this.finish()
    }
}
