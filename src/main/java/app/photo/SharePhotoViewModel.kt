package app.photo

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.device3.Event

class SharePhotoViewModel : BaseViewModel() {
	/**
	 * Initial state is loading, with the histogram hidden and at its small size.
	 */
	@JvmField val loading = MutableLiveData(true)
	@JvmField val showHistogram = MutableLiveData(false)
	@JvmField val histogramFullWidth = MutableLiveData(false)
	@JvmField val shareResult: MutableLiveData<Event<Unit>> = MutableLiveData()
	@JvmField val saveResult = MutableLiveData<Event<Unit>>()
	@JvmField var pendingCount: Int = 0
}
