/*
 * Holds the texts for accepting the new BLIK terms. There is a Polish JSON bundle under
 * "blik.agreement", a screen title read straight from the root, and three lazily created sections
 * for the description, the checkbox and the buttons, whose names match the nested JSON objects.
 * Each text getter builds a SimpleRequest from its node and key and resolves it through
 * parseOrFallback with TranslationResolver on every read.
 */
package pl.dorlelor.square.lib.translations.blik

import org.intellij.lang.annotations.Language
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class BlikAgreementTranslations(override val parent: TranslationNode): TranslationMap {
    override val name: String = "blik.agreement"

    /**
     * Only "pl" is bundled, and each key string below must match a field in JSON_PL.
     */
    override val translations: Map<String, String> = mapOf("pl" to JSON_PL)

    val screenTitle : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "screen_title"))

    /**
     * Each section is created once per root on first access and takes the root as its parent node.
     */
    val description : DescriptionTranslations by lazy { DescriptionTranslations(this) }
    val checkbox : CheckboxTranslations by lazy { CheckboxTranslations(this) }
    val buttons : ButtonsTranslations by lazy { ButtonsTranslations(this) }

    class DescriptionTranslations(override val parent: TranslationNode): NamedTranslationNode {
        override val name: String = "description"
        val title: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))
        val message : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "message"))
    }

    class CheckboxTranslations(override val parent: TranslationNode): NamedTranslationNode {
        override val name: String = "checkbox"

        val title : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))
        /**
         * The bundled Polish asks the user to accept the terms so the phone number can be bound.
         */
        val error : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "error"))
    }

    class ButtonsTranslations(override val parent: TranslationNode): NamedTranslationNode{
        override val name: String = "buttons"

        val accept: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "accept"))
        val cancel : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "cancel"))
        /**
         * success_close and error_close are separate keys even though both bundled values are the
         * same word, so either one can be changed alone.
         */
        val successClose : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "success_close"))
        val errorClose : RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "error_close"))
    }

    private companion object {
        /**
         * The nesting of this JSON mirrors the section classes above, and trimIndent removes the
         * shared indentation.
         */
        @Language("json")
        private val JSON_PL =  """
            {
              "screen_title": "Akceptacja nowego regulaminu",
              "description": {
                "title": "Oświadczenia i regulaminy",
                "message": "Jeśli chcesz korzystać z próśb o przelew, zaakceptuj nowy Regulamin rozszerzania usługi Przelew na telefon BLIK o usługę Prośba o przelew BLIK."
              },
              "checkbox": {
                "title": "Akceptuję regulamin",
                "error": "Zaakceptuj regulamin, aby powiązać numer telefonu."
              },
              "buttons": {
                "accept": "Zatwierdź",
                "cancel": "Anuluj",
                "success_close": "Zakończ",
                "error_close": "Zakończ"
              }
            }
            """.trimIndent()
    }
}
