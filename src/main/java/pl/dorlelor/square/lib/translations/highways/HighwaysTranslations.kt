/*
 * Supplies the Polish texts for the highways screen as one JSON object stored under the pl
 * language key. Each getter reads back one key by building a resolver request. The nested tabs
 * object is served by a child node whose parent is this map; that child is created once and then
 * reused.
 */
package pl.dorlelor.square.lib.translations.highways

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class HighwaysTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    /**
     * Identifies this map in the translation tree; the tabs child reaches this map through its
     * parent reference.
     */
    override val name: String = "highways.highways"

    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "tabs": {
                "vehicles": "Pojazdy",
                "history": "Przejazdy",
                "settings": "Ustawienia"
              },
              "title": "Autostrady"
            }
        """.trimIndent()
    )

    // Key: tabs
    class TabsTranslations(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String = "tabs"

        // Each read builds a fresh request and resolves it again, so the result is never cached
        // and every access goes through the resolver.
        val vehicles: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "vehicles"))
        val history: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "history"))
        val settings: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "settings"))

    }

    // Key: tabs
    private val tabsHolder by lazy { TabsTranslations(this) }
    /**
     * The first read creates the TabsTranslations instance through the lazy holder, and later
     * reads return that same instance.
     */
    val tabs: TabsTranslations
        get() = tabsHolder

    // Key: title
    val title: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "title"))

}
