package com.telvotro.mobile.network.model.loyalty

import ca.b_2

/**
 * The check reply carries a single has_offer flag and nothing else.
 */
data class LoyaltyCheckResponse(
  @b_2("has_offer") val hasOffer: Boolean,
)
