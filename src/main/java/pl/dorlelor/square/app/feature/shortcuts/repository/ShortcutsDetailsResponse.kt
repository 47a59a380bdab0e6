/*
 * A serializable response holding the list of decoded shortcuts.
 */
package pl.dorlelor.square.app.feature.shortcuts.repository

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.shortcuts.Shortcut

@Serializable
data class ShortcutsDetailsResponse(
    val shortcuts: List<Shortcut>,
)
