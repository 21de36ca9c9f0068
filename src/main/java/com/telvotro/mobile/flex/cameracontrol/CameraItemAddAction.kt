/*
 * Given a chosen camera property item, stores it as the view model's selected option and sets
 * busy.
 */
package com.telvotro.mobile.flex.cameracontrol

import app.cameracontrol.CameraPropertyUiData

class CameraItemAddAction(
    private val activity: CameraControlActivity
) : Function1<CameraPropertyUiData, Unit> {
    override fun invoke(item: CameraPropertyUiData) {
        activity.mainViewModel.apply {
            selectedOption.value = item
            busy.value = true
        }
    }
}
