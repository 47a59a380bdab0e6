/*
 * Holds the Polish JSON for the login or alias step of activation, including a nested "info_tip"
 * object reached through the LoginInfoTip child node. Flat texts resolve through
 * TranslationResolver.parseOrFallback with a SimpleRequest of this node and a key. Nested texts
 * pass the child node instead, which has the name "info_tip" and this map as parent. The aliases
 * at the end give other names for the same texts, each resolved again on read.
 */
package pl.dorlelor.square.lib.translations.activation

import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class LoginTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * invoke returns this instance, so loginTranslations() and loginTranslations refer to the same
     * object.
     */
    operator fun invoke() = this

    override val name: String = "activation.login"


    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "title": "Podaj login lub alias",
              "card_title": "Witamy!",
              "login_input": "Twój login lub alias",
              "info_tip": {
                "title": "Skąd wziąć login lub alias?",
                "description": "Login został do Ciebie wysłany e-mailem lub znajduje się na Umowie o Bankowość Elektroniczną lub Umowie Pakietowej. Możesz również podać Własny Login tzw. alias nadawany w Bankowości Internetowej. Jeśli nie pamiętasz lub nie posiadasz loginu skorzystaj z opcji Nie pamiętam loginu. W razie dalszych pytań napisz do nas lub skontaktuj z Infolinią pod numerem 00 000 00 00"
              },
              "forget_login_button": "Nie pamiętam loginu",
              "proceed": "Dalej",
              "validation_error": "Proszę podaj login!"
            }
            """.trimIndent()
    )

    val title
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    val cardTitle
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "card_title"))

    val loginInput
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "login_input"))

    /**
     * Created once on first read and reused afterwards; its texts are still resolved on each
     * access.
     */
    val infoTip by lazy { LoginInfoTip(this) }

    class LoginInfoTip(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "info_tip"


        val title
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        val description
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))
        val message get() = description
        /**
         * link returns the info tip's title text, and message returns its description.
         */
        val link get() = title
    }

    val forgetLoginButton
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "forget_login_button"))

    val proceed
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "proceed"))

    val validationError
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "validation_error"))

    val label get() = loginInput
    /**
     * help returns the LoginInfoTip node itself, not a string; read help.title or help.description
     * to get text.
     */
    val help get() = infoTip
    /**
     * tooShort reuses the single validation_error text; the JSON holds no length-specific message.
     */
    val tooShort get() = validationError
    val header get() = title
    val forgot get() = forgetLoginButton
    val next get() = proceed
    val footer get() = cardTitle
}
