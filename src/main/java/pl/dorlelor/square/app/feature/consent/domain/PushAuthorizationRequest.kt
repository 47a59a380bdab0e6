/*
 * Builds a map from the optional push id, code and authorize-request key, handing each value and
 * its snake_case key to putIfNotNull.
 */
package pl.dorlelor.square.app.feature.consent.domain

import pl.dorlelor.square.app.common.domain.putIfNotNull

class PushAuthorizationRequest(
    private val getinCode: GetinCode? = null,
    private val pushId: String? = null,
    private val authorizeRequestKey: String? = null,
) {
    fun toMap() = buildMap {
        pushId.let { putIfNotNull("id_push", it) }
        // The safe call gives null when getinCode is null, and the plain let still runs, passing
        // that null to putIfNotNull.
        getinCode?.plainCode.let { putIfNotNull("getin_code", it) }
        authorizeRequestKey.let { putIfNotNull("authorize_request_key", it) }
    }
}
