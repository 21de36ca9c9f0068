package app.loyalty

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import app.cameracontrol.ClickHandler
import app.device3.EmailPreferences
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.ui.loyalty.LoyaltyActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Class for managing the togling loyalty gift icon animation and showing the loyalty screen
 */
class LoyaltyHelper(@JvmField val loginHelper: EmailPreferences) {

    private val preferences by lazy { PreferenceManager.getDefaultSharedPreferences(Telvotro.Instance.applicationContext) }
    private var giftJob: Job? = null

    /** Bind the [LoyaltyHelper] with the given gift icon [view] and lifecycle [owner] so users can click and open the loyalty info.
     * [show] parameter controls the initial visibility of the gift icon. */
    fun handleGiftIcon(owner: AppCompatActivity, view: View, show: Boolean) {
        // When hidden, no animation starts and no click listener is set.
        view.visibility = if (show) View.VISIBLE else View.GONE

        if (show) {
            // Once the icon has been opened, openLoyaltyScreen sets this flag, so the shake never
            // starts again.
            if (!preferences.getBoolean("loyaltyHelperClicked", false)) {

                giftJob = owner.lifecycleScope.launch {
                    // Loops until the owner's lifecycle ends or openLoyaltyScreen cancels giftJob.
                    while (true) {
                        YoYo.with(Techniques.Shake)
                            .duration(2000)
                            .playOn(view)
                        // Waits as long as the shake lasts, 2000 ms, so shakes do not overlap.
                        delay(1000 * 2)
                    }
                }
            }

            view.setOnClickListener(
                ClickHandler(this, owner)
            )
        }
    }

    fun openLoyaltyScreen(activity: Activity) {
        preferences.edit().apply {
            putBoolean("loyaltyHelperClicked", true)
            // Writes in the background; the new value is visible in memory at once.
            apply()
        }
        giftJob?.cancel()
        activity.startActivity(Intent(activity, LoyaltyActivity::class.java))
    }
}
