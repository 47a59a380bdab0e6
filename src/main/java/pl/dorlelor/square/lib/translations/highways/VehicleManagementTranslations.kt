/*
 * Holds the Polish texts for the vehicle management card: a title, a description, and add and
 * remove button labels, stored as one JSON object under the pl key. Each property resolves its key
 * through the shared resolver, with this map as context, on every read.
 */
package pl.dorlelor.square.lib.translations.highways

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class VehicleManagementTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    /**
     * Identifier of this map in the translation tree, used exactly as written.
     */
    override val name: String = "highways.highways_vehicle_managment"

    /**
     * These keys use camelCase, unlike the snake_case keys of the sibling maps, so the request
     * keys below follow the same spelling.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
                "title": "Zarządzaj pojazdem w Acme",
                "description": "Dodając pojazd do usługi Autostrady aktywujesz płatności przez Acme",
                "addButton": "Dodaj pojazd",
                "removeButton": "Usuń pojazd"
            }
        """.trimIndent()
    )

    // Key: title
    val title: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "title"))

    // Key: description
    val description: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "description"))

    // Key: addButton
    val addButton: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "addButton"))

    // Key: removeButton
    val removeButton: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "removeButton"))

}
