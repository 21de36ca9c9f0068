/*
 * Base type for every mod: subclasses supply the activity class, icon and title, and may override
 * the id, caption, options, launch mode and sensitivity direction. launch reads these values to
 * build an Intent for either the status screen or the sensor status screen, passing the title and
 * id as extras.
 */
package app.mods

import android.app.Activity
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.component.BaseComponent
import camera.settings.UserOptionValues
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.status.StatusActivity
import com.telvotro.mobile.status.StatusSensorActivity

abstract class ModDefinition {
    @JvmField
    var triggerTime: Long = 0L

    abstract val activityClass: Class<out Activity>

    @get:DrawableRes
    abstract val iconRes: Int

    open val captionRes: Int
        get() = titleRes

    open val options: List<BaseComponent<*>>
        get() = listOf()

    /**
     * Joins the title string, modId and the device's default name with no separators; the !!
     * throws if no current device is set.
     */
    open val summary: String get() {
        return Telvotro.Instance.getString(titleRes) + modId + Telvotro.Instance.currentDevice!!.defaultName
    }

    @get:StringRes
    abstract val titleRes: Int

    /**
     * Mods that do not override this, such as SolarCalculatorMod, report -1.
     */
    open val modId: Long
        get() = -1L

    /**
     * The base version returns an empty array whatever option values it is given.
     */
    open fun serializeOptions(userOptionValues: UserOptionValues): ByteArray {
        return ByteArray(0)
    }

    open val launchMode: LaunchMode
        get() = LaunchMode.STATUS

    open val sensitivityReversed: Boolean
        get() = true

    // Opens the status screen that fits this mod's launch mode.
    open fun launch(activity: Activity) {
        when (launchMode) {
            LaunchMode.STATUS -> {
                val title: String = Telvotro.Instance.getString(titleRes)
                val id = modId
                val intent = Intent(activity, StatusActivity::class.java)
                intent.putExtra("modTitle", title)
                intent.putExtra("modId", id)
                activity.startActivity(intent)
            }
            // Only this branch passes sensitivityReversed, which is true unless a subclass
            // overrides it.
            LaunchMode.SENSOR -> {
                val title: String = Telvotro.Instance.getString(titleRes)
                val reversed = sensitivityReversed
                val id = modId
                val intent = Intent(activity, StatusSensorActivity::class.java)
                intent.putExtra("modTitle", title)
                intent.putExtra("reverseSensitivity", reversed)
                intent.putExtra("modId", id)
                activity.startActivity(intent)
            }
        }
    }
}
