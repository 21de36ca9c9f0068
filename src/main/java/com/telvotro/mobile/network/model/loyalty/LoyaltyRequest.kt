/*
 * Builds the Gson body for loyalty calls from the stored email, the current Telvotro device and a
 * country code. The country comes from preferences first, falls back to the first device locale,
 * and is then saved so later calls reuse it. Telvotro.Instance.currentDevice must be set before
 * createLoyaltyRequest runs.
 */
package com.telvotro.mobile.network.model.loyalty

import android.content.Context
import androidx.core.os.ConfigurationCompat
import androidx.preference.PreferenceManager
import com.google.gson.annotations.SerializedName
import com.telvotro.mobile.Telvotro

data class LoyaltyRequest(
  @SerializedName("os")          val os: String,
  @SerializedName("email")       val email: String,
  @SerializedName("device_type") val deviceType: String,
  @SerializedName("device_id")   val deviceId: String,
  @SerializedName("country")     val country: String
)

/**
 * Throws if Telvotro has no device set, since device is dereferenced with !!.
 */
fun createLoyaltyRequest(context: Context): LoyaltyRequest {
    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Telvotro.Instance.applicationContext)

    /**
     * The email is an empty string when keyEmail was never stored.
     */
    val userInfo = sharedPreferences.getString("keyEmail", "")!!
    val deviceId = Telvotro.Instance.currentDevice!!.firmwareVersion
    val address = Telvotro.Instance.currentDevice!!.addressKey

    var country =  PreferenceManager.getDefaultSharedPreferences(context).getString("keyCountry", "")!!
    if(country.isEmpty()) {
        // No stored country yet: take it from the device locale and remember it
        country = ConfigurationCompat.getLocales(context.getResources().getConfiguration())[0].country

        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sharedPref.edit()
        editor.putString("keyCountry", country)
        // commit writes synchronously, and its boolean result is ignored.
        editor.commit()
    }

    /**
     * Arguments are positional, so firmwareVersion fills device_type and addressKey fills
     * device_id.
     */
    return LoyaltyRequest("Android", userInfo, deviceId, address, country)
}
