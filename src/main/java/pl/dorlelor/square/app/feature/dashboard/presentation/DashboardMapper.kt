package pl.dorlelor.square.app.feature.dashboard.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.createStateFromFlow
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.feature.shortcuts.presentation.mapper.ShortcutMapper
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.lib.translations.Translations

object DashboardMapper {
    /**
     * Each derived flow maps input separately, so every collector subscribes to input on its own.
     */
    fun map(input: Flow<List<Shortcut>>): DashboardShortcutsSection {
        val shortcutsFlow =
            input.map {
                // Contact transfers without a contact name and BLIK shortcuts without a blikId are
                // dropped. Every other type is kept.
                val allowedShortcuts =
                    it.mapNotNull { shortcut ->
                        when (shortcut.type) {
                            Shortcut.Type.CONTACT_TRANSFER_WITH_NAME -> shortcut.meta.contactName?.let { ShortcutMapper.toListItem(shortcut) }
                            Shortcut.Type.BLIK -> shortcut.meta.blikId?.let { ShortcutMapper.toListItem(shortcut) }
                            else -> ShortcutMapper.toListItem(shortcut)
                        }
                    }

                allowedShortcuts
            }

        val showHeaderFlow =
            input.map { shortcuts ->
                val hasNewShortcut = shortcuts.any { it.isNewShortcut }
                // A new shortcut alone does not count towards showing the header button
                val minimumShortcutCount = if (hasNewShortcut) 2 else 1
                // This counts the raw input, including shortcuts dropped above. One new shortcut
                // gives false, a new one plus one other gives true, and an empty list gives false.
                shortcuts.size >= minimumShortcutCount
            }

        val headerButtonFlow =
            showHeaderFlow.map { showCounter ->
                if (showCounter) {
                    Button(
                        content =
                            Button.ButtonStyle.default(),
                        text = Translations.DashboardTranslations.current().shortcuts().headerButtonLabel(),
                        action = DashboardAction2.NewShortcutAction,
                    )
                } else {
                    null
                }
            }
        // Null until the flow emits, so the header starts without a button.
        val headerButton = createStateFromFlow(headerButtonFlow, null)
        return DashboardShortcutsSection(
            header =
                ButtonHeader(
                    title =
                        Translations.DashboardTranslations.current().shortcuts().headerTitle(),
                    button = headerButton,
                ),
            shortcuts = createStateFromFlow(shortcutsFlow, emptyList()),
        )
    }
}

// Adapters under the names this mapper calls them by.

/** A contact transfer's contact: the recipient in the shortcut's meta (null when the shortcut carries none). */
private val Shortcut.Meta.contactName get() = recipient?.name

/** A BLIK shortcut's BLIK meta, which the BLIK destination needs (null when the shortcut carries none). */
private val Shortcut.Meta.blikId get() = blik

/** The header's button in the form this mapper builds it: the style passed as content. */
private fun Button(content: Button.ButtonStyle, text: pl.dorlelor.square.app.widget.RichText, action: DashboardAction2) =
    Button(style = content, text = text, action = action)

// The shortcuts section's texts (dashboard.home shortcuts): the header's title and its manage button.
private fun Translations.DashboardTranslations.current() = dashboard

private fun pl.dorlelor.square.lib.translations.dashboard.DashboardTranslations.shortcuts() = shortcuts

private fun pl.dorlelor.square.lib.translations.dashboard.DashboardTranslations.ShortcutsTranslations.headerButtonLabel() =
    manageButtonTitle

private fun pl.dorlelor.square.lib.translations.dashboard.DashboardTranslations.ShortcutsTranslations.headerTitle() =
    sectionTitle
