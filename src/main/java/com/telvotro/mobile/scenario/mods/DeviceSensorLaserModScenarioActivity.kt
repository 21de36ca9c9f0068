/*
 * Edits a laser mod's options for a scenario: option values from the incoming ScenarioItem are
 * applied after the parent's setup, and applying options returns a copy of that item with the new
 * values.
 */
package com.telvotro.mobile.scenario.mods

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.telvotro.mobile.mods.DeviceSensorLaserModActivity
import app.scenario.mods.DeviceSensorLaserModDefinition
import app.mods.DeviceSensorLaserMod
import app.mods.ModDefinition
import app.scenario.ScenarioItem
import camera.settings.UserOptionValues

class DeviceSensorLaserModScenarioActivity: DeviceSensorLaserModActivity() {
    val scenarioItem: Lazy<ScenarioItem?> = lazy {
        intent.getParcelableExtra<ScenarioItem>("scenarioItem")
    }

    companion object {
        /**
         * Lives in the companion, so all instances of this activity share one definition and
         * whatever state it holds.
         */
        val model: Lazy<DeviceSensorLaserModDefinition> = lazy {
            DeviceSensorLaserModDefinition()
        }
    }

    fun getModState(): DeviceSensorLaserMod {
        return model.value
    }

    override fun loadSavedPresets() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Automatically override values from the ScenarioItem (if it exists)
        scenarioItem.value?.userOptionValues?.let { applyOptionValues(it) }
    }

    override fun getMod(): DeviceSensorLaserMod {
        return model.value
    }

    /**
     * setResult precedes finish so the caller gets the copy; with no incoming item, RESULT_OK
     * still goes back with a null extra.
     */
    override fun onOptionsApplied(userOptionValues: UserOptionValues) {
        val resultIntent = Intent()
        resultIntent.putExtra("scenarioItem", scenarioItem.value?.copy(userOptionValues = userOptionValues))
        setResult(Activity.RESULT_OK, resultIntent)
        this.finish()
    }
}
