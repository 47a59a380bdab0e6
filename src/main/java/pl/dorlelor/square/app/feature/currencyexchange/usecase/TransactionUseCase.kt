/*
 * Gathers the data for a currency exchange transaction. That data is the card products, those
 * products grouped by the currency of their available funds, the fixed list of supported
 * currencies, and the currencies fetched from the repository, all packed into one
 * TransactionProducts.
 */
package pl.dorlelor.square.app.feature.currencyexchange.usecase

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeCurrencies
import pl.dorlelor.square.app.feature.currencyexchange.model.transaction.TransactionProducts
import pl.dorlelor.square.app.feature.currencyexchange.repository.CurrencyExchangeRepository

class TransactionUseCase(
    private val productListingRepository: BillingsAndFeeStatementsApi,
    private val currencyExchangeRepository: CurrencyExchangeRepository,
) : NoArgUseCase<TransactionProducts> {

    override suspend operator fun invoke(): TransactionProducts = coroutineScope {
        // The currency fetch starts in async so it runs alongside loadCards. Inside
        // coroutineScope, a failure in either one cancels the other and is rethrown from invoke.
        val currentCurrencyExchangeRateFlow =
            async { currencyExchangeRepository.fetchCurrencies() }
        val products = productListingRepository.loadCards().products

        // groupBy keeps the first-seen order of keys and the input order within each list. For
        // example, cards in PLN, EUR, PLN give PLN with two cards, then EUR with one.
        val groupedProducts = products.groupBy { it.availableFunds.currency }
        val possibleCurrencies = CurrencyExchangeCurrencies.getCurrencies()

        TransactionProducts(
            products,
            groupedProducts,
            possibleCurrencies,
            currentCurrencyExchangeRateFlow.await()
        )
    }
}
