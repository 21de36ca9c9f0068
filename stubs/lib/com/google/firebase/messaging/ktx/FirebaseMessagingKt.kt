// Stand-in for firebase-messaging-ktx, which no registry serves at a version that fits firebase-messaging
// 22.0.0: Firebase.messaging is the default FirebaseMessaging instance.
package com.google.firebase.messaging.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging

val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging.getInstance()
