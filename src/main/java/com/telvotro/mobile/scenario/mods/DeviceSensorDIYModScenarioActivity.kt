/*
 * Reuses the device sensor DIY mod screen to edit a scenario step. The intent's ScenarioItem seeds
 * the options on create. Applying options returns a copy of the item carrying the new values as
 * the result, then the activity finishes. The nested DiyScenario is the single lazily built mod
 * behind every instance. It points its activity class back at this screen and turns three option
 * values plus a stored pulse length into encoded ModeParameters bytes.
 */
package com.telvotro.mobile.scenario.mods

import app.alerts.AlertType
import app.alerts.TriggerEdge
import android.content.Intent
import android.os.Bundle
import com.telvotro.mobile.mods.DeviceSensorDIYModActivity
import encoding.DefinitionEncoder
import app.mods.DeviceSensorDiyMod
import app.mods.ModDefinition
import camera.settings.TimeValue
import camera.settings.UserOptionValues
import protocol.ModeParameters
import app.scenario.ScenarioItem

class DeviceSensorDIYModScenarioActivity : DeviceSensorDIYModActivity() {

    companion object {
        private val scenarioHolder by lazy { DiyScenario() }

        fun getDefaultScenario() = scenarioHolder
    }

    private val scenarioItem by lazy {
        intent.getParcelableExtra<ScenarioItem>("scenarioItem")
    }

    override fun getMod(): DeviceSensorDiyMod = scenarioHolder

    val modDefinition: ModDefinition
        get() = scenarioHolder

    override fun loadSavedPresets() {
        /** Do nothing **/
    }

    override fun onOptionsApplied(userOptionValues: UserOptionValues) {
        setResult(
            RESULT_OK, Intent()
                .putExtra("scenarioItem", scenarioItem?.copy(userOptionValues = userOptionValues))
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scenarioItem?.userOptionValues?.let { applyOptionValues(it) }
    }

    class DiyScenario : DeviceSensorDiyMod() {

        /**
         * Points the mod at this scenario activity.
         */
        override val activityClass = DeviceSensorDIYModScenarioActivity::class.java

        /**
         * Reads options 0 to 2 as longs and passes option 0 as the named item id and option 1 as
         * the event offset. The resulting ModeParameters is encoded with DefinitionEncoder.
         */
        override fun serializeOptions(userOptionValues: UserOptionValues): ByteArray {
            val namedItemId = userOptionValues.getOptionValue(0).asLong()
            val eventOffset = userOptionValues.getOptionValue(1).asLong()
            val alertType = userOptionValues.getOptionValue(2).asLong()
            // Option 2, held in alertType, is used as an index into TriggerEdge values, so 1
            // selects the second constant. A value outside the range throws.
            val triggerEdgeValue = TriggerEdge.values()[alertType.toInt()]

            // The pulse length is read under DEFAULT_PULSE_LENGTH and is 250 when unset. It is
            // wrapped as a TimeValue with withShutterLag applied.
            val pulseValue = config.Paper.book().read("DEFAULT_PULSE_LENGTH", 250L)
            val profileThreshold = TimeValue(pulseValue.toLong()).withShutterLag()

            val definition = ModeParameters(
                65L,
                modId,
                0L,
                eventOffset,
                0L,
                AlertType.DIY,
                triggerEdgeValue,
                namedItemId,
                0L,
                profileThreshold,
                0L,
                0L,
                true
            )
            return DefinitionEncoder(17)
                .encode(definition)
        }
    }
}
