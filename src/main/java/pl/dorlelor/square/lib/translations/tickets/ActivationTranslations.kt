/*
 * Holds the Polish texts of the tickets service activation flow as one JSON document and exposes
 * them as typed accessors. ActivationTranslations is the root node named "tickets.activation".
 * Each nested class takes it as parent and carries a name equal to one top-level JSON object, and
 * each text getter passes that node and a leaf key to parseOrFallback. Child nodes are built
 * lazily once per root instance, but every text getter resolves again on each read, so no parsed
 * text is kept here. Several extra functions and properties only alias existing accessors under
 * the names other screens call.
 */
package pl.dorlelor.square.lib.translations.tickets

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
 * Root of the activation texts, sitting one level below the parent node passed in; the nested
 * nodes below hang under this root in turn.
 */
class ActivationTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Returns this same instance, so call sites can write activation() or use the property form
     * and get the same node either way.
     */
    operator fun invoke() = this

    override val name = "tickets.activation"

    /**
     * Keyed by language code, and only "pl" is given. trimIndent drops the newline right after the
     * opening quotes and the one before the closing quotes. The object and leaf keys inside match
     * the child names and request keys below, for example accountPicker's name "account_picker"
     * and its "account_section_empty_title" key, so renaming one side alone separates them.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
{
  "agreement": {
    "agreements_section_body": "Możemy włączyć dla Ciebie usługę Bilety, dopiero gdy zaakceptujesz jej regulamin.",
    "agreements_section_title": "Zaakceptuj Regulamin",
    "benefits_rich": "<ul><li>Nie musisz już szukać kiosku ani biletomatu aby kupić bilety komunikacji miejskiej. Spieszysz się? Zrezygnuj ze stania w kolejkach!</li><li>Bilety kupisz w łatwy sposób o dowolnej porze każdego dnia lub przed wejściem do pojazdu.</li><li>Nie pobieramy od Ciebie dodatkowych opłat lub prowizji. Bilet kosztuje tyle samo co w kiosku lub biletomacie.</li><li>Kupione bilety zobaczysz w aplikacji natychmiast po zatwierdzeniu płatności. Nie musisz drukować żadnych dodatkowych potwierdzeń.</li><li>Posiadasz szybki dostęp do biletów - w przypadku kontroli wystarczy, że pokażesz bilet w aplikacji.</li></ul>",
    "benefits_section_title": "Aktywacja usługi zakupu biletów komunikacji miejskiej",
    "checkbox_title": "Akceptuję regulamin",
    "infotip_rich": "Szczegóły działania usług dodatkowych znajdziesz w <b>regulaminie mPay S.A.</b> Regulamin przesłaliśmy na Twój e-mail podczas pierwszej aktywacji.",
    "proceed": "Dalej",
    "title": "Aktywacja usługi"
  },
  "shortcut" : {
    "header": "Szybkie skróty",
    "description" : "Chcesz łatwo kupić bilet? Dodaj usługę do szybkich skrótów w naszej aplikacji.",
    "checkbox": "Dodaj szybki skrót do usługi Bilety"
  },
  "account_picker": {
    "account_section_body": "Wybierz konto do powiązania z usługą. Z wybranego rachunku będziemy realizować płatności za bilety",
    "account_section_button_create": "Otwórz konto",
    "account_section_title": "Konto do powiązania z usługą Bilety",
    "account_section_empty_body": "Nie możesz aktywować usługi Bilety, ponieważ nie masz konta PLN",
    "account_section_empty_title": "Wybierz konto",
    "cancel": "Zrezygnuj",
    "proceed": "Zatwierdź",
    "title": "Aktywacja usługi"
  },
  "success": {
    "title": "Aktywowaliśmy usługę Bilety",
    "description": "Gratulujemy! Możesz kupować już bilety.",
    "go_to_tickets": "Przejdź do usługi"
  },
  "failure": {
    "title": "Nie aktywowaliśmy usługi Bilety",
    "description": "Przepraszamy, nie udało nam się aktywować usługi Bilety. Spróbuj aktywować usługę później.",
    "start_again": "Spróbuj ponowie",
    "go_to_dashboard": "Przejdź do Pulpitu"
  }
}
""".trimIndent()
    )

    /**
     * Each child is created on first access and then reused for the lifetime of this root; all
     * five pass this root as their parent.
     */
    val success by lazy { Success(this) }
    val failure by lazy { Failure(this) }
    val agreement by lazy { Agreement(this) }
    val accountPicker by lazy { AccountPicker(this) }
    val shortcut by lazy { Shortcut(this) }
    /** The account picker step as the activation form reads it (header, picker title and hint). */
    fun form() = accountPicker
    /** The agreement step as the agreements presentation reads it (its title). */
    fun agreements() = agreement
    /** The add-shortcut section (beside the plus icon), as the loyalty cards mapper reads it: plusService().title() = header. */
    fun plusService() = shortcut
    /** The activation's result screens as the result mappers read them: the success and the failure texts. */
    val resultScreen get() = success
    /**
     * Returns the same lazy Failure instance as failure, so both names give identical texts.
     */
    val defaultScreen get() = failure

    /**
     * Texts of the screen shown after activation succeeded, read from the JSON object "success";
     * the screen offers one action.
     */
    class Success(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        override val name = "success"

        /**
         * Every read calls parseOrFallback again with the default TranslationResolver and a new
         * request for this node and key, so a caller that needs the text several times should hold
         * on to the result.
         */
        val title: RichText         get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val description: RichText   get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
        val goToTickets: RichText   get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go_to_tickets"))
        /** The result screen's one button (to the tickets). */
        val button: RichText get() = goToTickets

    }

    /**
     * Texts of the screen shown when activation failed, read from the JSON object "failure";
     * unlike Success it carries two actions.
     */
    class Failure(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        override val name = "failure"

        val title: RichText         get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val description: RichText   get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
        val startAgain: RichText    get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "start_again"))
        val goToDashboard: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go_to_dashboard"))
        /** The failure screen's buttons: try again first, then the dashboard. */
        val primaryButton: RichText get() = startAgain
        val secondaryButton: RichText get() = goToDashboard
    }

    /**
     * Texts of the regulations step. It has no invoke operator, so callers reach it through the
     * agreement property or agreements().
     */
    class Agreement(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "agreement"

        val title: RichText                  get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val agreementsSectionTitle: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "agreements_section_title"))
        val agreementsSectionBody: RichText  get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "agreements_section_body"))
        val checkboxTitle: RichText          get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "checkbox_title"))
        val proceed: RichText                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "proceed"))
        val benefitsSectionTitle: RichText   get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "benefits_section_title"))
        /**
         * Call-form alias of the title property, read as agreements().title().
         */
        fun title() = title
        /** The accepted agreement ("success"); title is the test tag its checkbox carries, as the agreement form reads it. */
        val success: Success by lazy { Success(this) }

        /**
         * Its parent is the Agreement node, so it sits one level below "agreement" rather than
         * beside the root-level success. Its title is a String: the testTag of the parsed
         * RichText, not the text itself.
         */
        class Success(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "success"
            val title: String get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title")).testTag
        }
        /**
         * The benefits text holds a markup list (<ul>/<li>), so the caller must supply the parser;
         * unlike infotipRich there is no default.
         */
        fun benefitsRich(segmentParser: TranslationParser): RichText = parseOrFallback(segmentParser, TranslationRequest.SimpleRequest(this, "benefits_rich"))
        /**
         * When no parser is passed, each call builds a fresh SegmentParser; the infotip text
         * contains <b> markup.
         */
        fun infotipRich(parser: TranslationParser = SegmentParser()): RichText = parseOrFallback(parser, TranslationRequest.SimpleRequest(this, "infotip_rich"))
    }

    /**
     * Texts of the account choice step, including the empty state shown when there is no account
     * to link. It has no invoke operator, so callers reach it through accountPicker or form().
     */
    class AccountPicker(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "account_picker"

        val title: RichText               get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val accountSectionTitle: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "account_section_title"))
        val accountSectionBody: RichText  get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "account_section_body"))
        val cancel: RichText              get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "cancel"))
        val proceed: RichText             get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "proceed"))
        /**
         * These property names drop words the JSON keys carry; for example, emptyAccountTitle
         * reads "account_section_empty_title" and createAccountButton reads
         * "account_section_button_create".
         */
        val emptyAccountTitle: RichText   get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "account_section_empty_title"))
        val emptyAccountBody: RichText    get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "account_section_empty_body"))
        val createAccountButton: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "account_section_button_create"))
        /**
         * header, pickerTitle and pickerHint return title, accountSectionTitle and
         * accountSectionBody unchanged, each resolved again on every call.
         */
        fun header() = title
        fun pickerTitle() = accountSectionTitle
        fun pickerHint() = accountSectionBody
    }

    /**
     * Texts of the option that adds the tickets service to the app's quick shortcuts, read from
     * the JSON object "shortcut".
     */
    class Shortcut(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        override val name = "shortcut"

        /**
         * Here the leaf keys equal the property names, unlike in Agreement and AccountPicker.
         */
        val header: RichText      get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

        val description: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))

        val checkbox: RichText    get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "checkbox"))
        /** The shortcut checkbox's label, as the activation form reads it. */
        fun label() = checkbox
        fun title() = header

    }
}
