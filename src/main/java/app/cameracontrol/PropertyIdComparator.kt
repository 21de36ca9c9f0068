/*
 * Orders camera property entries by ascending propertyId for sorting.
 */
package app.cameracontrol

object PropertyIdComparator : Comparator<CameraPropertyUiData> {

    override fun compare(o1: CameraPropertyUiData, o2: CameraPropertyUiData): Int {
        return compareValues(o1.propertyId, o2.propertyId)
    }
}
