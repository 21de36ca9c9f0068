@file:JvmName("SetUserAndDeviceRequestKt")

package com.telvotro.mobile.network.model.setUserAndDevice

import android.content.Context
import android.os.Build
import com.telvotro.mobile.Telvotro
import app.device3.LanguageConstants
import app.device3.TextUtils2

/**
 * Throws if Telvotro has no device or a stored string comes back null; the "" defaults cover keys
 * that were never written.
 */
fun getSetUserAndDeviceRequest(context: Context): SetUserAndDeviceRequest {

    val sharedPreferences = b1.c_2.a(Telvotro.instance().applicationContext)
    val email = sharedPreferences.getString("keyEmail", "")!!

    val device = Telvotro.instance().device!!
    val user = device.modelName
    val devicetype = "android"
    val deviceVersion = Build.VERSION.SDK_INT.toString()
    val deviceModel = TextUtils2.deviceName()

    // Always the first entry of LANGUAGE_CODES, whatever the device language is.
    val language = LanguageConstants.LANGUAGE_CODES[0]
    var country = b1.c_2.a(context).getString("keyCountry", "")!!
    // An empty stored country is treated the same as a missing one.
    if (country.isEmpty()) {
        // Fall back to the device locale's country and remember it
        country = f0.c_2.a(context.resources.configuration).b(0).country
        val preferences = b1.c_2.a(context)
        val editor = preferences.edit()
        editor.putString("keyCountry", country)
        // commit() writes synchronously, so later calls find the stored country and skip this
        // fallback.
        editor.commit()
    }

    return SetUserAndDeviceRequest(
        email = email,
        user = user,
        deviceType = devicetype,
        deviceVersion = deviceVersion,
        deviceModel = deviceModel,
        language = language,
        country = country
    )
}
