/*
 * Holds the Polish texts for the result of extending a parking session, with "error" and "success"
 * objects in one JSON string for "pl". The nested Error and Success nodes carry those object names
 * and take this map as their parent. Neither node declares a getter, and the map itself has none.
 */
package pl.dorlelor.square.lib.translations.parking

import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode

class ExtendResult(override val parent: TranslationNode) : TranslationMap {
    override val name = "parking.extend_result"

    /**
     * Both nodes are private and lazy, so each one is built once, on its first read inside this
     * class.
     */
    private val error by lazy { Error(this) }
    private val success by lazy { Success(this) }

    override val translations = mapOf(
        "pl" to """
{
  "error": {
    "title": "Nie możemy przedłużyć parkowania",
    "go_to_service": "Przejdź do usługi"
  },
  "success": {
    "title": "Parkowanie przedłużone",
    "description": "W każdej chwili możesz sprawdzić szczegóły tego parkowania – wybierz Usługi, a następnie Parkingi.",
    "go_to_service": "Przejdź do usługi"
  }
}""".trimIndent()
    )

    class Error(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "error"
    }

    class Success(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * The invoke operator returns the same Success instance.
         */
        operator fun invoke() = this
        override val name = "success"
    }
}
