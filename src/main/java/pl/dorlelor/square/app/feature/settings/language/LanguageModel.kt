/*
 * Describes one selectable language with its title and icon.
 */
package pl.dorlelor.square.app.feature.settings.language

import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Language

data class LanguageModel(
    val language: Language,
    val title: RichText,
    val icon: Icon,
) : IdentifiablePlaceholder {

    private val label = language.locale

    /**
     * The id is the language's locale, so models for the same locale share an id.
     */
    override val id: String get() = label
}
