/*
 * Turns the response of a registered currency exchange into the model of a success result screen.
 * The screen has a title, three labelled amount rows and two navigation links, and all of its
 * texts come from the default translations.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.mapper

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.Destinations
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterTransactionResponse
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.lib.translations.Translations

/**
 * Holds no state, so the single shared instance can serve every call.
 */
object TransactionSummaryMapper {

    /**
     * Builds the result in one pass with no branching, so the status is always a success and no
     * field of the response is checked; the rows come in the order target amount, source amount,
     * rate, and the links in the order market, then transaction.
     */
    fun map(input: RegisterTransactionResponse): ProcessResultModel {
        // The exchange rate is a bare number on the response, so it is wrapped as an amount in the
        // PLN currency; this lets the same toLabel that formats the two amounts format the rate
        // too.
        return ProcessResultModel.create(
            status = ProcessResultType.ProcessResultSuccess,
            title = Translations.Default.currencyExchangeResult.details.title,
            items = listOf(
                AccountNumberModel(
                    string = Translations.Default.currencyExchangeResult.details.targetAmountLabel,
                    value = MoneyOptionsMapper.toLabel(input.targetAmount),
                ),
                AccountNumberModel(
                    string = Translations.Default.currencyExchangeResult.details.sourceAmountLabel,
                    value = MoneyOptionsMapper.toLabel(input.sourceAmount),
                ),
                AccountNumberModel(
                    string = Translations.Default.currencyExchangeResult.details.rateLabel,
                    value = MoneyOptionsMapper.toLabel(Money.of(input.exchangeRate, Currency.pln())),
                ),
            ),
            navigationMessages = listOf(
                ProcessResultNavigationMessage(
                    string = Translations.Default.currencyExchangeResult.goToMarket,
                    processResultDestination = ProcessResultEntityDestination(entity = Destinations.Entity.AuthorizedMarket),
                ),
                ProcessResultNavigationMessage(
                    string = Translations.Default.currencyExchangeResult.goToTransaction,
                    processResultDestination = ProcessResultEntityDestination(entity = Destinations.Entity.Transaction),
                ),
            ),
        )
    }
}
