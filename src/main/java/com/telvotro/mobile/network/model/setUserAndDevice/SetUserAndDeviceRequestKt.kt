/*
 * Builds a SetUserAndDeviceRequest from stored preferences, the current Telvotro device, the OS
 * SDK level and the device locale. The email is read from the application context's default
 * preferences, while the country is read from the passed context's preferences. An empty stored
 * country is filled from the first configured locale and written back, so later calls read it
 * directly. The language is not chosen per call: it is always the first entry of
 * LanguageConstants.LANGUAGE_CODES.
 */
@file:JvmName("SetUserAndDeviceRequestKt")

package com.telvotro.mobile.network.model.setUserAndDevice

import android.content.Context
import android.os.Build
import androidx.core.os.ConfigurationCompat
import androidx.preference.PreferenceManager
import com.telvotro.mobile.Telvotro
import app.device3.LanguageConstants
import app.device3.TextUtils2

/**
 * Throws if Telvotro has no device or a stored string comes back null; the "" defaults cover keys
 * that were never written.
 */
fun getSetUserAndDeviceRequest(context: Context): SetUserAndDeviceRequest {

    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Telvotro.Instance.applicationContext)
    val email = sharedPreferences.getString("keyEmail", "")!!

    val device = Telvotro.Instance.currentDevice!!
    val user = device.modelName
    val devicetype = "android"
    // The SDK level is sent as text, so level 34 becomes "34".
    val deviceVersion = Build.VERSION.SDK_INT.toString()
    val deviceModel = TextUtils2.deviceName()

    val language = LanguageConstants.LANGUAGE_CODES[0]
    var country = PreferenceManager.getDefaultSharedPreferences(context).getString("keyCountry", "")!!
    if (country.isEmpty()) {
        // Fall back to the device locale's country and remember it
        country = ConfigurationCompat.getLocales(context.resources.configuration)[0].country
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        editor.putString("keyCountry", country)
        // commit writes synchronously, so the stored country is in place before the request is
        // returned.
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
