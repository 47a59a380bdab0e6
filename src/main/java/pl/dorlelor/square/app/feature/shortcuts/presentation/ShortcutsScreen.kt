package pl.dorlelor.square.app.feature.shortcuts.presentation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.ToggleSwitchItem

/**
 * Fixed texts, plus two separate state holders for the active and the available shortcut lists.
 */
class ShortcutsScreen(
    val title: RichText,
    val descriptionList: List<RichText>,
    val emptyActiveSectionText: RichText,
    val activeSectionTitle: RichText,
    val inactiveSectionTitle: RichText,
    val activeShortcuts: StateHolder<*>,
    val availableShortcuts: StateHolder<*>,
) {
    /**
     * One row's state. Subtitle, badge, trailing action and highlight may each be null, leaving
     * only id, title and image.
     */
    class ShortcutItemState(
        val id: IdentifiablePlaceholder,
        val title: RichText,
        val subtitle: RichText?,
        val image: ImageSource,
        val badge: ToggleSwitchItem?,
        val trailing: TextAction?,
        val highlight: ClickableMessageModel?,
    )
}
