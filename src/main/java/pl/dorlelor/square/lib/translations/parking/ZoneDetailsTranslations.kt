/*
 * Supplies the parking zone details dialog with texts from an embedded Polish JSON document, one
 * accessor per key. Each accessor builds a SimpleRequest on this node and passes it to
 * parseOrFallback with TranslationResolver. A second set of functions at the end forwards to those
 * accessors under other names, so both sets issue identical requests.
 */
package pl.dorlelor.square.lib.translations.parking

import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ZoneDetailsTranslations(override val parent: TranslationNode) : TranslationMap {
    operator fun invoke() = this
    override val name: String = "parking.zone_details"

    /**
     * main_title has no accessor here. free_time_info starts in lower case mid-sentence, and
     * freeTimeInfo takes no argument, so any text placed in front of it has to come from the
     * caller.
     */
    override val translations = mapOf(
        "pl" to """
            {
              "main_title": "",
              "main_info_paid_period": "Strefa płatna",
              "main_info_min_payment": "Minimalna opłata",
              "price_list_title": "Opłaty",
              "price_list_max_cost" : "Max koszt",
              "confirm_button_title": "Wybierz",
              "close_button_title": "Zamknij",
              "hour_abbreviation": "godz.",
              "minute_abbreviation": "min",
              "free_time_info": "postoju w tej strefie jest darmowa raz dziennie dla danego numeru rejestracyjnego. Jeśli będziesz parkować dłużej, pobierzemy opłatę za cały czas od początku parkowania."
            }
        """.trimIndent()
    )

    fun mainInfoPaidPeriod() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "main_info_paid_period"))

    fun mainInfoMinPayment() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "main_info_min_payment"))

    fun priceListTitle() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "price_list_title"))

    fun priceListMaxCost() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "price_list_max_cost"))

    fun confirmButtonTitle() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "confirm_button_title"))

    fun closeButtonTitle() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "close_button_title"))

    fun hourAbbreviation() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "hour_abbreviation"))

    fun minuteAbbreviation() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "minute_abbreviation"))

    fun freeTimeInfo() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "free_time_info"))

    /** The same texts under the names the zone details dialog (ZoneDetailsMapper) reads them by. */
    fun periodLabel() = mainInfoPaidPeriod()
    /**
     * The aliases add no logic, so renaming a key means changing only the primary accessor.
     */
    fun minimumPriceLabel() = mainInfoMinPayment()
    fun priceListHeader() = priceListTitle()
    fun maximumPriceLabel() = priceListMaxCost()
    fun confirmButton() = confirmButtonTitle()
    /**
     * backButton returns the close_button_title entry, so the back label and the close label are
     * the same text.
     */
    fun backButton() = closeButtonTitle()
}
