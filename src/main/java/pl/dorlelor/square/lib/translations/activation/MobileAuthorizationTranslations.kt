package pl.dorlelor.square.lib.translations.activation

import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class MobileAuthorizationTranslations(private val parent: TranslationNode) : TranslationMap {

    override val name: String = "activation.mobile_authorization"

    override fun getParent() = parent

    /**
     * "description" holds one text per authorization method rather than a single string, so it has
     * no plain getter.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "card_title": "Mobilna autoryzacja",
              "description": {
                "MOBILE": "Możesz teraz zatwierdzać operacje, które zlecasz w bankowości internetowej na tym urządzeniu.",
                "SMS": "W aplikacji mobilnej możesz teraz wygodnie zatwierdzać operacje, które zlecasz w bankowości internetowej. Zamiast kodów SMS będziesz od nas otrzymywać powiadomienia w aplikacji. Zaloguj się i potwierdź operację jednym kliknięciem. Metodę autoryzacji możesz zmienić w Ustawieniach."
              },
              "proceed": "Dalej",
              "title": "Akceptacja operacji"
            }
            """.trimIndent()
    )

    val title
        get() = TranslationResolver.parseOrFallback(TranslationRequest.Entry(this, "title"))

    val cardTitle
        get() = TranslationResolver.parseOrFallback(TranslationRequest.Entry(this, "card_title"))

    /**
     * Created lazily and kept for the life of this map. Callers pick the variant through
     * translate.
     */
    val description by lazy { MobileAuthDescription(this) }

    /**
     * Unlike the other nodes, it has no fixed getters. The caller supplies the key and optional
     * params, and lookup goes through RichTranslationParser rather than TranslationResolver.
     */
    class MobileAuthDescription(private val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "description"

        override fun getParent() = parent

        // The key selects the authorization method entry, e.g. "MOBILE" or "SMS"
        fun translate(key: String, params: Map<String, String> = emptyMap()) =
            RichTranslationParser.parseOrFallback(TranslationRequest.Entry(this, key, params))
    }

    val proceed
        get() = TranslationResolver.parseOrFallback(TranslationRequest.Entry(this, "proceed"))

}
