/*
 * Serves the Polish texts of the add-recipient screens from one embedded JSON document, through a
 * tree of node objects that mirrors that document's nesting. RecipientTranslations is the root: it
 * owns the translations table and passes itself as parent to each child node, and each child
 * passes itself to its own children, so every node is linked to the chain above it. Every getter
 * builds a SimpleRequest from its node and one leaf key and hands it to
 * TranslationResolver.parseOrFallback. PeriodType also offers translate, which uses
 * RichTranslationParser instead and accepts parameters. Child nodes are created lazily, at most
 * once per parent instance.
 */
package pl.dorlelor.square.lib.translations.recipient

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root of the tree. Its parent comes from the caller, so this map can itself hang under a larger
 * translation node. Getters declared directly in this class read top-level keys of the JSON.
 */
class RecipientTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Identifies this map among other maps. Unlike the names of the nested node classes, it does
     * not appear as a key inside the JSON below.
     */
    override val name = "recipient.add"

    /**
     * Only a "pl" entry exists, so this table holds no text for any other language code. The value
     * is JSON kept in a Kotlin string. The \n between entries become plain newlines, while the
     * tooltip's \\n reaches the JSON as \n and so decodes into a line break inside that text.
     * Object keys such as domestic_recipient, tax_recipient and period_type equal the name of the
     * node class that reads them, and leaf keys equal the strings the getters pass, so renaming
     * one side without the other breaks that match.
     */
    override val translations = mapOf("pl" to "{\n  \"dialog_negative_action\": \"Anuluj\",\n  \"dialog_positive_action\": \"OK\",\n  \"domestic_recipient\": {\n    \"phone_email_address_empty_error\": \"Uzupe\u0142nij jedno z p\u00f3l: numer rachunku, numer telefonu, adres e-mail\",\n    \"recipient_account_number\": \"Numer rachunku (opcjonalnie)\",\n    \"recipient_address\": \"Adres odbiorcy (opcjonalnie)\",\n    \"recipient_display_name\": \"Nazwa w\u0142asna (opcjonalnie)\",\n    \"recipient_name\": \"Odbiorca\",\n    \"recipient_phone_number\": \"Numer telefonu (opcjonalnie)\"\n  },\n  \"email_error\": \"Upewnij si\u0119, \u017ce e-mail odbiorcy jest prawid\u0142owy.\",\n  \"foreign_recipient\": {\n    \"bank_address\": \"Adres banku\",\n    \"bank_name\": \"Nazwa banku\",\n    \"bic_or_swift\": \"Numer BIC/SWIFT\",\n    \"country_label\": \"Kraj odbiorcy\",\n    \"country_prompt\": \"Kraj odbiorcy\",\n    \"recipient_account_number\": \"Numer rachunku\",\n    \"recipient_address\": \"Adres odbiorcy (opcjonalnie)\",\n    \"recipient_display_name\": \"Nazwa w\u0142asna (opcjonalnie)\",\n    \"recipient_name\": \"Odbiorca\"\n  },\n  \"header_details\": \"Szczeg\u00f3\u0142y przelewu\",\n  \"header_new_recipient\": \"Dodaj nowego odbiorc\u0119\",\n  \"proceed_button\": \"Dalej\",\n  \"prompt_change_transfer_form\": {\n    \"domestic_to_tax\": \"Wprowadzono numer NRB Urz\u0119du Skarbowego zamiast numeru konta odbiorcy krajowego. Czy chcesz doda\u0107 odbiorc\u0119 Urz\u0105d Skarbowy?\",\n    \"foreign_to_domestic\": \"Wprowadzono krajowy numer NRB zamiast numeru konta odbiorcy zagranicznego. Czy chcesz doda\u0107 odbiorc\u0119 krajowego?\",\n    \"foreign_to_tax\": \"Wprowadzono numer NRB Urz\u0119du Skarbowego zamiast numeru konta odbiorcy zagranicznego. Czy chcesz doda\u0107 odbiorc\u0119 Urz\u0105d Skarbowy?\",\n    \"tax_to_domestic\": \"Wprowadzono krajowy numer NRB zamiast numeru konta odbiorcy Urz\u0105d Skarbowy. Czy chcesz doda\u0107 odbiorc\u0119 krajowego?\"\n  },\n  \"recipient_already_exists_validation_error\": \"Na Twojej li\u015bcie istnieje ju\u017c odbiorca z identyczn\u0105 nazw\u0105 i numerem konta.\",\n  \"recipient_transfer_amount\": \"Kwota (opcjonalnie)\",\n  \"recipient_transfer_title\": \"Tytu\u0142 przelewu (opcjonalnie)\",\n  \"recipient_type\": \"Typ odbiorcy\",\n  \"recipient_type_tooltip\": \"Odbiorc\u00f3w podzielili\u015bmy na Krajowych, Zagranicznych/Walutowych i do Urz\u0119du Skarbowego. Mo\u017cesz doda\u0107 zestaw danych: nazw\u0119, numer rachunku, tytu\u0142 oraz adres odbiorcy, do kt\u00f3rej cz\u0119sto wykonujesz przelewy.\\nObecnie nie ma mo\u017cliwo\u015bci dodawania nowych Odbiorc\u00f3w zaufanych.\",\n  \"tax_recipient\": {\n    \"details_date_label\": \"Data realizacji\",\n    \"details_transfer_recipient\": \"Odbiorca\",\n    \"emitter_address\": \"Adres p\u0142atnika (opcjonalnie)\",\n    \"emitter_name\": \"Nazwa p\u0142atnika\",\n    \"empty_label_source\": \"Brak rachunk\u00f3w\",\n    \"form_type\": \"Typ formularza\",\n    \"form_type_picker\": {\n      \"search_no_matches\": \"Na Twojej lis\u0301cie nie ma formularzy, kto\u0301re odpowiadaja\u0328 wyszukiwanym frazom\",\n      \"search_prompt\": \"Wyszukaj formularz\",\n      \"title\": \"Wybierz typ formularza\"\n    },\n    \"form_type_prompt\": \"Typ formularza\",\n    \"header_details\": \"Szczeg\u00f3\u0142y\",\n    \"header_emitter\": \"Informacje o p\u0142atniku\",\n    \"header_form_type\": \"Typ formularza\",\n    \"micro_account_number\": \"Numer mikrorachunku podatkowego\",\n    \"micro_account_number_infobox\": {\n      \"expanded_text\": \"Od 01.01.2020 r. mo\u017cesz op\u0142aca\u0107 podatki PIT, CIT, VAT (z wy\u0142\u0105czeniem VAT 14) wy\u0142\u0105cznie na indywidualny rachunek podatkowy (tzw. mikrorachunek). Mikrorachunek mo\u017cesz wygenerowa\u0107 na www.podatki.gov.pl.\",\n      \"title\": \"Czym jest mikrorachunek\"\n    },\n    \"obligation_identifier\": \"Identyfikator zobowi\u0105zania (opcjonalnie)\",\n    \"owner_name\": \"Dyspozycja w imieniu\",\n    \"period_type\": {\n      \"DAY\": \"Dzie\u0144\",\n      \"DECADE\": \"Dekada\",\n      \"HALF_YEAR\": \"P\u00f3\u0142rocze\",\n      \"MONTH\": \"Miesi\u0105c\",\n      \"QUARTER\": \"Kwarta\u0142\",\n      \"YEAR\": \"Rok\",\n      \"picker\": \"Okres rozliczenia (opcjonalnie)\"\n    },\n    \"prompt_label_source\": \"Wybierz rachunek\",\n    \"tax_office_account_number\": \"Numer rachunku organu podatkowego\",\n    \"tax_office_name\": \"Nazwa organu podatkowego\",\n    \"tax_office_name_prompt\": \"Nazwa organu podatkowego\",\n    \"tax_office_name_tax_office\": \"Urz\u0105d Skarbowy\",\n    \"tax_office_picker\": {\n      \"search_no_matches\": \"Na Twojej lis\u0301cie nie ma organo\u0301w podatkowych, kto\u0301re odpowiadaja\u0328 wyszukiwanym frazom\",\n      \"search_prompt\": \"Wyszukaj organ podatkowy\",\n      \"title\": \"Wybierz organ podatkowy\"\n    }\n  },\n  \"title\": \"Odbiorcy\",\n  \"transfer_type\": {\n    \"label\": \"Typ odbiorcy\",\n    \"transfer_type_DOMESTIC\": \"Krajowy\",\n    \"transfer_type_FOREIGN\": \"Zagraniczny\",\n    \"transfer_type_TAX_OFFICE\": \"Urz\u0105d Skarbowy\"\n  }\n}")

    /**
     * The dialog button keys sit at the top level, outside every recipient-type object, so these
     * getters pass the root itself as the node.
     */
    fun getDialogNegativeAction() =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "dialog_negative_action"))

    fun getDialogPositiveAction() =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "dialog_positive_action"))

    /**
     * Read from the top level beside the dialog keys, not from one of the recipient-type objects,
     * because the root is the node passed.
     */
    fun getEmailError() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "email_error"))

    /**
     * header_details also occurs inside tax_recipient with a shorter text. This getter passes the
     * root node, so it asks for the top-level entry.
     */
    fun getHeaderDetails() =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header_details"))

    fun getHeaderNewRecipient() =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header_new_recipient"))
    /** The add screen's title, as the add recipient presenter reads it (strings().addRecipientTitle()). */
    fun addRecipientTitle() = getHeaderNewRecipient()

    fun getProceedButton() =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "proceed_button"))

    fun getRecipientTransferAmount() =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "recipient_transfer_amount"))

    fun getRecipientTransferTitle() =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "recipient_transfer_title"))

    fun getRecipientType() =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "recipient_type"))

    fun getRecipientTypeTooltip() =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "recipient_type_tooltip"))

    /**
     * The key title is reused inside form_type_picker, micro_account_number_infobox and
     * tax_office_picker. Only the node passed with it separates this top-level "Odbiorcy" from,
     * for example, FormTypePicker's "Wybierz typ formularza".
     */
    fun getTitle() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    /**
     * Built on first access with this map as parent and reused afterwards. Kotlin's default lazy
     * synchronizes that first build, so concurrent callers share one instance.
     */
    val domesticRecipient by lazy { DomesticRecipient(this) }

    /**
     * Reads keys from the domestic_recipient object. Its name must stay equal to that object key
     * for its getters to find their entries.
     */
    class DomesticRecipient(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "domestic_recipient"

        fun getPhoneEmailAddressEmptyError() =
                TranslationResolver.parseOrFallback(
                        TranslationRequest.SimpleRequest(this, "phone_email_address_empty_error"))

        /**
         * ForeignRecipient asks for the same key, but the domestic value ends in "(opcjonalnie)"
         * and the foreign one does not. Which node is passed therefore changes the text returned.
         */
        fun getRecipientAccountNumber() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "recipient_account_number"))

        fun getRecipientAddress() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "recipient_address"))

        fun getRecipientDisplayName() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "recipient_display_name"))

        fun getRecipientName() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "recipient_name"))

        fun getRecipientPhoneNumber() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "recipient_phone_number"))

    }

    /**
     * Same lazy pattern as domesticRecipient: one ForeignRecipient per root instance, created on
     * first use.
     */
    val foreignRecipient by lazy { ForeignRecipient(this) }

    /**
     * Reads keys from foreign_recipient. country_label and country_prompt are separate keys that
     * currently hold equal text, so either can be changed in the JSON alone.
     */
    class ForeignRecipient(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "foreign_recipient"

        fun getBankAddress() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "bank_address"))

        fun getBankName() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "bank_name"))

        fun getBicOrSwift() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "bic_or_swift"))

        fun getCountryLabel() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "country_label"))

        fun getCountryPrompt() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "country_prompt"))

        /**
         * Yields the foreign value without the optional marker. The domestic getter with the same
         * key yields the marked one.
         */
        fun getRecipientAccountNumber() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "recipient_account_number"))

        fun getRecipientAddress() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "recipient_address"))

        fun getRecipientDisplayName() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "recipient_display_name"))

        fun getRecipientName() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "recipient_name"))

    }

    /**
     * Created on first access, with the root as parent.
     */
    val promptChangeTransferForm by lazy { PromptChangeTransferForm(this) }

    /**
     * Node for the prompt_change_transfer_form object. Each of its four keys joins two recipient
     * kinds with _to_, such as domestic_to_tax. Each getter hard-codes one pair, so adding a pair
     * needs a new key in the JSON and a new getter here.
     */
    class PromptChangeTransferForm(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "prompt_change_transfer_form"

        fun getDomesticToTax() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "domestic_to_tax"))

        fun getForeignToDomestic() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "foreign_to_domestic"))

        fun getForeignToTax() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "foreign_to_tax"))

        fun getTaxToDomestic() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "tax_to_domestic"))

    }

    /**
     * Created once per root on first access. Its own children are likewise created only when first
     * reached through it.
     */
    val taxRecipient by lazy { TaxRecipient(this) }

    /**
     * Largest node. Besides its own getters, it owns four lazily built children: FormTypePicker,
     * MicroAccountNumberInfobox, PeriodType and TaxOfficePicker. Each gets this node as parent, so
     * their keys come from objects nested inside tax_recipient rather than from the top level.
     */
    class TaxRecipient(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "tax_recipient"

        fun getEmitterAddress() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "emitter_address"))

        fun getEmitterName() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "emitter_name"))

        fun getFormType() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "form_type"))

        /**
         * Parent here is the TaxRecipient, not the root, which places form_type_picker under
         * tax_recipient.
         */
        val formTypePicker by lazy { FormTypePicker(this) }

        /**
         * Has the same three keys as TaxOfficePicker. Only the name differs, and that name is what
         * selects form_type_picker over tax_office_picker for the same key.
         */
        class FormTypePicker(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "form_type_picker"

            fun getSearchNoMatches() =
                    TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "search_no_matches"))

            fun getSearchPrompt() =
                    TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "search_prompt"))

            fun getTitle() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        }

        fun getFormTypePrompt() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "form_type_prompt"))

        fun getMicroAccountNumber() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "micro_account_number"))

        /**
         * One infobox node per TaxRecipient, built on first access.
         */
        val microAccountNumberInfobox by lazy { MicroAccountNumberInfobox(this) }

        /**
         * Node for micro_account_number_infobox. Its two keys are a title and the longer expanded
         * text.
         */
        class MicroAccountNumberInfobox(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "micro_account_number_infobox"

            fun getExpandedText() =
                    TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "expanded_text"))

            /**
             * Another title key. This node's name places it inside micro_account_number_infobox,
             * away from the picker titles.
             */
            fun getTitle() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        }

        fun getObligationIdentifier() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "obligation_identifier"))

        /**
         * Created on first access with the TaxRecipient as parent.
         */
        val periodType by lazy { PeriodType(this) }

        /**
         * Node for period_type. Its keys are the upper-case period names DAY, DECADE, HALF_YEAR,
         * MONTH, QUARTER and YEAR, plus the lower-case picker label.
         */
        class PeriodType(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "period_type"

            fun getDay() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "DAY"))

            fun getDecade() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "DECADE"))

            fun getHalfYear() =
                    TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "HALF_YEAR"))

            fun getMonth() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "MONTH"))

            fun getQuarter() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "QUARTER"))

            fun getYear() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "YEAR"))

            /**
             * picker is the only key here that is not a period name. The translate method below
             * can reach any key of this node by string, for example translate("QUARTER"). It first
             * passes each parameter value through createPlainText while keeping the keys, sends no
             * parameters by default, and leaves a key absent from the JSON to parseOrFallback.
             */
            fun getPicker() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "picker"))

            // Resolves any key of this node with the rich parser.
            fun translate(key: String, params: Map<String, String> = mapOf()) =
                    RichTranslationParser.parseOrFallback(TranslationRequest.SimpleRequest(this, key, params.mapValues { createPlainText(it.value) }))
        }

        fun getTaxOfficeAccountNumber() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "tax_office_account_number"))

        fun getTaxOfficeName() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "tax_office_name"))

        fun getTaxOfficeNamePrompt() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "tax_office_name_prompt"))

        /**
         * Separate from tax_office_name: that key holds a field label, while this one holds the
         * text "Urząd Skarbowy" itself.
         */
        fun getTaxOfficeNameTaxOffice() =
                TranslationResolver.parseOrFallback(
                        TranslationRequest.SimpleRequest(this, "tax_office_name_tax_office"))

        /**
         * Built once per TaxRecipient, on first access.
         */
        val taxOfficePicker by lazy { TaxOfficePicker(this) }

        /**
         * Node for tax_office_picker. Its search_no_matches, search_prompt and title mirror
         * FormTypePicker's keys, with texts about tax authorities instead of forms.
         */
        class TaxOfficePicker(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "tax_office_picker"

            fun getSearchNoMatches() =
                    TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "search_no_matches"))

            fun getSearchPrompt() =
                    TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "search_prompt"))

            fun getTitle() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        }

    }

    /**
     * Created once per root, on first access.
     */
    val transferType by lazy { TransferType(this) }

    /**
     * Node for transfer_type. Apart from label, its keys are transfer_type_ followed by DOMESTIC,
     * FOREIGN or TAX_OFFICE. Each getter hard-codes one of those suffixes rather than building the
     * key from a value.
     */
    class TransferType(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "transfer_type"

        fun getLabel() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "label"))

        fun getTransferTypeDomestic() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_type_DOMESTIC"))

        fun getTransferTypeForeign() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_type_FOREIGN"))

        /**
         * The suffix TAX_OFFICE contains an underscore, so the full key is
         * transfer_type_TAX_OFFICE, and that is the exact string the JSON must hold.
         */
        fun getTransferTypeTaxOffice() =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_type_TAX_OFFICE"))

    }

}
