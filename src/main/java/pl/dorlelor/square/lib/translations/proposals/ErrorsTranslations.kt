/*
 * Exposes the product-proposal error texts as RichText properties over a translation node whose
 * Polish JSON sits under "pl". Each getter sends a SimpleRequest of this node and a key to
 * TranslationResolver.parseOrFallback on every read.
 */
package pl.dorlelor.square.lib.translations.proposals

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ErrorsTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "proposals.errors"

    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "action_button": "Rozumiem",
  "operation_error": {
    "info": "Prosimy spróbuj ponownie.",
    "message": "Brak możliwości uruchomienia wybranego produktu"
  }
}"""
    )

    /**
     * The key is snake case, "action_button", as in the JSON, while the property name is camel
     * case.
     */
    val actionButton: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "action_button"))

    /**
     * Created once on first use, with this map as its parent.
     */
    val operationError: OperationErrorTranslations by lazy {
        OperationErrorTranslations(this)
    }


    class OperationErrorTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Matches the "operation_error" object in the JSON, which holds message and info.
         */
        override val name: String = "operation_error"

        val message: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))

        val info: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "info"))
    }
}
