/*
 * Forwards each dispatch call, with its path, method and optional body, unchanged to
 * RequestManager.instance and returns its TaskResult.
 */
package net.garrobex

import app.task.TaskResult
import http.HttpMethod
import http.RequestHandler
import http.RequestManager

object RequestDispatcher : RequestHandler {

    private val delegate: RequestManager = RequestManager.instance

    override fun dispatch(path: String, method: HttpMethod, requestBody: List<Pair<String, Any>>?): TaskResult {
        return delegate.dispatch(path, method, requestBody)
    }
}
