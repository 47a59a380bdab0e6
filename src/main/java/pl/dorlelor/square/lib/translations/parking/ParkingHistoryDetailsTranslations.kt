/*
 * Gives the parking history details screen its labels. Each no-argument method asks
 * TranslationResolver.parseOrFallback for one key of this node. A set of read-only properties then
 * exposes those methods under the names a mapper reads them by. The properties are getters with no
 * backing field, so every read issues a fresh request. All texts come from the Polish JSON bundle
 * in translations.
 */
package pl.dorlelor.square.lib.translations.parking

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ParkingHistoryDetailsTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "parking.history_details"

    fun city(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "city"))

    /**
     * In the pl bundle, "details_title" holds the same text as "title". detailsHeader reads this
     * key, so the two can change independently.
     */
    fun detailsTitle(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "details_title"))

    fun endTime(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "end_time"))

    /**
     * Backs the product property, so the product label shows the "from_account" text.
     */
    fun fromAccount(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "from_account"))

    /**
     * Backs amountLimit. Together with timeType and noLimitType, it gives the three limit labels:
     * limit_type, time_type and no_limit_type.
     */
    fun limitType(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "limit_type"))

    fun noLimitType(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "no_limit_type"))

    fun parkingTicketId(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "parking_ticket_id"))

    fun parkingType(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "parking_type"))

    fun receipt(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "receipt"))

    fun startTime(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "start_time"))

    fun ticketValidTo(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "ticket_valid_to"))

    fun timeType(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "time_type"))

    fun title(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    fun zone(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "zone"))

    /** The labels under the names the history details mapper reads them by. */
    val detailsHeader: RichText get() = detailsTitle()
    /**
     * The property and the function share the name city. Kotlin resolves city() to the function,
     * so the getter calls the function and does not recurse into itself. zone works the same way.
     */
    val city: RichText get() = city()
    val zone: RichText get() = zone()
    val product: RichText get() = fromAccount()
    val startTime: RichText get() = startTime()
    /**
     * stopTime reads the "end_time" key. The bundle has no "stop_time" key.
     */
    val stopTime: RichText get() = endTime()
    val noLimit: RichText get() = noLimitType()
    val timeLimit: RichText get() = timeType()
    val amountLimit: RichText get() = limitType()
    /**
     * externalId and confirmation read the ticket-id key and the receipt key, despite their
     * different names.
     */
    val externalId: RichText get() = parkingTicketId()
    val confirmation: RichText get() = receipt()

    /**
     * The bundle has a single "pl" JSON entry. Every key the methods above name appears in it.
     */
    override val translations: Map<String, String> = mapOf("pl" to  "{\n    \"title\": \"Szczeg\u00f3\u0142y parkowania\",\n    \"details_title\": \"Szczeg\u00f3\u0142y parkowania\",\n    \"zone\" : \"Strefa\",\n    \"city\" : \"Miasto\",\n    \"zone_and_city\" : \"Miasto i strefa\",\n    \"from_account\" : \"Z konta\",\n    \"start_time\" : \"Start parkowania\",\n    \"end_time\" : \"Koniec parkowania\",\n    \"ticket_valid_to\": \"Bilet wa\u017cny do\",\n    \"parking_type\" : \"Typ parkowania\",\n    \"receipt\": \"Potwierdzenie\",\n    \"parking_ticket_id\": \"Numer biletu parkingowego \",\n    \"no_limit_type\": \"start/stop\",\n    \"time_type\": \"na czas\",\n    \"limit_type\": \"na kwot\u0119\"\n}\n")
}
