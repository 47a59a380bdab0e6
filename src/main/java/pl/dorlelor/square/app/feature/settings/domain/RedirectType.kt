/*
 * Defines the two redirect types, each serialized as a string through the shared enum serializer
 * with null as its second argument.
 */
package pl.dorlelor.square.app.feature.settings.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = RedirectType.RedirectTypeSerializer::class)
enum class RedirectType {
    INSIDE,
    OUTSIDE;

    object RedirectTypeSerializer : StringEnumSerializer<RedirectType>(RedirectType.values(), null)
}
