/*
 * Lists context categories, serialized as strings by a shared enum serializer given every value
 * plus DETAIL, matching Context's fallback category.
 */
package pl.dorlelor.square.app.feature.user.profile.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = ContextCategory.ContextCategorySerializer::class)
enum class ContextCategory {
    DETAIL,
    NOBLE,
    PRIVATE,
    COMPANY;

    object ContextCategorySerializer : StringEnumSerializer<ContextCategory>(
        values(),
        DETAIL
    )
}
