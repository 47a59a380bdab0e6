/*
 * Defines the settings texts for choosing the interface style (light, dark or system) as an
 * embedded Polish JSON map, with typed accessors that return them as RichText. Every accessor
 * builds a SimpleRequest from its own node and a key, then returns what
 * TranslationResolver.parseOrFallback gives back. Three nested node classes each take this map as
 * parent and are named after one JSON object inside the text. The map creates each nested node
 * lazily, only once.
 */
package pl.dorlelor.square.lib.translations.settings

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class InterfaceStyleTranslations(
    override val parent: TranslationNode
) : TranslationMap {

    override val name = "settings.interface_style"

    /**
     * Only a "pl" entry exists. trimIndent removes the common leading indentation, so the JSON
     * text starts at column zero.
     */
    override val translations = mapOf(
            "pl" to """
                {
                  "title": "Motyw jasny/ciemny",
                  "section_header": "Wybierz motyw aplikacji",
                  "interface_style_light": {
                    "title": "Jasny",
                    "description": "W jasnych barwach, mniej kontrastowy."
                  },
                  "interface_style_dark": {
                    "title": "Ciemny",
                    "description": "W ciemnych barwach, bardziej kontrastowy."
                  },
                  "interface_style_system": {
                    "title": "Automatyczny",
                    "description": "Dostosowany do ustawień urządzenia."
                  }
                }
            """.trimIndent()
        )

    /**
     * Node for the "interface_style_system" object of the JSON; its name equals that object's key,
     * and its parent is the enclosing map.
     */
    class SystemStyle(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "interface_style_system"

        /** The texts under the property names InterfaceStyleMapper reads. */
        val title get() = title()
        // Both properties are getters with no backing field, so each read runs a new resolution;
        // nothing is cached.
        val description get() = description()

        // Passes this node as the context, so the key "title" is looked up for this nested node
        // rather than for the enclosing map's top-level "title".
        fun title(): RichText {
            return TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this@SystemStyle,
                    key = "title",
                )
            )
        }

        fun description(): RichText {
            return TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this@SystemStyle,
                    key = "description",
                )
            )
        }
    }

    /**
     * Same structure as SystemStyle, but named "interface_style_light"; in Polish its title
     * resolves to "Jasny".
     */
    class LightStyle(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "interface_style_light"

        /** The texts under the property names InterfaceStyleMapper reads. */
        val title get() = title()
        val description get() = description()

        fun title(): RichText {
            return TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this@LightStyle,
                    key = "title",
                )
            )
        }

        fun description(): RichText {
            return TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this@LightStyle,
                    key = "description",
                )
            )
        }
    }

    /**
     * Same structure again, named "interface_style_dark", whose Polish title is "Ciemny".
     */
    class DarkStyle(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "interface_style_dark"

        /** The texts under the property names InterfaceStyleMapper reads. */
        val title get() = title()
        val description get() = description()

        fun title(): RichText {
            return TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this@DarkStyle,
                    key = "title",
                )
            )
        }

        fun description(): RichText {
            return TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this@DarkStyle,
                    key = "description",
                )
            )
        }
    }

    /**
     * Kotlin's default lazy is synchronized, so each nested node is built once on first access
     * with this map as parent and is then shared.
     */
    val darkStyle by lazy { DarkStyle(this) }
    val lightStyle by lazy { LightStyle(this) }
    val systemStyle by lazy { SystemStyle(this) }
    /**
     * Short aliases that return the same lazy instances, so light === lightStyle.
     */
    val light get() = lightStyle
    val dark get() = darkStyle
    val system get() = systemStyle

    /**
     * Uses this map as the context, so "title" is the top-level key, "Motyw jasny/ciemny" in
     * Polish.
     */
    fun title(): RichText {
        return TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                context = this@InterfaceStyleTranslations,
                key = "title",
            )
        )
    }

    /**
     * The key is "section_header" in snake case, matching the JSON and not the method name.
     */
    fun sectionHeader(): RichText {
        return TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                context = this@InterfaceStyleTranslations,
                key = "section_header",
            )
        )
    }
}
