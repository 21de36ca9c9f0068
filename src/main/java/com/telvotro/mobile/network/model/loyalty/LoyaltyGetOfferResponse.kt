/*
 * Gson model for a loyalty offer reply, holding the same email, device, os and country fields as
 * LoyaltyRequest alongside coupon, image, message and button data for display.
 */
package com.telvotro.mobile.network.model.loyalty

import com.google.gson.annotations.SerializedName

data class LoyaltyGetOfferResponse(
  @SerializedName("id") val id: Int,
  @SerializedName("email") val email: String,
  @SerializedName("device_type") val deviceType: String,
  @SerializedName("device_id") val deviceId: String,
  @SerializedName("coupon_id") val couponId: String,
  @SerializedName("coupon_code") val couponCode: String,
  @SerializedName("os") val os: String,
  @SerializedName("country") val country: String,
  @SerializedName("image_url") val imageUrl: String,
  @SerializedName("message") val message: String,
  @SerializedName("button_text") val buttonText: String,
  @SerializedName("button_url") val buttonUrl: String,
  @SerializedName("created_at") val createdAt: String,
  @SerializedName("updated_at") val updatedAt: String
)
