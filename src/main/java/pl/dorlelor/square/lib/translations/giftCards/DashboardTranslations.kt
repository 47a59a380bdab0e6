/*
 * Defines the translations for the gift-card dashboard: a root map with its own title and three
 * tab nodes, each exposing one title text. Every getter builds a SimpleRequest from its node and
 * the key "title" and resolves it through TranslationResolver.parseOrFallback on each read. The
 * same key therefore yields different texts depending on the node it is asked from, following the
 * nesting of the Polish JSON.
 */
package pl.dorlelor.square.lib.translations.giftCards

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Translation map for the Gift Cards Dashboard screen.
 * Contains text content for all dashboard elements including tabs.
 */
class DashboardTranslations(override val parent: TranslationNode) : TranslationMap {
    operator fun invoke() = this
    override val name: String = "gift_cards.dashboard"

    /**
     * Asks for "title" under available_tab, which gives "Dostępne karty"; the history and settings
     * tabs below differ only in node name.
     */
    class AvailableTab(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        override val name: String = "available_tab"

        val title: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
    }

    class HistoryTab(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        override val name: String = "history_tab"

        val title: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
    }

    class SettingsTab(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        override val name: String = "settings_tab"

        val title: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
    }

    /**
     * The top-level "title" serves the map's own title getter, while each tab object holds its own
     * title key.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to // language=json
            """
{
  "available_tab": {
    "title": "Dostępne karty"
  },
  "history_tab": {
    "title": "Historia zakupów"
  },
  "settings_tab": {
    "title": "Obsługa"
  },
  "title": "Karty podarunkowe"
}
            """.trimIndent(),
    )

    /** "Title" from translation. */
    val title: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    val availableTab: AvailableTab by lazy { AvailableTab(this) }
    val historyTab: HistoryTab by lazy { HistoryTab(this) }
    val settingsTab: SettingsTab by lazy { SettingsTab(this) }

}
