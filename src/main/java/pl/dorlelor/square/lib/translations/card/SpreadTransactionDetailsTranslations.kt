/*
 * Holds the Polish texts for the card transaction details screen as one JSON string and exposes
 * each entry as a RichText property. Each getter pairs this node with one key in a SimpleRequest
 * and passes it with TranslationResolver to parseOrFallback. Because the getter has no backing
 * field, the text is looked up again on every read. Keys inside the nested "details" object are
 * reached through the DetailsTranslations child, whose name equals that object's key.
 */
package pl.dorlelor.square.lib.translations.card

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class SpreadTransactionDetailsTranslations internal constructor(override val parent: TranslationNode) :
    TranslationMap {

    /**
     * The dotted name identifies this map as a whole and is not a key inside the JSON below.
     */
    override val name: String = "card.spread_transaction_details"

    /**
     * Keyed by language code, with only "pl" supplied here. The keys and nesting in this JSON must
     * stay in step with the keys the getters below request.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
                {
                  "screen_title": "Szczegóły transakcji",
                  "header": "Dane transakcji",
                  "details": {
                    "date": "Data transakcji",
                    "receiver": "Odbiorca",
                    "title": "Tytuł",
                    "amount": "Kwota"
                  }
                }
                """.trimIndent()
    )

    /**
     * The child is built on first access and then reused. It gets this map as its parent, so its
     * requests start from this node.
     */
    val details: DetailsTranslations by lazy { DetailsTranslations(this) }
    val header: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))
    val screenTitle: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                this,
                "screen_title"
            )
        )

    /**
     * The parent is the outer map, and the name "details" equals the JSON object key. If either
     * side is renamed, amount, date, receiver and title lose their link to the JSON.
     */
    class DetailsTranslations internal constructor(override val parent: TranslationNode) :
        NamedTranslationNode {

        override val name: String = "details"

        val amount: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "amount"))
        val date: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "date"))
        val receiver: RichText
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(
                    this,
                    "receiver"
                )
            )
        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }
}
