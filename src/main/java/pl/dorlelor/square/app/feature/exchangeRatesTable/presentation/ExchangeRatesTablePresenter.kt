/*
 * Builds the data for a currency exchange rates table screen: a fixed title, column headers, a
 * filter text input and a list of rate items. getRates wraps the work in a GuardedTask that runs
 * the rates use case once, maps its currencies into presentation items and returns the resulting
 * ExchangeRatesTableModel. The filter input and the item list share state through formModel: the
 * items cell starts with every currency, and text typed into the filter rewrites that cell with
 * the filtered subset. Both the filter handling and the IME-action handling run in
 * lifecycle.activeScope(), so they only work while that scope is active.
 */
package pl.dorlelor.square.app.feature.exchangeRatesTable.presentation

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.dictionary.domain.CurrenciesRatesModel
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.createReadOnlyCell
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientSearchBase
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.createDefaulted
import pl.dorlelor.square.lib.translations.Translations

class ExchangeRatesTablePresenter(
    private val view: ExchangeRatesTableContract?,
    private val exchangeRatesTableUseCase: NoArgUseCase<CurrenciesRatesModel>,
) : BasePresentation(), ExchangeRatesTableScreen {

    /**
     * The title is resolved once, when the presenter is built, so every getTitle call returns the
     * same RichText instance.
     */
    private val title = Translations.CurrencyExchangeTranslations.ratesTable.title()
    override fun getTitle(): RichText = title

    override fun getRates() = GuardedTask {
        val model = exchangeRatesTableUseCase.execute()
        // The cell starts with the full, unfiltered list, so the table shows every currency until
        // filter text is entered.
        val itemsCell = createReadOnlyCell(CurrencyRatePresentationModel.mapToItems(model.currencies))
        val formModel = ExchangeRatesTableModel(
            Translations.CurrencyExchangeTranslations.ratesTable.currencyColumn(),
            Translations.CurrencyExchangeTranslations.ratesTable.buyColumn(),
            Translations.CurrencyExchangeTranslations.ratesTable.sellColumn(),
            Translations.CurrencyExchangeTranslations.ratesTable.averageColumn(),
            Translations.CurrencyExchangeTranslations.ratesTable.emptyFilterResult,
            createDefaulted(
                hint = Translations.CurrencyExchangeTranslations.ratesTable.filterHint(),
            ),
            itemsCell,
        )
        // One bridge serves both the filtering search and the IME-action subscription below, so
        // both react to the same input field.
        val filterBridge = FormBridge(formModel.filterTextInput, TextStyles.DEFAULT)
        // Narrows the displayed rates to the currencies matching the filter text
        RecipientSearchBase(
            lifecycle.activeScope(),
            filterBridge,
            model.currencies,
            { holder -> holder.name2 },
            { filteredCurrencies ->
                writeCurrent(formModel.items, CurrencyRatePresentationModel.mapToItems(filteredCurrencies))
            },
        )
        // Each IME action on the filter field clears that field's focus; the collection is
        // launched in the attached scope, so it stops when that scope ends.
        lifecycle.activeScope().attach {
            filterBridge.imeAction().asFlow()
                .map { filterBridge.focus().clear() }
                .launchIn(this)
        }
        // The last expression of the GuardedTask block is its result, so the caller receives
        // formModel after the filter wiring is set up.
        formModel
    }
}
