package pl.dorlelor.square.lib.translations.currencyExchange

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Texts for the activation prompt. All three values are plain text, so each accessor uses
 * TranslationResolver. Its key string must stay equal to the matching key in the bundled JSON.
 */
class ActivationPromptTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    override val name = "currency_exchange.activation_prompt"

    // Bundled texts keyed by language code, stored as JSON.
    override val translations: Map<String, String> = mapOf(
        "pl" to "{\n  \"activate_button\": \"Aktywuj kantor\",\n  \"message\": \"Obecnie Kantor jest nieaktywny. Aby m\u00f3c z niego korzysta\u0107 i wymienia\u0107 waluty po korzystnym kursie, aktywuj kantor. To zajmie tylko chwil\u0119.\",\n  \"title\": \"Aktywuj Kantor\"\n}",
    )

    fun activateButton(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "activate_button"))
    }

    fun message(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "message"))
    }

    fun title(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))
    }
}
