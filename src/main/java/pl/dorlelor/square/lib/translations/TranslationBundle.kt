/*
 * Holds the "general" group of Polish texts as one JSON string and turns each entry into a
 * RichText on demand. Each getter builds a TranslationRequest that names this bundle, or one of
 * its nested nodes, and a key, then passes it to parseOrFallback with one of three parsers.
 * RichTranslationParser handles single entries. LanguageSuffixParser handles counted entries,
 * which have singular, few and many variants. TranslationResolver handles keys chosen by the
 * caller or filled by the server. Many short members return the bundle itself or another getter
 * under a second name, so the screens' chained calls reach the same entries.
 */
package pl.dorlelor.square.lib.translations

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.parser.LanguageSuffixParser
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

@Suppress("ktlint", "detekt", "FunctionName")
class TranslationBundle(override val parent: TranslationNode) : TranslationMap {
    /**
     * Returning this lets callers put () after the bundle in a chain and still reach the same
     * instance. contact() and agreements work the same way.
     */
    operator fun invoke() = this
    /** The summaries' two buttons as the spread summary reads them: proceed = confirm, complete = cancel. */
    fun proceedLabel() = confirm
    /**
     * completeLabel reads the cancel entry and proceedLabel reads confirm. Changing either key
     * changes these summary buttons as well as every other reader of confirm and cancel.
     */
    fun completeLabel() = cancel
    /**
     * Holds one entry per language code, and only "pl" is present. The value is raw JSON text, not
     * a parsed tree. The top-level keys are the ones the getters name. The three nested objects,
     * quick_actions, file_source and toggle_default_product, are read through nested node classes
     * with the same names. Placeholders use double braces, {{count}} and {{version}}. Counted
     * entries exist only as a stem with _singular, _few and _many endings, with no key for the
     * plain stem.
     */
    override val translations: Map<String, String> = mapOf("pl" to "{\n  \"all\": \"Wszystkie\",\n  \"dialog_positive_action\": \"OK\",\n  \"added_to_shortcuts\": \"Dodano do szybkich skrótów\",\n  \"back\": \"Powrót\",\n  \"cancel\": \"Anuluj\",\n  \"code\": \"Kod\",\n  \"confirm\": \"Zatwierdź\",\n  \"abbrev_hours\": \"{{count}} godz\",\n  \"abbrev_minutes\": \"{{count}} min\",\n  \"abbrev_seconds\": \"{{count}} sek\",\n  \"days_singular\": \"{{count}} dzień\",\n  \"days_few\": \"{{count}} dni\",\n  \"days_many\": \"{{count}} dni\",\n  \"hours_singular\": \"{{count}} godzina\",\n  \"hours_few\": \"{{count}} godziny\",\n  \"hours_many\": \"{{count}} godzin\",\n  \"minutes_singular\": \"{{count}} minuta\",\n  \"minutes_few\": \"{{count}} minuty\",\n  \"minutes_many\": \"{{count}} minut\",\n  \"seconds_singular\": \"{{count}} sekunda\",\n  \"seconds_few\": \"{{count}} sekundy\",\n  \"seconds_many\": \"{{count}} sekund\",\n  \"no_number_days_singular\": \"dzień\",\n  \"no_number_days_few\": \"dni\",\n  \"no_number_days_many\": \"dni\",\n  \"demo_unavailable_error\": \"Nie udostępniamy tej funkcji w wersji demonstracyjnej.\",\n  \"demo_unavailable_title\": \"Funkcja niedostępna\",\n  \"details\": \"Szczegóły\",\n  \"dialog_user_profile_locked_button\": \"Wyloguj\",\n  \"dialog_user_profile_locked_text\": \"Konto zostało zablokowane z powodu przekroczenia maksymalnej ilości błę\u0328dnie wprowadzonego numeru PIN.\",\n  \"download\": \"Pobierz\",\n  \"download_more\": \"Pokaż więcej\",\n  \"edit\": \"Edytuj\",\n  \"empty_label_value\": \"Brak\",\n  \"general_error_back\": \"Powrót\",\n  \"general_error_description\": \"Wystąpił błąd podczas ładowania danych.\",\n  \"general_error_connection_description\": \"Sprawdź połączenie internetowe i spróbuj ponownie.\",\n  \"general_error_form_field\": \"Niepoprawna wartość\",\n  \"general_error_form\": \"Wystąpił błąd podczas ładowania danych.\",\n  \"general_error_title\": \"Przepraszamy, coś poszło nie tak\",\n  \"general_agreement_checkbox\": \"Akceptuję regulamin\",\n  \"krus\": \"Kasa Rolniczego Ubezpieczenia Społecznego\",\n  \"loading\": \"Trwa ładowanie...\",\n  \"months_few\": \"{{count}} miesiące\",\n  \"months_many\": \"{{count}} miesięcy\",\n  \"months_singular\": \"{{count}} miesiąc\",\n  \"half_year_few\": \"{{count}} półrocze\",\n  \"half_year_many\": \"{{count}} półroczy\",\n  \"half_year_singular\": \"{{count}} półrocze\",\n  \"decade_few\": \"{{count}} dekady\",\n  \"decade_many\": \"{{count}} dekad\",\n  \"decade_singular\": \"{{count}} dekada\",\n  \"infinity\": \"bezterminowo\",\n  \"no\": \"Nie\",\n  \"notification_copy\": \"Skopiowano do schowka\",\n  \"notification_default_channel_name\": \"Acme Finance\",\n  \"open\": \"Otwórz\",\n  \"other_options\": \"Pozostałe opcje\",\n  \"please_wait\": \"Proszę czekać\",\n  \"quarters_few\": \"{{count}} kwartały\",\n  \"quarters_many\": \"{{count}} kwartałów\",\n  \"quarters_singular\": \"{{count}} kwartał\",\n  \"save\": \"Zapisz\",\n  \"select_date\": \"Wybierz datę\",\n  \"snackbar_error\": \"Wystąpił problem z ładowaniem danych. Sprawdź połączenie internetowe i spróbuj ponownie.\",\n  \"snackbar_general_error\": \"Wystąpił błąd podczas ładowania danych.\",\n  \"snackbar_connection_error\": \"Sprawdź połączenie internetowe i spróbuj ponownie.\",\n  \"snackbar_loading\": \"Proszę czekać, trwa ładowanie danych\",\n  \"snackbar_retry\": \"Ponów próbę\",\n  \"snackbar_saving\": \"Proszę czekać, trwa zapisywanie danych\",\n  \"snackbar_title\": \"Przepraszamy, coś poszło nie tak\",\n  \"text_expand\": \"Rozwiń treść\",\n  \"text_collapse\": \"Zwiń treść\",\n  \"years_few\": \"{{count}} lata\",\n  \"years_many\": \"{{count}} lat\",\n  \"years_singular\": \"{{count}} rok\",\n  \"yes\": \"Tak\",\n  \"zus\": \"Zakład Ubezpieczeń Społecznych\",\n  \"apple_pay\": \"Apple Pay\",\n  \"google_pay\": \"Google Pay\",\n  \"garmin_pay\": \"Garmin Pay\",\n  \"swatch_pay\": \"SwatchPAY!\",\n  \"insurance_service_phone_number\": \"+48000000000\",\n  \"insurance_offer_website\": \"https://www.bank.example/klienci-indywidualni/ubezpieczenia\",\n  \"credit_card_website\": \"https://www.bank.example/klienci-indywidualni/karty/karty-kredytowe.html\",\n  \"show_all\": \"Pokaż wszystkie\",\n  \"resign\": \"Zrezygnuj\",\n  \"create_account_button\": \"Otwórz konto\",\n  \"validation_not_enough_funds\": \"Niewystarczające środki na koncie\",\n  \"transfer_not_enough_funds\": \"Kwota przelewu i opłat przekracza dostępne środki na koncie. Konieczne jest uzupełnienie środków.\",\n  \"helpline_phone_number\": \"+48 000 000 000\",\n  \"quick_actions\": {\n    \"BLIK_ACTIVE\": \"BLIK\",\n    \"BLIK_BLOCKED\": \"BLIK\",\n    \"BLIK_JOIN\": \"BLIK\",\n    \"CONTACT\": \"Kontakt i pomoc\",\n    \"TRANSFER\": \"Przelew Krajowy\",\n    \"HISTORY\": \"Historia\"\n  },\n  \"file_source\": {\n    \"files_picker\": \"Pliki\",\n    \"photos_picker\": \"Zdjęcia\"\n  },\n  \"service_app_version_mismatch\": \"Usługa niedostępna na obecnej wersji aplikacji.\",\n  \"share_button\": \"Udostępnij\",\n  \"copy\": \"Skopiuj\",\n  \"default_product\": \"Produkt ulubiony\",\n  \"agreement_optional\": \"(Opcjonalnie)\",\n  \"set_default_product\": \"Ustaw produkt jako ulubiony\",\n  \"toggle_default_product\": {\n    \"removed\": \"Produkt nie jest już ustawiony jako ulubiony\",\n    \"set\": \"Ustawiliśmy produkt jako ulubiony\"\n  },\n  \"app_version\": \"Wersja aplikacji: {{version}}\"\n}\n")
    /**
     * The name this TranslationMap reports. Each nested node reports the name of its own JSON
     * object instead and points back to this bundle through parent.
     */
    override val name: String = "general"
    
    /**
     * Shows the pattern every simple getter follows. A custom get() with no backing field means
     * each read calls parseOrFallback again, and no RichText is kept between reads. The key string
     * must equal a JSON key exactly, because nothing ties the two together at compile time.
     */
    val emptyLabelValue: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "empty_label_value"))

    val garminPay: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "garmin_pay"))

    val generalAgreementCheckbox: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "general_agreement_checkbox"))
    /** The agreement checkbox's text where an agreement has no description (common.agreements.fallbackText). */
    val agreements get() = this
    /**
     * Returns a plain String, taken from the text property of the parsed checkbox entry. Anything
     * else the RichText carries is dropped, and the entry is parsed again on each access.
     */
    val fallbackText: String get() = generalAgreementCheckbox.text

    val generalErrorBack: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "general_error_back"))

    val generalErrorConnectionDescription: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "general_error_connection_description"))

    /**
     * Also returned by genericError(). Its text matches general_error_form in the JSON, but the
     * two keys are separate and can differ after an edit.
     */
    val generalErrorDescription: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "general_error_description"))

    val generalErrorForm: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "general_error_form"))

    val generalErrorFormField: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "general_error_form_field"))

    val generalErrorTitle: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "general_error_title"))

    val googlePay: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "google_pay"))

    val helplinePhoneNumber: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "helpline_phone_number"))
    /** The helpline number under the chain the PIN change password step reads (common.contact().phoneNumber()). */
    fun contact() = this
    fun phoneNumber(): RichText = helplinePhoneNumber


    val infinity: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "infinity"))
    /** [infinity] ("indefinitely") under the name the consent date text reads for a consent with no end date. */
    fun noDate(): RichText = infinity
    /** [getDays] under the name the consent date text reads for the days left. */
    fun daysLeft(count: Int): RichText = getDays(count)

    val insuranceOfferWebsite: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "insurance_offer_website"))

    val insuranceServicePhoneNumber: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "insurance_service_phone_number"))

    val krus: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "krus"))

    val loading: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "loading"))

    val no: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "no"))

    /**
     * Both CopyNotice methods return this entry as well.
     */
    val notificationCopy: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "notification_copy"))

    val notificationDefaultChannelName: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "notification_default_channel_name"))

    val open: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "open"))

    val otherOptions: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "other_options"))
    /** The other-options expander under the name the card detail mapper reads. */
    fun moreDetails(): RichText = otherOptions

    val pleaseWait: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "please_wait"))

    /**
     * Also read as leave.
     */
    val resign: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "resign"))

    val added_to_shortcuts: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "added_to_shortcuts"))

    val save: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "save"))

    val agreementOptional: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "agreement_optional"))

    val all: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "all"))

    val selectDate: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "select_date"))

    val setDefaultProduct: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "set_default_product"))

    val applePay: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "apple_pay"))

    /** The payment names under the names the mobile payment rows call. */
    fun applePayTitle(): RichText = applePay
    fun googlePayTitle(): RichText = googlePay
    fun garminPayTitle(): RichText = garminPay
    fun swatchPayTitle(): RichText = swatchPay

    val shareButton: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "share_button"))

    val back: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "back"))

    val showAll: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "show_all"))

    /**
     * Also returned by completeLabel().
     */
    val cancel: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "cancel"))

    /**
     * Same wording as general_error_connection_description in the JSON, but kept under its own
     * key.
     */
    val snackbarConnectionError: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "snackbar_connection_error"))

    val code: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "code"))

    /**
     * Also read as errorMessage.
     */
    val snackbarGeneralError: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "snackbar_general_error"))
    /**
     * These aliases hold no text of their own; each re-reads another entry on every access.
     * errorMessage is the snackbar general error, leave is resign, and action and reload are
     * snackbar retry. genericError is the general error description, close and acknowledge are the
     * dialog positive action, and view is open.
     */
    val errorMessage get() = snackbarGeneralError
    val leave get() = resign
    val action get() = snackbarRetry
    fun genericError() = generalErrorDescription
    fun close() = dialogPositiveAction
    /** The result screens' acknowledge (OK) and reload (retry) buttons. */
    fun acknowledge() = dialogPositiveAction
    fun reload() = snackbarRetry
    fun view() = open
    /** The archived tickets list's section heading ("Archiwalne", tickets_main archive). */
    fun archivedTitle(): RichText = Translations.TicketsTranslations.ticketsMain.archive()
    /** The copy notice ("Skopiowano do schowka"), as the details screens read it (clipboard().copied(), messages().accountNumberCopied()). */
    fun clipboard() = CopyNotice(this)
    fun messages() = CopyNotice(this)
    /**
     * Both methods return the same notificationCopy entry, so copying an account number and a
     * generic copy show identical text.
     */
    class CopyNotice(private val texts: TranslationBundle) {
        fun copied() = texts.notificationCopy
        fun accountNumberCopied() = texts.notificationCopy
    }
    /** A next button's text and a KRUS issue link's; no bundle holds them, the server's texts fill them. */
    fun getNextButtonTranslation(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "next_button_translation"))
    fun krusIssueLink(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "krus_issue_link"))
    /** A list's message from the server (server_message); no bundle holds it, the server's texts fill it. */
    /** The text under a key the caller holds; a key with no text shows itself. */
    fun get(key: String): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, key))
    fun serverMessage(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "server_message"))

    /**
     * Also returned by proceedLabel().
     */
    val confirm: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "confirm"))

    val snackbarLoading: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "snackbar_loading"))

    val copy: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "copy"))

    /**
     * Also reached as action and through reload().
     */
    val snackbarRetry: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "snackbar_retry"))

    val createAccountButton: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "create_account_button"))

    val snackbarTitle: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "snackbar_title"))

    val creditCardWebsite: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "credit_card_website"))

    val swatchPay: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "swatch_pay"))

    val textCollapse: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "text_collapse"))

    val textExpand: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "text_expand"))

    val defaultProduct: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "default_product"))

    val validationNotEnoughFunds: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "validation_not_enough_funds"))
    /** The same text under the name the transfer forms' error buttons read. */
    fun notEnoughFunds(): RichText = validationNotEnoughFunds

    val demoUnavailableError: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "demo_unavailable_error"))

    val demoUnavailableTitle: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "demo_unavailable_title"))

    val yes: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "yes"))

    val details: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "details"))

    val zus: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "zus"))

    /**
     * Read directly and through close() and acknowledge(), so editing dialog_positive_action
     * changes all three.
     */
    val dialogPositiveAction: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "dialog_positive_action"))

    val download: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "download"))

    val downloadMore: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "download_more"))

    val edit: RichText
        get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "edit"))

    /**
     * Each abbreviation has a single entry, not singular, few and many variants. So it goes
     * through RichTranslationParser with a simple request, and the caller's string fills {{count}}
     * unchanged. For example, getAbbrevHours("5") asks for abbrev_hours with params count to "5".
     * No number formatting or plural choice happens here.
     */
    fun getAbbrevHours(count: String): RichText =
        parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "abbrev_hours", mapOf("count" to count.toString())))
    fun getAbbrevMinutes(count: String): RichText =
        parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "abbrev_minutes", mapOf("count" to count.toString())))
    fun getAbbrevSeconds(count: String): RichText =
        parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "abbrev_seconds", mapOf("count" to count.toString())))
    /**
     * Fills {{version}}, the only placeholder in app_version, with the version string exactly as
     * given.
     */
    fun getAppVersion(version: String): RichText =
        parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "app_version", mapOf("version" to version.toString())))
    /**
     * Counted lookups send only the stem, here "days", and the count twice. One copy is the text
     * param "count" that fills {{count}}; the other is the Int from which the _singular, _few or
     * _many ending is chosen. getDays(3) sends stem "days", params count to "3" and count 3. Since
     * the map holds no plain "days" key, the stem alone never matches an entry.
     */
    fun getDays(count: Int): RichText =
        parseOrFallback(LanguageSuffixParser, TranslationRequest.PluralRequest(this, "days", mapOf("count" to count.toString()), count))
    fun getDecade(count: Int): RichText =
        parseOrFallback(LanguageSuffixParser, TranslationRequest.PluralRequest(this, "decade", mapOf("count" to count.toString()), count))
    fun getHalfYear(count: Int): RichText =
        parseOrFallback(LanguageSuffixParser, TranslationRequest.PluralRequest(this, "half_year", mapOf("count" to count.toString()), count))
    fun getHours(count: Int): RichText =
        parseOrFallback(LanguageSuffixParser, TranslationRequest.PluralRequest(this, "hours", mapOf("count" to count.toString()), count))
    fun getMonths(count: Int): RichText =
        parseOrFallback(LanguageSuffixParser, TranslationRequest.PluralRequest(this, "months", mapOf("count" to count.toString()), count))
    /** The counted days and months, as the deposit summary's period row reads them. */
    fun daysLabel(count: Int): RichText = getDays(count)
    fun monthsLabel(count: Int): RichText = getMonths(count)
    // The day word alone, without the number
    fun getNoNumberDays(count: Int): RichText =
        parseOrFallback(LanguageSuffixParser, TranslationRequest.PluralRequest(this, "no_number_days", count = count))
    /**
     * Quarters, seconds and years follow the same stem-and-count pattern as getDays. Each stem
     * must equal the prefix of its three suffixed keys exactly.
     */
    fun getQuarters(count: Int): RichText =
        parseOrFallback(LanguageSuffixParser, TranslationRequest.PluralRequest(this, "quarters", mapOf("count" to count.toString()), count))
    fun getSeconds(count: Int): RichText =
        parseOrFallback(LanguageSuffixParser, TranslationRequest.PluralRequest(this, "seconds", mapOf("count" to count.toString()), count))
    fun getYears(count: Int): RichText =
        parseOrFallback(LanguageSuffixParser, TranslationRequest.PluralRequest(this, "years", mapOf("count" to count.toString()), count))
    
    /**
     * Each nested node is built once per bundle, on first read, through lazy in its default
     * synchronized mode, and takes this bundle as parent. Later reads return the same instance.
     */
    val quickActions: QuickActions by lazy { QuickActions(this) }
    private val fileSource: FileSource by lazy { FileSource(this) }
    val toggleDefaultProduct: ToggleDefaultProduct by lazy { ToggleDefaultProduct(this) }
    /** The unit words ("units": minutes, seconds) a duration puts after its numbers, as plain text; no bundle holds them, the server's texts fill them. */
    val units: Units by lazy { Units(this) }
        /**
         * A nested class, not an inner one: it has no hidden link to the bundle and reaches it
         * only through the parent passed by the units property. Its keys are resolved under the
         * node name "units".
         */
        class Units(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "units"

            /**
             * Each read builds a new UnitText, so nothing is held between reads.
             */
            val minutes get() = UnitText(this, "minutes")
            val seconds get() = UnitText(this, "seconds")
        }

        /**
         * Takes the Units node as context, so the key is resolved under "units" and not directly
         * under the bundle. value returns only the text of the resolved RichText and resolves
         * again on every read.
         */
        class UnitText(private val context: TranslationNode, private val key: String) {
            val value: String
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context, key)).text
        }
    /** The search field's texts ("search"): its hint, as the ATM list's search row describes itself; no bundle holds them, the server's texts fill them. */
    val search: Search by lazy { Search(this) }
        /**
         * Like Units, linked to the bundle only through parent. hint resolves the key "hint" under
         * the node name "search" through TranslationResolver, again on every read.
         */
        class Search(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "search"

            val hint: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "hint"))
        }
        /**
         * Its name and its two keys must stay equal to the toggle_default_product object in the
         * JSON and that object's removed and set entries. The getters ask for exactly those names.
         */
        class ToggleDefaultProduct(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "toggle_default_product"
            
            val removed: RichText
                get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "removed"))

            val set: RichText
                get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "set"))

        }

        /**
         * Named after the quick_actions object. Unlike ToggleDefaultProduct, it has no getter per
         * entry and leaves the choice of key to whoever calls translate.
         */
        class QuickActions(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "quick_actions"
            
            /**
             * This is an open-ended lookup that accepts any key. The valid keys are the upper-case
             * entries of the "quick_actions" object, such as "TRANSFER" or "HISTORY". It goes
             * through TranslationResolver, unlike every other getter here, which uses
             * RichTranslationParser or LanguageSuffixParser. params defaults to empty, and none
             * of the current entries has a placeholder.
             */
            fun translate(key: String, params: Map<String, String> = emptyMap()): RichText =
                parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, key, params))
            
            
        }

        /**
         * Named after the file_source object, whose entries in the JSON are files_picker and
         * photos_picker.
         */
        class FileSource(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "file_source"
            
        }

}
