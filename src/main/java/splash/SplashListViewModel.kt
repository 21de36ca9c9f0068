package splash

import android.content.res.Resources

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.telvotro.mobile.Telvotro
import app.flex.SplashDevice
import app.device3.Event

import com.telvotro.mobile.R
import com.telvotro.mobile.splash.SplashAction

class SplashListViewModel(resources: Resources) : ViewModel() {

    private val encoder = SplashPulseEncoder()
    private val itemList = mutableListOf<SplashItem>()
    private var nextId = 1
    private val mutableItems = MutableLiveData<List<SplashItem>>()
    private val mutableEvent = MutableLiveData<Event<SplashItem>>()
    private val dropNames: Array<String>
    private val addItem: SplashItem

    /**
     * Each emitted list is stored as the device's drops. The add entry is then appended while
     * fewer than five items exist.
     */
    val items: LiveData<List<SplashItem>> = Transformations.map(mutableItems) { list ->
        (Telvotro.Instance.currentDevice as SplashDevice).drops = list
        if (list.size < 5) list.toMutableList().apply { add(addItem) } else list
    }

    val packets = MutableLiveData<ArrayList<ByteArray>>()
    val countdown = MutableLiveData<Long>()

    init {
        dropNames = resources.getStringArray(R.array.text_drop_splash)
        // Reference and trigger are fixed, non-removable entries at indexes 0 and 4. Ids 1, 2 and
        // 3 go to reference, trigger and add entry in that order.
        val reference = SplashItem(
            id = nextId++,
            index = 0,
            delay = null,
            name = dropNames[0],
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
        itemList.add(reference)
        itemList.add(trigger)
        mutableItems.value = itemList
    }

}
