/*
 * Holds the Polish texts shown after a deposit request succeeds and turns each one into a result
 * on demand. The texts cover normal, pay-later, new-funds, broken and extended deposits. Every
 * accessor builds a SimpleRequest with this map as context, one key from the JSON and any
 * placeholder values, then hands it to TranslationResolver.parseOrFallback. The second block of
 * functions only forwards to the first under other names, so both names give the same result for
 * the same arguments.
 */
package pl.dorlelor.square.lib.translations.deposit

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The JSON keys and the key strings in the functions below are tied only by their spelling,
 * including the mixed-case newFunds parts, so renaming one side needs the same change on the
 * other.
 */
class DepositCreateSuccessTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Fixed dotted name of this map; it is not derived from the class or package name, so moving
     * the class leaves it unchanged.
     */
    override val name: String = "deposit.create_success"

    /**
     * Only the "pl" language is provided, as one JSON object whose {{name}} placeholders match the
     * params keys of the requests below, and trimIndent strips the raw string's common leading
     * spaces. In this raw string the \n stays as a backslash and an n rather than a Kotlin
     * newline. Some texts are identical: the normal and new-funds messages, and the break and
     * extend info texts. Each still has its own key, so editing one leaves the others unchanged.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "message_normal_deposit": "Przyjęliśmy wniosek o założenie lokaty na kwotę {{amount}}.",
              "info_normal_deposit": "Twoja lokata zostanie założona na czas {{period}} z oprocentowaniem {{interest}}.",
              "message_paylater_deposit": "Wniosek o lokatę na kwotę {{amount}} został przyjęty do realizacji.",
              "info_paylater_deposit": "Pamiętaj o opłaceniu lokaty po złożeniu wniosku.\nTylko wtedy będziemy mogli ją założyć.",
              "message_newFunds_deposit": "Przyjęliśmy wniosek o założenie lokaty na kwotę {{amount}}.",
              "info_newFunds_deposit": "Twoja lokata na Nowe Środki zostanie założona na czas {{period}} z oprocentowaniem {{interest}}.",
              "message_newFunds_paylater_deposit": "Przyjęliśmy wniosek o założenie lokaty na kwotę {{amount}}.",
              "info_newFunds_paylater_deposit": "Lokata będzie czekała na założenie do czasu rozliczenia Twoich Nowych Środków. Pamiętaj, że każda operacja wpływa na stan Twoich Nowych Środków.",
              "message_break_deposit": "Zerwaliśmy Twoją lokatę",
              "info_break_deposit": "Zebrane środki zostaną przelane na nowo założoną lokatę.",
              "additional_info_break_deposit": "Wniosek o lokatę na kwotę {{amount}} został przyjęty do realizacji",
              "message_extend_deposit": "Twoja lokata została prawidłowo przedłużona",
              "info_extend_deposit": "Zebrane środki zostaną przelane na nowo założoną lokatę.",
              "additional_info_extend_deposit": "Wniosek o lokatę na kwotę {{amount}} został przyjęty do realizacji"
            }
        """.trimIndent()
    )

    /**
     * The params key "amount" must equal the {{amount}} placeholder name in
     * additional_info_break_deposit.
     */
    fun breakDepositAdditionalInfo(amount: RichText) = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "additional_info_break_deposit",
        params = mapOf("amount" to amount)))


    /**
     * Same Polish text as the break variant but read from its own key, so the two can be worded
     * apart.
     */
    fun extendDepositAdditionalInfo(amount: RichText) = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "additional_info_extend_deposit",
        params = mapOf("amount" to amount)))

    /**
     * Takes no params, since info_break_deposit has no placeholder.
     */
    fun breakDepositInfo() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "info_break_deposit"))

    fun extendDepositInfo() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "info_extend_deposit"))

    /**
     * No params: the new-funds pay-later info text has no placeholders.
     */
    fun newFundsPaylaterDepositInfo() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "info_newFunds_paylater_deposit"))

    /**
     * Each value is matched to its {{...}} name, not to its position in mapOf. For a period of 3
     * months and a rate of 5%, the sentence reads period first and interest second, whatever order
     * the map lists them in.
     */
    fun normalDepositInfo(interest: RichText, period: RichText) = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "info_normal_deposit",
        params = mapOf("interest" to interest, "period" to period)))

    /**
     * No params; the two sentences of this text are split by the \n kept in the JSON.
     */
    fun paylaterDepositInfo() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "info_paylater_deposit"))

    fun breakDepositMessage() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "message_break_deposit"))

    fun extendDepositMessage() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "message_extend_deposit"))

    /**
     * Same wording as message_normal_deposit, filled with the same {{amount}} placeholder.
     */
    fun newFundsDepositMessage(amount: RichText) = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "message_newFunds_deposit",
        params = mapOf("amount" to amount)))

    fun newFundsPaylaterDepositMessage(amount: RichText) = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "message_newFunds_paylater_deposit",
        params = mapOf("amount" to amount)))

    /**
     * Reached as createdTitle through the alias block below.
     */
    fun normalDepositMessage(amount: RichText) = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "message_normal_deposit",
        params = mapOf("amount" to amount)))

    /**
     * Its amount fills the {{amount}} slot of the pay-later message.
     */
    fun paylaterDepositMessage(amount: RichText) = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(
        context = this,
        key = "message_paylater_deposit",
        params = mapOf("amount" to amount)))

    /** The created, broken and extended deposit's results under the names the create result mapper reads them. */
    fun breakTitle() = breakDepositMessage()
    /**
     * breakDescription and extendDescription return the same Polish text, each through its own
     * key.
     */
    fun breakDescription() = breakDepositInfo()
    /**
     * The caller's available funds fill the {{amount}} placeholder, so the parameter name differs
     * from the placeholder it feeds.
     */
    fun breakAmount(availableFunds: RichText) = breakDepositAdditionalInfo(availableFunds)
    fun extendTitle() = extendDepositMessage()
    fun extendDescription() = extendDepositInfo()
    fun extendAmount(amount: RichText) = extendDepositAdditionalInfo(amount)
    /**
     * The new-funds titles share their wording with createdTitle but stay on separate keys.
     */
    fun newFundsTitle(amount: RichText) = newFundsDepositMessage(amount)
    fun payLaterNewFundsTitle(amount: RichText) = newFundsPaylaterDepositMessage(amount)
    fun payLaterNewFundsDescription() = newFundsPaylaterDepositInfo()
    fun createdTitle(amount: RichText) = normalDepositMessage(amount)
    /**
     * Argument order is interest then period, matching normalDepositInfo. Both are RichText, so
     * the compiler cannot catch a swap at a call site, which would swap the values in the
     * sentence.
     */
    fun interestDescription(interest: RichText, period: RichText) = normalDepositInfo(interest, period)
    fun payLaterTitle(amount: RichText) = paylaterDepositMessage(amount)
    /**
     * Takes no amount, unlike payLaterTitle, because info_paylater_deposit has no placeholder.
     */
    fun payLaterDescription() = paylaterDepositInfo()
}
