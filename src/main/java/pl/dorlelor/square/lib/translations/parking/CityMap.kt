/*
 * Holds the Polish texts for the city and zone map screen, a title and a search placeholder, as a
 * flat JSON string for "pl". It declares no getters.
 */
package pl.dorlelor.square.lib.translations.parking

import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode

class CityMap(override val parent: TranslationNode) : TranslationMap {
    override val name = "parking.city_map"

    override val translations = mapOf(
        "pl" to """
{
  "screen_title": "Miasto i strefa",
  "search_input_placeholder": "Wyszukaj miejsce"
}
""".trimIndent() + "\n"
    )
}
