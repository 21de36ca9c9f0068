/*
 * Declares a mod entry with id 43. It supplies an icon, a title, the activity class to open and
 * the option controls for that screen: a two-entry mode choice, a decimal setting, a
 * BrivoRiaComponent and an interval timer.
 */
package brivoria

import android.app.Activity
import app.component.BaseComponent
import app.component.ChoiceComponent
import app.component.DecimalComponent
import app.component.BrivoRiaComponent
import app.component.TimerComponent
import com.telvotro.mobile.Telvotro
import app.mods.ModDefinition
import com.telvotro.mobile.R
import com.telvotro.mobile.flex.brivoria.BrivoRiaActivity

class BrivoRiaFeature : ModDefinition() {

    override val iconRes: Int
        get() = R.drawable.ic_holy_grail

    override val modId: Long
        get() = 43L

    override val titleRes: Int
        get() = R.string.holy_grail

    override val activityClass: Class<out Activity>
        get() = BrivoRiaActivity::class.java

    /**
     * This is a getter, so each read builds new component instances and looks up the mode labels
     * again through Telvotro.Instance.
     */
    override val options: List<BaseComponent<*>>
        get() = listOf(

            ChoiceComponent.newInstance(0, arrayListOf(

                    Telvotro.Instance.getString(R.string.manuel_mode),
                    Telvotro.Instance.getString(R.string.auto_mode)

            ), 0, R.string.type),

            DecimalComponent.newInstance(0, 65536, 5, true,

                    R.string.frame),

            BrivoRiaComponent(),

            TimerComponent.newInstance(1000L, 86400000L, 30000L, R.string.interval)
        )
}
