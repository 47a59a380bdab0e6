/*
 * Holds the Polish texts of the payments basket screens as one JSON document and exposes them as a
 * tree of typed nodes that mirrors the JSON nesting. PaymentsBasketTranslations is the root. Each
 * nested class stands for one JSON object, knows its own key through name and holds its parent
 * node, and is created lazily the first time its parent's property is read. A leaf property builds
 * a request naming its node and key and hands it to parseOrFallback together with
 * TranslationResolver, or with LanguageSuffixParser for the one count-dependent caption. Every
 * read of a text calls parseOrFallback again rather than returning a stored value.
 */
package pl.dorlelor.square.lib.translations.paymentsBasket

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.LanguageSuffixParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root of the tree. Its parent comes from the caller, and every node below passes itself as parent
 * to its children. Following parent links from any leaf therefore ends here and then continues
 * into the caller's tree. This is the only class in the file whose translations hold text; the
 * nested classes hold only a key and a parent.
 */
@Suppress("ktlint")
class PaymentsBasketTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    /**
     * Returned as this node's name. Unlike the child keys, it contains a dot, and it does not
     * appear inside the JSON below. The JSON's top-level keys (details, identifier_type,
     * payment_type and transfers_list) are the children that sit under this name.
     */
    private val key = "payments_basket.home"

    /**
     * by lazy creates DetailsTranslations once, on its first read, and returns that same instance
     * afterwards. Kotlin's default lazy mode synchronizes the first initialization, so reads
     * racing on first access still share one instance. The three sibling properties below follow
     * the same pattern.
     */
    @Suppress("unused")
    val details: DetailsTranslations by lazy { DetailsTranslations(this) }

    @Suppress("unused")
    val identifierType: IdentifierTypeTranslations by lazy { IdentifierTypeTranslations(this) }

    @Suppress("unused")
    val paymentType: PaymentTypeTranslations by lazy { PaymentTypeTranslations(this) }

    /**
     * Reached both directly and through summary below; both yield the one lazily created
     * TransfersListTranslations, so state is never split between two instances.
     */
    @Suppress("unused")
    val transfersList: TransfersListTranslations by lazy { TransfersListTranslations(this) }
    /** The transfers list, as the basket presenter's summary reads it (basket.summary). */
    val summary get() = transfersList

    /**
     * Each node exposes its private key through this override. The key strings must match the JSON
     * object names exactly, as with recipient_tax, because the key is the only link between a node
     * and its place in the JSON.
     */
    override val name: String
        get() = key

    /**
     * Maps a language code to the JSON text for that language, and "pl" is the only entry.
     * trimIndent strips the indentation common to all lines and drops the blank first and last
     * lines, so the stored string starts with the opening brace. The map is built once, when the
     * object is constructed. Keys inside each object are in alphabetical order. Each leaf key read
     * by a property below, such as details.delete_dialog.title, sits under the matching path here.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "details": {
                "delete_button": "Usuń z koszyka",
                "delete_dialog": {
                  "cancel": "Anuluj",
                  "confirm": "Usuń",
                  "text": "Czy na pewno chcesz usunąć ten przelew z koszyka płatności?",
                  "title": "Usuwanie przelewu z koszyka płatności"
                },
                "edit_button": "Edytuj",
                "recipient": {
                  "account": "Na konto",
                  "address": "Adres odbiorcy",
                  "header": "Dane odbiorcy",
                  "name": "Odbiorca"
                },
                "recipient_tax": {
                  "account_number": "Numer mikrorachunku podatkowego",
                  "authority_name": "Nazwa organu podatkowego",
                  "form_type": "Typ formularza",
                  "header": "Dane odbiorcy i typ formularza",
                  "name": "Odbiorca"
                },
                "remitter": {
                  "account": "Z konta",
                  "address": "Adres nadawcy",
                  "email_confirmation": "Potwierdzenie na adres e-mail",
                  "header": "Dane nadawcy",
                  "name": "Nadawca",
                  "vat_account": "Powiązany rachunek VAT"
                },
                "tax_details": {
                  "amount": "Kwota",
                  "billing_period": "Okres rozliczeniowy",
                  "day": "Dzień",
                  "decade": "Dekada",
                  "half_year": "Półrocze",
                  "header": "Dane transakcji",
                  "month": "Miesiąc",
                  "quarter": "Kwartał",
                  "year": "Rok"
                },
                "taxpayer_info": {
                  "directive_in_name": "Dyspozycja w imieniu",
                  "header": "Informacje o płatniku",
                  "identifier_type": "Typ identyfikatora uzupełniającego",
                  "identifier_value": "Identyfikator uzupełniający",
                  "name": "Nazwa płatnika"
                },
                "title": {
                  "standard": "Szczegóły przelewu krajowego",
                  "tax": "Szczegóły przelewu do Urzędu Skarbowego",
                  "vat": "Szczegóły przelewu VAT"
                },
                "transaction_data": {
                  "amount": "Kwota",
                  "header": "Dane transakcji",
                  "title": "Tytuł"
                },
                "transaction_data_vat": {
                  "directive_in_name": "Dyspozycja w imieniu",
                  "gross_amount": "Kwota brutto",
                  "header": "Dane transakcji",
                  "identifier_type": "Typ identyfikatora wystawcy faktury",
                  "identifier_value": "Identyfikator wystawcy faktury",
                  "invoice_number": "Numer faktury VAT",
                  "title": "Tytuł",
                  "vat_amount": "Kwota VAT"
                }
              },
              "identifier_type": {
                "id_card": "Dowód Osobisty",
                "nip": "NIP",
                "passport": "Paszport",
                "pesel": "PESEL",
                "regon": "REGON"
              },
              "payment_type": {
                "standard": "Przelew krajowy",
                "tax": "Przelew do Urzędu Skarbowego",
                "vat": "Przelew VAT"
              },
              "transfers_list": {
                "authorize_button": "Autoryzuj",
                "available_balance": "Dostępne środki: ",
                "empty_basket": "Nie posiadasz żadnych płatności w koszyku",
                "new_transfer": "Dodaj",
                "screen_title": "Koszyk płatności",
                "section_header": "Koszyk płatności",
                "select_all_transfers": "Zaznacz wszystkie",
                "summary_caption_empty_selection": "Nie wybrałeś jeszcze płatności",
                "summary_caption_selected_transfers_few": "{{count}} płatności na łączną kwotę:",
                "summary_caption_selected_transfers_many": "{{count}} płatności na łączną kwotę:",
                "summary_caption_selected_transfers_singular": "{{count}} płatność na łączną kwotę:",
                "unselect_all_transfers": "Odznacz wszystkie"
              }
            }
        """.trimIndent()
    )

    /**
     * Node for the details object. Besides its two button texts and nine lazily created child
     * nodes, it offers helpers that build text holders for transfer details. One of these helpers
     * reaches up to the root's identifier_type node.
     */
    class DetailsTranslations(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        // Returns the same instance, so details() and details are interchangeable at call sites
        // and no new node is created.
        operator fun invoke() = this
        /** The transfer details factory's sections and its identifier type names (TransferDetailsTexts). */
        fun transferDetails() = TransferDetailsTexts(this)
        // Casts parent to PaymentsBasketTranslations to reach its identifierType node, which is a
        // sibling of details rather than a child. This works only when the node was created by
        // PaymentsBasketTranslations.details; with any other parent the cast throws
        // ClassCastException. Each call builds a new IdentifierTypes wrapper, but the wrapped node
        // is always the root's single lazy instance.
        fun identifierTypes() = TransferDetailsTexts.IdentifierTypes((parent as PaymentsBasketTranslations).identifierType)
        // Matches the details object at the top level of the JSON.
        private val key = "details"

        // A property with a custom getter and no backing field. Every read builds a new
        // SimpleRequest for this node and the key delete_button and calls parseOrFallback again;
        // nothing is kept between reads. Every other text property in this file has the same shape
        // and differs only in the key string. The one exception is
        // getSummaryCaptionSelectedTransfers.
        @Suppress("unused")
        val deleteButton: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "delete_button"))


        @Suppress("unused")
        val editButton: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "edit_button"))


        // The nine child nodes from here on are created lazily, like the root's children. Each
        // gets this details node as parent, so its key sits one level deeper in the JSON, under
        // details.
        @Suppress("unused")
        val deleteDialog: DeleteDialogTranslations by lazy { DeleteDialogTranslations(this) }

        @Suppress("unused")
        val recipient: RecipientTranslations by lazy { RecipientTranslations(this) }

        @Suppress("unused")
        val recipientTax: RecipientTaxTranslations by lazy { RecipientTaxTranslations(this) }

        @Suppress("unused")
        val remitter: RemitterTranslations by lazy { RemitterTranslations(this) }

        @Suppress("unused")
        val taxDetails: TaxDetailsTranslations by lazy { TaxDetailsTranslations(this) }

        @Suppress("unused")
        val taxpayerInfo: TaxpayerInfoTranslations by lazy { TaxpayerInfoTranslations(this) }

        @Suppress("unused")
        val title: TitleTranslations by lazy { TitleTranslations(this) }

        @Suppress("unused")
        val transactionData: TransactionDataTranslations by lazy { TransactionDataTranslations(this) }

        @Suppress("unused")
        val transactionDataVat: TransactionDataVatTranslations by lazy { TransactionDataVatTranslations(this) }

        override val name: String
            get() = key

        // Node for details.delete_dialog. Its four texts are the cancel and confirm labels, the
        // body text and the title of one confirmation dialog.
        class DeleteDialogTranslations(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {
            private val key = "delete_dialog"

            @Suppress("unused")
            val cancel: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "cancel"))


            @Suppress("unused")
            val confirm: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "confirm"))


            @Suppress("unused")
            val text: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text"))


            /**
             * The property name differs from the JSON key it reads: dialogTitle reads title. When
             * tracing a text, search for the key string rather than the property name.
             */
            @Suppress("unused")
            val dialogTitle: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

            override val name: String
                get() = key
        }

        class RecipientTranslations(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {
            private val key = "recipient"

            @Suppress("unused")
            val account: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "account"))


            @Suppress("unused")
            val address: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "address"))


            @Suppress("unused")
            val header: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))


            /**
             * Reads the JSON key name. A property called name would collide with the overridden
             * name that returns this node's key, so the text gets a different Kotlin name.
             * recipientTaxName, remitterName and payerName below follow the same rule.
             */
            @Suppress("unused")
            val recipientName: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "name"))

            override val name: String
                get() = key
        }

        // Node for details.recipient_tax. Its header and name keys repeat those of recipient, but
        // they resolve under a different parent and carry different texts.
        class RecipientTaxTranslations(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {
            private val key = "recipient_tax"

            @Suppress("unused")
            val authorityName: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "authority_name"))


            @Suppress("unused")
            val formType: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "form_type"))


            @Suppress("unused")
            val header: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))


            @Suppress("unused")
            val recipientTaxName: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "name"))

            override val name: String
                get() = key
        }

        class RemitterTranslations(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {
            private val key = "remitter"

            @Suppress("unused")
            val account: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "account"))


            @Suppress("unused")
            val address: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "address"))


            @Suppress("unused")
            val emailConfirmation: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "email_confirmation"))


            @Suppress("unused")
            val header: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))


            /**
             * Reads the key name, renamed for the reason given at recipientName.
             */
            @Suppress("unused")
            val remitterName: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "name"))


            @Suppress("unused")
            val vatAccount: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "vat_account"))

            override val name: String
                get() = key
        }

        // Node for details.tax_details. It holds an amount, a header, the billing period label and
        // six period units from day to year, each read through its own key.
        class TaxDetailsTranslations(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {
            private val key = "tax_details"

            @Suppress("unused")
            val amount: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "amount"))


            @Suppress("unused")
            val billingPeriod: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "billing_period"))


            @Suppress("unused")
            val day: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "day"))


            @Suppress("unused")
            val decade: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "decade"))


            @Suppress("unused")
            val halfYear: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "half_year"))


            @Suppress("unused")
            val header: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))


            @Suppress("unused")
            val month: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "month"))


            @Suppress("unused")
            val quarter: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "quarter"))


            @Suppress("unused")
            val year: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "year"))

            override val name: String
                get() = key
        }

        class TaxpayerInfoTranslations(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {
            private val key = "taxpayer_info"

            @Suppress("unused")
            val directiveInName: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "directive_in_name"))


            @Suppress("unused")
            val header: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))


            @Suppress("unused")
            val identifierType: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "identifier_type"))


            @Suppress("unused")
            val identifierValue: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "identifier_value"))


            /**
             * Reads the key name; the Kotlin name payerName avoids the clash with the overridden
             * name.
             */
            @Suppress("unused")
            val payerName: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "name"))

            override val name: String
                get() = key
        }

        // Three titles, one per transfer kind (standard, tax and vat). The same three keys appear
        // again under the top-level payment_type object, where PaymentTypeTranslations reads them,
        // and there they carry different texts.
        class TitleTranslations(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {
            private val key = "title"

            @Suppress("unused")
            val standard: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "standard"))


            @Suppress("unused")
            val tax: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "tax"))


            @Suppress("unused")
            val vat: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "vat"))

            override val name: String
                get() = key
        }

        class TransactionDataTranslations(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {
            private val key = "transaction_data"

            @Suppress("unused")
            val amount: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "amount"))


            @Suppress("unused")
            val header: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))


            @Suppress("unused")
            val title: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

            override val name: String
                get() = key
        }

        // Repeats the header and title keys of transaction_data and adds gross, VAT, invoice and
        // identifier fields. Because these are separate nodes, the same key header resolves under
        // two different paths.
        class TransactionDataVatTranslations(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {
            private val key = "transaction_data_vat"

            @Suppress("unused")
            val directiveInName: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "directive_in_name"))


            @Suppress("unused")
            val grossAmount: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "gross_amount"))


            @Suppress("unused")
            val header: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))


            @Suppress("unused")
            val identifierType: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "identifier_type"))


            @Suppress("unused")
            val identifierValue: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "identifier_value"))


            @Suppress("unused")
            val invoiceNumber: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "invoice_number"))


            @Suppress("unused")
            val title: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))


            @Suppress("unused")
            val vatAmount: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "vat_amount"))

            override val name: String
                get() = key
        }
    }

    /**
     * Node for the top-level identifier_type object, a child of the root rather than of details;
     * DetailsTranslations.identifierTypes reaches it through the root. Each of its five keys is an
     * identifier kind mapped to its Polish label.
     */
    class IdentifierTypeTranslations(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        private val key = "identifier_type"

        @Suppress("unused")
        val idCard: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "id_card"))


        @Suppress("unused")
        val nip: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "nip"))


        @Suppress("unused")
        val passport: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "passport"))


        @Suppress("unused")
        val pesel: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "pesel"))


        @Suppress("unused")
        val regon: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "regon"))

        override val name: String
            get() = key
    }

    /**
     * Node for the top-level payment_type object. Its keys standard, tax and vat match those of
     * details.title, but the texts differ.
     */
    class PaymentTypeTranslations(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        private val key = "payment_type"

        @Suppress("unused")
        val standard: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "standard"))


        @Suppress("unused")
        val tax: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "tax"))


        @Suppress("unused")
        val vat: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "vat"))

        override val name: String
            get() = key
    }

    /**
     * Node for transfers_list, the only object in the JSON with count-dependent text. Besides the
     * plain getters, it offers getSummaryCaptionSelectedTransfers, which uses a different parser
     * and request type.
     */
    class TransfersListTranslations(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        private val key = "transfers_list"

        @Suppress("unused")
        val authorizeButton: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "authorize_button"))


        /**
         * The stored text ends with a colon and a space inside the quotes. trimIndent leaves that
         * space in place because it is not at the end of a line.
         */
        @Suppress("unused")
        val availableBalance: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "available_balance"))


        @Suppress("unused")
        val emptyBasket: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "empty_basket"))

        /** The authorize button and the empty-basket text, as the basket presenter's summary reads them. */
        val authorizeLabel: RichText get() = authorizeButton
        val emptyLabel: RichText get() = emptyBasket


        @Suppress("unused")
        val newTransfer: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "new_transfer"))


        @Suppress("unused")
        val screenTitle: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "screen_title"))


        @Suppress("unused")
        val sectionHeader: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "section_header"))


        @Suppress("unused")
        val selectAllTransfers: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "select_all_transfers"))


        /**
         * Text for the empty-selection case. It is stored under its own key rather than as one of
         * the suffixed summary_caption_selected_transfers entries, so it is read through
         * TranslationResolver like the other plain texts.
         */
        @Suppress("unused")
        val summaryCaptionEmptySelection: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "summary_caption_empty_selection"))


        /**
         * A function rather than a property because the text depends on count. It sends a
         * PluralRequest with the base key summary_caption_selected_transfers, a substitution map
         * and count itself, and passes it to LanguageSuffixParser rather than TranslationResolver.
         * The JSON has no entry under the bare base key, only the suffixed entries _singular, _few
         * and _many. No range check is made, so 0 or a negative count is passed on as is.
         */
        @Suppress("unused")
        fun getSummaryCaptionSelectedTransfers(
            count: Int,
        ): RichText {
            // count is used twice. For count = 3, the map holds count mapped to plain text "3",
            // matching the {{count}} placeholder in each suffixed variant, and 3 is also passed
            // unchanged as the Int argument of PluralRequest. Changing one use without the other
            // would let the two disagree.
            return parseOrFallback(
                LanguageSuffixParser,
                TranslationRequest.PluralRequest(
                    this,
                    "summary_caption_selected_transfers",
                    mapOf(
                        "count" to createPlainText(count.toString()),
                    ),
                    count
                )
            )
        }

        @Suppress("unused")
        val unselectAllTransfers: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "unselect_all_transfers"))

        /**
         * Returns transfers_list. Every request above names this node, so this key must match the
         * JSON object name.
         */
        override val name: String
            get() = key
    }
}
