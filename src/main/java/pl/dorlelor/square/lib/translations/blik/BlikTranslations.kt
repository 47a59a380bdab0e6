/*
 * Supplies the BLIK settings screen's texts as RichText, drawn from one Polish JSON bundle keyed
 * by section and entry. BlikTranslations is the root node, and four lazily built section classes
 * take it as their parent, each named after a top-level key of that JSON. Every property builds a
 * fresh SimpleRequest of (node, key) on each read and hands it to parseOrFallback, so nothing
 * parsed is cached. Alias functions in each section give the settings screen mapper its own names.
 * PhoneBlacklistResult instead forwards to the global Translations.BlikTranslations.blockedNumbers
 * bundle, not to this JSON.
 */
package pl.dorlelor.square.lib.translations.blik

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.SegmentParser
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root of this translation tree. TranslationMap exposes its name and translations, and each
 * section holds this instance as parent, so sections exist per instance while PhoneBlacklistResult
 * is a single shared object.
 */
class BlikTranslations(override val parent: TranslationNode) : TranslationMap {
  /**
   * Returns the same instance, so `blikTranslations()` and `blikTranslations` are interchangeable
   * at call sites; every section repeats this pattern.
   */
  operator fun invoke() = this
  /**
   * The map below holds only the "pl" bundle. Because it is a Kotlin raw string, each \n in it
   * reaches the JSON parser as an escape and becomes a line break, and a dollar sign followed by a
   * name would be read as a string template.
   */
  override val name: String = "blik.settings"

  // Translation JSON per language code
  override val translations: Map<String, String> = mapOf("pl" to """{
  "title": "Ustawienia BLIK",
  "related_account": {
    "header": "Konto powiązane z usługą BLIK",
    "description": "Z wybranego rachunku będziemy pobierać płatności BLIK",
    "check_infotip": "W tej chwili masz aktywne czeki BLIK. Nie możesz zmienić konta powiązanego z BLIKIEM.",
    "blocked_infotip": "Nie możesz zmienić konta powiązanego z BLIKIEM, ponieważ usług BLIK na tym urządzeniu jest zablokowana. Możesz ją odblokować w bankowości internetowej w zakładce Usługi.",
    "change": "Zmień"
  },
  "payment_confirmation": {
    "header": "Potwierdzanie płatności",
    "description": "Wybierz w jaki sposób chcesz potwierdzać transakcje BLIKIEM.",
    "button_label": "Potwierdzanie płatności",
    "change": "Zmień",
    "option_PIN": "PIN",
    "option_NO_PIN": "Bez PIN-u"
  },
  "phone_transfer": {
    "header": "Przelew na telefon",
    "description_associated_phone": "Przelewy na telefon BLIK umożliwiają wysyłanie\ni odbieranie środków na numer telefonu. Wskazany w usłudze BLIK rachunek oraz numer telefonu widoczny poniżej są powiązane.",
    "description_detached_phone": "Przelewy na telefon BLIK umożliwiają wysyłanie i odbieranie środków na numer telefonu. \nKonto wskazane dla płatności BLIK oraz Twój numer telefonu zostają powiązane. \nUwaga! Jeśli inne konto (np. w innym banku) jest już powiązane z tym numerem telefonu, zastąpimy je wskazanym przez Ciebie kontem. Od teraz na to konto otrzymasz wszystkie przelewy BLIK.",
    "infotip_detached_phone": "Aby otrzymywać Prośby o przelew BLIK oraz korzystać z usługi Podział rachunku BLIK powiąż swój numer telefonu ze wskazanym kontem.",
    "infotip_attach_phone_disabled": "Nie możesz powiązać numeru telefonu z Podstawowym Rachunkiem Płatniczym.",
    "phone_input_caption": "Numer telefonu powiązany z BLIK",
    "associate_phone": "Powiąż numer",
    "detach_phone": "Wyłącz powiązanie numeru"
  },
  "additional_services": {
    "header": "Usługi dodatkowe",
    "description_detached_phone_rich": "<b>Prośba o przelew BLIK</b> - możesz wysłać prośbę do osoby, która ma BLIKA i konto w banku, który oferuje Prośby o przelew BLIK. Odbiorca może zaakceptować lub odrzucić prośbę w ciągu 72 godzin.<br><br><b>Podział rachunku BLIK</b> - usługa, która ułatwia rozliczanie się ze wspólnych wydatków. Rachunek można równo podzielić między grupę znajomych i wysłać im prośbę o zwrot.",
    "infotip_detached_phone": "Aby otrzymywać powiadomienia z prośbami o przelew powiąż swój numer telefonu w usłudze Przelew na telefon BLIK.",
    "description_associated_phone_rich": "<b>Prośba o przelew BLIK</b> - możesz wysłać prośbę do osoby, która ma BLIKA i konto w banku, który oferuje Prośby o przelew BLIK. Odbiorca może zaakceptować lub odrzucić prośbę w ciągu 72 godzin.<br><br><b>Podział rachunku BLIK</b> - usługa, która ułatwia rozliczanie się ze wspólnych wydatków. Rachunek można równo podzielić między grupę znajomych i wysłać im prośbę o zwrot.",
    "incoming_requests" : "Prośby przychodzące",
    "incoming_requests_status_ON" : "Włączone",
    "incoming_requests_status_OFF" : "Wyłączone",
    "turn_on" : "Włącz",
    "turn_off" : "Wyłącz",
    "blocked_numbers" : "Zablokowane numery"
  }
}""")

  /**
   * Reads the top-level "title" entry, asking on the root node itself rather than on a section.
   */
  val title: RichText
    get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

  /**
   * The blocked-numbers update result as the phone blacklist mapper reads it from the settings: the blocked
   * numbers' success message, then its "blocked numbers" and "BLIK settings" buttons.
   */
  val phoneBlacklist get() = PhoneBlacklistResult

  /**
   * None of the keys read here occur in this class's JSON; each getter goes to the global
   * Translations.BlikTranslations.blockedNumbers bundle again on every access. Being an object, it
   * gives the same texts whichever BlikTranslations instance returned it.
   */
  object PhoneBlacklistResult {
    private val success get() = pl.dorlelor.square.lib.translations.Translations.BlikTranslations.blockedNumbers.successSection
    val title get() = success.message
    val primaryAction get() = success.blockedNumbers
    val secondaryAction get() = success.blikSettings
    /**
     * The blacklist form's texts (PhoneBlacklistForm), from the blocked numbers' bundle: the list's header (also its
     * counter row's title), the text of an empty list, the phone field's hint and the list's clear-all button.
     */
    private val phones get() = pl.dorlelor.square.lib.translations.Translations.BlikTranslations.blockedNumbers.phonesSection
    val headerTitle get() = phones.listHeader
    val description get() = phones.emptyState
    val placeholder get() = phones.inputHint
    val clearAllLabel get() = phones.listHeaderButton
  }

  /**
   * The section is built on first access and reused afterwards (Kotlin's default lazy is
   * synchronized), but its texts are still resolved anew on every read.
   */
  val relatedAccount: RelatedAccount by lazy { RelatedAccount(this) }

  /**
   * Its name equals the "related_account" key of the JSON, and the keys requested below are
   * entries of that object, so the name and those keys must stay in step with the bundle.
   */
  class RelatedAccount(override val parent: TranslationNode) : NamedTranslationNode {
    operator fun invoke() = this
    override val name: String = "related_account"

    val header: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

    val description: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))

    val checkInfotip: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "check_infotip"))

    /**
     * Blocked_infotip is the only text in this section that refers to BLIK being blocked on the
     * device; the mapper reads it as blockedWarning.
     */
    val blockedInfotip: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "blocked_infotip"))

    // The names the settings screen mapper reads: the header, the change button, and the warnings of a
    // BLIK blocked on this device and of an account that can't be changed now (active cheques).
    fun title(): RichText = header
    fun changeLabel(): RichText = change
    fun blockedWarning(): RichText = blockedInfotip
    fun disabledWarning(): RichText = checkInfotip

    /**
     * "change" also exists under payment_confirmation with the same Polish text; each section asks
     * for its own copy, so the two can differ per language.
     */
    val change: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "change"))
  }

  val paymentConfirmation: PaymentConfirmation by lazy { PaymentConfirmation(this) }

  /**
   * Named after the "payment_confirmation" JSON object; the method label and the two option texts
   * feed the mapper's confirmation-method row.
   */
  class PaymentConfirmation(override val parent: TranslationNode) : NamedTranslationNode {
    operator fun invoke() = this
    override val name: String = "payment_confirmation"

    val header: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

    val description: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))

    val buttonLabel: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "button_label"))

    // The names the settings screen mapper reads.
    fun title(): RichText = header
    fun methodLabel(): RichText = buttonLabel
    fun changeLabel(): RichText = change
    fun pinEnabled(): RichText = optionPin
    fun pinDisabled(): RichText = optionNoPin

    val change: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "change"))

    /**
     * The JSON keys keep an upper-case suffix (option_PIN, option_NO_PIN) that the property names
     * drop, so a search by property name won't find the key.
     */
    val optionPin: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "option_PIN"))

    val optionNoPin: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "option_NO_PIN"))
  }

  val phoneTransfer: PhoneTransfer by lazy { PhoneTransfer(this) }

  /**
   * Named after the "phone_transfer" JSON object. Its texts come in pairs for a phone number that
   * is associated with the chosen account and one that is detached.
   */
  class PhoneTransfer(override val parent: TranslationNode) : NamedTranslationNode {
    operator fun invoke() = this
    override val name: String = "phone_transfer"

    val header: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

    /**
     * The Polish value puts a \n after "wysyłanie", so this description breaks mid-sentence.
     */
    val descriptionAssociatedPhone: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description_associated_phone"))

    /**
     * The detached description holds several \n breaks and the replacement warning, shown before
     * the user associates the number.
     */
    val descriptionDetachedPhone: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description_detached_phone"))

    val infotipDetachedPhone: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "infotip_detached_phone"))

    /**
     * The mapper reads this as notPermittedWarning: the text says a number can't be associated
     * with a basic payment account.
     */
    val infotipAttachPhoneDisabled: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "infotip_attach_phone_disabled"))

    /**
     * Used as phoneLabel, the caption of the field showing the number tied to BLIK.
     */
    val phoneInputCaption: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "phone_input_caption"))

    val associatePhone: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "associate_phone"))

    val detachPhone: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "detach_phone"))

    // The names the settings screen mapper reads: an associated phone offers to detach it, a detached one to associate it.
    fun title(): RichText = header
    fun activeDescription(): RichText = descriptionAssociatedPhone
    fun inactiveDescription(): RichText = descriptionDetachedPhone
    fun activeStatusLabel(): RichText = detachPhone
    fun inactiveStatusLabel(): RichText = associatePhone
    fun notPermittedWarning(): RichText = infotipAttachPhoneDisabled
    fun inactiveWarning(): RichText = infotipDetachedPhone
    fun phoneLabel(): RichText = phoneInputCaption
  }

  val additionalServices: AdditionalServices by lazy { AdditionalServices(this) }

  /**
   * Named after the "additional_services" JSON object. Only its two rich descriptions let the
   * caller choose the parser; every other entry goes through TranslationResolver as elsewhere.
   */
  class AdditionalServices(override val parent: TranslationNode) : NamedTranslationNode {
    operator fun invoke() = this
    override val name: String = "additional_services"

    val header: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

    /**
     * The parser defaults to a new SegmentParser on each call, and this entry and its associated
     * counterpart are the only values in the bundle containing <b> and <br> tags.
     */
    fun descriptionDetachedPhoneRich(parser: TranslationParser = SegmentParser()): RichText =
      parseOrFallback(parser, TranslationRequest.SimpleRequest(this, "description_detached_phone_rich"))

    val infotipDetachedPhone: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "infotip_detached_phone"))

    /**
     * In the Polish bundle this text is identical to the detached variant; the two keys stay
     * separate so another language or a later text can tell them apart.
     */
    fun descriptionAssociatedPhoneRich(parser: TranslationParser = SegmentParser()): RichText =
      parseOrFallback(parser, TranslationRequest.SimpleRequest(this, "description_associated_phone_rich"))

    val incomingRequests: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "incoming_requests"))

    /**
     * The ON/OFF suffixes stay upper case in the keys; the values are the enabled and disabled
     * states of the incoming requests switch.
     */
    val incomingRequestsStatusON: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "incoming_requests_status_ON"))

    val incomingRequestsStatusOFF: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "incoming_requests_status_OFF"))

    /**
     * turnOn and turnOff are the switch's action labels, exposed to the mapper as
     * activateRequestsLabel and deactivateRequestsLabel.
     */
    val turnOn: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "turn_on"))

    val turnOff: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "turn_off"))

    val blockedNumbers: RichText
      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "blocked_numbers"))

    // The names the settings screen mapper reads: the rich descriptions, the incoming requests switch, and the blocked
    // numbers item of an active service.
    fun title(): RichText = header
    /**
     * These aliases call the rich functions with no argument, so the mapper always gets the
     * default SegmentParser result; to use another parser, call descriptionAssociatedPhoneRich or
     * descriptionDetachedPhoneRich directly.
     */
    fun activeDescription(): RichText = descriptionAssociatedPhoneRich()
    fun inactiveDescription(): RichText = descriptionDetachedPhoneRich()
    fun inactiveWarning(): RichText = infotipDetachedPhone
    fun requestsLabel(): RichText = incomingRequests
    fun requestsActive(): RichText = incomingRequestsStatusON
    fun requestsInactive(): RichText = incomingRequestsStatusOFF
    fun activateRequestsLabel(): RichText = turnOn
    fun deactivateRequestsLabel(): RichText = turnOff
    /**
     * statusLabel returns the "blocked_numbers" text, the label of the blocked numbers item.
     */
    fun statusLabel(): RichText = blockedNumbers
  }
}
