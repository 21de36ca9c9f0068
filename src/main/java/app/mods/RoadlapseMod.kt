package app.mods

import app.component.BaseComponent
import app.component.DecimalComponent
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.RoadlapseModActivity

class RoadlapseMod : ModDefinition() {
    override fun getActivityClass(): Class<RoadlapseModActivity> = RoadlapseModActivity::class.java

    /**
     * The returned list is read-only, unlike the mutable option lists of the other mods. Order is
     * distance, then frame.
     */
    override fun getOptions(): List<BaseComponent<*>> {
        val components =
            listOf<BaseComponent<*>>(
                DecimalComponent.newInstance(0, 99999, 50, false, R.string.distance),
                DecimalComponent.newInstance(0, 65536, 300, true, R.string.frame)
            )
        return components
    }

    override fun getIconRes(): Int = R.drawable.ic_roadlapse

    override fun getModId(): Long =  41L

    override fun getTitleRes(): Int = R.string.road_lapse
}
