/*
 * Holds the live frame screen's state: a mutable list of frame Uris seeded with one bundled
 * drawable, its LiveData mirror, the current selection and the event that opens the picker.
 */
package app.liveframe

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.device3.Event

class LiveFrameViewModel : BaseViewModel() {

    @JvmField val loadResult = MutableLiveData<Event<Unit>>()

    @JvmField val selectedUri = MutableLiveData<Uri>()

    val hasPermission = MutableLiveData(false)

    @JvmField val uriList = MutableLiveData<List<Uri>>()

    @JvmField val frameUris= mutableListOf<Uri>()
    init {
        val resourceUri =
            Uri.parse("android.resource://com.telvotro.mobile/drawable/dergi1")
       frameUris.add(resourceUri)
        uriList.value = frameUris
    }
}
