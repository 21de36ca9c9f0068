package geo

/** A position on the earth in degrees (latitude north-positive, longitude east-positive). */
data class GeoLocation(val latitude: Double, val longitude: Double)
