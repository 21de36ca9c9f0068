/*
 * Holds the outcome of a network call: either the parsed value or an error message.
 */
package network.api

sealed class ApiResult<out T> {
    data class Success<out T>(val value: T) : ApiResult<T>()
    data class Error(val error: String) : ApiResult<Nothing>()
}
