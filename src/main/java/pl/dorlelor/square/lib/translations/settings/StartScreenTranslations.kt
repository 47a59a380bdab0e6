/*
 * Provides the Polish texts for the settings screen that controls what is shown before login, as a
 * tree of translation nodes. StartScreenTranslations is the root: it is named
 * "settings.start_screen" and holds the JSON in translations. Each nested section is a
 * NamedTranslationNode whose parent is the node that created it and whose name is one JSON key.
 * Every text property builds a SimpleRequest from its node and a leaf key, then passes it to
 * parseOrFallback with TranslationResolver, so the text is resolved again on each read. Section
 * objects are created once per root through lazy and then reused.
 */
package pl.dorlelor.square.lib.translations.settings

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class StartScreenTranslations(override val parent: TranslationNode): TranslationMap {
  /**
   * Returns this same instance, so a call like startScreen() gives the same object as startScreen.
   */
  operator fun invoke() = this

  /** The screen's title under the name the start-screen settings presenter reads it by. */
  val header get() = titleText

  /**
   * A getter, not a stored value: each read of titleText calls parseOrFallback again with the root
   * node and the top-level key "title".
   */
  val titleText: RichText get() = parseOrFallback(
    TranslationResolver,
    TranslationRequest.SimpleRequest(this, "title")
  )

  /**
   * The lambda runs on the first read of mainSection and its result is cached. Passing this makes
   * the root the section's parent.
   */
  private val mainSectionLazy = lazy {
    MainSection(this)
  }
  val mainSection: MainSection
    get() = mainSectionLazy.value

  private val formSectionLazy = lazy {
    FormSection(this)
  }
  val formSection: FormSection
    get() = formSectionLazy.value

  private val buttonsSectionLazy = lazy {
    ButtonsSection(this)
  }
  val buttonsSection: ButtonsSection
    get() = buttonsSectionLazy.value

  /**
   * amount_too_low sits at the top level of the JSON, not inside form_section. The request
   * therefore uses the root node, even though the text belongs to the form.
   */
  val amountTooLowText: RichText get() = parseOrFallback(
    TranslationResolver,
    TranslationRequest.SimpleRequest(this, "amount_too_low")
  )

  private val successOnSectionLazy = lazy {
    SuccessOnSection(this)
  }
  val successOnSection: SuccessOnSection
    get() = successOnSectionLazy.value

  private val successOffSectionLazy = lazy {
    SuccessOffSection(this)
  }
  val successOffSection: SuccessOffSection
    get() = successOffSectionLazy.value

  /** The saved setting's result texts: with funds shown (success_on) or hidden (success_off). */
  fun beforeLoginWithFunds() = successOnSection
  /**
   * Both aliases return the cached section objects, so repeated calls give the same instance each
   * time.
   */
  fun beforeLoginWithoutFunds() = successOffSection

  /**
   * The root name is dotted, while each section below is named by a single key of the JSON map.
   */
  override val name: String = """settings.start_screen"""

  /**
   * Only a "pl" entry exists. Each leaf string used in a request must match a key here at the same
   * nesting; for example, form_section.amount_input_label is read by FormSection.amountInputLabel.
   * Renaming a key on one side only breaks that match.
   */
  override val translations: Map<String, String> = mapOf("pl" to """{
  "title": "Ekran przed zalogowaniem",
  "main_section": {
    "description": "Dzięki włączeniu widoczności dostępnych środków na ekranie przed zalogowaniem uzyskasz podgląd dostępnych środków w ramach wybranego konta.\nPo dostosowaniu ustawienia możesz zobaczyć swoje środki kwotowo lub procentowo, a także włączyć podgląd 3 ostatnich operacji.",
    "no_account_infotip": {
      "text": "Nie masz u nas konta osobistego. Otwórz konto i spróbuj ponownie.",
      "button": "Otwórz konto"
    },
    "switch": "Pokaż dostępne środki przed zalogowaniem"
  },
  "form_section": {
    "description": "Wybierz rachunek do wyświetlania dostępnych środków.",
    "radio_header": "Jak chcesz wyświetlać dostępne środki?",
    "percent_radio": "Procentowo",
    "amount_radio": "Kwotowo",
    "percent_infotip": "Ustaw, ile dla Ciebie stanowić będzie 100% dostępnych środków",
    "amount_input_label": "Podaj kwotę",
    "show_history_switch": "Pokaż 3 ostatnie operacje"
  },
  "buttons": {
    "proceed": "Zatwierdź",
    "resign": "Zrezygnuj"
  },
  "amount_too_low": "Za mała kwota",
  "success_on": {
    "message": "Ustawienie zostało poprawnie włączone",
    "info": "Od teraz na ekranie przed zalogowaniem będą wyświetlane dostępne środki w ramach wybranego konta."
  },
  "success_off": {
    "message": "Wyłączyliśmy podgląd dostępnych środków",
    "info": "Na Twoim ekranie przed zalogowaniem nie zobaczysz już dostępnych środków. Podgląd możesz włączyć ponownie w ustawieniach."
  }
}""")

  /**
   * Holds the texts under main_section, plus the nested no_account_infotip group.
   */
  class MainSection(
    override val parent: TranslationNode
  ): NamedTranslationNode {

    val description: RichText get() = parseOrFallback(
      TranslationResolver,
      TranslationRequest.SimpleRequest(this, "description")
    )

    // Created with MainSection as its parent, so its requests reach the root through two parents:
    // NoAccountInfotip, then MainSection, then StartScreenTranslations.
    private val noAccountInfotipLazy = lazy {
      NoAccountInfotip(this)
    }
    val noAccountInfotip: NoAccountInfotip
      get() = noAccountInfotipLazy.value

    val switch: RichText get() = parseOrFallback(
      TranslationResolver,
      TranslationRequest.SimpleRequest(this, "switch")
    )

    override val name: String = """main_section"""

    // The infotip's own two leaves are text and button.
    class NoAccountInfotip(
      override val parent: TranslationNode
    ): NamedTranslationNode {

      val text: RichText get() = parseOrFallback(
        TranslationResolver,
        TranslationRequest.SimpleRequest(this, "text")
      )

      val button: RichText get() = parseOrFallback(
        TranslationResolver,
        TranslationRequest.SimpleRequest(this, "button")
      )

      override val name: String = """no_account_infotip"""
    }
  }

  /**
   * Seven leaf texts under form_section. Their property names are the camel-case forms of the JSON
   * keys.
   */
  class FormSection(
    override val parent: TranslationNode
  ): NamedTranslationNode {

    val description: RichText get() = parseOrFallback(
      TranslationResolver,
      TranslationRequest.SimpleRequest(this, "description")
    )

    val radioHeader: RichText get() = parseOrFallback(
      TranslationResolver,
      TranslationRequest.SimpleRequest(this, "radio_header")
    )

    val percentRadio: RichText get() = parseOrFallback(
      TranslationResolver,
      TranslationRequest.SimpleRequest(this, "percent_radio")
    )

    val amountRadio: RichText get() = parseOrFallback(
      TranslationResolver,
      TranslationRequest.SimpleRequest(this, "amount_radio")
    )

    val percentInfotip: RichText get() = parseOrFallback(
      TranslationResolver,
      TranslationRequest.SimpleRequest(this, "percent_infotip")
    )

    val amountInputLabel: RichText get() = parseOrFallback(
      TranslationResolver,
      TranslationRequest.SimpleRequest(this, "amount_input_label")
    )

    val showHistorySwitch: RichText get() = parseOrFallback(
      TranslationResolver,
      TranslationRequest.SimpleRequest(this, "show_history_switch")
    )

    override val name: String = """form_section"""
  }

  /**
   * The node name is "buttons", matching the JSON key, while the property names add a Text suffix
   * to the keys proceed and resign.
   */
  class ButtonsSection(
    override val parent: TranslationNode
  ): NamedTranslationNode {

    val proceedText: RichText get() = parseOrFallback(
      TranslationResolver,
      TranslationRequest.SimpleRequest(this, "proceed")
    )

    val resignText: RichText get() = parseOrFallback(
      TranslationResolver,
      TranslationRequest.SimpleRequest(this, "resign")
    )

    override val name: String = """buttons"""
  }

  /**
   * Texts under success_on.
   */
  class SuccessOnSection(
    override val parent: TranslationNode
  ): NamedTranslationNode {

    val message: RichText get() = parseOrFallback(
      TranslationResolver,
      TranslationRequest.SimpleRequest(this, "message")
    )

    val info: RichText get() = parseOrFallback(
      TranslationResolver,
      TranslationRequest.SimpleRequest(this, "info")
    )

    override val name: String = """success_on"""

    /**
     * These aliases forward to message and info, so each call resolves the text again.
     */
    fun header() = message
    fun description() = info
  }

  /**
   * Same leaf keys as SuccessOnSection. Only the name success_off differs, which selects the other
   * JSON object and therefore different texts.
   */
  class SuccessOffSection(
    override val parent: TranslationNode
  ): NamedTranslationNode {

    val message: RichText get() = parseOrFallback(
      TranslationResolver,
      TranslationRequest.SimpleRequest(this, "message")
    )

    val info: RichText get() = parseOrFallback(
      TranslationResolver,
      TranslationRequest.SimpleRequest(this, "info")
    )

    override val name: String = """success_off"""

    fun header() = message
    fun description() = info
  }
}
