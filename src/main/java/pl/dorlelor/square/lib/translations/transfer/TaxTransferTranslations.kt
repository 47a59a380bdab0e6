/*
 * Holds the Polish JSON text for the tax transfer screens and turns each key into a RichText
 * getter that passes a SimpleRequest (this node plus a key) to
 * TranslationResolver.parseOrFallback. Each nested JSON object has its own nested node class: its
 * name equals the object's key and its parent is this map, and it is built lazily once per map.
 * Getters build a fresh request on every read rather than storing the result. AccountLabels is a
 * thin view over two of the top-level getters.
 */
package pl.dorlelor.square.lib.translations.transfer

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root map for the transfer.tax texts; every getter below, including those on the four nested
 * nodes, resolves against the JSON held in this instance.
 */
class TaxTransferTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Returns the same instance, so node() and node can be used interchangeably by callers.
     */
    operator fun invoke() = this
    override val name = "transfer.tax"

    // JSON translation documents keyed by language code
    private val translationsByLanguage = mapOf(
        "pl" to """
            {
              "details_add_to_defined_recipients_label": "Dodaj do odbiorc\u00f3w zdefiniowanych",
              "details_date_label": "Data realizacji",
              "emitter_name": "Nazwa p\u0142atnika",
              "emitter_address": "Adres p\u0142atnika (opcjonalnie)",
              "add_emitter_address_label": "Dodaj adres p\u0142atnika",
              "form_type": "Typ formularza",
              "form_type_picker": {
                "search_no_matches": "Na Twojej lis\u0301cie nie ma formularzy, kto\u0301re odpowiadaja\u0328 wyszukiwanym frazom",
                "search_prompt": "Wyszukaj formularz",
                "title": "Wybierz typ formularza"
              },
              "form_type_prompt": "Typ formularza",
              "header_details": "Szczeg\u00f3\u0142y",
              "header_emitter": "Informacje o p\u0142atniku",
              "header_form_type": "Typ formularza",
              "micro_account_number": "Numer mikrorachunku podatkowego",
              "micro_account_number_infobox": {
                "expanded_text": "Od 01.01.2020 r. mo\u017cesz op\u0142aca\u0107 podatki PIT, CIT, VAT (z wy\u0142\u0105czeniem VAT 14) wy\u0142\u0105cznie na indywidualny rachunek podatkowy (tzw. mikrorachunek). Mikrorachunek mo\u017cesz wygenerowa\u0107 na www.podatki.gov.pl.",
                "title": "Czym jest mikrorachunek"
              },
              "obligation_identifier": "Identyfikator zobowi\u0105zania (opcjonalnie)",
              "owner_name": "Dyspozycja w imieniu",
              "period_type": {
                "DAY": "Dzie\u0144",
                "DECADE": "Dekada",
                "HALF_YEAR": "P\u00f3\u0142rocze",
                "MONTH": "Miesi\u0105c",
                "QUARTER": "Kwarta\u0142",
                "YEAR": "Rok",
                "picker": "Okres rozliczenia"
              },
              "tax_office_account_number": "Numer rachunku organu podatkowego",
              "tax_office_name": "Nazwa organu podatkowego",
              "tax_office_name_prompt": "Nazwa organu podatkowego",
              "tax_office_name_tax_office": "Urz\u0105d Skarbowy",
              "tax_office_picker": {
                "search_no_matches": "Na Twojej lis\u0301cie nie ma organo\u0301w podatkowych, kto\u0301re odpowiadaja\u0328 wyszukiwanym frazom",
                "search_prompt": "Wyszukaj organ podatkowy",
                "title": "Wybierz organ podatkowy"
              },
              "title": "Do Urz\u0119du Skarbowego"
            }
        """.trimIndent()
    )

    override val translations: Map<String, String> get() = translationsByLanguage


    /**
     * Each getter builds a new SimpleRequest and parses it again on every read. The key string
     * must match a top-level JSON key exactly, since property names are not used for lookup.
     */
    val addEmitterAddressLabel: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"add_emitter_address_label"))
    /**
     * The key carries a details_ prefix that the property name drops; the two must be kept in step
     * by hand.
     */
    val addToDefinedRecipientsLabel: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"details_add_to_defined_recipients_label"))
    val emitterAddress: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"emitter_address"))
    val emitterName: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"emitter_name"))
    val formType: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"form_type"))
    val formTypePrompt: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"form_type_prompt"))
    val headerEmitter: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"header_emitter"))
    val headerFormType: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"header_form_type"))
    val microAccountNumber: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"micro_account_number"))
    val obligationIdentifier: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"obligation_identifier"))
    val ownerName: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"owner_name"))
    val taxOfficeAccountNumber: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"tax_office_account_number"))
    val taxOfficeName: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"tax_office_name"))
    val taxOfficeNamePrompt: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"tax_office_name_prompt"))
    /**
     * A separate key from tax_office_name and tax_office_name_prompt, which share one text between
     * them, while this one holds a different text.
     */
    val taxOfficeNameTaxOffice: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"tax_office_name_tax_office"))
    /**
     * Resolves the top-level title; FormTypePicker, MicroAccountInfobox and TaxOfficePicker also
     * ask for "title", but their requests carry the nested node, not this map.
     */
    val title: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"title"))
    /**
     * Its name equals the key of the nested JSON object holding search_no_matches, search_prompt
     * and title. Renaming either side breaks the link between them.
     */
    class FormTypePicker(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "form_type_picker"

        val searchNoMatches: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"search_no_matches"))
        val searchPrompt: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"search_prompt"))
        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"title"))
    }

    /**
     * Created on first access under Kotlin's default synchronized lazy mode and reused for the
     * lifetime of this map.
     */
    val formTypePicker by lazy { FormTypePicker(this) }

    /**
     * Name matches micro_account_number_infobox, the object holding expanded_text and title, not
     * micro_account_number, which is a plain top-level string.
     */
    class MicroAccountInfobox(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "micro_account_number_infobox"

        val expandedText: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"expanded_text"))
        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"title"))
    }

    /**
     * One instance per map, built on first read.
     */
    val microAccountInfobox by lazy { MicroAccountInfobox(this) }

    /**
     * Covers the six period labels plus the picker label, and adds translate for keys chosen at
     * run time.
     */
    class PeriodType(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "period_type"

        /**
         * Keys are upper case here, unlike the rest of the document, so the getters pass DAY,
         * DECADE and so on verbatim.
         */
        val day: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"DAY"))
        val decade: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"DECADE"))
        val halfYear: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"HALF_YEAR"))
        val month: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"MONTH"))
        val quarter: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"QUARTER"))
        val year: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"YEAR"))
        /**
         * Resolves any key in period_type given as a string, for example translate("MONTH") gives
         * the same text as month. It goes through RichTranslationParser.parseOrFallback rather
         * than TranslationResolver, and forwards args, which default to an empty map.
         */
        fun translate(key: String, args: Map<String, String> = emptyMap()) = RichTranslationParser.parseOrFallback(TranslationRequest.SimpleRequest(this,key, args))

        /**
         * "picker" sits beside the period values in the JSON but is the picker's heading, so
         * iterating the object's keys as periods would include it.
         */
        val picker: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"picker"))
    }

    /**
     * Built once on first read, like the other nested nodes.
     */
    val periodType by lazy { PeriodType(this) }

    /**
     * Same three keys as FormTypePicker; only the name, and so the JSON object read, differs.
     */
    class TaxOfficePicker(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "tax_office_picker"

        val searchNoMatches: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"search_no_matches"))
        val searchPrompt: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"search_prompt"))
        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"title"))
    }

    /**
     * Lazy, one instance per map.
     */
    val taxOfficePicker by lazy { TaxOfficePicker(this) }

    /** The account row's labels as the basket's tax transfer details read them: the micro account (IRP) or the tax office's account. */
    fun accountLabels() = AccountLabels(this)

    /**
     * Each accountLabels() call makes a new wrapper. Its methods read the getters at call time, so
     * nothing is stored in the wrapper.
     */
    class AccountLabels(private val texts: TaxTransferTranslations) {
        // Returns the micro_account_number text.
        fun irpAccount() = texts.microAccountNumber
        // Returns the tax_office_account_number text.
        fun taxOfficeAccount() = texts.taxOfficeAccountNumber
    }

}
