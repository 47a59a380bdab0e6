/*
 * Holds the Polish error texts for transfer form fields as one flat JSON object under the map name
 * transfer.errors, and exposes each text through a getter. Every getter builds a SimpleRequest
 * with this map as context and a single key, and returns what parseOrFallback produces with
 * TranslationResolver; none of them pass params. A group of short aliases forwards to those
 * getters under other names. accountUnavailable instead reads its text from a different
 * translation node.
 */
package pl.dorlelor.square.lib.translations.transfer

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

internal class TransferErrorTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name = "transfer.errors"

    /**
     * Only a pl entry exists. Keys sit at the top level of the object, unlike transfer.enums,
     * where the codes are nested under a named node.
     */
    override val translations = mapOf(
        "pl" to """
            {
              "field_incorrect_currency": "Nieprawidłowa waluta",
              "field_recipient_account_number_old_zus": "Wprowadź poprawny numer rachunku ZUS.",
              "field_recipient_account_number_tax": "Numer konta jest niepoprawny",
              "field_recipient_account_number_tax_child": "Przelew do Urzędu Skarbowego nie może zostać zrealizowany.",
              "field_recipient_account_number_transfer_krus_child": "Przelew do KRUS nie może zostać zrealizowany.",
              "field_recipient_account_number_transfer_zus_child": "Przelew do ZUS nie może zostać zrealizowany.",
              "related_vat_account_missing": "Operacja nie może zostać zrealizowana. Wskazany rachunek nie ma powiązanego rachunku VAT lub jest rachunkiem typu VAT",
              "unavailable_with_provided_source_and_destination": "Nie możemy zrealizować przelewu pomiędzy wybranymi rachunkami walutowymi"
            }
    """.trimIndent()
    )

    /**
     * Each of these getters resolves its text again on every read; nothing is cached.
     */
    val incorrectCurrencyReason: RichText
        get() = parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(context = this, key = "field_incorrect_currency")
        )

    val oldZusAccountReason: RichText
        get() = parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(context = this, key = "field_recipient_account_number_old_zus")
        )

    val taxAccountReason: RichText
        get() = parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(context = this, key = "field_recipient_account_number_tax")
        )

    val krusChildReason: RichText
        get() = parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = "field_recipient_account_number_transfer_krus_child"
            )
        )

    val zusChildReason: RichText
        get() = parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = "field_recipient_account_number_transfer_zus_child"
            )
        )

    /** The reasons under the names the recipient resolvers read. */
    val tax: RichText get() = taxAccountReason
    /**
     * Each alias just reads the matching getter above, so a change to a key or parser there
     * applies under both names.
     */
    val zus: RichText get() = zusChildReason
    val krus: RichText get() = krusChildReason
    val oldZus: RichText get() = oldZusAccountReason
    val currency: RichText get() = incorrectCurrencyReason
    /** The form's no-source-account text: transfer.general's from_account_error_message. */
    fun accountUnavailable(): RichText = pl.dorlelor.square.lib.translations.Translations.TransferTranslations.general.fromAccountErrorMessage

    /**
     * Has no short alias among those above.
     */
    val missingVatAccountReason: RichText
        get() = parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(context = this, key = "related_vat_account_missing")
        )

    /**
     * Like the other getters, this one passes no params, since its text has no placeholders.
     */
    val unavailableSourceDestinationReason: RichText
        get() = parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = "unavailable_with_provided_source_and_destination"
            )
        )
}
