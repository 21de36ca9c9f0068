package com.telvotro.mobile.network.model.checkDevice

import json.JsonName

data class CheckDeviceRequest(
    @JsonName("device_id") val deviceId: String,
    @JsonName("device_type") val deviceType: String,
    @JsonName("request_channel") val requestChannel: String

)
