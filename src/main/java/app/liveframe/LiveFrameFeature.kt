/*
 * Supplies the title string, timelapse icon and LiveFrameActivity class that the ModDefinition
 * base expects for the live frame feature.
 */
package app.liveframe

import android.app.Activity
import app.mods.ModDefinition
import com.telvotro.mobile.R
import com.telvotro.mobile.liveframe.LiveFrameActivity

class LiveFrameFeature : ModDefinition() {
    override val titleRes: Int get() {
        return R.string.live_frame
    }

    override val iconRes: Int get() {
        return  R.drawable.ic_basic_timelapse
    }

    override val activityClass: Class<out Activity> get() {
        return LiveFrameActivity::class.java
    }

}
