/*
 * Supplies the Polish success-screen texts of the keep-client offer, resolved by key from this
 * map's JSON. The header and close button go through TranslationResolver as simple requests. The
 * description goes through LanguageSuffixParser with a PluralRequest that carries the count, which
 * selects one of the suffixed description keys. The count is also passed as text to fill
 * {{count}}.
 */
package pl.dorlelor.square.lib.translations.keepClientOffer

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.LanguageSuffixParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class KeepClientOfferSuccess(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "keep_client_offer.success"

    /**
     * Reads the top-level key header through TranslationResolver.
     */
    fun header(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

    // Picks the plural variant of "description" by count
    fun description(count: Int, amount: String, percent: String): RichText = parseOrFallback(
        LanguageSuffixParser, TranslationRequest.PluralRequest(this, "description", mapOf(
            "amount" to createPlainText(amount.toString()),
            "count" to createPlainText(count.toString()),
            "percent" to createPlainText(percent.toString())
        ), count)
    )

    /**
     * Reads the top-level key close_button through TranslationResolver.
     */
    fun closeButton(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "close_button"))

    /**
     * There is no plain description key, only description_few, description_many and
     * description_singular, which a PluralRequest for description chooses between by count. Each
     * template writes % after {{percent}}, so percent should be the bare number: "3" shows as 3%.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "close_button": "Powrót do bankowości",
  "description_few": "Przez kolejne {{count}} miesiące oprocentowanie Twojego konta oszczędnościowego będzie wynosiło {{percent}}% do {{amount}}.",
  "description_many": "Przez kolejne {{count}} miesięcy oprocentowanie Twojego konta oszczędnościowego będzie wynosiło {{percent}}% do {{amount}}.",
  "description_singular": "Przez kolejny {{count}} miesiąc oprocentowanie Twojego konta oszczędnościowego będzie wynosiło {{percent}}% do {{amount}}.",
  "header": "Oprocentowanie na Twoim koncie oszczędnościowym zostało zwiększone!"
}"""
    )
}
