/*
 * Reuses the HDR mod screen to edit one scenario step: option values from the intent's
 * ScenarioItem are applied on create, and applying options ends the screen by returning that item
 * copied with the new values.
 */
package com.telvotro.mobile.scenario.mods

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.telvotro.mobile.mods.HDRModActivity
import app.scenario.mods.HDRModDefinition
import app.mods.HDRMod
import app.mods.ModDefinition
import app.scenario.ScenarioItem
import camera.settings.UserOptionValues

class HDRModScenarioActivity: HDRModActivity() {
    val scenarioItem: Lazy<ScenarioItem?> = lazy {
        intent.getParcelableExtra<ScenarioItem>("scenarioItem")
    }

    companion object {
        /**
         * Companion-held, so the same HDRModDefinition is shared by every instance of this
         * activity within one process.
         */
        val model: Lazy<HDRModDefinition> = lazy {
            HDRModDefinition()
        }
    }

    fun getModState(): HDRMod {
        return model.value
    }

    override fun loadSavedPresets() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Automatically override values from the ScenarioItem (if it exists)
        scenarioItem.value?.userOptionValues?.let { applyOptionValues(it) }
    }

   override fun getMod(): HDRMod {
        return model.value
   }

    /**
     * Only userOptionValues differs in the returned copy; every other field comes from the
     * incoming item.
     */
    override fun onOptionsApplied(userOptionValues: UserOptionValues) {
        val resultIntent = Intent()
        resultIntent.putExtra("scenarioItem", scenarioItem.value?.copy(userOptionValues = userOptionValues))
        setResult(Activity.RESULT_OK, resultIntent)
        this.finish()
    }
}
