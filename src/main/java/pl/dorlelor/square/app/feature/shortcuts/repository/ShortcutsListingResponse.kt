/*
 * Models the serializable shortcut listing: entries with a type, a limit and before-login
 * availability, each usable as an identifiable placeholder.
 */
package pl.dorlelor.square.app.feature.shortcuts.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable
data class ShortcutsListingResponse(
    val shortcuts: List<ShortcutListing>
) {
    /**
     * When entityId is absent from the payload, id falls back to the type's name, so two entries
     * of one type share an id.
     */
    @Serializable
    data class ShortcutListing(
        val type: Shortcut.Type,
        val limit: Int,
        @SerialName("available_before_login") val availableBeforeLogin: Shortcut.LoginAvailability
    ) : IdentifiablePlaceholder {
        // Serialized, but kept out of equals/hashCode/toString; defaults to the type's name
        @SerialName("entityId") override val id: String = type.name
    }
}
