/*
 * Pairs a role's display name, read from the display_name key, with one of six role types that
 * StringEnumSerializer converts to and from strings.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class Role(
    @SerialName("display_name") val name: String,
    val type: Type
) {

    @Serializable(with = Type.UserRoleTypeSerializer::class)
    enum class Type {
        OWNER, COOWNER, PROXY, CHILD, COMPANY, USER;

        object UserRoleTypeSerializer : StringEnumSerializer<Type>(Type.values(), null)
    }
}
