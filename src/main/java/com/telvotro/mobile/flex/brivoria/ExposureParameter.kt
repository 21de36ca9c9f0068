/*
 * Names the three exposure settings: shutter speed, ISO and aperture.
 */
package com.telvotro.mobile.flex.brivoria

enum class ExposureParameter {
    SHUTTER_SPEED,
    ISO,
    APERTURE
}
