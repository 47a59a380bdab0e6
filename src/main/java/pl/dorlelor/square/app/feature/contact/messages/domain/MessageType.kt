/*
 * Enumerates message kinds as serializable, identifiable choices.
 */
package pl.dorlelor.square.app.feature.contact.messages.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable
enum class MessageType : IdentifiablePlaceholder {
    QUESTION,
    COMPLAINT,
    ;

    /**
     * The id is the constant name, so renaming a constant changes both its id and its serialized
     * value.
     */
    override val id get() = name
}
