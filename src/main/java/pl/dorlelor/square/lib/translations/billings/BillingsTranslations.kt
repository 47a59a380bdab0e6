/*
 * Holds the Polish texts for the billings list screen: a back label and a heading template with a
 * {{month}} placeholder. Each accessor builds a SimpleRequest on this node and resolves it through
 * parseOrFallback with TranslationResolver. billingsFor also passes a substitution map whose key
 * fills that placeholder.
 */
package pl.dorlelor.square.lib.translations.billings

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Unlike the other maps in this package, this class declares no invoke operator, so callers use
 * the instance directly rather than calling it.
 */
class BillingsTranslations(
    override val parent: TranslationNode
) : TranslationMap {

    override val name: String = "billings.billings"

    /**
     * Example: billingsFor("styczeń") targets the template "Wyciągi za {{month}}", with month
     * supplied from the request's map.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "back": "Powrót",
  "billings_for": "Wyciągi za {{month}}"
}""",
    )

    /**
     * Takes no substitutions, so the "back" entry is resolved as it stands.
     */
    fun back(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "back"
            )
        )

    /**
     * The map key "month" must match the "{{month}}" placeholder in the "billings_for" template.
     * The value is wrapped with createPlainText before being passed.
     */
    fun billingsFor(
        month: String
    ): RichText = parseOrFallback(
        TranslationResolver,
        request = TranslationRequest.SimpleRequest(
            this,
            "billings_for",
            mapOf(
                "month" to createPlainText(month.toString())
            )
        )
    )

}
