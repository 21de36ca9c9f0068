package com.telvotro.mobile.network.model.createLog

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class CreateLogRequest {
    init {
        // Builds an empty "log_file" part; the result is not kept
        val data = byteArrayOf()
        // Offset 0 and data.size span the whole array, which here is zero bytes.
        val requestFile = data.toRequestBody("text/plain".toMediaTypeOrNull(), 0, data.size)
        MultipartBody.Part.createFormData("log_file", "log_file", requestFile)
    }
}
