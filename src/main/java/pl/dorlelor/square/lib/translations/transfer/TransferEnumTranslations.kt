/*
 * Holds the Polish texts giving reasons why a transfer mode is unavailable, as one JSON document
 * keyed by language, and exposes them through a nested node. TransferEnumTranslations is the map
 * registered under transfer.enums. ExpressElixirReasons is created lazily with that map as its
 * parent, and its name equals the JSON object key that groups the reason codes. Each accessor
 * builds a SimpleRequest with the nested node as context and a reason code as key, then hands it
 * to parseOrFallback. The hour-related reasons also pass params named after the {{from}} and
 * {{to}} placeholders in their texts.
 */
package pl.dorlelor.square.lib.translations.transfer

import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

internal class TransferEnumTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name = "transfer.enums"

    /**
     * Built on first access and reused afterwards; passing this as parent places the reason node
     * under transfer.enums.
     */
    val expressElixirReasons: ExpressElixirReasons by lazy { ExpressElixirReasons(this) }

    /**
     * Only a pl entry exists. The reason codes sit one level deep, inside the object whose key
     * equals ExpressElixirReasons.name, and every key the accessors below pass is one of these
     * codes.
     */
    override val translations = mapOf(
        "pl" to """
            {
              "express_elixir_unavailable_reason": {
                "TRANSFER_EE_UNAVAILABLE_FUTURE_DATE": "Nie możesz zlecić przelewu Expres Elixir z datą przyszłą. Jeśli chcesz ustawić przelew na przyszłość, wybierz przelew Standardowy.",
                "TRANSFER_EE_UNAVAILABLE_INNER_NRB": "Wykonujesz przelew na rachunek wewnętrzny w ramach ExampleBank. Przelewy Express Elixir nie są dostępne dla takich przelewów.",
                "TRANSFER_EE_UNAVAILABLE_OUR_BANK_NOT_AVAILABLE": "Realizacja przelewu Express Elixir chwilowo niedostępna. Spróbuj ponownie później.",
                "TRANSFER_EE_UNAVAILABLE_OUR_BANK_UNAVAILABLE_P2P": "Przelewy na telefon BLIK są dostępne w godzinach: 00:00-23:00 przez 7 dni w tygodniu",
                "TRANSFER_EE_UNAVAILABLE_OUR_BANK_WRONG_HOURS": "Przelewy Express Elixir dostępne są od {{from}} do {{to}}",
                "TRANSFER_EE_UNAVAILABLE_RECIPIENT_BANK_NOT_AVAILABLE": "Bank odbiorcy przelewu w tym momencie nie przyjmuje przelewów Express Elixir. Spróbuj ponownie później.",
                "TRANSFER_EE_UNAVAILABLE_RECIPIENT_BANK_NOT_IN_EE": "Bank odbiorcy przelewu nie przyjmuje przelewów Express Elixir.",
                "TRANSFER_EE_UNAVAILABLE_RECIPIENT_BANK_WRONG_HOURS": "Przelewy Express Elixir dostępne są od  {{from}}",
                "TRANSFER_EE_UNAVAILABLE_WRONG_ACCOUNT_TYPE": "Przelewy Express Elixir nie są dostępne dla takiego typu konta. Wybierz konto osobiste lub rachunek bieżący prowadzony w PLN.",
                "TRANSFER_EE_UNAVAILABLE_WRONG_AMOUNT": "Kwota przelewu powinna wynosić od 1 do 10000PLN",
                "TRANSFER_EE_UNAVAILABLE_WRONG_TRANSFER_TYPE": "Wykonujesz przelew na rachunek wewnętrzny w ramach ExampleBank. Przelewy Express Elixir nie są dostępne dla takich przelewów."
              }
            }
        """.trimIndent()
    )

    internal class ExpressElixirReasons(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "express_elixir_unavailable_reason"
        
        // A custom getter, so the text is resolved again on every read rather than stored.
        val futureDateReason: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "TRANSFER_EE_UNAVAILABLE_FUTURE_DATE"
                )
            )
        
        // Both arguments go in as text params whose names match the placeholders. For example,
        // from = 06:00 and to = 21:00 supply the values for {{from}} and {{to}} in the
        // OUR_BANK_WRONG_HOURS text.
        fun getOutsideHoursReason(from: String, to: String): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "TRANSFER_EE_UNAVAILABLE_OUR_BANK_WRONG_HOURS",
                    params = mapOf(
                        "from" to createText("$from"),
                        "to" to createText("$to")
                    )
                )
            )
        }

        // The recipient-bank text has only a {{from}} placeholder, so only that one param is
        // passed.
        fun getRecipientHoursReason(from: String): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "TRANSFER_EE_UNAVAILABLE_RECIPIENT_BANK_WRONG_HOURS",
                    params = mapOf("from" to createText("$from"))
                )
            )
        }

        // Looks up whatever code the caller gives, and uses RichTranslationParser where the other
        // accessors use TranslationResolver. params defaults to empty for codes whose text has no
        // placeholders.
        fun getReason(
            key: String,
            params: Map<String, RichText> = emptyMap()
        ): RichText {
            return parseOrFallback(
                parser = RichTranslationParser,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = key,
                    params = params
                )
            )
        }
    }
}
