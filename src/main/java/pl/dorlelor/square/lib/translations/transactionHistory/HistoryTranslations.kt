package pl.dorlelor.square.lib.translations.transactionHistory

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root of the transaction history texts. Every accessor builds a SimpleRequest from this node and
 * a literal key, so each key must match the JSON in translations exactly. The Szablon lines in
 * these comments copy the "pl" values but are not read by any code, so they have to be edited by
 * hand whenever the JSON changes.
 */
class HistoryTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name = "transaction_history.home"
    /**
    Szablon: "Historia", Key: "section_header",
    */
    fun sectionHeader(): RichText {
        // The fixed accessors use TranslationResolver and pass no params, so their texts get no
        // caller-supplied values; translate below is the variant that takes them.
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "section_header"))
    }
    /**
    Szablon: "Wyciągi", Key: "billings",
    */
    fun billings(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "billings"))
    }
    /**
    Szablon: "Blokady", Key: "blockades",
    */
    fun blockades(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "blockades"))
    }
    /**
    Szablon: "Blokady", Key: "blockades_title",
    */
    fun blockadesTitle(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "blockades_title"))
    }
    /**
    Szablon: "Zmień filtry", Key: "change_filter",
    */
    fun changeFilter(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "change_filter"))
    }
    /**
    Szablon: "Wyczyść filtry", Key: "clear_filters",
    */
    fun clearFilters(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "clear_filters"))
    }
    /**
    Szablon: "Pobierz listę transakcji", Key: "download_transaction_button_text",
    */
    fun downloadTransactionButtonText(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "download_transaction_button_text"))
    }
    /**
    Szablon: "Wydruk może zawierać dane z jednego produktu. Pozostałe filtry możesz ustawić tak aby odpowiadał on Twoim potrzebom i ponownie wybierz przycisk Pobierz listę transakcji.", Key: "download_transaction_info",
    */
    fun downloadTransactionInfo(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "download_transaction_info"))
    }
    /**
    Szablon: "Pobieranie listy transakcji", Key: "download_transaction_list",
    */
    fun downloadTransactionList(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "download_transaction_list"))
    }
    /**
    Szablon: "Nie wykonałeś jeszcze żadnych transakcji.", Key: "empty_history",
    */
    fun emptyHistory(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "empty_history"))
    }
    /**
    Szablon: "Nie znaleźliśmy transakcji do wyświetlenia.", Key: "empty_history_after_search",
    */
    fun emptyHistoryAfterSearch(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "empty_history_after_search"))
    }
    /**
    Szablon: "Filtruj", Key: "filter",
    */
    fun filter(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "filter"))
    }
    /**
    Szablon: "Dzień", Key: "period_DAY",
    */
    fun periodDay(): RichText {
        // The period keys keep the upper-case suffix after "period_", for example
        // "period_HALF_YEAR". Lookups use the literal string, so writing "period_half_year" would
        // not find the entry.
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "period_DAY"))
    }
    /**
    Szablon: "Dekada", Key: "period_DECADE",
    */
    fun periodDecade(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "period_DECADE"))
    }
    /**
    Szablon: "Półrocze", Key: "period_HALF_YEAR",
    */
    fun periodHalfYear(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "period_HALF_YEAR"))
    }
    /**
    Szablon: "Miesiąc", Key: "period_MONTH",
    */
    fun periodMonth(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "period_MONTH"))
    }
    /**
    Szablon: "Kwartał", Key: "period_QUARTER",
    */
    fun periodQuarter(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "period_QUARTER"))
    }
    /**
    Szablon: "Rok", Key: "period_YEAR",
    */
    fun periodYear(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "period_YEAR"))
    }
    /**
    Szablon: "Szukaj", Key: "search",
    */
    fun search(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "search"))
    }

    class InstallmentsInfo(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Must match the "installments_info" object key. The two accessors below read "spread" and
         * "spreadable" inside that object, not at the top level.
         */
        override val name = "installments_info"
        /**
        Szablon: "Rozłożone na raty", Key: "spread",
        */
        fun spread(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "spread"))
        }
        /**
        Szablon: "Rozłóż na raty", Key: "spreadable",
        */
        fun spreadable(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "spreadable"))
        }
    }
    class InvoiceIssuerTypes(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * This string, not the class name or the invoiceIssuerType property, has to match the JSON
         * object key.
         */
        override val name = "invoice_issuer_identificator_type"
        /**
         * This node has no fixed accessors, so callers pass the key itself, for example "NIP",
         * "OTHER" or "PESEL". The request is built on this node, so those keys are read inside the
         * invoice_issuer_identificator_type object rather than at the top level.
         */
        fun translate(key: String, params: Map<String, String> = emptyMap()): RichText {
            return parseOrFallback(RichTranslationParser, SimpleRequest(this, key, params.mapValues { createPlainText(it.value) }))
        }
    }
    class TransferCategory(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Must match "transfer_category". That object holds both the lower-case category keys and
         * the upper-case BLIK keys, and all of them are resolved inside it, not at the top level.
         */
        override val name = "transfer_category"
        /**
        Szablon: "Operacja BLIK", Key: "blik_operation",
        */
        fun blikOperation(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "blik_operation"))
        }
        /**
        Szablon: "Przelew na telefon BLIK", Key: "blik_p2p",
        */
        fun blikP2p(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "blik_p2p"))
        }
        /**
        Szablon: "Operacja kartą", Key: "card_operation",
        */
        fun cardOperation(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "card_operation"))
        }
        /**
        Szablon: "Wpłata gotówki", Key: "cash_payment",
        */
        fun cashPayment(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "cash_payment"))
        }
        /**
        Szablon: "Wypłata gotówki", Key: "cash_payout",
        */
        fun cashPayout(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "cash_payout"))
        }
        /**
        Szablon: "Operacja w kantorze", Key: "currency_exchange_transfer",
        */
        fun currencyExchangeTransfer(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "currency_exchange_transfer"))
        }
        /**
        Szablon: "Przelew walutowy", Key: "currency_transfer",
        */
        fun currencyTransfer(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "currency_transfer"))
        }
        /**
        Szablon: "Przelew e-mail", Key: "email_transfer",
        */
        fun emailTransfer(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "email_transfer"))
        }
        /**
        Szablon: "Express Elixir", Key: "express_elixir",
        */
        fun expressElixir(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "express_elixir"))
        }
        /**
        Szablon: "Przelew Facebook", Key: "facebook_transfer",
        */
        fun facebookTransfer(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "facebook_transfer"))
        }
        /**
        Szablon: "Opłaty i prowizje", Key: "fees_and_charges",
        */
        fun feesAndCharges(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "fees_and_charges"))
        }
        /**
        Szablon: "Przelew zagraniczny", Key: "foreign_transfer",
        */
        fun foreignTransfer(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "foreign_transfer"))
        }
        /**
        Szablon: "Transakcja IKASA", Key: "ikasa_transfer",
        */
        fun ikasaTransfer(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "ikasa_transfer"))
        }
        /**
        Szablon: "Przelew własny", Key: "own_transfer",
        */
        fun ownTransfer(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "own_transfer"))
        }
        /**
        Szablon: "Przelew sms", Key: "sms_transfer",
        */
        fun smsTransfer(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "sms_transfer"))
        }
        /** PHONE_TRANSFER's title: the phone transfer is the sms_transfer entry. */
        fun phoneTransfer(): RichText = smsTransfer()
        /**
        Szablon: "Przelew do US", Key: "tax_transfer",
        */
        fun taxTransfer(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "tax_transfer"))
        }
        /**
        Szablon: "Przelew krajowy", Key: "transfer",
        */
        fun transfer(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "transfer"))
        }
        /**
        Szablon: "Doładowanie telefonu", Key: "transfer_prepaid",
        */
        fun transferPrepaid(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "transfer_prepaid"))
        }
        /**
        Szablon: "Zakup karty podarunkowej", Key: "transfer_vas_gift_card",
        */
        fun transferVasGiftCard(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "transfer_vas_gift_card"))
        }
        /**
        Szablon: "Opłata za parking", Key: "transfer_vas_parking",
        */
        fun transferVasParking(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "transfer_vas_parking"))
        }
        /**
        Szablon: "Zakup biletów", Key: "transfer_vas_ticket",
        */
        fun transferVasTicket(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "transfer_vas_ticket"))
        }
        /**
        Szablon: "Przelew własny VAT", Key: "vat_own_transfer",
        */
        fun vatOwnTransfer(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "vat_own_transfer"))
        }
        /**
        Szablon: "Przeksięgowanie VAT", Key: "vat_reclassification",
        */
        fun vatReclassification(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "vat_reclassification"))
        }
        /**
        Szablon: "Przelew VAT", Key: "vat_transfer",
        */
        fun vatTransfer(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "vat_transfer"))
        }
        /**
        Szablon: "Przelew do ZUS", Key: "zus_transfer",
        */
        fun zusTransfer(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "zus_transfer"))
        }
        /**
        Szablon: "Wypłata BLIK", Key: "CASH_ADVANCE",
        */
        fun cashAdvance(): RichText {
            // The upper-case BLIK keys are case-sensitive and are read inside transfer_category,
            // so "CASH_ADVANCE" here is a different entry from the one in transfer_type.
            // CASH_ADVANCE and CASH_WITHDRAWAL carry the same Polish text, but they stay separate
            // keys so that either can be reworded alone.
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "CASH_ADVANCE"))
        }
        /**
        Szablon: "Wpłata BLIK", Key: "CASH_DEPOSIT",
        */
        fun cashDeposit(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "CASH_DEPOSIT"))
        }
        /**
        Szablon: "Wypłata BLIK", Key: "CASH_WITHDRAWAL",
        */
        fun cashWithdrawal(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "CASH_WITHDRAWAL"))
        }
        /**
        Szablon: "Płatność i wypłata BLIK w sklepie", Key: "POS_CASHBACK",
        */
        fun posCashback(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "POS_CASHBACK"))
        }
        /**
        Szablon: "Płatność BLIK w sklepie", Key: "POS_PURCHASE",
        */
        fun posPurchase(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "POS_PURCHASE"))
        }
        /**
        Szablon: "Zwrot BLIK", Key: "POS_RETURN",
        */
        fun posReturn(): RichText {
            // POS_RETURN and WEB_RETURN share the text "Zwrot BLIK" but are separate keys, so
            // changing one leaves the other as it is.
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "POS_RETURN"))
        }
        /**
        Szablon: "Płatność BLIK w internecie", Key: "WEB_PURCHASE",
        */
        fun webPurchase(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "WEB_PURCHASE"))
        }
        /**
        Szablon: "Zwrot BLIK", Key: "WEB_RETURN",
        */
        fun webReturn(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "WEB_RETURN"))
        }
    }
    class TransferStatus(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Must match the "transfer_status" object key. Its four keys exist only inside that
         * object, so a top-level "done" would not be found through this node.
         */
        override val name = "transfer_status"
        /**
        Szablon: "blokada", Key: "blockade",
        */
        fun blockade(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "blockade"))
        }
        /**
        Szablon: "zrealizowana", Key: "done",
        */
        fun done(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "done"))
        }
        /**
        Szablon: "odrzucona", Key: "rejected",
        */
        fun rejected(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "rejected"))
        }
        /**
        Szablon: "wysłana (oczekująca)", Key: "submitted",
        */
        fun submitted(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "submitted"))
        }
    }
    class TransferType(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Must match the "transfer_type" object key. Its accessors repeat the BLIK keys of
         * TransferCategory but read from this object, so the two sets of texts can differ.
         */
        override val name = "transfer_type"
        /**
        Szablon: "Wypłata BLIK", Key: "CASH_ADVANCE",
        */
        fun cashAdvance(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "CASH_ADVANCE"))
        }
        /**
        Szablon: "Wpłata BLIK", Key: "CASH_DEPOSIT",
        */
        fun cashDeposit(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "CASH_DEPOSIT"))
        }
        /**
        Szablon: "Wypłata BLIK", Key: "CASH_WITHDRAWAL",
        */
        fun cashWithdrawal(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "CASH_WITHDRAWAL"))
        }
        /**
        Szablon: "Płatność i wypłata BLIK w sklepie", Key: "POS_CASHBACK",
        */
        fun posCashback(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "POS_CASHBACK"))
        }
        /**
        Szablon: "Płatność BLIK w sklepie", Key: "POS_PURCHASE",
        */
        fun posPurchase(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "POS_PURCHASE"))
        }
        /**
        Szablon: "Zwrot BLIK", Key: "POS_RETURN",
        */
        fun posReturn(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "POS_RETURN"))
        }
        /**
        Szablon: "Płatność BLIK w internecie", Key: "WEB_PURCHASE",
        */
        fun webPurchase(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "WEB_PURCHASE"))
        }
        /**
        Szablon: "Zwrot BLIK", Key: "WEB_RETURN",
        */
        fun webReturn(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "WEB_RETURN"))
        }
    }

    /**
     * by lazy builds each nested node on first read and returns that same instance afterwards.
     * Kotlin's default lazy is synchronized, so concurrent first reads still share one instance.
     * Each nested node gets this object as its parent.
     */
    val installmentsInfo: InstallmentsInfo by lazy{ InstallmentsInfo(this) }
    val invoiceIssuerType: InvoiceIssuerTypes by lazy{ InvoiceIssuerTypes(this) }
    val transferCategory: TransferCategory by lazy{ TransferCategory(this) }
    val transferStatus: TransferStatus by lazy{ TransferStatus(this) }
    val transferType: TransferType by lazy{ TransferType(this) }
    // The same nodes in the call form the history details mapper uses.
    fun invoiceIssuerType() = invoiceIssuerType
    fun transferStatus() = transferStatus
    fun transferType() = transferType

    /**
     * Unlike the fixed accessors, this goes through RichTranslationParser and forwards params. It
     * is the only way to reach the top-level keys that have no accessor, such as the
     * identifier_type_*, rejection_reason_* and transfer_charges_* entries. The key is looked up
     * on this node, so "identifier_type_NIP" and the "NIP" inside
     * invoice_issuer_identificator_type are separate entries. With the default empty map the
     * caller supplies no params.
     */
    fun translate(key: String, params: Map<String, String> = emptyMap()): RichText {
        return parseOrFallback(RichTranslationParser, SimpleRequest(this, key, params.mapValues { createPlainText(it.value) }))
    }

    /**
     * Only a "pl" entry exists, so every accessor here resolves against this one JSON text. It is
     * a Kotlin raw string: quotes and backslashes need no escaping, but a "$" followed by a name
     * or a brace is still interpolated by Kotlin. A literal dollar sign therefore has to be
     * written as ${'$'}. Each nested object key must equal the name of the matching nested class.
     * Each top-level key must equal, with exact case, the string an accessor passes.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "billings": "Wyciągi",
  "blockades": "Blokady",
  "blockades_title": "Blokady",
  "change_filter": "Zmień filtry",
  "clear_filters": "Wyczyść filtry",
  "download_transaction_button_text": "Pobierz listę transakcji",
  "download_transaction_info": "Wydruk może zawierać dane z jednego produktu. Pozostałe filtry możesz ustawić tak aby odpowiadał on Twoim potrzebom i ponownie wybierz przycisk Pobierz listę transakcji.",
  "download_transaction_list": "Pobieranie listy transakcji",
  "empty_history": "Nie wykonałeś jeszcze żadnych transakcji.",
  "empty_history_after_search": "Nie znaleźliśmy transakcji do wyświetlenia.",
  "filter": "Filtruj",
  "identifier_type_ID_CARD": "Dowód osobisty",
  "identifier_type_NIP": "NIP",
  "identifier_type_OTHER": "Inny",
  "identifier_type_PASSPORT": "Paszport",
  "identifier_type_PESEL": "PESEL",
  "identifier_type_REGON": "REGON",
  "installments_info": {
    "spread": "Rozłożone na raty",
    "spreadable": "Rozłóż na raty"
  },
  "invoice_issuer_identificator_type": {
    "NIP": "NIP",
    "OTHER": "Inny",
    "PESEL": "PESEL"
  },
  "period_DAY": "Dzień",
  "period_DECADE": "Dekada",
  "period_HALF_YEAR": "Półrocze",
  "period_MONTH": "Miesiąc",
  "period_QUARTER": "Kwartał",
  "period_YEAR": "Rok",
  "rejection_reason_ACCOUNT_TO_BIC_MISMATCH": "Numer rachunku odbiorcy niezgodny z BIC banku odbiorcy",
  "rejection_reason_CANCELED_ON_BRANCH_REQUEST": "Anulowanie na prośbę oddziału",
  "rejection_reason_CANCELED_ON_CUSTOMER_REQUEST": "Anulowanie na prośbę klienta",
  "rejection_reason_INCORRECT_BENEFICIARY_ACCOUNT": "Błędny nr rachunku beneficjenta",
  "rejection_reason_INCORRECT_RECEIVER_BANK_DATA": "Błędne dane banku odbiorcy",
  "rejection_reason_INCORRECT_RECIPIENT_DATA": "Błędne dane odbiorcy",
  "rejection_reason_MISSING_RECIPIENT_ADDRESS": "Brak adresu odbiorcy",
  "rejection_reason_NO_FUNDS": "Brak środków",
  "rejection_reason_NO_PLN_SETTLE": "Bank zagr. nie rozlicza PLN",
  "rejection_reason_NO_TRANSFER_POSSIBLE": "Brak możliwości realizacji przelewu",
  "rejection_reason_SUCCESS": "Sukces",
  "rejection_reason_SYSTEM_ERROR": "Błąd systemu",
  "rejection_reason_UNKNOWN": "Nieznany",
  "search": "Szukaj",
  "section_header": "Historia",
  "transfer_category": {
    "blik_operation": "Operacja BLIK",
    "blik_p2p": "Przelew na telefon BLIK",
    "card_operation": "Operacja kartą",
    "cash_payment": "Wpłata gotówki",
    "cash_payout": "Wypłata gotówki",
    "currency_exchange_transfer": "Operacja w kantorze",
    "currency_transfer": "Przelew walutowy",
    "email_transfer": "Przelew e-mail",
    "express_elixir": "Express Elixir",
    "facebook_transfer": "Przelew Facebook",
    "fees_and_charges": "Opłaty i prowizje",
    "foreign_transfer": "Przelew zagraniczny",
    "ikasa_transfer": "Transakcja IKASA",
    "own_transfer": "Przelew własny",
    "sms_transfer": "Przelew sms",
    "tax_transfer": "Przelew do US",
    "transfer": "Przelew krajowy",
    "transfer_prepaid": "Doładowanie telefonu",
    "transfer_vas_gift_card": "Zakup karty podarunkowej",
    "transfer_vas_parking": "Opłata za parking",
    "transfer_vas_ticket": "Zakup biletów",
    "vat_own_transfer": "Przelew własny VAT",
    "vat_reclassification": "Przeksięgowanie VAT",
    "vat_transfer": "Przelew VAT",
    "zus_transfer": "Przelew do ZUS",
    "POS_PURCHASE": "Płatność BLIK w sklepie",
    "POS_CASHBACK": "Płatność i wypłata BLIK w sklepie",
    "CASH_WITHDRAWAL": "Wypłata BLIK",
    "WEB_PURCHASE": "Płatność BLIK w internecie",
    "POS_RETURN": "Zwrot BLIK",
    "WEB_RETURN": "Zwrot BLIK",
    "CASH_DEPOSIT": "Wpłata BLIK",
    "CASH_ADVANCE": "Wypłata BLIK"
  },
  "transfer_charges_BEN": "BEN",
  "transfer_charges_OUR": "OUR",
  "transfer_charges_SHA": "SHA",
  "transfer_status": {
    "blockade": "blokada",
    "done": "zrealizowana",
    "rejected": "odrzucona",
    "submitted": "wysłana (oczekująca)"
  },
  "transfer_type": {
    "blik_refund": "Zwrot blik",
    "card_operation": "Operacja kartą",
    "transfer_in": "Przelew przychodzący",
    "transfer_out": "Przelew wychodzący",
    "POS_PURCHASE": "Płatność BLIK w sklepie",
    "POS_CASHBACK": "Płatność i wypłata BLIK w sklepie",
    "CASH_WITHDRAWAL": "Wypłata BLIK",
    "WEB_PURCHASE": "Płatność BLIK w internecie",
    "POS_RETURN": "Zwrot BLIK",
    "WEB_RETURN": "Zwrot BLIK",
    "CASH_DEPOSIT": "Wpłata BLIK",
    "CASH_ADVANCE": "Wypłata BLIK",
    "GIFT_CARD": "Zakup karty podarunkowej"
  }
}"""
    )

    /** A text of the history home by its key, as the future transfer details mapper calls it: HistoryTranslations.translate(node, key). */
    companion object {
        fun translate(node: HistoryTranslations, key: String): RichText = node.translate(key)
    }
}
