/*
 * Exposes the ticket-purchase screen texts as typed properties over one embedded Polish JSON
 * translation. PurchaseTranslations is the root node. Its nested node classes mirror the JSON's
 * sub-objects by name, and each is created lazily with the root as its parent. Every getter builds
 * a fresh SimpleRequest that names its own node and a key, then returns whatever
 * TranslationResolver.parseOrFallback gives back, so nothing is cached here and each read goes
 * through the resolver again. The two functions add placeholder arguments to the request, and
 * PurchaseResult adds members that return its own properties under other names.
 */
package pl.dorlelor.square.lib.translations.tickets

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * DSL for translations
 *
 * Used for translations under key 'tickets.purchase'
 */
class PurchaseTranslations(override val parent: TranslationNode) : TranslationMap {
  /**
   * Node name of the root. The nested nodes hold only their own name, which equals a sub-object
   * key in the JSON below, and they reach this root through parent, so renaming a node or a JSON
   * key alone makes the two differ.
   */
  override val name: String = "tickets.purchase"
  /**
   * Holds one language entry, keyed pl. Its value is a JSON object: the root's getters read its
   * top-level string keys, and the nested node classes read its sub-objects. Placeholders are
   * written as {{name}}, as in {{time}} and {{formatted_time}}, and match the argument map keys
   * used by the two functions below.
   */
  override val translations: Map<String, String> = mapOf("pl" to "{\n  \"title\": \"Kup bilet\",\n  \"city\": \"Miasto\",\n  \"merchant\": \"Sprzedawca\",\n  \"city_picker\": {\n    \"title\": \"Wybierz miasto\",\n    \"nearest_city\": \"Najbli\u017csze miasto\",\n    \"search_prompt\": \"Wyszukaj miasto\",\n    \"search_no_matches\": \"Nie znaleziono \u017cadnych miast odpowiadaj\u0105cych wyszukiwanej frazie\"\n  },\n  \"merchant_picker\": {\n    \"title\": \"Wybierz sprzedawc\u0119\"\n  },\n  \"ticket_picker\": {\n    \"type\": \"Typ bilet\u00f3w\",\n    \"category\": \"Kategoria bilet\u00f3w\",\n    \"zone\": \"Strefa\",\n    \"kind\": \"Rodzaj\"\n  },\n  \"buy_ticket\": \"Kup\",\n  \"prepare_purchase_infotips\": {\n    \"ticket_auto_use\": \"Kupno biletu oznacza jego skasowanie. Nie mo\u017cesz kupi\u0107 biletu na p\u00f3\u017aniej.\",\n    \"ticket_no_auto_use\": \"Kupno biletu nie oznacza jego skasowania. Skasuj bilet po dokonaniu transakcji.\"\n  },\n  \"auto_validate_ticket\": \"Skasuj bilet automatycznie po zakupie\",\n  \"prepare_purchase\": {\n    \"name\": \"Nazwa\",\n    \"parameters\": \"Parametry biletu\",\n    \"count\": \"Liczba bilet\u00f3w\",\n    \"final_price\": \"Kwota ca\u0142kowita\",\n    \"picker_empty\": \"Brak wynik\u00f3w\"\n  },\n  \"prepare_purchase_agreement\": {\n    \"title\": \"Zaakceptuj regulamin\",\n    \"checkbox_text\": \"Akceptuje regulamin\",\n    \"validation_error\": \"Zaakceptuj regulamin aby przej\u015b\u0107 dalej.\"\n  },\n  \"prepare_purchase_button\": {\n    \"purchase\": \"Kup\",\n    \"purchase_and_validate\": \"Kup i Skasuj\"\n  },\n  \"purchase_result\": {\n    \"failure_header\": \"Nie mo\u017cemy wykona\u0107 tej operacji.\",\n    \"validate\": \"Skasuj bilet\",\n    \"button\": \"Powr\u00f3t do Bilety\",\n    \"success_single_header\": \"Kupi\u0142e\u015b bilet\",\n    \"success_multiple_header\": \"Kupi\u0142e\u015b bilety\",\n    \"success_validate_info\": \"Mo\u017cesz go skasowa\u0107 lub wr\u00f3ci\u0107 do bilet\u00f3w\",\n    \"success_single_auto_use_info\": \"Aby okaza\u0107 go do kontroli przejd\u017a do sekcji Bilety aktywne.\",\n    \"success_multiple_auto_use_info\": \"Aby okaza\u0107 je do kontroli przejd\u017a do sekcji Bilety aktywne.\",\n    \"success_single_no_auto_use_info\": \"Kupno biletu nie oznacza jego skasowania. Skasuj bilet w sekcji Bilety - nieskasowane\",\n    \"success_multiple_no_auto_use_info\": \"Kupno bilet\u00f3w nie oznacza ich skasowania. Skasuj bilety w sekcji Bilety - nieskasowane\"\n  },\n  \"timeout_dialog_text\": \"Czas na zakup biletu up\u0142yn\u0105\u0142\",\n  \"timer\": \"\",\n  \"timer_description\": \"Czas na skasowanie biletu: {{formatted_time}}\",\n  \"purchase_locked\": \"Zablokowali\u015bmy Ci mo\u017cliwo\u015b\u0107 zakupu biletu. Odblokujemy j\u0105 o godzinie {{time}}\",\n  \"add_to_favorites_checkbox_text\": \"Chcesz szybciej kupowa\u0107 bilety?\\nDodaj swoje najcz\u0119\u015bciej wybierane bilety do listy ulubionych\"\n}")

  /**
   * A getter, not a stored value: each access builds a new request with this root and the key
   * add_to_favorites_checkbox_text. The stored text has an escaped \n, which the JSON reads as a
   * line break inside the one string.
   */
  val addToFavoritesCheckboxText: RichText
    get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "add_to_favorites_checkbox_text"))

  /**
   * The JSON key is auto_validate_ticket without any Text suffix, so search the JSON by the key
   * string and not by the property name.
   */
  val autoValidateTicketText: RichText
    get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "auto_validate_ticket"))

  /**
   * buy_ticket is a top-level key; prepare_purchase_button.purchase holds the same word as a
   * separate entry, read through PreparePurchaseButton.
   */
  val buyTicketText: RichText
    get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "buy_ticket"))

  /**
   * city and merchant are top-level labels, separate from the city_picker and merchant_picker
   * objects whose titles the nested nodes read.
   */
  val cityText: RichText
    get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "city"))

  val merchantText: RichText
    get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "merchant"))


  /**
   * Takes the time as a ready RichText and puts it under the argument name time, matching {{time}}
   * in purchase_locked; nothing here formats or converts it.
   */
  fun getPurchaseLockedText(time: RichText): RichText {
    return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "purchase_locked", mapOf(
      "time" to time)))
  }

  /**
   * Reads the top-level key timer with no arguments; the text that carries a time value is the one
   * built by getTimerDescriptionText.
   */
  val timerText: RichText
    get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "timer"))


  /**
   * Unlike getPurchaseLockedText, this takes a plain String and wraps it with
   * TextNodeFactory.createText before passing it as formatted_time. Example: the string 04:59
   * becomes a text node given as the argument for {{formatted_time}} in timer_description.
   */
  fun getTimerDescriptionText(formatted_time: String): RichText {
    return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "timer_description", mapOf(
      "formatted_time" to TextNodeFactory.createText(formatted_time.toString()))))
  }

  /**
   * Top-level title. CityPicker, MerchantPicker and PreparePurchaseAgreement each also read a key
   * named title, and these requests differ only in the node passed as this.
   */
  val titleText: RichText
    get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

  /**
   * Sub-node for the city_picker object. Its requests carry a node named city_picker whose parent
   * is the root named tickets.purchase.
   */
  class CityPicker(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "city_picker"

    val nearestCityText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "nearest_city"))

    val searchNoMatchesText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "search_no_matches"))

    val searchPromptText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "search_prompt"))

    val titleText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
  }

  /**
   * Holds the single key title under merchant_picker.
   */
  class MerchantPicker(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "merchant_picker"

    val titleText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
  }

  /**
   * Four labels under ticket_picker, one getter per key, each resolved again on every read.
   */
  class TicketPicker(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "ticket_picker"

    val categoryText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "category"))

    val kindText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "kind"))

    val typeText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "type"))

    val zoneText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "zone"))
  }

  /**
   * Two alternative infotips, ticket_auto_use and ticket_no_auto_use; nothing in this class picks
   * between them.
   */
  class PreparePurchaseInfotips(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "prepare_purchase_infotips"

    val ticketAutoUseText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "ticket_auto_use"))

    val ticketNoAutoUseText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "ticket_no_auto_use"))
  }

  class PreparePurchase(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "prepare_purchase"

    val countText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "count"))

    val finalPriceText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "final_price"))

    /**
     * Called nameLabelText because a property named name would clash with the node's own name
     * override, which holds prepare_purchase.
     */
    val nameLabelText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "name"))

    val parametersText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "parameters"))

    val pickerEmptyText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "picker_empty"))
  }

  /**
   * Reads the three keys under prepare_purchase_agreement: the checkbox label, the title and the
   * validation error.
   */
  class PreparePurchaseAgreement(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "prepare_purchase_agreement"

    val checkboxText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "checkbox_text"))

    val titleText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    val validationErrorText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "validation_error"))
  }

  /**
   * Two button labels under prepare_purchase_button, kept separate from the top-level buy_ticket.
   */
  class PreparePurchaseButton(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "prepare_purchase_button"

    val purchaseText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "purchase"))

    val purchaseAndValidateText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "purchase_and_validate"))
  }

  /**
   * Success and failure result texts both live in this one node. The alias members at the end
   * return the same values as the underlying properties and build no requests of their own.
   */
  class PurchaseResult(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "purchase_result"

    val buttonText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button"))

    val failureHeaderText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "failure_header"))

    val successMultipleAutoUseInfoText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "success_multiple_auto_use_info"))

    val successMultipleHeaderText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "success_multiple_header"))

    val successMultipleNoAutoUseInfoText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest
      .SimpleRequest(this, "success_multiple_no_auto_use_info"))

    val successSingleAutoUseInfoText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "success_single_auto_use_info"))

    val successSingleHeaderText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "success_single_header"))

    val successSingleNoAutoUseInfoText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest
      .SimpleRequest(this, "success_single_no_auto_use_info"))

    val successValidateInfoText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "success_validate_info"))

    val validateText: RichText
      get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "validate"))

    // The failure result's texts under the names the purchase error mapper reads them by.
    val title: RichText get() = failureHeaderText
    /**
     * Same value as buyTicketButton() below, since both return buttonText and so read the key
     * button.
     */
    val button: RichText get() = buttonText
    // The success result's texts under the names the purchase result mapper reads them by.
    fun validateTicketButton(): RichText = validateText
    fun buyTicketButton(): RichText = buttonText
    /**
     * Single and multiple forms are separate keys, and the choice between them is left to callers.
     */
    fun ticketPurchasedTitle(): RichText = successSingleHeaderText
    fun ticketsPurchasedTitle(): RichText = successMultipleHeaderText
    fun ticketToActivateMessage(): RichText = successValidateInfoText
    /**
     * The auto-use aliases return the success_*_auto_use_info texts. ticketPurchasedMessage and
     * ticketsPurchasedMessage return the no-auto-use variants, whatever their names suggest.
     */
    fun ticketAutoUsedMessage(): RichText = successSingleAutoUseInfoText
    fun ticketsAutoUsedMessage(): RichText = successMultipleAutoUseInfoText
    fun ticketPurchasedMessage(): RichText = successSingleNoAutoUseInfoText
    fun ticketsPurchasedMessage(): RichText = successMultipleNoAutoUseInfoText
  }

  /**
   * Each nested node is built once per root, on first access, by lazy, whose default mode
   * synchronizes the initialization. Each node keeps this root as its parent.
   */
  val cityPicker: CityPicker by lazy { CityPicker(this) }
  val merchantPicker: MerchantPicker by lazy { MerchantPicker(this) }
  val ticketPicker: TicketPicker by lazy { TicketPicker(this) }
  val purchaseInfotips: PreparePurchaseInfotips by lazy { PreparePurchaseInfotips(this) }
  val preparePurchase: PreparePurchase by lazy { PreparePurchase(this) }
  val purchaseAgreement: PreparePurchaseAgreement by lazy { PreparePurchaseAgreement(this) }
  val purchaseButton: PreparePurchaseButton by lazy { PreparePurchaseButton(this) }
  val purchaseResult: PurchaseResult by lazy { PurchaseResult(this) }
  /**
   * An alias, not a separate node: error returns the very same PurchaseResult instance as
   * purchaseResult, so its title and button members read purchase_result keys.
   */
  val error: PurchaseResult get() = purchaseResult
}
