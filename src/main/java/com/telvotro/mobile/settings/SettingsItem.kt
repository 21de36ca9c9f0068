/*
 * Lists the settings rows, each with a string resource for its title, and marks header rows with
 * isSection. Ordinals follow declaration order, so moving an entry changes any position derived
 * from its ordinal.
 */
package com.telvotro.mobile.settings

import androidx.annotation.StringRes
import com.telvotro.mobile.R

/**
 * isSection defaults to false, so only the three TITLE_ entries are headers.
 */
enum class SettingsItem(@param:StringRes val titleRes: Int, val isSection: Boolean = false) {
    //device settings header
    TITLE_DEVICE_SETTINGS(R.string.device_settings, true),
    DEVICE_NAME(R.string.device_name),
    PULSE_LENGTH(R.string.pulse_lenght),
    SHUTTER_LAG(R.string.shutter_lag),
    PIN(R.string.pin),
    HDR_INTERVAL(R.string.hdr_motion_laser_frame_interval),
    SMART_SCREEN_SAVER(R.string.smart_screen_saver),
    USE_DONGLE(R.string.use_dongle),
    LED_BLINK_SWITCH(R.string.led_blink_switch),

    //app settings header
    TITLE_APP_SETTINGS(R.string.app_settings, true),
    LANGUAGE(R.string.language),
    DISTANCE_UNIT(R.string.distance_unit),

    //other section
    TITLE_OTHER(R.string.other, true),
    BUY_NOW(R.string.buy_now),
    FEEDBACK(R.string.feedback),
    CHECK_FIRMWARE_UPDATES(R.string.check_firmware_updates),
    USER_MANUAL(R.string.user_manual),
    SEND_DEBUG_DATA(R.string.send_debug_data),
    LOGIN(R.string.login),
    GPS_TAGGING(R.string.gps_tagging),

    /**
     * No header separates these from the TITLE_OTHER entries above.
     */
    SD_CARD(R.string.reset_sd_card),
    PREVIEW_FPS(R.string.preview_fps),
    RESET_SETTINGS(R.string.reset_all_settings),

    LIVEVIEW_QUALITY(R.string.liveview_quality),
    SEND_LOG(R.string.send_log)
}
