/*
 * Push category enum, serialized through PushTypeSerializer; each id is the constant name, e.g.
 * PAYMENT yields "PAYMENT".
 */
package pl.dorlelor.square.app.feature.notifications.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable(with = PushTypeSerializer::class)
enum class PushType : IdentifiablePlaceholder {
    MESSAGE, PAYMENT, SECURITY, TRANSACTION, UNKNOWN;

    override val id: String get() = name
}
