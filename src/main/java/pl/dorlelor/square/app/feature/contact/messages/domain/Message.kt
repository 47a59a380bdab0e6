/*
 * Describes a message summary decoded with kotlinx.serialization, with snake_case field names
 * mapped to properties. Decoding added needs a contextual Instant serializer registered at
 * runtime.
 */
package pl.dorlelor.square.app.feature.contact.messages.domain

import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.SerializableLabel

@Serializable
data class Message(
    override val id: String,
    @SerialName("id_thread")
    val threadId: String,
    @Contextual
    val added: Instant,
    val kind: MessageKind,
    @SerialName("counter_thread")
    val threadCounter: Int? = null,
    val title: String,
    @SerialName("is_read")
    val read: Boolean,
    @SerialName("has_attachments")
    val hasAttachments: Boolean,
) : SerializableLabel {

    /**
     * The label's account name is simply the message id.
     */
    override val accountName: String
        get() = id

}
