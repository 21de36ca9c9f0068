/*
 * Launches the launcher screen through Robolectric after StartApp has installed the providers, and
 * checks what it does first. One test checks the notification channel, the push service type and a
 * push shown on that channel. It then advances the clock until the scanner starts. The other test
 * launches with a url extra and expects a view intent for it in place of the scanner.
 */
package com.telvotro.mobile.ui.activity

import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.telvotro.mobile.R
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.service.TelvotroMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StartApp
import java.time.Duration

// The launcher makes the notification channel, chooses the push service, then opens the scanner
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * StartApp installs the providers before each launch.
     */
    @Before
    fun providers() = StartApp.installProviders(app)

    @Test
    fun launchOpensScanner() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val channel = app.getSystemService(NotificationManager::class.java)
            .getNotificationChannel(app.getString(R.string.default_notification_channel_id))
        assertNotNull(channel)
        assertEquals(1, Telvotro.pushServiceType)
        // a push arriving while the app is in the background shows on that channel
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setInRestrictedInputMode(true)
        // The message goes straight to handleIntent as a receive intent built by hand.
        Robolectric.buildService(TelvotroMessagingService::class.java).create().get().handleIntent(
            Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("gcm.n.e", "1").putExtra("gcm.n.title", "news"))
        // single() also fails if more than one notification was posted.
        assertEquals(channel.id, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single().channelId)

        // Advancing the main looper by 2.1 seconds lets the launcher's delayed start of the
        // scanner run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        assertEquals(ScannerActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun pushUrlIsOpenedInstead() {
        val intent = Intent(app, SplashActivity::class.java).putExtra("url", "https://www.vendor.example/offer")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // The view intent is already started when setup returns, with no clock advance needed.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.vendor.example/offer", opened.dataString)
        assertTrue(splash.isFinishing)
    }
}
