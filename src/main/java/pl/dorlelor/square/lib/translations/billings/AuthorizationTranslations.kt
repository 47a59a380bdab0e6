/*
 * Supplies the texts shown after billing settings are saved. Each of the two accessors builds a
 * SimpleRequest naming this node and one key, then passes it with TranslationResolver to
 * parseOrFallback to get RichText.
 */
package pl.dorlelor.square.lib.translations.billings

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class AuthorizationTranslations(
    override val parent: TranslationNode
) : TranslationMap {
    /**
     * Returns this same instance, so a holder can call the node like a function to reach its
     * accessors.
     */
    operator fun invoke() = this

    override val name: String = "billings.authorization"

    /**
     * Only a Polish entry exists. Each key in this JSON must match, exactly, the key string an
     * accessor below passes.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "set_billings_success_message": "Ustawienia dla wyciągów i opłat zostały zmienione",
  "set_billings_success_info": "Wszystkie ustawienia zostały zmienione pomyślnie."
}""",
    )

    fun successInfo(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "set_billings_success_info"
            )
        )

    /**
     * Nothing in this class caches the result, so each call builds a fresh request and runs
     * parseOrFallback again.
     */
    fun successMessage(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "set_billings_success_message"
            )
        )

}
