package com.telvotro.mobile.dfu

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telvotro.mobile.update.UpdateFirmwareActivity

/**
 * Target of the update notification. It shows nothing and finishes in onCreate.
 */
class NotificationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /*
         * If this activity is the root activity of the task, the app is not running
         */
        if (isTaskRoot) {
            // Start the app before finishing
            intent = Intent(this, UpdateFirmwareActivity::class.java)
            // The new intent replaces this activity's own intent property.
            startActivity(intent)
        }

        // Now finish, which will drop the user in to the activity that was at the top of the task stack
        finish()
    }
}
