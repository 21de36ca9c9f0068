/*
 * Keeps an editable list of splash steps and republishes it through LiveData, setting a dirty flag
 * whenever a step is replaced.
 */
package splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SplashViewModel : ViewModel() {

    @JvmField val encoder = SplashPulseEncoder()
    @JvmField var items = mutableListOf<SplashItem>()
    @JvmField val mutableItems = MutableLiveData<List<SplashItem>>()
    val itemsLiveData: LiveData<List<SplashItem>> = mutableItems
    @JvmField val packets = MutableLiveData<ArrayList<ByteArray>>()
    val dirty = MutableLiveData<Boolean>(false)

    /**
     * Replaces the step with the same index, re-sorts the list by index, marks it dirty and
     * publishes it. An index with no match gives -1, which throws IndexOutOfBoundsException.
     */
    fun updateItem(item: SplashItem) {
        val index = items.indexOfFirst { it.index == item.index }
        items[index] = item
        items = items.sortedBy { it.index } as MutableList<SplashItem>
        dirty.value = true
        mutableItems.value = items
    }
}
