/*
 * Supplies the "pdf.viewer" translation node, pairing Polish JSON under "pl" with a typed getter
 * for its single key.
 */
package pl.dorlelor.square.lib.translations.pdf

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class PdfViewerTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name = "pdf.viewer"

    override val translations = mapOf(
        "pl" to """
        {
          "share_button": "Udostępnij"
        }
        """.trimIndent()
    )

    /**
     * Recomputed on each access. The key string must stay in step with the "share_button" entry
     * above when either one is renamed.
     */
    val shareButton: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "share_button"))
}
