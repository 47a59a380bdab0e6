/*
 * Holds the Polish texts for the mobile-payments add-card welcome screen as one JSON string and
 * exposes them as typed RichText accessors. The two top-level keys are read directly from this
 * map, while the per-wallet texts go through two lazily created child nodes named "description"
 * and "title", which are the nested JSON objects keyed by wallet. Every accessor builds a new
 * TranslationRequest pointing at its node and hands it to parseOrFallback, so nothing is cached
 * beyond the child node objects themselves.
 */
package pl.dorlelor.square.lib.translations.mobilePayments

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class AddCardWelcomeTranslations(
    override val parent: TranslationNode
) : TranslationMap {
    /**
     * Dotted node name for this screen's map; the keys used below ("proceed", "screen_title",
     * "description", "title") are the top-level keys of the JSON held under it.
     */
    override val name: String = "mobile_payments.add_card_welcome_screen"
    /**
     * Only the "pl" locale is present; trimIndent strips the raw string's common leading
     * indentation before the JSON is stored.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
{
  "description": {
    "APPLE_PAY": "Poszukaj symboli oznaczających obsługę płatności Apple Pay. Następnie odblokuj telefon i przystaw jego górną część do terminala.\nAby potwierdzić płatność skorzystaj z Face ID, Touch ID lub wpisz kod odblokowujący.",
    "GOOGLE_PAY": "Sprawdź, czy wybrany terminal obsługuje płatności zbliżeniowe. Następnie upewnij się, że masz włączone w telefonie płatności NFC.\nAby opłacić transakcję, przyłóż telefon do terminala."
  },
  "proceed": "OK",
  "screen_title": "Płatności mobilne",
  "title": {
    "APPLE_PAY": "Jak korzystać z Apple Pay?",
    "GOOGLE_PAY": "Jak korzystać z Google Pay?"
  }
}
        """.trimIndent()
    )

    /**
     * Both children receive this map as their parent and are created once, on first access, by
     * Kotlin's lazy delegate.
     */
    val description: DescriptionTranslations by lazy { DescriptionTranslations(this) }
    val title: TitleTranslations by lazy { TitleTranslations(this) }

    /**
     * A getter with no backing field, so each read issues a new request for "proceed" through
     * TranslationResolver.
     */
    val proceed: RichText
        get() = parseOrFallback(
            request = TranslationRequest.SimpleRequest(this, "proceed"),
            parser = TranslationResolver
        )

    val screenTitle: RichText
        get() = parseOrFallback(
            request = TranslationRequest.SimpleRequest(this, "screen_title"),
            parser = TranslationResolver
        )

    /**
     * Each name matches a nested JSON object whose keys are wallet identifiers; the "pl" JSON has
     * only "APPLE_PAY" and "GOOGLE_PAY".
     */
    class DescriptionTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "description"

        // Params that are already RichText are passed unchanged, and anything else is wrapped as
        // plain text from its toString(), e.g. 3 becomes createPlainText("3"). Unlike the
        // top-level getters, this uses RichTranslationParser.
        fun translate(key: String, params: Map<String, Any> = emptyMap()): RichText {
            return parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, key, params.mapValues { it.value as? RichText ?: createPlainText(it.value.toString()) }),
                parser = RichTranslationParser
            )
        }
    }

    /**
     * Mirrors DescriptionTranslations with the same conversion and parser; only the node name
     * differs.
     */
    class TitleTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "title"

        fun translate(key: String, params: Map<String, Any> = emptyMap()): RichText {
            return parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, key, params.mapValues { it.value as? RichText ?: createPlainText(it.value.toString()) }),
                parser = RichTranslationParser
            )
        }
    }
}
