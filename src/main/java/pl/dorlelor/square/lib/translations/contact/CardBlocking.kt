/*
 * Supplies one localized text, a card-blocking phone number, from a translation node that holds
 * its own Polish JSON and keeps a reference to its parent node.
 */
package pl.dorlelor.square.lib.translations.contact

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class CardBlocking(parent: TranslationNode) : TranslationMap {

  override val parent: TranslationNode = parent

  override val name: String = "contact.card_blocking"

  // Bundled translations as JSON, keyed by language code
  override val translations: Map<String, String> = mapOf(
    "pl" to """{
  "card_blocking_phone_number": "+48 00 000 00 01"
}"""
  )

  /**
   * Reads the top-level card_blocking_phone_number key on every access by building a new
   * SimpleRequest for this node; the result is not cached.
   */
  val cardBlockingPhoneNumber: RichText
    get() = parseOrFallback(
      parser = TranslationResolver,
      request = SimpleRequest(this, key = "card_blocking_phone_number")
    )
}
