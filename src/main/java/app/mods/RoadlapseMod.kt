/*
 * Describes the road-lapse mod: its activity, icon, title, id 46 and two decimal inputs labelled
 * distance and frame. Unlike the sensor mods, options here is a read-only list and does not depend
 * on the current device.
 */
package app.mods

import app.component.BaseComponent
import app.component.DecimalComponent
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.RoadlapseModActivity

class RoadlapseMod : ModDefinition() {
    override val activityClass: Class<RoadlapseModActivity> get() = RoadlapseModActivity::class.java

    override val options: List<BaseComponent<*>> get() {
        val components =
            listOf<BaseComponent<*>>(
                DecimalComponent.newInstance(0, 99999, 50, false, R.string.distance),
                DecimalComponent.newInstance(0, 65536, 300, true, R.string.frame)
            )
        return components
    }

    override val iconRes: Int get() = R.drawable.ic_roadlapse

    override val modId: Long get() =  46L

    override val titleRes: Int get() = R.string.road_lapse
}
