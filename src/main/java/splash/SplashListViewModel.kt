/*
 * Holds the splash steps as LiveData and exposes a version of the list for the adapter. The
 * constructor seeds two non-removable steps, a reference drop at index 0 and a camera trigger at
 * index 4, plus an add placeholder at index -1. adapterItems pushes every emitted list to the
 * current SplashDevice and appends the placeholder while there are fewer than five steps.
 */
package splash

import android.content.res.Resources

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel

import com.telvotro.mobile.Telvotro
import app.flex.SplashDevice
import app.device3.Event

import com.telvotro.mobile.R
import com.telvotro.mobile.splash.SplashAction

class SplashListViewModel(resources: Resources) : ViewModel() {

    @JvmField val encoder = SplashPulseEncoder()
    val items = mutableListOf<SplashItem>()
    /**
     * Each seeded item takes the next id, so the three seeds get 1, 2 and 3 and the next new item
     * gets 4.
     */
    var nextId = 1
    val itemsData = MutableLiveData<List<SplashItem>>()
    val openItem = MutableLiveData<Event<SplashItem>>()
    val names: Array<String>
    private lateinit var addItem: SplashItem

    val adapterItems: LiveData<List<SplashItem>> = itemsData.map { list ->
        (Telvotro.Instance.currentDevice as SplashDevice).drops = list
        // The two seeded steps show as three rows; at five steps the add row disappears.
        if (list.size < 5) list.toMutableList().apply { add(addItem) } else list
    }

    val packets = MutableLiveData<ArrayList<ByteArray>>()
    val countdown = MutableLiveData<Long>()

    init {
        names = resources.getStringArray(R.array.text_drop_splash)
        val reference = SplashItem(
            id = nextId++,
            index = 0,
            delay = null,
            name = names[0],
            removable = false
        )
        val trigger = SplashItem(
            id = nextId++,
            index = 4,
            size = null,
            name = resources.getString(R.string.trigger),
            removable = false,
            type = SplashAction.CAMERA
        )
        addItem = SplashItem(
            id = nextId++,
            index = -1
        )
        items.add(reference)
        items.add(trigger)
        itemsData.value = items
    }

}
