/*
 * Supplies the Polish labels for the highways vehicle-edit screen and turns them into RichText on
 * request. The labels sit as one JSON object per language code. Each getter builds a SimpleRequest
 * from this map and one key and resolves it through TranslationResolver.parseOrFallback. So every
 * key a getter names must also appear in that JSON. The short aliases at the end expose the
 * success-result strings under the names title, node, group and text.
 */
package pl.dorlelor.square.lib.translations.highways

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The parent is the TranslationNode above this map, passed in by whoever builds the translation
 * tree.
 */
class EditVehicleTranslations(
    override val parent: TranslationNode
) : TranslationMap {
    /**
     * Returns this same instance, so calling the object like a function yields the map itself.
     */
    operator fun invoke() = this
    /**
     * Identifier the map reports through TranslationMap; callers that read TranslationMap.name see
     * this exact string.
     */
    override val name: String = "highways.edit_vehicle"

    /**
     * Holds only a "pl" entry, stored as a JSON object string. trimIndent strips the shared
     * leading whitespace before the string is stored. A getter's key, for example "title" in
     * getTitle, must match a JSON key here character for character.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "title": "Edycja pojazdu",
              "details_section_title": "Dane pojazdu",
              "details_section_vehicle_plate_number": "Numer rejestracyjny",
              "details_section_vehicle_registration_country": "Kraj rejestracji",
              "details_section_vehicle_category": "Kategoria pojazdu",
              "details_section_vehicle_manufacturer": "Marka (opcjonalnie)",
              "details_section_vehicle_model": "Model (opcjonalnie)",
              "info_tip_before": "Pojazd ma aktywne autostrady na odcinkach:",
              "update_vehicle_button": "Zapisz",
              "remove_vehicle_button": "Usuń pojazd",
              "result_success_title": "Zaktualizowaliśmy dane pojazdu w usłudze Autostrady",
              "result_success_description": "Aktywowaliśmy Twój pojazd na autostradach: ",
              "result_success_button": "Przejdź do Autostrad",
              "result_failed_title": "Nie udało się zaktualizować danych pojazdu",
              "result_failure_go_to_highways_button": "Przejdź do Autostrad"
            }
        """.trimIndent()
    )

    /**
     * Each getter repeats one pattern: it wraps this map and a fixed key in SimpleRequest and
     * hands it to parseOrFallback, so a new label needs both a JSON entry and a getter.
     */
    fun getDetailsSectionTitle(): RichText {
        return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "details_section_title"))
    }

    fun getVehicleCategory(): RichText {
        return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "details_section_vehicle_category"))
    }

    fun getVehicleManufacturer(): RichText {
        return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "details_section_vehicle_manufacturer"))
    }

    fun getVehicleModel(): RichText {
        return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "details_section_vehicle_model"))
    }

    fun getVehiclePlateNumber(): RichText {
        return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "details_section_vehicle_plate_number"))
    }

    fun getVehicleRegistrationCountry(): RichText {
        return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "details_section_vehicle_registration_country"))
    }

    fun getInfoTipBefore(): RichText {
        return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "info_tip_before"))
    }

    fun getRemoveVehicleButton(): RichText {
        return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "remove_vehicle_button"))
    }

    fun getResultSuccessButton(): RichText {
        return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "result_success_button"))
    }

    /**
     * The Polish value ends with a colon and a space, so text placed after it follows on directly.
     */
    fun getResultSuccessDescription(): RichText {
        return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "result_success_description"))
    }

    fun getResultSuccessTitle(): RichText {
        return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "result_success_title"))
    }

    fun getTitle(): RichText {
        return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
    }

    fun getUpdateVehicleButton(): RichText {
        return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "update_vehicle_button"))
    }

    /**
     * The edit's success result as the operators list mapper reads it: title, the operators' prefix
     * (group().text(), the description above as plain text) and the button.
     */
    fun title() = getResultSuccessTitle()
    /**
     * node gives the success button label, and group returns this map so that group().text()
     * reaches text() below.
     */
    fun node() = getResultSuccessButton()
    fun group() = this
    /**
     * Takes the text property of the resolved success description, not the RichText itself.
     */
    fun text() = getResultSuccessDescription().text
}
