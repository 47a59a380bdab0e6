/*
 * Declares a tree of translation nodes for the transaction details texts, along with the bundled
 * Polish texts they point into. The root map owns a details node, and the details node owns one
 * child node per section; each node reports its section name and keeps its parent. Every text
 * property passes its node and a leaf key to TranslationResolver.parseOrFallback on each read, so
 * only the node objects are kept and no resolved text is stored. Every node name and leaf key used
 * below appears as a key at the matching depth of the "pl" JSON held in translations.
 */
package pl.dorlelor.square.lib.translations.transactionHistory

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Texts of the transaction details screen, with the bundled Polish translations.
 */
class TransactionHistoryTranslations(
    override val parent: TranslationNode,
) : TranslationMap {

    /**
     * Root section name of this map; the JSON in translations starts one level below it, at
     * transation_details.
     */
    private val sectionName = "transaction_history.details"

    override val name: String get() = sectionName

    /**
     * Created on first access and kept for the life of this map, with this map as its parent;
     * Kotlin's default lazy mode is synchronized, so concurrent first reads still get one
     * instance.
     */
    val details: DetailsTranslations by lazy { DetailsTranslations(this) }

    /**
     * Node for the details screen: a few leaf texts sit directly on it, and the rest are grouped
     * into child nodes, each created lazily with this node as parent.
     */
    class DetailsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Returns this same node, so details() and details can be used interchangeably, for
         * example in chained calls like details().sections().
         */
        operator fun invoke() = this

        /** The transfer status texts (transaction_history.home's transfer_status), read from the history rows under this name. */
        fun statuses() = Translations.TransactionHistoryTranslations.home.transferStatus

        /** The rows and actions, as the history details mapper reads them (details().sections().rows()...). */
        fun sections() = DetailsSections

        /**
         * Spelled exactly as the top-level key inside the bundled pl JSON, so any change to this
         * name must be mirrored in that JSON.
         */
        private val sectionName = "transation_details"

        override val name: String get() = sectionName

        /**
         * Section for the action button labels; it is built once, the first time it is accessed.
         */
        val actionButtons: ActionButtonsTranslations by lazy { ActionButtonsTranslations(this) }

        class ActionButtonsTranslations(override val parent: TranslationNode) : NamedTranslationNode {

            private val sectionName = "action_buttons"

            override val name: String get() = sectionName

            /**
             * Each of these getters has no backing field, so every read runs parseOrFallback again
             * and returns a fresh RichText; callers that need the value repeatedly should keep it
             * themselves.
             */
            val addRecipient: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "add_recipient"))

            val confirmation: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "confirmation"))

            val repeat: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "repeat"))

            val replay: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "replay"))
        }

        /**
         * Source and destination account labels each have a cash variant and a default entry;
         * choosing between them is left to the caller.
         */
        val destinationAccount: DestinationAccountTranslations by lazy {
            DestinationAccountTranslations(this)
        }

        class DestinationAccountTranslations(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {

            private val sectionName = "destination_account"

            override val name: String get() = sectionName

            /**
             * Key cash_payment; the matching source-side key is cash_payout, so the two sections
             * are not symmetric.
             */
            val cashPayment: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "cash_payment"))

            val default: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "default"))
        }

        /**
         * Recipient and remitter use the same five leaf keys under different section names, so the
         * same property on either class gives a different text.
         */
        val recipient: RecipientTranslations by lazy { RecipientTranslations(this) }

        class RecipientTranslations(override val parent: TranslationNode) : NamedTranslationNode {

            private val sectionName = "recipient"

            override val name: String get() = sectionName

            val address: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "address"))

            /**
             * This key is camelCase, unlike most keys in this file, and it matches the bundled
             * JSON exactly as written.
             */
            val bankAddress: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "bankAddress"))

            val bicOrSwift: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "bicOrSwift"))

            /**
             * Named nameLabel rather than name because name is already the node's section name
             * from NamedTranslationNode; the key that gets resolved is still "name".
             */
            val nameLabel: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "name"))

            val title: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "title"))
        }

        /**
         * Leaf placed directly on the details node, so its key is looked up right under
         * transation_details and not inside any sub-section.
         */
        val relatedVatAccount: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "related_vat_account"))

        /**
         * Built once on first access, with this details node as its parent.
         */
        val remitter: RemitterTranslations by lazy { RemitterTranslations(this) }

        class RemitterTranslations(override val parent: TranslationNode) : NamedTranslationNode {

            private val sectionName = "remitter"

            override val name: String get() = sectionName

            val address: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "address"))

            val bankAddress: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "bankAddress"))

            val bicOrSwift: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "bicOrSwift"))

            /**
             * Reads the key "name" under remitter; the property is renamed for the same clash with
             * the node name as in the recipient section.
             */
            val nameLabel: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "name"))

            val title: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "title"))
        }

        /**
         * Another leaf on the details node itself, next to related_vat_account in the bundled
         * JSON.
         */
        val screenTitle: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "screen_title"))

        /**
         * Built once on first access, with this details node as its parent.
         */
        val sourceAccount: SourceAccountTranslations by lazy { SourceAccountTranslations(this) }

        class SourceAccountTranslations(override val parent: TranslationNode) : NamedTranslationNode {

            private val sectionName = "source_account"

            override val name: String get() = sectionName

            /**
             * Key cash_payout; in the pl JSON, default sits beside it in the same section.
             */
            val cashPayout: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "cash_payout"))

            val default: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "default"))
        }

        /**
         * Built once on first access, with this details node as its parent.
         */
        val taxPayer: TaxPayerTranslations by lazy { TaxPayerTranslations(this) }

        class TaxPayerTranslations(override val parent: TranslationNode) : NamedTranslationNode {

            private val sectionName = "tax_payer"

            override val name: String get() = sectionName

            val address: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "address"))

            /**
             * Snake_case key, unlike the camelCase bankAddress and bicOrSwift keys in the
             * recipient and remitter sections.
             */
            val complementaryIdentifier: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "complementary_identifier"))

            /**
             * Resolves "name" under tax_payer; the property is renamed because the node's own name
             * property already exists.
             */
            val nameLabel: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "name"))

            val title: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "title"))
        }

        /**
         * Built once on first access, with this details node as its parent.
         */
        val taxRecipient: TaxRecipientTranslations by lazy { TaxRecipientTranslations(this) }

        class TaxRecipientTranslations(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {

            private val sectionName = "tax_recipient"

            override val name: String get() = sectionName

            /**
             * Both tax sections have a title, and each resolves its own tax_payer or tax_recipient
             * entry.
             */
            val formType: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "form_type"))

            val irpAccountNumber: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "irp_account_number"))

            /**
             * Resolves "name" under tax_recipient; in the bundled pl JSON it has the same text as
             * recipient.name, but the two are separate keys and can differ.
             */
            val nameLabel: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "name"))

            val obligationIdentifier: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "obligation_identifier"))

            val taxAuthorityName: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "tax_authority_name"))

            /**
             * The last account-number label in this section; irp_account_number above is a
             * separate key with its own text.
             */
            val taxOfficeAccountNumber: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "tax_office_account_number"))

            val title: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "title"))
        }

        /**
         * Built once on first access, with this details node as its parent; it holds the largest
         * group of keys.
         */
        val transactionInfo: TransactionInfoTranslations by lazy { TransactionInfoTranslations(this) }
        /**
         * Alias getter that returns the same transactionInfo instance, so reads through settlement
         * and transactionInfo resolve under transaction_info.
         */
        val settlement get() = transactionInfo

        /**
         * Leaf texts for the transaction data rows; all of them resolve under transaction_info.
         */
        class TransactionInfoTranslations(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {

            private val sectionName = "transaction_info"

            override val name: String get() = sectionName

            /**
             * accounting_date and date are separate keys with separate texts in the bundled JSON.
             */
            val accountingDate: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "accounting_date"))

            val amount: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "amount"))

            /**
             * Separate from amount and vat_amount; each of the three reads its own key.
             */
            val amountExchange: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "amount_exchange"))

            val balance: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "balance"))

            val vatAmount: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "vat_amount"))

            val blikRefNumber: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "blik_ref_number"))

            val cardNumber: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "card_number"))

            val date: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "date"))

            /**
             * header and header_tax are two separate heading keys in this section.
             */
            val header: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "header"))

            val headerTax: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "header_tax"))

            val invoiceIssuerIdentifier: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "invoice_issuer_identifier"))

            val invoiceIssuerIdentifierType: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "invoice_issuer_identifier_type"))

            val invoiceNumber: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "invoice_number"))

            val otherCharges: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "other_charges"))

            val paymentOrderCharges: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "payment_order_charges"))

            val rate: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "rate"))

            val recipientEmail: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "recipient_email"))

            val recipientPhoneNumber: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "recipient_phone_number"))

            /**
             * ref_number and blik_ref_number are distinct keys, so changing one text leaves the
             * other unchanged.
             */
            val refNumber: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "ref_number"))

            val rejectionReason: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "rejection_reason"))

            /**
             * settlement_period is reachable through this property and through the period alias
             * below.
             */
            val settlementPeriod: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "settlement_period"))
            /**
             * Alias that reads settlementPeriod, so it resolves the same settlement_period key
             * anew on each access.
             */
            val period: RichText get() = settlementPeriod

            val status: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "status"))

            val title: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "title"))

            val tppName: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "tpp_name"))

            val transferCharges: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "transfer_charges"))

            val transferMode: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "transfer_mode"))

            /**
             * type is the last key of transaction_info in the bundled pl JSON; the order of
             * properties here follows that JSON except for vat_amount, which sits after balance in
             * both places.
             */
            val type: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "type"))
        }
    }

    override val translations: Map<String, String> = mapOf(
        "pl" to "{\n  \"transation_details\": {\n    \"action_buttons\": {\n      \"add_recipient\": \"Dodaj odbiorc\u0119\",\n      \"confirmation\": \"Potwierdzenie\",\n      \"repeat\": \"Wykonaj ponownie\",\n      \"replay\": \"Odpowiedz przelewem\"\n    },\n    \"destination_account\": {\n      \"cash_payment\": \"Wp\u0142ata kasowa na rachunek\",\n      \"default\": \"Na konto\"\n    },\n    \"recipient\": {\n      \"address\": \"Adres odbiorcy\",\n      \"bankAddress\": \"Adres banku odbiorcy\",\n      \"bicOrSwift\": \"Numer SWIFT / BIC banku odbiorcy\",\n      \"name\": \"Odbiorca\",\n      \"title\": \"Dane odbiorcy\"\n    },\n    \"related_vat_account\": \"Powi\u0105zane konto VAT\",\n    \"remitter\": {\n      \"address\": \"Adres nadawcy\",\n      \"bankAddress\": \"Adres banku nadawcy\",\n      \"bicOrSwift\": \"Numer SWIFT / BIC banku nadawcy\",\n      \"name\": \"Nadawca\",\n      \"title\": \"Dane nadawcy\"\n    },\n    \"screen_title\": \"Szczeg\u00f3\u0142y transakcji\",\n    \"source_account\": {\n      \"cash_payout\": \"Wyp\u0142ata kasowa z rachunku\",\n      \"default\": \"Z konta\"\n    },\n    \"tax_payer\": {\n      \"address\": \"Adres p\u0142atnika\",\n      \"complementary_identifier\": \"Identyfikator uzupe\u0142niaj\u0105cy\",\n      \"name\": \"Nazwa p\u0142atnika\",\n      \"title\": \"Informacje o p\u0142atniku\"\n    },\n    \"tax_recipient\": {\n      \"form_type\": \"Typ formularza\",\n      \"irp_account_number\": \"Numer mikrorachunku podatkowego\",\n      \"name\": \"Odbiorca\",\n      \"obligation_identifier\": \"Identyfikator zobowi\u0105zania\",\n      \"tax_authority_name\": \"Nazwa organu podatkowego\",\n      \"tax_office_account_number\": \"Numer rachunku organu podatkowego\",\n      \"title\": \"Dane odbiorcy i typ formularza\"\n    },\n    \"transaction_info\": {\n      \"accounting_date\": \"Data ksi\u0119gowania\",\n      \"amount\": \"Kwota\",\n      \"amount_exchange\": \"Kwota w walucie rachunku\",\n      \"balance\": \"Saldo po operacji\",\n      \"vat_amount\": \"Kwota VAT\",\n      \"blik_ref_number\": \"Numer referencyjny BLIK\",\n      \"card_number\": \"Numer karty\",\n      \"date\": \"Data zlecenia\",\n      \"header\": \"Dane transakcji\",\n      \"header_tax\": \"Szczeg\u00f3\u0142y\",\n      \"invoice_issuer_identifier\": \"Identyfikator wystawcy faktury\",\n      \"invoice_issuer_identifier_type\": \"Typ identyfikatora wystawcy faktury\",\n      \"invoice_number\": \"Numer faktury VAT\",\n      \"other_charges\": \"Koszty i prowizje naliczone przez Bank\",\n      \"payment_order_charges\": \"Nale\u017cno\u015b\u0107 z tytu\u0142u polecenia wyp\u0142aty\",\n      \"rate\": \"Kurs\",\n      \"recipient_email\": \"Adres e-mail odbiorcy\",\n      \"recipient_phone_number\": \"Numer telefonu odbiorcy\",\n      \"ref_number\": \"Ref\",\n      \"rejection_reason\": \"Pow\u00f3d odrzucenia\",\n      \"settlement_period\": \"Okres rozliczenia\",\n      \"status\": \"Status\",\n      \"title\": \"Tytu\u0142\",\n      \"tpp_name\": \"Podmiot inicjuj\u0105cy\",\n      \"transfer_charges\": \"Koszty prowizyjne\",\n      \"transfer_mode\": \"System p\u0142atno\u015bci\",\n      \"type\": \"Typ operacji\"\n    }\n  }\n}"
    )
}
