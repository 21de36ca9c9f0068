package obdatia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ObdaTiaViewModelFactory(
    private val sessionId: String,
    private val startTime: Long,
    private val userToken: String?
) : ViewModelProvider.Factory {
    /**
     * This always builds a ObdaTiaViewModel with the stored arguments, whatever modelClass
     * is requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ObdaTiaViewModel(sessionId, startTime, userToken) as T
    }
}
