// The buttons every mode screen shares: settings, and the scheduler whose start time
// goes out with Start (Basic timelapse on a connected Smart+).
package app.mods

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import app.protocol.MessageCode
import app.protocol.TagId
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.BasicTimelapseModActivity
import com.telvotro.mobile.mods.MenuRow
import com.telvotro.mobile.mods.ModScreen
import com.telvotro.mobile.mods.ModScreen.long
import com.telvotro.mobile.settings.SettingsActivity
import com.telvotro.mobile.ui.activity.SchedulerActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import standin.Phone

@RunWith(RobolectricTestRunner::class)
class ModActivityTest {
    @Before
    fun settings() = ModScreen.settings()

    @After
    fun close() {
        // modState is reached through the class, so it is shared by every Basic timelapse screen.
        // Without this reset, the scheduled time would carry into the next test.
        BasicTimelapseModActivity.modState.triggerTime = 0L
        MenuRow.closeAll()
    }

    @Test
    fun settingsButtonOpensSettings() {
        val (_, menu) = Phone.menu()
        val mode = MenuRow.open(menu, "Basic timelapse")
        mode.findViewById<ImageView>(R.id.settingsImageView).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(Phone.app).nextStartedActivity.component!!.className)
    }

    @Test
    fun scheduledTimeGoesOutWithStart() {
        val (standIn, menu) = Phone.menu()
        val mode = MenuRow.open(menu, "Basic timelapse") as ModActivity<*>
        mode.findViewById<ImageView>(R.id.imageViewButtonScheduler).performClick()
        // The scheduler is started for a result. Its request code is passed back below, so the
        // mode screen matches the answer to its own request.
        val asked = shadowOf(mode).nextStartedActivityForResult
        assertEquals(SchedulerActivity::class.java.name, asked.intent.component!!.className)
        // One hour ahead: 3,600,000 ms added to the current time.
        val time = System.currentTimeMillis() + 3_600_000L
        // the scheduler's answer, delivered as the system delivers a result
        ReflectionHelpers.callInstanceMethod<Unit>(mode, "onActivityResult", ClassParameter.from(Int::class.java, asked.requestCode),
            ClassParameter.from(Int::class.java, Activity.RESULT_OK), ClassParameter.from(Intent::class.java, Intent().putExtra("TRIGGER_TIME_KEY", time)))
        // Start must come after the result is delivered, so the trigger time is already stored
        // when the command is built.
        ModScreen.start(mode)
        assertEquals(time, ModScreen.last(standIn, MessageCode.COMMAND_TIME_LAPSE).long(TagId.TAG_COMMAND_TRIGGER_TIME))
    }
}
