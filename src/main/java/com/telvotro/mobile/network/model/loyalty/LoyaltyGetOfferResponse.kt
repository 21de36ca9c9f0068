package com.telvotro.mobile.network.model.loyalty

import ca.b_2

/**
 * The os, email, device_type, device_id and country keys match the keys of LoyaltyRequest.
 * created_at and updated_at are kept as raw strings.
 */
data class LoyaltyGetOfferResponse(
  @b_2("id") val id: Int,
  @b_2("email") val email: String,
  @b_2("device_type") val deviceType: String,
  @b_2("device_id") val deviceId: String,
  @b_2("coupon_id") val couponId: String,
  @b_2("coupon_code") val couponCode: String,
  @b_2("os") val os: String,
  @b_2("country") val country: String,
  @b_2("image_url") val imageUrl: String,
  @b_2("message") val message: String,
  @b_2("button_text") val buttonText: String,
  @b_2("button_url") val buttonUrl: String,
  @b_2("created_at") val createdAt: String,
  @b_2("updated_at") val updatedAt: String
)
