/*
 * Provides the Polish texts of the new funds section of deposit creation, kept as one JSON object
 * under "pl". Getters resolve their key through parseOrFallback with this node as context on each
 * read, and newFundsInfo also passes a date parameter. The functions at the end re-expose the same
 * texts under the names the deposit create mapper calls.
 */
package pl.dorlelor.square.lib.translations.deposit

import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class DepositNewFunds(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "deposit.new_funds_deposit"

    /**
     * new_funds_info is the only entry with a placeholder, {{date}}; every other entry is fixed
     * text.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to "{\n  \"header\": \"Stan Nowych Środków\",\n  \"amount\": \"Kwota\",\n  \"day_check\": \"Na dzień\",\n  \"time_update\": \"Godzina aktualizacji\",\n  \"more_new_funds_header\": \"Jak zwiększyć stan Nowych Środków?\",\n  \"more_new_funds_info\": \"Możesz zwiększyć stan Nowych Środków robiąc przelew na swoje konto lub wybierając opcję opłacenie lokaty z innego banku. Lokata zostanie założona po rozliczeniu salda Nowych Środków zgodnie z regulaminem promocji. Do tego momentu wniosek o Lokatę będzie miał status „oczekujący”. Pamiętaj, że do czasu założenia Lokaty każda transakcja wpływa na wysokość salda Nowych Środków.\",\n  \"new_funds_info\": \"Podwyższonym oprocentowaniem będą objęte wyłącznie Nowe Środki wskazane powyżej, liczone jako nadwyżka ponad saldo środków w złotówkach z dnia {{date}}. Środki wpłacone na Lokatę, które nie są Nowymi Środkami lub stanowią nadwyżkę ponad maksymalną kwotę lokaty, trafią na lokatę z podstawowym oprocentowaniem. Szczegóły w regulaminie promocji.\",\n  \"percentage_new_funds\": \"Oprocentowanie na Nowe Środki\"\n}"
    )

    val amountLabel: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "amount"))
    
    val dayCheck: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "day_check"))
    
    val header: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "header"))
    
    val moreNewFundsHeader: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "more_new_funds_header"))
    
    val moreNewFundsInfo: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "more_new_funds_info"))
    
    /**
     * date is passed as an already formatted String and wrapped with createText, and the "date"
     * key must match the {{date}} token in new_funds_info.
     */
    fun newFundsInfo(date: String) = parseOrFallback(TranslationResolver,
        SimpleRequest(
            context = this,
            key = "new_funds_info",
            params = mapOf("date" to createText(date))
        ))
    val percentageNewFunds: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "percentage_new_funds"))
    
    val timeUpdate: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "time_update"))

    /** The new funds section under the names the deposit create mapper reads (newFunds()). */
    fun title() = header
    /**
     * A function and a property can share the name amountLabel; the function only returns the
     * property's current value.
     */
    fun amountLabel() = amountLabel
    fun fundsOnDayLabel() = dayCheck
    fun fundsTimeUpdateLabel() = timeUpdate
    /**
     * The pairing crosses names: moreInfoMessage returns the more_new_funds_info body, while
     * moreInfoHint returns the more_new_funds_header question.
     */
    fun moreInfoMessage() = moreNewFundsInfo
    fun moreInfoHint() = moreNewFundsHeader
    
}
