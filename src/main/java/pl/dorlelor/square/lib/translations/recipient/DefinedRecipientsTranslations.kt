package pl.dorlelor.square.lib.translations.recipient

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The defined recipients' texts (recipient.defined_recipients): the list, the selection, the
 * add/remove results and the button that adds another recipient. No bundle holds them but the
 * last: each is looked up under its own key, so the server's translations fill them and a
 * missing one shows its key.
 */
class DefinedRecipientsTranslations(override val parent: TranslationNode) : TranslationMap {

    operator fun invoke() = this

    override val name: String = "recipient.defined_recipients"

    override val translations: Map<String, String> get() = emptyMap()

    /** The result's button that adds another recipient: the authorization texts' create_defined_recipient. */
    fun addNewRecipientButton(): RichText = pl.dorlelor.square.lib.translations.Translations.RecipientTranslations.authorization.getCreateDefinedRecipient()

    fun addAlreadyExistsInfo(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "add_already_exists_info"))

    fun addAlreadyExistsTitle(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "add_already_exists_title"))

    fun addedInfo(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "added_info"))

    fun addedTitle(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "added_title"))

    fun listTitle(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "list_title"))

    fun noRecipientsText(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "no_recipients_text"))

    fun removeAlreadyExistsInfo(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "remove_already_exists_info"))

    fun removeAlreadyExistsTitle(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "remove_already_exists_title"))

    fun removedInfo(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "removed_info"))

    fun removedTitle(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "removed_title"))

    fun selectedInfo(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "selected_info"))

    fun selectedTitle(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "selected_title"))
}
