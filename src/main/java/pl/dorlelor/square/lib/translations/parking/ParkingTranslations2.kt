/*
 * Serves the parking start-and-stop screen texts from an inline Polish JSON bundle, one accessor
 * per key. The outer map and each nested node carry a name and a parent, and every accessor builds
 * a SimpleRequest from the node itself plus a key and hands it to parseOrFallback with a resolver
 * or parser. Nested objects in the JSON get their own node classes, created lazily and parented to
 * this map, so a request's node chain matches the JSON nesting. Several accessors are aliases that
 * reuse another accessor's key.
 */
package pl.dorlelor.square.lib.translations.parking

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root node of this bundle; the caller supplies the parent node this map hangs under, and every
 * nested node below points back here.
 */
class ParkingTranslations2(override val parent: TranslationNode) : TranslationMap {
    /**
     * Lets a holder call the instance like a function and get the same object back, so
     * translations.parking() and translations.parking are the same node.
     */
    operator fun invoke() = this
    /**
     * The node name for this bundle; nested node names are resolved under it.
     */
    override val name: String = "parking.start_and_stop"

    /**
     * One entry per language code, each a JSON string whose top-level keys match the accessor keys
     * below and whose nested objects match the nested node names.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "details_header": "Szczegóły",
  "city_picker": "Miasto",
  "zone_details": "Szczegóły o strefie",
  "zone_picker": "Strefa",
  "license_plate_picker": "Numer rejestracyjny",
  "start_button": "Rozpocznij parkowanie",
  "city_validation": "Wprowadź miasto",
  "zone_validation": "Wprowadź strefę",
  "zone_title": "Wybierz strefę",
  "vehicle_validation": "Wprowadź numer rejestracyjny",
  "confirm_license_plate_validation": "Potwierdź numer rejestracyjny",
  "enter_zone_name": "Wpisz nazwę",
  "no_search_result": "Brak wyników wyszukiwania.",
  "choose_vehicle": "Wybierz pojazd",
  "payment_hours": "Płatne w godzinach: {{startTime}} - {{endTime}}.",
  "parking_type": {
    "title": "Typ parkowania",
    "LIMIT": "Na kwotę",
    "NOLIMIT": "Start/Stop",
    "TIME": "Na czas"
  },
  "tooltip_header": {
    "TIME": "Czym jest usługa Na czas?",
    "NOLIMIT": "Czym jest usługa start/stop?"
  },
  "tooltip_message": {
    "TIME": "Płacisz za wybrany przez Ciebie czas parkowania. Jeśli zakończysz parkowanie wcześniej, pobierzemy opłatę tylko za rzeczywisty czas postoju.",
    "NOLIMIT": "Płacisz tylko za wykorzystany czas - samodzielnie włączasz i wyłączasz naliczanie opłaty parkingowej. Pamiętaj, aby kliknąć stop po powrocie do auta. Jeśli tego nie zrobisz, zapłacisz za parkowanie do końca dnia dla wybranej strefy parkowania."
  },
  "confirm_license_plate": {
    "title": "Potwierdź numer rejestracyjny",
    "info": "W związku z wymaganiami dostawcy usługi „Parkingi” musimy poprosić o ponowne wpisanie numeru rejestracyjnego samochodu.",
    "license_plate_input": "Wpisz numer rejestracyjny",
    "license_plate_different_validation": "Wpisany numer musi być taki sam jak poprzedni",
    "confirm_button": "Potwierdzam"
  },
  "time_picker": {
    "header_title_parking_start": "Wybierz godzinę",
    "header_title_parking_start_time_and_date":  "Wybierz datę i godzinę",
    "header_title_parking_prolong": "Przedłużenie parkowania",
    "buttons": {
      "proceed": "Zatwierdź"
    }
  },
  "parking_time": {
    "cost": "Szacunkowy koszt parkowania:",
    "end_time": "Parkowanie zakończy się około:",
    "change": "Zmień"
  },
  "parking_date": "Data parkowania"
}"""
    )
    /**
     * Node for the "parking_type" object. It has a fixed title and one entry per parking type key,
     * here LIMIT, NOLIMIT and TIME.
     */
    class ParkingTypeTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "parking_type"
        // Looks up a caller-chosen key, such as a parking type code, through
        // RichTranslationParser, with optional rich-text params. A key with no entry in the bundle
        // shown, for example LIMIT passed to the tooltip nodes, takes whatever path
        // parseOrFallback uses for it.
        fun translate(key: String, params: Map<String, RichText> = emptyMap()) = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, key, params))
        // Unlike translate, this uses TranslationResolver with no params, for the fixed "title"
        // key.
        fun title() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }
    /**
     * Node for "tooltip_header"; the bundle holds headers only for TIME and NOLIMIT.
     */
    class TooltipHeaderTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "tooltip_header"
        fun translate(key: String, params: Map<String, RichText> = emptyMap()) = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, key, params))
    }
    /**
     * Node for "tooltip_message", keyed by the same parking type codes as tooltip_header.
     */
    class TooltipMessageTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "tooltip_message"
        fun translate(key: String, params: Map<String, RichText> = emptyMap()) = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, key, params))
    }
    /**
     * Node for the "confirm_license_plate" object used when the plate has to be typed a second
     * time.
     */
    class ConfirmLicensePlateTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "confirm_license_plate"
        /** The plate confirmation's explanation under the name the plate screen reads. */
        fun description() = info()
        /**
         * Each accessor here resolves one fixed key inside confirm_license_plate through
         * TranslationResolver.
         */
        fun confirmButton() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "confirm_button"))
        fun info() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "info"))
        fun licensePlateDifferentValidation() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "license_plate_different_validation"))
        fun licensePlateInput() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "license_plate_input"))
        fun title() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }
    class TimePickerTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "time_picker"
        /**
         * Created once per TimePickerTranslations, on first access, with this time picker as
         * parent. The request path therefore runs start_and_stop, then time_picker, then buttons.
         */
        val buttons: TimePickerButtonsTranslations by lazy { TimePickerButtonsTranslations(this) }
        /**
         * Node for the doubly nested "buttons" object inside time_picker.
         */
        class TimePickerButtonsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "buttons"
            fun proceed() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "proceed"))
        }
        /**
         * The three header variants are separate keys; the caller picks one according to the
         * picker's mode.
         */
        fun headerTitleParkingProlong() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header_title_parking_prolong"))
        fun headerTitleParkingStart() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header_title_parking_start"))
        fun headerTitleParkingStartTimeAndDate() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header_title_parking_start_time_and_date"))
    }
    /**
     * Node for the "parking_time" object holding the cost and end-time labels and the change
     * action.
     */
    class ParkingTimeTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "parking_time"
        fun change() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "change"))
        fun cost() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "cost"))
        fun endTime() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "end_time"))
    }
    /**
     * Top-level accessors: each resolves one key directly under this map, with no params.
     */
    fun chooseVehicle() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "choose_vehicle"))
    fun cityPicker() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "city_picker"))
    fun cityValidation() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "city_validation"))
    fun detailsHeader() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "details_header"))
    fun enterZoneName() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "enter_zone_name"))
    fun licensePlatePicker() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "license_plate_picker"))
    fun noSearchResult() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "no_search_result"))
    fun parkingDate() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "parking_date"))
    /**
     * Wraps both arguments as plain-text nodes and passes them as the params named endTime and
     * startTime that fill the placeholders. Example: startTime "08:00" and endTime "18:00" fill
     * the Polish text as "...: 08:00 - 18:00.". The endTime parameter comes first in the
     * signature, so positional callers must keep that order.
     */
    fun paymentHours(endTime: String, startTime: String) = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "payment_hours", mapOf("endTime" to endTime.toString().let { TextNodeFactory.createPlainText(it) }, "startTime" to startTime.toString().let { TextNodeFactory.createPlainText(it) })))
    fun startButton() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "start_button"))
    fun vehicleValidation() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "vehicle_validation"))
    fun zoneDetails() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "zone_details"))
    fun zonePicker() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "zone_picker"))
    fun zoneTitle() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "zone_title"))

    /** The zone picker's rows ("zones"), as the zone mappers read them: the payment hours (this map's payment_hours) and the select action. */
    val zones: ZonesTranslations by lazy { ZonesTranslations(this) }

    /**
     * The parent is typed as ParkingTranslations2 rather than a generic node so that paymentHours
     * can delegate to it.
     */
    class ZonesTranslations(override val parent: ParkingTranslations2) : NamedTranslationNode {
        override val name: String = "zones"
        /**
         * Takes start before end and reorders them by name into the parent call. The request is
         * therefore built on the parent node and reads the top-level payment_hours, not a key
         * under "zones".
         */
        fun paymentHours(start: String, end: String) = parent.paymentHours(endTime = end, startTime = start)
        /** The row's select action; no bundle holds it, the server's texts fill it. */
        fun select() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "select"))
    }
    /** The start-and-stop zone picker's names (title, search prompt, empty result). */
    fun chooseZones() = zoneTitle()
    /**
     * Alias: the zone search placeholder reuses the enter_zone_name key.
     */
    fun searchPlaceholder() = enterZoneName()
    /**
     * Alias: the empty zone list reuses the no_search_result key.
     */
    fun emptyZonesList() = noSearchResult()
    /**
     * Message shown when no zone is chosen, kept separate from the zone picker label.
     */
    fun zoneValidation() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "zone_validation"))
    /**
     * Lazy, one instance per map, with this map as parent. The same holds for the nested nodes
     * below.
     */
    val parkingType: ParkingTypeTranslations by lazy {
        ParkingTypeTranslations(this)
    }
    val tooltipHeader: TooltipHeaderTranslations by lazy {
        TooltipHeaderTranslations(this)
    }
    val tooltipMessage: TooltipMessageTranslations by lazy {
        TooltipMessageTranslations(this)
    }
    val confirmLicensePlate: ConfirmLicensePlateTranslations by lazy {
        ConfirmLicensePlateTranslations(this)
    }
    /**
     * Alias that returns the same lazily created confirmLicensePlate node, not a new one.
     */
    fun licensePlate() = confirmLicensePlate
    /**
     * Time picker node. Its buttons child is itself lazy, so the nested instances are built only
     * on first use.
     */
    val timePicker: TimePickerTranslations by lazy {
        TimePickerTranslations(this)
    }
    val parkingTime: ParkingTimeTranslations by lazy {
        ParkingTimeTranslations(this)
    }
}
