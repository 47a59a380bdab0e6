/*
 * Exposes the vehicle details screen's texts as typed accessors over one embedded Polish JSON
 * document. Each accessor wraps this node and a snake_case key in a SimpleRequest and hands it,
 * together with a parser, to parseOrFallback. The nested tooltip object gets its own child node,
 * which is created lazily. Below the key accessors sit aliases that give other callers, Java
 * included, their own names for the same requests. Nothing is cached, so every call builds a new
 * request.
 */
package pl.dorlelor.square.lib.translations.parking

import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.SegmentParser
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Serves both as the parent node for TooltipTranslations and as the holder of the raw translations
 * map.
 */
class VehicleDetailsTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Returning this lets a reference to this node be used with or without trailing parentheses.
     */
    operator fun invoke() = this
    override val name: String = "parking.vehicle_details"

    /**
     * The map is keyed by language code, and its JSON is stripped of its common indentation and
     * then given a trailing newline. Keys here must match the literal strings the accessors below
     * pass.
     */
    override val translations = mapOf(
        "pl" to """
            {
              "title": "Dodawanie pojazdu",
              "title_edit": "Edytuj pojazd",
              "header": "Szczegóły pojazdu",
              "license_plate": "Numer rejestracyjny",
              "confirm_license_plate": "Potwierdź numer rejestracyjny",
              "confirm_license_plate_tooltip": {
                "title": "Numer rejestracyjny",
                "message": "W związku z wymaganiami dostawcy usługi „Parkingi” musimy poprosić o ponowne wpisanie numeru rejestracyjnego samochodu."
              },
              "vehicle_name": "Nazwa pojazdu (opcjonalnie)",
              "vehicle_type": "Typ pojazdu (opcjonalnie)",
              "vehicle_passenger": "Samochód osobowy",
              "vehicle_motobike": "Motocykl",
              "vehicle_van": "Ciężarówka",
              "checkbox_default_vehicle": "Ustaw pojazd jako domyślny",
              "add_vehicle": "Dodaj pojazd",
              "vehicle_name_validation": "Zbyt długa nazwa, max. 25 znaków",
              "no_vehicles_infotip_rich": "Nie masz jeszcze pojazdów na liście. <b>Dodaj pojazd</b>, aby parkować szybciej i sprawniej.",
              "no_vehicles_infotip_icon": "Pojazd, który dodajesz będzie Twoim domyślnym pojazdem przy parkowaniu.",
              "vehicle_added": "Dodałeś nowy pojazd",
              "vehicle_edited": "Zmieniliśmy dane pojazdu",
              "vehicle_not_added": "Nie mogliśmy dodać Twojego pojazdu",
              "ok": "OK",
              "try_again": "Spróbuj ponownie"
            }
        """.trimIndent() + "\n"
    )

    /**
     * Child node for the nested confirm_license_plate_tooltip object. Its name equals that JSON
     * key, and its parent is the enclosing map.
     */
    class TooltipTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "confirm_license_plate_tooltip"

        fun title() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        fun message() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))

        fun cta() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "cta"))
    }

    /**
     * Built on the first read and reused afterwards, so every tooltip access shares one child
     * node.
     */
    val tooltip by lazy { TooltipTranslations(this) }

    fun title() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    fun titleEdit() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title_edit"))

    fun header() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

    fun licensePlate() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "license_plate"))

    fun confirmLicensePlate() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "confirm_license_plate"))

    fun vehicleName() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "vehicle_name"))

    fun vehicleType() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "vehicle_type"))

    fun vehiclePassenger() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "vehicle_passenger"))

    fun vehicleMotobike() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "vehicle_motobike"))

    fun vehicleVan() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "vehicle_van"))

    fun checkboxDefaultVehicle() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "checkbox_default_vehicle"))

    fun addVehicle() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "add_vehicle"))

    /**
     * The 25-character limit exists only in this message text; nothing in this class checks a
     * name's length.
     */
    fun vehicleNameValidation() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "vehicle_name_validation"))

    /**
     * This is the one accessor that takes a parser, and its entry carries <b> markup. It defaults
     * to a new SegmentParser on each call instead of the shared TranslationResolver, and callers
     * may pass another parser.
     */
    fun noVehiclesInfotipRich(parser: TranslationParser = SegmentParser()) =
        parseOrFallback(parser, TranslationRequest.SimpleRequest(this, "no_vehicles_infotip_rich"))

    fun noVehiclesInfotipIcon() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "no_vehicles_infotip_icon"))

    fun vehicleAdded() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "vehicle_added"))

    fun vehicleEdited() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "vehicle_edited"))

    fun vehicleNotAdded() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "vehicle_not_added"))

    fun ok() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "ok"))

    fun tryAgain() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "try_again"))

    // The vehicle form's names for the type texts, the tooltip and the tips (VehicleDetailsForm, VehicleDetailsStateBuilder).
    fun car() = vehiclePassenger()

    /**
     * motorcycle() and truck() return the vehicle_motobike and vehicle_van requests. The alias
     * names differ from the keys, so search by key when editing either side.
     */
    fun motorcycle() = vehicleMotobike()

    fun truck() = vehicleVan()

    /**
     * Java sees this as tooltipNode(). The lazy tooltip property already compiles to a
     * getTooltip() getter, and without the rename the two would clash on the JVM.
     */
    @JvmName("tooltipNode")
    fun getTooltip() = tooltip

    /** The brand-icon tip of a new vehicle: it becomes the default one. */
    fun infoTip() = noVehiclesInfotipIcon()

    fun description() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))

    // The save result as VehicleDetailsMapper (Java) reads it: the failure title, the edited (filled form) or added
    // title, and the OK button.
    @get:JvmName("getTitle")
    val failureTitle get() = vehicleNotAdded()
    /**
     * Java's getTitle() is failureTitle, so it returns the vehicle_not_added text, while title()
     * still requests the title key. titleEnabled maps to the edited text and titleDisabled to the
     * added one. These getters have no backing field, so each read builds a new request.
     */
    val titleEnabled get() = vehicleEdited()
    val titleDisabled get() = vehicleAdded()
    val buttonText get() = ok()
}
