/*
 * Serves the Polish texts of the selfie progress screen as RichText values taken from an embedded
 * JSON bundle. Each getter pairs this node with a JSON key in a new SimpleRequest and passes it to
 * parseOrFallback with TranslationResolver, so the text is parsed again on every read. The nested
 * "error" object is reached through a child node that is built lazily and has this map as its
 * parent.
 */
package pl.dorlelor.square.lib.translations.selfie

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ProgressTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "selfie.progress"

    /**
     * Only the "pl" locale is supplied. trimIndent removes the shared leading indent so the JSON
     * starts at column zero.
     */
    override val translations: Map<String, String> = mapOf("pl" to """
        {
          "title" : "Zapisujemy Twoje nagranie...",
          "subtitle" : "Za chwilę przejdziemy do następnego kroku.",
          "title_document": "Zapisujemy Twoje zdjęcie",
          "try_again" : "Spróbuj ponownie",
          "cancel" : "Przerwij",

          "error": {
            "title": "Wystąpił błąd podczas weryfikacji Selfie"
          }
        }
    """.trimIndent()
    )

    val title: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    val subtitle: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "subtitle"))

    val cancel: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "cancel"))

    val titleDocument: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title_document"))

    val tryAgain: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "try_again"))


    /**
     * Created on first access and then reused for every later read.
     */
    val errorTranslations : ErrorTranslations by lazy {
        ErrorTranslations(this)
    }

    class ErrorTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Lets callers write errorTranslations() and get back this same instance.
         */
        operator fun invoke() = this
        /**
         * Equals the key of the nested JSON object, so this "title" is separate from the top-level
         * "title" of the progress screen.
         */
        override val name: String = "error"

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }
}
