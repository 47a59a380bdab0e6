/*
 * Supplies the texts for the mandatory and optional app-update screens from one Polish JSON block.
 * UpdateTranslations is the parent of two lazily built child nodes. Each text getter passes its
 * node and a key to parseOrFallback with TranslationResolver on every read, and keeps no copy.
 * Alias properties and the mandatory() and optional() functions give presenters a second set of
 * names for the same values.
 */
package pl.dorlelor.square.lib.translations.application

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class UpdateTranslations(
  override val parent: TranslationNode
) : TranslationMap {

  override val name: String = "application.update"

  /**
   * Built on first access and then reused, so mandatory and mandatory() return one shared
   * MandatoryTexts whose parent is this map.
   */
  val mandatory by lazy { MandatoryTexts(this) }

  val optional by lazy { OptionalTexts(this) }

  /** The update presenters' call form. */
  fun mandatory() = mandatory

  /**
   * Returns the same lazily created OptionalTexts as the optional property.
   */
  fun optional() = optional

  /**
   * Only a "pl" entry exists. Its JSON has one object per child node, keyed by the child's name
   * ("mandatory", "optional"). trimIndent strips the literal's common leading indentation.
   */
  override val translations: Map<String, String> = mapOf(
    "pl" to """
      {
        "mandatory": {
          "title": "Aby dalej korzystać z aplikacji prosimy o jej aktualizację.",
          "message": "Przypominamy, że korzystanie z aktualnej wersji aplikacji, to nie tylko dostęp do nowych funkcjonalności, ale również większe bezpieczeństwo.",
          "infotip_message": "Jeżeli chcesz dalej korzystać z aplikacji, zaktualizuj ją i bankuj dalej bez ograniczeń!",
          "update_button_title": "Aktualizuj"
        },
        "optional": {
          "header": "Zaktualizuj aplikację",
          "title": "Aby dalej korzystać z aplikacji prosimy o jej aktualizację.",
          "message": "Przypominamy, że korzystanie z aktualnej wersji aplikacji, to nie tylko dostęp do nowych funkcjonalności, ale również większe bezpieczeństwo.",
          "positive_button_title": "Aktualizuj",
          "negative_button_title": "Przypomnij później",
          "close_button_content_description": "Zamknij"
        }
      }
    """.trimIndent()
  )

  /**
   * Keep each key string below equal to its field in the "mandatory" JSON object.
   */
  class MandatoryTexts(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "mandatory"

    // Has no backing field, so reading title twice sends two requests with this node and the key
    // "title".
    val title: RichText
      get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))

    val message: RichText
      get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "message"))

    val infotipMessage: RichText
      get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "infotip_message"))

    val updateButtonTitle: RichText
      get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "update_button_title"))

    /** The names MandatoryUpdatePresenter reads these by. */
    val infotip get() = infotipMessage
    // Alias of updateButtonTitle, so it reads "update_button_title" anew on every access.
    val update get() = updateButtonTitle

  }

  /**
   * Follows the MandatoryTexts pattern over the "optional" JSON object, adding a header and a
   * second button.
   */
  class OptionalTexts(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "optional"

    val header: RichText
      get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "header"))

    val title: RichText
      get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))

    val message: RichText
      get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "message"))

    val positiveButtonTitle: RichText
      get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "positive_button_title"))

    val negativeButtonTitle: RichText
      get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "negative_button_title"))

    val closeButtonContentDescription: RichText
      get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "close_button_content_description"))

    /** The names OptionalUpdatePresenter reads these by (the header's close icon, its title, the two buttons). */
    val headerIconDescription get() = closeButtonContentDescription
    /**
     * headerTitle reads "header", not "title"; the optional screen uses both, and they are
     * separate JSON fields.
     */
    val headerTitle get() = header
    /**
     * update maps to the positive button and remindMeLater to the negative one.
     */
    val update get() = positiveButtonTitle
    val remindMeLater get() = negativeButtonTitle
  }
}
