/*
 * Lets a scenario configure the long exposure timelapse mod: the launching ScenarioItem's option
 * values are applied once the parent screen is created, and the applied options are sent back
 * inside a copy of that item.
 */
package com.telvotro.mobile.scenario.mods

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.telvotro.mobile.mods.LongExposureTimeLapseModActivity
import app.scenario.mods.LongExposureTimelapseModDefinition
import app.mods.LongExposureTimelapseMod
import app.mods.ModDefinition
import app.scenario.ScenarioItem
import camera.settings.UserOptionValues

class LongExposureTimeLapseModScenarioActivity: LongExposureTimeLapseModActivity() {
    val scenarioItem: Lazy<ScenarioItem?> = lazy {
        intent.getParcelableExtra<ScenarioItem>("scenarioItem")
    }

    companion object {
        /**
         * One definition per process, shared through the companion, so every instance of this
         * activity works on the same object.
         */
        val model: Lazy<LongExposureTimelapseModDefinition> = lazy {
            LongExposureTimelapseModDefinition()
        }
    }

    fun getModState(): LongExposureTimelapseMod {
        return model.value
    }

    /**
     * Empty, so calls to this method load nothing on this screen.
     */
    override fun loadSavedPresets() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Automatically override values from the ScenarioItem (if it exists)
        scenarioItem.value?.userOptionValues?.let { applyOptionValues(it) }
    }

    override fun getMod(): LongExposureTimelapseMod {
        return model.value
    }

    override fun onOptionsApplied(userOptionValues: UserOptionValues) {
        val resultIntent = Intent()
        resultIntent.putExtra("scenarioItem", scenarioItem.value?.copy(userOptionValues = userOptionValues))
        setResult(Activity.RESULT_OK, resultIntent)
        this.finish()
    }
}
