/*
 * Exposes the account details screen's texts as a tree of nodes. The root class holds the bundled
 * Polish JSON and lazily builds one child node per nested JSON object, passing itself as each
 * child's parent. Almost every text getter builds a fresh TranslationRequest.SimpleRequest from
 * its node, a key and optional placeholder values, and hands it to
 * TranslationResolver.parseOrFallback, so nothing is cached and each read resolves again.
 * SafeTranslations.translate is the one path that goes through RichTranslationParser instead. Many
 * members are aliases that return another member under the name a screen mapper reads, so several
 * names can end at one key.
 */
package pl.dorlelor.square.lib.translations.account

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
 * Root node. As a TranslationMap it carries the bundled texts as well as a parent and a name. The
 * parent is whatever node the creator hands in. Every child node below receives this instance as
 * its parent, so all subtree lookups start from here.
 */
class AccountTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Returns the same instance, so a caller can write accountDetails() or accountDetails and get
     * one object. The nested classes that declare invoke follow the same pattern. Those that don't
     * declare it, such as ActionsTranslations, can't be called with trailing parentheses.
     */
    operator fun invoke() = this
    /** The offer action's text, as the transfer offer flow reads it (Translations.current().text()); no bundle holds it, the server's texts fill it. */
    fun text(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "text"))
    /** The deleted proxy's result title, as the delete proxy result state reads it (proxy.deletedTitle); no bundle holds it, the server's texts fill it. */
    val deletedTitle: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "deleted_title"))
    /**
     * Root name under which the top-level keys below are requested. Each child's name
     * ("company_proxy", "actions", …) must equal the JSON object name one level down in the
     * bundle, or that whole subtree's keys no longer line up with the bundled texts.
     */
    override val name = "account.details"

    /**
     * Children are built on first access and then reused for the life of this root, so every alias
     * member below sees one instance per subtree. lazy uses its default synchronized mode, so
     * concurrent first reads still create only one child.
     */
    val companyProxy by lazy { CompanyProxyTranslations(this) }
    val actions by lazy { ActionsTranslations(this) }
    val savingGoal by lazy { SavingGoalTranslations(this) }
    val standingOrder by lazy { StandingOrderTranslations(this) }
    val debitCards by lazy { DebitCardsTranslations(this) }
    val interestRates by lazy { InterestRatesTranslations(this) }
    val relatedAccount by lazy { RelatedAccountTranslations(this) }
    val relatedAccounts by lazy { RelatedAccountsTranslations(this) }
    val promotion by lazy { PromotionTranslations(this) }
    val safe by lazy { SafeTranslations(this) }
    val moneyBox by lazy { MoneyBoxTranslations(this) }
    val vatInfoBox by lazy { VatInfoBoxTranslations(this) }
    /**
     * The JSON object for this node is named delete_proxy_summary_screen, not
     * delete_proxy_summary. The node's own name property supplies that string, not this field's
     * name.
     */
    val deleteProxySummary by lazy { DeleteProxySummaryTranslations(this) }
    /**
     * Alias with no backing field: reading deleteProxy returns the same lazily built
     * DeleteProxySummaryTranslations as deleteProxySummary, never a second instance.
     */
    val deleteProxy get() = deleteProxySummary

    /**
     * Bundled texts keyed by language code, with only "pl" present. Each top-level JSON key is
     * read by a root getter further down. Each nested object belongs to the child node whose name
     * matches it, for example "debit_cards" to DebitCardsTranslations. {{name}} markers inside a
     * text are the placeholders that the parameterized methods fill by name. Some keys, such as
     * the safe tooltip texts, have no getter and are reachable only through
     * SafeTranslations.translate.
     */
    override val translations = mapOf(
        "pl" to """{
  "account_coowner": "Współwłaściciel",
  "account_limits": "Limit w rachunku",
  "account_name": "Nazwa konta",
  "account_number": "Numer konta",
  "account_operations": "Operacje na koncie",
  "account_owner": "Właściciel",
  "account_coowners": "Właściciele",
  "account_owner_company": "Posiadacz konta",
  "account_user": "Użytkownik",
  "actions": {
    "blik_p2pr": "Prośba o przelew",
    "blik_p2p": "Przelew na telefon BLIK",
    "future_transfers_basket": "Przyszłe płatności (koszyk)",
    "make_transfer_foreign": "Zagraniczny",
    "make_transfer_own": "Przelew własny",
    "make_transfer_payment": "Wpłata",
    "make_transfer_payout": "Wypłata",
    "make_transfer_prepaid": "Doładowanie telefonu",
    "make_transfer_standard": "Przelew krajowy",
    "make_transfer_standing_order": "Zlecenie stałe",
    "make_transfer_add_standing_order": "Regularna wpłata",
    "make_transfer_tax": "Do urzędu skarbowego",
    "make_transfer_vat": "Przelew VAT",
    "make_own_transfer_vat": "Przelew własny VAT",
    "photo_transfer": "Fotopłatności",
    "history": "Historia"
  },
  "active_executions": "Aktywne postępowania egzekucyjne",
  "additional_information": "Informacje dodatkowe",
  "available_balance": "Dostępne środki",
  "available_balance_in": "Dostępne środki w",
  "balance": "Saldo",
  "blocking_founds_label": "Blokady",
  "blocking_founds_tooltip_message_1_of_2": "Podczas dokonywania transakcji kartą tj. płatność w punkcie handlowo-usługowym, poprzez Internet lub wypłata gotówki w obcym bankomacie, na koncie jest blokowana kwota na poczet jej rozliczenia.\n\n",
  "blocking_founds_tooltip_message_2_of_2": "Blokada jest zakładana maksymalnie na 11 dni od dokonania transakcji.",
  "blocking_founds_tooltip_title": "Czym są blokady?",
  "company_proxy": {
    "delete": "Usuń",
    "proxy_grant_date_label": "Przyznanie pełnomocnictwa",
    "proxy_name_label": "Pełnomocnik",
    "proxies_name_label": "Pełnomocnicy",
    "title": "Pełnomocnictwa"
  },
  "debit_cards": {
    "add_debit_card_button_title": "Dodaj",
    "empty_text": "Brak kart debetowych",
    "empty_text_multi_currency" : "Nie korzystasz jeszcze z usługi wielowalutowej. Podłącz rachunek walutowy do karty i korzystaj z wygodnych płatności.",
    "title": "Karty debetowe do rachunku",
    "tooltip_hidden_button_title": "Podłącz konto walutowe do karty",
    "tooltip_hidden_text": "Zapomnij o konieczności noszenia wielu kart w swoim portfelu. Już teraz skorzystaj z jednej Karty Wielowalutowej.",
    "tooltip_title": "Czym jest Karta Wielowalutowa"
  },
  "delete_proxy_summary_screen": {
    "next_button": "Dalej",
    "summary_body": "Pamiętaj, usuwasz pełnomocnika tylko \nz bankowości elektronicznej. \nW celu skutecznego odwołania pełnomocnictwa \nw Banku koniecznie:\n•   udaj się do placówki, w celu usunięcia pełnomocnika z karty wzorów podpisów,\n•   zastrzeż wszystkie karty płatnicze wydane pełnomocnikowi.",
    "summary_date_label": "Przyznanie pełnomocnictwa",
    "summary_header": "Czy na pewno chcesz usunąć pełnomocnika?",
    "summary_proxy_label": "Pełnomocnik",
    "title": "Szczegóły konta"
  },
  "execution_info": "Zajęcie egzekucyjne na koncie",
  "execution_institution_name": "Nazwa organu egzekucyjnego",
  "fees_and_statements_company": "Wyciągi",
  "fees_and_statements_default": "Wyciągi i zestawienie opłat",
  "future_payments": "Przyszłe płatności",
  "ike_warning_text": "Łączna maksymalna kwota wpłat na rachunek IKE w 2021 roku wynosi 15 777,00 PLN. Wpłacenie wyższej kwoty skutkuje przelaniem nadpłaty na konto wskazane do obsługi IKE.",
  "insurance": "Ubezpieczenie",
  "interest_rate_table": "Tabela oprocentowania konta",
  "last_operations": "Ostatnie operacje",
  "money_box": {
    "associated_account_title": "Powiązane Konto",
    "savings_enabled_title": "Oszczędzanie ze Skarbonką",
    "savings_options_title": "Wybierz kwotę zaokrąglenia:"
  },
  "overdraft_interest_rate": "Odsetki za przekroczenie salda",
  "basic_interest_rate": "Oprocentowanie podstawowe konta",
  "own_account_name": "Własna nazwa konta",
  "promotion": {
    "amount_header_title": "Kwota",
    "description": "Aby wziąć udział w promocji i cieszyć się aktywnym oprocentowaniem, wpłać nowe środki",
    "initial_balance": "Saldo początkowe",
    "join_button": "Skorzystaj",
    "join_not_eligible_dialog_body": "Aby skorzystać z promocji zasil konto nowymi środkami",
    "join_not_eligible_dialog_button_text": "OK",
    "join_not_eligible_dialog_title": "Zasil konto",
    "interest_rate_from": "Nadwyżka ponad {{amount}} {{currency}}",
    "interest_rate_from_up_to": "Od {{amountFrom}} {{currencyFrom}} do {{amountUpTo}} {{currencyUpTo}} włącznie",
    "interest_rate_single": "Oprocentowanie dostępnych środków",
    "interest_rate_up_to": "Do {{amount}} {{currency}} włącznie",
    "new_funds_balance": "Stan nowych środków",
    "new_funds_date": "Data wyliczenia salda początkowego",
    "offer_name": "Nazwa oferty",
    "offer_period": "Okres, w jakim możesz przystąpić do promocji",
    "rates_header_title": "Oprocentowanie",
    "regulations_title": "Regulamin promocji",
    "start_date": "Początek promocji",
    "title_active": "Szczegóły aktywnej promocji",
    "title_inactive": "Skorzystaj z promocji",
    "toip_title": "Tabela oprocentowania promocyjnego",
    "infotip": "Tabela oprocentowania konta promocyjnego obowiązuje po aktywacji"
  },
  "interest_rates": {
    "header_amount": "Kwota",
    "header_percent": "Oprocentowanie",
    "from": "Nadwyżka ponad {{amount}} {{currency}}",
    "from_to": "Nadwyżka ponad {{amountFrom}} {{currencyFrom}} do {{amountUpTo}} {{currencyUpTo}}",
    "to": "Do {{amount}} {{currency}}",
    "single": "Oprocentowanie dostępnych środków"
  },
  "related_account": {
    "account_name": "Nazwa konta",
    "account_name_ike_s": "Konto specjalne do obsługi IKE",
    "account_name_vat": "Nazwa konta VAT",
    "action_button": "Szczegóły",
    "title_ike": "Powiązane konto do IKE",
    "title_vat": "Powiązane konto VAT"
  },
  "related_accounts": {
    "title": "Powiązane konta firmowe"
  },
  "safe": {
    "edit_amount_accessibility": "Edytuj kwotę",
    "founds_label": "Środki w sejfie",
    "title": "Twój Sejf",
    "tooltip_invalid_context": "Funkcja sejf dostępna dla właściciela lub współwłaściciela rachunku.",
    "tooltip_invalid_context_title": "Funkcja sejf jest zablokowana, dowiedz się więcej",
    "tooltip_safe_available": "Sejf umożliwia zablokowanie części środków na rachunku. W każdej chwili możesz zdjąć blokadę, gdy będziesz ich potrzebować.",
    "tooltip_safe_blockade": "Funkcja niedostępna z powodu nadrzędnej blokady.",
    "tooltip_title_safe_available": "Dowiedz się więcej czym jest Twój sejf",
    "tooltip_title_safe_blockade": "Twój sejf jest zablokowany, dowiedz się więcej"
  },
  "saving_goal": {
    "current_amount_info_1_of_2_owner": "Zebrałeś już",
    "current_amount_info_1_of_2_parent": "Twoje dziecko zebrało już",
    "current_amount_info_2_of_2": "kwoty",
    "edit_amount_accessibility": "Edytuj kwotę",
    "edit_goal": "Edytuj",
    "frequency_annualy": "rocznie",
    "frequency_every_2_months": "co dwa miesiące",
    "frequency_every_2_weeks": "co dwa tygodnie",
    "frequency_every_3_months": "co trzy miesiące",
    "frequency_every_half_year": "co pół roku",
    "frequency_monthly": "co miesiąc",
    "frequency_none": "co jakiś czas",
    "frequency_weekly": "co tydzień",
    "goal": "Kwota docelowa i termin",
    "goal_amount": "Kwota docelowa",
    "goal_amount_prefix": "z",
    "goal_date": "Planowana data osiągnięcia celu",
    "goal_date_placeholder": "",
    "header": "Gdy płacisz kartą debetową, kwota jest zaokrąglana, a reszta wpada do skarbonki.",
    "open_calendar_accessibility": "Otwórz kalendarz",
    "saving_debt_info_owner": "Na Twoim koncie jest mniej niż 0 PLN. Wpłać brakujące środki i znów zacznij oszczędzać.",
    "saving_debt_info_parent": "Na koncie Twojego dziecka jest mniej niż 0 PLN.",
    "saving_exceeded_info": "Gratulacje! Masz więcej środków niż zakładał Twój cel. Ustaw nowy i kontynuuj oszczędzanie.",
    "saving_success_info_owner": "Gratulacje! Udało Ci się osiągnąć swój cel. Ustaw nowy i kontynuuj oszczędzanie.",
    "saving_success_info_parent": "Gratulacje! Twoje dziecko osiągnęło swój cel.",
    "saving_tip_1_of_2_owner": "Wpłacaj",
    "saving_tip_1_of_2_parent": "Twoje dziecko powinno wpłacać",
    "saving_tip_2_of_2": "aby osiągnąć cel na czas.",
    "no_date_and_goal_amount": "Ustaw kwotę i datę celu oszczędnościowego",
    "no_date": "Ustaw datę celu oszczędnościowego",
    "no_goal_amount": "Ustaw kwotę celu oszczędnościowego"
  },
  "standing_order": {
    "additional_info": "Pozostałe zlecenia dostępne są w zleceniach",
    "amount_label": "Kwota przelewu",
    "create": "Utwórz",
    "edit": "Edytuj",
    "frequency_annualy": "co rok",
    "frequency_daily": "codziennie",
    "frequency_decade": "co 10 lat",
    "frequency_every_3_months": "co trzy miesiące",
    "frequency_every_half_year": "co pół roku",
    "frequency_infinite": "nieskończona",
    "frequency_label": "Częstotliwość wpłat",
    "frequency_monthly": "co miesiąc",
    "frequency_unknown": "nieznana",
    "no_standing_orders_label_owner": "Utwórz zlecenie stałe i zacznij regularnie oszczędzać.",
    "no_standing_orders_label_parent": "Twoje dziecko nie ustawiło jeszcze zlecenia stałego na to konto.",
    "open_standing_orders": "Przejdź do zleceń",
    "sender_account_label": "Konto zasilane z",
    "single_standing_order_title": "Zlecenie {{index}}",
    "title": "Zlecenie stałe",
    "title_multiple_standing_orders": "Zlecenia stałe ({{count}})"
  },
  "start_date": "Data założenia konta",
  "vat_info_box": {
    "expanded_text": "Na podstawie ustawy z dn. 15 grudnia 2017 roku dla każdego firmowego konta rozliczeniowego bank zobowiązany jest prowadzić rachunek VAT. Jest on tworzony automatycznie. Dzięki temu możesz wykonywać oraz odbierać płatności w mechanizmie podzielonej płatności (MPP). Polega ona na tym, że każdy przelew przychodzący, oprócz kwoty brutto, posiada wprowadzoną manualnie kwotę VAT, wskazaną na fakturze. Kwota netto trafia na rachunek bieżący wystawcy faktury, natomiast kwota VAT na dedykowany rachunek VAT.",
    "title": "Czym jest konto VAT"
  }
}""")

    /**
     * Proxies subtree. Five getters read the keys of the company_proxy object, and the remaining
     * members rename them. pluralTitle and plural() end at proxies_name_label, while singularTitle
     * and singular() end at proxy_name_label.
     */
    class CompanyProxyTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        override val name = "company_proxy"

        // Each getter runs on every read and returns whatever parseOrFallback yields for that key
        // under this node. Nothing is memoized, so a changed source is picked up on the next
        // access.
        val delete get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "delete"))
        val proxiesNameLabel get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "proxies_name_label"))
        val proxyGrantDateLabel get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "proxy_grant_date_label"))
        val proxyNameLabel get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "proxy_name_label"))
        val title get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
        // Second names over the getters above. Because those getters are computed, the aliases
        // re-resolve on every call too; they never hold a stale copy.
        val pluralTitle get() = proxiesNameLabel
        val singularTitle get() = proxyNameLabel
        // Function forms of the same texts: proxyName() is proxyNameLabel, proxyDate() is
        // proxyGrantDateLabel and deleteLabel() is delete.
        fun proxyName() = proxyNameLabel
        fun proxyDate() = proxyGrantDateLabel
        fun deleteLabel() = delete
        /** The proxies' labels, as the deposit details' proxies row reads them (proxies().plural() / singular()). */
        fun plural() = pluralTitle
        // Goes through singularTitle to proxyNameLabel, so the chain ends at the proxy_name_label
        // key.
        fun singular() = singularTitle
    }

    /**
     * Action button labels: one getter per key of the actions object, then a second set of names
     * for the same texts. It has no invoke, so the root's actions() function is the way to reach
     * this instance by call syntax.
     */
    class ActionsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "actions"

        /**
         * blik_p2p and blik_p2pr differ by one letter and are separate entries with different
         * bundled texts. Keep the getter-to-key pairing exact when editing.
         */
        val blikP2p get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "blik_p2p"))
        val blikP2pr get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "blik_p2pr"))
        val futureTransfersBasket get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "future_transfers_basket"))
        val history get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "history"))
        /**
         * The key order here is make_own_transfer_vat, unlike the make_transfer_* pattern of its
         * neighbours. The request string must match the bundle exactly as written.
         */
        val makeOwnTransferVat get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "make_own_transfer_vat"))
        val makeTransferAddStandingOrder get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "make_transfer_add_standing_order"))
        val makeTransferForeign get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "make_transfer_foreign"))
        val makeTransferOwn get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "make_transfer_own"))
        val makeTransferPayment get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "make_transfer_payment"))
        val makeTransferPayout get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "make_transfer_payout"))
        val makeTransferPrepaid get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "make_transfer_prepaid"))
        val makeTransferStandard get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "make_transfer_standard"))
        val makeTransferStandingOrder get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "make_transfer_standing_order"))
        val makeTransferTax get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "make_transfer_tax"))
        val makeTransferVat get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "make_transfer_vat"))
        val photoTransfer get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "photo_transfer"))

        /** The account details' action buttons under the names its mapper reads. */
        val transfer get() = makeTransferStandard
        /**
         * ownTransfer reads make_transfer_own, while vatOwnTransfer (below) reads
         * make_own_transfer_vat. They are distinct buttons with distinct texts.
         */
        val ownTransfer get() = makeTransferOwn
        /**
         * cashDeposit and payout read make_transfer_payment and make_transfer_payout respectively.
         * The alias words differ from the key words, so trace through the raw getter before
         * renaming either side.
         */
        val cashDeposit get() = makeTransferPayment
        val payout get() = makeTransferPayout
        val foreignTransfer get() = makeTransferForeign
        val taxTransfer get() = makeTransferTax
        val vatTransfer get() = makeTransferVat
        val vatOwnTransfer get() = makeOwnTransferVat
        val prepaidTransfer get() = makeTransferPrepaid
        val futureTransfer get() = futureTransfersBasket
        /**
         * standingOrder reads make_transfer_standing_order and standingOrderIntoSavings reads
         * make_transfer_add_standing_order. These are two separate buttons.
         */
        val standingOrder get() = makeTransferStandingOrder
        val standingOrderIntoSavings get() = makeTransferAddStandingOrder
        /**
         * viewHistory resolves the plain history key. futureTransfer (above) resolves
         * future_transfers_basket.
         */
        val viewHistory get() = history
    }

    /**
     * Debit cards section: seven getters, one per key of debit_cards, with no aliases. emptyText
     * and emptyTextMultiCurrency are two separate empty-state texts, and the tooltip* getters make
     * up the multi-currency tooltip.
     */
    class DebitCardsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "debit_cards"

        val addDebitCardButtonTitle get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "add_debit_card_button_title"))
        val emptyText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "empty_text"))
        val emptyTextMultiCurrency get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "empty_text_multi_currency"))
        val title get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
        val tooltipHiddenButtonTitle get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "tooltip_hidden_button_title"))
        val tooltipHiddenText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "tooltip_hidden_text"))
        val tooltipTitle get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "tooltip_title"))
    }

    /**
     * Confirmation screen shown before a proxy is removed. Raw getters read the
     * delete_proxy_summary_screen keys, followed by the names the screen uses.
     */
    class DeleteProxySummaryTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        override val name = "delete_proxy_summary_screen"

        val nextButton get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "next_button"))
        /**
         * summary_body carries its own line breaks and bullet characters in the bundled text. The
         * layout of the paragraph therefore comes from the text itself, not from the caller.
         */
        val summaryBody get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "summary_body"))
        val summaryDateLabel get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "summary_date_label"))
        val summaryHeader get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "summary_header"))
        val summaryProxyLabel get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "summary_proxy_label"))
        val title get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        /**
         * header is summary_header, description is summary_body and proceedButton is next_button.
         * proxyNameLabel and proxyDateLabel here read this node's summary_* keys, not the
         * company_proxy keys. The bundled Polish words match in both places, but they are separate
         * entries.
         */
        val header get() = summaryHeader
        val description get() = summaryBody
        val proxyNameLabel get() = summaryProxyLabel
        val proxyDateLabel get() = summaryDateLabel
        val proceedButton get() = nextButton
    }

    /**
     * Interest rate table: two column headers, a single-rate label, and three range labels that
     * take amounts and currencies as already formatted strings.
     */
    class InterestRatesTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "interest_rates"

        val headerAmount get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header_amount"))
        val headerPercent get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header_percent"))
        val single get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "single"))
        /**
         * Fills the "from" text's {{amount}} and {{currency}} placeholders, each value wrapped by
         * createPlainText. With the bundled pl text, getFrom("1000", "PLN") reads "Nadwyżka ponad
         * 1000 PLN".
         */
        fun getFrom(
            amount: String,
            currency: String,
        ) = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                this,
                "from",
                mapOf(
                    "amount" to createPlainText(amount.toString()),
                    "currency" to createPlainText(currency.toString()),
                ),
            ),
        )
        /**
         * Parameters are positional with both amounts first and then both currencies, not
         * amount–currency pairs. Named arguments avoid swapping them. The map keys must equal the
         * {{amountFrom}}, {{amountUpTo}}, {{currencyFrom}} and {{currencyUpTo}} markers. For
         * example, ("1000", "5000", "PLN", "PLN") gives "Nadwyżka ponad 1000 PLN do 5000 PLN".
         * Separate currency slots allow each end of the range its own currency.
         */
        fun getFromTo(
            amountFrom: String,
            amountUpTo: String,
            currencyFrom: String,
            currencyUpTo: String,
        ) = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                this,
                "from_to",
                mapOf(
                    "amountFrom" to createPlainText(amountFrom.toString()),
                    "amountUpTo" to createPlainText(amountUpTo.toString()),
                    "currencyFrom" to createPlainText(currencyFrom.toString()),
                    "currencyUpTo" to createPlainText(currencyUpTo.toString()),
                ),
            ),
        )
        /**
         * Upper-bound row: getTo("1000", "PLN") fills the "to" text as "Do 1000 PLN". Unlike the
         * promotion's up-to text, the bundled wording has no "włącznie".
         */
        fun getTo(
            amount: String,
            currency: String,
        ) = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                this,
                "to",
                mapOf(
                    "amount" to createPlainText(amount.toString()),
                    "currency" to createPlainText(currency.toString()),
                ),
            ),
        )
    }

    /**
     * Money box section: three titles read straight from the money_box keys, with no parameters or
     * aliases.
     */
    class MoneyBoxTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        override val name = "money_box"

        val associatedAccountTitle get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "associated_account_title"))
        val savingsEnabledTitle get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "savings_enabled_title"))
        val savingsOptionsTitle get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "savings_options_title"))
    }

    /**
     * Related account box. Getters exist for the IKE and VAT variants, and the function names
     * below pick between them.
     */
    class RelatedAccountTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        override val name = "related_account"

        val accountName get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "account_name"))
        val accountNameIkeS get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "account_name_ike_s"))
        val accountNameVat get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "account_name_vat"))
        val actionButton get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "action_button"))
        val titleIke get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title_ike"))
        val titleVat get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title_vat"))

        /** The related account's texts under the names the account info mapper reads (IKE, else the VAT account). */
        fun showDetails() = actionButton
        /**
         * title() resolves title_vat, not a generic title key; the IKE heading comes only from
         * ikeTitle().
         */
        fun ikeTitle() = titleIke
        fun title() = titleVat
        /**
         * ikeTypeLabel() reads this node's account_name and typeLabel() reads account_name_vat.
         * The root also has an account_name key, but that one is resolved under the root, so the
         * two never mix.
         */
        fun ikeTypeLabel() = accountName
        fun typeLabel() = accountNameVat
        fun ikeSAccountName() = accountNameIkeS
    }

    /**
     * Holds only the section title, under the related_accounts object. Note the plural name: it is
     * a different node from related_account.
     */
    class RelatedAccountsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        override val name = "related_accounts"

        val title get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
    }

    /**
     * Promotion details: plain labels, the dialog shown when the account may not join, and
     * parameterized rate-range labels.
     */
    class PromotionTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        override val name = "promotion"

        val description get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))
        val infotip get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "infotip"))
        val initialBalance get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "initial_balance"))
        /**
         * Same placeholder scheme as InterestRatesTranslations.getFrom, but it reads
         * interest_rate_from under this node. getInterestRateFrom("5000", "PLN") gives "Nadwyżka
         * ponad 5000 PLN" with the bundled text.
         */
        fun getInterestRateFrom(
            amount: String,
            currency: String,
        ) = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                this,
                "interest_rate_from",
                mapOf(
                    "amount" to createPlainText(amount.toString()),
                    "currency" to createPlainText(currency.toString()),
                ),
            ),
        )
        /**
         * Amounts first, then currencies, as in getFromTo, but with this node's wording. ("0",
         * "5000", "PLN", "PLN") gives "Od 0 PLN do 5000 PLN włącznie".
         */
        fun getInterestRateFromUpTo(
            amountFrom: String,
            amountUpTo: String,
            currencyFrom: String,
            currencyUpTo: String,
        ) = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                this,
                "interest_rate_from_up_to",
                mapOf(
                    "amountFrom" to createPlainText(amountFrom.toString()),
                    "amountUpTo" to createPlainText(amountUpTo.toString()),
                    "currencyFrom" to createPlainText(currencyFrom.toString()),
                    "currencyUpTo" to createPlainText(currencyUpTo.toString()),
                ),
            ),
        )
        val interestRateSingle get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "interest_rate_single"))
        /**
         * getInterestRateUpTo("5000", "PLN") gives "Do 5000 PLN włącznie". The bounds are
         * inclusive in this wording, unlike the interest_rates "to" text.
         */
        fun getInterestRateUpTo(
            amount: String,
            currency: String,
        ) = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                this,
                "interest_rate_up_to",
                mapOf(
                    "amount" to createPlainText(amount.toString()),
                    "currency" to createPlainText(currency.toString()),
                ),
            ),
        )
        /**
         * joinButton labels the join action. The three join_not_eligible_dialog_* getters together
         * make up one dialog: its title, body and button text.
         */
        val joinButton get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "join_button"))
        val joinNotEligibleDialogBody get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "join_not_eligible_dialog_body"))
        val joinNotEligibleDialogButtonText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "join_not_eligible_dialog_button_text"))
        val joinNotEligibleDialogTitle get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "join_not_eligible_dialog_title"))
        val newFundsBalance get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "new_funds_balance"))
        val newFundsDate get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "new_funds_date"))
        val offerName get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "offer_name"))
        val offerPeriod get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "offer_period"))
        val regulationsTitle get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "regulations_title"))
        val startDate get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "start_date"))
        val titleActive get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title_active"))
        val titleInactive get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title_inactive"))
        /**
         * The key is toip_title as written in the bundle; the getter name copies it.
         */
        val toipTitle get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "toip_title"))
    }

    /**
     * Safe section. Three fixed getters, plus a generic translate for this node's other keys (the
     * tooltip texts), which have no getter of their own.
     */
    class SafeTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        override val name = "safe"

        /**
         * Resolves any key under this node through RichTranslationParser.parseOrFallback rather
         * than TranslationResolver. Each params value is wrapped by createPlainText under its
         * placeholder name. The default empty map suits texts without placeholders, for example
         * translate("tooltip_safe_available"). The key string is not checked here, so a misspelled
         * key is only caught by whatever fallback the parser applies.
         */
        fun translate(
            key: String,
            params: Map<String, String> = emptyMap(),
        ): RichText = RichTranslationParser.parseOrFallback(
            TranslationRequest.SimpleRequest(this, key, params.mapValues { createPlainText(it.value) }),
        )

        /**
         * edit_amount_accessibility also exists under saving_goal. This getter reads the safe
         * node's entry, which is resolved separately.
         */
        val editAmountAccessibility get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "edit_amount_accessibility"))
        val foundsLabel get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "founds_label"))
        val title get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
    }

    /**
     * Saving goal section. Raw getters are followed by two sets of aliases for the details mapper
     * and the goal mappers. Several aliases end at the same key.
     */
    class SavingGoalTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "saving_goal"

        /**
         * The *_1_of_2 and *_2_of_2 keys are halves of one sentence, with a value placed between
         * them. progressSuffix and rateSuffix below are the second halves.
         */
        val currentAmountInfo1Of2Owner get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "current_amount_info_1_of_2_owner"))
        val currentAmountInfo1Of2Parent get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "current_amount_info_1_of_2_parent"))
        val currentAmountInfo2Of2 get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "current_amount_info_2_of_2"))
        val editAmountAccessibility get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "edit_amount_accessibility"))
        /**
         * Key spelled frequency_annualy in the bundle. The alias annually further down reads
         * through this getter.
         */
        val frequencyAnnualy get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "frequency_annualy"))
        val frequencyEvery2Months get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "frequency_every_2_months"))
        val frequencyEvery2Weeks get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "frequency_every_2_weeks"))
        val frequencyEvery3Months get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "frequency_every_3_months"))
        val frequencyEveryHalfYear get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "frequency_every_half_year"))
        val frequencyMonthly get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "frequency_monthly"))
        val frequencyNone get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "frequency_none"))
        val frequencyWeekly get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "frequency_weekly"))
        val goal get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "goal"))
        val goalAmount get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "goal_amount"))
        /**
         * A short connective word shown before the goal amount. Its bundled text is a single
         * letter.
         */
        val goalAmountPrefix get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "goal_amount_prefix"))
        val goalDate get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "goal_date"))
        val header get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))
        val openCalendarAccessibility get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "open_calendar_accessibility"))
        val savingDebtInfoOwner get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "saving_debt_info_owner"))
        val savingExceededInfo get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "saving_exceeded_info"))
        val savingSuccessInfoOwner get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "saving_success_info_owner"))
        val savingTip1Of2Owner get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "saving_tip_1_of_2_owner"))
        val savingTip1Of2Parent get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "saving_tip_1_of_2_parent"))
        val savingTip2Of2 get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "saving_tip_2_of_2"))
        /**
         * Three hints for a missing goal: both date and amount missing, only the date missing, or
         * only the amount missing. Only the first and third get aliases below.
         */
        val noDateAndGoalAmount get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "no_date_and_goal_amount"))
        val noDate get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "no_date"))
        val noGoalAmount get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "no_goal_amount"))

        /** The details mapper's names: the missing-goal hints, the goal row's label, the progress row's words. */
        val noDateAndEmpty get() = noDateAndGoalAmount
        val emptyGoal get() = noGoalAmount
        val goalLabel get() = goalAmount
        /**
         * childProgressLabel resolves current_amount_info_1_of_2_parent ("Twoje dziecko zebrało
         * już"), while parentProgressLabel resolves the _owner key ("Zebrałeś już"). The pairing
         * follows the key suffixes, not the alias words, so check it before swapping.
         */
        val childProgressLabel get() = currentAmountInfo1Of2Parent
        val parentProgressLabel get() = currentAmountInfo1Of2Owner
        val progressSuffix get() = currentAmountInfo2Of2

        /** The goal mappers' names: the section's title, amount and date labels, the frequencies, the tip and the states. */
        val title get() = goal
        val amountLabel get() = goalAmount
        /**
         * Accessibility labels: editAmount reads edit_amount_accessibility and editDate reads
         * open_calendar_accessibility.
         */
        val editAmount get() = editAmountAccessibility
        val editDate get() = openCalendarAccessibility
        val targetDateLabel get() = goalDate
        /**
         * Eight frequency names, each over one frequency_* key. noFrequency reads frequency_none,
         * whose bundled text describes saving from time to time rather than being empty.
         */
        val weekly get() = frequencyWeekly
        val monthly get() = frequencyMonthly
        val every2Weeks get() = frequencyEvery2Weeks
        val every2Months get() = frequencyEvery2Months
        val every3Months get() = frequencyEvery3Months
        val everyHalfYear get() = frequencyEveryHalfYear
        val annually get() = frequencyAnnualy
        val noFrequency get() = frequencyNone
        /**
         * childGoalDate resolves saving_tip_1_of_2_parent, the child's first half of the saving
         * tip. rateSuffix is the shared second half, saving_tip_2_of_2.
         */
        val childGoalDate get() = savingTip1Of2Parent
        val rateSuffix get() = savingTip2Of2
        val noGoal get() = noGoalAmount
        val goalExceeded get() = savingExceededInfo
        /**
         * goalReached reads the owner's success text. The parent variant has no getter in this
         * class.
         */
        val goalReached get() = savingSuccessInfoOwner
        /** The goal's details under the names the date picker reads: its title is the goal date label. */
        val details get() = this
        /**
         * dateTitle and targetDateLabel both resolve goal_date.
         */
        val dateTitle get() = goalDate
    }

    /**
     * Standing order section. Raw getters are followed by the section mapper's names and two
     * parameterized titles.
     */
    class StandingOrderTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "standing_order"

        val additionalInfo get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "additional_info"))
        val amountLabel get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "amount_label"))
        val create get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "create"))
        val edit get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "edit"))
        val frequencyAnnualy get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "frequency_annualy"))
        val frequencyDaily get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "frequency_daily"))
        val frequencyDecade get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "frequency_decade"))
        val frequencyEvery3Months get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "frequency_every_3_months"))
        val frequencyEveryHalfYear get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "frequency_every_half_year"))
        val frequencyInfinite get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "frequency_infinite"))
        val frequencyLabel get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "frequency_label"))
        val frequencyMonthly get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "frequency_monthly"))
        val frequencyUnknown get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "frequency_unknown"))
        val noStandingOrdersLabelOwner get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "no_standing_orders_label_owner"))
        val noStandingOrdersLabelParent get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "no_standing_orders_label_parent"))
        val openStandingOrders get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "open_standing_orders"))
        val senderAccountLabel get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "sender_account_label"))

        /** The standing orders section's names (its mapper reads Translations.current.standingOrders). */
        val sectionTitle get() = title
        /**
         * Delegates to getTitleMultipleStandingOrders. With the bundled text,
         * sectionTitleWithCount("3") gives "Zlecenia stałe (3)". The count arrives already
         * formatted as a string.
         */
        fun sectionTitleWithCount(count: String) = getTitleMultipleStandingOrders(count)
        val showAll get() = openStandingOrders
        val productLabel get() = senderAccountLabel
        val overflowInfo get() = additionalInfo
        /**
         * Intervals: intervalQuarter reads frequency_every_3_months, intervalYear reads
         * frequency_annualy and intervalDecade reads frequency_decade. intervalInfinite and
         * intervalUnknown cover the remaining cases.
         */
        val intervalDay get() = frequencyDaily
        val intervalMonth get() = frequencyMonthly
        val intervalQuarter get() = frequencyEvery3Months
        val intervalHalfYear get() = frequencyEveryHalfYear
        val intervalYear get() = frequencyAnnualy
        val intervalDecade get() = frequencyDecade
        val intervalInfinite get() = frequencyInfinite
        val intervalUnknown get() = frequencyUnknown
        /**
         * footer is the owner's empty-state text and childFooter the parent's, read from
         * no_standing_orders_label_owner and no_standing_orders_label_parent.
         */
        val footer get() = noStandingOrdersLabelOwner
        val childFooter get() = noStandingOrdersLabelParent
        val editStandingOrder get() = edit
        val addStandingOrder get() = create
        /**
         * Fills {{index}}: getSingleStandingOrderTitle("2") gives "Zlecenie 2". The caller decides
         * the numbering, including whether it starts at 1.
         */
        fun getSingleStandingOrderTitle(index: String) = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                this,
                "single_standing_order_title",
                mapOf("index" to createPlainText(index.toString())),
            ),
        )
        /**
         * Declared after sectionTitle, which uses it. That is fine because both are getters
         * evaluated at access time, not initialized fields.
         */
        val title get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
        /**
         * Fills {{count}} in title_multiple_standing_orders. Any string is accepted, so the caller
         * must pass a count formatted the way it should appear.
         */
        fun getTitleMultipleStandingOrders(count: String) = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                this,
                "title_multiple_standing_orders",
                mapOf("count" to createPlainText(count.toString())),
            ),
        )
    }

    /**
     * VAT info box: a title and a long expanded text. hiddenAction is a second name for the
     * expanded text.
     */
    class VatInfoBoxTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "vat_info_box"

        val expandedText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "expanded_text"))
        val title get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
        val hiddenAction get() = expandedText
    }

    /**
     * Top-level keys of the root object, one getter each, resolved under this root node.
     */
    val accountCoowners get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "account_coowners"))
    val accountLimits get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "account_limits"))
    val accountName get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "account_name"))
    val accountNumber get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "account_number"))
    val accountOperations get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "account_operations"))
    val accountOwner get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "account_owner"))
    val accountOwnerCompany get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "account_owner_company"))
    val accountUser get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "account_user"))
    val activeExecutions get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "active_executions"))
    val additionalInformation get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "additional_information"))
    val availableBalance get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "available_balance"))
    val availableBalanceIn get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "available_balance_in"))
    val balance get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "balance"))
    val basicInterestRate get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "basic_interest_rate"))
    val blockingFoundsLabel get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "blocking_founds_label"))
    /**
     * Two halves of one tooltip. In the bundle, the first ends with two line breaks, so showing
     * the first followed by the second yields two paragraphs.
     */
    val blockingFoundsTooltipMessage1Of2 get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "blocking_founds_tooltip_message_1_of_2"))
    val blockingFoundsTooltipMessage2Of2 get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "blocking_founds_tooltip_message_2_of_2"))
    val blockingFoundsTooltipTitle get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "blocking_founds_tooltip_title"))
    val executionInfo get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "execution_info"))
    val executionInstitutionName get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "execution_institution_name"))
    /**
     * Statements label in two variants: feesAndStatementsCompany for company accounts and
     * feesAndStatementsDefault otherwise, as the key suffixes name them.
     */
    val feesAndStatementsCompany get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "fees_and_statements_company"))
    val feesAndStatementsDefault get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "fees_and_statements_default"))
    val ikeWarningText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "ike_warning_text"))
    val insurance get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "insurance"))
    val interestRateTable get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "interest_rate_table"))
    val lastOperations get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "last_operations"))
    val overdraftInterestRate get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "overdraft_interest_rate"))
    val ownAccountName get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "own_account_name"))
    /**
     * The root's start_date is separate from PromotionTranslations.startDate; each is resolved
     * under its own node.
     */
    val startDate get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "start_date"))

    /** The details mapper's names (Translations.Products.accountDetails()) for the texts above. */
    fun savingsGoal() = savingGoal
    /**
     * A function and a property may share the name savingsGoal in Kotlin. Both return the same
     * lazily built SavingGoalTranslations.
     */
    val savingsGoal get() = savingGoal
    /**
     * standingOrders (plural) returns the standingOrder child. There is no separate
     * standing-orders node.
     */
    val standingOrders get() = standingOrder
    /**
     * Inside a member function, a bare safe refers to the property, so safe() returns the lazy
     * child rather than calling itself. The same holds for relatedAccounts(), promotion() and
     * actions().
     */
    fun safe() = safe
    fun relatedAccounts() = relatedAccounts
    fun promotion() = promotion
    /**
     * proxies() returns companyProxy and rorVatInfo() returns vatInfoBox; the names differ from
     * the JSON object names.
     */
    fun proxies() = companyProxy
    fun rorVatInfo() = vatInfoBox
    fun actions() = actions
    /**
     * companyTitle reads account_owner_company, while coOwnersTitle and ownerTitle read the same
     * keys as coOwners() and owner() below.
     */
    val companyTitle get() = accountOwnerCompany
    val coOwnersTitle get() = accountCoowners
    val ownerTitle get() = accountOwner
    /** The owners' labels, as the deposit details' owners row reads them (Account.roles().coOwners() / owner()). */
    fun coOwners() = accountCoowners
    fun owner() = accountOwner
    /**
     * authorizationAmountLabel reads blocking_founds_label and exchangeAmountLabel reads
     * available_balance_in. The alias words do not match the key words.
     */
    val authorizationAmountLabel get() = blockingFoundsLabel
    val exchangeAmountLabel get() = availableBalanceIn
    /**
     * executionsLabel resolves execution_info, not active_executions; the latter is reachable only
     * as activeExecutions.
     */
    val executionsLabel get() = executionInfo
    val insuranceTitle get() = insurance
    val limitLabel get() = accountLimits
    val availableBalanceLabel get() = availableBalance
    val balanceLabel get() = balance
    /**
     * ikeLabel resolves ike_warning_text, the full warning sentence, rather than a short label.
     */
    val ikeLabel get() = ikeWarningText
}
