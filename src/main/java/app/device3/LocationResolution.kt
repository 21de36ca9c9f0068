package app.device3

/**
 * A location-settings check that failed with a resolvable error: from Play services in [b] or
 * from HMS in [c]; [kind] is 2 for Play services and 1 for HMS.
 */
class LocationResolution(
    @JvmField val b: com.google.android.gms.common.api.ResolvableApiException?,
    @JvmField val c: com.huawei.hms.common.ResolvableApiException?,
    @JvmField val kind: Int
)
