/*
 * Provides the login error texts: a JSON map with only a "pl" entry, holding two flat messages and
 * a nested "last_chance_dialog" object exposed through a lazily built child node. Getters resolve
 * their keys through TranslationResolver on each read. Aliases map other names onto these texts,
 * and one of them onto a node outside this map.
 */
package pl.dorlelor.square.lib.translations.login

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class LoginErrors(override val parent: TranslationNode) : TranslationMap {
    /**
     * Returns this same instance, so errors() and errors can be used interchangeably at call
     * sites.
     */
    operator fun invoke() = this

    override val name = "login.errors"

    /**
     * Built on first access with this map as parent, then reused.
     */
    private val lastChanceDialogLazy = lazy { LastChanceDialog(this) }

    override val translations = mapOf(
        "pl" to """
            {
              "incorrect_password": "Wpisałeś błędne hasło.",
              "password_is_required": "Wpisz hasło",
              "last_chance_dialog": {
                "title": "Masz ostatnią próbę logowania.",
                "message": "Jeżeli wpiszesz kolejny raz błędne hasło zablokujemy dostęp do Twojej bankowości mobilnej.",
                "action": "OK"
              }
            }

        """.trimIndent()
    )

    val incorrectPassword: RichText
        get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "incorrect_password"))

    val passwordIsRequired: RichText
        get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "password_is_required"))

    val lastChanceDialog: LastChanceDialog
        get() = lastChanceDialogLazy.value

    /**
     * message reads "password_is_required"; it has no key of its own.
     */
    val message get() = passwordIsRequired
    /**
     * This text does not come from this map's JSON; it is read from the common translations node
     * through the Translations object.
     */
    val networkError get() = pl.dorlelor.square.lib.translations.Translations.common.snackbarConnectionError
    val lastChance get() = lastChanceDialog

    /**
     * Its name matches the "last_chance_dialog" object key, and invoke again returns the same
     * instance.
     */
    class LastChanceDialog(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this

        override val name = "last_chance_dialog"

        val title: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "title"))

        val message: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "message"))

        val action: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "action"))

        /**
         * button reads the "action" key.
         */
        val button get() = action

    }

}
