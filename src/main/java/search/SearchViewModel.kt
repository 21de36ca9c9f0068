/*
 * Holds search screen state: a visibility flag that starts as true, and the result groups.
 */
package search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SearchViewModel : ViewModel() {
    val visible = MutableLiveData(true)
    val groups = MutableLiveData<List<SearchGroup>>()
}
