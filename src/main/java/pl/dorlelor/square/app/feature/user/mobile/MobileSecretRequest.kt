/*
 * Serializable body holding one nullable secret, sent under the JSON key "secret".
 */
package pl.dorlelor.square.app.feature.user.mobile

import kotlinx.serialization.Serializable

@Serializable
data class MobileSecretRequest(
    val secret: String?,
)
