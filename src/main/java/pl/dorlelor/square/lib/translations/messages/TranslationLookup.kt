package pl.dorlelor.square.lib.translations.messages

import pl.dorlelor.square.app.widget.RichText

/**
 * Reads a text of a keyed section by the key the forms hold (an enum constant's name).
 */
object TranslationLookup {
    fun translate(section: FiltersTranslations.PeriodSection, key: String): RichText = section.translate(key)
}
