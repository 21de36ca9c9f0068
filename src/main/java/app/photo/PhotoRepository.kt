/*
 * Each download goes through a new DownloadPhotoFlow, with isFromStatus as the preview flag and
 * errors passed to onError.
 */
package app.photo

import gallery.GalleryPhotoUIData

/** Downloads the viewer's photos from the Flex: previews for session photos, full images otherwise. */
class PhotoRepository(private val isFromStatus: Boolean) {
    suspend fun downloadPhoto(photo: GalleryPhotoUIData, photoId: Int, onError: (String) -> Unit): GalleryPhotoUIData =
        DownloadPhotoFlow(photo, PreviewOptions(isFromStatus), photoId, onError).download()
}
