/*
 * Supplies the Polish texts for the domestic transfer screen as RichText, read from a single "pl"
 * JSON object. Each getter sends this map and a key to TranslationResolver.parseOrFallback and
 * returns the result, recomputed on every access.
 */
package pl.dorlelor.square.lib.translations.transfer

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class DomesticTranslations(override val parent: TranslationNode) : TranslationMap {
    operator fun invoke() = this
    override val name = "transfer.domestic"
    
    /**
     * The keys in this JSON must match, character for character, the ids used by the getters
     * below.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "details_add_to_defined_recipients_label": "Dodaj do odbiorców zdefiniowanych",
  "details_default_transfer_title": "Przelew środków",
  "dialog_negative_action": "Anuluj",
  "dialog_positive_action": "OK",
  "title": "Krajowy"
}"""
    )
    
    val detailsAddToDefinedRecipientsLabel: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "details_add_to_defined_recipients_label")
    )
    val detailsDefaultTransferTitle: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "details_default_transfer_title")
    )
    val dialogNegativeAction: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "dialog_negative_action")
    )
    /**
     * The key title is also used in DetailsTranslations, but because this request passes this map,
     * it pairs with the text Krajowy.
     */
    val title: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "title")
    )
}
