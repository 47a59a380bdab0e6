/*
 * Describes a new message as a serializable request, mapping three properties to snake_case keys,
 * with optional fields defaulting to null.
 */
package pl.dorlelor.square.app.feature.contact.messages.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With default Json settings, properties still at their null default are omitted from the encoded
 * output.
 */
@Serializable
data class MessageAddRequest(
    val type: MessageType,
    @SerialName("reply_channel") val replyChannel: MessageReplyChannel? = null,
    val title: String,
    val body: String,
    @SerialName("hash") val fileGroupIdentifier: String? = null,
    @SerialName("id_parent_message") val parentMessageId: String? = null
)
