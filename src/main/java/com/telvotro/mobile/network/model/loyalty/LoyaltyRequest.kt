package com.telvotro.mobile.network.model.loyalty

import android.content.Context
import androidx.core.os.ConfigurationCompat
import androidx.preference.PreferenceManager
import ca.b_2
import com.telvotro.mobile.Telvotro

data class LoyaltyRequest(
  @b_2("os")          val os: String,
  @b_2("email")       val email: String,
  @b_2("device_type") val deviceType: String,
  @b_2("device_id")   val deviceId: String,
  @b_2("country")     val country: String
)

/**
 * Throws if Telvotro has no device set, since device is dereferenced with !!.
 */
fun createLoyaltyRequest(context: Context): LoyaltyRequest {
    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Telvotro.getInstance().applicationContext)

    /**
     * A missing email becomes "" rather than null.
     */
    val userInfo = sharedPreferences.getString("keyEmail", "")!!
    val deviceId = Telvotro.getInstance().device!!.firmwareVersion
    val address = Telvotro.getInstance().device!!.addressKey

    var country =  PreferenceManager.getDefaultSharedPreferences(context).getString("keyCountry", "")!!
    /**
     * Only the first call derives the country. Later calls reuse the stored value even if the
     * locale changes. An empty locale country is not remembered, so it is derived again next time.
     */
    if(country.isEmpty()) {
        // No stored country yet: take it from the device locale and remember it
        country = ConfigurationCompat.getLocales(context.getResources().getConfiguration())[0].country

        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sharedPref.edit()
        editor.putString("keyCountry", country)
        // commit writes synchronously on the calling thread.
        editor.commit()
    }

    /**
     * Arguments are positional: firmwareVersion fills deviceType and addressKey fills deviceId.
     */
    return LoyaltyRequest("Android", userInfo, deviceId, address, country)
}
