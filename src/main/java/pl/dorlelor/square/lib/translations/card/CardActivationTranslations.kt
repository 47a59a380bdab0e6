/*
 * Holds the card-activation screen's texts as one pl JSON document and exposes each string as a
 * RichText property. Every getter builds a TranslationRequest.SimpleRequest from its node as
 * context and a JSON key, then returns whatever TranslationResolver.parseOrFallback gives. Nothing
 * is cached, so each read resolves again. The nested JSON objects buttons, labels and
 * accessibility become child NamedTranslationNode classes. Each child's parent is this map, its
 * name equals the object key, and it is built lazily once on first access.
 */
package pl.dorlelor.square.lib.translations.card

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root of the activation subtree: TranslationMap supplies the raw texts per language key, and
 * child nodes point back here through parent.
 */
class CardActivationTranslations(override val parent: TranslationNode) : TranslationMap {
  override val name: String = "card.activation"
  /**
   * Only the pl entry exists, and trimIndent strips the raw string's common leading whitespace.
   * The JSON keys here must match the key strings and node names used below, since lookups go by
   * those strings.
   */
  override val translations: Map<String, String> = mapOf<String, String>(
    "pl" to """
      {
        "accessibility": {
          "hide_pin": "Ukryj pin",
          "hide_repeat_pin": "Ukryj pin",
          "show_pin": "Pokaż pin",
          "show_repeat_pin": "Pokaż pin"
        },
        "buttons": {
          "proceed": "Zatwierdź"
        },
        "description": "Przepisz 16-cyfrowy numer znajdujący się na froncie Twojej karty, a następnie ustaw dla niej kod PIN.",
        "header": "Aktywacja karty i nadawanie kodu PIN",
        "labels": {
          "number": "Numer karty",
          "pin": "Nowy kod PIN",
          "repeat_pin": "Potwierdź kod PIN"
        }
      }
    """.trimIndent()
  )

  val header: RichText
    get() {
      // This is a custom getter with no backing field, so a new request is built on every read and
      // the value follows whatever the resolver returns at that moment.
      val request = TranslationRequest.SimpleRequest(
        context = this,
        key = "header"
      )

      return TranslationResolver.parseOrFallback(request)
    }

  val description: RichText
    get() {
      val request = TranslationRequest.SimpleRequest(
        context = this,
        key = "description"
      )

      return TranslationResolver.parseOrFallback(request)
    }

  /**
   * by lazy builds the node on first read and reuses that instance afterwards; passing this makes
   * the map the child's parent.
   */
  val buttons: ButtonsTranslations by lazy {
    ButtonsTranslations(this)
  }

  class ButtonsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
    /**
     * This must equal the JSON object key buttons, so that proceed is found under it.
     */
    override val name: String = "buttons"

    val proceed: RichText
      get() {
        val request = TranslationRequest.SimpleRequest(
          context = this,
          key = "proceed"
        )

        return TranslationResolver.parseOrFallback(request)
      }
  }

  /** The field labels under the name the activation form reads them by. */
  val inputs get() = labels

  val labels: LabelsTranslations by lazy {
    LabelsTranslations(this)
  }

  class LabelsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "labels"

    /**
     * Alias that delegates to number, so it resolves the same number key and is also re-resolved
     * on every read.
     */
    val cardNumber get() = number

    val number: RichText
      get() {
        val request = TranslationRequest.SimpleRequest(
          context = this,
          key = "number"
        )

        return TranslationResolver.parseOrFallback(request)
      }

    val pin: RichText
      get() {
        val request = TranslationRequest.SimpleRequest(
          context = this,
          key = "pin"
        )

        return TranslationResolver.parseOrFallback(request)
      }

    val repeatPin: RichText
      get() {
        // The Kotlin name is camelCase but the JSON key keeps its underscore; the string here, not
        // the property name, selects the text.
        val request = TranslationRequest.SimpleRequest(
          context = this,
          key = "repeat_pin"
        )

        return TranslationResolver.parseOrFallback(request)
      }
  }

  val accessibility: AccessibilityTranslations by lazy {
    AccessibilityTranslations(this)
  }

  class AccessibilityTranslations(override val parent: TranslationNode) : NamedTranslationNode {
    /**
     * Calling the node as a function returns the same node, so accessibility() and accessibility
     * reach one instance.
     */
    operator fun invoke() = this
    override val name: String = "accessibility"

    val showPin: RichText
      get() {
        val request = TranslationRequest.SimpleRequest(
          context = this,
          key = "show_pin"
        )

        return TranslationResolver.parseOrFallback(request)
      }

    val hidePin: RichText
      get() {
        val request = TranslationRequest.SimpleRequest(
          context = this,
          key = "hide_pin"
        )

        return TranslationResolver.parseOrFallback(request)
      }

    val showRepeatPin: RichText
      get() {
        val request = TranslationRequest.SimpleRequest(
          context = this,
          key = "show_repeat_pin"
        )

        return TranslationResolver.parseOrFallback(request)
      }

    val hideRepeatPin: RichText
      get() {
        val request = TranslationRequest.SimpleRequest(
          context = this,
          key = "hide_repeat_pin"
        )

        return TranslationResolver.parseOrFallback(request)
      }
  }

}
