/*
 * Polls the view model every 100 ms while photos are fetched and posts progress titles. It stops
 * with a message once photos.size equals totalCount, or with a warning if totalCount is below the
 * required minimum. Every update goes through postValue, so it can run off the main thread.
 */
package obdatia

import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import kotlinx.coroutines.delay
import preferences.PreferencesProvider
import app.device3.Event

class PreviewTask(private val viewModel: ObdaTiaViewModel) {

    suspend operator fun invoke() {
        val preferences = PreferencesProvider.getPreferences(Telvotro.Instance.applicationContext)
        val previewFps = preferences.getInt("previewFps", 24)
        // Five seconds of preview: at the default 24 fps, 120 photos are needed.
        val minCountToPreview = previewFps * 5
        with(viewModel) {
            isReady.postValue(false)
            canSelect.postValue(false)
            isSelecting.postValue(true)
            titleText.postValue(formatString(R.string.fetching_images, 0))

            while (true) {
                if (totalCount < minCountToPreview) {
                    titleText.postValue(
                        formatString(R.string.not_enough_photo, totalCount, minCountToPreview)
                    )
                    isSelecting.postValue(false)
                    break
                }
                if (photos.size != totalCount) {
                    delay(100)
                    // Progress uses pageIndex rather than photos.size; with integer division,
                    // pageIndex 3 of totalCount 300 shows 1%.
                    val progress = (pageIndex * 100) / totalCount
                    titleText.postValue(formatString(R.string.fetching_images, progress))
                } else {
                    titleText.postValue(formatString(R.string.creating_preview))
                    messageEvent.postValue(Event(Unit))
                    break
                }
            }
        }
    }
}
