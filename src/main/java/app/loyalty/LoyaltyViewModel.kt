/*
 * Holds the state of the loyalty offer screen as LiveData, along with the actions behind its
 * buttons. requestMobileAppLoyalty fetches the offer and fills the fields, while hasCoupon and
 * buttonVisible are derived from those fields for the layout. hasOffer is written from outside, by
 * CheckLoyaltyCoroutine. The click handlers only start activities or finish the given one.
 */
package app.loyalty

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.device3.EmailPreferences
import app.device3.LiveDataMerger
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.network.model.loyalty.createLoyaltyRequest
import com.telvotro.mobile.ui.activity.LoginActivity
import kotlinx.coroutines.launch
import network.api.ApiClient
import network.api.ApiResult
import network.api.apiCall

class LoyaltyViewModel : ViewModel() {
    val hasOffer = MutableLiveData(false)
    val imageUrl = MutableLiveData<String>()
    val message = MutableLiveData<String>()
    val couponCode = MutableLiveData<String>()
    val buttonText = MutableLiveData<String>()
    val buttonUrl = MutableLiveData<String>()
    val hasError = MutableLiveData(false)
    val loading = MutableLiveData(true)

    /**
     * True only for a non-empty code, so null or "" gives false and "ABC" gives true.
     */
    val hasCoupon: LiveData<Boolean> = couponCode.map(NonEmptyMapper()::apply)
    val buttonVisible: MediatorLiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            LiveDataMerger.merge(this, arrayOf(buttonText, buttonUrl)) {
                // Both text and url must be non-empty, so text "Setup" with a null url keeps the
                // button hidden.
                value = !buttonText.value.isNullOrEmpty() && !buttonUrl.value.isNullOrEmpty()
            }
        }

    fun requestMobileAppLoyalty() =
        viewModelScope.launch {
            loading.value = true

            val repo = apiCall {
                ApiClient.api.getLoyaltyOffer(createLoyaltyRequest(Telvotro.Instance.applicationContext))
            }

            // Cleared before branching so that both success and error end the loading state.
            loading.value = false
            when (repo) {
                is ApiResult.Success -> {
                    imageUrl.value = repo.value.imageUrl
                    // The server sends line breaks as the two characters backslash and n, and each
                    // pair is swapped for the platform line separator, so "Hi\nthere" shows on two
                    // lines.
                    message.value =
                        repo.value.message.replace("\\n", System.getProperty("line.separator")!!)
                    buttonText.value = repo.value.buttonText
                    buttonUrl.value = repo.value.buttonUrl
                    couponCode.value = repo.value.couponCode
                    hasError.value = false
                }
                is ApiResult.Error -> {
                    // On error only the flag and the message change, and the offer fields keep
                    // whatever an earlier successful call set.
                    hasError.value = true
                    message.value = repo.error
                }
            }
        }

    /** A logged-out user is sent to log in or sign up; a logged-in one to the offer's link. */
    val showRegisterButton: Boolean
        get() = !EmailPreferences().isLoggedIn()

    fun onRegisterButtonClick(activity: Activity) = activity.startActivity(LoginActivity.createIntent(activity))

    /**
     * A missing button url falls back to an empty string, which is still handed to Uri.parse.
     */
    fun onSetupButtonClick(activity: Activity) = open(activity, buttonUrl.value ?: "")

    fun onLearnMoreClick(activity: Activity) =
        open(activity, "https://www.vendor.example/pages/smart-loyalty-program?utm_source=mobile&utm_source=android_app")

    fun onCloseButtonClick(activity: Activity) = activity.finish()

    private fun open(activity: Activity, url: String) =
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    private class NonEmptyMapper : Function<String?, Boolean> {
        override fun apply(input: String?): Boolean {
            return input.isNullOrEmpty().not()
        }
    }
}
