/*
 * Adapts the sound mod screen to scenarios: the ScenarioItem passed in supplies starting option
 * values, and confirming options closes the screen with a copy of that item holding the user's
 * choices.
 */
package com.telvotro.mobile.scenario.mods

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.telvotro.mobile.mods.DeviceSensorSoundModActivity
import app.scenario.mods.DeviceSensorSoundModDefinition
import app.mods.DeviceSensorSoundMod
import app.mods.ModDefinition
import app.scenario.ScenarioItem
import camera.settings.UserOptionValues

class DeviceSensorSoundModScenarioActivity: DeviceSensorSoundModActivity() {
    val scenarioItem: Lazy<ScenarioItem?> = lazy {
        intent.getParcelableExtra<ScenarioItem>("scenarioItem")
    }

    companion object {
        /**
         * A single shared definition per process, created on first access; getModState and getMod
         * both hand out this same object.
         */
        val model: Lazy<DeviceSensorSoundModDefinition> = lazy {
            DeviceSensorSoundModDefinition()
        }
    }

    fun getModState(): DeviceSensorSoundMod {
        return model.value
    }

    /**
     * Empty body, so any preset loading the parent does through this method is skipped here.
     */
    override fun loadSavedPresets() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Automatically override values from the ScenarioItem (if it exists)
        scenarioItem.value?.userOptionValues?.let { applyOptionValues(it) }
    }

    override fun getMod(): DeviceSensorSoundMod {
        return model.value
    }

    override fun onOptionsApplied(userOptionValues: UserOptionValues) {
        val resultIntent = Intent()
        resultIntent.putExtra("scenarioItem", scenarioItem.value?.copy(userOptionValues = userOptionValues))
        setResult(Activity.RESULT_OK, resultIntent)
        this.finish()
    }
}
