/*
 * Carries full message entries and an optional token, read from the sca_token key and left null
 * when that key is absent.
 */
package pl.dorlelor.square.app.feature.contact.messages.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessagesFullResponse(
    @SerialName("sca_token")
    val scaToken: String? = null,
    val list: List<MessageFullResponse>
)
