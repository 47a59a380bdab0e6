/*
 * Builds an account picker bound to the lifecycle's onStack stream. Its title, report message and
 * label come from a small translation subtree (accounts, then picker, then selection) made of
 * three nested objects linked upward through their parent fields. Each text is resolved through
 * TranslationResolver from its own key on the selection node.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.common.bridge

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createAccountPicker
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class AccountPickerBridge(lifecycle: Lifecycle) {
    /**
     * The three getters are read here as arguments, so each text is resolved once, when the bridge
     * is constructed.
     */
    val picker = createAccountPicker(
        observable = lifecycle.onStack,
        title = Translations.Accounts.picker.selection.title,
        report = Translations.Accounts.picker.selection.reportMessage,
        label = Translations.Accounts.picker.selection.label
    )
}

/**
 * The account picker's texts (accounts > picker > selection) under the names this bridge reads. No bundle holds
 * them: their own map (with no bundled texts) is the root each key is looked up under, for the server's texts.
 */
private val Translations.Accounts get() = AccountsTexts

/**
 * Its parent is the Translations root. Picker points back to this object and Selection points to
 * Picker, giving the chain the keys are requested under.
 */
private object AccountsTexts : TranslationMap {
    override val parent: TranslationNode = Translations
    override val name = "accounts"
    override val translations: Map<String, String> = emptyMap()
    val picker get() = Picker

    object Picker : NamedTranslationNode {
        override val parent: TranslationNode = AccountsTexts
        override val name = "picker"
        val selection get() = Selection
    }

    object Selection : NamedTranslationNode {
        override val parent: TranslationNode = Picker
        override val name = "selection"
        /**
         * Each getter builds a new SimpleRequest for this node and its key on every read; nothing
         * is cached, so the picker holds the values read at construction.
         */
        val title: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))
        val reportMessage: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "report_message"))
        val label: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "label"))
    }
}
