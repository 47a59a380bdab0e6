/*
 * Holds the Polish texts of the highways trip list as a TranslationMap named "highways.trip_list",
 * with one lazily built child for the empty state. The text properties run
 * TranslationResolver.parseOrFallback again on every read. item(), part() and the empty node's
 * title and text only forward to those properties.
 */
package pl.dorlelor.square.lib.translations.highways

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class TripListTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "highways.trip_list"

    /**
     * Built on the first read of empty and reused afterwards, with this map as its parent.
     */
    private val _empty by lazy { TripListEmptyTranslations(this) }
    val empty: TripListEmptyTranslations get() = _empty

    /**
     * pay, show_more and title are top-level keys of this map. header and description sit under
     * "empty" and are reached only through TripListEmptyTranslations, whose name matches that key.
     */
    override val translations = mapOf("pl" to """{
  "title": "Historia przejazdów",
  "pay": "Opłać",
  "show_more": "Pokaż więcej",
  "empty": {
    "header": "Lista przejazdów",
    "description": "Nie wykonałeś jeszcze żadnych przejazdów."
  }
}""")

    val pay: RichText
        get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "pay"))

    val showMore: RichText
        get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "show_more"))

    val title: RichText
        get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "title"))

    /** The pay action of a trip and the list's header, under the names the trips mapper reads. */
    fun item() = pay
    fun part() = title

    class TripListEmptyTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "empty"

        val description: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "description"))

        val header: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "header"))

        /** The header and description under the names the trip list presenter reads. */
        val title: RichText get() = header
        val text: RichText get() = description
    }
}
