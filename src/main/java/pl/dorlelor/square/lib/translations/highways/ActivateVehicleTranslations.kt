/*
 * Supplies the Polish texts shown after a vehicle is added to the highways service. The JSON is
 * held in a private map that the translations property returns. Each getter sends its key through
 * parseOrFallback with TranslationResolver and this map as the request's node. The success title
 * also fills a vehicle placeholder. The last three methods give the success texts the names a
 * result mapper reads.
 */
package pl.dorlelor.square.lib.translations.highways

import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ActivateVehicleTranslations(parent: TranslationNode) : TranslationMap {
    override val parent = parent
    override val name = "highways.activate_vehicle"

    /**
     * Private, and exposed only through the translations getter, which returns this same map on
     * every read.
     */
    private val translationsByLanguage = mapOf(
        "pl" to """
{
  "result_success_title": "Dodaliśmy pojazd {{vehicle_data}} do Acme Finance",
  "result_success_description": "Twój pojazd możesz znaleźć w zakładce Pojazdy w usłudze Autostrady.",
  "result_success_button": "Przejdź do Autostrad",
  "result_failed_title": "Nie udało się dadać pojazd",
  "result_failed_description": "Pracujemy nad przywróceniem pełnej funkcjalności.",
  "result_failure_go_to_highways_button": "Przejdź do Autostrad"
}""".trimIndent()
    )

    override val translations get() = translationsByLanguage

    /**
     * Turns the string into RichText with createText and passes it as the {{vehicle_data}} value.
     * For example, "ABC 123" yields the success title with "ABC 123" in place of the placeholder.
     * Calling toString() on the String returns the same text.
     */
    fun getSuccessTitle(vehicle_data: String): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "result_success_title", mapOf("vehicle_data" to createText(vehicle_data.toString()))))

    fun getSuccessDescription(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "result_success_description"))

    fun getSuccessButton(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "result_success_button"))

    /** The success result's texts under the names the vehicle action result mapper reads. */
    fun title(vehicleName: String) = getSuccessTitle(vehicleName)
    /**
     * Of these three forwarders, only title takes a value; subtitle and button return the success
     * description and button texts unchanged.
     */
    fun subtitle() = getSuccessDescription()
    fun button() = getSuccessButton()
}
