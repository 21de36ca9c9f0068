/*
 * Describes the scenario mod with only an activity, icon and title; it overrides neither an id nor
 * options.
 */
package app.mods

import com.telvotro.mobile.R
import com.telvotro.mobile.mods.ScenarioModActivity

class ScenarioMod : ModDefinition() {
    override val activityClass: Class<ScenarioModActivity> get() = ScenarioModActivity::class.java

    override val iconRes: Int get() = R.drawable.ic_camera_plus

    override val titleRes: Int get() = R.string.scenario
}
