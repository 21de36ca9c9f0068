/*
 * Receives Firebase push messages and, when the data payload carries a url entry, opens that link
 * in whatever activity handles ACTION_VIEW for it.
 */
package com.telvotro.mobile.service

import android.content.Intent
import android.net.Uri
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class TelvotroMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Only the data map is read, so a message without a url key starts nothing.
        val parcelableLink = message.data["url"]
        if (parcelableLink != null) {
            val parcelableIntent = Intent(Intent.ACTION_VIEW, Uri.parse(parcelableLink))
            // Started from a service, so the activity needs its own task
            parcelableIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(parcelableIntent)
        }
    }
}
