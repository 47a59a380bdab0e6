/*
 * Exposes the virtual card screen's texts as a tree of translation nodes. The root holds a Polish
 * JSON bundle, and each nested section class names one JSON object inside it whose keys its
 * methods request through parseOrFallback with TranslationResolver. Each section object is built
 * lazily once per root and then handed out under several aliases, as methods and as getter
 * properties. The summary texts, web addresses and agreement checkbox label are not read from this
 * bundle but from the global Translations.MobilePaymentsTranslations tree. They are wrapped in
 * small holder classes that delay each lookup until a method is called.
 */
package pl.dorlelor.square.lib.translations.mobilePayments

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root node for the virtual card screen. Its name is the dotted prefix under which the nested
 * sections resolve, and translations supplies the bundled texts keyed by language code.
 */
class VirtualCardTranslations(override val parent: TranslationNode) : TranslationMap {
  /**
   * Calling the instance as a function returns the instance itself, so an expression that ends in
   * this node can be followed by () and still yield the node.
   */
  operator fun invoke() = this

  override val name: String = "mobile_payments.virtual_card"

  /**
   * The lazy delegate builds each section on first access and then reuses it, so every alias below
   * (for example creditCard, creditCardPicker() and creditCard()) returns the same object, with
   * this root as its parent.
   */
  private val creditCardPicker: CreditCardPickerTranslations by lazy { CreditCardPickerTranslations(this) }
  private val debitCardPicker: DebitCardPickerTranslations by lazy { DebitCardPickerTranslations(this) }
  private val agreements: AgreementsTranslations by lazy { AgreementsTranslations(this) }
  private val buttons: ButtonsTranslations by lazy { ButtonsTranslations(this) }

  /**
   * The getter hands out the shared companion map, so all instances read one bundle, and its only
   * language key is "pl".
   */
  override val translations: Map<String, String> get() = TRANSLATIONS

  /**
   * Requests screen_title relative to this node; nothing is cached, so every call, including each
   * read of title, goes through parseOrFallback again.
   */
  fun screenTitle(): RichText =
      parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "screen_title"))
  /** The choice screen's header, as the virtual card choose presenter reads it (virtualCardChoice.title). */
  val title: RichText get() = screenTitle()
  /** The pickers and the buttons under the names the choose screen builder reads them by. */
  val creditCard: CreditCardPickerTranslations get() = creditCardPicker
  /**
   * Kotlin lets a property and a function share a name, so the debitCard property and the
   * debitCard() function below both return the same lazily built picker.
   */
  val debitCard: DebitCardPickerTranslations get() = debitCardPicker
  val actions: ButtonsTranslations get() = buttons

  fun creditCardPicker(): CreditCardPickerTranslations = creditCardPicker

  fun debitCardPicker(): DebitCardPickerTranslations = debitCardPicker

  fun agreements(): AgreementsTranslations = agreements

  fun buttons(): ButtonsTranslations = buttons

  // The pickers and the agreement checkbox under the names the virtual card chooser reads them.
  fun debitCard(): DebitCardPickerTranslations = debitCardPicker

  fun creditCard(): CreditCardPickerTranslations = creditCardPicker

  /**
   * Returns the AgreementTexts singleton itself, so callers reach its texts as
   * agreement().checkboxLabel() and agreement().requiredError().
   */
  fun agreement() = AgreementTexts

  object AgreementTexts {
    private val virtualCard get() = pl.dorlelor.square.lib.translations.Translations.MobilePaymentsTranslations.virtualCard

    /**
     * The checkbox label comes from the general mobile payments agreement node, not from this
     * file's agreements section; only the required-field error goes through a virtual card node's
     * agreements().
     */
    fun checkboxLabel(): RichText = pl.dorlelor.square.lib.translations.Translations.MobilePaymentsTranslations.general.agreement.checkboxTitle

    fun requiredError(): RichText = virtualCard.agreements().validationError()
  }

  /**
   * The virtual card's summary texts, under the names the summary mapper reads: mobile_payments.summary's
   * summary_section (title, card_type, credit_agreement, account_to, info_tip and about_button per
   * platform) and its next / resign buttons.
   */
  private val summaryTexts get() = pl.dorlelor.square.lib.translations.Translations.MobilePaymentsTranslations.summary

  /**
   * Each call makes a new SummaryDetails, but it only holds the summary_section node, so the texts
   * are looked up when its methods run.
   */
  fun details() = SummaryDetails(summaryTexts.summarySection)

  /**
   * proceedButton and completeButton read the summary node's next and resign buttons, not the
   * buttons section of this bundle.
   */
  fun proceedButton(): RichText = summaryTexts.getNextButton()

  fun completeButton(): RichText = summaryTexts.getResignButton()

  /** The platforms' "about" web addresses (summary about_web_address), as the summary opens them. */
  fun webLinks() = WebLinks(summaryTexts.aboutWebAddress)

  /**
   * Each WebLink holds a lambda instead of a resolved text, so the address is read from the
   * summary node only when url() is called.
   */
  class WebLinks(private val node: MobilePaymentsSummaryTranslations.AboutWebAddressTranslations) {
    fun ios() = WebLink { node.getApplePay() }
    fun android() = WebLink { node.getGooglePay() }
  }

  class WebLink(private val address: () -> RichText) {
    /**
     * Returns only the text property of the resolved RichText, and resolves it again on every
     * call.
     */
    fun url(): String = address().text
  }

  class SummaryDetails(private val section: MobilePaymentsSummaryTranslations.SummarySectionTranslations) {
    fun header(): RichText = section.getTitle()
    fun cardTypes() = CardTypes(section.cardType)
    fun creditLabel(): RichText = section.getCreditAgreement()
    fun debitLabel(): RichText = section.getAccountTo()
    /**
     * infoTip feeds platformLabel and aboutButton feeds platformDescription; both are passed as
     * lambda pairs, so PlatformTexts resolves the chosen platform's text only when ios() or
     * android() is called.
     */
    fun platformLabel() = PlatformTexts({ section.infoTip.getApplePay() }, { section.infoTip.getGooglePay() })
    fun platformDescription() = PlatformTexts({ section.aboutButton.getApplePay() }, { section.aboutButton.getGooglePay() })
  }

  class CardTypes(private val node: MobilePaymentsSummaryTranslations.SummarySectionTranslations.CardTypeTranslations) {
    fun title(): RichText = node.getTitle()
    fun debit(): RichText = node.getDebit()
    fun credit(): RichText = node.getCredit()
  }

  class PlatformTexts(private val iosText: () -> RichText, private val androidText: () -> RichText) {
    fun ios(): RichText = iosText()
    fun android(): RichText = androidText()
  }

  /**
   * Resolves keys under credit_card_picker. The header text is reachable as header(), as
   * productPicker() and as the title property.
   */
  class CreditCardPickerTranslations(override val parent: TranslationNode) : NamedTranslationNode {

    override val name: String = "credit_card_picker"

    fun productPicker(): RichText = header()
    val title: RichText get() = header()
    /**
     * Inside this getter, description() with parentheses calls the method of the same name, not
     * the property, so the getter does not recurse.
     */
    val description: RichText get() = description()

    fun header(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

    fun description(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))

    /**
     * Passes amount under the key "amount", which matches the {{amount}} placeholder in the
     * bundled template; for example, an amount of "1 200,00 zł" fills that template as "Dostępne
     * środki: 1 200,00 zł".
     */
    fun availableFunds(amount: RichText): RichText =
        parseOrFallback(
          TranslationResolver,
          TranslationRequest.SimpleRequest(
            this,
            "available_funds",
            mapOf("amount" to amount)))
  }

  class DebitCardPickerTranslations(override val parent: TranslationNode) : NamedTranslationNode {

    override val name: String = "debit_card_picker"

    fun productPicker(): RichText = header()
    val title: RichText get() = header()
    val description: RichText get() = description()

    /** The debit picker has no funds text of its own: the general one ("Dostępne środki: ..."). */
    fun availableFunds(amount: RichText): RichText =
        pl.dorlelor.square.lib.translations.Translations.MobilePaymentsTranslations.general.formatAvailableFunds(amount)

    fun header(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

    fun description(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
  }

  /**
   * Requests the four keys of the agreements object; infotip has no property alias, unlike header
   * and description.
   */
  class AgreementsTranslations(override val parent: TranslationNode) : NamedTranslationNode {

    override val name: String = "agreements"

    fun header(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

    fun description(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))

    fun validationError(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this,
            "validation_error"))

    fun infotip(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "infotip"))
    /** The section's header and the statement the checkbox confirms, as the choose screen builder reads them. */
    val header: RichText get() = header()
    val consent: RichText get() = description()
  }

  /**
   * next and resign are also exposed as submit and cancel, and each access resolves the text
   * again.
   */
  class ButtonsTranslations(override val parent: TranslationNode) : NamedTranslationNode {

    override val name: String = "buttons"

    fun next(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "next"))

    fun resign(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "resign"))
    val submit: RichText get() = next()
    val cancel: RichText get() = resign()
  }

  private companion object {
    /**
     * Maps a language code to a JSON document: screen_title sits at the top level for the root,
     * and each nested object's key equals the name of the section class that reads it. For
     * example, credit_card_picker holds header, description and available_funds. trimIndent strips
     * the common leading whitespace.
     */
    val TRANSLATIONS: Map<String, String> = mapOf("pl" to
        """
    {
      "screen_title": "Płatności mobilne",
      "credit_card_picker": {
        "header": "Wybierz umowę kredytową do powiązania z kartą",
        "description": "Wybierz dla której umowy kredytowej ma zostać wygenerowana nowa karta wirtualna.",
        "available_funds": "Dostępne środki: {{amount}}"
      },
      "debit_card_picker": {
        "header": "Wybierz konto do powiązania z kartą",
        "description": "Wybierz dla którego konta ma zostać wygenerowana nowa karta wirtualna."
      },
      "agreements": {
        "header": "Oświadczenia",
        "description": "Oświadczam, że przed zawarciem umowy zapoznałem się z warunkami umowy i akceptuję treść zawartą w poniższych dokumentach",
        "validation_error": "Pole obowiązkowe",
        "infotip": "Szczegóły znajdziesz w Regulaminie korzystania z kart płatniczych Acme Finanse w ramach Google Pay. Regulamin przesłaliśmy na Twojego mejla podczas pierwszej aktywacji."
      },
      "buttons": {
        "next": "Dalej",
        "resign": "Zrezygnuj"
      }
    }
        """.trimIndent())
  }
}
