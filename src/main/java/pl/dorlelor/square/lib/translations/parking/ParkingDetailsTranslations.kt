/*
 * Exposes the Polish texts of the parking details screen as typed properties, one per JSON key,
 * over a bundle held as a raw JSON string in translations. Each getter builds a fresh
 * SimpleRequest naming this node and a key and hands it to parseOrFallback with
 * TranslationResolver, so every read issues a new lookup and nothing is stored. Nested JSON
 * objects are mirrored by nested NamedTranslationNode classes. Each such class has the object's
 * key as its name and the enclosing node as its parent, and is created lazily once per instance.
 * The one rich entry goes through a caller-chosen parser and yields RichText.
 */
package pl.dorlelor.square.lib.translations.parking

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.SegmentParser
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The given parent is kept as this map's parent in the translation tree. Each nested node takes
 * the map itself as its parent, so the chain of nodes behind every request starts here.
 */
class ParkingDetailsTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Dotted name of the bundle; the nested nodes' names below must equal the JSON object keys
     * under it, not the Kotlin property names.
     */
    override val name = "parking.parking_details"
    /**
     * Keyed by language code, and only "pl" is provided here. The triple-quoted string is raw, so
     * the JSON, its Polish diacritics and the <b> tags are kept exactly as written.
     */
    override val translations = mapOf(
        "pl" to """{
  "screenTitle": "Parkingi",
  "header": "Szczegóły parkowania",
  "type_header": "Typ parkowania",
  "city": "Miasto",
  "zone": "Strefa",
  "licence_plate_header": "Numer rejestracyjny",
  "amount_header": "Zablokowana kwota",
  "amount_infotip": "Taką kwotę zablokowaliśmy na Twoim rachunku. Kwota może wzrastać odpowiednio do długości czasu parkowania w danej strefie. Jeśli zakończysz parkowanie, to rozliczymy środki zgodnie z faktycznym czasem postoju.",
  "automatic_finish_time": "Automatyczne zakończenie parkowania",
  "maintenance_rich": "Zmieniamy się dla Was!! Dlatego w nocy z <b>22.04.2022 na 23.04.2022 od godziny 00:00 do 14:00</b> będziemy prowadzić prace techniczne. W tym okresie nastąpi zatrzymanie wszystkich parkowań.",
  "circle": {
    "time": "Czas parkowania",
    "start_time": "Start parkowania",
    "stop_time": "Koniec parkowania",
    "amount": "Szacunkowa kwota"
  },
  "buttons": {
    "extend": "Przedłuż parkowanie",
    "finish": "Zakończ parkowanie"
  },
  "finish_popup": {
    "title": "Zakończenie parkowania",
    "message": "Czy na pewno chcesz zakończyć parkowanie?",
    "buttons": {
      "positive": "Zakończ",
      "negative": "Anuluj"
    }
  },
  "snackbar": {
    "title": "Proszę czekać",
    "message": "Kończymy Twoje parkowanie."
  },
  "prolong_duration_too_low": "Przedłużony czas parkowania jest zbyt krótki."
}""",
    )

    /**
     * Getter rather than stored value: each access builds a new request and calls parseOrFallback
     * again, so the result is never held by this object.
     */
    val screenTitle
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "screenTitle"))

    val header
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

    /**
     * Property names are camelCase while the request keys keep the JSON's snake_case, e.g.
     * typeHeader asks for "type_header"; renaming a JSON key means editing this string too.
     */
    val typeHeader
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "type_header"))

    val city
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "city"))

    val zone
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "zone"))

    val licencePlateHeader
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "licence_plate_header"))

    val amountHeader
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "amount_header"))

    val amountInfotip
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "amount_infotip"))

    val automaticFinishTime
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "automatic_finish_time"))

    /**
     * This is the only entry with markup (<b>), so it is parsed into RichText by a segment parser
     * instead of TranslationResolver. A new SegmentParser is built on every call unless the caller
     * supplies one.
     */
    fun maintenanceRich(parser: TranslationParser = SegmentParser()): RichText {
        // The parser argument is passed through as is, so a caller can reuse one SegmentParser
        // across calls; the request is the same kind of SimpleRequest the plain getters send.
        return parseOrFallback(parser, TranslationRequest.SimpleRequest(this, "maintenance_rich"))
    }

    val prolongDurationTooLow
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "prolong_duration_too_low"))

    /**
     * Kotlin's lazy is synchronized by default, so the first read builds the node once and every
     * later read, from any thread, gets that same instance.
     */
    val circle: ParkingDetailsCircle by lazy {
        ParkingDetailsCircle(this)
    }

    /**
     * The four keys here exist only inside the JSON "circle" object. Requests pass this node
     * rather than the map, and this node's name and parent are what set them apart from top-level
     * keys.
     */
    class ParkingDetailsCircle(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "circle"

        val time
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "time"))

        val startTime
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "start_time"))

        val stopTime
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "stop_time"))

        val amount
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "amount"))
    }

    /**
     * Same lazy pattern as circle: one buttons node per details map, with the map as its parent.
     */
    val buttons: ParkingDetailsButtons by lazy {
        ParkingDetailsButtons(this)
    }

    /**
     * Shares the name "buttons" with FinishPopupButtons; the two differ only by parent, this one
     * hanging off the details map and that one off the finish popup node.
     */
    class ParkingDetailsButtons(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "buttons"

        val extend
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "extend"))

        val finish
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "finish"))
    }

    val finishPopup: ParkingDetailsFinishPopup by lazy {
        ParkingDetailsFinishPopup(this)
    }

    /**
     * Named with the JSON key "finish_popup"; its title and message are separate from the
     * snackbar's title and message because the requests carry a different node.
     */
    class ParkingDetailsFinishPopup(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "finish_popup"

        val title
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        val message
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))

        /**
         * Lazy on the popup instance, so this buttons node is built once per popup node, which is
         * itself built once per details map.
         */
        val buttons: FinishPopupButtons by lazy {
            FinishPopupButtons(this)
        }

        /**
         * Third level of nesting. Its parent is the popup node, whose parent is the details map,
         * matching the "finish_popup" then "buttons" path in the JSON.
         */
        class FinishPopupButtons(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "buttons"

            val positive
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "positive"))

            val negative
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "negative"))
        }
    }

    /**
     * timeExpired below returns this same property, so both names give one shared node and the
     * same "snackbar" keys.
     */
    val snackbar: ParkingDetailsSnackbar by lazy {
        ParkingDetailsSnackbar(this)
    }

    /**
     * The snackbar shown when a time parking's timer runs out ("please wait", "we are finishing your
     * parking"), under the name the session timer reads it.
     */
    val timeExpired get() = snackbar

    /**
     * Holds only the title and message keys of the "snackbar" object.
     */
    class ParkingDetailsSnackbar(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "snackbar"

        val title
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        val message
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))
    }
}
