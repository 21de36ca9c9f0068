package app.cameracontrol

import app.base.BaseUiData
import app.camera.CameraOption

/**
 * propertyID is also passed to BaseUiData; propertyName is the only mutable field.
 */
internal data class CameraPropertyUIData constructor
(
	val propertyID: Int,
	var propertyName: String,
	val optionID: Int,
	val optionName: String,
	val options: List<CameraOption>,
	val propertyType: Int
) : BaseUiData(propertyID)
