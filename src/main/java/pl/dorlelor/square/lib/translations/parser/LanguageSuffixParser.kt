package pl.dorlelor.square.lib.translations.parser

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.LanguageState
import pl.dorlelor.square.lib.translations.PluralRules

internal object LanguageSuffixParser : TranslationParser {

    private val resolver: TranslationParser = TranslationResolver

    override fun parse(input: TranslationRequest): RichText? {

        // A SimpleRequest counts as 1, so it gets the singular form.
        val count = if (input is TranslationRequest.PluralRequest) input.count else 1

        val pluralForm = PluralRules.pluralForm(LanguageState.instance.language, count).label

        // The looked-up key is the request key, an underscore, then the label of the plural form
        // for the current language.
        val newKey = input.key + "_" + pluralForm
        return resolver.parse(
            TranslationRequest.SimpleRequest(
                input.context,
                newKey,
                input.params
            )
        )?.let { richText ->
            val newTestTag = richText.testTag.replace("_", "").drop(1)
            // Every underscore is removed and then the first character is dropped, so "ab_c"
            // becomes "bc".
            richText.withTestTag(newTestTag)
        }
    }

}
