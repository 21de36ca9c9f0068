package app.mods

import com.telvotro.mobile.R
import com.telvotro.mobile.mods.ScenarioModActivity

/**
 * This overrides no mod id, options or launch mode, so those come from ModDefinition.
 */
class ScenarioMod : ModDefinition() {
    override fun getActivityClass(): Class<ScenarioModActivity> = ScenarioModActivity::class.java

    override fun getIconRes(): Int = R.drawable.ic_camera_plus

    override fun getTitleRes(): Int = R.string.scenario
}
