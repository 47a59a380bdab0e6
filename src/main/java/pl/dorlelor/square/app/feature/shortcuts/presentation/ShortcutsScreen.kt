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
    ) {
        companion object {
            /**
             * The row under the argument names the shortcut mapper passes: the shortcut or listing as input, the icon
             * as image, the start toggle as badge, the transfer banner as trailing and the login requirement as highlight.
             */
            operator fun invoke(
                input: IdentifiablePlaceholder,
                title: RichText,
                subtitle: RichText?,
                icon: ImageSource,
                startBridge: ToggleSwitchItem?,
                banner: TextAction?,
                requirement: ClickableMessageModel?,
            ) = ShortcutItemState(
                id = input,
                title = title,
                subtitle = subtitle,
                image = icon,
                badge = startBridge,
                trailing = banner,
                highlight = requirement,
            )
        }
    }
}
