/*
 * Serializable request body holding a single login string.
 */
package pl.dorlelor.square.app.feature.password

import kotlinx.serialization.Serializable

@Serializable
data class PasswordTypeRequest(
    val login: String
)
