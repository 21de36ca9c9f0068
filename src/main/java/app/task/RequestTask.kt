/*
 * Callable that runs a request task, passes its response to onSuccess and returns that response.
 * If either the task or onSuccess throws, the throwable is wrapped by Result.wrap. The wrapped
 * error and its response go to onError, and that response is returned instead.
 */
package app.task

import http.Request
import http.Response
import http.Result
import net.garrobex.RequestDispatcher
import java.net.MalformedURLException
import java.util.concurrent.Callable

class RequestTask(
    val request: Request,
    val task: Callable<Response> = RequestToTask(request),
    val onSuccess: (Response) -> Unit,
    val onError: (Result, Response) -> Unit,
) :  Callable<Response> {
    @Throws(MalformedURLException::class)
    override fun call(): Response {
        RequestDispatcher.let {
            var response = kotlin.runCatching {
                task.call()
            }

            if (response.isSuccess) {
                response.getOrThrow().let {
                    // The response counts as a success only if onSuccess also finishes without
                    // throwing.
                    response = runCatching {
                        onSuccess.invoke(it)
                        it
                    }
                }
            }

            // A failure of the task or of the success callback is wrapped and reported
            response.exceptionOrNull()?.let {
                val error = Result.wrap(it)
                onError.invoke(error, error.response)
                return error.response
            }
            return response.getOrThrow()
        }
    }
}
