/*
 * Feeds two push messages straight to a messaging service built by Robolectric and reads the next
 * activity it started from the service's shadow. A message whose data holds only a title starts
 * nothing. A message with a url data entry starts an ACTION_VIEW intent whose data string is that
 * url. The test config uses the plain Application in place of the app's own.
 */
package com.telvotro.mobile.service

import android.app.Application
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A push message with a url opens it
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TelvotroMessagingServiceTest {
    @Test
    fun messageWithUrlOpensIt() {
        val service = Robolectric.buildService(TelvotroMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("app").addData("title", "news").build())
        assertNull(shadowOf(service).nextStartedActivity)

        service.onMessageReceived(RemoteMessage.Builder("app").addData("url", "https://www.vendor.example/news").build())
        val intent = shadowOf(service).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.vendor.example/news", intent.dataString)
    }
}
