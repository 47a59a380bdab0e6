/*
 * Exposes the Polish texts of the FAQ list as RichText. translations maps "pl" to a JSON document,
 * and each getter sends a SimpleRequest with this node and a JSON key to parseOrFallback with
 * TranslationResolver. The nested empty_result_prompt object is read through EmptyResultPrompt, a
 * child node whose parent is this map and whose name equals that object's key. A new request is
 * built on every read, so resolved texts are not cached here.
 */
package pl.dorlelor.square.lib.translations.faq

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class FaqTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "faq.list"

    override val translations: Map<String, String> = mapOf(
        "pl" to """
        {
          "title": "Często zadawane pytania",
          "search_input_placeholder": "Wyszukaj",
          "empty_result_prompt": {
            "title": "Brak odpowiednich wyników",
            "description": "Niestety nie mamy gotowej odpowiedzi na Twoje pytanie. Zadzwoń do nas i zadaj pytanie naszemu konsultantowi: +48 555 010 203."
          }
        }
        """.trimIndent()
    )

    /**
     * Built on first access and then reused, so emptyResult and emptyResultPrompt return the same
     * instance.
     */
    val emptyResultPrompt by lazy {
        EmptyResultPrompt(parent = this)
    }
    val searchInputPlaceholder: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "search_input_placeholder"))
    /**
     * inputLabel is the placeholder under a second name and issues the same
     * search_input_placeholder request on every read.
     */
    val inputLabel: RichText get() = searchInputPlaceholder
    val title: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    val emptyResult get() = emptyResultPrompt
    /**
     * Returns the instance itself, so callers can write faq() or faq.emptyResultPrompt() in a
     * call-style chain.
     */
    operator fun invoke() = this

    class EmptyResultPrompt(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "empty_result_prompt"
        operator fun invoke() = this

        val description: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }
}
