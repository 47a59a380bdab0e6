/*
 * Models the translatable text of a future-transfer details screen as a tree of nodes. The root is
 * named future_transfer.details and hangs under a caller-supplied parent, and each nested class is
 * a child section whose name is one level of that tree. Every text property builds a SimpleRequest
 * from its own node and a fixed key, then passes it to parseOrFallback, so a text is produced on
 * each read rather than stored. Child sections are created lazily on first access, with the root
 * as their parent, and are reused afterwards. The root also carries built-in Polish JSON whose
 * nested objects mirror the child names and whose leaf keys mirror the request keys, so a key
 * renamed on one side must be renamed on the other for them to line up.
 */
package pl.dorlelor.square.lib.translations.futureTransfer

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
 * Children are given this instance, not parent, as their parent. Every section therefore sits
 * directly under future_transfer.details, matching the top-level objects of the built-in JSON.
 */
class FutureTransferTranslations(override val parent: TranslationNode) : TranslationMap {

    /**
     * name is a getter over the private field declared next. That field is assigned by the
     * constructor, so code that reads name while the object is still being constructed would see
     * the backing field before its initialiser has run.
     */
    override val name: String get() = translationName
    /**
     * The nested objects of the built-in JSON, such as transaction_info and recipient, sit
     * directly under this root, next to leaf keys like screen_title.
     */
    private val translationName = "future_transfer.details"

    /**
     * Nothing is cached here. Every read calls parseOrFallback again with key screen_title on this
     * node, and each sibling RichText property behaves the same way.
     */
    val screenTitle: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "screen_title"))

    /** The details screen's nodes under the names its presenter and mapper read (screen.title, deleteDialog, categories). */
    val title get() = screenTitle
    /**
     * deleteDialog hands back the very DeletePopup instance held by deletePopupLazy, so both names
     * always refer to one object.
     */
    val deleteDialog get() = deletePopup
    /**
     * categories likewise returns the single TransferCategory instance created by
     * transferCategoryLazy.
     */
    val categories get() = transferCategory

    val deleteTransfer: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "delete_transfer"))

    val zusKrusInfo: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "zus_krus_info"))

    /**
     * In the built-in text this paragraph contains the same hotline number that is stored
     * separately under call_hotline_phone, so the two entries have to be edited together.
     */
    val blockedBySpnInfo: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "blocked_by_spn_info"))

    val callHotlineButtonTitle: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "call_hotline_button_title"))

    /**
     * The phone number is a translation entry rather than a constant, so each language map can
     * supply its own value.
     */
    val callHotlinePhone: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "call_hotline_phone"))

    val spnTitle: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "spn_title"))

    /**
     * Returns the same TransactionInfo on every call; transactionInfoLazy builds it only when this
     * property is first read.
     */
    val transactionInfo: TransactionInfo get() = transactionInfoLazy

    /**
     * Section node named transaction_info. Its seventeen request keys correspond one for one to
     * the seventeen leaves of the transaction_info object in the built-in JSON.
     */
    class TransactionInfo(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String get() = translationName
        private val translationName = "transaction_info"

        /**
         * The key section_title recurs in five sections. The node passed in SimpleRequest keeps
         * them apart: this one is the entry inside transaction_info, while Recipient's is the one
         * inside recipient.
         */
        val sectionTitle: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "section_title"))

        val vatAmount: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "vat_amount"))

        val grossAmount: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "gross_amount"))

        val amount: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "amount"))

        val type: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "type"))

        val title: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))

        val priority: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "priority"))

        val tppName: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "tpp_name"))

        val behalfOfName: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "behalf_of_name"))

        val date: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "date"))

        val invoiceIssuerIdentifier: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "invoice_issuer_identifier"))

        val invoiceIssuerIdentifierType: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "invoice_issuer_identifier_type"))

        val invoiceNumber: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "invoice_number"))

        val ownVatInvoiceNumber: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "own_vat_invoice_number"))

        val taxIdentifierTypeTitle: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "tax_identifier_type_title"))

        val taxIdentifier: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "tax_identifier"))

        val relatedAccountVat: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "related_account_vat"))

    }

    /**
     * The default lazy mode is synchronized, so concurrent first reads still produce a single
     * TransactionInfo. The root passes itself as parent, which places this section one level below
     * future_transfer.details.
     */
    private val transactionInfoLazy by lazy { TransactionInfo(this) }

    val recipient: Recipient get() = recipientLazy

    /**
     * Section node named recipient, for the destination side of the transfer; its six keys mirror
     * the recipient object in the JSON.
     */
    class Recipient(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String get() = translationName
        private val translationName = "recipient"

        val sectionTitle: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "section_title"))

        /**
         * Shares the key source_account with Remitter.sourceAccount, but resolves the entry under
         * recipient, which carries different text from the remitter one.
         */
        val sourceAccount: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "source_account"))

        /**
         * The property name differs from its key: recipientName requests name, so renaming the
         * property leaves the looked-up key unchanged.
         */
        val recipientName: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "name"))

        val address: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "address"))

        val onPhoneNumber: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "on_phone_number"))

        val onEmail: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "on_email"))

    }

    /**
     * Created on first read of recipient and reused after that, like the other section holders.
     */
    private val recipientLazy by lazy { Recipient(this) }

    val taxRecipient: TaxRecipient get() = taxRecipientLazy

    /**
     * Section node named tax_recipient. Its six keys mirror the tax_recipient object of the JSON.
     */
    class TaxRecipient(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String get() = translationName
        private val translationName = "tax_recipient"

        val sectionTitle: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "section_title"))

        /**
         * Requests name like Recipient.recipientName, but under the tax_recipient node, so it
         * reaches a separate entry.
         */
        val recipientName: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "name"))

        val formType: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "form_type"))

        val taxOfficeName: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "tax_office_name"))

        val irpAccountNumber: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "irp_account_number"))

        val obligationIdentifier: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "obligation_identifier"))

    }

    /**
     * Lazily built TaxRecipient whose parent is the root.
     */
    private val taxRecipientLazy by lazy { TaxRecipient(this) }

    val taxPayerInfo: TaxPayerInfo get() = taxPayerInfoLazy

    /**
     * Section node named tax_payer_info, with four keys mirroring that JSON object.
     */
    class TaxPayerInfo(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String get() = translationName
        private val translationName = "tax_payer_info"

        val sectionTitle: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "section_title"))

        val identifier: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "identifier"))

        /**
         * payerName maps to the key name inside tax_payer_info.
         */
        val payerName: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "name"))

        val address: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "address"))

    }

    /**
     * Built once on first access of taxPayerInfo.
     */
    private val taxPayerInfoLazy by lazy { TaxPayerInfo(this) }

    val remitter: Remitter get() = remitterLazy

    /**
     * Section node named remitter, for the sending side of the transfer; its five keys mirror the
     * remitter object.
     */
    class Remitter(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String get() = translationName
        private val translationName = "remitter"

        val sectionTitle: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "section_title"))

        val sourceAccount: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "source_account"))

        /**
         * remitterName maps to the key name inside remitter.
         */
        val remitterName: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "name"))

        val address: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "address"))

        val emailConfirmation: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "email_confirmation"))

    }

    /**
     * Built once on first access of remitter.
     */
    private val remitterLazy by lazy { Remitter(this) }

    val taxIdentifierType: TaxIdentifierType get() = taxIdentifierTypeLazy

    /**
     * Unlike the label sections, this node exposes no fixed properties. Callers pass the key at
     * runtime, and the built-in entries are the uppercase codes ID_CARD, NIP, OTHER, PASSPORT,
     * PESEL and REGON.
     */
    class TaxIdentifierType(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String get() = translationName
        private val translationName = "tax_identifier_type"
        /**
         * Uses RichTranslationParser instead of TranslationResolver and forwards params, wrapping
         * each value with createPlainText so callers can pass plain strings. For example,
         * translate("NIP") sends key NIP with an empty map, while translate("PESEL", mapOf("n" to
         * "5")) sends key PESEL with n mapped to the plain-text form of "5".
         */
        fun translate(key: String, params: Map<String, String> = emptyMap()): RichText =
            parseOrFallback(RichTranslationParser, SimpleRequest(this, key, params.mapValues { createPlainText(it.value) }))

    }

    /**
     * Lazily created TaxIdentifierType whose parent is the root.
     */
    private val taxIdentifierTypeLazy by lazy { TaxIdentifierType(this) }

    val transferCategory: TransferCategory get() = transferCategoryLazy

    /**
     * Section node named transfer_category. Its seven fixed keys match the seven leaves of that
     * JSON object, one label per kind of transfer.
     */
    class TransferCategory(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String get() = translationName
        private val translationName = "transfer_category"

        val transfer: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "transfer"))

        val ownTransfer: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "own_transfer"))

        val vatOwnTransfer: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "vat_own_transfer"))

        val vatTransfer: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "vat_transfer"))

        val phoneTransfer: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "phone_transfer"))

        val emailTransfer: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "email_transfer"))

        val taxTransfer: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "tax_transfer"))

    }

    /**
     * Backs both transferCategory and the categories alias.
     */
    private val transferCategoryLazy by lazy { TransferCategory(this) }

    val invoiceIssuerIdentificatorType: InvoiceIssuerIdentificatorType get() = invoiceIssuerIdentificatorTypeLazy

    /**
     * Works like TaxIdentifierType, but its built-in code set is smaller: NIP, OTHER and PESEL. A
     * code such as PASSPORT or REGON has an entry under tax_identifier_type but none here.
     */
    class InvoiceIssuerIdentificatorType(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String get() = translationName
        private val translationName = "invoice_issuer_identificator_type"
        /**
         * Same mechanism as TaxIdentifierType.translate, with the key supplied by the caller and
         * each param wrapped by createPlainText. The two functions are separate copies, so a
         * change to parameter handling has to be made in both.
         */
        fun translate(key: String, params: Map<String, String> = emptyMap()): RichText =
            parseOrFallback(RichTranslationParser, SimpleRequest(this, key, params.mapValues { createPlainText(it.value) }))

    }

    /**
     * Built once on first access of invoiceIssuerIdentificatorType.
     */
    private val invoiceIssuerIdentificatorTypeLazy by lazy { InvoiceIssuerIdentificatorType(this) }

    val deletePopup: DeletePopup get() = deletePopupLazy

    /**
     * Section node named delete_popup, holding the texts of the confirmation dialog shown before a
     * future transfer is deleted.
     */
    class DeletePopup(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String get() = translationName
        private val translationName = "delete_popup"

        val title: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))

        val text: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "text"))

        val cancel: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "cancel"))

        val confirm: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "confirm"))
        /**
         * positive returns the confirm text and negative the cancel text. Swapping these would
         * swap the two button labels for every caller that uses the generic names.
         */
        val positive get() = confirm
        val negative get() = cancel

    }

    /**
     * Backs both deletePopup and the deleteDialog alias, so both return one instance.
     */
    private val deletePopupLazy by lazy { DeletePopup(this) }

    val deleteSuccess: DeleteSuccess get() = deleteSuccessLazy

    /**
     * Section node named delete_success, for the screen shown after deletion. Its keys are button,
     * text and title, and it has no aliases.
     */
    class DeleteSuccess(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String get() = translationName
        private val translationName = "delete_success"

        val button: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "button"))

        val text: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "text"))

        val title: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))

    }

    /**
     * Last lazy holder; like the others, it passes the root as parent and is built on first read
     * of deleteSuccess.
     */
    private val deleteSuccessLazy by lazy { DeleteSuccess(this) }

    // Built-in translations as JSON, keyed by language code
    override val translations: Map<String, String> = mapOf(
            "pl" to "{\n  \"screen_title\": \"Szczeg\u00f3\u0142y przelewu\",\n  \"delete_transfer\": \"Usu\u0144 przelew\",\n  \"zus_krus_info\": \"P\u0142atno\u015bci\u0105 do ZUS/KRUS obci\u0105\u017cony zostanie w pierwszej kolejno\u015bci rachunek VAT powi\u0105zany z rachunkiem z kt\u00f3rego wykonywany jest przelew. W przypadku niewystarczaj\u0105cych \u015brodk\u00f3w na rachunku VAT r\u00f3\u017cnica zostanie pobrana z rachunku, z kt\u00f3rego wykonywany jest przelew.\",\n  \"blocked_by_spn_info\": \"Transakcja mo\u017ce wymaga\u0107 potwierdzenia telefonicznego. Oczekuj na kontakt z Banku lub potwierd\u017a przelew na naszej Infolinii +48 12 345 67 89. Op\u0142ata za po\u0142\u0105czenie wg taryfy operatora.\",\n  \"call_hotline_button_title\": \"Zadzwo\u0144\",\n  \"call_hotline_phone\": \"+48 12 345 67 89\",\n  \"spn_title\": \"Wymagana dodatkowa weryfikacja\",\n  \"transaction_info\": {\n    \"section_title\": \"Dane transakcji\",\n    \"vat_amount\": \"Kwota VAT\",\n    \"gross_amount\": \"Kwota brutto\",\n    \"amount\": \"Kwota\",\n    \"type\": \"Typ operacji\",\n    \"title\": \"Tytu\u0142\",\n    \"priority\": \"Priorytet\",\n    \"tpp_name\": \"Podmiot inicjuj\u0105cy\",\n    \"behalf_of_name\": \"Dyspozycja w imieniu\",\n    \"date\": \"Data realizacji\",\n    \"invoice_issuer_identifier\": \"Identyfikator wystawcy faktury\",\n    \"invoice_issuer_identifier_type\": \"Typ identyfikatora wystawcy faktury\",\n    \"invoice_number\": \"Numer faktury VAT\",\n    \"own_vat_invoice_number\": \"Przekazanie w\u0142asne\",\n    \"tax_identifier_type_title\": \"Typ identyfikatora podatkowego\",\n    \"tax_identifier\": \"Identyfikator podatkowy\",\n    \"related_account_vat\": \"Powi\u0105zany rachunek VAT\"\n  },\n  \"recipient\": {\n    \"section_title\": \"Dane odbiorcy\",\n    \"source_account\": \"Na konto\",\n    \"name\": \"Odbiorca\",\n    \"address\": \"Adres odbiorcy\",\n    \"on_phone_number\": \"Na numer telefonu\",\n    \"on_email\": \"Na adres email\"\n  },\n  \"tax_recipient\": {\n    \"section_title\": \"Dane odbiorcy i typ formularza\",\n    \"name\": \"Odbiorca\",\n    \"form_type\": \"Typ formularza\",\n    \"tax_office_name\": \"Nazwa organu podatkowego\",\n    \"irp_account_number\": \"Numer mikrorachunku podatkowego\",\n    \"obligation_identifier\": \"Identyfikator zobowi\u0105zania\"\n  },\n  \"tax_payer_info\": {\n    \"section_title\": \"Informacje o p\u0142atniku\",\n    \"identifier\" : \"Identyfikator uzupe\u0142niaj\u0105cy\",\n    \"name\": \"Nazwa p\u0142atnika\",\n    \"address\": \"Adres p\u0142atnika\"\n  },\n  \"remitter\": {\n    \"section_title\": \"Dane nadawcy\",\n    \"source_account\": \"Z konta\",\n    \"name\": \"Nadawca\",\n    \"address\": \"Adres nadawcy\",\n    \"email_confirmation\": \"Potwierdzenie na adres e-mail\"\n  },\n  \"tax_identifier_type\": {\n    \"ID_CARD\": \"Dow\u00f3d osobisty\",\n    \"NIP\": \"NIP\",\n    \"OTHER\": \"Inny\",\n    \"PASSPORT\": \"Paszport\",\n    \"PESEL\": \"PESEL\",\n    \"REGON\": \"REGON\"\n  },\n  \"transfer_category\": {\n    \"transfer\": \"Przelew krajowy\",\n    \"own_transfer\": \"Przelew w\u0142asny\",\n    \"vat_own_transfer\": \"Przelew w\u0142asny VAT\",\n    \"vat_transfer\": \"Przelew VAT\",\n    \"phone_transfer\": \"Przelew na telefon\",\n    \"email_transfer\": \"Przelew na e-mail\",\n    \"tax_transfer\": \"Przelew do Urz\u0119du Skarbowego\"\n  },\n  \"invoice_issuer_identificator_type\": {\n    \"NIP\": \"NIP\",\n    \"OTHER\": \"Inny\",\n    \"PESEL\": \"PESEL\"\n  },\n  \"delete_popup\": {\n    \"title\": \"Usuwanie przelewu przysz\u0142ego\",\n    \"text\": \"Czy na pewno chcesz usun\u0105\u0107 przelew przysz\u0142y?\",\n    \"cancel\": \"Nie\",\n    \"confirm\": \"Tak\"\n  },\n  \"delete_success\": {\n    \"button\": \"Przejd\u017a do listy p\u0142atno\u015bci\",\n    \"text\": \"Tw\u00f3j przelew przysz\u0142y zosta\u0142 usuni\u0119ty z listy.\",\n    \"title\": \"Przelew przysz\u0142y zosta\u0142 usuni\u0119ty\"\n  }\n}",
            )

}
