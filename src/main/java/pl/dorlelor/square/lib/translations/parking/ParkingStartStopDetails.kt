/*
 * Holds the Polish texts of the parking start/stop summary screen as one JSON document and returns
 * each entry as RichText. Every accessor builds a SimpleRequest whose context is the node it sits
 * on and whose key is a JSON field name, then passes it to parseOrFallback with a parser, which is
 * TranslationResolver in most cases. The nested parking_type object is reached through a child
 * node that takes this map as parent and carries the object's key as its name. That node is
 * created lazily, once per map instance. Only additionalInfoNoLimit and ParkingType.get pass
 * parameters with their request.
 */
package pl.dorlelor.square.lib.translations.parking

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.SegmentParser
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Translations map for parking.start_and_stop_details
 */
class ParkingStartStopDetails(
    override val parent: TranslationNode
) : TranslationMap {
    /**
     * Dotted name of this map. The key strings in the accessors below are field names inside the
     * JSON of translations and do not repeat this prefix.
     */
    override val name = "parking.start_and_stop_details"
    
    /**
     * Maps a locale code to a JSON document, and only "pl" is given. Each field name is the key
     * string one accessor passes, so renaming a field without changing that string breaks the
     * match. The one nested object, parking_type, is read through the ParkingType node, whose name
     * equals that object's key.
     */
    override val translations = mapOf(
        "pl" to """{
  "title": "Podsumowanie parkowania",
  "header": "Szczegóły parkowania",
  "header_description": "Upewnij się czy dane są poprawne i potwierdź rozpoczęcie parkowania.",
  "header_additional_description": "Pamiętaj, że jeśli Twoje urządzenie błędnie określi lokalizację, to Firma Przykładowa nie bierze za to odpowiedzialności.",
  "city": "Miasto",
  "zone": "Strefa parkowania",
  "license_plate": "Numer rejestracyjny",
  "account_from": "Konto do pobrania opłaty",
  "parking_type_title": "Typ parkowania",
  "maximum_price_no_limit_header": "Maksymalna kwota parkowania",
  "maximum_price_no_limit_info": "Kwota maksymalna do końca obowiązywania strefy płatnego parkowania.",
  "maximum_price_time_header": "Maksymalna kwota parkowania",
  "additional_info_no_limit_rich": "Płacisz tylko za wykorzystany czas - samodzielnie włączasz i wyłączasz naliczanie opłaty parkingowej. Pamiętaj, aby kliknąć stop po powrocie do auta. Jeśli tego nie zrobisz, zapłacisz za parkowanie do końca dnia dla wybranej strefy parkowania. Automatycznie zakończymy parkowanie w dniu <b>{{endDate}}</b> o godzinie <b>{{endTime}}</b>.",
  "additional_info_time": "Płacisz za wykorzystany czas - samodzielnie możesz wyłączyć naliczanie opłaty parkingowej wcześniej. Pamiętaj, aby kliknąć stop po powrocie do auta.",
  "parking_duration_header": "Czas parkowania",
  "ticket_valid_to_header": "Bilet ważny do",
  "start_button": "Dalej",
  "parking_type": {
    "NOLIMIT": "Start/Stop",
    "TIME": "Na czas",
    "LIMIT": "Na kwotę"
  }
}"""
    )
    
    /**
     * Each no-argument accessor from here down follows this pattern. It sends a request with this
     * map as context and a fixed key to TranslationResolver, and it returns whatever
     * parseOrFallback yields. text() further down returns this same title.
     */
    fun title(
    ): RichText {
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "title",
        )
        return parseOrFallback(TranslationResolver, request)
    }
    
    fun header(
    ): RichText {
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "header",
        )
        return parseOrFallback(TranslationResolver, request)
    }
    
    fun headerDescription(
    ): RichText {
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "header_description",
        )
        return parseOrFallback(TranslationResolver, request)
    }
    
    fun headerAdditionalDescription(
    ): RichText {
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "header_additional_description",
        )
        return parseOrFallback(TranslationResolver, request)
    }
    
    fun city(
    ): RichText {
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "city",
        )
        return parseOrFallback(TranslationResolver, request)
    }
    
    fun zone(
    ): RichText {
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "zone",
        )
        return parseOrFallback(TranslationResolver, request)
    }
    
    fun licensePlate(
    ): RichText {
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "license_plate",
        )
        return parseOrFallback(TranslationResolver, request)
    }
    
    fun accountFrom(
    ): RichText {
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "account_from",
        )
        return parseOrFallback(TranslationResolver, request)
    }
    
    fun parkingTypeTitle(
    ): RichText {
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "parking_type_title",
        )
        return parseOrFallback(TranslationResolver, request)
    }
    
    /**
     * Its Polish text is the same as maximum_price_time_header's, but the two keys are separate,
     * so either one can change without touching the other.
     */
    fun maximumPriceNoLimitHeader(
    ): RichText {
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "maximum_price_no_limit_header",
        )
        return parseOrFallback(TranslationResolver, request)
    }
    
    fun maximumPriceNoLimitInfo(
    ): RichText {
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "maximum_price_no_limit_info",
        )
        return parseOrFallback(TranslationResolver, request)
    }
    
    fun maximumPriceTimeHeader(
    ): RichText {
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "maximum_price_time_header",
        )
        return parseOrFallback(TranslationResolver, request)
    }
    
    /**
     * The parameter names endDate and endTime match the {{endDate}} and {{endTime}} placeholders
     * in additional_info_no_limit_rich. The Polish text wraps both placeholders in <b> tags. The
     * parser defaults to a new SegmentParser on each call instead of TranslationResolver, and a
     * caller may pass a different one.
     */
    fun additionalInfoNoLimit(
        endDate: RichText,
        endTime: RichText,
        parser: TranslationParser = SegmentParser()
    ): RichText {
        // The only request in the map itself that carries params. The map literal keeps endDate
        // before endTime, but the placeholders are named, so their order in the text does not
        // depend on this.
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "additional_info_no_limit_rich",
            params = mapOf(
                "endDate" to endDate,
                "endTime" to endTime,
            )
        )
        return parseOrFallback(parser, request)
    }
    
    /**
     * Unlike additionalInfoNoLimit, this text has no placeholders, so it takes no arguments and
     * uses TranslationResolver.
     */
    fun additionalInfoTime(
    ): RichText {
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "additional_info_time",
        )
        return parseOrFallback(TranslationResolver, request)
    }
    
    fun parkingDurationHeader(
    ): RichText {
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "parking_duration_header",
        )
        return parseOrFallback(TranslationResolver, request)
    }
    
    fun ticketValidToHeader(
    ): RichText {
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "ticket_valid_to_header",
        )
        return parseOrFallback(TranslationResolver, request)
    }
    
    fun startButton(
    ): RichText {
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "start_button",
        )
        return parseOrFallback(TranslationResolver, request)
    }
    
    /**
     * Kotlin's lazy builds the node on first access and then reuses it. In its default
     * synchronized mode, concurrent first reads still get one instance.
     */
    val parkingType: ParkingType by lazy {
        ParkingType(
            parent = this,
        )
    }
    /**
     * Child node for the parking_type object, so its name must stay equal to that JSON key. Unlike
     * the map's accessors, it receives the key at call time: callers pass NOLIMIT, TIME or LIMIT
     * exactly as written in the JSON.
     */
    class ParkingType(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "parking_type"
        
        /**
         * Resolves through RichTranslationParser instead of TranslationResolver and forwards the
         * given parameters, which default to an empty map. For example, get("TIME") requests the
         * TIME entry, whose Polish text is "Na czas". Any other string is sent unchanged, and the
         * result is whatever parseOrFallback returns for it.
         */
        fun get(key: String, parameters: Map<String, RichText> = emptyMap()): RichText {
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = key,
                params = parameters,
            )
            return parseOrFallback(RichTranslationParser, request)
        }
    }

    /**
     * The start / stop result's sections as StartAndStopDetailsDefaultMapper / StartAndStopDetailsAlternateMapper read
     * them (title, button, and the alternate one's items line). No bundle holds these keys; parseOrFallback shows the key
     * and the server's texts fill them.
     */
    val defaultSection by lazy { ParkingSettingsTranslations.ResultSection(this, "default_section") }
    /** The summary screen's title, as the start/stop details presenter reads it (node().text()). */
    fun text(): RichText = title()
    /**
     * Built the same way as defaultSection but with the section name alternate_section. It is also
     * lazy, so each map holds at most one.
     */
    val alternateSection by lazy { ParkingSettingsTranslations.ResultSection(this, "alternate_section") }
}
