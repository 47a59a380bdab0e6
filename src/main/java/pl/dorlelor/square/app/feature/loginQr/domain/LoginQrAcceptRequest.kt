/*
 * Request body holding only the uuid, serialized with kotlinx.serialization.
 */
package pl.dorlelor.square.app.feature.loginQr.domain

import kotlinx.serialization.Serializable

@Serializable
data class LoginQrAcceptRequest(
    val uuid: String
)
