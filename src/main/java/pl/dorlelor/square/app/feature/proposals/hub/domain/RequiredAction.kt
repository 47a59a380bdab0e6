/*
 * Enumerates required actions: two disallowed-context cases and DEFAULT. Unlike the sibling enums,
 * this one hands DEFAULT rather than an UNKNOWN entry to StringEnumSerializer as the default
 * value.
 */
package pl.dorlelor.square.app.feature.proposals.hub.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = RequiredAction.RequiredActionSerializer::class)
enum class RequiredAction {
    SHOW_DISALLOWED_CHILD_CONTEXT,
    SHOW_DISALLOWED_LEGAL_REPRESENTATIVE_CONTEXT,
    DEFAULT;

    object RequiredActionSerializer : StringEnumSerializer<RequiredAction>(
        values = RequiredAction.values(),
        defaultValue = RequiredAction.DEFAULT,
    )
}
