/*
 * Pairs a shortcut with its new before-login visibility and turns that into a serializable body
 * carrying only the visibility flag.
 */
package pl.dorlelor.square.app.feature.shortcuts.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.shortcuts.Shortcut

class ShortcutsEditRequest(
    val id: Shortcut,
    val visibleBeforeLogin: Boolean
) {

    /** The shortcut being edited (the repository reads it under this name). */
    val shortcut: Shortcut get() = id

    /**
     * The shortcut is left out of the body, so it must travel separately.
     */
    fun toEditRequest(): EditRequest {
        return EditRequest(
            visibleBeforeLogin = visibleBeforeLogin
        )
    }

    @Serializable
    class EditRequest(
        @SerialName("is_visible_before_login") val visibleBeforeLogin: Boolean
    )
}
