/*
 * Holds the Polish labels and explanatory texts for the deposit extension screen, stored as one
 * JSON object under the "pl" key. Each property getter wraps its JSON key in a SimpleRequest with
 * this node as context and resolves it through parseOrFallback with TranslationResolver on every
 * read. None of these entries take parameters.
 */
package pl.dorlelor.square.lib.translations.deposit

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class DepositExtend(override val parent: TranslationNode) : TranslationMap {
    /**
     * Calling the instance as a function returns the instance itself, so call sites may use either
     * the call form or plain property access and reach the same object.
     */
    operator fun invoke() = this
    override val name: String = "deposit.extend"

    /**
     * The seven-day limit and the non-renewable status condition are fixed inside the info_header
     * text rather than passed as parameters, so changing either means editing this string.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to "{\n  \"screen_title\": \"Przedłużenie lokaty\",\n  \"header\": \"Przedłuż swoją lokatę\",\n  \"info_header\": \"W przypadku, kiedy kończy się lokata w Acme, masz możliwość przedłużenia jej na nowych warunkach. Taką dyspozycję możesz złożyć, jeśli termin zakończenia lokaty nie przekracza 7 dni. Warunkiem przedłużenia lokaty jest posiadanie przez nią statusu nieodnawialna.\",\n  \"details_header\": \"Szczegóły lokaty\",\n  \"product_name\": \"Nazwa lokaty\",\n  \"balance\": \"Saldo\",\n  \"interest_value\": \"Oprocentowanie\",\n  \"deposit_term\": \"Okres lokaty\",\n  \"start_date\": \"Data początku okresu\",\n  \"end_date\": \"Data zakończenia lokaty\",\n  \"amount\": \"Kwota lokaty\",\n  \"interest_amount\": \"Kwota odsetek\",\n  \"interest_info\": \"Prezentowana kwota odsetek to spodziewany zysk brutto (przed odliczeniem podatku od zysków kapitałowych) na koniec okresu oszczędzania zgodnie z Tabelą oprocentowania lokat terminowych\",\n  \"interest_info_link\": \"Sprawdź tabelę\"\n}"
    )

    /**
     * Each label getter maps onto exactly one JSON key, but property names do not always mirror
     * the key: amountLabel reads "amount" and interestValueLabel reads "interest_value".
     */
    val amountLabel: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "amount"))
    
    val balanceLabel: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "balance"))
    
    val depositTermLabel: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "deposit_term"))
    
    val detailsHeader: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "details_header"))
    
    val endDateLabel: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "end_date"))
    
    val header: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "header"))
    
    /**
     * info_header is a full paragraph rather than a short label, yet it is resolved through the
     * same parameterless getter pattern.
     */
    val infoHeader: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "info_header"))
    
    val interestAmountLabel: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "interest_amount"))
    
    /**
     * interest_info describes the shown interest as expected gross profit before tax;
     * interestInfoLink holds only the link caption, and no link target is part of this map.
     */
    val interestInfo: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "interest_info"))
    
    val interestInfoLink: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "interest_info_link"))
    
    val interestValueLabel: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "interest_value"))
    
    val productNameLabel: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "product_name"))
    
    val startDateLabel: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "start_date"))
    
}
