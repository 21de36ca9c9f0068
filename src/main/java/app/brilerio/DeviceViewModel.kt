/*
 * Exposes a device's photos as one LiveData list, appending the uiData placeholder while the
 * loading flag is true.
 */
package app.brilerio

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.device3.Event
import app.device3.LiveDataMerger
import app.util.ContextHelper
import com.telvotro.mobile.Telvotro

/**
 * Holds the photo items of a device. [merged] emits the photos, followed by a
 * placeholder item while [loading] is true.
 */
class DeviceViewModel(val deviceId: Long) : BaseViewModel() {
    val uiData = BrileRioUIData(null, null, emptyList())
    val loading = MutableLiveData(true)
    val photos: MutableList<BrileRioUIData> = ArrayList()

    val photosLiveData: MutableLiveData<List<BrileRioUIData>> = MutableLiveData(photos)

    /**
     * Reruns when photosLiveData or loading changes: two photos with loading true emit three
     * items, the last being uiData. Editing photos in place emits nothing until photosLiveData is
     * set again.
     */
    val merged = MediatorLiveData<List<BrileRioUIData>>().let { mediator ->
        LiveDataMerger.merge(mediator, arrayOf(photosLiveData, loading)) {
            mediator.value = if (loading.value == true)
                photos + uiData
            else
                photos
        }
    }

    val helper = ContextHelper(Telvotro.Instance.applicationContext, 2)
    val events = MutableLiveData<Event<String>>()
}
