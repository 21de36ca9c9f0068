/*
 * An empty class with no fields, so it holds no parsed response data.
 */
package com.telvotro.mobile.network.model.createLog

class CreateLogResponse {
}
