/*
 * Holds the Polish JSON for choosing a new password at first login, with three nested objects:
 * validation messages, info tip and buttons. Each nested object is wrapped in its own lazily
 * created child node whose name equals the JSON key. Every text getter sends a SimpleRequest of
 * its node and key to TranslationResolver.parseOrFallback on each read. The trailing aliases let
 * callers use other names, some returning child nodes and some returning strings.
 */
package pl.dorlelor.square.lib.translations.activation

import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class NewPasswordTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * invoke returns this same instance; the info tip and buttons children offer the same hook.
     */
    operator fun invoke() = this

    override val name: String = "activation.new_password"


    /**
     * These texts state password rules such as a 4-character minimum; this class only returns them
     * and checks nothing.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "title": "Podaj nowe hasło",
              "card_title": "Logowanie",
              "password_input": "Twoje nowe hasło",
              "validation": {
                "password_input_empty": "Wpisz hasło",
                "password_input_min_length": "Uwaga! Zbyt krótkie hasło. Hasło musi mieć co najmniej 4 znaki!",
                "password_input_consecutive_digits": "Nieprawidłowe hasło! Hasło nie może składać się z kolejnych cyfr.",
                "password_input_identical_digits": "Nieprawidłowe hasło! Hasło nie może zawierać dwóch identycznych cyfr występujących obok siebie."

              },
              "info_tip": {
                "description": "W celu zachowania bezpieczeństwa przy pierwszym logowaniu obowiązkowa jest zmiana hasła. Nowe hasło powinno składać się co najmniej z 4, a maksymalnie z 20 znaków. Hasło nie może zawierać dwóch identycznych cyfr występujących obok siebie. Hasło nie powinno składać się z 4 kolejnych cyfr."
              },
              "buttons": {
                "proceed": "Dalej"
              }
            }
            """.trimIndent()
    )

    val title
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    val cardTitle
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "card_title"))

    val passwordInput
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "password_input"))

    /**
     * Built once on first read; the child keeps this map as its parent.
     */
    val validation by lazy { NewPasswordValidation(this) }

    class NewPasswordValidation(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "validation"


        val passwordInputEmpty
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "password_input_empty"))

        val passwordInputMinLength
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "password_input_min_length"))

        val passwordInputConsecutiveDigits
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "password_input_consecutive_digits"))

        val passwordInputIdenticalDigits
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "password_input_identical_digits"))
        /**
         * Alias of passwordInputEmpty; the other three messages have no short name.
         */
        val empty get() = passwordInputEmpty
    }

    val infoTip by lazy { NewPasswordInfoTip(this) }

    class NewPasswordInfoTip(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this

        override val name: String = "info_tip"


        val description
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))
        val text get() = description
    }

    /**
     * The buttons object holds only proceed, and text is its alias.
     */
    val buttons by lazy { NewPasswordButtons(this) }

    class NewPasswordButtons(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this

        override val name: String = "buttons"


        val proceed
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "proceed"))
        val text get() = proceed
    }

    /**
     * inputLabel and subtitle both return the password_input text.
     */
    val inputLabel get() = passwordInput
    /**
     * description and button return child nodes, not strings; read description.description or
     * button.proceed to get text.
     */
    val description get() = infoTip
    val button get() = buttons
    val subtitle get() = passwordInput
    val errors get() = validation
    /**
     * note goes straight to the info tip's description string, unlike description, which returns
     * the node.
     */
    val note get() = infoTip.description
}
