/*
 * Lists the four splash action kinds as enum constants without data.
 */
package com.telvotro.mobile.splash

enum class SplashAction {

    DROP,
    CAMERA,
    FLASH,
    CAMERA_MIRROR_LOCKUP
}
