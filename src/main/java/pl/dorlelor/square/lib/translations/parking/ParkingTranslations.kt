/*
 * Holds the main parking screen's texts: a title, the time picker's hour and minute units, and two
 * lazily built child nodes for the location-permission prompt and the tabs. Each text is fetched
 * through TranslationResolver.parseOrFallback. The request names either this node or a child, so a
 * child's keys are looked up inside its own nested object of the bundle.
 */
package pl.dorlelor.square.lib.translations.parking

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ParkingTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Returns this same instance, so calling the node yields the node itself. The permission child
     * does the same.
     */
    operator fun invoke() = this
    override val name: String = "parking.parking"

    /**
     * The child's name is "location_permission_not_determined", matching the bundle object, so the
     * property name differs from the key path it reads.
     */
    val locationPermission: LocationPermissionTranslations by lazy { LocationPermissionTranslations(this) }
    val tabs: TabsTranslations by lazy { TabsTranslations(this) }

    fun title(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    /** The time picker's hour and minute units; no bundle holds them, the server's texts fill them. */
    val hoursUnit: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "hours_unit"))

    /**
     * Like hoursUnit, this is a getter, so each read sends a fresh request instead of caching a
     * text.
     */
    val minutesUnit: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "minutes_unit"))

    class LocationPermissionTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        override val name: String = "location_permission_not_determined"

        // Reads "message" and, below, "positive_button" within the child's own object of the
        // bundle.
        fun message(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))

        fun positiveButton(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "positive_button"))
    }

    class TabsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "tabs"

        /**
         * The four tab labels are each a field of the bundle's "tabs" object. The methods here are
         * in alphabetical order, while the bundle lists the tabs as parking, history, cars and
         * settings.
         */
        fun cars(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "cars"))

        fun history(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "history"))

        fun parking(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "parking"))

        fun settings(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "settings"))
    }

    /**
     * Holds a top-level title plus two nested objects named after the children.
     */
    override val translations: Map<String, String> = mapOf("pl" to  "{\n  \"location_permission_not_determined\": {\n    \"message\": \"Aplikacja potrzebuje dost\u0119pu do lokalizacji\",\n    \"positive_button\": \"Rozumiem\"\n  },\n  \"tabs\": {\n    \"parking\": \"Parkowanie\",\n    \"history\": \"Historia\",\n    \"cars\": \"Pojazdy\",\n    \"settings\": \"Ustawienia\"\n  },\n  \"title\": \"Parkingi\"\n}")
}
