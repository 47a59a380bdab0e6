/*
 * Holds the active and available shortcut lists, each with its heading text, for one board.
 */
package pl.dorlelor.square.ui.widget.shourtcut

import pl.dorlelor.square.app.widget.IconBadgeButtonItem
import pl.dorlelor.square.app.widget.RichText

/**
 * disableDragActions defaults to false, so dragging stays on unless a caller turns it off.
 */
data class ShortcutBoardModel(
    val activeText: RichText,
    val availableText: RichText,

    val activeShortcuts: List<IconBadgeButtonItem>,
    val availableShortcuts: List<IconBadgeButtonItem>,

    val disableDragActions: Boolean = false,
)
