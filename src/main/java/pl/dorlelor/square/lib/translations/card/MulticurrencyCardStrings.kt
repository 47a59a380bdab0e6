package pl.dorlelor.square.lib.translations.card

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * The multicurrency card service's texts (card.multicurrency) under the names the multicurrency
 * presenter reads them by: the service's title and its bordered info text.
 */
object MulticurrencyCardStrings {
    val multicurrency: RichText get() = Translations.CardTranslations.multicurrency.getTitle()
    val iconDescription: RichText get() = Translations.CardTranslations.multicurrency.getBorderedText()
}

/** The service's description (card.multicurrency description_rich). */
fun MulticurrencyCardStrings.multicurrencyInfo(): RichText = Translations.CardTranslations.multicurrency.getDescriptionRich()
