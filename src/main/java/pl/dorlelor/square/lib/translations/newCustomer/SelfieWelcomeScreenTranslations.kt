/*
 * Holds the Polish texts for the selfie welcome screen in one JSON bundle keyed by locale: a
 * title, a header, three numbered steps and two button labels. Each property getter passes its
 * key, with this node as context, to TranslationResolver through parseOrFallback. The text is
 * parsed again on every read rather than stored. The plain functions further down only return
 * those same properties under other names.
 */
package pl.dorlelor.square.lib.translations.newCustomer

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Mapa translacji "new_customer.selfie_welcome_screen"
 */
class SelfieWelcomeScreenTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    /**
     * Returning the instance itself lets callers use call syntax on this node and still get this
     * same object back.
     */
    operator fun invoke() = this
    override val name = "new_customer.selfie_welcome_screen"

    /**
     * trimIndent strips the raw string's common leading spaces before the JSON is stored; its keys
     * are exactly the strings the getters below pass.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "title": "Weryfikacja tożsamości",
              "header": "Za chwilę poprosimy Cię o zrobienie zdjęć dowodu osobistego",
              "step1": "Przygotuj swój dowód",
              "step2": "Połóż go na płaskiej powierzchni",
              "step3": "Zrób zdjęcia obu stron dowodu i sprawdź czy dane są czytelne",
              "cancel": "Przerwij",
              "proceed": "Rozpocznij"
            }
        """.trimIndent(),
    )

    /**
     * The getters are computed properties, so every access creates a fresh request and parses it;
     * reading cancel twice resolves "cancel" twice.
     */
    val cancel: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "cancel"))

    val header: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "header"))

    val proceed: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "proceed"))

    val step1: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "step1"))

    val step2: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "step2"))

    val step3: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "step3"))

    val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "title"))

    /** The texts under the names SelfieWelcomeScreenMapper reads them by. */
    fun title() = title
    fun step1() = step1
    fun step2() = step2
    fun step3() = step3
    /**
     * proceedLabel and cancelLabel read the proceed and cancel keys, which under pl give
     * "Rozpocznij" and "Przerwij".
     */
    fun proceedLabel() = proceed
    fun cancelLabel() = cancel

    /** The screen's image text; no bundle holds it, the server's texts fill it. */
    fun image(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "image"))
}
