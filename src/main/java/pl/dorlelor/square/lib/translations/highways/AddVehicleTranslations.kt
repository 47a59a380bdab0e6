/*
 * Holds the Polish JSON for the add-vehicle screen under the node name "highways.add_vehicle" and
 * exposes each text as a property or function that asks TranslationResolver for one key, with this
 * map as the request context. Every getter builds a fresh SimpleRequest on each read, so nothing
 * is cached here. The aliases at the end reuse those same getters under other names, so callers
 * using either name read the same keys.
 */
package pl.dorlelor.square.lib.translations.highways

import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Each key string passed to SimpleRequest must match a key in the pl JSON exactly, so renaming an
 * entry means changing both the JSON and the request that names it.
 */
class AddVehicleTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "highways.add_vehicle"

    /**
     * The language code maps to one flat JSON object, and every key sits at its top level, so
     * every request passes this map itself as context rather than a nested section node.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "title": "Dodawanie pojazdu",
  "details_section_title": "Dane pojazdu",
  "details_section_vehicle_plate_number": "Numer rejestracyjny",
  "details_section_vehicle_registration_country": "Kraj rejestracji",
  "details_section_vehicle_category": "Kategoria pojazdu",
  "details_section_vehicle_manufacturer": "Marka (opcjonalnie)",
  "details_section_vehicle_model": "Model (opcjonalnie)",
  "info_tip_before": "Dodając pojazd do usługi Autostrady aktywujesz autostrady na odcinkach:",
  "operators_error": "Dla tego pojazdu nie ma dostępnych autostrad.",
  "add_vehicle_button": "Dodaj pojazd",
  "cancel_button": "Anuluj",
  "result_success_title": "Dodaliśmy pojazd {{vehicle_data}} do usługi Autostrady",
  "result_success_description": "Aktywowaliśmy Twój pojazd na autostradach: ",
  "result_success_button": "Przejdź do Autostrad",
  "result_failed_title": "Nie udało się dodać pojazdu do usługi Autostrady",
  "result_failure_go_to_highways_button": "Przejdź do Autostrad"
}""",
    )

    /**
     * This is a custom getter with no backing field, so each read resolves the key again and
     * returns whatever the resolver yields at that moment.
     */
    val title
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    val detailsSectionTitle
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "details_section_title"))

    val detailsSectionVehiclePlateNumber
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "details_section_vehicle_plate_number"))

    val detailsSectionVehicleRegistrationCountry
        get() =
            TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(this, "details_section_vehicle_registration_country")
            )

    val detailsSectionVehicleCategory
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "details_section_vehicle_category"))

    val detailsSectionVehicleManufacturer
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "details_section_vehicle_manufacturer"))

    val detailsSectionVehicleModel
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "details_section_vehicle_model"))

    val infoTipBefore
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "info_tip_before"))

    val operatorsError
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "operators_error"))

    val addVehicleButton
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "add_vehicle_button"))

    /**
     * The result_success_title template holds a {{vehicle_data}} placeholder, and the params key
     * must match that name. The argument is converted with createText before it is passed. For
     * example, the plate "ABC 123" is sent under the name vehicle_data, alongside the key
     * result_success_title.
     */
    fun getResultSuccessTitle(vehicle_data: String) =
        TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                context = this,
                key = "result_success_title",
                params = mapOf(
                    "vehicle_data" to vehicle_data.toString().createText(),
                ),
            )
        )

    val resultSuccessDescription
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "result_success_description"))

    val resultSuccessButton
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "result_success_button"))

    /** The success result's texts under the names the add-vehicle result mapper reads. */
    fun successTitle(vehicleName: String) = getResultSuccessTitle(vehicleName)
    /**
     * Returns the same value as resultSuccessButton, under the function name that callers of the
     * success result read.
     */
    fun successButton() = resultSuccessButton
    /**
     * Returns this map itself, so a caller asking for the success details gets the same object and
     * reads its members from here.
     */
    val successDetails get() = this
    /**
     * Unlike the other aliases, this returns only the text property of the resolved description,
     * not the resolved value itself.
     */
    fun serviceProviders() = resultSuccessDescription.text
    /** The details section's header and its button, as the vehicle details mapper reads them. */
    fun header() = detailsSectionTitle
    /**
     * Forwards addVehicleButton, just as header() above forwards detailsSectionTitle, so both
     * names always give the same texts.
     */
    fun button() = addVehicleButton
}
