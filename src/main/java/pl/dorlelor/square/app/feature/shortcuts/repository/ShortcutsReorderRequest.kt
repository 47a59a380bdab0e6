/*
 * Serializable body carrying a new shortcut order as id strings.
 */
package pl.dorlelor.square.app.feature.shortcuts.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShortcutsReorderRequest(
    @SerialName("id_list") val order: List<String>
)
