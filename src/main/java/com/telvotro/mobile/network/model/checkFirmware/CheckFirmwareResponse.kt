package com.telvotro.mobile.network.model.checkFirmware

import ca.b_2

/**
 * All eight fields are non-null, and the created_at and updated_at timestamps are kept as unparsed
 * strings.
 */
data class CheckFirmwareResponse(
    @b_2("id")
    val id : Int ,

    @b_2("device_type")
    val deviceType : String ,

    @b_2("firmware_version")
    val firmwareVersion : String,

    @b_2("firmware_number")
    val  firmwareNumber : Int,

    @b_2("firmware_desc")
    val firmwareDesc : String,

    @b_2("firmware_path")
    val firmwarePath : String ,

    @b_2("created_at")
    val createdAt : String,

    @b_2("updated_at")
    val updatedAt : String
)
