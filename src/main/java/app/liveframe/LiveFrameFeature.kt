package app.liveframe

import android.app.Activity
import app.mods.ModDefinition
import com.telvotro.mobile.R
import com.telvotro.mobile.liveframe.LiveFrameActivity

/**
 * Registers the live frame screen: its title, icon and activity to open.
 */
class LiveFrameFeature : ModDefinition() {
    override fun getTitleRes(): Int {
        return R.string.live_frame
    }

    override fun getIconRes(): Int {
        return  R.drawable.ic_basic_timelapse
    }

    override fun getActivityClass(): Class<out Activity> {
        return LiveFrameActivity::class.java
    }

}
