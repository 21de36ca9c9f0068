// Stand-in for firebase-common-ktx, which no registry serves at a version that fits firebase-messaging
// 22.0.0: the Firebase receiver object of the ktx extensions.
package com.google.firebase.ktx

object Firebase
