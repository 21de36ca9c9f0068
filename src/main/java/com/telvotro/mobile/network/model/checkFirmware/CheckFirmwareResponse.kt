/*
 * Holds one firmware record that Gson reads from JSON, mapping snake_case keys to camelCase fields
 * through @SerializedName; the version is text, firmware_number is an integer, and both timestamps
 * stay raw strings.
 */
package com.telvotro.mobile.network.model.checkFirmware

import com.google.gson.annotations.SerializedName

data class CheckFirmwareResponse(
    @SerializedName("id")
    val id : Int ,

    @SerializedName("device_type")
    val deviceType : String ,

    @SerializedName("firmware_version")
    val firmwareVersion : String,

    @SerializedName("firmware_number")
    val  firmwareNumber : Int,

    @SerializedName("firmware_desc")
    val firmwareDesc : String,

    @SerializedName("firmware_path")
    val firmwarePath : String ,

    @SerializedName("created_at")
    val createdAt : String,

    @SerializedName("updated_at")
    val updatedAt : String
)
