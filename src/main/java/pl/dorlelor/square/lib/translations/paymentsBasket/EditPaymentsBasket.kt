/*
 * Holds the texts for editing one payment in a payments basket. A top-level map named
 * payments_basket.edit carries the screen-wide texts, three nested nodes hold one transfer kind
 * each, and a Polish JSON bundle sits under the "pl" key. Every text property is a getter that
 * builds a SimpleRequest from its owning node and a snake_case key, then passes it to
 * parseOrFallback with TranslationResolver, so nothing is cached and each read resolves again. The
 * nested nodes carry no bundle of their own; their names match the nested objects of the JSON, so
 * the node chain and the JSON shape must change together.
 */
package pl.dorlelor.square.lib.translations.paymentsBasket

import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Receives its parent from the caller and supplies both the name and the translations bundle that
 * TranslationMap requires, while the nested classes below implement NamedTranslationNode and
 * supply only a name.
 */
class EditPaymentsBasket(override val parent: TranslationNode) : TranslationMap {
    /**
     * The root name contains a dot while the nested names do not, and the JSON below starts
     * directly with keys such as domestic_transfer and email_confirmation, so payments_basket.edit
     * is not itself an object inside the bundle.
     */
    override val name = "payments_basket.edit"

    /**
     * Although it reads as a plain property, this getter re-runs parseOrFallback on every access,
     * so a caller needing one stable value per render should store the result. The key must match
     * the JSON exactly: here email_confirmation at the top level of the bundle.
     */
    val emailConfirmation get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "email_confirmation"))
    val nextButton get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "next_button"))
    val summarySaveButton get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "summary_save_button"))
    /** The basket summary's edit button (edit_button); no bundle holds it, the server's texts fill it. */
    val editButton get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "edit_button"))
    /**
     * Child nodes are built on first access through lazy, which synchronizes by default, so one
     * instance per EditPaymentsBasket is shared afterwards; passing this as parent links each
     * child to this map.
     */
    val domesticTransfer by lazy { DomesticTransfer(this) }
    val taxTransfer by lazy { TaxTransfer(this) }
    val vatTransfer by lazy { VatTransfer(this) }

    /**
     * Its name must equal the domestic_transfer object in the JSON, and each key below must exist
     * inside that object for its bundle text to be found, for example title inside
     * domestic_transfer rather than a top-level title.
     */
    class DomesticTransfer(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "domestic_transfer"

        /**
         * Keys such as recipient_name, sender_address and title repeat across the transfer nodes,
         * and only the owning node passed in the request tells them apart.
         */
        val accountNumber get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "account_number"))
        val amount get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "amount"))
        val recipientAddress get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "recipient_address"))
        val recipientHeader get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "recipient_header"))
        val recipientName get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "recipient_name"))
        val senderAddress get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "sender_address"))
        val senderHeader get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "sender_header"))
        val senderName get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "sender_name"))
        val title get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val transactionHeader get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "transaction_header"))
        val transferTitle get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "transfer_title"))
    }

    /**
     * Unlike its siblings, this node owns a further nested node, so its texts sit one or two
     * levels below the root.
     */
    class TaxTransfer(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "tax_transfer"

        val amount get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "amount"))
        val detailsHeader get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "details_header"))
        val directiveInName get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "directive_in_name"))
        val emitterHeader get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "emitter_header"))
        val formType get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "form_type"))
        val formTypeHeader get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "form_type_header"))
        val formTypePrompt get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "form_type_prompt"))
        val microAccountNumber get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "micro_account_number"))
        /**
         * This child is lazy like the root's children; its place among the string getters does not
         * matter, since each request names its own key and node.
         */
        val microAccountNumberInfobox by lazy { MicroAccountNumberInfobox(this) }
        val recipientName get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "recipient_name"))
        val senderAddress get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "sender_address"))
        val senderHeader get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "sender_header"))
        val senderName get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "sender_name"))
        val taxEmitterName get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "tax_emitter_name"))
        val taxOfficeAccountNumber get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "tax_office_account_number"))
        val taxOfficeName get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "tax_office_name"))
        val taxOfficeNamePrompt get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "tax_office_name_prompt"))
        val taxOfficeNameTaxOffice get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "tax_office_name_tax_office"))
        val title get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        /**
         * This is the third level of nesting: its two keys live in the
         * micro_account_number_infobox object inside tax_transfer, so this title and
         * TaxTransfer.title are different requests even though the key is the same.
         */
        class MicroAccountNumberInfobox(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "micro_account_number_infobox"

            // The expanded_text entry is a long paragraph in the bundle; it is returned through
            // the same resolver path as the short labels.
            val expandedText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "expanded_text"))
            val title get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        }
    }

    /**
     * This is the only nested node that adds methods next to its properties; its keys mirror the
     * vat_transfer object of the JSON.
     */
    class VatTransfer(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "vat_transfer"

        val detailsGrossAmountLabel get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "details_gross_amount_label"))
        val detailsHeader get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "details_header"))
        val detailsVatAmountLabel get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "details_vat_amount_label"))
        val invoiceIssuerIdentifier get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "invoice_issuer_identifier"))
        val invoiceNumberLabel get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "invoice_number_label"))
        val invoiceNumberTooltip get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "invoice_number_tooltip"))
        val ownerName get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "owner_name"))
        val recipientAccountNumber get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "recipient_account_number"))
        val recipientAddress get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "recipient_address"))
        val recipientHeader get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "recipient_header"))
        val recipientName get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "recipient_name"))
        val senderAddress get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "sender_address"))
        val senderHeader get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "sender_header"))
        val senderName get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "sender_name"))
        val title get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val transferTitle get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "transfer_title"))
        /** The edit screen's toolbar title, as the VAT edit presenter reads it (vatTransfer().form().toolbarTitle()). */
        fun form() = this
        /**
         * Because toolbarTitle reads the title getter, every call resolves the vat_transfer title
         * again, and reaching it through form() yields exactly what reading title directly would.
         */
        fun toolbarTitle() = title
    }

    override val translations = mapOf(
        "pl" to "{\n  \"domestic_transfer\": {\n    \"account_number\": \"Na konto\",\n    \"amount\": \"Kwota\",\n    \"recipient_address\": \"Adres odbiorcy\",\n    \"recipient_header\": \"Dane odbiorcy\",\n    \"recipient_name\": \"Odbiorca\",\n    \"sender_address\": \"Adres nadawcy\",\n    \"sender_header\": \"Dane nadawcy\",\n    \"sender_name\": \"Nadawca\",\n    \"title\": \"Edycja szczeg\u00f3\u0142\u00f3w przelewu krajowego\",\n    \"transaction_header\": \"Dane transakcji\",\n    \"transfer_title\": \"Tytu\u0142\"\n  },\n  \"email_confirmation\": \"Potwierdzenie na adres e-mail\",\n  \"next_button\": \"Dalej\",\n  \"summary_save_button\": \"Zapisz\",\n  \"tax_transfer\": {\n    \"amount\": \"Kwota\",\n    \"details_header\": \"Dane transakcji\",\n    \"directive_in_name\": \"Dyspozycja w imieniu\",\n    \"emitter_header\": \"Informacje o p\u0142atniku\",\n    \"form_type\": \"Typ formularza\",\n    \"form_type_header\": \"Dane odbiorcy i typ formularza\",\n    \"form_type_prompt\": \"Wybierz typ formularza\",\n    \"identifier_type_value\": \"Identyfikator uzupe\u0142niaj\u0105cy\",\n    \"micro_account_number\": \"Numer mikrorachunku podatkowego\",\n    \"micro_account_number_infobox\": {\n      \"expanded_text\": \"Od 01.01.2020 r. mo\u017cesz op\u0142aca\u0107 podatki PIT, CIT, VAT (z wy\u0142\u0105czeniem VAT 14) wy\u0142\u0105cznie na indywidualny rachunek podatkowy (tzw. mikrorachunek). Mikrorachunek mo\u017cesz wygenerowa\u0107 na www.podatki.gov.pl.\",\n      \"title\": \"Czym jest mikrorachunek\"\n    },\n    \"recipient_name\": \"Odbiorca\",\n    \"sender_address\": \"Adres nadawcy\",\n    \"sender_header\": \"Dane nadawcy\",\n    \"sender_name\": \"Nadawca\",\n    \"tax_emitter_name\": \"Nazwa p\u0142atnika\",\n    \"tax_office_account_number\": \"Numer rachunku organu podatkowego\",\n    \"tax_office_name\": \"Nazwa organu podatkowego\",\n    \"tax_office_name_prompt\": \"Wybierz organ podatkowy\",\n    \"tax_office_name_tax_office\": \"Urz\u0105d Skarbowy\",\n    \"title\": \"Edycja szczeg\u00f3\u0142\u00f3w przelewu do Urz\u0119du Skarbowego\"\n  },\n  \"vat_transfer\": {\n    \"details_gross_amount_label\": \"Kwota brutto\",\n    \"details_header\": \"Dane transakcji\",\n    \"details_vat_amount_label\": \"Kwota VAT\",\n    \"invoice_issuer_identifier\": \"Identyfikator wystawcy faktury\",\n    \"invoice_number_label\": \"Numer faktury VAT\",\n    \"invoice_number_tooltip\": \"W przypadku faktury o numerze d\u0142u\u017cszym ni\u017c pole numer faktury, dalsz\u0105 cz\u0119\u015b\u0107 numeru faktury nale\u017cy wprowadzi\u0107 w polu tytu\u0142 przelewu\",\n    \"owner_name\": \"Dyspozycja w imieniu\",\n    \"recipient_account_number\": \"Na konto\",\n    \"recipient_address\": \"Adres odbiorcy\",\n    \"recipient_header\": \"Dane Odbiorcy\",\n    \"recipient_name\": \"Odbiorca\",\n    \"sender_address\": \"Adres nadawcy\",\n    \"sender_header\": \"Dane nadawcy\",\n    \"sender_name\": \"Nadawca\",\n    \"title\": \"Edycja szczeg\u00f3\u0142\u00f3w przelewu VAT\",\n    \"transfer_title\": \"Tytu\u0142\"\n  }\n}"
    )
}
