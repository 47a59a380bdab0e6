/*
 * Holds the Polish text for the own-VAT transfer screens as one JSON string and exposes its
 * entries as RichText properties. Each getter builds a TranslationRequest.SimpleRequest with this
 * node as context and one JSON key. It hands that request to TranslationResolver.parseOrFallback.
 * Nothing is cached here, so every read resolves again.
 */
package pl.dorlelor.square.lib.translations.transfer

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class OwnVatTranslations(
    override val parent: TranslationNode
) : TranslationMap {
    /**
     * Returns the same instance, so the node can be reached with call syntax as well as by plain
     * reference.
     */
    operator fun invoke() = this

    override val name: String = "transfer.own_vat"

    /**
     * Keyed by language code, and only "pl" is present. trimMargin strips each line up to and
     * including its leading |, so the stored value is plain JSON.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to
            """
            |{
            |  "details_amount_label": "Kwota VAT",
            |  "details_date_label": "Data realizacji",
            |  "invoice_number_label": "Numer faktury VAT",
            |  "invoice_number_title": "Przekazanie własne",
            |  "title": "Własny VAT"
            |}
            """.trimMargin()
    )

    val detailsAmountLabel: RichText
        get() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                context = this,
                key = "details_amount_label"
            )
        )

    val invoiceNumberLabel: RichText
        get() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                context = this,
                key = "invoice_number_label"
            )
        )

    val invoiceNumberTitle: RichText
        get() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                context = this,
                key = "invoice_number_title"
            )
        )

    val title: RichText
        get() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                context = this,
                key = "title"
            )
        )
}
