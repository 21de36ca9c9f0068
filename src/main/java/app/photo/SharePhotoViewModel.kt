package app.photo

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.device3.Event

class SharePhotoViewModel : BaseViewModel() {
	/**
	 * Initial state is loading, with share and save disabled.
	 */
	val loading = MutableLiveData(true)
	val canShare = MutableLiveData(false)
	val canSave = MutableLiveData(false)
	val shareResult: MutableLiveData<Event<Unit>> = MutableLiveData()
	val saveResult = MutableLiveData<Event<Unit>>()
	var pendingCount: Int = 0
}
