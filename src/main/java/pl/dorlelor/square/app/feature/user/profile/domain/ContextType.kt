/*
 * Lists the kinds of context a user profile can have, serialized through a string enum serializer.
 */
package pl.dorlelor.square.app.feature.user.profile.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = ContextType.ContextTypeSerializer::class)
enum class ContextType {
    INDIVIDUAL,
    OWNER,
    COOWNER,
    PROXY,
    COMPANY,
    CHILD;

    /**
     * Unlike the other enums here, this passes null instead of an UNDEFINED entry as the second
     * argument.
     */
    object ContextTypeSerializer : StringEnumSerializer<ContextType>(values(), null)
}
