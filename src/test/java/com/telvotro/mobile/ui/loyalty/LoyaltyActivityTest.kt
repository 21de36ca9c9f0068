// The menu's gift icon opens the loyalty page, which shows the service's offer
package com.telvotro.mobile.ui.loyalty

import android.view.View
import android.widget.ImageView
import app.device3.EmailPreferences
import com.google.gson.JsonObject
import com.telvotro.mobile.R
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Phone
import standin.rest.RestStandIn

@RunWith(RobolectricTestRunner::class)
class LoyaltyActivityTest {
    /**
     * Clears RestStandIn.shared.offer after each test, because that object is shared by the whole
     * run and an offer set here would otherwise carry into later tests.
     */
    @After
    fun noOffer() { RestStandIn.shared.offer = null }

    /**
     * Polls done, running Phone.idle(100) between checks, for at most 10 s of wall-clock time; on
     * timeout it returns silently, so the assertion that follows is what reports the failure.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) Phone.idle(100)
    }

    @Test
    fun giftIconOpensOffer() {
        RestStandIn.shared.offer = JsonObject().apply {
            addProperty("coupon_id", "7"); addProperty("coupon_code", "SMART-10"); addProperty("image_url", "")
            addProperty("message", "10% off your next trigger"); addProperty("button_text", "Shop"); addProperty("button_url", "https://shop.example/")
        }
        Phone.boot()
        EmailPreferences().saveEmail("h1@mail.example")
        val (_, menu) = Phone.menu()
        val gift = menu.findViewById<ImageView>(R.id.giftImageView)
        // The click waits until the icon is visible instead of clicking as soon as the menu opens.
        until { gift.visibility == View.VISIBLE }
        gift.performClick()
        val loyalty = Phone.next() as LoyaltyActivity
        // Waits for the coupon code to appear. The check below then requires both the code and the
        // message among the loyalty screen's visible texts.
        until { Phone.texts(loyalty).contains("SMART-10") }
        assertTrue(Phone.texts(loyalty).containsAll(listOf("SMART-10", "10% off your next trigger")))
    }
}
