/*
 * Gson model for a loyalty check reply that carries only the has_offer flag.
 */
package com.telvotro.mobile.network.model.loyalty

import com.google.gson.annotations.SerializedName

data class LoyaltyCheckResponse(
  @SerializedName("has_offer") val hasOffer: Boolean,
)
