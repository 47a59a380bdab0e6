/*
 * Exposes the welcome screen's texts as RichText properties over a translation node that holds a
 * Polish JSON document under the "pl" key. Each text getter pairs this node with a JSON key in a
 * SimpleRequest and passes it to TranslationResolver.parseOrFallback. The languages group is a
 * separate child node whose parent is this map.
 */
package pl.dorlelor.square.lib.translations.profile

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class WelcomeScreenTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Calling the instance as a function returns the same instance, so `screen()` and `screen` are
     * interchangeable.
     */
    operator fun invoke() = this
    override val name: String = "profile.welcome_screen"

    /**
     * Each key here must match a string passed to SimpleRequest below. "languages" is a nested
     * object that LanguagesTranslations serves.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "title": "Witaj!",
  "subtitle": "Skonfigurujmy razem Twoją aplikację!",
  "debugProfileActivation": "Logowanie",
  "proceed": "Zaczynamy",
  "proposal": "Zostań naszym klientem",
  "atms": "Bankomaty",
  "contact": "Kontakt i pomoc",
  "languages": {
    "polish" : "PL",
    "english" : "EN",
    "ukrainian" : "UA"
  }
}"""
    )

    /**
     * This is a getter, not a stored value, so the text is resolved again on every read.
     */
    val title: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    val subtitle: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "subtitle"))

    val debugProfileActivation: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "debugProfileActivation"))

    /**
     * Created once on first access and then reused.
     */
    val languages: LanguagesTranslations by lazy {
        LanguagesTranslations(this)
    }

    val proceed: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "proceed"))

    val proposal: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "proposal"))

    val atms: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "atms"))

    val contact: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "contact"))

    /**
     * Aliases that return exactly what the named property returns.
     */
    val language get() = languages
    val profileActivation get() = debugProfileActivation
    val activation get() = proceed
    val newProduct get() = proposal


    class LanguagesTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        /**
         * Matches the "languages" object in the JSON. polish, english and ukrainian are its
         * fields.
         */
        override val name: String = "languages"

        val polish: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "polish"))

        val english: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "english"))

        val ukrainian: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "ukrainian"))
    }
}
