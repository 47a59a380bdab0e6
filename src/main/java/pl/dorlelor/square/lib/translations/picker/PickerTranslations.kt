/*
 * Serves Polish labels for national identifier types and for the picker that chooses among them,
 * all read from one JSON document stored per language code. PickerTranslations is the root map,
 * and NumberTranslations, reached through numberGroup, reads its nested "number" object and takes
 * this instance as parent. Each lookup wraps a node and a key in a SimpleRequest. The free-form
 * translate methods pass it to RichTranslationParser with parameters, and the fixed getters pass
 * it to TranslationResolver with none.
 */
package pl.dorlelor.square.lib.translations.picker

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class PickerTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    /**
     * Returns the same instance, so a holder of this object can call it like a function and keep
     * chaining lookups.
     */
    operator fun invoke() = this
    /**
     * Dotted name of the map; the nested group below carries only its own segment and points back
     * here through parent.
     */
    override val name = "picker.national_identifier"

    /**
     * Keyed by language code, and only "pl" is present. The value is a JSON string: its top-level
     * keys match the getter keys, and its "number" object is read by NumberTranslations. A key
     * renamed here must also be renamed in the matching request string.
     */
    override val translations =
        mapOf(
            "pl" to
                "{\n" +
                "  \"ID_CARD\": \"Dowód tożsamości\",\n" +
                "  \"NIP\": \"NIP\",\n" +
                "  \"OTHER\": \"Inny identyfikator\",\n" +
                "  \"PASSPORT\": \"Paszport\",\n" +
                "  \"PESEL\": \"PESEL\",\n" +
                "  \"REGON\": \"REGON\",\n" +
                "  \"number\": {\n" +
                "    \"ID_CARD\": \"Numer dowodu tożsamości\",\n" +
                "    \"NIP\": \"Numer NIP\",\n" +
                "    \"OTHER\": \"Identyfikator podatkowy\",\n" +
                "    \"PASSPORT\": \"Numer paszportu\",\n" +
                "    \"PESEL\": \"Numer PESEL\",\n" +
                "    \"REGON\": \"Numer REGON\"\n" +
                "  },\n" +
                "  \"picker\": \"Typ identyfikatora uzupełniającego\",\n" +
                "  \"picker_invoice_issuer\": \"Typ identyfikatora wystawcy faktury\",\n" +
                "  \"picker_tax_identifier\": \"Typ identyfikatora podatkowego\"\n" +
                "}",
        )

    /**
     * Created on first access and reused afterwards, with this map as its parent.
     */
    val numberGroup by lazy { NumberTranslations(this) }

    /**
     * Any key under this map can be passed, e.g. "PESEL" or "OTHER". Each parameter value goes
     * through createPlainText before the request is built, so callers pass raw strings; the empty
     * default sends a request with no parameters.
     */
    fun translate(key: String, params: Map<String, String> = emptyMap()) =
        RichTranslationParser.parseOrFallback(TranslationRequest.SimpleRequest(this, key, params.mapValues { createPlainText(it.value) }))

    /**
     * The three getters use TranslationResolver rather than the rich parser and send no
     * parameters.
     */
    fun getPicker() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "picker"))

    fun getPickerInvoiceIssuer() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "picker_invoice_issuer"))

    fun getPickerTaxIdentifier() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "picker_tax_identifier"))

    /**
     * Node for the nested "number" object, which holds per-type number labels such as "PESEL" ->
     * "Numer PESEL".
     */
    class NumberTranslations(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name = "number"

        // Handles parameters the same way as the outer translate, but the request is made against
        // this node, so key is a type such as "NIP" inside "number".
        fun translate(key: String, params: Map<String, String> = emptyMap()) =
            RichTranslationParser.parseOrFallback(TranslationRequest.SimpleRequest(this, key, params.mapValues { createPlainText(it.value) }))

    }

}
