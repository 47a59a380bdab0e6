/*
 * Maps each user segment to its wire text, which differs from the constant name only for DETAIL
 * ("DETAL"); DETAIL is also the serializer's fallback value.
 */
package pl.dorlelor.square.app.feature.user.profile.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer
import pl.dorlelor.square.lib.serialization.TextSerializable

@Serializable(with = UserSegment.Serializer::class)
enum class UserSegment(
    private val text: String
) : TextSerializable {
    DETAIL("DETAL"),
    NOBLE("NOBLE"),
    PRIVATE("PRIVATE");

    override fun serialize(): String = text

    object Serializer : StringEnumSerializer<UserSegment>(values(), DETAIL)
}
