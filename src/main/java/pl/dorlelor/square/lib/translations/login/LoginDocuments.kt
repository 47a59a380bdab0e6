/*
 * Holds the text for accepting documents during login: one JSON map with only a "pl" entry, whose
 * flat keys are read directly and whose nested objects are wrapped in child node classes. Each
 * text getter sends TranslationResolver a SimpleRequest naming its own node and a key. The child
 * nodes carry names that match the nested JSON objects and take their enclosing node as parent.
 * Alias getters give other names to texts already exposed here.
 */
package pl.dorlelor.square.lib.translations.login

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class LoginDocuments(override val parent: TranslationNode) : TranslationMap {

    override val name = "login.documents"

    /**
     * Each child is built once, on first access, with this map as parent; later reads return that
     * same instance.
     */
    private val buttonsLazy = lazy { LoginButtons(this) }
    private val logoutDialogLazy = lazy { LogoutDialog(this) }
    private val successResultLazy = lazy { SuccessResult(this) }

    /**
     * The nested objects "buttons", "logout_dialog" and "success_result" line up with the name of
     * each child class below, so renaming a key here means renaming the matching name too.
     */
    override val translations = mapOf(
        "pl" to """
            {
              "title": "Dokumenty i regulaminy",
              "section_title": "Zaakceptuj dokumenty",
              "section_description": "Zapoznaj się z poniższymi dokumentami. Znajdziesz w nich informacje, jak korzystać z kanałów zdalnych i listę spraw jakie możesz załatwić. Wyślemy je również na Twojego mejla.",
              "checkbox": "Akceptuję poniższe dokumenty",
              "checkbox_validation_error": "Pole wymagane",
              "buttons": {
                "proceed": "Dalej",
                "logout": "Wyloguj"
              },
              "logout_dialog": {
                "title": "Czy na pewno chcesz się wylogować?",
                "message": "Brak akceptacji dokumentów i regulaminów skutkuje brakiem możliwości korzystania z bankowości mobilnej",
                "buttons": {
                  "back": "Wróć",
                  "logout": "Wyloguj"
                }
              },
              "success_result": {
                "title": "Dokumenty zaakceptowane",
                "message": "Wysłaliśmy je na Twojego mejla."
              }
            }
        """.trimIndent()
    )

    /**
     * Each text getter builds a new request on every read and stores nothing, so callers get
     * whatever the resolver returns at that moment.
     */
    val title: RichText
        get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "title"))

    val sectionTitle: RichText
        get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "section_title"))

    val sectionDescription: RichText
        get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "section_description"))

    val checkbox: RichText
        get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "checkbox"))

    val checkboxValidationError: RichText
        get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "checkbox_validation_error"))

    val buttons: LoginButtons
        get() = buttonsLazy.value

    val logoutDialog: LogoutDialog
        get() = logoutDialogLazy.value

    val successResult: SuccessResult
        get() = successResultLazy.value

    /**
     * Aliases return exactly what their targets return: for example, header reads "title", warning
     * reads "section_title", and dialog hands back the same lazily built LogoutDialog instance.
     */
    val header get() = title
    val warning get() = sectionTitle
    val instructions get() = sectionDescription
    val confirmation get() = checkbox
    val confirmationRequired get() = checkboxValidationError
    val dialog get() = logoutDialog

    /**
     * Its name "buttons" is also used by LogoutDialogButtons; the two nodes differ only by parent,
     * LoginDocuments here and LogoutDialog there.
     */
    class LoginButtons(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "buttons"

        val proceed: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "proceed"))
        /**
         * accept reads the "proceed" key of this node.
         */
        val accept get() = proceed

        val logout: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "logout"))
        /**
         * back reads the "logout" key of this node, not the "back" key of the logout dialog's
         * buttons.
         */
        val back get() = logout

    }

    /**
     * Covers the "logout_dialog" object; its buttons child sits one level deeper, so that node's
     * parent chain runs LogoutDialogButtons, LogoutDialog, LoginDocuments.
     */
    class LogoutDialog(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "logout_dialog"

        private val buttonsLazy = lazy { LogoutDialogButtons(this) }

        val title: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "title"))

        val message: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "message"))

        val buttons: LogoutDialogButtons
            get() = buttonsLazy.value

        class LogoutDialogButtons(override val parent: TranslationNode) : NamedTranslationNode {

            override val name = "buttons"

            val back: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "back"))

            val logout: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "logout"))
            /**
             * confirm reads "logout" and cancel reads "back", the two dialog buttons.
             */
            val confirm get() = logout
            val cancel get() = back

        }

    }

    /**
     * Texts shown once the documents are accepted, taken from the "success_result" object.
     */
    class SuccessResult(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "success_result"

        val title: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "title"))

        val message: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "message"))

    }

}
