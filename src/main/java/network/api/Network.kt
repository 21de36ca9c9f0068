/*
 * Runs an ApiService call and turns its result or any exception into an ApiResult, so callers
 * never see network or HTTP exceptions. Connection failures, HTTP error statuses and all other
 * exceptions each map to an Error with a message.
 */
package network.api

import com.google.gson.Gson
import com.telvotro.mobile.network.model.error.ErrorResponse

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

suspend fun <T> apiCall(call: suspend () -> T): ApiResult<T> {
    // The call runs on the IO dispatcher, so callers can invoke it from the main thread.
    return withContext(Dispatchers.IO) {
        try {
            ApiResult.Success(call.invoke())
        } catch (e: Exception) {
            when (e) {
                is IOException -> {
                    // Covers connection and socket failures. The fallback text is used only when
                    // the exception has no message.
                    ApiResult.Error(
                        e.message ?: "Internet error"
                    )
                }
                is HttpException -> {
                    // Use the message from the server's JSON error body when it can be read
                    val error = try {
                        // Throws if there is no response or error body, or if the JSON is missing
                        // the expected fields. The surrounding catch then turns any of these into
                        // "Error!".
                        val errorMessage = e.response()!!.errorBody()!!.string()
                        Gson().fromJson(errorMessage, ErrorResponse::class.java).error.message
                    } catch(e: Exception) {
                        "Error!"
                    }
                    ApiResult.Error(error)
                }
                else -> ApiResult.Error(e.message ?: "Error")
            }
        }
    }
}
