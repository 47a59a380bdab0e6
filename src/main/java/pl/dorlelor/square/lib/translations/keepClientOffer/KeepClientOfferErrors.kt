/*
 * Supplies the Polish error-screen texts of the keep-client offer: a description and a close
 * button. Each is resolved by key from this map's JSON through parseOrFallback with
 * TranslationResolver.
 */
package pl.dorlelor.square.lib.translations.keepClientOffer

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class KeepClientOfferErrors(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "keep_client_offer.errors"

    fun description(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))

    fun closeButton(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "close_button"))

    /**
     * Only a pl entry exists; the keys sit at top level because this map has no groups.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "close_button": "Powrót do bankowości",
  "description": "Przepraszamy. Wystąpił błąd. Spróbuj ponownie później.",
  "header": "Operacja nie może zostać zrealizowana."
}"""
    )
}
