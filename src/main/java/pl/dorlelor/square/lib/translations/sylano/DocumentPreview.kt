/*
 * Holds one Polish JSON text set with three keys and exposes each key as a RichText property.
 * Every getter sends a SimpleRequest carrying only this map as context and the key to
 * TranslationResolver.parseOrFallback. No property caches its result, so each read builds a fresh
 * request.
 */
package pl.dorlelor.square.lib.translations.sylano

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class DocumentPreview(override val parent: TranslationNode) : TranslationMap {
  override val name: String
    get() = "sylano.document_preview"

  /**
   * Only the "pl" entry exists, and a new map and a new trimmed string are built on every read of
   * this property.
   */
  override val translations: Map<String, String>
    get() =
      mapOf(
        "pl" to """
          {
            "description": "Upewnij się, że zdjęcie jest wyraźne i nie ma odbić światła lub zniekształceń.",
            "proceed": "Zatwierdź zdjęcie",
            "retry": "Spróbuj ponownie"
          }
        """.trimIndent(),
      )

  val description: RichText
    get() =
      TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
          context = this,
          key = "description",
        ),
      )

  val proceed: RichText
    get() =
      TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
          context = this,
          key = "proceed",
        ),
      )

  val retry: RichText
    get() =
      TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
          context = this,
          key = "retry",
        ),
      )
}
