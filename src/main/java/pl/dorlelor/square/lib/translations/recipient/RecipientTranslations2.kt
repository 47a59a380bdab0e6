/*
 * Supplies the labels for the recipient summary screen as RichText values, read from an embedded
 * Polish JSON table. Each getter wraps this node and a fixed key in a SimpleRequest and passes it
 * to parseOrFallback with TranslationResolver. None of these getters caches its result, so the
 * lookup runs again on every read. Nested JSON objects are reached through lazily built child
 * nodes that take this map as their parent and whose names match the object keys. The texts shown
 * after saving, editing or deleting a recipient are not in this table; they are forwarded from
 * another translation node.
 */
package pl.dorlelor.square.lib.translations.recipient

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root TranslationMap for the recipient summary texts, attached under the given parent node. The
 * nested classes hang off it for the grouped keys.
 */
class RecipientTranslations2(
    override val parent: TranslationNode,
) : TranslationMap {
    /**
     * Node name under which this map sits in its parent. Unlike the nested nodes, it is a dotted
     * name rather than a single JSON key.
     */
    override val name = "recipient.summary"
    /**
     * Maps a language code to a JSON document, and only "pl" is present. trimIndent strips the
     * shared leading indentation of the raw string. Every key string used by the getters below
     * must match a key here exactly, for example "recipient_bank_name" for bankName.
     */
    override val translations: Map<String, String> =
        mapOf(
            "pl" to
                """
                {
                  "proceed": "Dalej",
                  "recipient_account_number": "Numer rachunku",
                  "recipient_address": "Adres odbiorcy",
                  "recipient_bank_address": "Adres banku",
                  "recipient_bank_name": "Nazwa banku",
                  "recipient_bic_or_swift": "Numer BIC/SWIFT",
                  "recipient_country": "Kraj odbiorcy",
                  "recipient_display_name": "Nazwa własna",
                  "recipient_emitter_address": "Adres płatnika",
                  "recipient_emitter_identifier": {
                    "ID_CARD": "Dowód tożsamości",
                    "NIP": "NIP",
                    "PASSPORT": "Paszport",
                    "PESEL": "PESEL",
                    "REGON": "REGON",
                    "number": {
                      "ID_CARD": "Numer dowodu tożsamości",
                      "NIP": "Numer NIP",
                      "PASSPORT": "Numer paszportu",
                      "PESEL": "Numer PESEL",
                      "REGON": "Numer REGON"
                    },
                    "picker": "Typ identyfikatora uzupełniającego"
                  },
                  "recipient_emitter_name": "Nazwa płatnika",
                  "recipient_form_type": "Typ formularza",
                  "recipient_name": "Odbiorca",
                  "recipient_obligation_identifier": "Identyfikator zobowiązania",
                  "recipient_period_type": {
                    "DAY": "Dzień",
                    "DECADE": "Dekada",
                    "HALF_YEAR": "Półrocze",
                    "MONTH": "Miesiąc",
                    "QUARTER": "Kwartał",
                    "YEAR": "Rok",
                    "picker": "Okres rozliczenia"
                  },
                  "recipient_phone_number": "Numer telefonu",
                  "recipient_secondary_identifier": "Numer identyfikatora uzupełniającego",
                  "recipient_tax_account_number": "Numer rachunku organu podatkowego",
                  "recipient_tax_microaccount_number": "Number mikrorachunku podatkowego",
                  "recipient_tax_office": "Nazwa organu podatkowego",
                  "recipient_tax_office_default_value": "Urząd Skarbowy",
                  "recipient_transfer_amount": "Kwota",
                  "recipient_transfer_title": "Tytuł przelewu",
                  "recipient_type": "Typ odbiorcy",
                  "summary_header": "Podsumowanie danych odbiorcy",
                  "title": "Odbiorcy"
                }
                """.trimIndent(),
        )

    /**
     * A custom getter rather than a stored value, so each read builds a new request and resolves
     * "title" again.
     */
    val title: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "title"))

    /**
     * The lazy delegate builds the child node on first access and then reuses that same instance.
     * It passes this map as the parent, so lookups run against the "recipient_emitter_identifier"
     * object.
     */
    val emitterIdentifier: RecipientEmitterIdentifier by lazy { RecipientEmitterIdentifier(this) }

    /**
     * Built lazily like emitterIdentifier, and scoped to the "recipient_period_type" JSON object.
     */
    val periodType: RecipientPeriodType by lazy { RecipientPeriodType(this) }

    /**
     * The "proceed" key sits at the top level of the JSON table.
     */
    val proceed: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "proceed"))

    /**
     * Child node for the identifier-type group. Its keys are the type codes such as "NIP" or
     * "PASSPORT", plus "number" and "picker".
     */
    class RecipientEmitterIdentifier(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        // Must equal the key of the nested JSON object, "recipient_emitter_identifier". Otherwise
        // none of the lookups made through this node would find their texts.
        override val name = "recipient_emitter_identifier"

        // Lazily built node for the nested "number" object. That object holds the "Numer …"
        // labels, one for each identifier type code.
        val number: IdentifierNumber by lazy { IdentifierNumber(this) }

        // Takes the key at runtime, for example "PESEL" or "ID_CARD", since the type codes have no
        // fixed getters. It uses RichTranslationParser and accepts params, unlike the fixed
        // getters, which use TranslationResolver with no params.
        fun translate(
            key: String,
            params: Map<String, String> = emptyMap(),
        ): RichText = parseOrFallback(parser = RichTranslationParser, request = SimpleRequest(this, key, params.mapValues { createPlainText(it.value) }))

        // The picker label shares the nested object with the type codes. That is why "picker" is
        // resolved here, relative to this node, and not through the root map.
        val picker: RichText
            get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "picker"))

        // A node with only a parent and a name. Its name "number" matches the innermost JSON
        // object inside the identifier group.
        class IdentifierNumber(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {
            override val name = "number"
        }
    }

    /**
     * This and the following top-level getters drop the "recipient_" prefix from their property
     * names. The request still passes the full JSON key.
     */
    val accountNumber: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "recipient_account_number"))

    val address: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "recipient_address"))

    val bankAddress: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "recipient_bank_address"))

    val bankName: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "recipient_bank_name"))

    val bicOrSwift: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "recipient_bic_or_swift"))

    val country: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "recipient_country"))

    val displayName: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "recipient_display_name"))

    val emitterAddress: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "recipient_emitter_address"))

    val emitterName: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "recipient_emitter_name"))

    val formType: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "recipient_form_type"))

    val recipientName: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "recipient_name"))

    val obligationIdentifier: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "recipient_obligation_identifier"))

    /**
     * Child node for the settlement-period group, with one getter per period code and a picker
     * label.
     */
    class RecipientPeriodType(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name = "recipient_period_type"

        // The period codes are upper-case JSON keys, so "DAY" has to be passed exactly as written
        // in the table.
        val day: RichText
            get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "DAY"))

        val decade: RichText
            get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "DECADE"))

        val halfYear: RichText
            get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "HALF_YEAR"))

        val month: RichText
            get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "MONTH"))

        val quarter: RichText
            get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "QUARTER"))

        val year: RichText
            get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "YEAR"))

        // Each params value is passed through createPlainText before the request is built, and the
        // keys stay unchanged. For example, mapOf("n" to "3") becomes a map from "n" to the plain
        // text made from "3". An empty map is the default.
        fun translate(
            key: String,
            params: Map<String, String> = emptyMap(),
        ): RichText = parseOrFallback(parser = RichTranslationParser, request = SimpleRequest(this, key, params.mapValues { createPlainText(it.value) }))

        // Resolved inside "recipient_period_type", next to the period codes.
        val picker: RichText
            get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "picker"))
    }

    val phoneNumber: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "recipient_phone_number"))

    val secondaryIdentifier: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "recipient_secondary_identifier"))

    val taxAccountNumber: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "recipient_tax_account_number"))

    val taxMicroaccountNumber: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "recipient_tax_microaccount_number"))

    val taxOffice: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "recipient_tax_office"))

    /**
     * Resolves "recipient_tax_office_default_value", the text stored in the table as "Urząd
     * Skarbowy".
     */
    val taxOfficeDefaultValue: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "recipient_tax_office_default_value"))

    val transferAmount: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "recipient_transfer_amount"))

    val transferTitle: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "recipient_transfer_title"))

    /**
     * The property is named type, but it reads the "recipient_type" key.
     */
    val type: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "recipient_type"))

    /**
     * The "summary_header" key has no "recipient_" prefix in the JSON table.
     */
    val summaryHeader: RichText
        get() = parseOrFallback(parser = TranslationResolver, request = SimpleRequest(this, "summary_header"))

    // The result texts after a recipient is saved, edited or deleted live in recipient.authorization.
    private val result get() = pl.dorlelor.square.lib.translations.Translations.RecipientTranslations.authorization
    /**
     * Each of these delegates to result, which is fetched from
     * Translations.RecipientTranslations.authorization again on every access.
     */
    val savedTitle get() = result.getAddSuccessMessage()
    val savedMessage get() = result.getAddSuccessInfo()
    val deletedTitle get() = result.getDeleteSuccessMessage()
    /**
     * Passes the recipient string straight to getDeleteSuccessInfo, which builds the message.
     * editedMessage does the same through getEditSuccessInfo.
     */
    fun deletedMessage(recipient: String) = result.getDeleteSuccessInfo(recipient)
    val editedTitle get() = result.getEditSuccessMessage()
    fun editedMessage(recipient: String) = result.getEditSuccessInfo(recipient)
}
