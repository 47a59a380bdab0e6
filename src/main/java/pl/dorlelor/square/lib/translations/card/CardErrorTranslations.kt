/*
 * Supplies the card form's validation messages. One Polish JSON text holds six keyed messages.
 * Each method builds a simple request that names this node and one key, then passes it with the
 * shared TranslationResolver to parseOrFallback to get RichText. Four of the messages carry an
 * {{amount}} placeholder, which is filled from the argument passed in.
 */
package pl.dorlelor.square.lib.translations.card

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class CardErrorTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "card.errors"
    /**
     * Keyed by language code, and only Polish is present. Each value is a JSON object whose keys
     * are the strings passed as the second argument of the requests below.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "field_card_number_incorrect": "Numer karty jest nieprawidłowy.",
  "field_card_number_length_incorrect": "Wpisany numer jest za krótki.",
  "field_card_payments_amount_too_low": "Minimalny limit płatności to {{amount}}",
  "field_card_payments_amount_too_high": "Maksymalny limit płatności to {{amount}}",
  "field_atm_withdrawals_amount_too_low": "Minimalny limit płatności to {{amount}}",
  "field_atm_withdrawals_amount_too_high": "Maksymalny limit płatności to {{amount}}"
}""",
    )

    fun cardNumberIncorrect(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "field_card_number_incorrect"))

    fun cardNumberLengthIncorrect(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "field_card_number_length_incorrect"))

    /**
     * The map key "amount" matches the {{amount}} placeholder in the text, so the caller's
     * RichText takes its place. The same pattern holds for the three amount methods below.
     */
    fun cardPaymentsTooLow(amount: RichText): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "field_card_payments_amount_too_low", mapOf("amount" to amount)))

    fun cardPaymentsTooHigh(amount: RichText): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "field_card_payments_amount_too_high", mapOf("amount" to amount)))

    fun atmWithdrawalsTooLow(amount: RichText): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "field_atm_withdrawals_amount_too_low", mapOf("amount" to amount)))

    fun atmWithdrawalsTooHigh(amount: RichText): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "field_atm_withdrawals_amount_too_high", mapOf("amount" to amount)))
}
