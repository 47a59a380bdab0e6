/*
 * Gives the vehicle list screen typed accessors over an embedded Polish JSON document. Header and
 * popup texts come from top-level keys, and the row actions come from a nested actions object
 * reached through a lazily created child node. Each accessor builds a SimpleRequest from its node
 * and key and passes it to parseOrFallback with TranslationResolver. Only the removal prompt adds
 * an argument map.
 */
package pl.dorlelor.square.lib.translations.parking

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class VehicleListTranslations(override val parent: TranslationNode) : TranslationMap {
    operator fun invoke() = this
    /**
     * Dotted name identifying this map; the nested actions node uses its own short name.
     */
    override val name: String = "parking.vehicle_list"

    override val translations = mapOf(
        "pl" to """
            {
              "actions": {
                "vehicle_edit": "Edytuj",
                "vehicle_delete": "Usuń",
                "vehicle_default": "Ustaw jako domyślny"
              },
              "title": "Parkingi",
              "header": "Lista pojazdów",
              "button_add": "Dodaj",
              "remove_popup_title": "Usuń pojazd",
              "remove_popup_prompt": "Czy na pewno chcesz usunąć pojazd o numerze rejestracyjnym {{licensePlate}} z listy pojazdów?",
              "remove_popup_remove": "Usuń",
              "remove_popup_cancel": "Anuluj"
            }
        """.trimIndent()
    )

    /**
     * Child node whose name equals the nested actions JSON key, with the list map as its parent.
     */
    class ActionsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "actions"

        fun vehicleEdit() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "vehicle_edit"))

        fun vehicleDelete() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "vehicle_delete"))

        fun vehicleDefault() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "vehicle_default"))
    }

    /**
     * Created once on the first read and reused afterwards.
     */
    val actions by lazy { ActionsTranslations(this) }

    fun title() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    fun header() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

    fun buttonAdd() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "button_add"))

    fun removePopupTitle() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "remove_popup_title"))

    /**
     * The map key licensePlate matches the {{licensePlate}} placeholder in the prompt, and the
     * plate goes through createPlainText before it is added. For example, removePopupPrompt("WA
     * 12345") supplies that plate as the placeholder's value in the request.
     */
    fun removePopupPrompt(licensePlate: String) = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "remove_popup_prompt", mapOf(
        "licensePlate" to createPlainText(licensePlate.toString())
    )))

    fun removePopupRemove() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "remove_popup_remove"))

    fun removePopupCancel() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "remove_popup_cancel"))
}
