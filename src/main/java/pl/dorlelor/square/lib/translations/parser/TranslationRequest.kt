/*
 * Carries what a parser needs: the node the key is resolved under, the key, and interpolation
 * params keyed by placeholder name; only PluralRequest adds a count, read by checking the subtype.
 */
package pl.dorlelor.square.lib.translations.parser

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationNode

sealed class TranslationRequest(
    val context: TranslationNode,
    val key: String,
    val params: Map<String, Any?>
) {

    class SimpleRequest(
        context: TranslationNode,
        key: String,
        params: Map<String, Any?> = emptyMap()
    ) : TranslationRequest(context, key, params)

    class PluralRequest(
        context: TranslationNode,
        key: String,
        params: Map<String, Any?> = emptyMap(),
        val count: Int
    ) : TranslationRequest(context, key, params)

}
