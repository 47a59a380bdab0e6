/*
 * Supplies the login screen's labels: a JSON map with only a "pl" entry and four flat keys, each
 * read by a getter that sends TranslationResolver a SimpleRequest for this node and that key.
 */
package pl.dorlelor.square.lib.translations.login

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class LoginHome(override val parent: TranslationNode) : TranslationMap {

    override val name = "login.home"

    override val translations = mapOf(
        "pl" to """
            {
              "demo": "Demo",
              "login": "Login",
              "password": "Hasło",
              "submit": "Zaloguj"
            }
        """.trimIndent()
    )

    /**
     * No value is cached here; every read builds a new request and asks the resolver again.
     */
    val demo: RichText
        get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "demo"))

    val login: RichText
        get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "login"))

    val password: RichText
        get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "password"))

    val submit: RichText
        get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "submit"))

}
