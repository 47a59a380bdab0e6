/*
 * Builds the banking-unavailable view model once, in the constructor, from the given data. The
 * type chooses a translated header, the raw message is turned into rich text by the HTML parser,
 * and the close button gets a translated title. getView then returns that same prebuilt model on
 * every call.
 */
package pl.dorlelor.square.app.feature.banking.unavailable.presentation

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.banking.unavailable.domain.BankingUnavailableData
import pl.dorlelor.square.app.parser.HtmlParser
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

class BankingUnavailablePresenter2(data: BankingUnavailableData) : BasePresentation(), BankingUnavailablePresenter {

    private val model: BankingUnavailableModel

    init {
        // The when is used as an expression over the enum, so it must cover every value; adding a
        // type forces a new header branch here.
        val header = when (data.type) {
            BankingUnavailableData.BankingUnavailableType.DEFAULT -> Translations.BankingTranslations.unavailable.getHeader()
            BankingUnavailableData.BankingUnavailableType.BLIK -> Translations.BankingTranslations.unavailable.getHeaderBlik()
        }

        val message = HtmlParser.parse(data.message)
        val close = TextAction(Translations.BankingTranslations.unavailable.getCloseButtonTitle())
        model = BankingUnavailableModel(header, message, close)
    }

    override fun getView()
        = model
}
