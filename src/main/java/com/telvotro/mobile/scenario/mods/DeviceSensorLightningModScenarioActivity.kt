/*
 * Wraps the lightning mod screen for scenario use, taking a ScenarioItem from the intent, seeding
 * the screen with its saved option values, and handing back an updated copy of the item once
 * options are applied.
 */
package com.telvotro.mobile.scenario.mods

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.telvotro.mobile.mods.DeviceSensorLightningModActivity
import app.scenario.mods.DeviceSensorLightningModDefinition
import app.mods.DeviceSensorLightningMod
import app.mods.ModDefinition
import app.scenario.ScenarioItem
import camera.settings.UserOptionValues

class DeviceSensorLightningModScenarioActivity: DeviceSensorLightningModActivity() {
    /**
     * Evaluated on first use and then cached; holds null when the launching intent carries no
     * "scenarioItem" extra.
     */
    val scenarioItem: Lazy<ScenarioItem?> = lazy {
        intent.getParcelableExtra<ScenarioItem>("scenarioItem")
    }

    companion object {
        val model: Lazy<DeviceSensorLightningModDefinition> = lazy {
            DeviceSensorLightningModDefinition()
        }
    }

    fun getModState(): DeviceSensorLightningMod {
        return model.value
    }

    override fun loadSavedPresets() {}

    /**
     * super.onCreate runs first, so the scenario's values are applied on top of the parent's
     * setup; a missing item or option set means nothing is applied.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Automatically override values from the ScenarioItem (if it exists)
        scenarioItem.value?.userOptionValues?.let { applyOptionValues(it) }
    }

    override fun getMod(): DeviceSensorLightningMod {
        return model.value
    }

    override fun onOptionsApplied(userOptionValues: UserOptionValues) {
        val resultIntent = Intent()
        resultIntent.putExtra("scenarioItem", scenarioItem.value?.copy(userOptionValues = userOptionValues))
        setResult(Activity.RESULT_OK, resultIntent)
        this.finish()
    }
}
