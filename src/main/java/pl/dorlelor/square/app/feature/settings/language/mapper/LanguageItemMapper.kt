/*
 * Turns one Language into the LanguageModel shown as a row. The model keeps the language, takes
 * its translated name as the title and a currency icon as its icon.
 */
package pl.dorlelor.square.app.feature.settings.language.mapper

import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.settings.language.LanguageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Language
import pl.dorlelor.square.lib.translations.Translations

class LanguageItemMapper(
    private val language: Language,
) {

    fun toItem() = LanguageModel(
        language = language,
        title = buttonStyle,
        icon = currency,
    )

    /**
     * The when has no else branch, so a new Language entry must get a case here. This getter
     * supplies the row's title text.
     */
    private val buttonStyle: RichText
        get() = when (language) {
            Language.PL -> Translations.SettingsTranslations.languageSettings.languagesSection.polishText()
            Language.EN -> Translations.SettingsTranslations.languageSettings.languagesSection.englishText()
            Language.UA -> Translations.SettingsTranslations.languageSettings.languagesSection.ukrainianText()
        }

    /**
     * PL maps to the PLN icon, EN to GBP and UA to UKR. Like the title getter, this one has a case
     * for each entry.
     */
    private val currency: Icon
        get() = when (language) {
            Language.PL -> Icon.CurrencyIcon.PLN
            Language.EN -> Icon.CurrencyIcon.GBP
            Language.UA -> Icon.CurrencyIcon.UKR
        }

}
