/*
 * Asks the API whether a loyalty offer exists for this app and, only when the call succeeds,
 * writes the answer into the shared view model's hasOffer.
 */
package app.loyalty

import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.network.model.loyalty.createLoyaltyRequest
import network.api.ApiClient
import network.api.ApiResult
import network.api.apiCall

class CheckLoyaltyCoroutine (
    private val viewModel: LoyaltyViewModel
) {
    suspend operator fun invoke() {
        val response = apiCall {
            ApiClient.api.checkLoyalty(createLoyaltyRequest(Telvotro.Instance.applicationContext))
        }

        if (response is ApiResult.Success) {
            viewModel.hasOffer.value = response.value.hasOffer
        }

    }
}
