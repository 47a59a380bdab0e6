/*
 * A serializable body for adding a shortcut: its type, target index and an optional item id sent
 * as id_item.
 */
package pl.dorlelor.square.app.feature.shortcuts.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.shortcuts.Shortcut

@Serializable
class ShortcutsAddRequest(
    private val type: Shortcut.Type,
    val index: Int,
    @SerialName("id_item")
    private val idItem: String? = null
)
