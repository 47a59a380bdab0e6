/*
 * Provides Polish texts for an operation details screen under the map name
 * "mobile_authorization.details", including labels for operation states such as PENDING or
 * EXPIRED. Three fixed labels are getters resolved through TranslationResolver. The translate
 * method takes any key plus parameters and goes through RichTranslationParser instead.
 */
package pl.dorlelor.square.lib.translations.mobileAuthorization

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class MobileAuthorizationTranslations(
    override val parent: TranslationNode
) : TranslationMap {
    override val name = "mobile_authorization.details"

    /**
     * Accepts a key chosen at runtime, which is how the state keys without their own property are
     * read, for example translate("ACCEPTED"). A parameter value that is already RichText is
     * passed on as it is. Any other value is turned into text with toString and wrapped by
     * createPlainText, so 5 becomes createPlainText("5").
     */
    fun translate(key: String, params: Map<String, Any> = mapOf()) = parseOrFallback(
        RichTranslationParser,
        TranslationRequest.SimpleRequest(this, key, params.mapValues { it.value as? RichText ?: createPlainText(it.value.toString()) })
    )

    val titleText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    val acceptText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "accept"))
    val rejectText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "reject"))

    /**
     * This map is declared after the getters. That order is harmless, because the getters run only
     * when read, which happens after construction has set this map.
     */
    override val translations = mapOf(
        "pl" to """
            {
              "title": "Szczegóły operacji",
              "accept": "Zatwierdź",
              "reject": "Odrzuć",
              "PENDING": "Oczekująca",
              "ACCEPTED": "Zaakceptowana",
              "REJECTED": "Odrzucona",
              "EXPIRED" : "Przedawniona",
              "ERROR_DURING_CONFIRMATION" : "Błąd podczas konfirmacji"
            }
        """.trimIndent()
    )
}
