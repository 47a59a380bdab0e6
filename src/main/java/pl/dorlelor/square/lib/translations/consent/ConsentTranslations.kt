/*
 * Holds the Polish consent texts as one JSON document stored in a string, and exposes a property
 * for each key that is read directly under this node. Every top-level getter wraps its key in a
 * TranslationRequest.SimpleRequest that names this object as the node, then passes it to
 * TranslationResolver.parseOrFallback. Because these are get() properties, the request is rebuilt
 * on every read. Four nested JSON objects each get a child node class. Each child is created
 * lazily once, linked back to this map through parent, and offers a translate method that accepts
 * any key plus string parameters and goes through RichTranslationParser.parseOrFallback. The only
 * state kept is the immutable translations map and the four lazily held children.
 */
package pl.dorlelor.square.lib.translations.consent

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The caller supplies the parent, so this map's place in the node tree is fixed at construction.
 * The map then uses itself in two roles: it is the request node for its own getters, and it is the
 * parent handed to each child node it creates.
 */
class ConsentTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * The JSON below sits in a Kotlin raw string, so escapes such as the \n in
     * related_account_header_tooltip_description reach the JSON text unchanged, and only JSON
     * decoding turns them into line breaks. A $ followed by a letter would still be read as a
     * Kotlin template, and a literal double quote inside a value must be written as \" to keep the
     * JSON valid. The map holds one entry, keyed "pl".
     */
    override val name = "consent.general"

    // JSON translations keyed by language code
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "agreement_before_date": "Data wstecz od dnia zawarcia zgody",
  "agreement_date": "Data wstecz od dnia zawarcia zgody",
  "agreement_days": "{{days}} dni",
  "agreement_details_description": "Lista kont, których dotyczy zgoda",
  "agreement_details_header": "Szczegóły zgody",
  "agreement_in_name_of": "Zgoda na rzecz",
  "agreement_multiple": "Wielokrotna",
  "agreement_name": "Nazwa zgody",
  "agreement_period": "Data ważności zgody",
  "agreement_single": "Jednorazowa",
  "agreement_types": {
    "PSD2_AIS_GETACCOUNT": "Szczegóły rachunku",
    "PSD2_AIS_GETHOLDS": "Lista blokad",
    "PSD2_AIS_GETTRANSACTIONSDONE": "Lista operacji zrealizowanych",
    "PSD2_AIS_GETTRANSACTIONSPENDING": "Lista operacji oczekujących",
    "PSD2_AIS_GETTRANSACTIONSREJECTED": "Lista operacji odrzuconych",
    "PSD2_AIS_GETTRANSACTIONDETAIL": "Szczegóły operacji",
    "PSD2_AIS_GETTRANSACTIONSCANCELLED": "Lista operacji anulowanych",
    "PSD2_AIS_GETTRANSACTIONSSCHEDULED": "Lista operacji zaplanowanych",
    "PSD2_AIS_ACCOUNTS_GETACCOUNTS": "Zgoda na pobranie wszystkich rachunków użytkownika",
    "PSD2_PIS_GETPAYMENT": "Zgoda na pobranie statusu realizacji przelewu",
    "PSD2_PIS_GETBUNDLE": "Zgoda na pobranie statusu realizacji paczki przelewów",
    "PSD2_PIS_GETRECURRINGPAYMENT": "Zgoda na pobranie statusu płatności cyklicznej",
    "PSD2_PIS_DOMESTIC": "Zgoda na zainicjowanie przelewu krajowego",
    "PSD2_PIS_CANCEL_DOMESTIC": "Zgoda na odwołanie przelewu krajowego",
    "PSD2_PIS_BUNDLE_DOMESTIC": "Zgoda na zainicjowanie wielu przelewów krajowych w formie paczki",
    "PSD2_PIS_CANCEL_BUNDLE_DOMESTIC": "Zgoda na odwołanie wielu przelewów krajowych w formie paczki",
    "PSD2_PIS_FOREIGN": "Zgoda na zainicjowanie przelewu zagranicznego",
    "PSD2_PIS_CANCEL_FOREIGN": "Zgoda na odwołanie przelewu zagranicznego",
    "PSD2_PIS_BUNDLE_FOREIGN": "Zgoda na zainicjowanie wielu przelewów zagranicznych w formie paczki",
    "PSD2_PIS_CANCEL_BUNDLE_FOREIGN": "Zgoda na odwołanie wielu przelewów zagranicznych w formie paczki",
    "PSD2_PIS_TAX": "Zgoda na zainicjowanie przelewu do urzędu skarbowego",
    "PSD2_PIS_CANCEL_TAX": "Zgoda na odwołanie przelewu do urzędu skarbowego",
    "PSD2_PIS_BUNDLE_TAX": "Zgoda na zainicjowanie wielu przelewów do urzędu skarbowego w formie paczki",
    "PSD2_PIS_CANCEL_BUNDLE_TAX": "Zgoda na odwołanie wielu przelewów do urzędu skarbowego w formie paczki",
    "PSD2_PIS_VAT": "Zgoda na zainicjowanie przelewu VAT",
    "PSD2_PIS_CANCEL_VAT": "Zgoda na odwołanie przelewu VAT",
    "PSD2_PIS_BUNDLE_VAT": "Zgoda na zainicjowanie wielu przelewów VAT w formie paczki",
    "PSD2_PIS_CANCEL_BUNDLE_VAT": "Zgoda na odwołanie wielu przelewów VAT w formie paczki",
    "PSD2_PIS_STANDING_ORDER": "Zgoda na zdefiniowanie nowej płatności cyklicznej",
    "PSD2_PIS_CANCEL_STANDING_ORDER": "Zgoda na anulowanie płatności cyklicznej",
    "PSD2_CAF_GETCONFIRMATIONOFFUNDS": "Zgoda na sprawdzenie dostępności środków na rachunku"
  },
  "agreement_type": "Typ zgody",
  "agreements_list": "Lista zgód",
  "amount": "Kwota",
  "amount_gross": "Kwota brutto",
  "amount_tooltip_message": "Podajemy orientacyjny kurs waluty. Zlecony przez Ciebie przelew wykonamy po kursie z Tabeli kursów, który będzie obowiązywał w momencie wysyłania.",
  "amount_tooltip_title": "Kwota w przeliczeniu",
  "amount_vat": "Kwota VAT",
  "back_button": "Powrót",
  "bank_address": "Adres banku",
  "bank_name": "Nazwa banku",
  "bic_or_swift": "Kod BIC/SWIFT",
  "bundle_amount_summary": "Łączna kwota",
  "bundle_transfer_details_header": "Szczegóły przelewów",
  "bundle_transfers_count": "Liczba przelewów",
  "cancel_button": "Zrezygnuj",
  "commission_account_number": "Rachunek do pobrania opłaty",
  "confirm_button": "Zatwierdź",
  "consent_no_time_left_description": "Zlecenie operacji nie zostało zrealizowane",
  "consent_no_time_left_title": "Uwaga! Upłynął czas na autoryzację zgody",
  "consent_reject_valid_until": "Na odwołanie zgody masz:",
  "consent_valid_until": "Na udzielenie zgody masz:",
  "edit_button": "Popraw",
  "estimated_delivery_date": "Czas dostarczenia przelewu",
  "estimated_delivery_date_type": {
    "current_working_day": " Najpóźniej w najbliższy dzień roboczy po dacie wykonania",
    "day_of_order_realization": "W dniu realizacji zlecenia",
    "few_minutes": "W kilka minut",
    "immediate": "Natychmiast",
    "next_working_day": "Najpóźniej w najbliższy dzień roboczy po dacie wykonania",
    "today": "Dzisiaj",
    "tomorrow": "Najpóźniej jutro",
    "undefined": "Najpóźniej w najbliższy dzień roboczy po dacie wykonania",
    "working_day": "Najpóźniej w najbliższy dzień roboczy po dacie wykonania",
    "working_day_of_order_realization": "Najpóźniej następnego dnia roboczego po dacie wykonania"
  },
  "form_code": "Typ podatku/formularza",
  "from_account": "Z konta",
  "identifier_type": "Typ identyfikatora uzupełniającego",
  "identifier_type_id_card": "Dowód osobisty",
  "identifier_type_nip": "NIP",
  "identifier_type_passport": "Paszport",
  "identifier_type_pesel": "PESEL",
  "identifier_type_regon": "REGON",
  "invoice_issuer_identifier": "Identyfikator wystawcy faktury",
  "invoice_issuer_identifier_type": {
    "invoice_issuer_identifier_type_NIP": "NIP",
    "invoice_issuer_identifier_type_OTHER": "Inny",
    "invoice_issuer_identifier_type_PESEL": "PESEL"
  },
  "invoice_issuer_identifier_type_title": "Typ identyfikatora wystawcy faktury",
  "irp_account_number": "Numer mikrorachunku podatkowego",
  "minutes_short": "min",
  "next_button": "Dalej",
  "number_id_card": "Numer Dowodu Osobistego",
  "number_nip": "Numer NIP",
  "number_passport": "Numer Paszportu",
  "number_pesel": "Numer PESEL",
  "number_regon": "Numer REGON",
  "number_vat_invoice": "Numer faktury VAT",
  "owner_name": "Dyspozycja w imieniu",
  "payer_name": "Nazwa płatnika",
  "period": "Okres rozliczeniowy",
  "period_type": {
    "period_type_DAY": "Dzień",
    "period_type_DECADE": "Dekada",
    "period_type_HALF_YEAR": "Półrocze",
    "period_type_MONTH": "Miesiąc",
    "period_type_QUARTER": "Kwartał",
    "period_type_YEAR": "Rok"
  },
  "picker_accounts": "Konta, których dotyczyć ma zgoda",
  "picker_owner_name": "Nazwa",
  "picker_owner_name_default": "Wybierz",
  "picker_owner_name_error": "Pole jest wymagane",
  "prognosed_delivery_date": "Przewidywany termin dostarczenia",
  "prognosed_fee": "Opłata za przelew",
  "prognosed_fee_tooltip": "Opłata zgodna z TOiP",
  "recipient_account_number": "Na konto",
  "recipient_address": "Adres odbiorcy",
  "recipient_country": "Kraj odbiorcy",
  "recipient_name": "Odbiorca",
  "related_account_header": "Powiązany rachunek VAT",
  "related_account_header_tooltip_description": "Przelew VAT polega na podzieleniu płatności za nabyty towar lub usługę na dwie kwoty. Kwoty te dzielą się na:\n•   wartość sprzedaży netto którą przelewamy do dostawcy,\n•   pozostałą kwotę (która odpowiada kwocie VAT) i wpłacamy ją na dodatkowy rachunek VAT. \nŚrodki, które posiadasz na rachunku VAT służą do zapłaty podatku w rozliczeniach z kontrahentami i urzędem skarbowym oraz ZUSem.",
  "related_account_header_tooltip_title": "Czym jest przelew VAT",
  "related_vat_account": "Powiązany rachunek VAT",
  "related_vat_account_krus_info": "Płatnością do KRUS obciążony zostanie w pierwszej kolejności rachunek VAT powiązany z rachunkiem z którego wykonywany jest przelew. W przypadku niewystarczających środków na rachunku VAT różnica zostanie pobrana z rachunku , z którego wykonywany jest przelew.",
  "related_vat_account_zus_info": "Płatnością do ZUS obciążony zostanie w pierwszej kolejności rachunek VAT powiązany z rachunkiem z którego wykonywany jest przelew. W przypadku niewystarczających środków na rachunku VAT różnica zostanie pobrana z rachunku , z którego wykonywany jest przelew.",
  "seconds_short": "sek",
  "sender_address": "Adres nadawcy",
  "sender_name": "Nadawca",
  "tax_office_account_number": "Numer rachunku organu podatkowego",
  "tax_office_name": "Nazwa organu podatkowego",
  "third_party_name": "Podmiot inicjujący",
  "time_header": "Do wykonania operacji potrzebujemy Twojej zgody",
  "time_header_agreement": "Do pobrania informacji o rachunku potrzebujemy Twojej zgody",
  "time_header_cancel": "Do odwołania operacji potrzebujemy Twojej zgody",
  "title_agreement_accounts": "Zgoda - lista rachunków",
  "title_agreement_info": "Zgoda - informacje o rachunku",
  "title_bundle_domestic": "Paczka - Przelew krajowy",
  "title_bundle_foreign": "Paczka - Przelew zagraniczny / walutowy",
  "title_bundle_tax": "Paczka - Przelew do Urzędu Skarbowego",
  "title_bundle_vat": "Paczka - Przelew VAT",
  "title_cancel_domestic": "Przelew krajowy - odwołanie",
  "title_cancel_standing_order": "Zlecenie stałe - odwołanie",
  "title_cancel_tax": "Przelew do US - odwołanie",
  "title_domestic": "Przelew krajowy",
  "title_foreign": "Przelew zagraniczny / walutowy",
  "title_standing_order": "Zlecenie stałe",
  "title_tax": "Przelew do Urzędu Skarbowego",
  "title_vat": "Przelew VAT",
  "transfer_charges": "Kto pokrywa koszty",
  "transfer_charges_ben": "Odbiorca (BEN)",
  "transfer_charges_info_ben_1_of_2": "Odbiorca - BEN – ",
  "transfer_charges_info_ben_2_of_2": "wszystkie koszty oraz prowizje bankowe pokrywa Beneficjent (ta opcja jest dostępna dla przelewów w obrocie dewizowym w dowolnej walucie wymienialnej do banku znajdującego się poza terytorium Rzeczypospolitej i poza EOG)",
  "transfer_charges_info_our_1_of_2": "Zleceniodawca - OUR – ",
  "transfer_charges_info_our_2_of_2": "wszystkie koszty oraz prowizje pokrywa Zleceniodawca (ta opcja nie jest dostępna dla przelewów SEPA oraz przelewów w walutach państw EOG do banku z siedzibą w państwie EOG). Jeżeli Zleceniodawca wybierze dla tych przelewów opcję OUR Bank zrealizuje zlecenie z opcja SHA",
  "transfer_charges_info_sha_1_of_2": "Zleceniodawca i odbiorca - SHA – ",
  "transfer_charges_info_sha_2_of_2": "koszty i prowizje banku Zleceniodawcy pokrywa Zleceniodawca, koszty banku Beneficjenta i Instytucji pośredniczących biorących udział w realizacji przelewu pokrywa Beneficjent",
  "transfer_charges_info_sha_sepa_1_of_2": "Zleceniodawca i odbiorca - SHA – ",
  "transfer_charges_info_sha_sepa_2_of_2": "koszty i prowizje banku Zleceniodawcy pokrywa Zleceniodawca, koszty banku Beneficjenta i Instytucji pośredniczących biorących udział w realizacji przelewu pokrywa Beneficjent. Jest to jedyna możliwa opcja dla przelewu SEPA",
  "transfer_charges_our": "Zleceniodawca (OUR)",
  "transfer_charges_sha": "Zleceniodawca i odbiorca (SHA)",
  "transfer_date": "Data przelewu",
  "transfer_details_header": "Szczegóły przelewu",
  "transfer_recurrence_end_date": "Data końcowa",
  "transfer_recurrence_period_type": "Okres",
  "transfer_recurrence_period_value": "Powtarzaj co",
  "transfer_recurrence_start_date": "Data początkowa",
  "transfer_title": "Tytuł",
  "transfer_type": "Typ przelewu",
  "transfer_type_elixir": "Elixir",
  "transfer_type_express_elixir": "Express elixir",
  "transfer_type_internal": "Wewnętrzny",
  "transfer_type_sepa": "SEPA",
  "transfer_type_sorbnet": "Sorbnet",
  "transfer_type_swift": "SWIFT",
  "verify_cancel_data_description": "Sprawdź ponownie wszystkie dane operacji, którą odwołujesz.",
  "verify_data_description": "Sprawdź ponownie wprowadzone dane przed realizacją płatności.",
  "verify_data_header": "Weryfikacja danych"
}""",
    )

    /**
     * Built on first read and reused after that. Kotlin's default lazy mode synchronizes that
     * first build, so two threads reading it at the same moment still share one instance. Passing
     * this makes this map the child's parent.
     */
    val agreementTypes by lazy { AgreementTypesTranslations(this) }

    /**
     * Nested, not inner, so it keeps no hidden reference to the outer map; its only link upward is
     * the parent passed in. It has no fixed getters, so each key inside the agreement_types
     * object, for example PSD2_PIS_TAX or PSD2_CAF_GETCONFIRMATIONOFFUNDS, has to be named as a
     * string by the caller.
     */
    class AgreementTypesTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * This string and the agreement_types object key in the JSON are matched by spelling only.
         * Renaming one without the other separates them.
         */
        override val name: String = "agreement_types"

        /**
         * mapValues keeps each parameter name and passes its value through createPlainText, so
         * callers hand in plain strings. For example, mapOf("n" to "5") is sent as mapOf("n" to
         * createPlainText("5")). With the default empty map, as in translate("PSD2_AIS_GETHOLDS"),
         * the request carries no parameters. The result is declared as RichText.
         */
        fun translate(key: String, params: Map<String, String> = mapOf()): RichText =
            RichTranslationParser.parseOrFallback(TranslationRequest.SimpleRequest(this, key, params.mapValues { createPlainText(it.value) })) }

    /**
     * Created on first access, like agreementTypes. Repeated reads return the same
     * EstimatedDeliveryDateTypeTranslations object, not a new node.
     */
    val estimatedDeliveryDateType by lazy { EstimatedDeliveryDateTypeTranslations(this) }

    /**
     * Covers the estimated_delivery_date_type object. Its keys are short lower-case words such as
     * immediate, few_minutes or next_working_day, and callers pass them as they stand to
     * translate, which has no typed getter alongside it.
     */
    class EstimatedDeliveryDateTypeTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Must match the estimated_delivery_date_type object key in the JSON. The sibling
         * estimated_delivery_date is a plain string read by the estimatedDeliveryDate getter on
         * the outer map, not by this node.
         */
        override val name: String = "estimated_delivery_date_type"

        /**
         * Same parameter handling as the agreement_types translate: each value is wrapped by
         * createPlainText and the keys are kept. A call such as translate("today") therefore
         * builds a request with an empty parameter map.
         */
        fun translate(key: String, params: Map<String, String> = mapOf()): RichText =
            RichTranslationParser.parseOrFallback(TranslationRequest.SimpleRequest(this, key, params.mapValues { createPlainText(it.value) })) }

    /**
     * Lazily created child for the invoice issuer identifier types. It is separate from the flat
     * identifier_type_* keys, which live directly on this map.
     */
    val invoiceIssuerIdentifierType by lazy { InvoiceIssuerIdentifierTypeTranslations(this) }

    /**
     * Inside the invoice_issuer_identifier_type object, every key repeats the object name as a
     * prefix. Callers must pass the full key, such as "invoice_issuer_identifier_type_NIP", not
     * just "NIP".
     */
    class InvoiceIssuerIdentifierTypeTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Paired with the JSON object of the same name. The title text for this group,
         * invoice_issuer_identifier_type_title, is a top-level key read through
         * invoiceIssuerIdentifierTypeTitle on the outer map.
         */
        override val name: String = "invoice_issuer_identifier_type"

        /**
         * Takes the full prefixed key. For example,
         * translate("invoice_issuer_identifier_type_OTHER") with no parameters builds a
         * SimpleRequest whose parameter map is empty.
         */
        fun translate(key: String, params: Map<String, String> = mapOf()): RichText =
            RichTranslationParser.parseOrFallback(TranslationRequest.SimpleRequest(this, key, params.mapValues { createPlainText(it.value) })) }

    /**
     * Lazily created child for the period_type object. It is the only child that also has fixed
     * getters.
     */
    val periodType by lazy { PeriodTypeTranslations(this) }

    /**
     * The keys in period_type repeat the prefix "period_type_" before an upper-case unit name. The
     * getters below hard-code those full keys, and translate accepts them as strings.
     */
    class PeriodTypeTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Must equal the period_type object key in the JSON. The top-level period key is a
         * different entry, read by the outer period getter.
         */
        override val name: String = "period_type"
        /**
         * Each of these six getters covers one of the six keys in the period_type object: DAY,
         * DECADE, HALF_YEAR, MONTH, QUARTER and YEAR. Each is a get() property, so every read
         * builds a new request with no parameters. The type is whatever
         * TranslationResolver.parseOrFallback returns.
         */
        val day get() =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "period_type_DAY"))
        val decade get() =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "period_type_DECADE"))
        /**
         * The key spells HALF_YEAR with an underscore while the property is halfYear. Only the
         * string in the request decides which JSON entry is asked for.
         */
        val halfYear get() =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "period_type_HALF_YEAR"))
        val month get() =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "period_type_MONTH"))
        val quarter get() =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "period_type_QUARTER"))
        val year get() =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "period_type_YEAR"))

        /**
         * Reaches the same period_type keys as the getters above but goes through
         * RichTranslationParser and accepts parameters. For example,
         * translate("period_type_MONTH") and month name the same key through different
         * parseOrFallback receivers.
         */
        fun translate(key: String, params: Map<String, String> = mapOf()): RichText =
            RichTranslationParser.parseOrFallback(TranslationRequest.SimpleRequest(this, key, params.mapValues { createPlainText(it.value) })) }
    /**
     * From here on, each getter reads a key directly under this map rather than inside a nested
     * object. None passes parameters. They are not in alphabetical order, and their position has
     * no effect on lookup.
     */
    val consentNoTimeLeftDescription get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "consent_no_time_left_description"))
    val thirdPartyName get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "third_party_name"))
    /**
     * Pairs with consentNoTimeLeftDescription above. Both come from the consent_no_time_left_*
     * keys, which the JSON holds as separate title and description entries.
     */
    val consentNoTimeLeftTitle get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "consent_no_time_left_title"))
    /**
     * time_header, time_header_agreement and time_header_cancel are three separate keys. The
     * caller chooses which getter to read, and nothing here picks one.
     */
    val timeHeader get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "time_header"))
    /**
     * consent_reject_valid_until and consent_valid_until both end with a colon in the JSON text,
     * so each reads as a label for a value that the caller places after it.
     */
    val consentRejectValidUntil get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "consent_reject_valid_until"))
    val timeHeaderAgreement get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "time_header_agreement"))
    val consentValidUntil get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "consent_valid_until"))
    val timeHeaderCancel get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "time_header_cancel"))
    /**
     * edit_button is one of the five *_button keys: edit, next, back, cancel and confirm. Each has
     * its own getter further down.
     */
    val editButton get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "edit_button"))
    /**
     * The title_* getters each read one flat key. The bundle, cancel and plain variants are
     * distinct entries, so titleBundleDomestic, titleCancelDomestic and titleDomestic return
     * different texts.
     */
    val titleAgreementAccounts get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title_agreement_accounts"))
    val estimatedDeliveryDate get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "estimated_delivery_date"))
    val titleAgreementInfo get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title_agreement_info"))
    val formCode get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "form_code"))
    val titleBundleDomestic get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title_bundle_domestic"))
    val fromAccount get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "from_account"))
    val titleBundleForeign get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title_bundle_foreign"))
    val titleBundleTax get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title_bundle_tax"))
    val titleBundleVat get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title_bundle_vat"))
    val titleCancelDomestic get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title_cancel_domestic"))
    val titleCancelStandingOrder get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title_cancel_standing_order"))
    /**
     * The identifier_type_* keys are flat entries on this map. This differs from the invoice
     * issuer types, which sit in a nested object. Each of the five flat kinds has a getter here.
     */
    val identifierType get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "identifier_type"))
    val titleCancelTax get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title_cancel_tax"))
    val identifierTypeIdCard get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "identifier_type_id_card"))
    val titleDomestic get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title_domestic"))
    val identifierTypeNip get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "identifier_type_nip"))
    val titleForeign get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title_foreign"))
    val identifierTypePassport get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "identifier_type_passport"))
    val titleStandingOrder get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title_standing_order"))
    val identifierTypePesel get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "identifier_type_pesel"))
    val titleTax get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title_tax"))
    val identifierTypeRegon get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "identifier_type_regon"))
    val titleVat get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title_vat"))
    val invoiceIssuerIdentifier get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "invoice_issuer_identifier"))
    /**
     * transfer_charges is the heading, and transfer_charges_ben, _our and _sha are its option
     * texts. Each is read through its own getter.
     */
    val transferCharges get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_charges"))
    val invoiceIssuerIdentifierTypeTitle get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "invoice_issuer_identifier_type_title"))
    val transferChargesBen get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_charges_ben"))
    val irpAccountNumber get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "irp_account_number"))
    /**
     * The transfer_charges_info_* texts are split into _1_of_2 and _2_of_2 halves, each read by a
     * separate getter. Every first half in the JSON ends with "– ", so a caller that joins first
     * and second halves in that order gets a single readable sentence.
     */
    val transferChargesInfoBen1Of2 get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_charges_info_ben_1_of_2"))
    val nextButton get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "next_button"))
    val transferChargesInfoBen2Of2 get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_charges_info_ben_2_of_2"))
    /**
     * The number_* keys mirror the identifier_type_* kinds: id card, NIP, passport, PESEL and
     * REGON. number_vat_invoice is the extra one.
     */
    val numberIdCard get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "number_id_card"))
    val transferChargesInfoOur1Of2 get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_charges_info_our_1_of_2"))
    val numberNip get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "number_nip"))
    val transferChargesInfoOur2Of2 get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_charges_info_our_2_of_2"))
    val numberPassport get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "number_passport"))
    val transferChargesInfoSha1Of2 get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_charges_info_sha_1_of_2"))
    val numberPesel get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "number_pesel"))
    val transferChargesInfoSha2Of2 get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_charges_info_sha_2_of_2"))
    val numberRegon get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "number_regon"))
    /**
     * The SEPA variant of the SHA info has its own pair of keys. Its first half has the same text
     * as transfer_charges_info_sha_1_of_2, but it is read from a different key.
     */
    val transferChargesInfoShaSepa1Of2 get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_charges_info_sha_sepa_1_of_2"))
    /**
     * Reads agreement_date. The JSON also holds agreement_before_date with the same text, but this
     * getter asks only for agreement_date.
     */
    val agreementDate get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "agreement_date"))
    val numberVatInvoice get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "number_vat_invoice"))
    val transferChargesInfoShaSepa2Of2 get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_charges_info_sha_sepa_2_of_2"))
    val agreementDetailsDescription get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "agreement_details_description"))
    /**
     * owner_name and picker_owner_name are different keys with different texts. ownerName reads
     * only the former.
     */
    val ownerName get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "owner_name"))
    val transferChargesOur get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_charges_our"))
    val agreementDetailsHeader get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "agreement_details_header"))
    val payerName get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "payer_name"))
    val transferChargesSha get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_charges_sha"))
    /**
     * The agreement_* getters read flat keys under this map. The nested agreement_types object is
     * reached only through agreementTypes, not through these properties.
     */
    val agreementInNameOf get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "agreement_in_name_of"))
    val period get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "period"))
    val transferDate get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_date"))
    val agreementMultiple get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "agreement_multiple"))
    /**
     * The picker_* keys group the account and owner picker texts: picker_accounts,
     * picker_owner_name, picker_owner_name_default and picker_owner_name_error. Each has its own
     * getter.
     */
    val pickerAccounts get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "picker_accounts"))
    val transferDetailsHeader get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_details_header"))
    val agreementName get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "agreement_name"))
    val pickerOwnerName get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "picker_owner_name"))
    /**
     * The transfer_recurrence_* getters read four flat keys: end date, period type, period value
     * and start date. The period type label here is a different entry from the nested period_type
     * unit names.
     */
    val transferRecurrenceEndDate get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_recurrence_end_date"))
    val agreementPeriod get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "agreement_period"))
    val pickerOwnerNameDefault get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "picker_owner_name_default"))
    val transferRecurrencePeriodType get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_recurrence_period_type"))
    val agreementSingle get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "agreement_single"))
    val pickerOwnerNameError get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "picker_owner_name_error"))
    val transferRecurrencePeriodValue get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_recurrence_period_value"))
    val agreementType get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "agreement_type"))
    /**
     * prognosed_delivery_date is a separate key from estimated_delivery_date, and both have
     * getters on this map.
     */
    val prognosedDeliveryDate get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "prognosed_delivery_date"))
    val transferRecurrenceStartDate get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_recurrence_start_date"))
    val agreementsList get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "agreements_list"))
    val prognosedFee get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "prognosed_fee"))
    val transferTitle get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_title"))
    /**
     * amount, amount_gross and amount_vat are three distinct keys. amountTooltipTitle and
     * amountTooltipMessage are a separate title and message pair.
     */
    val amount get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "amount"))
    val prognosedFeeTooltip get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "prognosed_fee_tooltip"))
    val transferType get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_type"))
    val amountGross get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "amount_gross"))
    val recipientAccountNumber get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "recipient_account_number"))
    /**
     * The transfer_type_* getters cover elixir, express_elixir, sepa, sorbnet and swift. The JSON
     * also holds transfer_type_internal, which no getter here reads.
     */
    val transferTypeElixir get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_type_elixir"))
    /**
     * amount_tooltip_message is a long single-line value in the JSON. Editing it means keeping it
     * inside one pair of JSON quotes in the raw string.
     */
    val amountTooltipMessage get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "amount_tooltip_message"))
    val recipientAddress get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "recipient_address"))
    val transferTypeExpressElixir get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_type_express_elixir"))
    val amountTooltipTitle get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "amount_tooltip_title"))
    val recipientCountry get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "recipient_country"))
    val transferTypeSepa get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_type_sepa"))
    val amountVat get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "amount_vat"))
    val recipientName get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "recipient_name"))
    val transferTypeSorbnet get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_type_sorbnet"))
    val backButton get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "back_button"))
    /**
     * related_account_header and related_vat_account hold the same text but are separate keys, so
     * changing one leaves the other as it is.
     */
    val relatedAccountHeader get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "related_account_header"))
    val transferTypeSwift get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_type_swift"))
    val bankAddress get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "bank_address"))
    /**
     * This value contains \n sequences and bullet characters. Because the JSON sits in a raw
     * string, the backslashes stay literal in Kotlin and JSON decoding is what turns them into
     * line breaks.
     */
    val relatedAccountHeaderTooltipDescription get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "related_account_header_tooltip_description"))
    /**
     * verify_cancel_data_description and verify_data_description are two separate keys under the
     * shared verify_data_header. The getter names which one is asked for.
     */
    val verifyCancelDataDescription get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "verify_cancel_data_description"))
    val bankName get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "bank_name"))
    val relatedAccountHeaderTooltipTitle get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "related_account_header_tooltip_title"))
    val verifyDataDescription get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "verify_data_description"))
    val bicOrSwift get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "bic_or_swift"))
    val relatedVatAccount get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "related_vat_account"))
    val verifyDataHeader get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "verify_data_header"))
    /**
     * The bundle_* getters read three flat keys: amount summary, transfer details header and
     * transfers count. transfer_details_header is a different key from
     * bundle_transfer_details_header.
     */
    val bundleAmountSummary get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "bundle_amount_summary"))
    /**
     * The KRUS and ZUS info keys are two entries with parallel wording. Each has its own getter,
     * so a text change has to be made in both entries where both should change.
     */
    val relatedVatAccountKrusInfo get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "related_vat_account_krus_info"))
    val bundleTransferDetailsHeader get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "bundle_transfer_details_header"))
    val relatedVatAccountZusInfo get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "related_vat_account_zus_info"))
    val bundleTransfersCount get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "bundle_transfers_count"))
    val senderAddress get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "sender_address"))
    /**
     * cancel_button and confirm_button are separate keys, and each read rebuilds its request
     * because these are get() properties.
     */
    val cancelButton get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "cancel_button"))
    val senderName get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "sender_name"))
    val commissionAccountNumber get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "commission_account_number"))
    /**
     * tax_office_account_number and tax_office_name are flat keys. irp_account_number, read
     * earlier through irpAccountNumber, is a separate entry.
     */
    val taxOfficeAccountNumber get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "tax_office_account_number"))
    val confirmButton get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "confirm_button"))
    /**
     * The last getter follows the same pattern: a fresh SimpleRequest on this node with the key
     * tax_office_name and no parameters, passed to TranslationResolver.parseOrFallback.
     */
    val taxOfficeName get() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "tax_office_name"))
}
