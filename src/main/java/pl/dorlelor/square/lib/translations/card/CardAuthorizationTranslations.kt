/*
 * Supplies the result texts shown after a card is unlocked, activated, restricted or has its PIN
 * changed, all from one pl JSON document. Fixed keys are read through getters or no-argument
 * functions. Templates with {{type}} or {{number}} are read through functions that put the value
 * in the request's params map under the placeholder's name. The type node gives the card-kind
 * words, and a caller can pass one back as the type argument of the SuccessMessage functions.
 * Aliases near the end forward to the original members under other names, and Actions takes its
 * two labels from the general authorization translations rather than this document.
 */
package pl.dorlelor.square.lib.translations.card

import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class CardAuthorizationTranslations(override val parent: TranslationNode) : TranslationMap {
  /**
   * Returns this node, so the map can be reached either as a call or as a property.
   */
  operator fun invoke() = this
  override val name: String = "card.authorization"
  /**
   * Placeholder names in double braces must match the params keys the functions below send.
   * restrict_success_info and restrict_success_info_credit differ only in the card kind they name.
   */
  override val translations: Map<String, String> = mapOf<String, String>(
    "pl" to """
      {
        "type": {
          "debit": "debetową",
          "credit": "kredytową",
          "multi": "wielowalutową"
        },
        "unlock_success_message": "Odblokowaliśmy Twoją kartę {{type}}",
        "unlock_success_info": "o numerze {{number}}. Możesz już z niej korzystać do płatności i wypłat gotówki z bankomatu.",
        "activate_success_message": "Aktywowaliśmy Twoją kartę {{type}}",
        "activate_success_info": "o numerze {{number}}. Zapamiętaj nadany przez siebie PIN do karty",
        "restrict_success_message": "Zastrzegliśmy pomyślnie Twoją kartę {{type}}",
        "restrict_success_info": "o numerze {{number}}. Zamów nowy plastik karty debetowej w bankowości elektronicznej.",
        "restrict_success_info_credit": "o numerze {{number}}. Zamów nowy plastik karty kredytowej w bankowości elektronicznej.",
        "restrict_success_buttons": {
          "order_debit_card": "Zamów nową kartę debetową",
          "order_credit_card": "Zamów nową kartę kredytową"
        },
        "change_pin_success_message": "Zmiana kodu PIN",
        "change_pin_success_info": "Zmieniliśmy poprawnie kod PIN dla Twojej karty o numerze {{number}}.",
        "change_pin_success_additional_info": "Pamiętaj, że po zmianie PINu dla plastiku karty, pierwszą transakcję musisz wykonać przy użyciu chipa."
      }
    """.trimIndent()
  )

  /**
   * Built once on first read, and its texts can fill the type param. For example,
   * unlockSuccessMessage(type.debit) sends the debit word under the key type for the template's
   * {{type}}.
   */
  val type: TypeTranslations by lazy {
    TypeTranslations(this)
  }

  class TypeTranslations(override val parent: TranslationNode) : NamedTranslationNode {
    operator fun invoke() = this
    override val name: String = "type"

    val debit: RichText
      get() {
        val request = TranslationRequest.SimpleRequest(
          context = this,
          key = "debit"
        )

        return TranslationResolver.parseOrFallback(request)
      }

    val credit: RichText
      get() {
        val request = TranslationRequest.SimpleRequest(
          context = this,
          key = "credit"
        )

        return TranslationResolver.parseOrFallback(request)
      }

    val multi: RichText
      get() {
        val request = TranslationRequest.SimpleRequest(
          context = this,
          key = "multi"
        )

        return TranslationResolver.parseOrFallback(request)
      }
    /**
     * Same text as multi under a second name, re-resolved on each read like the original.
     */
    val multicurrency get() = multi
  }

  /**
   * The caller supplies the type as an already resolved RichText, and the request carries it
   * unchanged under the key type.
   */
  fun unlockSuccessMessage(type: RichText): RichText {
    val request = TranslationRequest.SimpleRequest(
      context = this,
      key = "unlock_success_message",
      params = mapOf(
        "type" to type
      )
    )

    return TranslationResolver.parseOrFallback(request)
  }

  /**
   * The card number arrives as a String and goes through createText before it fills the template's
   * {{number}} placeholder.
   */
  fun unlockSuccessInfo(number: String): RichText {
    val request = TranslationRequest.SimpleRequest(
      context = this,
      key = "unlock_success_info",
      params = mapOf(
        "number" to number.toString().createText()
      )
    )

    return TranslationResolver.parseOrFallback(request)
  }

  fun activateSuccessMessage(type: RichText): RichText {
    val request = TranslationRequest.SimpleRequest(
      context = this,
      key = "activate_success_message",
      params = mapOf(
        "type" to type
      )
    )

    return TranslationResolver.parseOrFallback(request)
  }

  fun activateSuccessInfo(number: String): RichText {
    val request = TranslationRequest.SimpleRequest(
      context = this,
      key = "activate_success_info",
      params = mapOf(
        "number" to number.toString().createText()
      )
    )

    return TranslationResolver.parseOrFallback(request)
  }

  fun restrictSuccessMessage(type: RichText): RichText {
    val request = TranslationRequest.SimpleRequest(
      context = this,
      key = "restrict_success_message",
      params = mapOf(
        "type" to type
      )
    )

    return TranslationResolver.parseOrFallback(request)
  }

  /**
   * This is the debit wording, and restrictSuccessInfoCredit holds the credit one. The caller
   * picks between them, because neither function takes a card kind.
   */
  fun restrictSuccessInfo(number: String): RichText {
    val request = TranslationRequest.SimpleRequest(
      context = this,
      key = "restrict_success_info",
      params = mapOf(
        "number" to number.toString().createText()
      )
    )

    return TranslationResolver.parseOrFallback(request)
  }

  fun restrictSuccessInfoCredit(number: String): RichText {
    val request = TranslationRequest.SimpleRequest(
      context = this,
      key = "restrict_success_info_credit",
      params = mapOf(
        "number" to number.toString().createText()
      )
    )

    return TranslationResolver.parseOrFallback(request)
  }

  val restrictSuccessButtons: RestrictSuccessButtonsTranslations by lazy {
    RestrictSuccessButtonsTranslations(this)
  }

  /**
   * Node for the buttons shown after a restriction. Its name matches the nested JSON object key,
   * so order_debit_card and order_credit_card resolve under it.
   */
  class RestrictSuccessButtonsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
    operator fun invoke() = this
    override val name: String = "restrict_success_buttons"

    val orderDebitCard: RichText
      get() {
        val request = TranslationRequest.SimpleRequest(
          context = this,
          key = "order_debit_card"
        )

        return TranslationResolver.parseOrFallback(request)
      }

    val orderCreditCard: RichText
      get() {
        val request = TranslationRequest.SimpleRequest(
          context = this,
          key = "order_credit_card"
        )

        return TranslationResolver.parseOrFallback(request)
      }
    /**
     * Short aliases, so callers can write restrictSuccessButtons.debit or orderCardButtons.credit
     * for the same two texts.
     */
    val debit get() = orderDebitCard
    val credit get() = orderCreditCard
  }

  /**
   * A function with no parameters rather than a property, yet it resolves a fixed key the same way
   * the getters do.
   */
  fun changePinSuccessMessage(): RichText {
    val request = TranslationRequest.SimpleRequest(
      context = this,
      key = "change_pin_success_message"
    )

    return TranslationResolver.parseOrFallback(request)
  }

  fun changePinSuccessInfo(number: String): RichText {
    val request = TranslationRequest.SimpleRequest(
      context = this,
      key = "change_pin_success_info",
      params = mapOf(
        "number" to number.toString().createText()
      )
    )

    return TranslationResolver.parseOrFallback(request)
  }

  /**
   * Fixed text with no placeholders, resolved again on every call.
   */
  fun changePinSuccessAdditionalInfo(): RichText {
    val request = TranslationRequest.SimpleRequest(
      context = this,
      key = "change_pin_success_additional_info"
    )

    return TranslationResolver.parseOrFallback(request)
  }


  /**
   * Each alias below forwards to a member above with the same arguments, so changing a key or
   * template there changes both names. The reservation names map to the restrict texts, and debit
   * or credit selects which info template is used.
   */
  val cardTypeNames get() = type
  val orderCardButtons get() = restrictSuccessButtons
  fun debitReservationDescription(number: String) = restrictSuccessInfo(number)
  fun creditReservationDescription(number: String) = restrictSuccessInfoCredit(number)
  fun unlockTitle(type: RichText) = unlockSuccessMessage(type)
  fun unlockDescription(number: String) = unlockSuccessInfo(number)
  fun reservationTitle(type: RichText) = restrictSuccessMessage(type)
  fun activationTitle(type: RichText) = activateSuccessMessage(type)
  fun activationDescription(number: String) = activateSuccessInfo(number)
  fun pinChangeTitle() = changePinSuccessMessage()
  fun pinChangeDescription(number: String) = changePinSuccessInfo(number)
  fun pinChangeHint() = changePinSuccessAdditionalInfo()
  /** The card results' two buttons as the spread result reads them: to the card (its credit contract), then the dashboard (Reload's label). */
  val actions get() = Actions
  /**
   * A singleton with no link to this node. Its getters read
   * Translations.AuthorizationTranslations.general on every access and use neither this map's
   * texts nor its parent.
   */
  object Actions {
    val primary get() = pl.dorlelor.square.lib.translations.Translations.AuthorizationTranslations.general.getGoToCard()
    val secondary get() = pl.dorlelor.square.lib.translations.Translations.AuthorizationTranslations.general.getGoToDashboardButton()
  }
}
