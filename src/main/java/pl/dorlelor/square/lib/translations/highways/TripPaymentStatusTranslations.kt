/*
 * Holds the Polish labels for a trip's payment status under the node name
 * highways.trip_payment_status and exposes each one as a RichText accessor. Every accessor builds
 * a SimpleRequest that names this node and one JSON key, then passes it with TranslationResolver
 * to parseOrFallback. The five aliases at the bottom only forward to those accessors.
 */
package pl.dorlelor.square.lib.translations.highways

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class TripPaymentStatusTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Returns the same instance, so code holding this map may call it like a function and get the
     * map back.
     */
    operator fun invoke() = this
    override val name = "highways.trip_payment_status"
    /**
     * Only a "pl" entry exists. trimIndent strips the shared indent and the blank first and last
     * lines, so the stored JSON starts with { and ends with }.
     */
    override val translations = mapOf("pl" to """
        {
          "paid": "Opłacony",
          "unpaid": "Nieopłacony",
          "in_progress": "W trakcie przetwarzania",
          "returned": "Zwrócony",
          "unknown": "Nieokreślony"
        }
    """.trimIndent())
    fun inProgress(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "in_progress"))
    fun paid(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "paid"))
    fun returned(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "returned"))
    fun unknown(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "unknown"))
    fun unpaid(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "unpaid"))

    /** The labels under the names the trip list's status mapper reads them (paid, in progress, unpaid, returned, unknown). */
    fun item() = paid()
    /**
     * Each alias calls its accessor on every use, so a fresh request is built each time. The key
     * string lives only in the accessor it forwards to.
     */
    fun button() = inProgress()
    fun label() = unpaid()
    fun section() = returned()
    fun part() = unknown()
}
