/*
 * Texts for the banking-password step: three top-level keys read by getters here, plus three
 * nested groups (buttons, info_tip and validation). Each group is a NamedTranslationNode whose
 * parent is this map. Group objects are built lazily once per instance, while every text getter
 * builds a fresh request and calls parseOrFallback on each read. The aliases at the end rename
 * either single texts or whole groups.
 */
package pl.dorlelor.square.lib.translations.activation

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class BankingPassword(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "activation.banking_password"

    /**
     * password_input appears twice: at top level for the input label, and inside validation for
     * the empty-input message. The two passwordInput getters send the same key but pass different
     * nodes, either this map or the Validation group, so they read different entries.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "title": "Podaj hasło",
              "card_title": "Witamy!",
              "password_input": "Twoje hasło do bankowości",
              "validation": {
                "password_input": "Nie wprowadziłeś żadnych znaków. Podaj hasło",
                "wrong_password": "Wpisałeś błędne hasło lub login, próba logowania może sie zakończyc zablokowaniem dostepu do Bankowosci Mobilnej"
              },
              "info_tip": {
                "title": "Gdzie znajdę hasło?",
                "description": "W celu otrzymania dostępu do bankowości mobilnej wykorzystaj hasło ustalone w Bankowości internetowej lub otrzymane w wiadomości sms. Jeśli nie pamiętasz lub nie posiadasz hasła skorzystaj z opcji Nie pamiętam hasła. W razie dalszych pytań napisz do nas lub skontaktuj z Infolinią pod numerem 00 000 00 00"
              },
              "buttons": {
                "forget_password": "Nie pamiętam hasła",
                "proceed": "Dalej"
              }
            }
        """.trimIndent()
    )

    val title: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    val cardTitle: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "card_title"))

    val passwordInput: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "password_input"))

    class Buttons(override val parent: TranslationNode) : NamedTranslationNode {
        // buttons() and buttons give the same object. In this file, Buttons is the only group with
        // invoke.
        operator fun invoke() = this

        override val name: String = "buttons"

        val forgetPassword: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "forget_password"))

        val proceed: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "proceed"))

        // primary is the proceed text, and secondary is the forget_password text.
        val primary get() = proceed
        val secondary get() = forgetPassword
    }

    class InfoTip(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "info_tip"

        val description: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        /**
         * message returns info_tip's description text, and link returns its title text.
         */
        val message get() = description
        val link get() = title
    }

    class Validation(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "validation"

        val passwordInput: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "password_input"))

        val wrongPassword: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "wrong_password"))

        /**
         * invalidPassword returns validation.password_input, the same text as passwordInput in
         * this group. wrong_password is read only through wrongPassword.
         */
        val invalidPassword get() = passwordInput
    }

    val buttons: Buttons by lazy { Buttons(this) }

    val infoTip: InfoTip by lazy { InfoTip(this) }

    val validation: Validation by lazy { Validation(this) }

    /**
     * passwordLabel is the top-level password_input text. passwordHelper and errors return the
     * InfoTip and Validation groups. description returns the card_title text, as the JSON has no
     * description key at this level.
     */
    val passwordLabel get() = passwordInput
    val passwordHelper get() = infoTip
    val errors get() = validation
    val description get() = cardTitle
}
