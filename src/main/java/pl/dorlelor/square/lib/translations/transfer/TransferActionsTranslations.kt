package pl.dorlelor.square.lib.translations.transfer

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The transfer actions other results offer (transfer.actions): the button that starts a transfer
 * to the recipient just saved: the transfer authorization texts' make_transfer.
 */
class TransferActionsTranslations(override val parent: TranslationNode) : TranslationMap {

    operator fun invoke() = this

    override val name: String = "transfer.actions"

    override val translations: Map<String, String> get() = emptyMap()

    fun startTransferButton(): RichText = pl.dorlelor.square.lib.translations.Translations.TransferTranslations.authorization.makeTransfer
}
