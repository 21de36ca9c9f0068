/*
 * Edits storm lapse options for a scenario, seeding the screen from the incoming ScenarioItem and
 * returning a copy of it with the applied values; getViewModel and getMod both expose one shared
 * companion definition.
 */
package com.telvotro.mobile.scenario.mods

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.telvotro.mobile.mods.StormLapseModActivity
import app.scenario.mods.StormLapseModDefinition
import app.mods.ModDefinition
import app.mods.StormLapseMod
import app.scenario.ScenarioItem
import camera.settings.UserOptionValues

class StormLapseModScenarioActivity: StormLapseModActivity() {
    val scenarioItem: Lazy<ScenarioItem?> = lazy {
        intent.getParcelableExtra<ScenarioItem>("scenarioItem")
    }

    /**
     * Returns the companion model declared below, which the parent's getMod returns too.
     */
    override fun getViewModel(): StormLapseMod {
        return model.value
    }

    companion object {
        /**
         * Created on first access; getMod returns it as the broader ModDefinition type while
         * getViewModel returns it as StormLapseMod.
         */
        val model: Lazy<StormLapseModDefinition> = lazy {
            StormLapseModDefinition()
        }
    }

    override fun loadSavedPresets() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Automatically override values from the ScenarioItem (if it exists)
        scenarioItem.value?.userOptionValues?.let { applyOptionValues(it) }
    }

    override fun getMod(): ModDefinition {
        return model.value
    }

    /**
     * The result is set before finish so it reaches the caller; a null scenario item still yields
     * RESULT_OK with a null extra.
     */
    override fun onOptionsApplied(userOptionValues: UserOptionValues) {
        val resultIntent = Intent()
        resultIntent.putExtra("scenarioItem", scenarioItem.value?.copy(userOptionValues = userOptionValues))
        setResult(Activity.RESULT_OK, resultIntent)
        this.finish()
    }
}
