/*
 * Defines the delay mod with one timer option shown to the user. Its serializer resolves that
 * option to an item id and encodes a COMMAND_DELAY message carrying mod id 42 and the delay.
 */
package app.scenario.mods

import android.app.Activity
import app.component.BaseComponent
import app.component.TimerComponent
import app.ipc.CommonUtils
import app.protocol.MessageCode
import app.protocol.TagId
import app.mods.ItemIdLookup
import app.mods.ModDefinition
import camera.settings.UserOptionValues
import com.telvotro.mobile.R
import com.telvotro.mobile.scenario.mods.DelayModScenarioActivity

class DelayModDefinition : ModDefinition() {
    override val titleRes get() = R.string.delay

    /**
     * The getter builds a new list and a new TimerComponent on every read, so callers never share
     * one component instance.
     */
    override val options: List<BaseComponent<*>> get() = listOf(
        TimerComponent.newInstance(
            30L,
            86399999L,
            1000L,
            R.string.delay
        )
    )

    override fun serializeOptions(userOptionValues: UserOptionValues): ByteArray {
        val interval = ItemIdLookup.getNamedItemIdAt(
            userOptionValues, "userOptionValues", 0
        )
        val encoder = CommonUtils.createEncoder(
            MessageCode.COMMAND_DELAY
        )
        // Tags are written mod first, then delay, and build(true) turns the encoder into the
        // returned bytes.
        CommonUtils.writeLong(encoder, TagId.TAG_MOD, modId)
        CommonUtils.writeLong(encoder, TagId.TAG_DELAY, interval)
        return encoder.build(true)
    }

    override val activityClass: Class<out Activity>
        get() = DelayModScenarioActivity::class.java

    override val iconRes: Int
        get() = R.drawable.ic_delay
    override val modId: Long
        get() = 42
}
