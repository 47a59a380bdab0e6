/*
 * Supplies the Polish strings for the own-transfer node: a TranslationMap attached to a parent,
 * with one JSON document per locale code, whose getters each resolve one key through
 * parseOrFallback with TranslationResolver, building a fresh SimpleRequest and parsing again on
 * every read.
 */
package pl.dorlelor.square.lib.translations.transfer

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class OwnTransferTranslations(
  override val parent: TranslationNode
) : TranslationMap {
  /**
   * Calling the instance returns this same object, so node() and node are interchangeable.
   */
  operator fun invoke() = this
  override val name = "transfer.own"

  override val translations = mapOf(
    "pl" to """{
  "details_default_transfer_title": "Przelew własny",
  "details_transfer_title_to_credit_card": "Przelew na kartę kredytową",
  "title": "Własny"
}"""
  )

  val title: RichText get() = parseOrFallback(
    parser = TranslationResolver,
    request = SimpleRequest(this, "title")
  )

  val detailsDefaultTransferTitle: RichText get() = parseOrFallback(
    parser = TranslationResolver,
    request = SimpleRequest(this, "details_default_transfer_title")
  )
}
