/*
 * Supplies the texts of the payments basket summary screen through a TranslationMap named
 * payments_basket.summary. Each getter builds a SimpleRequest for one flat key and resolves it
 * through parseOrFallback on every read. A set of method aliases exposes the same getters under
 * the names the summary mapper uses. A private getter forwards six result texts from the
 * authorization translations, so this class reads from two places: its own flat pl JSON and the
 * authorization node.
 */
package pl.dorlelor.square.lib.translations.paymentsBasket

import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class SummaryPaymentsBasket(override val parent: TranslationNode) : TranslationMap {
    override val name = "payments_basket.summary"

    /**
     * Every key here is top-level in the bundle below, since this map has no nested nodes and its
     * JSON stays flat.
     */
    val basketIdentifier get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "basket_identifier"))
    val correctButton get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "correct_button"))
    val dueDate get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "due_date"))
    val nextButton get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "next_button"))
    val paymentsCount get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "payments_count"))
    val paymentsInfo get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "payments_info"))
    val resignButton get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "resign_button"))
    val summaryBody get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "summary_body"))
    val summaryHeader get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "summary_header"))
    val title get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    val totalAmount get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "total_amount"))
    val totalFee get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "total_fee"))

    /**
     * The texts under the names the basket summary mapper reads them by. The three buttons follow
     * their actions: Proceed authorizes (next), Draft goes back to correct the basket, Complete
     * leaves it (resign).
     */
    fun identifierTitle() = basketIdentifier
    /**
     * The alias senderTitle resolves the due_date key, the same text dueDate returns.
     */
    fun senderTitle() = dueDate
    fun paymentItems() = paymentsInfo
    fun countTitle() = paymentsCount
    fun totalAmountTitle() = totalAmount
    fun feeTitle() = totalFee
    fun screenTitle() = title
    fun summaryDescription() = summaryBody
    fun proceedButtonText() = nextButton
    fun draftButtonText() = correctButton
    fun completeButtonText() = resignButton

    /**
     * Only pl is present, and it holds the twelve keys that the twelve getters above request, one
     * for each.
     */
    override val translations = mapOf(
        "pl" to "{\n  \"basket_identifier\": \"Identyfikator koszyka\",\n  \"correct_button\": \"Popraw\",\n  \"due_date\": \"Data przelewu\",\n  \"next_button\": \"Dalej\",\n  \"payments_count\": \"Liczba p\u0142atno\u015bci\",\n  \"payments_info\": \"Lista przelew\u00f3w\",\n  \"resign_button\": \"Zrezygnuj\",\n  \"summary_body\": \"Przed utworzeniem zlecenia p\u0142atno\u015bci sprawd\u017a wprowadzone dane:\",\n  \"summary_header\": \"Podsumowanie zlecenia\",\n  \"title\": \"Autoryzacja koszyka p\u0142atno\u015bci\",\n  \"total_amount\": \"\u0141\u0105czna kwota\",\n  \"total_fee\": \"\u0141\u0105czna op\u0142ata za przelew\"\n}"
    )

    // The result texts after authorization live in payments_basket.authorization.
    private val result get() = pl.dorlelor.square.lib.translations.Translations.PaymentsBasketTranslations.authorization
    /**
     * Each of these re-reads the result getter, which walks the Translations path on every access,
     * so it returns whatever the authorization node gives at that moment rather than a value held
     * here.
     */
    val success get() = result.success
    val rejected get() = result.rejected
    val fraud get() = result.fraud
    val mixedFraud get() = result.mixedFraud
    val mixedAll get() = result.mixedAll
    val transactionHistory get() = result.transactionHistory
}
