/*
 * Provides the "permission.location" texts: a title, a description and two button labels. The
 * Polish JSON under "pl" nests the labels inside a "buttons" object. The code mirrors this with a
 * child node, PermissionButtons, whose name is "buttons" and whose parent is this map. Every text
 * getter sends a SimpleRequest holding its own node and a leaf key to TranslationResolver.
 */
package pl.dorlelor.square.lib.translations.permission

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class PermissionLocationTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name = "permission.location"

    override val translations = mapOf(
        "pl" to """
        {
          "title": "Włącz usługi lokalizacji",
          "description": "Twoja zgoda na geolokalizację urządzenia podczas korzystania z aplikacji Lumera pozwoli nam podnieść poziom bezpieczeństwa Twoich transakcji. Będziemy mogli również wyświetlić Ci na mapie najbliższe placówki i bankomaty Lumery.",
          "buttons": {
            "allow": "Zezwól",
            "cancel": "Anuluj"
          }
        }
        """.trimIndent()
    )

    val title: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    val description: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))


    /**
     * Built once on first read and reused afterwards. Because construction is deferred, the child
     * receives this map only after the map has finished being built.
     */
    val buttons: PermissionButtons by lazy { PermissionButtons(this) }

    class PermissionButtons(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "buttons"

        val allow: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "allow"))

        val cancel: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "cancel"))
        /**
         * Aliases that forward to allow and cancel, so both names return the same text.
         */
        val acceptLabel: RichText get() = allow
        val dismissLabel: RichText get() = cancel
    }
}
