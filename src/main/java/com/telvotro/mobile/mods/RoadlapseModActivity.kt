/*
 * Runs the Roadlapse mod screen. Once the user's options are applied, it reads the remaining
 * distance and total frames, saves the preset values and starts the run. A FlexDevice goes through
 * RoadlapseStartContinuation in a coroutine tied to this activity's lifecycle. Any other device
 * opens StatusRoadlapseActivity directly through openStatusScreen, which passes the values through
 * that activity's static fields.
 */
package com.telvotro.mobile.mods

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.ui.binding.FragmentMainModeBinding
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.status.StatusRoadlapseActivity
import app.device2.BaseDevice
import app.flex.FlexDevice
import kotlinx.coroutines.launch
import app.mods.ItemIdLookup
import app.mods.ModActivity
import app.mods.ModDefinition
import app.mods.RoadlapseMod
import app.mods.RoadlapseStartContinuation
import camera.settings.UserOptionValues
import app.analytics.ModType

class RoadlapseModActivity : ModActivity<FragmentMainModeBinding>() {
    companion object {
        val model by lazy { RoadlapseMod() }
    }
    override fun getMod(): ModDefinition {
        return model
    }

    override fun onOptionsApplied(o: UserOptionValues) {
        // Directly take the first two options
        val remainingDistance = ItemIdLookup.getNamedItemIdAt(o, "userOptionValues", 0)
        // Option 1 is read as a Long, while option 0 is looked up by name through ItemIdLookup.
        val totalFrames = o.getOptionValue(1).asLong()

        savePresetValues()

        if (requireDevice() is FlexDevice) {
            // lifecycleScope cancels the continuation if this activity is destroyed before it
            // finishes.
            lifecycleScope.launch {
                RoadlapseStartContinuation(this@RoadlapseModActivity, remainingDistance, totalFrames).start()
            }
        } else {
            openStatusScreen(remainingDistance, totalFrames)
        }
    }

    fun openStatusScreen(remainingDistance: Long, totalFrames: Long) {
        logEvent(ModType.ROADLAPSE)

        // Set the flags on the connected Flex device, if any
        (Telvotro.Instance.currentDevice as? FlexDevice)?.apply {
            // Both comparisons are constant, so enabled becomes true here and cameraReady below
            // becomes false.
            enabled = 0L == 0L
        }

        (Telvotro.Instance.currentDevice as? FlexDevice)?.apply {
            cameraReady = 0L == 1L
        }

        // Launch the status screen
        val device: BaseDevice = requireDevice()

        // The values travel through static fields rather than Intent extras, so they must be set
        // before startActivity.
        StatusRoadlapseActivity.commandSender = device
        StatusRoadlapseActivity.remainingDistance = remainingDistance
        StatusRoadlapseActivity.totalFrames = totalFrames
        startActivity(Intent(this, StatusRoadlapseActivity::class.java))
    }

    override fun createBinding(): FragmentMainModeBinding {
        return FragmentMainModeBinding.inflateBinding(layoutInflater)
    }
}
