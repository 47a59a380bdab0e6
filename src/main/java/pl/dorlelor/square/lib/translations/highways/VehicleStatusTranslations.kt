/*
 * Holds the Polish labels for a vehicle's status under highways.vehicle_status, with one accessor
 * per status key and five aliases that forward to them. Each accessor builds a SimpleRequest
 * naming this node and its key and resolves it with parseOrFallback and TranslationResolver.
 */
package pl.dorlelor.square.lib.translations.highways

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class VehicleStatusTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Returns the same instance, so the map can be called like a function.
     */
    operator fun invoke() = this
    override val name = "highways.vehicle_status"
    /**
     * There are five keys, one per status. unknown has the same text as the unknown trip payment
     * status, but it lives under this node.
     */
    override val translations = mapOf("pl" to """
        {
          "active": "Aktywny",
          "change_in_progress": "W trakcie zmiany",
          "inactive": "Nieaktywny",
          "blocked": "Zablokowany",
          "unknown": "Nieokreślony"
        }
    """.trimIndent())
    fun active(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "active"))
    fun blocked(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "blocked"))
    fun changeInProgress(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "change_in_progress"))
    fun inactive(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "inactive"))
    fun unknown(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "unknown"))

    /** The labels under the names the vehicle list's status mapper reads them (active, changing, blocked, inactive, unknown). */
    fun button() = active()
    fun section() = changeInProgress()
    fun item() = blocked()
    fun part() = inactive()
    fun label() = unknown()
}
