/*
 * Supplies the Polish text for the transfer home node: a TranslationMap attached to the given
 * parent, holding one JSON document per locale code, whose title getter resolves the "title" key
 * through parseOrFallback with TranslationResolver on every read.
 */
package pl.dorlelor.square.lib.translations.transfer

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class HomeTranslations(
  override val parent: TranslationNode
) : TranslationMap {
  operator fun invoke() = this
  override val name = "transfer.home"

  override val translations = mapOf(
    "pl" to """{
  "title": "Przelew"
}"""
  )

  val title: RichText get() = parseOrFallback(
    parser = TranslationResolver,
    request = SimpleRequest(this, "title")
  )
}
