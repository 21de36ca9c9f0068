package app.device3

import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.hms.api.HuaweiApiAvailability
import com.telvotro.mobile.BuildConfig
import com.telvotro.mobile.Telvotro

object SupportServiceProvider : () -> BaseAction? {
    override fun invoke(): BaseAction? {
        val ctx = Telvotro.Instance

        // The production flavor always picks GMS without probing.
        when (BuildConfig.FLAVOR) {
            "production" -> Telvotro.pushServiceType = 1
            else -> {
                // Other flavors probe only while pushServiceType is 0. GMS wins over HMS. A result of
                // 0 means success, and if neither succeeds the value stays 0, so the next call
                // probes again.
                if (Telvotro.pushServiceType == 0) {
                    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                            ctx,
                            GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE
                        ) == 0
                    ) {
                        Telvotro.pushServiceType = 1
                    } else {
                        val availability = HuaweiApiAvailability.getInstance()
                        if (availability.isHuaweiMobileServicesAvailable(ctx) == 0) {
                            Telvotro.pushServiceType = 2
                        }
                    }
                }
            }
        }

        // Only 1 and 2 map to a provider; every other value yields null.
        return when (Telvotro.pushServiceType) {
            1 -> GmsLocationProvider()  // GMS available
            2 -> HmsLocationProvider()  // HMS available
            else -> null  // Neither
        }
    }
}
