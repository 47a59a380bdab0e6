/*
 * Models the quick-contact payload as enum lists of shortcuts and other entries plus permitted
 * actions, and the response and both enums implement Placeholder.
 */
package pl.dorlelor.square.app.feature.contact.dashboard.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

/**
 * others accepts a JSON null, unlike shortcuts and permitted_operations.
 */
@Serializable
data class FastContactInfoResponse(

    @SerialName("shortcuts")
    val shortcuts: List<Shortcut>,

    @SerialName("others")
    val others: List<Others>?,

    @SerialName("permitted_operations")
    val permittedOperations: List<ActionType>,
) : Placeholder {

    @Serializable(with = Shortcut.ShortcutSerializer::class)
    enum class Shortcut : Placeholder {
        GETIN_PHONE,
        MESSAGES,
        BLOCK_CARD,
        UNKNOWN,
        ;

        /**
         * UNKNOWN is passed as the fallback constant, for values that match no shortcut.
         */
        object ShortcutSerializer : StringEnumSerializer<Shortcut>(values(), UNKNOWN)
    }

    @Serializable(with = Others.OthersSerializer::class)
    enum class Others : Placeholder {
        DOCUMENTS,
        FAQ,
        ATM_AND_BRANCHES,
        HELPLINE,
        UNKNOWN,
        ;

        /**
         * Uses the same string-enum scheme as shortcuts, with UNKNOWN as the fallback constant.
         */
        object OthersSerializer : StringEnumSerializer<Others>(values(), UNKNOWN)
    }
}
