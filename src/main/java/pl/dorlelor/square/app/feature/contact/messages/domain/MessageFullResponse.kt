/*
 * Holds one message as decoded from JSON, with its attachments, linked documents, optional
 * agreements and the operations allowed on it. SerialName maps the snake_case keys, and the nested
 * types expose their ids to satisfy SerializableLabel and Document2.
 */
package pl.dorlelor.square.app.feature.contact.messages.domain

import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.feature.agreement.domain.Agreement
import pl.dorlelor.square.app.feature.document.domain.Document2

@Serializable
data class MessageFullResponse(
    @SerialName("id")
    override val id: String,
    @Contextual
    val added: Instant,
    val kind: MessageKind,
    val title: String,
    val body: String,
    val sender: String,
    val type: MessageType? = null,
    @SerialName("reply_channel")
    val replyChannel: MessageReplyChannel? = null,
    val attachments: List<MessageAttachment>,
    val documents: List<MessageDocument>,
    val agreements: List<Agreement>? = null,
    @SerialName("permitted_operations")
    val permittedOperations: List<PermittedOperations>,
) : SerializableLabel {
    override val accountName: String
        get() = id

    @Serializable
    data class MessageAttachment(
        @SerialName("file_id")
        override val id: String,
        val filename: String,
    ) : SerializableLabel {
        override val accountName: String
            get() = id
    }

    @Serializable
    data class MessageDocument(
        override val sha: String,
        @SerialName("name")
        val filename: String,
    ) : Document2 {
        /**
         * Document2 sees the sha as the id, and fileName is always null, so the "name" value is
         * only reachable through filename.
         */
        override val id: String
            get() = sha

        override val fileName: String?
            get() = null
    }

    @Serializable
    enum class PermittedOperations {
        REPLY,
    }

    /**
     * An empty permittedOperations list gives false.
     */
    val canReply: Boolean
        get() = permittedOperations.contains(PermittedOperations.REPLY)
}
