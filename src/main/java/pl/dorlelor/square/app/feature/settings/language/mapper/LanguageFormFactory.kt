/*
 * Assembles the language settings screen from a selection bridge. It builds a form section, made
 * of a translated header row and the bridge's checkbox rows, and a buttons section holding one
 * primary save button.
 */
package pl.dorlelor.square.app.feature.settings.language.mapper

import pl.dorlelor.square.app.feature.settings.language.LanguageAction
import pl.dorlelor.square.app.feature.settings.language.LanguageScreen
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

object LanguageFormFactory {

    fun create(bridge: LanguageSelectionBridge): LanguageScreen {
        val formSection = createHeader(bridge)
        val buttonsSection = createSearchButton()
        // LanguageScreen takes the buttons section first and the form section second.
        return LanguageScreen(buttonsSection, formSection)
    }

    /**
     * The rows come from the bridge's checkboxes, so the screen shows exactly the boxes the bridge
     * built.
     */
    private fun createHeader(bridge: LanguageSelectionBridge) = LanguageScreen.FormSection(
        header = SecondaryTextRow(
            title = Translations.Strings.settings().changeLanguage().header().title(),
        ),
        fields = bridge.listBridge.checkboxes,
    )

    /**
     * The click carries LanguageAction.ProceedAction as a value rather than a callback. The
     * button's title is the translated save text.
     */
    private fun createSearchButton() = LanguageScreen.ButtonsSection(
        button = Button(
            style = Button.ButtonStyle.Primary,
            title = Translations.Strings.settings().changeLanguage().save(),
            onClick = LanguageAction.ProceedAction,
        )
    )
}

/** The primary style under the name the save button reads it by. */
private val Button.ButtonStyle.Companion.Primary get() = Button.ButtonStyle.primary()

/** The header row under the argument name createHeader passes: its text as title. */
private fun SecondaryTextRow(title: RichText) = SecondaryTextRow(text = title)
