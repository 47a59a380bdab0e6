package pl.dorlelor.square.lib.translations.transfer

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The account number input's hint (transfer.general account_number), as the recipient forms read it. No bundle holds
 * it, so it is looked up under its own key like the other server texts (the key shows until the server sends it).
 */
class TransferAccountNumberTexts(override val parent: TranslationNode) : NamedTranslationNode {
    operator fun invoke() = this
    override val name = "account_number"

    val hint: RichText
        get() = RichTranslationParser.parseOrFallback(SimpleRequest(this, "hint"))

    fun hint() = hint

    /** The account number's label: the transfer details' one ("Numer rachunku"), as the tax recipient form tags its fields by. */
    val label: RichText
        get() = pl.dorlelor.square.lib.translations.Translations.TransferTranslations.details.detailsAccountNumberLabel
}

/** The bank name field's search button (the foreign recipient form): its description is transfer.general's open_bank_name. */
class TransferBankNameTexts(private val general: TransferGeneral) {
    val searchButton get() = SearchButton(general)

    class SearchButton(private val general: TransferGeneral) {
        val accessibilityLabel: RichText get() = general.accessibility.openBankName
    }
}
