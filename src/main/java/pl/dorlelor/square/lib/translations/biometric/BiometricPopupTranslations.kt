/*
 * Supplies the three texts of the biometric login popup. A Polish JSON bundle is registered under
 * the name "biometric.popup", and each getter builds a SimpleRequest from this node and one key
 * and hands it to parseOrFallback with TranslationResolver.
 */
package pl.dorlelor.square.lib.translations.biometric

import org.intellij.lang.annotations.Language
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class BiometricPopupTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "biometric.popup"

    /**
     * Only a "pl" entry exists, so any other language code finds no bundle in this map.
     */
    override val translations: Map<String, String> = mapOf("pl" to JSON_PL)

    /**
     * These are custom getters, not stored values: each read builds a new request and parses
     * again, so no text is cached here.
     */
    val cancelButton : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "cancel_button"))
    val title : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))
    val subtitle : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "subtitle"))

    private companion object {
        @Language("json")
        private val JSON_PL =  """
            {
              "title": "Włącz logowanie biometryczne",
              "subtitle": "Skorzystaj z dotychczasowej metody logowania. Możesz ją również aktywować po zalogowaniu do aplikacji w zakładce Ustawienia.",
              "cancel_button": "Anuluj"
            }
            """.trimIndent()
    }
}
