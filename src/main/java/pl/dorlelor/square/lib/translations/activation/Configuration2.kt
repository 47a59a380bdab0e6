/*
 * Holds the single Polish title for the app-configuration step, read on each access through
 * parseOrFallback with TranslationResolver.
 */
package pl.dorlelor.square.lib.translations.activation

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class Configuration2(override val parent: TranslationNode) : TranslationMap {
    /**
     * invoke returns this, so a call and a plain reference give the same object.
     */
    operator fun invoke() = this

    /**
     * The node name is activation.configuration, without the 2 that appears in the class name.
     */
    override val name: String = "activation.configuration"

    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "title": "Konfiguruję aplikację…"
            }
        """.trimIndent()
    )

    val title: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
}
