/*
 * Holds the Polish texts for activating the parking service in one JSON bundle. The bundle's
 * top-level objects (agreement, account_picker, shortcut, success and error) group the texts of
 * each step. Each group has a nested node class whose name equals that object's key and whose
 * parent is this map. Its getters send their keys with the nested node as context. The nested
 * nodes are created lazily, once per map instance. Alias properties expose the result screens
 * under further names, and two marked-up texts take a caller-supplied parser instead of
 * TranslationResolver.
 */
package pl.dorlelor.square.lib.translations.parking

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Mapa translacji "parking.activation"
 */
class ParkingActivationTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    /**
     * invoke returns this instance, so call syntax on the node yields the same object as plain
     * property access.
     */
    operator fun invoke() = this
    override val name = "parking.activation"

    /**
     * Keys such as title, proceed and description repeat across groups, and only the nesting and
     * the requesting node tell them apart. benefits_rich and infotip_rich contain tags (ul, li, b)
     * and are read only through the functions that take a TranslationParser.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "agreement": {
                "title": "Aktywacja usługi",
                "agreements_section_title": "Zaakceptuj Regulamin",
                "agreements_section_body": "Zaakceptuj regulamin, aby aktywować usługę Parkingi.",
                "checkbox_title": "Akceptuję regulamin",
                "benefits_section_title": "Aktywuj usługę Parkingi i parkuj szybko i wygodnie:",
                "benefits_rich": "<ul><li>opłacisz parking aplikacją w swoim telefonie – nie musisz szukać drobnych ani parkometru, </li><li>gdy użyjesz aplikacji, zapłacisz tylko za rzeczywisty czas parkowania,.</li><li>parkowanie przedłużysz z każdego miejsca – nie musisz wracać do samochodu.</li></ul>",
                "infotip_rich": "Szczegóły działania usług dodatkowych znajdziesz w <b>regulaminie mPay S.A.</b> Regulamin przesłaliśmy na Twój e-mail podczas pierwszej aktywacji.",
                "proceed": "Dalej"
              },
              "account_picker": {
                "account_section_body": "Wybierz konto, które chcesz powiązać z usługą Parkingi. Z tego rachunku będziemy pobierać opłaty za parkowanie.",
                "account_section_button_create": "Otwórz konto",
                "account_section_title": "Konto, które powiążesz z usługą Parkingi",
                "account_section_empty_body": "Nie możesz aktywować usługi Parkingi. Nie masz konta w PLN.",
                "account_section_empty_body_noble":  "Nie możesz aktywować usługi Parkingi. Nie masz konta w PLN. Konto możesz założyć w jednym z naszych oddziałów.",
                "account_section_empty_title": "Wybierz konto",
                "cancel": "Anuluj",
                "proceed": "Zatwierdź",
                "title": "Aktywacja usługi"
              },
              "shortcut" : {
                "header": "Szybkie skróty",
                "description" : "Chcesz parkować szybko i wygodnie? Dodaj usługę do szybkich skrótów w naszej aplikacji.",
                "checkbox": "Dodaj szybki skrót do usługi Parkingi"
              },
              "success": {
                "title": "Aktywowaliśmy usługę Parkingi",
                "description": "Możesz teraz sprawnie zaparkować.",
                "go_to_service": "Przejdź do usługi"
              },
              "error": {
                "title": "Nie aktywowaliśmy usługi Parkingi",
                "description": "Przepraszamy, nie udało nam się aktywować usługi Parkingi.Spróbuj aktywować usługę później.",
                "try_again": "Spróbuj ponownie",
                "go_to_dashboard": "Przejdź do pulpitu"
              }
            }
        """.trimIndent(),
    )

    /**
     * by lazy builds the child on first access and returns that one instance afterwards; Kotlin's
     * default lazy mode synchronizes that first creation across threads.
     */
    val accountPicker: AccountPickerTranslations by lazy { AccountPickerTranslations(parent = this) }

    /**
     * Each child is handed this map as its parent, and its name matches the JSON object of the
     * same key above.
     */
    val agreement: AgreementTranslations by lazy { AgreementTranslations(parent = this) }

    val error: ErrorTranslations by lazy { ErrorTranslations(parent = this) }

    val shortcut: ShortcutTranslations by lazy { ShortcutTranslations(parent = this) }

    val success: SuccessTranslations by lazy { SuccessTranslations(parent = this) }

    /** The activation's result screens as the result mappers read them: the info is the success, the summary the error. */
    val activationInfo: SuccessTranslations get() = success
    /**
     * activationInfo and activationSummary are getters over the lazy fields, so they return the
     * very same SuccessTranslations and ErrorTranslations objects as success and error.
     */
    val activationSummary: ErrorTranslations get() = error

    /**
     * Wirtualna mapa translacji "parking.activation.account_picker"
     */
    class AccountPickerTranslations(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        /**
         * The name is the bare object key, not a dotted path like the outer map's
         * "parking.activation".
         */
        override val name = "account_picker"

        val accountSectionBody: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "account_section_body"))

        val accountSectionEmptyBody: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "account_section_empty_body"))

        /**
         * The two empty-account texts differ only in the closing sentence about opening an account
         * in a branch; both share accountSectionEmptyTitle.
         */
        val accountSectionEmptyBodyNoble: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "account_section_empty_body_noble"))

        val accountSectionEmptyTitle: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "account_section_empty_title"))

        val accountSectionTitle: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "account_section_title"))

        /**
         * cancel ("Anuluj") and proceed ("Zatwierdź") here are distinct from the agreement's
         * proceed ("Dalej") because each node queries with its own context.
         */
        val cancel: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "cancel"))

        val proceed: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "proceed"))

        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "title"))
    }

    /**
     * Wirtualna mapa translacji "parking.activation.agreement"
     */
    class AgreementTranslations(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        /**
         * The name equals the "agreement" object key in the outer bundle.
         */
        override val name = "agreement"

        val agreementsSectionBody: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "agreements_section_body"))

        val agreementsSectionTitle: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "agreements_section_title"))

        /**
         * Unlike the other getters this is a function, because the caller chooses the
         * TranslationParser that reads the tagged value. Under pl that value is a ul list of three
         * li items.
         */
        fun getBenefitsRich(parser: TranslationParser): RichText =
            parseOrFallback(parser, TranslationRequest.SimpleRequest(context = this, key = "benefits_rich"))

        val benefitsSectionTitle: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "benefits_section_title"))

        /**
         * This follows the same pattern as getBenefitsRich, and its pl value contains one b-tagged
         * span.
         */
        fun getInfotipRich(parser: TranslationParser): RichText =
            parseOrFallback(parser, TranslationRequest.SimpleRequest(context = this, key = "infotip_rich"))

        /** The agreement screen mapper's names for the two marked-up texts. */
        fun infotipRich(segmentParser: TranslationParser): RichText = getInfotipRich(segmentParser)
        /**
         * Both mapper-facing names delegate directly to the get-prefixed functions, passing the
         * parser through unchanged.
         */
        fun benefitsRich(segmentParser: TranslationParser): RichText = getBenefitsRich(segmentParser)

        /**
         * The title key is shared with three other groups, and this node's context selects
         * "Aktywacja usługi" under agreement.
         */
        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "title"))
    }

    /**
     * Wirtualna mapa translacji "parking.activation.error"
     */
    class ErrorTranslations(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        /**
         * invoke returns this node, as in the outer map, so error() and error give the same
         * object.
         */
        operator fun invoke() = this
        override val name = "error"

        val description: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "description"))

        val goToDashboard: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "go_to_dashboard"))

        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "title"))

        val tryAgain: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "try_again"))

        /** The error screen's buttons: try again (pay), then the dashboard. */
        val payButton: RichText get() = tryAgain
        /**
         * button is the dashboard link ("Przejdź do pulpitu") and payButton is the retry ("Spróbuj
         * ponownie"). Both re-resolve their keys on each read.
         */
        val button: RichText get() = goToDashboard
    }

    /**
     * Wirtualna mapa translacji "parking.activation.shortcut"
     */
    class ShortcutTranslations(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        /**
         * The name equals the "shortcut" object key. This group has no title key, only header,
         * description and checkbox.
         */
        override val name = "shortcut"

        /**
         * The checkbox text labels the option that adds a quick shortcut to the service, and the
         * two getters below give its header and explanation.
         */
        val checkbox: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "checkbox"))

        val description: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "description"))

        val header: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "header"))
    }

    /**
     * Wirtualna mapa translacji "parking.activation.success"
     */
    class SuccessTranslations(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        /**
         * The name equals the "success" object key in the outer bundle.
         */
        override val name = "success"

        val description: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "description"))

        /**
         * button below only returns goToService, so both resolve go_to_service to "Przejdź do
         * usługi".
         */
        val goToService: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "go_to_service"))

        /** The success screen's one button (to the service). */
        val button: RichText get() = goToService

        /**
         * Under pl this resolves to "Aktywowaliśmy usługę Parkingi". The same title key in error
         * yields "Nie aktywowaliśmy usługi Parkingi" because the context differs.
         */
        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "title"))
    }
}
