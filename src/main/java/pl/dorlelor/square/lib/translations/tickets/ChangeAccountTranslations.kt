package pl.dorlelor.square.lib.translations.tickets

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The tickets' change-account screen (tickets.change_account): its form's header and account
 * picker texts. No bundle holds them: each is looked up under its own key, so the server's
 * translations fill them and a missing one shows its key.
 */
class ChangeAccountTranslations(override val parent: TranslationNode) : TranslationMap {
    operator fun invoke() = this
    override val name = "tickets.change_account"
    override val translations: Map<String, String> = emptyMap()

    val screen by lazy { Screen(this) }
    fun screen() = screen

    class Screen(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "screen"
        val form by lazy { Form(this) }
        fun form() = form
    }

    class Form(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "form"
        fun header(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))
        fun pickerTitle(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "picker_title"))
        fun pickerHint(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "picker_hint"))
    }
}
