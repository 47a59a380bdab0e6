/*
 * Supplies the parking filters screen's texts as RichText. Each method builds a
 * TranslationRequest.SimpleRequest from this node and one key and passes it to
 * TranslationResolver.parseOrFallback. Two child nodes, one for cities and one for license plates,
 * take this map as their parent. Their keys sit in objects of the same name inside the Polish JSON
 * bundle held in translations.
 */
package pl.dorlelor.square.lib.translations.parking

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ParkingFiltersTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "parking.filters"

    /**
     * The child is built on first read and then reused, so each filters map has one cities node.
     * Its name "cities" matches the nested object in the bundle below.
     */
    val cities: CitiesTranslations by lazy { CitiesTranslations(this) }
    val licensePlates: LicensePlatesTranslations by lazy { LicensePlatesTranslations(this) }

    /**
     * Reads the "custom_period_header" key. Like every method here, it sends a new request on each
     * call and keeps no result.
     */
    fun customPeriodHeader(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "custom_period_header"))

    fun maxAmount(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "max_amount"))

    fun minAmount(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "min_amount"))

    /** The filters' confirm button ("Pokaż") under the name the parking history filters form reads. */
    fun confirmLabel(): RichText = show()

    /**
     * confirmLabel delegates here, so changing this key also changes the filters' confirm button.
     */
    fun show(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "show"))

    fun title(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    /**
     * Resolves "header" with itself as the request's node. That keeps it apart from the "header"
     * key that LicensePlatesTranslations reads, because each child has its own object in the
     * bundle.
     */
    class CitiesTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "cities"

        fun header(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))
    }

    class LicensePlatesTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "license_plates"

        fun header(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))
    }

    /**
     * There is only a "pl" entry. Its top-level keys are the ones the methods above request, and
     * its nested objects carry the children's names.
     */
    override val translations: Map<String, String> = mapOf("pl" to  "{\n  \"title\": \"Filtry\",\n  \"min_amount\": \"Kwota od\",\n  \"max_amount\": \"Kwota do\",\n  \"license_plates_header\": \"Numer rejestracyjny\",\n  \"cities\": {\n    \"header\": \"Miasta\",\n    \"placeholder\": \"Wybierz miasto\"\n  },\n  \"license_plates\": {\n    \"header\": \"Numer rejestracyjny\",\n    \"placeholder\": \"Wybierz numer rejestracyjny\"\n  },\n  \"custom_period_header\": \"Przedzia\u0142 dat\",\n  \"show\": \"Poka\u017c\"\n}")
}
