/*
 * Enumerates the channels a reply can be sent by, as serializable, identifiable choices.
 */
package pl.dorlelor.square.app.feature.contact.messages.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable
enum class MessageReplyChannel : IdentifiablePlaceholder {
    EMAIL,
    LETTER,
    ;

    /**
     * The id is the constant name, so renaming a constant changes its id.
     */
    override val id get() = name
}
