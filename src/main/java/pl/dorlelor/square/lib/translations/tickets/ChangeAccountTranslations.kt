/*
 * Builds the change-account screen's tickets.change_account tree: a screen node holding a form
 * node, each created lazily and cached by its parent. The form's texts are not looked up under
 * this tree's own keys; they are read from the tickets settings tab's connected account detail
 * node.
 */
package pl.dorlelor.square.lib.translations.tickets

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.Translations

/**
 * The tickets' change-account screen (tickets.change_account): its form's header and account
 * picker texts, which the settings tab's bundle holds (tickets_settings_tab.connected_account.detail).
 */
class ChangeAccountTranslations(override val parent: TranslationNode) : TranslationMap {
    operator fun invoke() = this
    override val name = "tickets.change_account"
    /**
     * Empty, so this map holds no texts of its own.
     */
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
        /**
         * A getter rather than a stored value, so each text read goes back through Translations
         * and sees the detail node as it is at call time.
         */
        private val detail get() = Translations.TicketsTranslations.settingsTab.connectedAccount.detail
        fun header(): RichText = detail.title
        fun pickerTitle(): RichText = detail.accountSectionTitle
        fun pickerHint(): RichText = detail.accountSectionBody
    }
}
