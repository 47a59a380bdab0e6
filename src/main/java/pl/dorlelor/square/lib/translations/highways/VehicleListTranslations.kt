/*
 * Gathers the Polish texts of the vehicle list screen under highways.vehicle_list: section
 * headers, the add and manage buttons, row actions, an empty-list state and a notice shown while
 * unpaid trips block features. Top-level keys are read through accessors on this map. The nested
 * empty and blocked objects are reached through child NamedTranslationNode objects, each named
 * after its object's key and with this map as parent. Every accessor, top-level or nested, builds
 * a SimpleRequest for its own node and key and resolves it with parseOrFallback and
 * TranslationResolver. The children are created lazily and reused.
 */
package pl.dorlelor.square.lib.translations.highways

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class VehicleListTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Returns the same instance, so the map can be called like a function to get itself.
     */
    operator fun invoke() = this
    override val name = "highways.vehicle_list"
    /**
     * Built lazily, with this map as parent; the actions object it is named after holds
     * vehicle_edit and vehicle_delete.
     */
    private val actions by lazy { ActionsTranslations(this) }
    /**
     * The first read of empty or blocked builds the node, and later reads return the same object.
     */
    val empty by lazy { EmptyTranslations(this) }
    val blocked by lazy { BlockedTranslations(this) }
    /**
     * The nested objects actions, empty and blocked sit beside the top-level keys. Each child
     * class below uses one of these object keys as its name.
     */
    override val translations = mapOf("pl" to """
        {
          "actions": {
            "vehicle_edit": "Edytuj",
            "vehicle_delete": "Usuń"
          },
          "header_active": "Pojazdy w Lumio",
          "header_others": "Pozostałe pojazdy",
          "header_others_description": "Na liście znajdują się pojazdy posiadające metodę płatności spoza Lumio. Możesz je dodać do Lumio wybierając przycisk „Zarządzaj”",
          "button_add": "Dodaj nowy pojazd",
          "button_activate": "Zarządzaj",
          "empty": {
            "header": "Lista pojazdów",
            "description": "Aktualnie nie masz żadnego pojazdu."
          },
          "blocked": {
            "title": "Masz nieopłacone przejazdy",
            "description": "Niektóre funkcje usługi Autostrad są niedostępne z uwagi na nieopłacone przejazdy. Opłać je, aby przywrócić dostęp do wszystkich funkcjonalności.",
            "button": "Przejdź do przejazdów"
          }
        }
    """.trimIndent())
    fun buttonActivate(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "button_activate"))
    fun buttonAdd(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "button_add"))
    fun headerActive(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header_active"))
    fun headerOthers(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header_others"))
    fun headerOthersDescription(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header_others_description"))

    /**
     * Named after the actions object in the JSON.
     */
    class ActionsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "actions"
    }
    /**
     * Requests built here name this child node rather than the outer map, using the short keys
     * button, description and title.
     */
    class BlockedTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "blocked"
        fun button(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "button"))
        fun description(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
        fun title(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }
    /**
     * Follows the same pattern for the empty object: header and description are requested on this
     * child node.
     */
    class EmptyTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "empty"
        fun description(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
        fun header(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))
    }

}
