package pl.dorlelor.square.lib.translations.transfer

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The transfer actions other results offer (transfer.actions): the button that starts a transfer
 * to the recipient just saved. No bundle holds them: each is looked up under its own key, so the
 * server's translations fill them and a missing one shows its key.
 */
class TransferActionsTranslations(override val parent: TranslationNode) : TranslationMap {

    operator fun invoke() = this

    override val name: String = "transfer.actions"

    override val translations: Map<String, String> get() = emptyMap()

    fun startTransferButton(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "start_transfer_button"))
}
