/*
 * Declares the highways.vehicle_activation node, whose Polish JSON has one nested success object.
 * It pairs that object with SuccessTranslations, a child node named after it.
 */
package pl.dorlelor.square.lib.translations.highways

import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode

class VehicleActivationTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name = "highways.vehicle_activation"
    /**
     * Built on first access and reused afterwards, with this map as its parent.
     */
    private val success by lazy { SuccessTranslations(this) }
    // The source text ends with a newline.
    override val translations = mapOf("pl" to """
        {
          "success": {
            "title": "Dodaliśmy pojazd {{vehicle_data}} do Lumio",
            "description": "Twój pojazd możesz znaleźć w zakładce Pojazdy w usłudze Autostrady",
            "primary_action_button": "Przejdź do Autostrad"
          }
        }
    """.trimIndent() + "\n")

    /**
     * Its name matches the nested JSON key success, and its parent is the enclosing map.
     */
    class SuccessTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "success"
    }
}
