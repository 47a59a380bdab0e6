/*
 * Wraps an HTTP error as a network exception, rejecting status codes outside 100..599 and exposing
 * the first error; an empty list throws.
 */
package pl.dorlelor.square.app.api

import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.lib.network.NetworkException

class ApiException(private val statusCode: Int, val errors: List<ErrorResponse>) : NetworkException(errors.toString()) {

    val errorResponse: ErrorResponse

    init {
        require(statusCode in 100..599) { "Invalid http code" }
        errorResponse = errors[0]
    }
}
