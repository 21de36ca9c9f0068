package com.telvotro.mobile.ui.activity

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity
import app.ui.binding.StatusOverlayBinding
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.push.HmsMessaging
import com.telvotro.mobile.BuildConfig
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R

/**
 * Launch screen. Chooses the push service, opens a url delivered with a push notification
 * or shows the logo animation before moving on.
 */
class SplashActivity : BaseActivity<ViewBinding>() {
    /**
     * Set once a notification url is opened; the splash then finishes instead of animating.
     */
    private var handledUrl = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**
         * Pick Google or Huawei push services and enable auto init only for the chosen one
         */
        setIsUsingGooglePlay()

        /**
         * Url sent along with a push notification
         */
        var notificationUrl: String? = null
        if (intent != null) {
            notificationUrl = intent.getStringExtra("url")
        }
        /**
         * Open the url from the push notification
         */
        if (notificationUrl != null) {
            handledUrl = true
            // The url opens in whichever app handles ACTION_VIEW for it.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(notificationUrl)))
        }

        // Only a fresh launch at the task root with no url shows the splash; otherwise it finishes
        // at once.
        if (isTaskRoot && !handledUrl) {
            /**
             * Set a push notification channel for Android O +
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create channel to show notifications.
                val channelId = getString(R.string.default_notification_channel_id)
                val channelName = getString(R.string.default_notification_channel_name)
                val notificationManager = getSystemService(NotificationManager::class.java)
                // Runs on every launch; creating a channel whose id already exists keeps that
                // channel.
                notificationManager?.createNotificationChannel(
                    NotificationChannel(
                        channelId,
                        channelName, NotificationManager.IMPORTANCE_HIGH
                    )
                )
            }

            (binding as StatusOverlayBinding).telvotroLogoImageView.animate().scaleX(2f).scaleY(2f).setDuration(2000)

            // Waits the same 2000 ms as the logo animation, so navigation starts after it ends.
            Handler(Looper.getMainLooper()).postDelayed({
                checkForLastOpenedActivityAndPerformAction()
            }, 2000)
        } else {
            finish()
        }
    }

    override fun isPreviewAllowed() = false

    /**
     * The forward step after the logo: no device is chosen at launch, so the app goes on to the
     * scanner, as every path without a device does.
     */
    private fun checkForLastOpenedActivityAndPerformAction() {
        ScannerActivity.start(this)
        finish()
    }

    override fun createBinding() =
        StatusOverlayBinding.inflate(layoutInflater)

    private fun setIsUsingGooglePlay() {
        val telvotro = Telvotro.Instance
        // 1: Google services, 2: Huawei services, 0: not decided yet
        if (BuildConfig.FLAVOR == "production") {
            // Production builds always use Google services, whatever value was stored before.
            Telvotro.pushServiceType = 1
        } else if (Telvotro.pushServiceType == 0) {
            // Otherwise detection runs only while the stored value is 0; a stored choice is
            // reused.
            if (GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(telvotro) == ConnectionResult.SUCCESS
            ) {
                Telvotro.pushServiceType = 1
            } else if (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(telvotro) == 0) {
                // If neither service is available the value stays 0, so Huawei auto init is
                // enabled below.
                Telvotro.pushServiceType = 2
            }
        }

        val usesGoogleServices = Telvotro.pushServiceType == 1
        // Exactly one of the two push services gets auto init enabled.
        FirebaseMessaging.getInstance().isAutoInitEnabled = usesGoogleServices
        HmsMessaging.getInstance(this).setAutoInitEnabled(!usesGoogleServices)
    }
}
