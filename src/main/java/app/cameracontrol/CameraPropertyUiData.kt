package app.cameracontrol

import app.base.BaseUiData
import app.camera.CameraOption

/**
 * propertyId is also passed to BaseUiData; propertyName is the only mutable field.
 */
data class CameraPropertyUiData constructor
(
	val propertyId: Int,
	@JvmField var propertyName: String,
	@JvmField val optionId: Int,
	@JvmField val optionName: String,
	@JvmField val options: List<CameraOption>,
	@JvmField val propertyType: Int
) : BaseUiData(propertyId)
