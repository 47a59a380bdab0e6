/*
 * Supplies the "pdf.reader" translation node: Polish JSON stored under the "pl" language key, plus
 * one typed getter that reads from it.
 */
package pl.dorlelor.square.lib.translations.pdf

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class PdfReaderTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name = "pdf.reader"

    override val translations = mapOf(
        "pl" to """
        {
          "transaction_list": "Lista transakcji"
        }
        """.trimIndent()
    )

    /**
     * A getter with no backing field, so each read builds a new SimpleRequest for this node and
     * key and resolves it again.
     */
    val transactionList: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transaction_list"))
}
