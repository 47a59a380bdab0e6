/*
 * Groups the Polish popup texts for phone activation and calling under a TranslationMap node named
 * "getin_phone.popups". Two nested NamedTranslationNode classes take this map as parent and add
 * the names "activation" and "call", which match the two objects in the "pl" JSON. Each of their
 * getters sends a SimpleRequest of its node and key, with TranslationResolver, to parseOrFallback.
 * Callers reach the nested nodes through the lazy activation and call properties.
 */
package pl.dorlelor.square.lib.translations.getinPhone

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class GetinPhoneTranslations(parent: TranslationNode) : TranslationMap {
    override val parent = parent
    override val name: String = "getin_phone.popups"

    class PhoneActivationTexts(parent: TranslationNode) : NamedTranslationNode {
        override val parent = parent
        override val name: String = "activation"

        fun getNegativeButton(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "negativeButton"))

        fun getPositiveButton(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "positiveButton"))

        fun getText(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text"))

        fun getTitle(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }

    class PhoneCallTexts(parent: TranslationNode) : NamedTranslationNode {
        override val parent = parent
        override val name: String = "call"

        fun getBorderedText(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "borderedText"))

        fun getNegativeButton(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "negativeButton"))

        fun getPositiveButton(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "positiveButton"))

        /**
         * This is the only getter with an argument. Its map key "userName" is spelled the same as
         * the {{userName}} placeholder in the "call" text, so the two must be renamed together.
         * The value is wrapped with createPlainText before it is passed.
         */
        fun getText(userName: String): RichText = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(this, "text", mapOf("userName" to createPlainText(userName))),
        )

        fun getTitle(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }
    /**
     * Each node is built on first access with this map as parent and is reused afterwards.
     * Kotlin's default lazy is synchronized, so concurrent first reads create a single instance.
     */
    val activation: PhoneActivationTexts by lazy { PhoneActivationTexts(this) }
    val call: PhoneCallTexts by lazy { PhoneCallTexts(this) }

    /**
     * Inside the raw string "\n" is two characters, a backslash and n, which JSON reads as an
     * escaped line break inside the activation text.
     */
    override val translations = mapOf(
        "pl" to """{
  "activation": {
    "title": "Aktywacja Acme Tel",
    "text": "Dzięki Acme Tel załatwisz swoje sprawy bez podawania loginu i hasła telefonicznego. Wystarczy, że zalogujesz się do aplikacji mobilnej \ni klikniesz Zadzwoń. Jeśli masz aktywną bankowość telefoniczną, nie będziemy prosić o dodatkowe logowanie loginem i hasłem telefonicznym.",
    "positiveButton": "Aktywuj",
    "negativeButton": "Anuluj"
  },
  "call": {
    "title": "AcmeTel",
    "text": "Łączysz się z nami jako: {{userName}}",
    "borderedText": "Jesteśmy dostępni całą dobę, 7 dni w tygodniu. Za połączenie zapłacisz zgodnie ze stawką swojego operatora.",
    "positiveButton": "Zadzwoń",
    "negativeButton": "Anuluj"
  }
}""",
    )
}
