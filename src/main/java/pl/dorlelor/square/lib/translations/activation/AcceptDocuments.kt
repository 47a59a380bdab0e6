/*
 * Holds the Polish JSON texts for the document-acceptance step and exposes each key as a RichText
 * property. Every getter builds a TranslationRequest.SimpleRequest naming this node and one key,
 * then hands it to parseOrFallback with TranslationResolver on each read, so nothing is cached
 * here. The last four properties are second names for keys already exposed above.
 */
package pl.dorlelor.square.lib.translations.activation

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class AcceptDocuments(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "activation.accept_documents"

    /**
     * Only a "pl" entry exists. trimIndent strips the shared leading whitespace and the blank
     * first and last lines of the raw string, so the JSON starts at its brace. The six flat keys
     * match the six getters below.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "title": "Zaakceptuj dokumenty",
              "card_title": "Witamy!",
              "description": "Zapoznaj się z poniższymi dokumentami. Znajdziesz w nich informacje, jak korzystać z kanałów zdalnych i listę spraw jakie możesz załatwić. Wyślemy je również na Twojego mejla.",
              "accept_document_text": "Akceptuję poniższe dokumenty",
              "proceed": "Dalej",
              "error_text": "Pole wymagane"
            }
        """.trimIndent()
    )

    val acceptDocumentText: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "accept_document_text"))

    val cardTitle: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "card_title"))

    val description: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))

    val errorText: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "error_text"))

    val proceed: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "proceed"))

    val title: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    /**
     * checkboxLabel, validationError and checkAllButton return exactly what acceptDocumentText,
     * errorText and proceed return.
     */
    val checkboxLabel get() = acceptDocumentText
    val validationError get() = errorText
    val checkAllButton get() = proceed
    /** The panel's card title above the step (card_title), the one key the step reads no other way. */
    val remarks get() = cardTitle
}
