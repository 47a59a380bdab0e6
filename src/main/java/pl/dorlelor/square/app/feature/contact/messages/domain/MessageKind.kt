/*
 * Lists the message kinds, serialized by constant name; id returns that same name for
 * IdentifiablePlaceholder.
 */
package pl.dorlelor.square.app.feature.contact.messages.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable
enum class MessageKind : IdentifiablePlaceholder {
    RECEIVED,
    SENT,
    THREAD,
    SAFETY,
    AUTHORIZATION,
    ;

    override val id: String get() = name
}
