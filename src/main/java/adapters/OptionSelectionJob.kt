package adapters

import app.backup.CameraOptionSetter
import app.camera.PropertyQuery
import app.grpc.grpcCall
import com.telvotro.mobile.flex.brivoria.ExposureParameter

/**
 * Requests the camera options over gRPC, picks the property that belongs
 * to the given exposure parameter and applies the newly selected index to it.
 */
suspend fun optionSelectionJob(callVia: ExposureParameter, holderBinded: BrivoRiaViewHolder, newSelectionIndex: Int) {
      // The mode id 43 is sent as given. The reply then lists every property's option descriptors.
      val result = grpcCall {
         getCameraOptions(
            PropertyQuery.newBuilder(
            ).setModeId(43).build()
         )
      }
      if (result.isFailure) {
         holderBinded.activity.showCameraStatus("Get camera options error 2")
         return
      }
      // This line is reached only on success, so getOrThrow returns the list and does not throw.
      val cameraOptionDescriptorList = result.getOrThrow()

         // property id for each exposure parameter, by its position in the enum
         val propertyID : Int = when (callVia.ordinal) {
            // Reordering the ExposureParameter constants changes which property id each one maps
            // to. Every ordinal above 1 maps to 1.
            0 -> 2
            1 -> 3
            else -> 1
         }

         // Only the first matching descriptor is used. If none matches, nothing is set and no
         // message is shown.
         val cameraOptionDescriptorForProperty = cameraOptionDescriptorList.propertiesList.filter {it.propertyId == propertyID}.firstOrNull()
         if (cameraOptionDescriptorForProperty != null) {
            val cameraOptionSetter = CameraOptionSetter()
            cameraOptionSetter.setCameraOption(
               logger = holderBinded.activity,
               option = cameraOptionDescriptorForProperty,
               index = newSelectionIndex
            )
         }
}
