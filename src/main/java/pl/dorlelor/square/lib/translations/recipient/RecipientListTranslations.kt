package pl.dorlelor.square.lib.translations.recipient

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The recipient list's texts (recipient.list): the section titles the sorter builds its rows'
 * test tags from. No bundle holds them: each is looked up under its own key, so the server's
 * translations fill them and a missing one shows its key.
 */
class RecipientListTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "recipient.list"

    override val translations: Map<String, String> get() = emptyMap()

    val sections: Sections by lazy { Sections(this) }

    fun sections() = sections

    class Sections(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "sections"

        fun phones(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "phones"))

        fun recipients(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "recipients"))

        /** The tax office label the list takes a tax office's initials from: the summary's default tax office name. */
        fun taxOffice(): RichText = Translations.RecipientTranslations.summary.taxOfficeDefaultValue
    }
}
