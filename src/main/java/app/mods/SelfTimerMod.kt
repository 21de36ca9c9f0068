/*
 * Declares the self-timer mod with id 2, whose only option is a timer component. It does not
 * override launchMode, so launch opens the plain status screen.
 */
package app.mods

import app.component.BaseComponent
import app.component.TimerComponent
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.SelfTimerModActivity

class SelfTimerMod : ModDefinition() {
    override val modId: Long
        get() = 2L

    override val titleRes: Int
        get() = R.string.self_timer

    override val activityClass: Class<SelfTimerModActivity>
        get() = SelfTimerModActivity::class.java

    override val iconRes: Int
        get() = R.drawable.ic_self_timer

    override val options: List<BaseComponent<*>>
        get() = listOf(
            TimerComponent.newInstance(0L, 86399999L, 5000L, R.string.text_timer),
        )
}
